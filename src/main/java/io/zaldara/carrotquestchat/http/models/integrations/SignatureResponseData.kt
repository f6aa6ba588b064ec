/*
 * Holds the user signature string that SignatureResponse carries in its data field.
 */
package io.zaldara.carrotquestchat.http.models.integrations

data class SignatureResponseData(
    val userSignature: String
)
