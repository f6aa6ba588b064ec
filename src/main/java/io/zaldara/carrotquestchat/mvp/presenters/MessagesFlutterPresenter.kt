/*
 * Connects a native conversation screen to an embedded Flutter messages list and keeps both in
 * sync with the conversation's state. Construction registers broadcast receivers, and each
 * reconnect reruns onOpen. onRunFlutter opens a method channel and pushes a JSON "setData" payload
 * describing the conversation. onOpen shows cached conversation info, reloads it from the network
 * and subscribes to assignee changes. Calls coming back from Flutter (file picking, images,
 * original emails, analytics events, permissions) are dispatched in the channel handler, while the
 * menu methods enable items and run conversation actions. Every Rx subscription goes into one
 * CompositeDisposable that onDestroy disposes.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.vanniktech.rxpermission.RealRxPermission
import io.zaldara.carrotquestchat.HttpData
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.constants.IntentKeys
import io.zaldara.carrotquestchat.core.utils.Connectivity
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast
import io.zaldara.carrotquestchat.core.utils.broadcast.IBroadcastAction
import io.zaldara.carrotquestchat.core.utils.files.FileUtils
import io.zaldara.carrotquestchat.db.Admin
import io.zaldara.carrotquestchat.db.Dialog
import io.zaldara.carrotquestchat.db.DialogPojo
import io.zaldara.carrotquestchat.db.User
import io.zaldara.carrotquestchat.repository.DialogRepository
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.carrotquestchat.ui.activities.ConversationCardActivity
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterView
import io.zaldara.carrotquestchat.ui.views.CarrotDialog
import io.zaldara.carrotquestchat.ui.views.email_original_dialog.EmailOriginAlertDialogFragment
import io.zaldara.carrotquestchat.utils.views.CHANNEL
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessagesFlutterPresenter(
    private val context: Context,
    private val view: MessagesFlutterView,
    private val conversationId: String,
    private val appId: String
) {
    private val adminRepository = CarrotApp.getInstance().appComponent.adminRepository
    private val userRepository = CarrotApp.getInstance().appComponent.userRepository
    private val dialogRepository: DialogRepository = CarrotApp.getInstance().appComponent.dialogRepository
    /**
     * Collects what Broadcast.register returns for the three actions registered in initBroadcasts.
     */
    private val receivers = ArrayList<BroadcastReceiver?>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the current assignee subscription so onOpen can remove it from compositeDisposable
     * before adding a new one; in RxJava 2, remove also disposes it, so only one assignee stream
     * stays live.
     */
    private var assignedDisposable: Disposable? = null

    /**
     * Set only in initFlutterChannel, so any use before onRunFlutter throws
     * UninitializedPropertyAccessException, including the file-sending path in the handler.
     */
    private lateinit var methodChannel: MethodChannel

    /**
     * Registers at construction, so a connectivity broadcast can trigger onOpen before the screen
     * has called it.
     */
    init {
        initBroadcasts()
    }

    fun onRunFlutter(flutterEngine: FlutterEngine) {
        // The channel must be created first, because invokeMethod below uses the lateinit field.
        initFlutterChannel(flutterEngine)
        methodChannel.invokeMethod("setData", getParams().toString())
    }

    fun onOpen() {

        // Shows cached data right away, then the network callback below reads the conversation
        // again by id instead of using the response body.
        dialogRepository.getBy(conversationId)?.also { updateConversationInfo(it) }


        dialogRepository.loadDialog(
            appId,
            conversationId,
            true,
            object : retrofit2.Callback<DialogPojo?> {
                override fun onResponse(call: Call<DialogPojo?>, response: Response<DialogPojo?>) {
                    dialogRepository.getBy(conversationId)?.also { updateConversationInfo(it) }
                }

                override fun onFailure(call: Call<DialogPojo?>, t: Throwable) {
                    // ignore loading errors
                }
            })

        // Every call to onOpen replaces the previous subscription here, including calls made from
        // connectivityChanged.
        assignedDisposable?.also { compositeDisposable.remove(it) }
        // The assignee text follows the same rule as updateConversationInfo: no admin gives "no
        // one", an admin whose id equals the logged-in account id gives "to me", and any other
        // admin's name is formatted into the assigned_to_admin string; e.g. admin id 7 while the
        // account id is 7 yields assigned_to_me.
        compositeDisposable.add(
            dialogRepository.loadAssignedObservable(conversationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { dialog: Dialog ->
                    view.updateAssignee(
                        if (dialog.dialog.admin == null){
                            context.getString(R.string.assigned_no_one)
                        }else{
                            if (HttpData.getInstance().account.id == dialog.dialog.admin?.id) {
                                context.getString(R.string.assigned_to_me)
                            }else context.getString(R.string.assigned_to_admin).format(dialog.dialog.admin?.name)
                        }
                    )
                }.also { assignedDisposable = it })
    }

    fun onDestroy() {
        // After dispose, any subscription that onOpen or later calls add is disposed at once, so
        // calls made after destruction do not keep running.
        compositeDisposable.dispose()
    }

    /**
     * Loads the conversation's user and updates the header only if a non-null user is emitted. A
     * conversation with an empty dialogPhoto gets a colour-and-drawable avatar and otherwise the
     * photo. The assignee is taken from the passed conversation, not from the live assignee
     * stream.
     */
    private fun updateConversationInfo(conversation: Dialog) {
        compositeDisposable.add(
            userRepository.loadUserById(conversation.dialog.user.id).observeOn(AndroidSchedulers.mainThread()).subscribe {
                user: User? ->
                if (user != null) {
                    if (conversation.dialogPhoto.isEmpty()) {
                        view.updateUserAvatar(
                            conversation.dialog.user.avatarColor,
                            conversation.dialog.user.drawableId
                        )
                    } else {
                        view.updateUserAvatar(conversation.dialogPhoto)
                    }
                    view.updateUserName(user.name)
                    view.updateUserStatus(user.presence)
                    val admin: Admin? = conversation.dialog.admin
                    val assignee = when {
                        (admin == null) -> {
                            context.getString(R.string.assigned_no_one)
                        }
                        HttpData.getInstance().account.id == admin.id -> {
                            context.getString(R.string.assigned_to_me)
                        }
                        else -> {
                            context.getString(R.string.assigned_to_admin).format(admin.name)
                        }
                    }
                    view.updateAssignee(assignee)

                }
            })
    }

    /**
     * All three actions, including the custom data-not-loaded action, lead to the same
     * connectivity check.
     */
    private fun initBroadcasts() {
        receivers.add(
            Broadcast.register(
                context,
                object : IBroadcastAction {
                    override fun getName(): String = ConnectivityManager.CONNECTIVITY_ACTION

                    override fun run(intent: Intent) {
                        connectivityChanged()
                    }
                })
        )
        receivers.add(
            Broadcast.register(
                context,
                object : IBroadcastAction {
                    override fun getName(): String = Intent.ACTION_AIRPLANE_MODE_CHANGED

                    override fun run(intent: Intent) {
                        connectivityChanged()
                    }
                })
        )
        receivers.add(
            Broadcast.register(
                context,
                object : IBroadcastAction {
                    override fun getName(): String = "io.zaldara.action.DATA_NOT_LOADED_ERROR"

                    override fun run(intent: Intent) {
                        connectivityChanged()
                    }
                })
        )
    }

    private fun connectivityChanged() {
        // Reloads only while connected, and logs exceptions from onOpen instead of letting them
        // escape the broadcast callback.
        if (Connectivity.getInstance().isConnected) {
            try {
                onOpen()
            } catch (e: Exception) {
                Log.e("connectivityChanged", e.toString())
            }
        }
    }

    fun onTapUserName() {
        // Does nothing if the conversation is not cached; take(1) opens the card once for the
        // first emitted user, and a null user is ignored.
        dialogRepository.getBy(conversationId)?.also { conversation ->
            compositeDisposable.add(
                userRepository.loadUserById(conversation.dialog.user.id).observeOn(AndroidSchedulers.mainThread()).take(1)
                    .subscribe { user: User? ->
                        user?.also {
                            view.openUserCard(user.id, appId)
                        }
                    })
        }
    }

    /**
     * Builds {"type":"messages_list","data":[{appId, token, adminId, conversationId, kbDomain?}]},
     * the message Flutter receives through setData. The token joins a fixed prefix, the app id and
     * the account token; e.g. appId "42" and token "abc" give "appm-42-abc". The knowledge base
     * domain is looked up synchronously on the calling thread and added only when non-null.
     */
    private fun getParams(): JsonObject {
        val token = "appm-$appId-${CarrotApp.getInstance().accountModel.token}"
        val result = JsonObject()
        result.addProperty("type", "messages_list")
        val data = JsonArray()
        val messagesList = JsonObject()
        messagesList.addProperty("appId", appId)
        messagesList.addProperty("token", token)
        messagesList.addProperty("adminId", adminRepository.currentAdmin.id)
        messagesList.addProperty("conversationId", conversationId)
        CarrotApp.getInstance().appComponent.appRepository.getKnowledgeBaseDomainSync(appId)?.also {
            messagesList.addProperty("kbDomain", it)
        }
        data.add(messagesList)

        result.add("data", data)
        return result
    }

    private fun initFlutterChannel(flutterEngine: FlutterEngine) {
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
        // Dispatches on the method name sent from Dart; each branch checks the shape of its
        // arguments before using them.
        methodChannel.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            Log.d("MethodCallHandler", call.method)
            // selectFile is handled only when arguments are present; the chosen file arrives
            // through the Observer passed to the view.
            if (call.method == "selectFile" && call.arguments() != null) {
                view.startAttachSending(object : Observer<File> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(file: File) {
                        // files larger than 10 MB are rejected with an error dialog
                        if (FileUtils.getFileSizeInMb(file) <= 10) {
                            try {
                                FileInputStream(file).use { fileInputStream ->
                                    val bytes = ByteArray(file.length().toInt())
                                    fileInputStream.read(bytes)
                                    // Base64.DEFAULT inserts line breaks into the encoded text,
                                    // which becomes the "bytes" field.
                                    val encodeToString: String = Base64.encodeToString(bytes, Base64.DEFAULT)

                                    // Uses the same type/data envelope as getParams, with type
                                    // "send_file" and one entry holding the bytes, name, mime type
                                    // and local path.
                                    val result = JsonObject()
                                    result.addProperty("type", "send_file")
                                    val data = JsonArray()
                                    val fileM = JsonObject()
                                    fileM.addProperty("bytes", encodeToString)
                                    fileM.addProperty("name", file.name)
                                    fileM.addProperty("mimeType", FileUtils.getMimeType(file.absolutePath))
                                    fileM.addProperty("localPath", file.absolutePath)
                                    data.add(fileM)
                                    result.add("data", data)
                                    methodChannel.invokeMethod("setData", result.toString())
                                }
                            } catch (e: IOException) {
                                // Read errors are rethrown unchecked from inside onNext instead of
                                // being reported to Flutter.
                                throw RuntimeException(e)
                            }
                        } else {
                            CarrotDialog.createAndShow(
                                context,
                                R.string.send_big_file_error_title,
                                R.string.send_big_file_error_description,
                                0,
                                R.string.action_ok,
                                null,
                                null
                            )
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
            } else if (call.method == "openImage") {
                // Opens the image only when the argument is a String, which is passed on as it
                // stands.
                if (call.arguments != null && call.arguments is String) {
                    view.openImage(call.arguments.toString())
                }

            } else if(call.method == "showOriginalEmail"){
                (call.arguments as? ArrayList<*>)?.also{ arguments ->
                        if (arguments.isEmpty().not()){
                            // Expects a list whose first element is a JSON string with an
                            // "inbound_email" string; the dialog fragment requires context to be
                            // an AppCompatActivity, or the cast throws.
                            val json = JSONObject(arguments[0] .toString())
                            val emailOriginAlertDialogFragment = EmailOriginAlertDialogFragment(json.get("inbound_email") as String,"","")
                            (context as AppCompatActivity).supportFragmentManager.let {
                                emailOriginAlertDialogFragment.show(it,"emailOriginAlertDialogFragment")
                            }
                        }
                    }

            }else if(call.method == "sendEvent") {
                (call.arguments as? ArrayList<*>)?.also{ arguments ->
                    if (arguments.isEmpty().not()) {
                        // Expects the first list element to be JSON with an "event" string and a
                        // "data" object. Every value in data is turned into a string, so
                        // {"event":"e","data":{"n":1}} tracks e with n="1". success(null) is sent
                        // for sendEvent whether or not the arguments were usable.
                        val data = JSONObject(arguments[0].toString())
                        var event = data.get("event") as String
                        val dataEvent = data.get("data") as JSONObject
                        val map = HashMap<String, String>()
                        for (key in dataEvent.keys()) {
                            map[key] = dataEvent.get(key).toString()
                        }

                        Events.getInstance().track(event ,appId, map)
                        }
                    }
                result.success(null)
            }else if(call.method == "requestPermissions"){
                // requestEach emits one result for each of the two storage permissions; the
                // subscriber only logs.
                RealRxPermission.getInstance(context).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE ).subscribe {

                    Log.d("","")
                }

    }
            else {
                // Any method name not matched above is reported back to Dart as not implemented.
                result.notImplemented()
            }
        }
    }

    fun onPrepareMenu(menu: Menu) {
        // Sets item state from the cache at once and again after the reload; the callback keeps
        // the same Menu reference.
        dialogRepository.getBy(conversationId)?.also { dialog ->
                createMenu(dialog, menu)
        }

        dialogRepository.loadDialog(appId, conversationId, true, object :
            Callback<DialogPojo?> {
            override fun onResponse(call: Call<DialogPojo?>, response: Response<DialogPojo?>) {
                dialogRepository.getBy(conversationId)?.also { dialog ->
                    createMenu(dialog, menu)
                }
            }

            override fun onFailure(call: Call<DialogPojo?>, t: Throwable) {
                // ignore loading errors
            }
        })
    }

    private fun createMenu(conversation: Dialog, menu: Menu) {
        // A closed conversation disables close, delay and close-with-unassign; findItem returning
        // null leaves a missing item untouched.
        val isClosed: Boolean = conversation.dialog.closed
        menu.findItem(R.id.menu_close_conversation)?.isEnabled = isClosed.not()
        menu.findItem(R.id.menu_delay_conversation)?.isEnabled = isClosed.not()
        menu.findItem(R.id.menu_close_and_remove_assignment_conversation)?.isEnabled = isClosed .not()
    }

    fun onOptionMenuItem(item: MenuItem, parentView: View): Boolean {
        // Returns false when the conversation is not cached, so no item, not even home, is handled
        // then.
        val conversation: Dialog = dialogRepository.getBy(conversationId) ?: return false
        val currentAdmin: Admin = adminRepository.currentAdmin
        when (item.getItemId()) {
            android.R.id.home -> view.onBack()


            R.id.menu_close_and_remove_assignment_conversation -> {
                // The item is disabled before the dialog opens, so it cannot be tapped twice; the
                // callbacks only track an event on success and change nothing else.
                item.setEnabled(false)
                CarrotDialog.showDialogCloseAndRemoveAssignmentConversation(
                    context,
                    dialogRepository,
                    conversationId,
                    currentAdmin.id,
                    object :
                        ICallbackClose {
                        override fun onSuccess() {
                            Events.getInstance().track(
                                "Mobile страница диалога - закрыл диалог и снял назначение",
                                appId
                            )
                        }

                        override fun onCloseError(errorCode: Int) {}
                        override fun onCloseFailure() {}
                    })
            }


            R.id.menu_close_conversation -> {
                // Same pattern as the unassign action, but the dialog only closes the
                // conversation.
                item.setEnabled(false)
                CarrotDialog.showDialogCloseConversation(
                    context,
                    dialogRepository,
                    conversationId,
                    currentAdmin.id,
                    object :
                        ICallbackClose {
                        override fun onSuccess() {
                            Events.getInstance().track("Mobile страница диалога - закрыл диалог", appId)
                        }

                        override fun onCloseError(errorCode: Int) {}
                        override fun onCloseFailure() {}
                    })
            }


            R.id.menu_delay_conversation -> CarrotDialog.showBottomSheetDelayConversation(
                context,
                conversationId)


            R.id.menu_show_card_conversations -> {
                // Opens the conversation card screen, passing the conversation id and app id as
                // extras.
                val intent = Intent()
                intent.setClass(context, ConversationCardActivity::class.java)
                intent.putExtra(IntentKeys.ID_CONVERSATION, conversationId)
                intent.putExtra(IntentKeys.APP_ID, appId)
                context.startActivity(intent)
            }


            // Both transcription actions take parentView, which the CarrotDialog helpers receive.
            R.id.menu_transcription_to_me -> CarrotDialog.sendConversationToMe(conversationId, parentView)
            R.id.menu_transcription_to_user -> CarrotDialog.sendConversationToUser(conversationId, parentView)
            else -> return false
        }
        // Every matched item reports the event as consumed; unmatched ids returned false above.
        return true
    }
}
