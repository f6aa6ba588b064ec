/*
 * Adds an Observable extension that, for each upstream emission, subscribes to the repository's
 * templates for an app and emits them sorted.
 */
@file:JvmName("GetSavedRepliesUseCaseKt")
package io.zaldara.carrotquestchat.domain.use_cases.saved_replies

import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.db.Template
import io.zaldara.carrotquestchat.repository.AppRepository
import io.reactivex.Observable

/**
 * @param appId
 *  Saved replies for [appId]
 */
fun <T> Observable<T>.getSavedReplies(appId: String): Observable<ArrayList<Template>> {
    return Observable.defer {
        this.flatMap {
            AppRepository.getInstance().getObservableTemplates(appId)
                .doOnError {
                    Log.e("getSavedReplies", it.toString())

                    // doOnError only logs and starts a network load; the error still reaches the
                    // subscriber.
                    AppRepository.getInstance().loadTemplatesFromNetwork(appId)
                }
                .map { unsortedList ->
                    if (unsortedList.isEmpty()) return@map ArrayList<Template>(unsortedList)

                    val list = ArrayList<Template>(unsortedList)
                    // Two passes of a stable sort: id descending, then order descending, so items
                    // with equal order keep the higher id first. For example, (id1, order2), (id3,
                    // order1) and (id2, order2) end as id2, id1, id3.
                    list.sortWith(java.util.Comparator { t1, t2 -> t2.id.compareTo(t1.id) })
                    list.sortWith(java.util.Comparator { t1, t2 -> t2.order.compareTo(t1.order) })

                    return@map list
                }
        }
    }
}
