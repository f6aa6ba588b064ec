/*
 * Builds a bot user answer (body, time, action id) from a message's metadata JSON once the
 * upstream Single succeeds, ignoring its value.
 */
package io.zaldara.carrotquestchat.domain.use_cases.bot

import com.google.gson.Gson
import com.google.gson.JsonElement
import io.zaldara.carrotquestchat.db.Message
import io.zaldara.carrotquestchat.domain.entities.bot.BotUserAnswerEntity
import io.reactivex.Single

fun <T> Single<T>.getBotUserAnswerEntityFromMessage(message: Message): Single<BotUserAnswerEntity> {
    return Single.defer {
        flatMap {
            val metaData = message.metaData
            if (metaData == null) {
                // Without metadata the entity has an empty body, zero time and an empty action id.
                return@flatMap Single.just(BotUserAnswerEntity("", 0L, ""))
            }
            val asJsonObject = Gson().fromJson(metaData, JsonElement::class.java).asJsonObject
            // Keys are optional with the same defaults; e.g.
            // {"answer_body":"Yes","answer_time":1500} gives ("Yes", 1500, ""). Metadata that is
            // not a JSON object throws, erroring the Single.
            val result = if (asJsonObject.has("answer_body")) {
                asJsonObject.get("answer_body").asString
            } else ""
            val answerTime = if (asJsonObject.has("answer_time")) {
                asJsonObject.get("answer_time").asLong
            } else 0L
            val actionId = if (asJsonObject.has("answer_action_id")) {
                asJsonObject.get("answer_action_id").asString
            } else ""
            return@flatMap Single.just(
                BotUserAnswerEntity(
                    result,
                    answerTime,
                    actionId
                )
            )
        }
    }
}
