/*
 * Sends a Calendly API key typed by the user and drives the key entry screen through the view. It
 * locks the input behind a loader, waits for both the server reply and a minimum delay, then maps
 * the reply code to success, wrong key or network error. onCreate must run before appendKey, since
 * the request is only subscribed when the disposable container exists.
 */
package io.zaldara.carrotquestchat.mvp.presenters.calendly

import io.zaldara.carrotquestchat.domain.entities.NetworkOperationResult
import io.zaldara.carrotquestchat.domain.use_cases.integrations.calendly.sendCalendlyApiKey
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyEnterKeyView
import io.zaldara.carrotquestchat.sdk.Events
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class CalendlyEnterKeyPresenter(
    var view: ICalendlyEnterKeyView?
) {
    /**
     * Null until onCreate. Each onCreate disposes the previous container, cancelling any request
     * still pending, and starts a fresh one.
     */
    private var compositeDisposable: CompositeDisposable? = null

    fun onCreate() {
        compositeDisposable?.dispose()
        compositeDisposable = CompositeDisposable()
    }

    fun detachView() {
        view = null
    }

    fun appendKey(key: String, appId: String) {
        if (key.isNotEmpty()) {
            val processStarted = Observable.just(true)
            val contentObservable = processStarted.sendCalendlyApiKey(key)

            // keeps the loader visible for at least 1.5 seconds
            val timerObservable = Observable.just(true).delay(
                1500L, TimeUnit.MILLISECONDS
            )

            // zip emits only once both sources have emitted, so the view reacts no earlier than
            // 1.5 s. A reply at 300 ms is shown at 1500 ms, and a reply at 2 s is shown at 2 s. An
            // error from the request reaches the error callback without waiting for the timer.
            val combined = Observable.zip(
                contentObservable, timerObservable,
                BiFunction { contentResult: Result<NetworkOperationResult>, _: Boolean -> contentResult }
            )

            view?.showLoader()
            view?.disableInput()
            view?.hideError()

            compositeDisposable?.add(
                combined
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->
                            view?.hideLoader()
                            view?.enableInput()
                            onResultFromApi(result, appId)
                        },
                        {
                            view?.hideLoader()
                            view?.enableInput()
                            view?.showErrorNetwork()
                        }
                    )
            )
        } else {
            view?.showMessageEmptyKey()
        }
    }

    /**
     * A failed Result or a missing body counts as a network error. Code 200 tracks the connection
     * event under appId and reports success. Any code from 400 to 499, such as 401 or 404, means
     * the key was rejected, and every other code, such as 500, shows a network error.
     */
    private fun onResultFromApi(result: Result<NetworkOperationResult>, appId: String) {
        if (result.isFailure) {
            view?.showErrorNetwork()
            return
        }

        val resultData = result.getOrNull()
        if (resultData == null) {
            view?.showErrorNetwork()
            return
        }

        when (resultData.code) {
            200 -> {
                val events = Events.getInstance()
                events.track("Mobile Интеграция Calendly - пользователь подключил аккаунт", appId)
                view?.showSuccessMessage()
            }
            in 400..499 -> {
                view?.showErrorWrongKey()
            }
            else -> {
                view?.showErrorNetwork()
            }
        }
    }

    /**
     * Runs on each edit: the append button is enabled only for non-empty text, and any shown error
     * is hidden whenever the key changes.
     */
    fun onKeyChanged(key: String) {
        if (key.isNotEmpty()) {
            view?.enableAppendButton()
        } else {
            view?.disableAppendButton()
        }
        view?.hideError()
    }

}
