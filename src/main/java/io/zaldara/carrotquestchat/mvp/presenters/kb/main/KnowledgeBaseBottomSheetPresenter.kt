/*
 * Drives a knowledge-base bottom sheet whose pages are numbered: selecting a category opens page
 * 1, and going back steps down one page, closing the sheet at page 0. Categories, a category's
 * articles and search results come from the app repository as Rx streams and are delivered to the
 * view on the main thread. The appId stored by onStart is used by category loading and by every
 * tracked event. The catName, isSearchMode and selectedArticle fields carry state between calls,
 * and search history is kept in SharedPreferences.
 */
package io.zaldara.carrotquestchat.mvp.presenters.kb.main

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.SharedPreferences
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity
import io.zaldara.carrotquestchat.mvp.views.knowledge_base.main.KnowledgeBaseBottomSheetView
import io.zaldara.carrotquestchat.sdk.Events
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscription
import java.util.concurrent.TimeUnit

class KnowledgeBaseBottomSheetPresenter(var view: KnowledgeBaseBottomSheetView?) {
    companion object {
        const val TAG = "KnowledgeBaseBottomSheetPresenter"
    }

    /**
     * Title restored when going back from page 2 outside search mode.
     */
    private var catName: String = ""
    private var searchDisposable: Disposable? = null
    private var selectCategoryDisposable: Disposable? = null
    private var appId: String = ""
    private val currentArticleList = ArrayList<KnowledgeBaseModelEntity>()
    private var categoriesSubscription: Subscription? = null
    private var articlesSubscription: Subscription? = null
    /**
     * Kept as a var because a disposed CompositeDisposable immediately disposes anything added
     * later, so onStart needs a fresh one.
     */
    private var compositeDisposable = CompositeDisposable()
    private var categoriesScrollPosition: Int = 0
    /**
     * Set by onSelectArticle; while it is null, onTapSendArticle does nothing.
     */
    private var selectedArticle: KnowledgeBaseModelEntity? = null

