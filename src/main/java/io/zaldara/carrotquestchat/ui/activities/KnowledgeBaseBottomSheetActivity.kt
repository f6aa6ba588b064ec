/*
 * Shows a knowledge base inside a bottom sheet, with categories, an article list and article
 * content on pages 0, 1 and 2 of one pager. A presenter drives the screen through the
 * view-interface overrides (show lists, open pages, show errors), and the activity reports taps,
 * search text and back presses back to it. Search mode saves the title, the current page and the
 * last lists, then restores them when search ends. An error container is resized as the sheet
 * slides or the layout changes. A network observer swaps errors in and out, and sending an article
 * returns its data as the activity result.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.ButterKnife

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.constants.IntentKeys
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity
import io.zaldara.carrotquestchat.mvp.presenters.kb.main.KnowledgeBaseBottomSheetPresenter
import io.zaldara.carrotquestchat.mvp.views.knowledge_base.main.KnowledgeBaseBottomSheetView
import io.zaldara.carrotquestchat.ui.views.kb.KbPagerAdapter
import io.zaldara.carrotquestchat.ui.views.kb.articles_list.SearchKnBaseHistoryAdapter
import io.zaldara.carrotquestchat.ui.views.kb.main.KbViewPager
import io.zaldara.cqandroid_lib.managers.network.NetworkManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Serves as both the hosting activity and the presenter's view. Nearly every method reads the same
 * shared flags and snapshots below, so they must stay consistent across the search, error and page
 * paths.
 */
class KnowledgeBaseBottomSheetActivity : BaseBottomSheetActivity(), KnowledgeBaseBottomSheetView {
    /**
     * Holds the pending delayed check that runs after an empty article list arrives. A later
     * non-empty list or onDestroy disposes it, so an old empty result cannot raise an error over
     * newer content.
     */
    var disposableShowEmptyList: Disposable? = null
    /**
     * Subscription to connectivity changes made in onCreate; onDestroy disposes it.
     */
    private var networkObserver: Disposable? = null

    private var viewStubContent: ViewStub? = null
    private var appId: String? = null
    private var isShowPreview: Boolean = false

    /**
     * Every error method reads this flag to decide what to show. Only the search-mode callback
     * sets it.
     */
    private var isSearchMod = false
    /**
     * The page and title are saved when search starts and restored when it ends.
     */
    private var selectedItemBeforeSearch: Int = 0
    private var titleTextBeforeSearch = ""
    /**
     * Holds the last article list shown outside search, and is reused when search ends or the
     * network returns on page 1.
     */
    private var articleListBeforeSearch: ArrayList<KnowledgeBaseModelEntity> = ArrayList()
    /**
     * Categories from the last presenter delivery; an empty list makes leaving search show the
     * categories error right away.
     */
    private val categoriesListBeforeSearch: ArrayList<KnowledgeBaseModelEntity> = ArrayList()

    private lateinit var pagerAdapter: KbPagerAdapter

    private var contentV: View? = null

    /**
     * Error container height in pixels. It is set in onCreate before any error can be shown,
     * because baseShowError dereferences it with !!.
     */
    private var currentErrorContainerHeight: Float? = null

    /**
     * Last content container height applied to the error container, so updateErrorHeight only
     * resizes when the height really changes.
     */
    private var oldHeightContent: Int = 0

    internal var presenter: KnowledgeBaseBottomSheetPresenter = KnowledgeBaseBottomSheetPresenter(this)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init dagger component
        CarrotApp.getInstance().appComponent.inject(this)


        // The bottom sheet content is inflated into the base layout's stub. contentV is then
        // toggled against the progress indicator in changeProgressBarVisibility.
        viewStubContent = findViewById<View>(R.id.vs_for_content_bottom_sheet) as ViewStub
        viewStubContent?.layoutResource = R.layout.knowledge_base_bottom_sheet_layout
        contentV = viewStubContent?.inflate()



        // Get and apply app id
        appId = if (intent.hasExtra(IntentKeys.APP_ID))
            intent.getStringExtra(IntentKeys.APP_ID)
        else
            app.appId

