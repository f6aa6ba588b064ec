/*
 * Russian-language event labels for the rating flow: start, star tapped, Google Play opened, SDK
 * chat opened.
 */
package io.zaldara.carrotquestchat.constants

internal const val START_RATE = "Начало оценки"
internal const val RATE_IS_DONE = "Нажал на звёздочку"
internal const val GO_TO_MARKET = "Перешёл в Google Play"
internal const val GO_TO_SDK_CHAT = "Перешёл в чат SDK"
