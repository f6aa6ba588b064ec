/*
 * Hosts a Flutter screen for WhatsApp templates inside a bottom sheet and links it to the native
 * side. onCreate inflates the sheet content, starts a dedicated FlutterEngine on a named route and
 * entrypoint, attaches the FlutterView and opens a MethodChannel, which needs the engine to exist
 * first. After a short delay it sends app, admin and integration data to Dart as a JSON string,
 * then sends the sheet height while the sheet slides. Dart calls back over the same channel to
 * close the screen, pick a file or open a link, and the lifecycle overrides forward activity state
 * to the engine until onDestroy tears it down.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.files.FileUtils
import io.zaldara.carrotquestchat.domain.use_cases.integrations.getFullAppIntegrations
import io.zaldara.carrotquestchat.domain.use_cases.integrations.whatsapp_templates.getWhatsAppIntegrationId
import io.zaldara.carrotquestchat.mvp.presenters.whatsapp_templates.WhatsAppTemplatesPresenter
import io.zaldara.carrotquestchat.mvp.views.whatsapptemplates.IWhatsAppTemplatesView
import io.zaldara.carrotquestchat.ui.views.CarrotDialog
import io.zaldara.carrotquestchat.utils.flutter.getParamsForExecuteDartEntryPoint
import io.zaldara.carrotquestchat.utils.views.CHANNEL
import io.zaldara.imagepicker.Picker
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

class WhatsAppTemplatesBottomSheetActivity :
    BaseBottomSheetActivity(),
    IWhatsAppTemplatesView {

    /**
     * Root view returned by inflating the stub; initFlutterEngine looks up the FlutterView inside
     * it, so it must be set before that call.
     */
    private var contentV : View? = null
    private var flutterEngine: FlutterEngine? = null
    private var flutterView: FlutterView? = null
    /**
     * Built with this activity as its view; it is started in onCreate only when an external
     * conversation id is passed.
     */
    private val presenter: WhatsAppTemplatesPresenter = WhatsAppTemplatesPresenter(this)

    /**
     * Each Rx subscription made here is collected so onDestroy can dispose all of them, including
     * the nested integration lookup added later from inside the delayed block.
     */
    private val disposables: MutableList<Disposable> = mutableListOf()
    private var methodChannel: MethodChannel? = null
    private var integrationId: String? = null
    private var viewStubContent: ViewStub? = null

    /**
     * Keys for the intent extras read in onCreate.
     */
    companion object {
        const val EXTERNAL_CONVERSATION_ID_ARG = "external_conversation_id"
        const val CONVERSATION_ID_ARG = "conversation_id"
        const val INTEGRATION_ID_ARG = "whatsapp_integration_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        integrationId = intent.getStringExtra(INTEGRATION_ID_ARG)
        // The layout resource has to be set before inflate, because inflate replaces the stub with
        // that layout and returns its root.
        viewStubContent = findViewById<View>(R.id.vs_for_content_bottom_sheet) as ViewStub
        viewStubContent?.setLayoutResource(R.layout.whatsapp_templates_bottom_sheet_layout)


        contentV = viewStubContent?.inflate()
        // Binding runs after the inflate so that views from the inflated layout exist when it
        // binds.
        ButterKnife.bind(this)
        baseInit()

        // The collapsed height is 314 dp, converted to pixels for the current screen density.
        bottomSheetBehavior.setPeekHeight(GraphicUtils.dpToPx(context, 314f))
        // Expanding locks the sheet: it cannot be dragged, hidden or collapsed by gesture, so the
        // back key handler in onKeyDown is the way back to the collapsed state, which unlocks
        // dragging and hiding again.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when(newState){
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        bottomSheetBehavior.isDraggable = false
                        bottomSheetBehavior.isFitToContents = false
                        bottomSheetBehavior.isHideable = false
                        bottomSheetBehavior.skipCollapsed = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior.isDraggable = true
                        bottomSheetBehavior.isFitToContents = true
                        bottomSheetBehavior.isHideable = true
                        bottomSheetBehavior.skipCollapsed = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

        // With no external conversation id, the presenter is not started and no integration data
        // is ever sent to Dart.
        val exId = intent?.getStringExtra(EXTERNAL_CONVERSATION_ID_ARG)

        exId?.let {
            presenter.onCreate(it)
        }
        // Order matters: initMethodChannel reads the engine's binary messenger with a non-null
        // assertion, so the engine must be created first.
        hideElements()
        initFlutterEngine()
        initMethodChannel()

        // Falls back to the app held by the application component when the inherited field was not
        // filled.
        if (app == null) {
            app = CarrotApp.getInstance().appComponent.app
        }
        // Passes app and admin data to Flutter once the engine has had time to start
        disposables.add(
            Observable.just(true)
                .delay(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1).subscribe {
                    // Throws if app is still null at this point.
                    val appId = app!!.appId
                    val token = CarrotApp.getInstance().accountModel.token
                    val adminId = CarrotApp.getInstance().appComponent.adminRepository.currentAdmin.id
                    val adminAvatar = CarrotApp.getInstance().appComponent.adminRepository.currentAdmin.avatar


                    // The external conversation id is resolved to a WhatsApp integration id, and
                    // data is sent only when that id is non-null.
                    exId?.let {
                        disposables.add(
                            Observable.just(true).getFullAppIntegrations().getWhatsAppIntegrationId(
                                exId
                            )
                                .take(1)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        if (it != null) {
                                            // Payload shape: {"type":"whatsapp","data":[{appId,
                                            // token, whatsAppIntegrationId, conversationId,
                                            // adminId, adminAvatar}]}, sent as a string through
                                            // the "setData" method.
                                            val map = JsonObject()

                                            map.addProperty("type", "whatsapp")
                                            val arr = JsonArray()
                                            val appEntity = JsonObject()
                                            appEntity.addProperty("appId", appId)
                                            appEntity.addProperty("token", token)
                                            appEntity.addProperty("whatsAppIntegrationId", it)
                                            appEntity.addProperty("conversationId",  intent.getStringExtra(CONVERSATION_ID_ARG))
                                            appEntity.addProperty("adminId",  adminId)
                                            appEntity.addProperty("adminAvatar",  adminAvatar)
                                            appEntity.addProperty("token", token)
                                            arr.add(appEntity)
                                            map.add("data", arr)
                                            methodChannel?.invokeMethod("setData", map.toString())
                                        }
                                    },
                                    {
                                        // A failed lookup is only logged, and Dart gets no setData
                                        // call with the app data.
                                        Log.e(this::class.java.name.toString(), it.toString())
                                    }
                                )
                        )
                    }

                    this.setPeekHeight(GraphicUtils.dpToPx(context, 314f))
                    // On each slide the height sent to Dart is interpolated from 314 dp toward the
                    // content container's height; a negative offset, meaning below the collapsed
                    // position, sends nothing.
                    setStateBottomSheetCallback { slideOffset ->
                        var bottomSheetHeightDp = 314f
                    if (slideOffset >= 0) {
                        val flutterContainerHeightPx: Int =
                            findViewById<ConstraintLayout>(R.id.ll_bottom_sheet_content_container).height
                        val heightInDp = GraphicUtils.pxToDp(
                            this@WhatsAppTemplatesBottomSheetActivity,
                            flutterContainerHeightPx
                        )
                        // Interpolates between the peek height and the full content height
                        if (heightInDp > 0) {
                            // Example: container 714 dp and offset 0.5 give 314 + (714 − 314) ×
                            // 0.5 = 514 dp; offset 0 gives 314 and offset 1 gives 714. If the
                            // container measures 0, the value stays 314.
                            bottomSheetHeightDp += (heightInDp - bottomSheetHeightDp) * slideOffset
                        }
                        if (bottomSheetHeightDp > 0) {
                            val map = JsonObject()

                            map.addProperty("type", "whatsapp")
                            val arr = JsonArray()
                            val appEntity = JsonObject()
                            // This payload carries only the height in dp, under the same "setData"
                            // method and "whatsapp" type as the app data.
                            appEntity.addProperty("bottomSheetHeight", bottomSheetHeightDp)
                            arr.add(appEntity)
                            map.add("data", arr)
                            methodChannel?.invokeMethod("setData", map.toString())
                        }
                    }
                }

                })
    }

    /**
     * Called by the presenter; forwards the id under a separate channel method rather than inside
     * the setData payload.
     */
    override fun showList(integrationId: String) {
        methodChannel?.invokeMethod("setWhatsAppIntegrationId", integrationId)
    }

    override fun showTemplatePreview() {

    }



    /**
     * Resumed, inactive and paused are reported to the engine from onResume, onPause and onStop,
     * so Dart sees the same lifecycle as the activity.
     */
    override fun onResume() {
        super.onResume()
        flutterEngine?.lifecycleChannel?.appIsResumed()
    }

    override fun onPause() {
        super.onPause()
        flutterEngine?.lifecycleChannel?.appIsInactive()
    }

    override fun onStop() {
        super.onStop()
        flutterEngine?.lifecycleChannel?.appIsPaused()
    }

    override fun onDestroy() {
        // Dart is told first, while the channel and engine are still alive; then subscriptions are
        // disposed, and the view is detached before the engine it renders is destroyed.
        methodChannel?.invokeMethod("onDestroyWhatsappTemplatesBottomSheet", null)
        presenter.onDestroy()
        disposables.forEach(Disposable::dispose)
        flutterView?.detachFromFlutterEngine()
        flutterEngine?.destroy()
        super.onDestroy()
    }

    private fun hideElements() {
        // Later assignments win, so after this method the search container, back button, search
        // button and progress are all gone.
        rlSearchContainer.visibility = View.VISIBLE
        backButton.visibility = View.GONE
        searchButton.visibility = View.VISIBLE

        progress.visibility = View.GONE
        searchButton.visibility = View.GONE
        rlSearchContainer.visibility = View.GONE
    }

    private fun initFlutterEngine() {
        // Each activity creates its own engine, which onDestroy destroys.
        flutterEngine = FlutterEngine(this)
        flutterView = contentV?.findViewById(R.id.flutter_wa_templates_list_view)
        val initialRoute = "/whatsapp_templates"
        // The initial route must be set before the entrypoint runs so that Dart starts on the
        // templates route.
        flutterEngine?.navigationChannel?.setInitialRoute(initialRoute)
        val entrypoint = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(),
            "whatsAppTemplatesMain"
        )
        flutterEngine?.dartExecutor?.executeDartEntrypoint(
            entrypoint,
            getParamsForExecuteDartEntryPoint()
        )
        // The view is attached only after Dart is running; this throws if engine creation had left
        // it null.
        flutterView?.attachToFlutterEngine(flutterEngine!!)
    }

    private fun initMethodChannel() {
        // CHANNEL is the channel name the Dart side must also use.
        methodChannel = MethodChannel(flutterEngine!!.dartExecutor.binaryMessenger, CHANNEL)
        methodChannel!!.setMethodCallHandler { methodCall, result ->
            when (methodCall.method) {
                "closeWaTemplates" -> {
                    finish()
                }
                "selectFileForWaTemplate" -> {
                    // The argument is cast to String, so any other argument type throws here.
                    val type = methodCall.arguments as String
                    startAttachSending(type)
                }
                "onOpenLink" -> {
                    val url = methodCall.arguments as String
                    // This opens the URL in whatever app handles ACTION_VIEW. If no app can handle
                    // it, the error is logged and nothing is opened.
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    try {
                        startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                        Log.e(this::class.java.name.toString(), e.toString())
                    }
                }
                else -> {
                    // Only method names not listed above get a notImplemented reply.
                    result.notImplemented()
                }
            }
        }
    }

    /**
     * Configures the shared Picker singleton and shows it; the selected file comes back through
     * the observer and is sent to Dart.
     */
    private fun startAttachSending(type: String){
        val complete = object : Observer<File> {
            override fun onNext(t: File) {
                // Files over 10 MB only show an error dialog; others are sent as raw bytes and
                // then as a file name, in two separate channel calls in that order.
                if(FileUtils.getFileSizeInMb(t) > 10) {
                    CarrotDialog.createAndShow(
                        context,
                        R.string.send_big_file_error_title,
                        R.string.send_big_file_error_description,
                        0,
                        R.string.action_ok,
                        null,
                        null
                    )
                } else {
                    methodChannel?.invokeMethod("setFileForWaTemplate", t.readBytes())
                    methodChannel?.invokeMethod("setFileNameForWaTemplate", t.name)
                }
            }
            // Errors, subscription and completion from the picker are ignored.
            override fun onError(e: Throwable) { }
            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() { }
        }

        Picker.getInstance().setFinishSelectObserver(complete)
        Picker.getInstance().setAccentColor(resources.getColor(R.color.color_primary))
        // Starting height is half the height or 1000, whichever is larger: 1600 gives 1000, 2400
        // gives 1200.
        Picker.getInstance().setStartHeightPicker(Math.max(height / 2, 1000))
        Picker.getInstance().setImageMaxSize(10)

        val list = mutableListOf<String>()

        // The type from Dart is matched case-insensitively; any value other than image, video or
        // pdf leaves the allowed list empty.
        when(type.lowercase()){
            "image" -> {
                list.add("jpg")
                list.add("jpeg")
                list.add("png")
            }
            "video" -> {
                list.add("mpeg")
                list.add("mp4")
            }
            "pdf" -> list.add("pdf")
        }
        Picker.getInstance().setAllowFileTypes(list)
        Picker.getInstance().show(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back while expanded collapses the sheet and consumes the event; in every other state the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