        pagerAdapter = KbPagerAdapter(supportFragmentManager, appId ?: "", presenter)
        // The adapter reports page loading; only PROCESS and DONE touch the progress view, and any
        // other state is ignored.
        pagerAdapter.setLoadingStateCallback(object : KbPagerAdapter.LoadingStateCallback {
            override fun onResponse(state: KbPagerAdapter.LoadingStateCallback.StateLoading) {
                when (state) {
                    KbPagerAdapter.LoadingStateCallback.StateLoading.PROCESS -> progress.visibility = View.VISIBLE
                    KbPagerAdapter.LoadingStateCallback.StateLoading.DONE -> progress.visibility = View.GONE
                    else -> {
                    }
                }
            }
        })
        findViewById<KbViewPager>(R.id.bz_view_pager).adapter = pagerAdapter

        // Returning false leaves each touch unconsumed, so the pager still handles it itself.
        findViewById<KbViewPager>(R.id.bz_view_pager).setOnTouchListener { _, _ -> false }
        
        // Add page changed listener
        findViewById<KbViewPager>(R.id.bz_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Coming back to the article list drops the article preview held by the adapter.
            override fun onPageSelected(position: Int) {
                // Page 1 is the articles list
                if (position == 1) {
                    pagerAdapter.clearPreview()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // Bind butterknife
        ButterKnife.bind(this)

        // Apply base settings
        baseInit()

        // Prepare view
        titleTextView.setText(R.string.bz_categories)
        etSearch.setHint(R.string.search_on_articles)

        // Scales the error container between the peek height and the full container height as the
        // sheet slides. Example: peek 800 px, container 1600 px, offset 0.5 gives 800 + 800 × 0.5
        // = 1200 px. A container height of 0 falls back to the default dp height. Negative
        // offsets, below peek, pin progress at the default height.
        setStateBottomSheetCallback { slideOffset ->
            if (slideOffset >= 0) {
                val resizeHeight = findViewById<ConstraintLayout>(R.id.ll_bottom_sheet_content_container).height
                currentErrorContainerHeight = if (resizeHeight > 0) {
                    bottomSheetBehavior.peekHeight + (resizeHeight - bottomSheetBehavior.peekHeight).toFloat() * slideOffset
                } else {
                    GraphicUtils.dpToPx(this, DEF_ERROR_CONTAINER_HEIGHT.toFloat()).toFloat()
                }
                if (findViewById<ConstraintLayout>(R.id.error_cl) != null && findViewById<ConstraintLayout>(R.id.error_cl).visibility == VISIBLE) {
                val lp = findViewById<ConstraintLayout>(R.id.error_cl)?.layoutParams as ConstraintLayout.LayoutParams
                lp.height = currentErrorContainerHeight!!.toInt()
                findViewById<ConstraintLayout>(R.id.error_cl)?.layoutParams = lp
            }
            if (slideOffset == 1.0f)
                // At full expansion the progress position is set with the hard variant; during the
                // slide the regular one follows the computed height.
                updateProgressLocationHard(GraphicUtils.dpToPx(context, GraphicUtils.pxToDp(this@KnowledgeBaseBottomSheetActivity, (currentErrorContainerHeight
                            ?: DEF_ERROR_CONTAINER_HEIGHT.toFloat()).toInt()).toFloat()))
            else
                updateProgressLocation(GraphicUtils.dpToPx(context, GraphicUtils.pxToDp(this@KnowledgeBaseBottomSheetActivity, (currentErrorContainerHeight
                        ?: DEF_ERROR_CONTAINER_HEIGHT.toFloat()).toInt()).toFloat()))
        } else {
            updateProgressLocationHard(GraphicUtils.dpToPx(context, DEF_ERROR_CONTAINER_HEIGHT.toFloat()))
        }

        }

        // Starting pixel height for the error container, so the first baseShowError has a value
        // before any slide happens.
        currentErrorContainerHeight = GraphicUtils.dpToPx(this, DEF_ERROR_CONTAINER_HEIGHT.toFloat()).toFloat()

        // Sizes the error container to the content container. Before the first layout pass this
        // height may still be 0; the global layout listener below corrects it later.
        val params = findViewById<ConstraintLayout>(R.id.error_cl)?.layoutParams as ConstraintLayout.LayoutParams
        params.height = findViewById<ConstraintLayout>(R.id.ll_bottom_sheet_content_container).height
        findViewById<ConstraintLayout>(R.id.error_cl)?.layoutParams = params

        // On entering search, the title and page are saved, the article page is opened empty, and
        // the presenter is told. On leaving, the saved page and its lists are restored. Saved page
        // 2 only reopens the page, since neither branch of the when matches it.
        setSearchModCallback { searchMode ->
            isSearchMod = searchMode
            if (searchMode) {
                titleTextBeforeSearch = titleTextView.text.toString()
                titleTextView.text = ""
                selectedItemBeforeSearch = findViewById<KbViewPager>(R.id.bz_view_pager).currentItem
                pagerAdapter.setArticles(ArrayList())
                openPage(1)
                showSearchView()

                pagerAdapter.setArticles(ArrayList())

                presenter.onStartSearch()
            } else {
                titleTextView.text = titleTextBeforeSearch
                openPage(selectedItemBeforeSearch)

                when (selectedItemBeforeSearch) {
                    0 -> {
                        showCategoriesList()
                        findViewById<EditText>(R.id.et_search).setText("")
                        // Uses the unguarded categories error, because at this point the pager may
                        // not yet be on page 0 and the guarded one could skip it.
                        if (categoriesListBeforeSearch.isEmpty()) {
                            showCategoriesErrorHard()
                        }
                    }

                    1 -> {
                        showArticlesList(articleListBeforeSearch)
                        openPage(1)
                    }
                }
                hideSearchHistory()
                presenter.onStopSearch()
            }
        }

        // The presenter decides which article to send; it answers through sendArticle.
        sendButton.setOnClickListener {
            presenter.onTapSendArticle()
        }

        // The peek height equals the default error container height, so a collapsed sheet matches
        // the error container's starting size.
        setPeekHeight(GraphicUtils.dpToPx(context, DEF_ERROR_CONTAINER_HEIGHT.toFloat()))
        // The on-screen back button and the hardware back key both pass the current page to the
        // presenter's onBack.
        backButton.setOnClickListener { presenter.onBack(findViewById<KbViewPager>(R.id.bz_view_pager).currentItem) }

        // Init MVP presenter
        presenter.onStart(appId)
        // Installs the history list's layout manager and adapter; showSearchHistory later casts
        // that adapter.
        prepareSearchHistory()

        // Every layout pass of the content container, for example a resize, rechecks the error
        // container height.
        findViewById<ConstraintLayout>(R.id.ll_bottom_sheet_content_container).viewTreeObserver.addOnGlobalLayoutListener {
            updateErrorHeight()
        }

        // When the connection drops, the network error is shown. When it returns, the error is
        // cleared, the current page is reapplied, and on page 1 the saved article list is shown
        // again.
        networkObserver = NetworkManager.getInstance(this).addObserver({
            if (!it) {
                showNetworkError()
            } else {
                hideNetworkError()
                openPage(findViewById<KbViewPager>(R.id.bz_view_pager).currentItem)
                if (findViewById<KbViewPager>(R.id.bz_view_pager).currentItem == 1) {
                    showArticlesList(articleListBeforeSearch)
                }
            }

        }, { Log.e(javaClass.name, it.message) }, {})
    }

    override fun onResume() {
        super.onResume()
        // After a 500 ms delay, records the settled content height as the baseline for
        // updateErrorHeight.
        findViewById<ConstraintLayout>(R.id.ll_bottom_sheet_content_container).postDelayed({
            oldHeightContent = findViewById<ConstraintLayout>(R.id.ll_bottom_sheet_content_container).height
        }, 500)
    }

    /**
     * Stretches a visible error container to the current content height. Storing the new height
     * first means later layout passes with the same height do nothing.
     */
    private fun updateErrorHeight() {
        val resizeHeight = findViewById<ConstraintLayout>(R.id.ll_bottom_sheet_content_container).height

        if (findViewById<ConstraintLayout>(R.id.error_cl) != null && findViewById<ConstraintLayout>(R.id.error_cl).visibility == VISIBLE && resizeHeight != oldHeightContent) {
            oldHeightContent = resizeHeight
            val errParams = findViewById<ConstraintLayout>(R.id.error_cl)?.layoutParams as ConstraintLayout.LayoutParams
            errParams.height = resizeHeight
            findViewById<ConstraintLayout>(R.id.error_cl)?.layoutParams = errParams
        }
    }

    /**
     * Returns the article to the caller as RESULT_OK extras. The description extra is added only
     * when it is non-null, and then the activity finishes.
     */
    override fun sendArticle(articleId: String, articleName: String, articleDesc: String?) {
        val intent = Intent()
        intent.putExtra("sending_article_id", articleId)
        intent.putExtra("sending_article_name", articleName)
        if (articleDesc!=null) {
            intent.putExtra("sending_article_desc", articleDesc)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Each edit sends the whole current text to the presenter's search.
     */
    public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        presenter.onSearch(appId, s.toString())
    }

    /**
     * Progress and content are shown one at a time: showing progress hides the inflated content,
     * and the reverse.
     */
    override fun changeProgressBarVisibility(isShowProgress: Boolean) {
        progress.visibility = if (isShowProgress) View.VISIBLE else View.GONE
        (contentV)?.visibility = if (isShowProgress) View.GONE else View.VISIBLE
    }

    /**
     * Clears the on-screen list and the saved snapshot, so a later restore starts empty.
     */
    override fun clearArticlesList() {
        pagerAdapter.setArticles(ArrayList())
        articleListBeforeSearch.clear()
    }

    /**
     * Shows articles on the list page with a back arrow. Lists shown during search are not saved,
     * so leaving search brings back the list from before. An empty list waits 500 ms, then shows
     * either the network error or the empty-articles error; the latter appears only outside search
     * and on page 1.
     */
    override fun showArticlesList(articleList: List<KnowledgeBaseModelEntity>) {
        hideError()
        hideProgress()
        disableSendMode()
        if (!isSearchMod) {
            articleListBeforeSearch = ArrayList(articleList)
        }
        backButton.visibility = VISIBLE
        backButton.setImageResource(R.drawable.ic_back_gray)
        pagerAdapter.setArticles(articleList)


        if (articleList.isEmpty()) {
            disposableShowEmptyList = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!NetworkManager.getInstance(this).hasConnect) {
                        showNetworkError()
                    } else {
                        showArticlesError()
                    }
                })
        } else {
            // A non-empty list cancels any pending empty-list check from an earlier call.
            disposableShowEmptyList?.dispose()
        }
        if (!NetworkManager.getInstance(this).hasConnect) {
            showNetworkError()
        }
    }

