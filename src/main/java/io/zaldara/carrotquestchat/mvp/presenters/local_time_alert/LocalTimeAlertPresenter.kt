/*
 * Drives a dialog that shows another user's local time and refreshes it every second. onResume
 * shows the time at once, then starts a one-second interval whose ticks rerun showLocalTime on the
 * main thread. Each lookup takes the first local-time value, formats it into a localized sentence
 * and hands it to the view. Every subscription lives in one CompositeDisposable, so onDestroy and
 * both button handlers stop the refreshes. RxJava disposes anything added to an already disposed
 * composite, so a later onResume shows nothing.
 */
package io.zaldara.carrotquestchat.mvp.presenters.local_time_alert

import android.content.Context
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.convertDateWithTimeZoneToTimeString
import io.zaldara.carrotquestchat.db.User
import io.zaldara.carrotquestchat.domain.use_cases.user_card.getLocalTime
import io.zaldara.carrotquestchat.mvp.views.local_time_alert.ILocalTimeUserView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

class LocalTimeAlertPresenter(
    view: ILocalTimeUserView?
) {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Registering the SerialDisposable in the composite means disposing the composite also cancels
     * a lookup still in flight.
     */
    private val lookupDisposable: SerialDisposable = SerialDisposable().also { compositeDisposable.add(it) }
    var view: ILocalTimeUserView? = view

    fun onResume(context: Context, user: User) {

        showLocalTime(user, context)

        // Refreshes the text once a second until the composite is disposed. Each tick replaces
        // the previous lookup disposable held in the composite.
        compositeDisposable.add(
            Observable.interval(
                1,
                TimeUnit.SECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    showLocalTime(user, context)
                }.subscribe(
                    {

                    },
                    {
                        Log.e("localTimeUserAlertDialogFragment", "$it")
                    }
                )
        )
    }

    fun onDestroy() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }

        // Dropping the view makes any late view?.showText a no-op, and the presenter stops holding
        // the view.
        view = null
    }

    fun onCancelPress() {
        // Disposing first stops any further tick from writing text once the view has been told to
        // cancel.
        compositeDisposable.dispose()
        view?.cancel()
    }

    fun onCallPress() {
        compositeDisposable.dispose()
        view?.call()
    }

    private fun showLocalTime(user: User, context: Context) {
        lookupDisposable.set(
            Observable.just(user).getLocalTime()
                .take(1).doOnNext { localTime ->

                    val date = Date()
                    // The looked-up value is used as epoch milliseconds through Date.time.
                    date.time = localTime
                    val formattedTime =
                        convertDateWithTimeZoneToTimeString(date, context)
                    // String.format puts formattedTime into the format specifiers of the localized
                    // resource string.
                    val text =
                        String.format(context.getString(R.string.local_time_alert_text), formattedTime)

                    view?.showText(text)
            }.subscribe(
                {

                },
                {
                    Log.e("localTimeUserAlertDialogFragment", "$it")
                })
        )
    }
}
