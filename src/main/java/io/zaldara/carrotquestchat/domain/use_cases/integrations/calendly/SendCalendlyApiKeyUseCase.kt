/*
 * Posts a Calendly API key for each upstream emission and reports the outcome as a
 * NetworkOperationResult wrapped in Result. On a meta status of 200, the returned integration data
 * is stored through IntegrationsRepository before the result is emitted.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.calendly

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.entities.NetworkOperationResult
import io.zaldara.carrotquestchat.http.models.integrations.PostIntegrationResponse
import io.zaldara.carrotquestchat.repository.IntegrationsRepository
import io.reactivex.Observable
import io.reactivex.Observable.defer
import kotlin.Result
import retrofit2.HttpException

fun <T> Observable<T>.sendCalendlyApiKey(key: String): Observable<Result<NetworkOperationResult>> =
    defer {
        flatMap {
            CarrotApp.getInstance().appComponent.carrotService.sendCalendlyApiKey(key)
                .map { x: PostIntegrationResponse ->
                    if (x.meta?.status == 200) {
                        IntegrationsRepository.getInstance()
                            .saveDjangoUserIntegration(x.data)
                    }
                    Result.success(
                        NetworkOperationResult(
                            code = x.meta?.status ?: 100,
                            body = x.data?.toString(),
                            error = x.meta?.error,
                            errorBody = x.meta?.errorMessage
                        )
                    )
                }
                .onErrorReturn {
                    // HTTP errors still count as success so callers can read the code; for
                    // example, HTTP 401 gives code 401, error "401" and an empty body, while other
                    // exceptions become Result.failure.
                    if (it is HttpException) {
                        Result.success(
                            NetworkOperationResult(
                                code = it.code(),
                                body = "",
                                error = it.code().toString(),
                                errorBody = it.message()
                            )
                        )
                    } else {
                        Result.failure(it)
                    }
                }
        }
    }
