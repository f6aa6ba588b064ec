/*
 * Connects a Flutter-rendered card for one user to native Android code over one MethodChannel.
 * Constructing the presenter registers three broadcast receivers, for connectivity, airplane mode
 * and a custom data-not-loaded action, all routed to connectivityChanged, so they are live before
 * any engine is attached. onRunFlutter then builds the channel, installs the call handler and
 * sends the "user_card" payload through "setData". openBaseActions depends on that step, since
 * methodChannel is lateinit. Calls from Dart either track an analytics event or open a
 * conversation screen, and any other name is answered with notImplemented.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.constants.IntentKeys
import io.zaldara.carrotquestchat.core.utils.Connectivity
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast
import io.zaldara.carrotquestchat.core.utils.broadcast.IBroadcastAction
import io.zaldara.carrotquestchat.repository.AdminRepository
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity
import io.zaldara.carrotquestchat.ui.activities.UserCardFlutterView
import io.zaldara.carrotquestchat.utils.views.CHANNEL
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/**
 * userId names the user shown and goes only into the payload; appId goes into the payload and is
 * also attached to tracked events and opened conversations.
 */
class UserCardFlutterPresenter(private val context: Context, private val view: UserCardFlutterView, private val userId: String, private val appId: String) {

    private lateinit var methodChannel: MethodChannel
    private val adminRepository: AdminRepository = CarrotApp.getInstance().appComponent.adminRepository
    /**
     * Holds the receiver returned by each of the three registrations made in initBroadcasts.
     */
    private val receivers: ArrayList<BroadcastReceiver> = ArrayList()

    init {
        initBroadcasts()
    }

    fun onRunFlutter(flutterEngine: FlutterEngine) {
        initFlutterChannel(flutterEngine)

        // Sent as JSON text, not a map, so the Dart side decodes the string itself.
        methodChannel.invokeMethod("setData", getParams().toString())
    }

    fun openBaseActions() {
        // Carries no arguments and passes no result callback, so nothing comes back from Dart.
        methodChannel.invokeMethod("openBaseUserActions", null)
    }

    private fun initBroadcasts() {
        // CONNECTIVITY_CHANGE
        receivers.add(Broadcast.register(context, object : IBroadcastAction {
            override fun run(intent: Intent) { connectivityChanged() }
            override fun getName() = ConnectivityManager.CONNECTIVITY_ACTION
        }))
        // AIRPLANE_MODE
        receivers.add(Broadcast.register(context, object : IBroadcastAction {
            override fun run(intent: Intent) { connectivityChanged() }
            override fun getName() = Intent.ACTION_AIRPLANE_MODE_CHANGED
        }))
        // DATA_NOT_LOADED_ERROR
        receivers.add(Broadcast.register(context, object : IBroadcastAction {
            override fun run(intent: Intent) { connectivityChanged() }
            override fun getName() = "io.zaldara.action.DATA_NOT_LOADED_ERROR"
        }))
    }

    private fun connectivityChanged() {
        @Suppress("UNUSED_VARIABLE")
        val isConnected = Connectivity.getInstance().isConnected
    }

    private fun getParams(): JsonObject {
        val appId = appId
        // Built by concatenation, e.g. appId "42" and account token "abc" give "appm-42-abc".
        val token = "appm-" + appId + "-" + CarrotApp.getInstance().accountModel.token
        val carrotJsonObject = JsonObject()
        carrotJsonObject.addProperty("type", "user_card")
        // The fields sit in a one-element array under "data":
        // {"type":"user_card","data":[{appId,token,adminId,userId}]}.
        val carrotJsonObjectData = JsonArray()
        val jsonObjectData = JsonObject()
        jsonObjectData.addProperty("appId", appId)
        jsonObjectData.addProperty("token", token)
        jsonObjectData.addProperty("adminId", adminRepository.currentAdmin.id)
        jsonObjectData.addProperty("userId", userId)
        carrotJsonObjectData.add(jsonObjectData)
        carrotJsonObject.add("data", carrotJsonObjectData)
        return carrotJsonObject
    }

    private fun initFlutterChannel(flutterEngine: FlutterEngine) {
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
        methodChannel.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            Log.d("MethodCallHandler", call.method)
            when (call.method) {
                "sendEvent" -> {
                    val arguments = call.arguments
                    // Tracking happens only when the first list element is JSON text; other
                    // argument shapes are skipped yet still answered with success.
                    if (arguments is ArrayList<*> && arguments.isNotEmpty()) {
                        val params = JSONObject(arguments[0].toString())
                        val event = params["event"] as String
                        val data = params["data"] as JSONObject
                        val attributes = HashMap<String, String>()
                        for (key in data.keys()) {
                            // Values are flattened with toString, e.g. true becomes "true" and a
                            // nested object becomes its JSON string.
                            attributes[key] = data[key].toString()
                        }
                        Events.getInstance().track(event, appId, attributes)
                    }
                    result.success(null)
                }
                "openConversation" -> {
                    val arguments = call.arguments
                    if (arguments is ArrayList<*> && arguments.isNotEmpty()) {
                        val params = JSONObject(arguments[0].toString())
                        // toString accepts a numeric or string id, e.g. 517 becomes "517"; a
                        // missing key makes JSONObject.get throw JSONException.
                        val conversationId = params["conversation_id"].toString()
                        val intent = Intent(context, MessagesFlutterActivity::class.java)
                        intent.putExtra(IntentKeys.ID_CONVERSATION, conversationId)
                        intent.putExtra(IntentKeys.ID_APP, appId)
                        // Started without flags, so it joins the current task; the Dart call is
                        // answered with success whether or not an id was given.
                        context.startActivity(intent)
                    }
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
    }
}
