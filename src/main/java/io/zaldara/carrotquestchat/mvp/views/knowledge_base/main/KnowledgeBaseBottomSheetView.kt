/*
 * Moxy view for a knowledge base bottom sheet that pages between categories, articles and a single
 * article. Its callbacks cover paging and scrolling, the progress bar, errors, the toolbar title
 * and back icon, search history, and sending a chosen article by id, name and optional
 * description.
 */
package io.zaldara.carrotquestchat.mvp.views.knowledge_base.main

import android.content.Context

import com.arellomobile.mvp.MvpView

import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity

import java.util.ArrayList

interface KnowledgeBaseBottomSheetView : MvpView {
    fun showCategoriesList(categoriesList: List<KnowledgeBaseModelEntity>)
    fun showArticle(id: String, description: String?, content: String?)
    fun showError()
    fun sendArticle(articleId: String, articleName: String, articleDesc: String?)
    fun close()
    fun changeProgressBarVisibility(isShowProgress: Boolean)
    fun scrollToPosition(position: Int)
    fun openPage(pageNumber: Int)
    fun showArticlesList(articleList: List<KnowledgeBaseModelEntity>)
    fun hideError()
    fun updateTitleText(title: String)
    /**
     * The return is nullable, so a presenter must handle the case where no Context is available.
     */
    fun getContext(): Context?
    fun setDefaultTitleText()
    fun updateToolbarInCategory(categoryName: String)
    fun updateBackButtonImage(resId: Int)
    fun showSearchError()
    fun clearArticlesList()
    fun updateToolbarStartPosition()
    fun hideSearchHistory()
    fun showSearchHistory(history: ArrayList<String>)
    fun scrollToTop()
}
