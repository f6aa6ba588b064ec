/*
 * Tests whether a link points to a video-call or scheduling service. Each regex check uses
 * matches, so the whole string must fit the pattern, not just a part; the Calendly check is
 * instead a case-insensitive substring test.
 */
package io.zaldara.carrotquestchat.core.utils

import kotlin.text.Regex

internal fun isLinkToSkype(link: String): Boolean {
    val regex = Regex("(https?:)\\/\\/(join\\.skype\\.com)\\/?((invite)?\\/?([\\d\\w]+)?)?")
    return regex.matches(link)
}

internal fun isLinkToHangouts(link: String): Boolean {
    val regex = Regex("(https?:)\\/\\/(hangouts\\.google\\.com)\\/(call|hangouts|)\\/(_\\/calendar\\/)?(.+)")
    return regex.matches(link)
}

internal fun isLinkToWhereby(link: String): Boolean {
    val regex = Regex("(https?:)\\/\\/(whereby\\.com)\\/.+")
    return regex.matches(link)
}

/**
 * True for both Google Meet and GoToMeeting links.
 */
internal fun isLinkToGoToMeeting(link: String): Boolean {
    val regexMeet = Regex("(https?:)\\/\\/(meet\\.google\\.com)\\/.+")
    val regexGTM = Regex("(https?:)\\/\\/(global\\.gotomeeting\\.com)\\/.+")
    return regexMeet.matches(link) || regexGTM.matches(link)
}

internal fun isLinkToZoom(link: String): Boolean {
    // Scheme is optional here and a usNN web subdomain is allowed, e.g. zoom.us/j/123 matches with
    // one word character then digits as the path.
    val regex = Regex("((https?:)\\/\\/)?((us[0-9]{1,2}web\\.)?zoom\\.us)\\/(\\w{1})\\/(\\d*).*")
    return regex.matches(link)
}

internal fun isLinkToCalendly(link: String): Boolean {
    return if (link.isNotEmpty()) {
        // Lower-casing makes the check case-insensitive, e.g. Calendly.com/x matches.
        val linkWithLowerCase = link.toLowerCase()
        linkWithLowerCase.contains("calendly.com/")
    } else {
        false
    }
}
