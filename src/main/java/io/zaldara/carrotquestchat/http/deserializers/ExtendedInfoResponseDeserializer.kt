/*
 * Turns an extended app-info reply into an ExtendedInfoResponse by walking the JSON tree by hand
 * instead of binding it by reflection. Meta is bound whole by a Gson from GsonModule, while
 * data.app is read field by field into admins, settings, billing and two email-blocking flags.
 * Each field falls back to "", false, -1 or null when it is absent. The pieces are built
 * bottom-up: admins, settings and billing first, then AppInfoResponse, then the top-level
 * response. When data or data.app is missing or is not an object, the result carries only meta and
 * a null app.
 */
package io.zaldara.carrotquestchat.http.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.di.modules.GsonModule
import io.zaldara.carrotquestchat.http.models.extended_info.AdminResponse
import io.zaldara.carrotquestchat.http.models.extended_info.AppInfoResponse
import io.zaldara.carrotquestchat.http.models.extended_info.BillingResponse
import io.zaldara.carrotquestchat.http.models.extended_info.ExtendedInfoResponse
import io.zaldara.carrotquestchat.http.models.extended_info.MessengerWorkTimeResponse
import io.zaldara.carrotquestchat.http.models.extended_info.SettingsResponse
import io.zaldara.carrotquestchat.http.models.extended_info.SubscriptionResponse
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import java.lang.reflect.Type

