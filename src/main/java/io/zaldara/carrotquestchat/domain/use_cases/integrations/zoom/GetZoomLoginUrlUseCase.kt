/*
 * Gets a Zoom login URL for an app and extracts its redirect part. getZoomLoginUrl takes the first
 * "zoom" integration in each emitted list, asks the carrot service for a URL and wraps the outcome
 * in Result. getRedirectUrl then keeps the text after "redirect_uri=". Errors never end the
 * stream, because they become Result values.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegration
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.reactivex.Observable
import kotlin.Result

fun Observable<List<FullAppIntegration>>.getZoomLoginUrl(appId: String): Observable<Result<String>> = Observable.defer {
    flatMap {
        val integration = it.firstOrNull { integration -> integration.type == "zoom" }

        if (it.isNotEmpty() && integration != null) {
            CarrotApp.getInstance().appComponent.carrotService.getZoomLoginUrl(
                appId, integration.id.toString()
            ).doOnError {
                Log.e("getZoomLoginUrl()", it)
            }.map {
                Result.success(it.data.url)
            }.onErrorReturn {
                Result.failure(it)
            }
        } else {
            Observable.just(Result.failure(Exception("Hasn't ZOOM integration")))
        }
    }
}

fun Observable<Result<String>>.getRedirectUrl(): Observable<Result<String>> = Observable.defer {
    flatMap { resUri ->
        val uriStr = resUri.getOrNull()
        val index = uriStr?.indexOf("redirect_uri=")
        // Everything after the first "redirect_uri=" is kept, including later parameters, so
        // "a?redirect_uri=b&c=d" gives "b&c=d".
        if (uriStr != null && index != null && index >= 0) {
            // skip past "redirect_uri=" (13 characters)
            Observable.just(Result.success(uriStr.substring(index + 13)))
        } else {
            // A failed input Result and a URL without the parameter both become a success holding
            // an empty string.
            Observable.just(Result.success(""))
        }
    }
}
