/*
 * Once the upstream Single succeeds, sends the token and code for two-factor verification on the
 * io scheduler and builds an AccountModel from the reply.
 */
package io.zaldara.carrotquestchat.domain.use_cases.auth

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.models.AccountModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

fun <T> Single<T>.sendTFACode(token: String, code: String): Single<AccountModel> {
    return Single.defer {
        flatMap {
            CarrotApp
                .getInstance()
                .appComponent
                .carrotService
                .sendTwoFactorAuthCode(token, code)
                .map {
                    // The reply is parsed as JSON text and the value under data is read with
                    // getString; an absent key throws JSONException, which ends the Single with an
                    // error.
                    val json = JSONObject(it)
                    return@map AccountModel(json.getString("data"))
                }
                .doOnError {

                }.subscribeOn(Schedulers.io())
        }
    }
}
