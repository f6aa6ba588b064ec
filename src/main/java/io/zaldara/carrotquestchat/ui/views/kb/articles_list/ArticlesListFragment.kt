/*
 * Hosts the knowledge-base article list page. It builds an ArticlesListPresenter for the app id
 * and an ArticlesListAdapter that shares that presenter, then shows the entries in a RecyclerView.
 * The presenter reports back through IArticlesListView. showArticles diffs the incoming entries
 * against the adapter's current ones and applies only the changes. openArticle passes a selection
 * to the host activity's presenter and reports a loading state to the pager callback. onAttach
 * requires the host to be a KnowledgeBaseBottomSheetActivity.
 */
package io.zaldara.carrotquestchat.ui.views.kb.articles_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity
import io.zaldara.carrotquestchat.mvp.presenters.kb.artilces_list.ArticlesListPresenter
import io.zaldara.carrotquestchat.mvp.presenters.kb.main.KnowledgeBaseBottomSheetPresenter
import io.zaldara.carrotquestchat.mvp.views.knowledge_base.artilces_list.IArticlesListView
import io.zaldara.carrotquestchat.ui.activities.KnowledgeBaseBottomSheetActivity
import io.zaldara.carrotquestchat.ui.views.kb.KbPagerAdapter

class ArticlesListFragment: Fragment(), IArticlesListView {

    /**
     * Kept in the arguments that getNewInstance sets, so a fragment the system recreates has it when
     * onCreate builds the presenter with it.
     */
    private val appId get() = arguments?.getString(APP_ID_ARG) ?: ""

    private lateinit var recyclerView: RecyclerView
    /**
     * Created in onCreate, not onCreateView, so the same adapter and its entries are reused when
     * only the view is rebuilt.
     */
    private var adapter: ArticlesListAdapter? = null
    private lateinit var presenter: ArticlesListPresenter

    private var mainPresenter: KnowledgeBaseBottomSheetPresenter? = null
    /**
     * Not stored in the arguments, so after the system recreates the fragment it stays null unless
     * it is set again from outside.
     */
    var loadingCallback: KbPagerAdapter.LoadingStateCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException under any other host. It also overwrites the
        // mainPresenter that getNewInstance set.
        mainPresenter = (context as KnowledgeBaseBottomSheetActivity).presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = ArticlesListPresenter(this, appId)
        val items = arrayListOf<KnowledgeBaseModelEntity>()
        adapter = ArticlesListAdapter(items, presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated without a parent, so the layout params of the layout's root element are not
        // applied.
        val mView = inflater.inflate(R.layout.kb_items_page_layout, null)

        recyclerView = mView.findViewById<View>(R.id.list_items_rv) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        return mView
    }

    override fun showArticles(articles: ArrayList<KnowledgeBaseModelEntity>) {
        if (adapter!= null) {
            // The diff must be computed before items is changed, because these callbacks read
            // adapter.items as the old list.
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return adapter?.items?.size ?: 0
                }

                override fun getNewListSize(): Int {
                    return articles.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // The elvis operator binds tighter than ==, so this compares the old id, or
                    // the empty string, with the new id.
                    return adapter?.items?.get(oldItemPosition)?.id ?: "" == articles[newItemPosition].id
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Uses the entity's equals to decide whether a row that stays in the list must
                    // be rebound.
                    return adapter?.items?.get(oldItemPosition) == articles[newItemPosition]
                }
            })

            adapter?.items?.apply {
                // The layout manager's state is saved before the update and restored after
                // dispatch, so the list keeps its scroll position.
                val oldState = recyclerView.layoutManager!!.onSaveInstanceState()

                adapter?.items?.clear()
                adapter?.items?.addAll(articles)

                // Sends separate insert, remove, move and change notifications, so only the
                // affected rows animate and rebind.
                diffResult.dispatchUpdatesTo(adapter!!)

                recyclerView.layoutManager!!.onRestoreInstanceState(oldState)
            }
        }
    }

    override fun showSearchError() {

    }

    override fun showError() {

    }

    /**
     * Both calls are skipped when their field is null.
     */
    override fun openArticle(article: KnowledgeBaseModelEntity) {
        mainPresenter?.onSelectArticle(article)
        loadingCallback?.onResponse(KbPagerAdapter.LoadingStateCallback.StateLoading.PROCESS)
    }

    override fun onDestroy() {
        // presenter is always initialized here, because onDestroy follows onCreate, which sets it.
        presenter.onDestroy()
        super.onDestroy()
    }


    companion object {
        /**
         * Use this instead of the constructor: appId goes into the arguments; mainPresenter is set
         * here and taken again from the host activity when the fragment is attached.
         */
        fun getNewInstance(appId: String, mainPresenter: KnowledgeBaseBottomSheetPresenter, loadingCallback: KbPagerAdapter.LoadingStateCallback?): ArticlesListFragment {
            val fragment = ArticlesListFragment()
            fragment.mainPresenter = mainPresenter
            fragment.arguments = Bundle().apply { putString(APP_ID_ARG, appId) }
            fragment.loadingCallback = loadingCallback
            return fragment
        }
        /**
         * The Bundle key that getNewInstance writes and appId reads.
         */
        const val APP_ID_ARG = "arg_app_id"
    }

}
