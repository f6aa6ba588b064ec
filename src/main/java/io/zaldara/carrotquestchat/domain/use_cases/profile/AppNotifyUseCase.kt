/*
 * For each upstream item, sets one notification flag on the locally stored app, saves the app, and
 * sends the same setting to the server. It then emits whether the server answered with status 200.
 */
package io.zaldara.carrotquestchat.domain.use_cases.profile

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.repository.AppRepository
import io.reactivex.Observable
import io.reactivex.Observable.defer

fun <T> Observable<T>.setAppNotify(
    appId: String,
    key: String,
    isOn: Boolean
): Observable<Boolean> {
    return defer {
        flatMap {
            val app = AppRepository.getInstance().getApp(appId)
                ?: return@flatMap Observable.just(false)
            // Any other key changes no flag, but the app is still saved and the request is still
            // sent.
            when (key) {
                "notification_push_assigned_me" -> app.app.notifyAssignedToMe = isOn
                "notification_push_assigned_nobody" -> app.app.notifyUnassigned = isOn
                "notification_push_assigned_other_admin" -> app.app.notifyAssignedToAnother = isOn
            }
            AppRepository.getInstance().updateApp(app.app)
            CarrotApp.getInstance().appComponent.getCarrotService()
                .changeAlert(app.app.id, key, isOn).map { t -> t.status == 200 }
        }
    }
}
