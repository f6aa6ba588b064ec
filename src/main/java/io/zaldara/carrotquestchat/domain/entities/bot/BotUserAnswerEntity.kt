/*
 * Holds a user's answer to a bot: its body, time and action id.
 */
package io.zaldara.carrotquestchat.domain.entities.bot

data class BotUserAnswerEntity (
    val body: String,
    val time: Long,
    val actionId: String
)