    override fun setDefaultTitleText() {
        titleTextView.text = getString(R.string.bz_categories)
    }

    override fun updateTitleText(title: String) {
        titleTextView.text = title
    }

    override fun updateBackButtonImage(resId: Int) {
        backButton.setImageResource(resId)
    }

    /**
     * Keeps a copy of the categories for restoring after search. The adapter update and the empty
     * or network check run 500 ms later on the pager.
     */
    override fun showCategoriesList(categoriesList: List<KnowledgeBaseModelEntity>) {
        categoriesListBeforeSearch.clear()
        categoriesListBeforeSearch.addAll(categoriesList)
        showCategoriesList()
        findViewById<KbViewPager>(R.id.bz_view_pager).postDelayed({
            pagerAdapter.setCategories(categoriesList)
            if (!NetworkManager.getInstance(this).hasConnect) {
                showNetworkError()
            } else {
                if (categoriesList.isEmpty()) {
                    showCategoriesError()
                } else {
                    hideError()
                }
            }
        }, 500)

        if (!NetworkManager.getInstance(this).hasConnect) {
            showNetworkError()
        }
    }

    /**
     * Puts the controls in the categories state: errors and progress hidden, send mode off, and a
     * close icon on the back button.
     */
    private fun showCategoriesList() {
        hideError()
        hideProgress()
        disableSendMode()
        backButton.visibility = VISIBLE
        backButton.setImageResource(R.drawable.ic_close_gray)
    }

