/*
 * Carries the HTTP status code, or 0 as set by startMeetingUseCase, with the error that caused it.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom

class StartZoomMeetingException(val code: Int, t: Throwable) : Throwable(t)
