/*
 * Wraps the integration network calls as Observable operators: each upstream item triggers a
 * request on the io scheduler. The response is either cached in IntegrationsRepository and reduced
 * to a success flag, or mapped into DjangoUserIntegration records. Request errors become values
 * (false or a failed Result), so callers get an item instead of onError.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegration
import io.zaldara.carrotquestchat.http.models.integrations.FullAppIntegrationsResponse
import io.zaldara.carrotquestchat.http.models.integrations.IntegrationsResponse
import io.zaldara.carrotquestchat.repository.IntegrationsRepository
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Deferring attaches flatMap to the receiver only at subscription. The response is saved before
 * its status is checked: meta status 200 gives true, and any other or null status gives false.
 */
fun <T : Any?> Observable<T>.loadIntegrations(djangoUserId: String): Observable<Boolean> = Observable.defer {
    flatMap {
        CarrotApp.getInstance().appComponent.carrotService.getIntegrations(djangoUserId)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .doOnNext { res: IntegrationsResponse -> IntegrationsRepository.getInstance().saveIntegrations(res) }
            .map { it.meta?.status == 200 }
            .onErrorReturn { t ->
                Log.e(".getIntegrations($djangoUserId)", t)
                false
            }
    }
}

/**
 * Same flow as loadIntegrations, but keyed by appId and stored through saveFullAppIntegrations.
 */
fun <T : Any?> Observable<T>.loadFullAppIntegrations(appId: String): Observable<Boolean> = Observable.defer {
    flatMap {
        CarrotApp.getInstance().appComponent.carrotService.getFullAppIntegrations(appId)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .doOnNext { res: FullAppIntegrationsResponse -> IntegrationsRepository.getInstance().saveFullAppIntegrations(res) }
            .map { it.meta?.status == 200 }
            .onErrorReturn { t ->
                Log.e(".getFullAppIntegrations($appId)", t)
                false
            }
    }
}

/**
 * Builds new DjangoUserIntegration objects without touching the repository. A non-200 status or
 * null data fails with the status in the message, e.g. "Error code = 403", or "Error code = null"
 * when meta is missing.
 */
fun <T : Any> Observable<T>.getDjangoUserIntegrationsFromNet(djangoUserId: String): Observable<Result<ArrayList<DjangoUserIntegration>>> =
    Observable.defer {
        flatMap {
            CarrotApp.getInstance().appComponent.carrotService.getIntegrations(djangoUserId)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map { res ->
                    if (res.meta?.status == 200 && res.data != null) {
                        val list = ArrayList<DjangoUserIntegration>()
                        // A null djangoUserIntegrations makes the !! throw inside map, and
                        // onErrorReturn below turns that exception into Result.failure.
                        res.data!!.djangoUserIntegrations!!.forEach {
                            list.add(
                                DjangoUserIntegration(
                                    id = it.id,
                                    type = it.type,
                                    created = it.created,
                                    djangoUserId = it.djangoUserId
                                )
                            )
                        }

                        Result.success(list)
                    } else Result.failure(Exception("Error code = ${res.meta?.status}"))
                }.onErrorReturn {
                    Log.e(".getDjangoUserIntegrationsFromNet($djangoUserId)", it)
                    // HTTP errors keep their code and message in a DjangoUserIntegrationsError;
                    // other throwables, such as IO failures, are wrapped unchanged.
                    if (it is HttpException) Result.failure(
                        DjangoUserIntegrationsError(
                            code = it.code(),
                            mess = it.message()
                        )
                    )
                    else Result.failure(it)
                }
        }
    }