    /**
     * For the back key, the presenter decides what happens and super.onKeyDown is skipped; other
     * keys get default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                presenter.onBack(findViewById<KbViewPager>(R.id.bz_view_pager).currentItem)
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The pager switches pages after a 200 ms post, but the title and send mode change at once.
     * Send mode is turned off for every page except 2, which showArticle enables.
     */
    override fun openPage(pageNumber: Int) {
        findViewById<KbViewPager>(R.id.bz_view_pager).postDelayed({
            findViewById<KbViewPager>(R.id.bz_view_pager).setCurrentItem(pageNumber)
        }, 200)

        // Pages: 0 - categories, 1 - articles list, 2 - article content
        when (pageNumber) {
            0 -> {
                disableSendMode()
                setDefaultTitleText()
            }

            1 -> {
                disableSendMode()
                if (isSearchMod) {
                    showSearchView()
                }
            }
        }

        if (pageNumber != 2) {
            disableSendMode()
        }

        if (!NetworkManager.getInstance(this).hasConnect) {
            showNetworkError()
        }
    }

    override fun close() {
        finish()
    }

    /**
     * The presenter is told first, then the pending empty-list check and the network subscription
     * are disposed before the base teardown.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        disposableShowEmptyList?.dispose()
        networkObserver?.dispose()
        super.onDestroy()
    }

    /**
     * Loads the article by id into the adapter, moves to page 2, enables sending and hides the
     * search view. The flag records that a preview is showing.
     */
    override fun showArticle(id: String, description: String?, content: String?) {
        hideError()
        backButton.visibility = VISIBLE
        backButton.setImageResource(R.drawable.ic_back_gray)

        pagerAdapter.showArticle(id)
        openPage(2)
        enableSendMode()
        hideSearchView()
        isShowPreview = true
    }

