/*
 * Defines an error type that carries an HTTP status code and message for Calendly event loading.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.calendly

class CalendlyEventsError(val code: Int, val mess: String) : Throwable()
