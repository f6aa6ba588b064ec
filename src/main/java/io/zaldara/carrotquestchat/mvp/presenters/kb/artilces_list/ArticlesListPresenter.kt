/*
 * Forwards an article tap to the attached view, and on destroy detaches that view and disposes the
 * presenter's composite disposable.
 */
package io.zaldara.carrotquestchat.mvp.presenters.kb.artilces_list

import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity
import io.zaldara.carrotquestchat.mvp.views.knowledge_base.artilces_list.IArticlesListView
import io.reactivex.disposables.CompositeDisposable

class ArticlesListPresenter (var view: IArticlesListView?,  val appId: String) {

    fun onSelectArticle(article: KnowledgeBaseModelEntity) {
        view?.openArticle(article)

    }

    private val compositeDisposable = CompositeDisposable()

    fun onDestroy() {
        view = null
        compositeDisposable.dispose()
    }
}
