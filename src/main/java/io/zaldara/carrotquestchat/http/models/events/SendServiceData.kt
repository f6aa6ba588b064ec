/*
 * Carries one integer result value in the res field.
 */
package io.zaldara.carrotquestchat.http.models.events

data class SendServiceData(val res: Int)
