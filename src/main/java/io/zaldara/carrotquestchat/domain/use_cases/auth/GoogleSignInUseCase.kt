/*
 * Exchanges an auth code for Google sign-in data after the upstream Single succeeds, ignoring its
 * value; defer rebuilds the chain per subscription and the request runs on the io scheduler.
 */
package io.zaldara.carrotquestchat.domain.use_cases.auth

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.http.models.auth.GoogleAuthData
import io.zaldara.carrotquestchat.http.models.auth.GoogleAuthResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

fun <T> Single<T>.googleSignIn(code: String): Single<GoogleAuthData> {
    return Single.defer {
        flatMap {
            CarrotApp
                .getInstance()
                .appComponent
                .carrotService
                .googleAuthorization(code)
                .map { response: GoogleAuthResponse ->
                    if (response.meta != null && response.meta!!.status == 200) {
                        return@map response.data
                    }
                    throw IllegalStateException("Google authorization failed")
                }
                .doOnError {

                }.subscribeOn(Schedulers.io())
        }
    }
}
