/*
 * Fetches the user's signature for a conversation. Each upstream item first resolves the user's
 * integrations, then passes the Calendly integration id to getSignatures and wraps the answer in a
 * Result.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.entities.SignatureEntity
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.reactivex.Observable

fun <T : Any> Observable<T>.loadSignature(userId: String, conversationId: String): Observable<Result<SignatureEntity>> =
    Observable.defer {
        flatMap {
            Observable.just(it).getDjangoUserIntegrations().flatMap { integrations ->
                // Without a Calendly integration the literal "null" id is sent
                val id = integrations.firstOrNull { it.type == "calendly" }?.id ?: "null"
                CarrotApp.getInstance().appComponent.carrotService.getSignatures(
                    userId, id, conversationId
                ).doOnError { Log.e("getSignatures()", it) }.map { response ->
                    if (response.meta.status == 200 && response.data.userSignature.isNotEmpty()) {
                        Result.success(SignatureEntity(response.data.userSignature))
                    } else {
                        Result.failure(Exception())
                    }
                }
            }
        }
    }
