/*
 * Bridges a Flutter notifications-settings screen and native code over a MethodChannel.
 * onConfigureFlutterEngine first records that the first settings dialog need not be shown again.
 * It then registers a handler for calls coming from Dart, and finally sends "setData" with the
 * JSON built by getParams. The handler saves settings that arrive as a JSON string and forwards
 * analytics events to Events under the app id. It finishes the activity on "onBack" and only logs
 * any other method name.
 */
package io.zaldara.carrotquestchat.mvp.presenters.notifications_settings

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.entities.notifications_settings.NotificationsSettingsEntity
import io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings.NotificationsSettingsUseCase
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.carrotquestchat.ui.activities.NotificationsSettingsActivity
import io.zaldara.carrotquestchat.utils.flutter.getParamsForExecuteDartEntryPoint
import io.zaldara.carrotquestchat.utils.views.CHANNEL
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

private const val TAG = "NotificationsSettingsPresenter"

class NotificationsSettingsPresenter(private val view: NotificationsSettingsActivity) {

    private var methodChannel: MethodChannel? = null

    /**
     * schedule, timeZone and source are not checked here; they go unchanged into the setData
     * payload.
     */
    fun onConfigureFlutterEngine(flutterEngine: FlutterEngine, schedule: String, timeZone: String, source: String) {

        // The activity is passed as the Context that the use case needs for storing the flag.
        NotificationsSettingsUseCase.saveNotNeedShowFirstDialogForNotificationsSettings(view as Context)

        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)

        methodChannel!!.setMethodCallHandler { call, result ->
            when (call.method) {
                "sendCurrentNotificationsSettings" -> {

                    Log.d(TAG, call.arguments.toString())

                    val arguments = call.arguments

                    // Dart sends its arguments as a list, and only the first element is read. If
                    // the arguments are not a list, or the first element is not a String, nothing
                    // is saved.
                    if (arguments is ArrayList<*>) {

                        val notificationsSettings = arguments[0]

                        if (notificationsSettings is String) {
                            try {
                                // Malformed JSON is caught below and only logged, so the stored
                                // settings stay as they were.
                                val currentNotificationsSettings = Gson().fromJson(
                                    notificationsSettings,
                                    NotificationsSettingsEntity::class.java
                                )

                                NotificationsSettingsUseCase.saveNotificationsSettings(currentNotificationsSettings)

                            } catch (e: Exception) {
                                Log.e(TAG, e.toString())
                            }
                        }
                    }

                }
                "sendEvent" -> {

                    val arguments = call.arguments

                    if (arguments is ArrayList<*>) {

                        if (arguments.isNotEmpty()) {
                            val event = arguments[0].toString()

                            // The event string must be an object with a string "event" and an
                            // object "data". For example, {"event":"opened","data":{"count":2}}
                            // gives the name "opened" and the map {count="2"}.
                            val json = JSONObject(event)
                            val name = json.get("event") as String
                            val dataJson = json.get("data") as JSONObject

                            // convert json object to map
                            val map = hashMapOf<String, String>()
                            for (key in dataJson.keys()) {
                                // Each value is turned into a string, so a nested object or array
                                // is stored as its JSON text.
                                map[key] = dataJson.get(key).toString()
                            }

                            Events.getInstance().track(name, CarrotApp.getInstance().appId, map)
                        }
                    }
                    // Dart gets success(null) whether or not an event was tracked.
                    result.success(null)
                }
                "onBack" -> {
                    view.finish()
                }
                else -> {
                    Log.d(TAG, "call from flutter: ${call.method}")
                }
            }
        }

        // The payload is sent as serialized JSON text, not as a map.
        methodChannel?.invokeMethod("setData", getParams(schedule, timeZone, source).toString())

    }

    /**
     * Builds {"type":"notifications_settings","data":[{...}]}, where the array holds exactly one
     * object with the connection, account and schedule fields.
     */
    private fun getParams(schedule: String, timeZone: String, source: String): JsonObject {

        val json = JsonObject()
        json.addProperty("type", "notifications_settings")

        // This payload uses activeAppId, while tracked events use the appId property.
        val appId = CarrotApp.getInstance().activeAppId
        val token = CarrotApp.getInstance().accountModel.token

        val data = JsonArray()
        val dataJson = JsonObject()

        val entryParams = getParamsForExecuteDartEntryPoint()

        // Positions 0, 1 and 2 of the entry-point parameters are read as flavor, apiUrl and
        // rtsUrl, in that order.
        dataJson.addProperty("flavor", entryParams[0])
        dataJson.addProperty("apiUrl", entryParams[1])
        dataJson.addProperty("rtsUrl", entryParams[2])
        dataJson.addProperty("appId", appId)
        dataJson.addProperty("token", token)
        dataJson.addProperty("adminId", CarrotApp.getInstance().accountModel.id)

        dataJson.addProperty("timezone", timeZone)
        dataJson.addProperty("schedule", schedule)
        dataJson.addProperty("notifySettingsSource", source)

        data.add(dataJson)

        json.add("data", data)

        return json
    }
}
