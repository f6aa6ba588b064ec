/*
 * Carries only a subscription's status string, referenced from BillingResponse.
 */
package io.zaldara.carrotquestchat.http.models.extended_info

data class SubscriptionResponse(val status: String)
