/*
 * Collects Calendly buttons from a message body's JSON. The body can come from a stored message's
 * bodyJson string or from the body_json object inside a JSONObject. Both entry points return an
 * empty list when there is no body, and both end in the JSONObject form of parseBodyJson. That
 * form walks the buttons array and keeps each entry whose type matches "calendly" in any letter
 * case, using empty strings for missing fields.
 */
package io.zaldara.carrotquestchat.domain.use_cases.messages

import io.zaldara.carrotquestchat.db.MessageWithAttachments
import io.zaldara.carrotquestchat.models.CalendlyButtonEntity
import org.json.JSONObject

fun MessageWithAttachments.getCalendlyButtons(): ArrayList<CalendlyButtonEntity>{
    if (message.bodyJson == null)
        return ArrayList()
    val bodyStr = message.bodyJson ?: ""
    return parseBodyJson(bodyStr)
}

fun JSONObject.getCalendlyButtons(): ArrayList<CalendlyButtonEntity>{
    // A body_json that is present but holds a string or an array also gives an empty list.
    if (!this.has("body_json") || this.get("body_json") !is JSONObject)
        return ArrayList()

    return parseBodyJson(this.getJSONObject("body_json"))
}

private fun parseBodyJson(bodyStr: String): ArrayList<CalendlyButtonEntity> {
    var result = ArrayList<CalendlyButtonEntity>()

    // A malformed body string makes the JSONObject constructor throw JSONException, which this
    // function does not catch.
    val json = JSONObject(bodyStr)
    return parseBodyJson(json)
}

private fun parseBodyJson(json: JSONObject): ArrayList<CalendlyButtonEntity> {
    var result = ArrayList<CalendlyButtonEntity>()
    if (!json.has("buttons"))
        return result
    val bArray = json.getJSONArray("buttons")
    val jSize = bArray.length()

    for (j in 0 until jSize) {
        // An element of buttons that is not an object makes getJSONObject throw.
        val button = bArray.getJSONObject(j)
        if (!button.has("type"))
            continue

        // Lower-casing lets "Calendly" and "CALENDLY" both match.
        val buttonType = button.getString("type").toLowerCase()
        if ("calendly" == buttonType) {
            val name = if (button.has("name")) button.getString("name") else ""
            val text = if (button.has("text")) button.getString("text") else ""

            // The event URL is read from the join_url key.
            val eventUrl = if (button.has("join_url")) button.getString("join_url") else ""
            val integrationId = if (button.has("integration_id")) button.getString("integration_id") else ""

            val temp = CalendlyButtonEntity(name,text,eventUrl,integrationId)
            result.add(temp)
        }
    }
    return result
}
