/*
 * Helpers that read one member from a Gson JsonObject, falling back when the key is missing or
 * holds JSON null.
 */
package io.zaldara.carrotquestchat.http.utils

import com.google.gson.JsonObject

    /**
     * toString() gives the JSON text, so a string value comes back with its quotes; the fallback
     * is an empty string.
     */
    fun getStringFromJson(json: JsonObject, itemName: String): String {
        return if (json.has(itemName) && !json.get(itemName).isJsonNull)
            json.get(itemName).toString()
        else
            ""
    }

    fun getBooleanFromJson(json: JsonObject, itemName: String, defValue: Boolean): Boolean {
        return if (json.has(itemName) && !json.get(itemName).isJsonNull)
            json.get(itemName).asBoolean
        else
            defValue
    }

    fun getIntFromJson(json: JsonObject, itemName: String, defValue: Int): Int {
        return if (json.has(itemName) && !json.get(itemName).isJsonNull)
            json.get(itemName).asInt
        else
            defValue
}
