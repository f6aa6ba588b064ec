/*
 * Shows one knowledge-base article in a WebView. The pager adapter sets appId and calls
 * startShowArticle, which hands both ids to the presenter. showArticle, the view callback, reports
 * PROCESS, wraps the content in a styled HTML page and loads it while the WebView is hidden. When
 * the page finishes, a delayed main-thread step reveals the WebView and reports DONE. webView is
 * set only in onCreateView, so clearWebView and showArticle must not run before the view exists.
 */
package io.zaldara.carrotquestchat.ui.views.kb.article_preview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.kb.article_preview.ArticlePreviewPresenter
import io.zaldara.carrotquestchat.mvp.presenters.kb.main.KnowledgeBaseBottomSheetPresenter
import io.zaldara.carrotquestchat.mvp.views.knowledge_base.article_preview.IArticlePreviewView
import io.zaldara.carrotquestchat.ui.views.kb.KbPagerAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ArticlePreviewFragment: Fragment(), IArticlePreviewView {
    var articleId = ""
    /**
     * Must be set before startShowArticle, which passes it to the presenter together with the id.
     */
    var appId = ""
    private val presenter = ArticlePreviewPresenter(this as IArticlePreviewView)
    private lateinit var webView: WebView
    /**
     * Set by getNewInstance, or by the pager adapter for a restored fragment; while it is null,
     * PROCESS and DONE reach no one.
     */
    var loadingCallback: KbPagerAdapter.LoadingStateCallback? = null

    companion object {
        fun getNewInstance(
            mainPresenter: KnowledgeBaseBottomSheetPresenter,
            loadingCallback: KbPagerAdapter.LoadingStateCallback?
        ): ArticlePreviewFragment {
            val fragment = ArticlePreviewFragment()
            fragment.loadingCallback = loadingCallback
            return fragment
        }
    }

    override fun showError() {}

    fun startShowArticle(articleId: String) {
        presenter.onShow(articleId, appId)
    }
    fun clearWebView() {
        // Leaves the WebView hidden, so the next article stays invisible until its own
        // onPageFinished reveal.
        webView.stopLoading()
        webView.clearFormData()
        webView.clearView()
        webView.visibility = View.GONE
    }
    override fun showArticle(content: String?, description: String?) {
        // Hidden before loading so the old or half-rendered page isn't shown; onPageFinished makes
        // it visible again.
        webView.visibility = View.GONE
        view!!.findViewById<TextView>(R.id.description_tv).text = description
        loadingCallback?.onResponse(KbPagerAdapter.LoadingStateCallback.StateLoading.PROCESS)
        // Strip the surrounding quotes of a quoted content string
        val unesc = content?.trim().let {
            // A content string of "<p>x</p>" with the quotes included becomes <p>x</p>. A single
            // quote character, length 1, is left unchanged.
            if (it != null && it.length >= 2 && it.first() == '"' && it.last() == '"')
                it.substring(1, it.length-1)
            else it
        }
        // Each backslash-quote pair is removed entirely, so <a href=\"u\"> becomes <a href=u>;
        // null content gives an empty body.
        val data = unesc?.replace("\\\"", "") ?: ""

        // Links are drawn black, undecorated and unclickable through pointer-events: none; images
        // and iframes fill the width up to 600px.
        val html = "<!DOCTYPE html><html><head>" +
            "<style type=\"text/css\">" +
            "a:link{color: #000; pointer-events: none; text-decoration: none;} " +
            "img{width:100%; max-width:600px;} " +
            "iframe{width:100%; max-width:600px;}" +
            "</style>" +
            "</head><body>" +
            data +
            "</body></html>"
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.kb_article_preview_page_layout, null)

        webView = view.findViewById(R.id.article_preview_web_view)
        webView.apply {
            isFocusableInTouchMode = true
            settings.javaScriptEnabled = true
            settings.userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.117 Mobile Safari/537.36"
            settings.domStorageEnabled = true
            webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Reveals the page 400 ms after it finishes. The delay is timed off the main
                    // thread, and the view change and DONE run on the main thread. take(1)
                    // completes the stream after its single value.
                    Observable.just(true)
                        .delay(400, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            webView.visibility = View.VISIBLE
                            loadingCallback?.onResponse(KbPagerAdapter.LoadingStateCallback.StateLoading.DONE)
                        }.take(1)
                        .subscribe()
                }
            }
        }

        // Reports DONE once when the view is built, before any article has been requested.
        loadingCallback?.onResponse(KbPagerAdapter.LoadingStateCallback.StateLoading.DONE)
        presenter.onCreate()
        return view
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }
}
