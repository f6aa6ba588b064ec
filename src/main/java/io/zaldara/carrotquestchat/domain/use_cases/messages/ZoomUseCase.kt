/*
 * Builds the Zoom buttons of a message from two sources: a stored Message, or a raw JSONObject
 * that carries body_json and meta_data. Both paths read the shared "closed" and "duration" values
 * from meta_data and copy them onto every button. They then keep only the "buttons" entries whose
 * type equals "zoom" in any letter case. Missing button fields become empty strings, so callers
 * always get complete entities.
 */
package io.zaldara.carrotquestchat.domain.use_cases.messages

import io.zaldara.carrotquestchat.db.Message
import io.zaldara.carrotquestchat.db.MessageWithAttachments
import io.zaldara.carrotquestchat.models.ZoomButtonEntity
import org.json.JSONObject

/**
 * A message without bodyJson gives an empty list; otherwise the Message overload does the parsing.
 */
fun MessageWithAttachments.getZoomButtons(): ArrayList<ZoomButtonEntity> {
    if (message.bodyJson == null) {
        return arrayListOf()
    }

    return message.parseBodyJson()
}

/**
 * This path is taken only when body_json is a nested JSONObject; a string value or a missing key
 * gives an empty list.
 */
fun JSONObject.getZoomButtons(): ArrayList<ZoomButtonEntity> {
    if (this.has("body_json")
            && this["body_json"] is JSONObject) {
        return this.parseBodyJson()
    }

    return arrayListOf()
}

private fun String.parseBodyJson(): ArrayList<ZoomButtonEntity> {
    val result = arrayListOf<ZoomButtonEntity>()

    val json = JSONObject(this)
    return json.parseBodyJson()
}

private fun JSONObject.parseBodyJson(): ArrayList<ZoomButtonEntity> {
    // Both values are converted back to text with toString and parsed again, so a nested object
    // and a JSON string are read the same way.
    val bodyJson = this["body_json"]
    val metaData = this["meta_data"]
    val result = arrayListOf<ZoomButtonEntity>()

    val metaJson = if (metaData != null) {
        JSONObject(metaData.toString())
    } else {
        null
    }

    // Without meta_data or a "closed" key, the meeting is treated as open.
    val closed = if (metaJson != null && metaJson.has("closed")) {
        metaJson.getBoolean("closed")
    } else {
        false
    }

    // -1 marks an unknown duration. For example, meta_data {"closed":true} gives closed = true and
    // duration = -1 on each button.
    val duration = if (metaJson != null && metaJson.has("duration")) {
        metaJson.getLong("duration")
    } else {
        -1L
    }

    val bodyJsonObject = JSONObject(bodyJson.toString())

    if (bodyJsonObject.has("buttons")) {
        val buttonsJsonArray = bodyJsonObject.getJSONArray("buttons")

        for (i in 0 until buttonsJsonArray.length()) {
            val buttonJsonObject = buttonsJsonArray.getJSONObject(i)

            // The comparison lowercases the type, so "Zoom" and "ZOOM" match; entries with another
            // type or with no type are skipped.
            if (buttonJsonObject.has("type")
                    && "zoom" == buttonJsonObject.getString("type").lowercase()) {

                val name = if (buttonJsonObject.has("name")) {
                    buttonJsonObject.getString("name")
                } else {
                    ""
                }

                val text = if (buttonJsonObject.has("text")) {
                    buttonJsonObject.getString("text")
                } else {
                    ""
                }

                val joinUrl = if (buttonJsonObject.has("join_url")) {
                    buttonJsonObject.getString("join_url")
                } else {
                    ""
                }

                val startUrl = if (buttonJsonObject.has("start_url")) {
                    buttonJsonObject.getString("start_url")
                } else {
                    ""
                }

                result.add(ZoomButtonEntity(name, text, joinUrl, startUrl, closed, duration))
            }
        }
    }

    return result
}

/**
 * This follows the same rules as the JSONObject overload but reads bodyJson and metaData directly
 * as strings. The caller has already checked that bodyJson is non-null.
 */
private fun Message.parseBodyJson(): ArrayList<ZoomButtonEntity> {
    val bodyJson = this.bodyJson
    val metaData = this.metaData
    val result = arrayListOf<ZoomButtonEntity>()

    val metaJson = if (metaData != null) {
        JSONObject(metaData)
    } else {
        null
    }

    val closed = if (metaJson != null && metaJson.has("closed")) {
        metaJson.getBoolean("closed")
    } else {
        false
    }

    val duration = if (metaJson != null && metaJson.has("duration")) {
        metaJson.getLong("duration")
    } else {
        -1L
    }

    val bodyJsonObject = JSONObject(bodyJson)

    if (bodyJsonObject.has("buttons")) {
        val buttonsJsonArray = bodyJsonObject.getJSONArray("buttons")

        for (i in 0 until buttonsJsonArray.length()) {
            val buttonJsonObject = buttonsJsonArray.getJSONObject(i)

            if (buttonJsonObject.has("type")
                    && "zoom" == buttonJsonObject.getString("type").lowercase()) {

                val name = if (buttonJsonObject.has("name")) {
                    buttonJsonObject.getString("name")
                } else {
                    ""
                }

                val text = if (buttonJsonObject.has("text")) {
                    buttonJsonObject.getString("text")
                } else {
                    ""
                }

                val joinUrl = if (buttonJsonObject.has("join_url")) {
                    buttonJsonObject.getString("join_url")
                } else {
                    ""
                }

                val startUrl = if (buttonJsonObject.has("start_url")) {
                    buttonJsonObject.getString("start_url")
                } else {
                    ""
                }

                result.add(ZoomButtonEntity(name, text, joinUrl, startUrl, closed, duration))
            }
        }
    }

    return result
}
