/*
 * Throwable that carries a numeric code and a message text.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations

class DjangoUserIntegrationsError(val code: Int, val mess: String) : Throwable()
