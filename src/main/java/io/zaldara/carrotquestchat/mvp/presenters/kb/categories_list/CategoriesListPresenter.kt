/*
 * Forwards a category tap to the view: it clears the current article list, disposes any stored
 * selection subscription, then asks the view to show the chosen category's articles.
 */
package io.zaldara.carrotquestchat.mvp.presenters.kb.categories_list

import io.zaldara.carrotquestchat.mvp.views.knowledge_base.categories_list.ICategoriesListView
import io.reactivex.disposables.Disposable

class CategoriesListPresenter (var view: ICategoriesListView?, val appId: String) {
    private var selectCategoryDisposable: Disposable? = null
    fun onSelectCategory(categoryId: String, categoryName: String) {
        view?.clearArticlesList()
        selectCategoryDisposable?.dispose()
        view?.startShowArticles(categoryId, categoryName)
    }

    fun onDestroy() {
            view = null
            selectCategoryDisposable?.dispose()
    }

}
