/*
 * Sends a Zoom authorization code to the carrot service once per upstream item, ignoring the
 * item's value. The reply becomes a NetworkOperationResult.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.entities.NetworkOperationResult
import io.zaldara.carrotquestchat.repository.IntegrationsRepository
import io.reactivex.Observable
import kotlin.Result
import retrofit2.HttpException

fun <T> Observable<T>.sendZoomCode(code: String): Observable<Result<NetworkOperationResult>> = Observable.defer {
    flatMap {
        CarrotApp.getInstance().appComponent.carrotService.sendZoomCode(code).map {
            // Only a 200 status stores the returned integration through IntegrationsRepository.
            // The result is built either way, with status 100 when meta is missing.
            if (it.meta?.status == 200) {
                IntegrationsRepository.getInstance().saveDjangoUserIntegration(it.data)
            }
            Result.success(NetworkOperationResult(
                it.meta?.status ?: 100,
                it.data?.toString(),
                it.meta?.error,
                it.meta?.errorMessage
            ))
        }.onErrorReturn {
            // An HTTP error becomes a success whose status and error both carry the HTTP code, for
            // example 401 and "401", with empty data. Any other error becomes Result.failure.
            if (it is HttpException) {
                Result.success(NetworkOperationResult(
                    it.code(),
                    "",
                    it.code().toString(),
                    it.message()
                ))
            } else {
                Result.failure(it)
            }
        }
    }
}