    /**
     * Relies on prepareSearchHistory having installed a SearchKnBaseHistoryAdapter; any other
     * adapter would fail this cast.
     */
    override fun showSearchHistory(history: ArrayList<String>) {
        (findViewById<RecyclerView>(R.id.bz_search_history_rv).adapter as SearchKnBaseHistoryAdapter).setHistory(history)
        findViewById<RecyclerView>(R.id.bz_search_history_rv)?.visibility = VISIBLE
    }

    override fun getContext(): Context {
        return this
    }

    override fun hideSearchHistory() {
        findViewById<RecyclerView>(R.id.bz_search_history_rv)?.visibility = View.GONE
    }

    override fun scrollToPosition(position: Int) {
    }

    override fun scrollToTop() {
    }

    override fun showError() {
    }

    /**
     * Tapping a history entry empties the article list, puts the text in the search field with the
     * cursor at its end, and hides the history.
     */
    private fun prepareSearchHistory() {
        val historyAdapter = SearchKnBaseHistoryAdapter()
        findViewById<RecyclerView>(R.id.bz_search_history_rv).layoutManager = LinearLayoutManager(context)
        historyAdapter.setTapCallback(object: SearchKnBaseHistoryAdapter.ITapCallback{
            override fun onResponse(text: String) {
                pagerAdapter.setArticles(ArrayList())
                etSearch.setText(text)
                etSearch.setSelection(etSearch.text.length)
                hideSearchHistory()
            }
        })
        findViewById<RecyclerView>(R.id.bz_search_history_rv).adapter = historyAdapter
    }

