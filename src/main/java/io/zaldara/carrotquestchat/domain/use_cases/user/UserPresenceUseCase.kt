/*
 * For each upstream item, asks the server to set the current account's presence on the IO
 * scheduler and keeps only the first response. A 200 response triggers an analytics event and
 * stores the presence on the local admin record and in the app preferences. The reported new
 * status is then mapped to a Presence, and any other status becomes a stream error.
 */
package io.zaldara.carrotquestchat.domain.use_cases.user

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.constants.Presence
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.sdk.Events
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

fun <T : Any> Observable<T>.setPresence(presence: Presence): Observable<Presence> {
    return Observable.defer {
        this.flatMap {
            CarrotApp.getInstance().appComponent.getCarrotService().changeStatusObservable(presence.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .take(1)
                .doOnError { Log.ex(it) }
                .doOnNext {
                    // Local state changes only after the server confirms the change, so a failed
                    // request leaves the stored admin and app settings as they were.
                    if (it.meta.status == 200) {
                        try {
                            val map = HashMap<String, String>()
                            map.put("Статус", presence.name)
                            Events.getInstance().track(
                                "Mobile настройки - изменил статус",
                                CarrotApp.getInstance().getAppId(),
                                map
                            )

                            val adminId = CarrotApp.getInstance().appComponent.getApp().accountModel.id
                            val adminRepository = CarrotApp.getInstance().appComponent.getAdminRepository()
                            var admin = adminRepository.getBy(adminId)
                            // If no record is stored for the current account id, neither the admin
                            // nor the app preference is updated.
                            if (admin != null) {
                                admin.presence = presence.toString()
                                adminRepository.update(admin)
                                val appRepository = CarrotApp.getInstance().appComponent.getAppRepository()
                                val appPojo = CarrotApp.getInstance().getApp()
                                if (appRepository != null) {
                                    appPojo.app.prefPresence = presence
                                    appRepository.updateApp(appPojo.app)
                                }
                            }
                        } catch (e: Exception) {
                            // Failures while tracking or saving locally are only logged, so the
                            // response still reaches the mapping step below.
                            Log.e("setPresence error", e.toString())
                        }
                    }
                }
                .map {
                    if (it.meta.status == 200) {
                        // The server's reported value decides the result, not the requested one,
                        // and matching ignores case: "ONLINE" maps to ONLINE, and any other text
                        // fails the stream.
                        val newPresence = when (it.data.new.toLowerCase()) {
                            "online" -> Presence.ONLINE
                            "offline" -> Presence.OFFLINE
                            else -> throw Exception("Wrong new STATUS = ${it.data.new}")
                        }
                        newPresence
                    } else {
                        Log.ex(Exception("setPresence error: ${it.meta.error ?: it.meta.status}"))
                        throw Exception("response = $it")
                    }
                }
        }
    }
}
