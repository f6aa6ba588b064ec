/*
 * Holds two account-deletion steps, and each runs once for every upstream item. getForbiddenApps
 * asks the server whether the admin may delete the account and emits the names of the apps that
 * block it, or an empty list when deletion is allowed. A 400 reply is also parsed for that answer.
 * deleteAccount sends the deletion with the password and emits whether the status was 200.
 */
package io.zaldara.carrotquestchat.domain.use_cases.profile

import com.google.gson.Gson
import com.google.gson.JsonElement
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.http.models.account.CheckCanDeleteAccountData
import io.reactivex.Observable
import io.reactivex.Observable.defer
import retrofit2.HttpException

fun <T>  Observable<T>.getForbiddenApps(adminId: String): Observable<List<String>?> {
    return defer {
        flatMap {
            CarrotApp.getInstance().appComponent.getCarrotService()
                .checkCanDeleteAccount(adminId)
                .toObservable()
                .map { t ->
                    if (t.meta == null || t.meta?.status != 200) {
                        throw Exception("wrong response")
                    }
                    // An empty list means deletion is allowed. Null is emitted when data or its
                    // forbiddenApps list is absent.
                    if (t.data != null && t.data!!.allow) {
                        arrayListOf<String>()
                    } else {
                        t.data?.forbiddenApps?.map { it.name }
                    }
                }
                .onErrorReturn { t ->
                    // A 400 response may still carry the check result inside meta.error_message
                    if (t is HttpException && t.code() == 400) {
                        // A missing or empty error body skips parsing and falls through to the
                        // final rethrow.
                        val responseBody = t.response()?.errorBody()?.string()
                        try {
                            if (responseBody != null && responseBody.length > 0) {
                                val element = Gson().fromJson(responseBody, JsonElement::class.java)
                                // The body is used only when meta.error_message is itself a JSON
                                // object. For example, if error_message is a plain string, the
                                // original HttpException is rethrown.
                                if (element.isJsonObject
                                    && element.asJsonObject.has("meta")
                                    && element.asJsonObject["meta"].isJsonObject
                                    && element.asJsonObject["meta"].asJsonObject.has("error_message")
                                    && element.asJsonObject["meta"].asJsonObject["error_message"].isJsonObject
                                ) {
                                    // The object is read as CheckCanDeleteAccountData, so allow
                                    // and forbiddenApps decide the result in the same way as on
                                    // the success path.
                                    val data = Gson().fromJson(
                                        element.asJsonObject["meta"].asJsonObject["error_message"].asJsonObject,
                                        CheckCanDeleteAccountData::class.java
                                    )
                                    if (data.allow) {
                                        return@onErrorReturn arrayListOf<String>()
                                    } else {
                                        return@onErrorReturn data.forbiddenApps.map { it.name }
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            // If parsing fails, the original HTTP error is rethrown instead of the
                            // parse error.
                            throw t
                        }
                    }
                    // Every other error, including any status other than 400, reaches the
                    // subscriber unchanged.
                    throw t
                }
        }
    }
}

/**
 * A status other than 200 emits false instead of an error. Errors raised by the request itself
 * still propagate.
 */
fun <T>  Observable<T>.deleteAccount(adminId: String, password: String): Observable<Boolean> {
    return defer {
        flatMap {
            CarrotApp.getInstance().appComponent.getCarrotService()
                .deleteAccount(adminId, password)
                .toObservable()
                .map { t ->
                    t.status == 200
                }
        }
    }
}
