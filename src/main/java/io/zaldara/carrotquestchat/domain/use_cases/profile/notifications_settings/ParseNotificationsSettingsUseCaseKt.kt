/*
 * Uses Gson to turn the JSON text from the Flutter callback into a NotificationsSettingsEntity,
 * mapping fields onto the entity class.
 */
package io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.domain.entities.notifications_settings.NotificationsSettingsEntity

private const val TAG = "ParseJsonNotifsSettings"

fun parse(jsonAsString: String): NotificationsSettingsEntity? {
    val gson = Gson()
    var notifSettingsEntity: NotificationsSettingsEntity? = null

    // Any failure, malformed JSON or otherwise, is logged and yields null instead of throwing.
    try {
        notifSettingsEntity = gson.fromJson(
            jsonAsString,
            NotificationsSettingsEntity::class.java
        )
    } catch (ex: JsonSyntaxException) {
        Log.e(TAG, ex.toString())
    } catch (ex: Exception) {
        Log.e(TAG, ex.toString())
    }
    return notifSettingsEntity
}
