/*
 * Shows a screen for an account that is not yet linked, inside a bottom-sheet activity, and runs
 * the account login in a WebView. The account button passes appId to ZoomNoAccountPresenter, which
 * drives the fragment back through the IZoomNoAccountView callbacks: showing or hiding the web
 * view, reporting errors, or moving on to the meeting screen. A global-layout listener measures
 * the logo, message, buttons and optional key-error views and sets the sheet's peek height from
 * their sum. When a loaded page's URL carries a "code" query parameter, that value goes to the
 * presenter. Delayed UI work is held in two disposable sets: one cleared with the view, the other
 * when the fragment is destroyed.
 */
package io.zaldara.carrotquestchat.ui.views.zoom

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.mvp.presenters.zoom.ZoomMainPresenter
import io.zaldara.carrotquestchat.mvp.presenters.zoom.ZoomNoAccountPresenter
import io.zaldara.carrotquestchat.mvp.views.zoom.IZoomNoAccountView
import io.zaldara.carrotquestchat.ui.activities.BaseBottomSheetActivity
import io.zaldara.carrotquestchat.ui.activities.ZoomBottomSheetActivity
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.zoom_not_account_view.view.*

import java.util.concurrent.TimeUnit

/**
 * Главное окно для не подключенного к зуму аккаунта
 * */
class ZoomNotAccountFragment : Fragment(), IZoomNoAccountView {

    private val presenter = ZoomNoAccountPresenter(this)
    /**
     * Set by getNewInstance, then replaced in onAttach with the host activity's presenter;
     * onAttach runs before any view callback, so showStartMeetingView uses the activity's
     * presenter.
     */
    private lateinit var mainPresenter: ZoomMainPresenter
    /**
     * Both getters read the arguments on every access; requireArguments throws if none were set,
     * and appId also throws if the key is missing.
     */
    private val showKeyError get() = requireArguments().getBoolean(SHOW_KEY_ERROR)
    private val appId get() = requireArguments().getString(APP_ID)!!

