/*
 * Pairs a billing id with a subscription that may be null.
 */
package io.zaldara.carrotquestchat.http.models.extended_info

data class BillingResponse(val id: String, val subscription: SubscriptionResponse?)