    /**
     * During search, restores the saved title and hides the search bar before showing the offline
     * error. The search button stays disabled until hideNetworkError.
     */
    private fun showNetworkError() {
        if (isSearchMod) {
            titleTextView.text = titleTextBeforeSearch
            searchContainer.visibility = View.GONE
        }
        val title = getString(R.string.error_internet_not_available_short)
        val description = getString(R.string.error_internet_not_available_description)
        baseShowError(title, description)
        searchButton.isEnabled = false
    }

    private fun hideNetworkError() {
        hideError()
        searchButton.isEnabled = true

    }

    /**
     * Shown only outside search while the categories page is current; showCategoriesErrorHard
     * drops that check.
     */
    private fun showCategoriesError() {
        if (!isSearchMod && findViewById<KbViewPager>(R.id.bz_view_pager).currentItem == 0) {
            val title = getString(R.string.bz_empty_categories_title_error)
            baseShowError(title, "")
        }
    }

    private fun showCategoriesErrorHard() {
        val title = getString(R.string.bz_empty_categories_title_error)
        baseShowError(title, "")
    }

    /**
     * Shown only outside search while the article list page is current.
     */
    private fun showArticlesError() {
        if (!isSearchMod && findViewById<KbViewPager>(R.id.bz_view_pager).currentItem == 1) {
            val title = getString(R.string.bz_empy_articles_title_error)
            baseShowError(title, "")
        }
    }

    /**
     * Only search mode shows the empty-result error, so a late search reply after leaving search
     * has no effect.
     */
    override fun showSearchError() {
        if (isSearchMod) {
            val title = getString(R.string.bz_empy_search_result_title_error)
            val description = getString(R.string.bz_empy_search_result_description_error)
            baseShowError(title, description)
        }
    }

    /**
     * Every error shares this container, sized to the current pixel height and shown in place of
     * the pager. An empty description hides the description view rather than showing blank text.
     */
    private fun baseShowError(title: String, description: String) {
        val params = findViewById<ConstraintLayout>(R.id.error_cl)?.layoutParams as ConstraintLayout.LayoutParams
        params.height = currentErrorContainerHeight!!.toInt()
        findViewById<ConstraintLayout>(R.id.error_cl)?.layoutParams = params

        findViewById<KbViewPager>(R.id.bz_view_pager)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.error_cl)?.visibility = VISIBLE
        findViewById<TextView>(R.id.title_article_error_tv)?.text = title
        if (description.isNotEmpty()) {
            findViewById<TextView>(R.id.description_article_error_tv)?.text = description
            findViewById<TextView>(R.id.description_article_error_tv)?.visibility = VISIBLE
        } else {
            findViewById<TextView>(R.id.description_article_error_tv)?.visibility = View.GONE
        }
    }

    /**
     * Shows the pager again in place of the error container.
     */
    override fun hideError() {
        findViewById<KbViewPager>(R.id.bz_view_pager)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.error_cl)?.visibility = View.GONE
    }

    private fun hideProgress() {
        progress.visibility = View.GONE
    }

    /**
     * The top level resets the title with a 16 dp left margin; inside a category the margin is 8
     * dp.
     */
    override fun updateToolbarStartPosition() {
        titleTextView.setText(R.string.bz_categories)
        var params = findViewById<TextView>(R.id.title_bz_tv).layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin = GraphicUtils.dpToPx(this, TOOLBAR_START_MARGIN_DP)
        findViewById<TextView>(R.id.title_bz_tv).layoutParams = params
    }

    override fun updateToolbarInCategory(categoryName: String) {
        var params = findViewById<TextView>(R.id.title_bz_tv).layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin = GraphicUtils.dpToPx(this, TOOLBAR_IN_CATEGORY_START_MARGIN_DP)
        findViewById<TextView>(R.id.title_bz_tv).layoutParams = params
        titleTextView.text = categoryName

        backButton.visibility = VISIBLE
    }

    companion object {
        /**
         * Given in dp and converted with dpToPx wherever it is used as a size.
         */
        private const val DEF_ERROR_CONTAINER_HEIGHT = 314

        private const val TOOLBAR_IN_CATEGORY_START_MARGIN_DP = 8f
        private const val TOOLBAR_START_MARGIN_DP = 16f
    }
}
