package io.zaldara.carrotquestchat.ui.views.kb

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity
import io.zaldara.carrotquestchat.mvp.presenters.kb.main.KnowledgeBaseBottomSheetPresenter
import io.zaldara.carrotquestchat.ui.views.kb.article_preview.ArticlePreviewFragment
import io.zaldara.carrotquestchat.ui.views.kb.articles_list.ArticlesListFragment
import io.zaldara.carrotquestchat.ui.views.kb.categories_list.CategoriesListFragment

/**
 * Holds the three pages, built once with the adapter, so getItem always returns the same fragment
 * for a position; after the activity is recreated instantiateItem swaps in the pages the
 * FragmentManager restored, so the setters below reach the page being shown.
 */
class KbPagerAdapter(
    fm: FragmentManager,
    val appId: String,
    mainPresenter: KnowledgeBaseBottomSheetPresenter
) : FragmentPagerAdapter(fm) {
    private var loadingStateCallback: LoadingStateCallback? = null
    /**
     * Handed to the fragments at construction (and to restored ones in instantiateItem), before any
     * outside callback exists; it forwards to whatever setLoadingStateCallback last stored, and
     * drops events while none is set.
     */
    private val loadingStateCallbackInFragment = object : LoadingStateCallback {
        override fun onResponse(state: LoadingStateCallback.StateLoading) {
            loadingStateCallback?.onResponse(state)
        }
    }

    private var categoriesFragment = CategoriesListFragment.getNewInstance(appId, mainPresenter, loadingStateCallbackInFragment)
    private var articlesFragment = ArticlesListFragment.getNewInstance(appId, mainPresenter, loadingStateCallbackInFragment)
    private var articlePreviewFragment = ArticlePreviewFragment.getNewInstance(mainPresenter, loadingStateCallbackInFragment)

    /**
     * Any position from 2 up maps to the article preview page.
     */
    override fun getCount(): Int = 3
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> categoriesFragment
            1 -> articlesFragment
            else -> articlePreviewFragment
        }
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        // A page the FragmentManager restored comes back here instead of from getItem, without
        // the loading callback.
        when (fragment) {
            is CategoriesListFragment -> {
                categoriesFragment = fragment
                fragment.loadingCallback = loadingStateCallbackInFragment
            }
            is ArticlesListFragment -> {
                articlesFragment = fragment
                fragment.loadingCallback = loadingStateCallbackInFragment
            }
            is ArticlePreviewFragment -> {
                articlePreviewFragment = fragment
                fragment.loadingCallback = loadingStateCallbackInFragment
            }
        }
        return fragment
    }

    /**
     * The list must be an ArrayList at runtime; any other List implementation throws
     * ClassCastException.
     */
    fun setCategories(categories: List<KnowledgeBaseModelEntity>) {
        categoriesFragment.showCategories(categories as ArrayList<KnowledgeBaseModelEntity>)
    }
    fun setArticles(articles: List<KnowledgeBaseModelEntity>) {
        articlesFragment.showArticles(articles as ArrayList<KnowledgeBaseModelEntity>)
    }
    fun showArticle(articleId: String) {
        articlePreviewFragment.articleId = articleId
        // Must be set before startShowArticle, which passes the fragment's appId to the presenter.
        articlePreviewFragment.appId = appId
        articlePreviewFragment.startShowArticle(articleId)
    }
    fun clearPreview() {
        articlePreviewFragment.clearWebView()
    }

    // Only the primary page's list scrolls nested; the other pages are switched off.
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        if (obj is Fragment) {
            val fragmentView = obj.view
            if (fragmentView != null) {
                // Each page's root view must be a ConstraintLayout, or this cast throws; only a
                // RecyclerView as its first child is toggled.
                val rv = (fragmentView as ConstraintLayout).getChildAt(0)
                if (rv != null && rv is RecyclerView) {
                    rv.isNestedScrollingEnabled = true
                }
                // Disables nested scrolling on every other page whose view exists, so only one
                // list is left enabled.
                for (i in 0 until count) {
                    if (i != position) {
                        val item = getItem(i)
                        val itemView = item.view
                        if (itemView != null) {
                            val rvView = (itemView as ConstraintLayout).getChildAt(0)
                            if (rvView != null && rvView is RecyclerView) {
                                rvView.isNestedScrollingEnabled = false
                            }
                        }
                    }
                }
                container.requestLayout()
            }
        }
    }
    fun setLoadingStateCallback(callback: LoadingStateCallback) {
        loadingStateCallback = callback
    }

    interface LoadingStateCallback {
        fun onResponse(state: StateLoading)
        enum class StateLoading { PROCESS, DONE }
    }
}
