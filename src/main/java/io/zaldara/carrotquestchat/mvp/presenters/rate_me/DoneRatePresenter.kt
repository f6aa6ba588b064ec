/*
 * Drives the second step of the app rating flow once a star rating is known. onNextStep stores the
 * rating in rate and saves it as a user property. The view then takes the user to onGoodDo, which
 * opens the store listing, or to onBadDo, which opens the support chat. Both report the stored
 * rate and set rate_is_done in preferences. onCancel instead postpones the next prompt and
 * notifies canceledObserver.
 */
package io.zaldara.carrotquestchat.mvp.presenters.rate_me

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.SharedPreferences
import io.zaldara.carrotquestchat.core.utils.add
import io.zaldara.carrotquestchat.mvp.views.rate_me.IDoneRateView
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara_sdk.android.Carrot
import io.zaldara_sdk.android.models.UserProperty
import io.reactivex.Observer
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

class DoneRatePresenter(
    var view: IDoneRateView?,
    val context: Context,
    private val canceledObserver: Observer<Boolean>?
) {

    /**
     * Stays 0 until onNextStep runs, so onGoodDo and onBadDo report 0 if they are called first.
     */
    private var rate: Int = 0

    fun onNextStep(rate: Int) {
        this.rate = rate
        Carrot.setUserProperty(
            UserProperty(
                UserProperty.Operation.UPDATE_OR_CREATE,
                "Оценка приложения Android",
                rate.toString()
            )
        )
        view?.nextDo()
    }

    fun onCancel() {
        //Set timer for second attempt
        val nextRateDate = Date().add("604800000".toInt(), TimeUnit.MILLISECONDS)
        SharedPreferences.saveLong(context, "show_rate_timestamp", nextRateDate.time)
        SharedPreferences.saveBoolean(context, "show_rate", false)
        canceledObserver?.onNext(true)
        view?.cancel()
    }

    fun detachView() {
        view = null
    }

    fun onGoodDo(context: Context) {
        val params = HashMap<String, String>()
        params["Количество звёзд"] = rate.toString()

        Events.getInstance().track("Перешёл в Google Play", CarrotApp.getInstance().getAppId(), params)
        val packageName = context.packageName
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (exception: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
        SharedPreferences.saveBoolean(context, "rate_is_done", true)
    }

    fun onBadDo() {
        val params = HashMap<String, String>()
        params["Количество звёзд"] = rate.toString()
        Events.getInstance().track("Перешёл в чат SDK", CarrotApp.getInstance().getAppId(), params)
        // Uses the presenter's stored context, unlike onGoodDo, which uses the context passed to
        // it.
        Carrot.openChat(context)
        SharedPreferences.saveBoolean(context, "rate_is_done", true)
    }
}
