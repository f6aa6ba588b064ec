/*
 * Extracts the template buttons of a WhatsApp message from the message's bodyJson string. Only
 * entries in the "buttons" array that have no "type" key are kept, so typed buttons are handled
 * elsewhere. Missing fields fall back to defaults instead of throwing.
 */
package io.zaldara.carrotquestchat.domain.use_cases.messages

import io.zaldara.carrotquestchat.db.MessageWithAttachments
import io.zaldara.carrotquestchat.models.WhatsAppTemplateButtonEntity
import org.json.JSONObject

fun MessageWithAttachments.getWhatsAppTemplateButtons(): ArrayList<WhatsAppTemplateButtonEntity> {
    // A null bodyJson gives an empty list. A non-JSON string still makes JSONObject throw.
    if (message.bodyJson == null) {
        return arrayListOf()
    }

    return message.bodyJson!!.parseBodyJson()
}

private fun String.parseBodyJson(): ArrayList<WhatsAppTemplateButtonEntity> {
    val result = arrayListOf<WhatsAppTemplateButtonEntity>()

    val json = JSONObject(this)

    if (json.has("buttons")) {
        val buttonsJsonArray = json.getJSONArray("buttons")

        for (i in 0 until buttonsJsonArray.length()) {
            val buttonJsonObject = buttonsJsonArray.getJSONObject(i)

            // For example, [{"text":"Yes"},{"type":"zoom"}] yields one button, ("Yes", disabled =
            // true).
            if (!buttonJsonObject.has("type")) {
                val text = if (buttonJsonObject.has("text")) {
                    buttonJsonObject.getString("text")
                } else {
                    ""
                }

                // A button counts as disabled unless the JSON explicitly says otherwise.
                val disabled = if (buttonJsonObject.has("disabled")) {
                    buttonJsonObject.getBoolean("disabled")
                } else {
                    true
                }

                result.add(WhatsAppTemplateButtonEntity(text, disabled))
            }
        }
    }

    return result
}
