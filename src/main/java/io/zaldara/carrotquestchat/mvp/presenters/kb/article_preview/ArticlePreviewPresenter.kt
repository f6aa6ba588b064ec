/*
 * Loads a knowledge-base article for a preview and passes its content and description to the view.
 * When no article id is given, it shows a blank page instead. Fetches run on the io scheduler and
 * reach the view on the main thread. onDestroy drops the view and disposes any pending fetch.
 */
package io.zaldara.carrotquestchat.mvp.presenters.kb.article_preview

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.mvp.views.knowledge_base.article_preview.IArticlePreviewView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ArticlePreviewPresenter(var view: IArticlePreviewView?) {
    private val compositeDisposable = CompositeDisposable()


    fun onCreate() {

    }

    fun onShow(articleId: String, appId: String) {
        if (articleId.isNotEmpty()) {
            // Only the first emission is taken, and it is held for 200 ms before it reaches the
            // view. The view is updated in doOnNext, so the success callback in subscribe is
            // empty.
            compositeDisposable.add(
                CarrotApp.getInstance().getAppComponent().carrotService.getArticleKb(
                    appId,
                    articleId
                ).subscribeOn(Schedulers.io())
                    .take(1)
                    .delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        Log.i("KnowledgeBaseBottomSheetPresenter", articleId)
                        view?.showArticle(
                            it.content,
                            it.description
                        )
                    }.subscribe({
                    }, {
                        Log.e("KnowledgeBaseBottomSheetPresenter", it.toString())
                        view?.showError()
                    })
            )
        } else {
            // An empty id loads a blank page with an empty description, and no fetch is made.
            view?.showArticle("about:blank", "")
        }
    }

    fun onDestroy() {
        view = null
        compositeDisposable.dispose()
    }
}