    /**
     * Cleared in onDestroy; holds the delayed switch to the meeting screen.
     */
    private val disposables = CompositeDisposable()
    /**
     * Cleared in onDestroyView, because its delayed work touches the WebView and other views that
     * die with the view.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Latch so the peek height is set once per fragment instance, after a positive total.
     */
    private var isCalculateHeight = false
    /**
     * Runs only once the logo, message and buttons views all exist, so the heights it reads come
     * from inflated views.
     */
    private val viewTreeObserver = ViewTreeObserver.OnGlobalLayoutListener {
        if (!isCalculateHeight && view?.zoom_logo_iv != null
                && view?.zoom_no_account_message_tv != null && view?.zoom_no_account_buttons_ll != null) {
            val beforeMessageViewsCount = 20
            val afterMessageViewsCount = 15
            val beforeButtonsAndButtonsViewsCount = 50
            val afterButtonsViewsCount = 20
            // Heights are turned from px to dp and added to fixed dp gaps, and the total is turned
            // back to px; e.g. 20 + 60 logo + 15 + 40 message + 50 + 48 buttons + 20 + 0 error =
            // 253 dp.
            val bottomPadding = beforeMessageViewsCount + view?.zoom_logo_iv?.let { GraphicUtils.pxToDp(activity, it.height) } as Int + afterMessageViewsCount + view?.zoom_no_account_message_tv?.let { GraphicUtils.pxToDp(activity, it.height) } as Int + beforeButtonsAndButtonsViewsCount + view?.zoom_no_account_buttons_ll?.let { GraphicUtils.pxToDp(activity, it.height) } as Int + afterButtonsViewsCount + getErrorViewsHeightInDp()
            (activity as BaseBottomSheetActivity).setPeekHeight(GraphicUtils.dpToPx(activity, bottomPadding.toFloat()))
            (activity as BaseBottomSheetActivity).setState(BottomSheetBehavior.STATE_COLLAPSED)
            (activity as ZoomBottomSheetActivity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Until the latch is set, every global layout pass recomputes and reapplies the
            // height.
            if (bottomPadding > 0)
                isCalculateHeight = true
        }
    }


    companion object {
        private var instance: ZoomNotAccountFragment? = null
        private const val SHOW_KEY_ERROR = "show_key_error"
        private const val APP_ID = "app_id"

        /**
         * Keeps one fragment at a time; the reference to any previous instance is dropped. The
         * flag and app id go in the fragment's arguments and the main presenter is taken from the
         * sheet on attach, so a fragment the system re-creates has them all.
         */
        fun getNewInstance(mainPresenter: ZoomMainPresenter, showKeyError: Boolean, appId: String): ZoomNotAccountFragment {
            // Only the static reference is dropped; the earlier fragment itself is not touched.
            if (instance != null) {
                instance = null
            }
            instance = ZoomNotAccountFragment()
            instance?.mainPresenter = mainPresenter
            instance?.arguments = Bundle().apply {
                putBoolean(SHOW_KEY_ERROR, showKeyError)
                putString(APP_ID, appId)
            }
            return instance!!
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a ZoomBottomSheetActivity.
        mainPresenter = (context as ZoomBottomSheetActivity).mainPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No parent is given, so the layout parameters on the layout's root element are not
        // applied.
        val view = inflater.inflate(R.layout.zoom_not_account_view, null)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, because showKeyError comes from the arguments getNewInstance sets
        // after construction.
        view?.zoom_key_error_text_view?.visibility = if (showKeyError) View.VISIBLE else View.GONE
        view?.zoom_key_error_separator?.visibility = if (showKeyError) View.VISIBLE else View.GONE
        // Added on each resume and removed when the view is destroyed.
        view?.main_zoom_not_account_cl?.viewTreeObserver?.addOnGlobalLayoutListener(viewTreeObserver)
        // The presenter starts the login for this appId and answers through showAuthWebView or the
        // error callbacks.
        view?.append_account_zoom_btn?.setOnClickListener { presenter.onAppendAccount(appId) }
        initTexts()
    }

    override fun onDestroyView() {
        // Cleared before the WebView is destroyed, so a pending delayed script never runs on a
        // destroyed WebView.
        viewDisposables.clear()
        view?.auth_zoom_web_view?.destroy()
        view?.main_zoom_not_account_cl?.viewTreeObserver?.removeOnGlobalLayoutListener(viewTreeObserver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.clear()
        // Clears the static reference only if a newer getNewInstance call has not already replaced
        // it.
        if (instance === this)
            instance = null
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun showError() {
        view?.main_zoom_not_account_cl?.let { Snackbar.make(it, getString(R.string.error_something_went_wrong), Snackbar.LENGTH_SHORT).show() }
    }

    override fun showAuthError() {
        view?.main_zoom_not_account_cl?.let { Snackbar.make(it, getString(R.string.error_something_went_wrong), Snackbar.LENGTH_SHORT).show() }
        // Closes the host activity right after queuing the snackbar.
        activity?.finish()
    }

    override fun showAuthWebView(url: String) {
        // The non-null assertion throws if the view is already gone.
        view?.auth_zoom_web_view!!.visibility = View.VISIBLE
        (activity as BaseBottomSheetActivity).disableExpandedState()
        loadWebView(url)
        // The loading overlay stays until a loaded page shows the WebView.
        view?.loading_cl!!.visibility = View.VISIBLE

    }

    override fun hideAuthWebView() {
        view?.auth_zoom_web_view!!.visibility = View.GONE
        (activity as BaseBottomSheetActivity).setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun showStartMeetingView() {
        // Waits 400 ms off the main thread, then on the main thread re-enables sheet states,
        // collapses the sheet and hands over to the main presenter.
        disposables.add(Observable.just(true).delay(400, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
        )
                .doOnNext {
                    (activity as BaseBottomSheetActivity).enableState()
                    (activity as BaseBottomSheetActivity).setState(BottomSheetBehavior.STATE_COLLAPSED)
                    mainPresenter.goToStartMeeting()
                }.take(1).subscribe())
    }

    /**
     * Zero when the key error is hidden; otherwise text + 20 + separator + 20 dp, e.g. 36 + 20 + 1
     * + 20 = 77.
     */
    private fun getErrorViewsHeightInDp(): Int {
        var i = 0
        if (showKeyError) {
            val errorViewsPadding = 20
            i = view?.zoom_key_error_text_view?.let { GraphicUtils.pxToDp(activity, it.height) } as Int + errorViewsPadding + view?.zoom_key_error_separator?.let { GraphicUtils.pxToDp(activity, it.height) } as Int + errorViewsPadding
        }
        return i
    }

    private fun loadWebView(url: String) {
        // Content debugging is only set on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        val webView = view?.findViewById<View>(io.carrrot.CarrrotApp.R.id.auth_zoom_web_view) as WebView
        webView.isFocusableInTouchMode = true
        webView.settings.javaScriptEnabled = true
        // A fixed mobile-browser user agent replaces the WebView default.
        webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.117 Mobile Safari/537.36"
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                val uri = Uri.parse(url)
                // A redirect that carries the code brings back the loading overlay while the final
                // page loads.
                if (uri.queryParameterNames.contains("code")) {
                    this@ZoomNotAccountFragment.view?.loading_cl!!.visibility = View.VISIBLE
                }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view2: WebView?, s: String?) {
                super.onPageFinished(view2, s)
                val uri = Uri.parse(s)
                if (uri.queryParameterNames.contains("code")) {
                    // Uri.getQueryParameter returns the decoded value, or null if the parameter
                    // has no value.
                    presenter.onFinishAuth(uri.getQueryParameter("code"))
                } else if (s?.contains("zoom.us/") == true) {
                    viewDisposables.add(Observable.just(true).delay(400, TimeUnit.MILLISECONDS).subscribeOn(
                            Schedulers.io()
                    ).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                val javaSctipt = "javascript:document.getElementsByClassName('nav navbar-nav" +
                                        " navbar" + "-right')[0].style.display='none'"
                                // The script result is only logged.
                                webView.evaluateJavascript(javaSctipt) { js -> Log.d("", js) }
                                view?.web_view_scroll!!.visibility = View.VISIBLE
                                webView.visibility = View.VISIBLE
                                view?.loading_cl!!.visibility = View.GONE
                            }
                            .take(1).subscribe())
                }
            }
        }

        webView.loadUrl(url)
    }

    private fun initTexts() {
        if (view?.zoom_key_error_text_view != null) {
            // Puts a fixed brand name into the key-error string's placeholder.
            val str = String.format(getString(R.string.zoom_no_account_enter_key_error_string), "Dashly")
            view?.zoom_key_error_text_view!!.text = str
        }
    }

}
