/*
 * Hosts the knowledge-base category list page. It builds a CategoriesListPresenter and an adapter
 * in onCreate, then attaches the adapter to a RecyclerView in onCreateView. The presenter reports
 * back through the ICategoriesListView methods. Loading is signalled to loadingCallback as
 * PROCESS, then DONE once categories are applied. Choosing a category goes from adapter to
 * presenter to startShowArticles, which hands it to the host activity's presenter taken in
 * onAttach.
 */
package io.zaldara.carrotquestchat.ui.views.kb.categories_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity
import io.zaldara.carrotquestchat.mvp.presenters.kb.categories_list.CategoriesListPresenter
import io.zaldara.carrotquestchat.mvp.presenters.kb.main.KnowledgeBaseBottomSheetPresenter
import io.zaldara.carrotquestchat.mvp.views.knowledge_base.categories_list.ICategoriesListView
import io.zaldara.carrotquestchat.ui.activities.KnowledgeBaseBottomSheetActivity
import io.zaldara.carrotquestchat.ui.views.kb.KbPagerAdapter.LoadingStateCallback

class CategoriesListFragment : Fragment(), ICategoriesListView {

    /**
     * Held by the fragment rather than the view, so a recreated view reattaches the same adapter
     * with its items.
     */
    private var adapter: CategoriesListAdapter? = null
    private var mainPresenter: KnowledgeBaseBottomSheetPresenter? = null
    private lateinit var presenter: CategoriesListPresenter
    /**
     * appId lives in the arguments and mainPresenter is the host activity's, taken on attach, so a
     * fragment the system recreates has both.
     */
    private val appId get() = arguments?.getString(APP_ID_ARG) ?: ""
    /**
     * This is set only by getNewInstance and may be null, so every use is null-safe.
     */
    var loadingCallback: LoadingStateCallback? = null

    override fun showError() {

    }

    /**
     * A list that arrives before onCreate has created the adapter is dropped, and DONE is then not
     * reported.
     */
    override fun showCategories(items: ArrayList<KnowledgeBaseModelEntity>) {
        if (adapter != null) {
            adapter?.setNewList(items)
            loadingCallback?.onResponse(LoadingStateCallback.StateLoading.DONE)
        }
    }

    override fun startShowArticles(categoryId: String, categoryName: String) {
        // PROCESS is reported before the host presenter is asked to load the chosen category's
        // articles.
        loadingCallback?.onResponse(LoadingStateCallback.StateLoading.PROCESS)
        mainPresenter?.onSelectCategory(categoryId, categoryName)
    }

    override fun showCategoryListEmptyError() {

    }

    override fun showCategoryListLoadError() {

    }

    override fun clearArticlesList() {
        mainPresenter?.clearArticlesList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a KnowledgeBaseBottomSheetActivity, or the cast throws. This replaces
        // any presenter set by getNewInstance.
        mainPresenter = (context as KnowledgeBaseBottomSheetActivity).presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before the adapter, because the adapter forwards clicks to it.
        presenter = CategoriesListPresenter(this, appId)
        adapter = CategoriesListAdapter(ArrayList(), presenter)
        loadingCallback?.onResponse(LoadingStateCallback.StateLoading.PROCESS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.kb_items_page_layout, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list_items_rv)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        return view
    }

    override fun onDestroy() {
        // Releases the presenter only when the fragment itself is destroyed, not when its view is.
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * appId goes into the arguments Bundle, while mainPresenter and loadingCallback are set
         * directly as fields.
         */
        fun getNewInstance(appId: String, mainPresenter: KnowledgeBaseBottomSheetPresenter, loadingCallback: LoadingStateCallback?): CategoriesListFragment {
            val fragment = CategoriesListFragment()
            fragment.arguments = Bundle().apply { putString(APP_ID_ARG, appId) }
            fragment.mainPresenter = mainPresenter
            fragment.loadingCallback = loadingCallback
            return fragment
        }
        const val APP_ID_ARG = "arg_page_number"
    }
}
