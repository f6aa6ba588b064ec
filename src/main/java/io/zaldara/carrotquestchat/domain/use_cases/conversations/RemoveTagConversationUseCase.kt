/*
 * removeTag deletes each emitted tag on the server, logs an analytics event and emits a rebuilt
 * tag record; deleteTagFromConversation clears that tag from stored dialogs, deletes the app's
 * dialogs and re-emits items unchanged.
 */
package io.zaldara.carrotquestchat.domain.use_cases.conversations

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.db.AppDialogTag
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse
import io.reactivex.Observable

fun Observable<AppDialogTag>.removeTag(): Observable<AppDialogTag> {
    return Observable.defer {
        flatMap {
            val tagName = it.name
            val appId = CarrotApp.getInstance().appComponent.app.appId
            // doOnNext runs before the status check, so the event is tracked for every reply,
            // failed ones included.
            CarrotApp.getInstance().appComponent.carrotService.removeDialogTag(appId, it.name).doOnNext {
                val params = HashMap<String, String>()
                params["название тега"] = tagName
                Events
                    .getInstance()
                    .track("Mobile диалоги - удалил тег", appId, params)
            }.map { response: NetworkResponse -> if (response.meta.status == 200)
                AppDialogTag(appId,it.name,null,null,System.currentTimeMillis()) else throw Throwable("error removeTag($tagName)") }
        }
    }
}

fun <T: Any> Observable<T>.deleteTagFromConversation(tag: AppDialogTag): Observable<T> {
    return Observable.defer {
        flatMap {
            val appId = CarrotApp.getInstance().appComponent.app.appId
            CarrotApp.getInstance().appComponent.dialogRepository.removeTagFromDialogs(appId, tag.name)
            CarrotApp.getInstance().appComponent.dialogRepository.deleteDialogs(appId)
            Observable.just(it)
        }
    }
}
