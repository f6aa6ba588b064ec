/*
 * Embeds a Flutter conversation card screen and connects it to the native app over a method
 * channel. At construction it registers broadcast receivers for connectivity, airplane-mode and
 * data-not-loaded actions, each of which calls connectivityChanged. Once the host hands over a
 * Flutter engine, onRunFlutter builds the channel, installs the call handler and sends a "setData"
 * JSON payload with the app id, access token, current admin id and conversation id. The Dart side
 * reports analytics back through "sendEvent" calls, which are forwarded to Events.track under this
 * presenter's appId.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Connectivity
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast
import io.zaldara.carrotquestchat.core.utils.broadcast.IBroadcastAction
import io.zaldara.carrotquestchat.repository.AdminRepository
import io.zaldara.carrotquestchat.repository.DialogRepository
import io.zaldara.carrotquestchat.repository.UserRepository
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.carrotquestchat.ui.activities.ConversationCardFlutterView
import io.zaldara.carrotquestchat.utils.views.CHANNEL
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class ConversationCardFlutterPresenter(
    private val context: Context,
    private val view: ConversationCardFlutterView,
    private val conversationId: String,
    private val appId: String
) {
    /**
     * Assigned only in initFlutterChannel; reading it earlier throws
     * UninitializedPropertyAccessException, so onRunFlutter must create the channel before
     * invoking anything on it.
     */
    private lateinit var methodChannel: MethodChannel

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Supplies the current admin whose id goes into the Flutter payload; it is read each time
     * getParams runs.
     */
    private val adminRepository: AdminRepository = CarrotApp.getInstance().appComponent.adminRepository
    private val userRepository: UserRepository = CarrotApp.getInstance().appComponent.userRepository
    private val dialogRepository: DialogRepository = CarrotApp.getInstance().appComponent.dialogRepository
    /**
     * Holds the receiver returned by each Broadcast.register call, one per registered action.
     */
    private val receivers = ArrayList<BroadcastReceiver>()

    /**
     * Registration runs in the constructor, so broadcasts can arrive before any Flutter engine is
     * attached.
     */
    init {
        initBroadcasts()
    }

    /**
     * The handler is installed before "setData" is sent, so calls coming back from Dart after the
     * data arrives already have a handler.
     */
    fun onRunFlutter(flutterEngine: FlutterEngine) {
        initFlutterChannel(flutterEngine)
        methodChannel.invokeMethod("setData", getParams().toString())
    }

    /**
     * All three actions go to the same connectivityChanged callback; only the action name differs.
     */
    private fun initBroadcasts() {
        receivers.add(
            Broadcast.register(context, object : IBroadcastAction {

                override fun run(intent: Intent) {
                    connectivityChanged()
                }

                override fun getName() = ConnectivityManager.CONNECTIVITY_ACTION
            })
        )

        receivers.add(
            Broadcast.register(context, object : IBroadcastAction {
                override fun run(intent: Intent) {
                    connectivityChanged()
                }

                override fun getName() = Intent.ACTION_AIRPLANE_MODE_CHANGED
            })
        )

        receivers.add(
            Broadcast.register(context, object : IBroadcastAction {
                override fun run(intent: Intent) {
                    connectivityChanged()
                }

                override fun getName() = "io.zaldara.action.DATA_NOT_LOADED_ERROR"
            })
        )
    }

    private fun connectivityChanged() {
        Connectivity.getInstance().isConnected
    }

    /**
     * Builds {"type":"conversation_card","data":[{appId, token, adminId, conversationId}]}, a
     * one-element array that onRunFlutter sends as a string.
     */
    private fun getParams(): JsonObject {
        val ownerId = appId
        // The token joins a prefix, the app id and the account token, e.g. appId "42" and account
        // token "abc" give "appm-42-abc".
        val token = "appm-" + ownerId + "-" + CarrotApp.getInstance().accountModel.token

        val res = JsonObject()
        res.addProperty("type", "conversation_card")

        val data = JsonArray()
        val `object` = JsonObject()
        `object`.addProperty("appId", ownerId)
        `object`.addProperty("token", token)
        `object`.addProperty("adminId", adminRepository.currentAdmin.id)
        `object`.addProperty("conversationId", conversationId)
        data.add(`object`)

        res.add("data", data)
        return res
    }

    /**
     * Binds the channel to the engine's binary messenger under CHANNEL and answers only
     * "sendEvent"; every other method name is reported as not implemented.
     */
    private fun initFlutterChannel(flutterEngine: FlutterEngine) {
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
        methodChannel.setMethodCallHandler { call, result ->
            Log.d("MethodCallHandler", call.method)
            if (call.method == "sendEvent") {
                val parameters = call.arguments
                var eventName = ""
                val eventsParams: HashMap<String, String> =
                    HashMap()
                // Tracking happens only when the arguments are a non-empty list. Any other shape
                // is ignored, yet the call is still answered with success.
                if (parameters is ArrayList<*>) {
                    if (parameters.size > 0) {
                        val stringParams = parameters[0].toString()
                        // The first list element must be a JSON string with a string "event" and
                        // an object "data". Malformed JSON or other value types make the parse or
                        // the casts throw.
                        val json = JSONObject(stringParams)
                        eventName =
                            json["event"] as String
                        val data: JSONObject = json["data"] as JSONObject
                        val keys: Iterator<*> = data.keys()
                        while (keys.hasNext()) {
                            val key = keys.next() as String
                            // Each value is stored in its string form, e.g. {"count":5} becomes
                            // "count" -> "5", because Events.track takes a String map.
                            eventsParams[key] = data[key].toString()
                        }
                        Events.getInstance().track(
                            eventName,
                            appId,
                            eventsParams
                        )
                    }
                }
                result.success(null)
            } else {
                result.notImplemented()
            }
        }
    }
}
