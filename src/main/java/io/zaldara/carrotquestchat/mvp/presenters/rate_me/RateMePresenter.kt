/*
 * Handles the star-picking step of the rating flow. Creating the presenter tracks a start event.
 * Each star tap updates the view at once and, after a 300 ms pause, routes to the bad or good
 * rating screen. Cancelling postpones the next prompt. detachView drops both the view and any
 * routing still pending.
 */
package io.zaldara.carrotquestchat.mvp.presenters.rate_me

import android.content.Context
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.SharedPreferences
import io.zaldara.carrotquestchat.core.utils.add
import io.zaldara.carrotquestchat.mvp.views.rate_me.IRateMeView
import io.zaldara.carrotquestchat.sdk.Events
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

class RateMePresenter(
    var view: IRateMeView?,
    val context: Context,
    private val canceledObserver: Observer<Boolean>?,
) {

    private var disposable: Disposable? = null

    private val TAG = "RateMePresenter"

    init {
        Events.getInstance().track("Начало оценки")
    }

    fun onClickStar(numberStar: Int) {
        view?.updateStars(numberStar)

        val params = HashMap<String, String>()
        params["Количество звёзд"] = numberStar.toString()
        Events.getInstance().track("Нажал на звёздочку", CarrotApp.getInstance().getAppId(), params)
        // Disposing the previous pending delay means only the last tap within 300 ms routes; for
        // example, tapping 2 and then 5 quickly shows only the good rating.
        disposable?.dispose()
        disposable = Observable.just(numberStar)
            .delay(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Ratings 1 to 3 take the bad path and 4 to 5 the good one; any other value, such
                // as 0, routes nowhere.
                if (it in 1..3) {
                    view?.showBadRate(numberStar)
                } else if (it in 4..5) {
                    view?.showGoodRate(numberStar)
                }
            },
                {
                    Log.e(TAG, it.toString())
                })
    }

    fun onClickCancel() {
        //Set timer for second attempt
        val nextRateDate = Date().add(1, TimeUnit.MINUTES)
        SharedPreferences.saveLong(context, "show_rate_timestamp", nextRateDate.time)
        SharedPreferences.saveBoolean(context, "show_rate", false)
        canceledObserver?.onNext(true)
        view?.dismissRateView()
    }

    fun detachView() {
        view = null
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }
}
