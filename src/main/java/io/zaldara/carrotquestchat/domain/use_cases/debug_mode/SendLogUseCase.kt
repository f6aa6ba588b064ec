/*
 * Sends a log of type "firebase" with the account id added to the given JSON, once for each
 * upstream item, and emits the status the server returns.
 */
package io.zaldara.carrotquestchat.domain.use_cases.debug_mode

import com.google.gson.JsonObject
import io.zaldara.carrotquestchat.HttpData
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.reactivex.Observable

private val TAG = "sendLogForFirebase"

/**
 *  Отправляет данные об аппе на сервер
 */
fun <T> Observable<T>.sendLogForFirebase(message: String, data: JsonObject): Observable<Int> {
    // Runs when the operator is built, not on each subscription, and changes the caller's
    // JsonObject.
    data.addProperty("django_user_id", HttpData.getInstance().account.id)
    return Observable.defer {
        flatMap {
            CarrotApp.getInstance().appComponent.carrotService
                .sendLog("firebase", message, data.toString())
                .doOnNext { Log.d(TAG, it.status.toString()) }
                .doOnError { Log.e(TAG, it.message, Exception(it)) }
                .map { it.status }
        }
    }
}
