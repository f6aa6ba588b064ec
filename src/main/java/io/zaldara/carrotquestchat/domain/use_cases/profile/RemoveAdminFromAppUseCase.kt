/*
 * For each upstream item, asks the server to remove the admin from the app and emits true only
 * when the status is 200. Errors from the request pass through as errors.
 */
package io.zaldara.carrotquestchat.domain.use_cases.profile

import io.zaldara.carrotquestchat.app.CarrotApp
import io.reactivex.Observable
import io.reactivex.Observable.defer

fun <T>  Observable<T>.removeAdminFromApp(appId: String, adminId: String): Observable<Boolean> {
    return defer {
        flatMap {
            CarrotApp.getInstance().appComponent.getCarrotService()
                .removeAdminFromApp(appId, adminId)
                .toObservable()
                .map { t ->
                    t.status == 200
                }
        }
    }
}