internal class ExtendedInfoResponseDeserializer: JsonDeserializer<ExtendedInfoResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ExtendedInfoResponse {
        // Meta is decoded by a Gson from GsonModule; the context argument is not used anywhere in
        // this method.
        val gson = GsonModule().provideGson()
        // The cast throws unless the root element is a JSON object, so callers must pass the whole
        // reply object.
        val rootObj = json as JsonObject
        // A missing "meta" key yields a null Meta, since Gson's fromJson returns null for a null
        // element.
        val meta = gson.fromJson(rootObj["meta"], Meta::class.java)
        // If the "data" key is present it must hold an object, because asJsonObject throws for
        // JSON null or any other element type; only a missing key yields null.
        val data = if (rootObj.has("data")) {
            rootObj["data"].asJsonObject
        } else {
            null
        }
        var appObj: AppInfoResponse? = null
        // The app block is parsed only when data exists and "app" is a non-null object; otherwise
        // appObj stays null and the response carries meta alone.
        if (data != null && data.has("app") && !data["app"].isJsonNull && data["app"].isJsonObject) {
            val dataApp = data["app"].asJsonObject
            // Each scalar below follows the same pattern: a key that is absent or explicitly JSON
            // null gives "", so every string passed to AdminResponse and AppInfoResponse is
            // non-null.
            val id = if (dataApp.has("id") && !dataApp["id"].isJsonNull) {
                dataApp["id"].asString
            } else {
                ""
            }
            // admins stays an empty list, not null, when "admins" is missing, null or not an
            // array.
            val admins = ArrayList<AdminResponse>()
            if (dataApp.has("admins") && !dataApp["admins"].isJsonNull && dataApp["admins"].isJsonArray) {
                val dataAdmins = dataApp["admins"].asJsonArray
                // Elements that are null or not objects are skipped, so the list can be shorter
                // than the JSON array; for example, [{"id":"1"}, null, 5] yields one admin with id
                // "1" and every other field "".
                dataAdmins.forEach { dataAdmin ->
                    if (!dataAdmin.isJsonNull && dataAdmin.isJsonObject) {
                        val adminObj = dataAdmin.asJsonObject
                        val adminId = if (adminObj.has("id") && !adminObj["id"].isJsonNull) {
                            adminObj["id"].asString
                        } else ""

                        val adminName = if (adminObj.has("name") && !adminObj["name"].isJsonNull) {
                            adminObj["name"].asString
                        } else ""

                        val adminAvatar = if (adminObj.has("avatar") && !adminObj["avatar"].isJsonNull) {
                            adminObj["avatar"].asString
                        } else ""

                        val adminEmail = if (adminObj.has("email") && !adminObj["email"].isJsonNull) {
                            adminObj["email"].asString
                        } else ""

                        val adminEmailFrom = if (adminObj.has("email_from") && !adminObj["email_from"].isJsonNull) {
                            adminObj["email_from"].asString
                        } else ""

                        val adminNameInternal = if (adminObj.has("name_internal") && !adminObj["name_internal"].isJsonNull) {
                            adminObj["name_internal"].asString
                        } else ""

                        val adminPermissions = if (adminObj.has("permissions") && !adminObj["permissions"].isJsonNull) {
                            adminObj["permissions"].asString
                        } else ""

                        val adminPresence = if (adminObj.has("presence") && !adminObj["presence"].isJsonNull) {
                            adminObj["presence"].asString
                        } else ""

                        val adminType = if (adminObj.has("type") && !adminObj["type"].isJsonNull) {
                            adminObj["type"].asString
                        } else ""

                        // All nine arguments are strings, so a swap would still compile; the order
                        // must match the AdminResponse constructor.
                        admins.add(AdminResponse(adminId, adminName, adminAvatar, adminEmail, adminEmailFrom, adminNameInternal, adminPermissions, adminPresence, adminType))
                    }
                }
            }

            // Null here means "messenger_work_time" was absent or not an array, which differs from
            // an empty list when the array was present but empty.
            var appSettingsMWTResponse : ArrayList<MessengerWorkTimeResponse>? = null
            // The settings object is looked up again by each of the next two blocks with the same
            // check, so a missing or non-object settings leaves all three settings values null.
            if (dataApp.has("settings") && dataApp["settings"].isJsonObject && !dataApp["settings"].isJsonNull) {
                val appSettings = dataApp["settings"].asJsonObject
                if (appSettings != null && appSettings.has("messenger_work_time") && appSettings["messenger_work_time"].isJsonArray) {
                    appSettingsMWTResponse = ArrayList<MessengerWorkTimeResponse>()
                    val dataAppSettingsMWT = appSettings["messenger_work_time"].asJsonArray
                    // Each entry is read as an object; a missing "days" gives "", and a missing
                    // "start" or "end" gives -1, so {"days":"mon","start":9} becomes ("mon", 9,
                    // -1).
                    dataAppSettingsMWT.forEach { messengerWorkTime ->
                        val mesWorkTime = messengerWorkTime.asJsonObject
                        val days = if (mesWorkTime.has("days")) {
                            mesWorkTime["days"].asString
                        } else ""
                        val start = if (mesWorkTime.has("start")) {
                            mesWorkTime["start"].asInt
                        } else -1
                        val end = if (mesWorkTime.has("end")) {
                            mesWorkTime["end"].asInt
                        } else -1
                        appSettingsMWTResponse.add(MessengerWorkTimeResponse(days, start, end))
                    }
                }
            }

            // Stays null when settings has no "timezone" key.
            var appSettingsTimezoneResponse: String? = null
            if (dataApp.has("settings") && dataApp["settings"].isJsonObject && !dataApp["settings"].isJsonNull) {
                val appSettings = dataApp["settings"].asJsonObject
                if (appSettings != null && appSettings.has("timezone")) {
                    appSettingsTimezoneResponse = appSettings["timezone"].asString
                }
            }

            // The offset is read with asInt, so under Gson's primitive coercion a numeric string
            // such as "180" is accepted as 180.
            var appSettingsTimezoneOffsetResponse: Int? = null
            if (dataApp.has("settings") && dataApp["settings"].isJsonObject && !dataApp["settings"].isJsonNull) {
                val appSettings = dataApp["settings"].asJsonObject
                if (appSettings != null && appSettings.has("timezone_offset")) {
                    appSettingsTimezoneOffsetResponse = appSettings["timezone_offset"].asInt
                }
            }

            // SettingsResponse is always built, even without settings; in that case all three of
            // its fields are null.
            val settingsObj = SettingsResponse(appSettingsMWTResponse, appSettingsTimezoneResponse, appSettingsTimezoneOffsetResponse)

            // billingObj stays null unless "billing" is a non-null object; within billing, a
            // missing subscription gives a billing with a null subscription instead of dropping
            // billing.
            var billingObj : BillingResponse? = null
            if (dataApp.has("billing") && !dataApp["billing"].isJsonNull && dataApp["billing"].isJsonObject) {
                val dataBilling = dataApp["billing"].asJsonObject
                val billingId = if (dataBilling.has("id") && !dataBilling["id"].isJsonNull) {
                    dataBilling["id"].asString
                } else ""
                var subscription : SubscriptionResponse? = null
                if (dataBilling.has("subscription") && !dataBilling["subscription"].isJsonNull && dataBilling["subscription"].isJsonObject) {
                    val subscriptionObj = dataBilling["subscription"].asJsonObject
                    val status = if (subscriptionObj.has("status") && !subscriptionObj["status"].isJsonNull) {
                        subscriptionObj["status"].asString
                    } else ""

                    subscription = SubscriptionResponse(
                        status
                    )
                }

                billingObj = BillingResponse(
                    billingId,
                    subscription
                )
            }
            // Both email-blocking flags default to false when the key is absent or JSON null.
            val dataBlockEmailsValue = if (dataApp.has("block_emails") && !dataApp["block_emails"].isJsonNull) {
                dataApp["block_emails"].asBoolean
            } else false

            val dataBlockAllEmailsValue = if (dataApp.has("block_all_emails") && !dataApp["block_all_emails"].isJsonNull) {
                dataApp["block_all_emails"].asBoolean
            } else false

            // The positional order (id, admins, billing, the two flags, settings) must follow the
            // AppInfoResponse constructor.
            appObj = AppInfoResponse(id, admins, billingObj, dataBlockEmailsValue, dataBlockAllEmailsValue, settingsObj)
        }
        return ExtendedInfoResponse(
            meta,
            appObj
        )
    }
}
