/*
 * Hosts a conversation screen whose message list runs in an embedded Flutter fragment, while a
 * native toolbar shows the contact's name, status, avatar and assignee. onCreate reads the
 * conversation and app ids from the intent, builds MessagesFlutterPresenter and lets it drive the
 * screen through the MessagesFlutterView callbacks. onResume attaches or reuses the Flutter
 * fragment and hands its engine to the presenter. Menu creation, item selection and back
 * navigation are also delegated to the presenter, and the companion's openConversationId records
 * which conversation is on screen.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.constants.IntentKeys
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.core.utils.files.load
import io.zaldara.carrotquestchat.mvp.presenters.MessagesFlutterPresenter
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.carrotquestchat.services.NotificationService
import io.zaldara.carrotquestchat.ui.views.AvatarView
import io.zaldara.carrotquestchat.utils.flutter.getParamsForExecuteDartEntryPoint
import io.zaldara.cqandroid_lib.CarrotLib
import io.zaldara.imagepicker.Picker
import io.zaldara_sdk.android.Carrot
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import io.reactivex.Observer
import java.io.File

class MessagesFlutterActivity : BaseActivity(), MessagesFlutterView {

    companion object {
        /**
         * The tag lets initFlutterView find a fragment that the fragment manager restored after
         * recreation, instead of adding a second one.
         */
        private const val TAG_FLUTTER_FRAGMENT = "flutter_fragment"

        private const val TAG = "MessagesFlutterActivity"
        @JvmField var openConversationId: String? = null
    }

    /**
     * Assigned in onCreate after initView, so the toolbar click listener reaches it only on a
     * later user tap.
     */
    private lateinit var messagesPresenter: MessagesFlutterPresenter
    /**
     * Read in onStart, which runs after onCreate has set it.
     */
    private lateinit var conversationId: String
    lateinit var appId: String
    private var flutterFragment: FlutterFragment? = null
    private var flutterEngine: FlutterEngine? = null

    /**
     * The app bar comes from a ViewStub, so the toolbar and user-card views exist only after
     * inflate(); the lookups below depend on that order.
     */
    private fun initView() {
        findViewById<ViewStub>(R.id.app_bar_view_stub).apply {
            layoutResource = R.layout.appbar_messages
            inflate()
        }
        findViewById<Toolbar>(R.id.toolbar_messages).let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Window.statusBarColor is available only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.color_primary_dark)
        }

        findViewById<RelativeLayout>(R.id.rl_show_user_card).setOnClickListener {
            messagesPresenter.onTapUserName()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so notifications for this conversation are
        // cleared again after returning to it.
        NotificationService.getInstance().clearNotifications(conversationId)
    }

    /**
     * Reuses the tagged fragment if one exists. Otherwise it builds one with its own engine,
     * starting at the messagesMain entrypoint with the /messages_list route and the computed args.
     */
    private fun initFlutterView() {
        val args = getParamsForExecuteDartEntryPoint()
        supportFragmentManager.let { fragmentManager ->
            flutterFragment = fragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT) as FlutterFragment?
            if (flutterFragment == null) {
                val newFlutterFragment = FlutterFragment
                    .withNewEngine()
                    .initialRoute("/messages_list")
                    .dartEntrypoint("messagesMain")
                    .dartEntrypointArgs(args)
                    .shouldAttachEngineToActivity(true)
                    .build<FlutterFragment>()
                flutterFragment = newFlutterFragment
                // commitNow runs the transaction immediately rather than posting it, so the
                // fragment is attached before its engine is read below.
                fragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, newFlutterFragment, TAG_FLUTTER_FRAGMENT)
                    .commitNow()
            }
        }
        flutterEngine = flutterFragment?.flutterEngine
        // When the fragment has no engine yet, this is null, and plugin registration and the
        // presenter hand-off are both skipped.
        flutterEngine?.let {
            // Plugins are registered before the presenter starts using the engine.
            GeneratedPluginRegistrant.registerWith(it)
            messagesPresenter.onRunFlutter(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_messages, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Called before each menu display so the presenter can change items; a null menu is
        // skipped.
        menu?.let {
            messagesPresenter.onPrepareMenu(it)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter's return value tells the framework whether the selection was handled. It
        // also receives the root view of the Flutter screen layout.
        return messagesPresenter.onOptionMenuItem(item, findViewById(R.id.parent_view_flutter_messages))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messages_flutter)
        conversationId = intent.getStringExtra(IntentKeys.ID_CONVERSATION).toString()
        openConversationId = conversationId
        appId = intent.getStringExtra(IntentKeys.ID_APP).toString()

        // Only an explicit true flag counts; a missing extra falls back to false.
        if (intent.hasExtra(IntentKeys.FROM_PUSH) && intent.getBooleanExtra(IntentKeys.FROM_PUSH, false)) {
            trackLaunchFromDeepLink("тап по пушу")
        }

        // Closes the screen when either id is empty.
        if (conversationId.isEmpty() || appId.isEmpty()) finish()

        initView()
        messagesPresenter = MessagesFlutterPresenter(this, this, conversationId, appId)
        messagesPresenter.onOpen()
        showNavigationBar()
        // Records an analytics event for opening the conversation page, tagged with the app id.
        Events.getInstance().track("Mobile страница диалога - переход", appId)
    }

    /**
     * Builds the session-start properties: app name, app id, platform, OS release, admin role and
     * entry method. It sends them at once if the Carrot SDK is initialised; otherwise it sets the
     * SDK up first and sends them from the setup callback.
     */
    private fun trackLaunchFromDeepLink(methodType: String) {
        val properties = hashMapOf<String, String>()

        properties["App"] = CarrotApp.getInstance()
            .appComponent
            .appRepository.getApp(appId).app.name
        properties["app_id"] = appId
        properties["платформа"] = "Android"
        properties["Версия ОС"] = Build.VERSION.RELEASE
        // Roles are checked in order, so an admin who is also a super admin is reported as
        // "superAdmin".
        properties["permission"] = CarrotApp.getInstance()
            .appComponent
            .adminRepository
            .currentAdmin.let { admin ->
                when {
                    admin.isASuperAdmin -> "superAdmin"
                    admin.isAdmin -> "admin"
                    else -> "operator"
                }
            }
        properties["метод входа"] = methodType

        if (Carrot.isInit()) {
            Events.getInstance().track("Старт сессии Мобильное приложение", appId, properties)
        } else {
            // The flag sends the event at most once even if onResponse is delivered more than
            // once. On setup failure nothing is tracked.
            var isinit = false
            Carrot.setup(this, "YOUR_CARROT_API_KEY", "YOUR_CARROT_APP_ID", object : Carrot.Callback<Boolean> {
                override fun onResponse(result: Boolean?) {
                    if (isinit) return
                    isinit = true

                    Events.getInstance().track("Старт сессии Мобильное приложение", appId, properties)
                }

                override fun onFailure(error: Throwable?) {}
            })
        }
    }

    /**
     * Whenever the visibility change has FULLSCREEN cleared, for example visibility 0, the
     * listener reapplies immersive-sticky with the stable, hide-navigation and fullscreen layout
     * flags.
     */
    private fun showNavigationBar() {
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. After the first run, the tag lookup finds the existing fragment
        // instead of creating another.
        initFlutterView()
    }

    override fun onDestroy() {
        if (openConversationId == conversationId) openConversationId = null
        messagesPresenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Configures the shared Picker, whose observer receives the chosen File. The start height is
     * half the container height but at least 1000: a 1600 container gives 800, raised to 1000, and
     * 2400 gives 1200.
     */
    override fun startAttachSending(observer: Observer<File>) {
        Picker.instance.apply {
            setFinishSelectObserver(observer)
            setAccentColor(resources.getColor(R.color.color_primary))
            setStartHeightPicker((findViewById<FrameLayout>(R.id.fragment_container).height / 2).coerceAtLeast(1000))
            setImageMaxSize(10)
            setAllowFileTypes(listOf("jpg", "jpeg", "png", "gif", "txt", "pdf", "rar", "zip", "html", "csv",
                "docx", "doc", "xlsx", "xls", "sig", "mp4", "rtf", "mov", "tiff", "tif", "m4v", "mp3", "mpeg", "webm"))

            // show is posted to the UI thread so callers may invoke this from another thread.
            runOnUiThread {
                show(this@MessagesFlutterActivity)
            }
        }
    }

    override fun openImage(path: String) {
        CarrotLib.showFullImage(path, supportFragmentManager)
    }

    /**
     * The safe calls here and in the updates below skip the change if the view is not in the
     * inflated layout.
     */
    override fun updateUserName(userName: String) {
        findViewById<TextView>(R.id.tv_user_name)?.text = userName
    }

    override fun updateUserStatus(status: String) {
        findViewById<AvatarView>(R.id.iv_avatar)?.setStatus(status)
    }

    override fun updateUserAvatar(avatar: String) {
        // Loads the avatar from the given string into the image view inside AvatarView.
        load(this, avatar, findViewById<AvatarView>(R.id.iv_avatar).getImageViewAvatar())
    }

    /**
     * Puts a circle of the given colour, sized by the avatar dimensions, behind the drawable
     * resource used as the image.
     */
    override fun updateUserAvatar(color: Int, drawable: Int) {
        val background = GraphicUtils.getCircleDrawableFromColor(
            this,
            resources.getDimension(R.dimen.user_avatar_width).toInt(),
            resources.getDimension(R.dimen.user_avatar_height).toInt(),
            color)
        findViewById<AvatarView>(R.id.iv_avatar)?.getImageViewAvatar()?.setImageDrawable(AppCompatResources.getDrawable(this, drawable))
        GraphicUtils.setBackgroundView(findViewById<AvatarView>(R.id.iv_avatar), background)
    }

    override fun updateAssignee(assignee: String) {
        findViewById<TextView>(R.id.tv_assigned)?.text = assignee
    }

    /**
     * Routes through onBackClick so the result intent is set before the screen closes.
     */
    override fun onBack() {
        onBackClick()
    }

    override fun onBackClick() {
        // Returns the conversation id extra exactly as received, with RESULT_OK; this must be set
        // before super.onBackClick closes the screen.
        val intent = Intent().apply {
            putExtra("last_opened_dialog_id", getIntent().getStringExtra(IntentKeys.ID_CONVERSATION))
        }
        setResult(android.app.Activity.RESULT_OK, intent)
        super.onBackClick()
    }

    override fun openUserCard(userId: String, appId: String) {
        // Starts UserCardActivity with the user and app ids passed in, not this screen's own appId
        // field.
        Intent().apply {
            setClass(this@MessagesFlutterActivity, UserCardActivity::class.java)
            putExtra(IntentKeys.ID_USER, userId)
            putExtra(IntentKeys.APP_ID, appId)
            startActivity(this)
        }
    }
}
