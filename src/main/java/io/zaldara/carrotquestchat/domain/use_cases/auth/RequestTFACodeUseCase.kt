/*
 * After the upstream Single succeeds, its value is dropped and a two-factor code request with the
 * token runs on the io scheduler; the reply is mapped to its data's retryAfter value.
 */
package io.zaldara.carrotquestchat.domain.use_cases.auth

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.http.models.auth.TFACodeResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

fun <T> Single<T>.requestTFACode(token: String): Single<Int> {
    return Single.defer {
        flatMap {
            CarrotApp
                .getInstance()
                .appComponent
                .carrotService
                .requestTFAuthCode(token)
                .map { response: TFACodeResponse ->
                   response.data?.retryAfter
                }
                .doOnError {

                }.subscribeOn(Schedulers.io())
        }
    }
}
