/*
 * Deletes an integration on the server and, on status 200, also removes it from
 * IntegrationsRepository.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.repository.IntegrationsRepository
import io.reactivex.Observable

fun <T : Any?> Observable<T>.removeDgangoUserIntegration(integrationId: String): Observable<Result<Boolean>> = Observable.defer {
    flatMap {
        CarrotApp.getInstance().appComponent.carrotService.removeDjangoUserIntegration(integrationId)
            .doOnNext {
                if (it.status == 200) {
                    IntegrationsRepository.getInstance().removeDjangoUserIntegration(integrationId)
                }
            }
            .map {
                // The Result is always a success: it holds true only for status 200, and any error
                // is also reported as false.
                Result.success(it.status == 200)
            }
            .onErrorReturn {
                Result.success(false)
            }
    }
}
