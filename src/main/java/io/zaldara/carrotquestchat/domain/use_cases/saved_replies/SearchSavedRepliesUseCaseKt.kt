/*
 * Adds an Observable extension that, each time the upstream emits, searches the server's saved
 * replies for an app and a text and converts the results into Template objects. The request runs
 * on the io scheduler and results are delivered on the Android main thread. flatMap merges
 * overlapping searches in the order their responses arrive.
 */
@file:JvmName("SearchSavedRepliesUseCaseKt")
package io.zaldara.carrotquestchat.domain.use_cases.saved_replies

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.db.Template
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @param appId
 *  Saved replies for [appId] matching [searchStr]
 */
fun <T> Observable<T>.searchSavedReplies(
    appId: String,
    searchStr: String
): Observable<ArrayList<Template>> {
    return Observable.defer {
        return@defer this.flatMap {
            CarrotApp.getInstance()
                .appComponent
                .carrotService
                .searchTemplates(
                    appId,
                    searchStr
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val list = ArrayList<Template>()
                    // Any status other than 200, missing data or an empty item list gives an empty
                    // list, not an error.
                    if (it.meta.status == 200 && it.data != null && it.data.items.isNotEmpty()) {
                        it.data.items.forEach {
                            val template = Template()
                            template.appId = it.app
                            // The response id is converted with toLong to fit Template.id.
                            template.id = it.id.toLong()
                            template.body = it.body
                            template.header = it.header
                            template.order = it.order
                            template.bodyHeadline = it.bodyHeadline
                            template.headerHeadline = it.headerHeadline

                            list.add(template)
                        }
                    }

                    return@map list
                }
                .doOnError { Log.e("searchSavedReplies", it.toString()) }
        }
    }
}
