/*
 * Shows a conversation card rendered by Flutter under a native toolbar. onCreate builds the
 * toolbar, reads the conversation and app ids from the intent, creates the presenter and logs an
 * analytics event. If either id is missing, onCreate returns early and the presenter stays
 * uninitialized. On every onResume the activity finds or adds a tagged FlutterFragment that runs
 * its own engine, registers plugins on that engine and gives it to the presenter, but only if the
 * presenter exists.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.constants.IntentKeys
import io.zaldara.carrotquestchat.mvp.presenters.ConversationCardFlutterPresenter
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.carrotquestchat.utils.flutter.getParamsForExecuteDartEntryPoint
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class ConversationCardActivity : BaseActivity(), ConversationCardFlutterView {

  /**
   * Read from the fragment on each onResume, so it follows whichever fragment is attached at that
   * moment.
   */
  private var flutterEngine: FlutterEngine? = null
  private var flutterFragment: FlutterFragment? = null

  /**
   * Stays uninitialized when an intent extra is missing; initFlutterView checks isInitialized
   * before using it.
   */
  private lateinit var presenter: ConversationCardFlutterPresenter

  companion object {
    const val TAG_FLUTTER_FRAGMENT = "FLUTTER_FRAGMENT_CONVERSATION_CARD"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_conversation_card)

    initView()

    val conversationId = intent.getStringExtra(IntentKeys.ID_CONVERSATION)
    val appId = intent.getStringExtra(IntentKeys.APP_ID)

    // The early return skips the presenter, the system UI listener and the tracking call, but
    // onResume still adds the Flutter fragment.
    if(appId == null || conversationId == null) {
      return
    }

    presenter = ConversationCardFlutterPresenter(this, this, conversationId, appId)

    showNavigationBar()
    Events.getInstance().track("Mobile карточка диалога - переход", appId, hashMapOf(
      "ID  диалога" to conversationId
    ))
  }

  private fun initView() {
    val viewStubToolbar = findViewById<ViewStub>(R.id.app_bar_view_stub)
    viewStubToolbar.setLayoutResource(R.layout.appbar_base)
    // A ViewStub can be inflated only once, so initView must run only once per activity instance,
    // as it does from onCreate.
    val toolbar = viewStubToolbar.inflate().findViewById(R.id.toolbar_base) as Toolbar

    findViewById<TextView>(R.id.tv_title_toolbar)?.apply {
      text = getString(R.string.dialog_card_title)
    }

    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.statusBarColor = ContextCompat.getColor(this, R.color.color_primary_dark)
    }
  }

  private fun initFlutterView() {
    val flutterPayload
      = getParamsForExecuteDartEntryPoint()

    val fragmentManager = supportFragmentManager
    // The tag lookup reuses a fragment that the FragmentManager restored after recreation or that
    // an earlier onResume added. This stops a second engine from being created.
    flutterFragment = fragmentManager
      .findFragmentByTag(TAG_FLUTTER_FRAGMENT) as? FlutterFragment

    if (flutterFragment == null) {
      val newFlutterFragment = FlutterFragment.withNewEngine()
        .initialRoute("/conversation_card")
        .dartEntrypoint("conversationCardMain")
        .dartEntrypointArgs(flutterPayload)
        .shouldAttachEngineToActivity(true)
        .build<FlutterFragment>()

      flutterFragment = newFlutterFragment
      // commitNow runs the transaction synchronously, so the fragment is attached before its
      // engine is read just below.
      fragmentManager
        .beginTransaction()
        .add(R.id.fragment_container, newFlutterFragment, TAG_FLUTTER_FRAGMENT)
        .commitNow()
    }

    flutterEngine = flutterFragment?.flutterEngine

    // This runs on every resume, so plugin registration and onRunFlutter repeat each time the
    // activity comes back to the foreground.
    flutterEngine?.let { engine ->
      GeneratedPluginRegistrant.registerWith(engine)
      if (::presenter.isInitialized) presenter.onRunFlutter(engine)
    }
  }

  override fun onResume() {
    super.onResume()
    initFlutterView()
  }

  private fun showNavigationBar() {
    val decorView = this.window.decorView
    // Only installs a listener and sets no flags now. The layout flags are applied the first time
    // the system UI visibility changes with the fullscreen bit cleared.
    decorView.setOnSystemUiVisibilityChangeListener {
        visibility ->
      if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      }
    }
  }

}
