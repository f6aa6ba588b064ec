/*
 * Wraps one non-null userSignature string in an immutable, content-compared value.
 */
package io.zaldara.carrotquestchat.domain.entities

data class SignatureEntity(
            val userSignature: String
)