    fun onStart(appId: String?) {
        // A null appId leaves the stored appId and the existing categories subscription as they
        // were.
        if (appId == null) {
            view?.showError()
            return
        }
        this.appId = appId
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
        // Each emitted list replaces the categories shown; on error, the view shows an error and
        // the exception is logged.
        compositeDisposable.add(
            CarrotApp.getInstance()
                .getAppComponent()
                .getAppRepository()
                .getObservableArticlesCategories(appId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list -> view?.showCategoriesList(list) },
                    { e ->
                        // onError
                        view?.showError()
                        Log.e(TAG, e.toString())
                    }
                )
        )
    }

    /**
     * Releases every subscription and detaches the view, so any later callback finds view null and
     * changes nothing.
     */
    fun onDestroy() {
        currentArticleList.clear()
        categoriesSubscription?.cancel()
        articlesSubscription?.cancel()
        searchDisposable?.dispose()
        selectCategoryDisposable?.dispose()

        compositeDisposable.dispose()
        view = null
    }

    fun onSelectCategory(categoryId: String, categoryName: String) {
        catName = categoryName
        view?.updateTitleText(categoryName)
        view?.openPage(1)

        val eventMap = HashMap<String, String>()
        // The tracked event carries the category name under a fixed key.
        eventMap["\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0438\u0435 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u0438"] = categoryName
        Events.getInstance().track("Mobile страница диалога - переход в категорию БЗ", appId, eventMap)

        // If appRepository is null, the safe calls leave this field null. Articles load on io, and
        // each emission goes to the view on the main thread. Errors are logged in doOnError, and
        // the empty error handler in subscribe keeps them from surfacing as an unhandled Rx error.
        selectCategoryDisposable = CarrotApp.getInstance()
            .appComponent
            .appRepository
            ?.getObservableArticles(appId, categoryId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNext { list ->
                view?.showArticlesList(list)

            }
            ?.doOnError { e ->
                // onError
                Log.e(TAG, e.toString())
            }
            ?.doOnSubscribe {
            }
            ?.doOnComplete {
                Log.d(TAG, "")
            }
            ?.subscribe({ }, { })
    }

    fun clearArticlesList() {
        view?.clearArticlesList()
    }

    /**
     * Stores the article for a later send, titles the sheet with its name, shows its content and
     * tracks an event.
     */
    fun onSelectArticle(article: KnowledgeBaseModelEntity) {
        selectedArticle = article
        view?.updateTitleText(article.name)
        view?.showArticle(article.id, article.description, article.content)

        val eventMap = HashMap<String, String>()
        eventMap["\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0438\u0435 \u0441\u0442\u0430\u0442\u044c\u0438"] = article.name
        Events.getInstance().track("Mobile страница диалога - переход на статью БЗ", appId, eventMap)
    }

    fun onBack(currentPageNumber: Int) {
        // Disposing here stops a pending category load from filling the list after the user has
        // left that page.
        selectCategoryDisposable?.dispose()
        when(currentPageNumber) {
            0 -> view?.close()
            1 -> {
                view?.hideError()
                view?.openPage(currentPageNumber - 1)
                view?.updateBackButtonImage(R.drawable.ic_close_gray)
                view?.setDefaultTitleText()
            }
            // Going back from page 2 to page 1 gives an empty title in search mode, otherwise the
            // stored category name.
            2 -> {
                view?.hideError()
                view?.openPage(currentPageNumber - 1)
                view?.updateTitleText(if (isSearchMode) "" else catName)
            }
            else -> {
                view?.hideError()
                view?.openPage(currentPageNumber - 1)
            }
        }


    }

    /**
     * Each call disposes the previous search, so during fast typing only the last query can reach
     * the view. For example, " ab " trims to "ab" (length 2), so search history is shown instead.
     * A query of 3 or more characters keeps the first result, waits 600 ms and then, on the main
     * thread, shows either the list or a search error. Only a non-empty result adds searchText to
     * history, untrimmed.
     */
    fun onSearch(appId: String?,  searchText: String) {
        searchDisposable?.dispose()
        if(searchText.trim().length >= 3) {
            searchDisposable = CarrotApp.getInstance().let {
                it.appComponent
                    .appRepository
                    ?.searchArticles(appId, searchText.trim())
                    ?.take(1)
                    ?.subscribeOn(Schedulers.io())
                    ?.delay(600, TimeUnit.MILLISECONDS)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnNext { list ->
                        hideSearchHistory()
                        if (list.isEmpty()) {
                            view?.showSearchError()
                        } else {
                            view?.showArticlesList(list)
                                addStringToSearchHistory(searchText)
                        }
                    }
                    ?.doOnError { e ->
                        // onError
                        Log.e(TAG, e.toString())
                    }
                    ?.subscribe({ }, { })
            }

        } else {
            showSearchHistory()
        }
    }

    private fun showSearchHistory() {
        // History is shown only when it has entries, but the error view is hidden in either case.
        getSearchHistory().let {
            if(it.size > 0) {
                view?.showSearchHistory(it)
            }
        }
        view?.hideError()
    }

    private fun hideSearchHistory() {
        view?.hideSearchHistory()
    }

    private fun addStringToSearchHistory(text: String) {
        // A text already in history is removed and then inserted at the front, and the list is
        // saved as a string set under the fixed key.
        val currentHistory = getSearchHistory()
        if(currentHistory.contains(text)) {
            currentHistory.remove(text)
        }
        currentHistory.add(0,text)
        val set = HashSet<String>()
        set.addAll(currentHistory)
        SharedPreferences.saveStringSet(view?.getContext(), "SEARCH_HISTORY_IN_KN_BASE", set)
    }

    private fun getSearchHistory() : ArrayList<String> {
        // A null stored set yields an empty list.
        val historySet = SharedPreferences.getStringSet(view?.getContext(), "SEARCH_HISTORY_IN_KN_BASE")
        val history = arrayListOf<String>()
        historySet?.let {
            history.addAll(it)
        }
        return history
    }

    fun onStartSearch() {
        isSearchMode = true
        showSearchHistory()
    }

    fun onStopSearch() {
        isSearchMode = false
    }

    /**
     * Set by onStartSearch and cleared by onStopSearch; onBack reads it when leaving page 2.
     */
    private var isSearchMode = false
    /**
     * Tracks the send event and then passes the selected article's id, name and description to the
     * view.
     */
    fun onTapSendArticle() {
        selectedArticle?.let { article ->
            run {
                Events.getInstance().track("Mobile страница диалога - вставил статью в диалог", appId)
                view?.sendArticle(article.id, article.name, article.description)
            }
        }
    }

}
