/*
 * Connects a Flutter-rendered profile screen to native Android code over one MethodChannel.
 * onRunFlutter must run first: it builds the channel on the engine's messenger, installs the call
 * handler and pushes the session payload through "setData". toBack depends on that step, since
 * methodChannel is lateinit and throws UninitializedPropertyAccessException if read earlier. Calls
 * from Dart are routed by method name to closing the view, logging out into a fresh login task,
 * opening the support chat, tracking analytics events or switching debug mode, and any other name
 * is answered with notImplemented.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.VerificationVersionUtils
import io.zaldara.carrotquestchat.domain.use_cases.debug_mode.isDebugMode
import io.zaldara.carrotquestchat.domain.use_cases.debug_mode.setDebugMode
import io.zaldara.carrotquestchat.repository.AdminRepository
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.carrotquestchat.ui.activities.LoginActivity
import io.zaldara.carrotquestchat.ui.activities.ProfileFlutterView
import io.zaldara.carrotquestchat.utils.views.CHANNEL
import io.zaldara_sdk.android.Carrot
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class ProfileFlutterPresenter(private val context: Context, private val view: ProfileFlutterView, private val appId: String) {

    /**
     * Assigned only in initFlutterChannel; each onRunFlutter call replaces it with a new channel
     * for the given engine.
     */
    private lateinit var methodChannel: MethodChannel
    /**
     * Resolved once from the application component at construction, but the current admin is read
     * again every time getParams runs.
     */
    private val adminRepository: AdminRepository = CarrotApp.getInstance().appComponent.adminRepository
    private val receivers: ArrayList<BroadcastReceiver> = ArrayList()

    fun onRunFlutter(flutterEngine: FlutterEngine, timezone: String, currentSchedule: String, source: String) {
        initFlutterChannel(flutterEngine)

        // The Gson tree is sent as its JSON text, so the Dart side receives a string to decode
        // rather than a structured map.
        methodChannel.invokeMethod("setData", getParams(timezone, currentSchedule, source).toString())
    }

    fun toBack() {
        methodChannel.invokeMethod("toBack", null)
    }

    private fun getParams(timeZone: String, schedule: String, source: String): JsonObject {
        val appId = appId
        // Prefixes the stored account token with the app, e.g. appId "42" and account token "abc"
        // give "appm-42-abc".
        val token = "appm-" + appId + "-" + CarrotApp.getInstance().accountModel.token
        val appVersion = VerificationVersionUtils.getCurrentAppVersion(context)
        val debugMode = isDebugMode(CarrotApp.getInstance().appComponent.context)
        val carrotJsonObject = JsonObject()
        carrotJsonObject.addProperty("type", "profile")
        // The fields travel inside a one-element array under "data", giving
        // {"type":"profile","data":[{...}]}.
        val carrotJsonObjectData = JsonArray()
        val jsonObjectData = JsonObject()
        jsonObjectData.addProperty("appId", appId)
        jsonObjectData.addProperty("token", token)
        jsonObjectData.addProperty("adminId", adminRepository.currentAdmin.id)
        jsonObjectData.addProperty("appVersion", appVersion)
        jsonObjectData.addProperty("isDebugMode", debugMode)
        jsonObjectData.addProperty("timezone", timeZone)
        jsonObjectData.addProperty("schedule", schedule)
        jsonObjectData.addProperty("notifySettingsSource", source)
        carrotJsonObjectData.add(jsonObjectData)
        carrotJsonObject.add("data", carrotJsonObjectData)
        return carrotJsonObject
    }

    private fun initFlutterChannel(flutterEngine: FlutterEngine) {
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
        methodChannel.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            Log.d("MethodCallHandler", call.method)
            when (call.method) {
                "onBack" -> view.close()
                "logOut" -> {
                    CarrotApp.getInstance().logout()
                    val intent = Intent(context, LoginActivity::class.java)
                    // NEW_TASK lets this start from a non-Activity context, and with CLEAR_TASK
                    // the old task's activities are finished so Back cannot return to the
                    // signed-out screens.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                    view.close()
                }
                "writeToSupport" -> Carrot.openChat(context)
                "sendEvent" -> {
                    val arguments = call.arguments
                    // Arguments are expected as a list whose first element is JSON text; any other
                    // shape skips tracking but is still answered with success.
                    if (arguments is ArrayList<*> && arguments.isNotEmpty()) {
                        val params = JSONObject(arguments[0].toString())
                        // A missing "event" or "data" key makes JSONObject.get throw
                        // JSONException, and a value of another type fails the cast with
                        // ClassCastException.
                        val event = params["event"] as String
                        val data = params["data"] as JSONObject
                        val attributes = HashMap<String, String>()
                        for (key in data.keys()) {
                            // Every value is flattened to text, e.g. 3 becomes "3" and a nested
                            // object becomes its JSON string.
                            attributes[key] = data[key].toString()
                        }
                        Events.getInstance().track(event, appId, attributes)
                    }
                    result.success(null)
                }
                "turnDebugMode" -> {
                    val arguments = call.arguments
                    if (arguments is ArrayList<*> && arguments.isNotEmpty()) {
                        val params = JSONObject(arguments[0].toString())
                        // Only a real JSON boolean is applied; a string such as "true" or a
                        // missing key leaves the setting unchanged.
                        if (params.has("isEnabled") && params["isEnabled"] is Boolean) {
                            val isEnabled = params["isEnabled"] as Boolean
                            setDebugMode(context, isEnabled)
                        }
                    }
                }
                else -> result.notImplemented()
            }
        }
    }

}
