/*
 * Lets the user pick a custom time to postpone a dialog, keeping that time inside a window that
 * runs from five minutes to six months ahead of now. onCreate builds the window, selects its lower
 * bound and starts a ten-second timer that rebuilds the window so it moves with the clock. When
 * the stored choice falls behind the new lower bound, the timer moves the choice up to it.
 * onSelectDelayTime clamps each pick into the window, stores it and refreshes the button label,
 * and onDelay turns the stored time into whole minutes from now and sends them through the
 * repository. onDestroy must be called to stop the timer and drop the view.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import android.content.Context
import android.text.format.DateFormat
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.mvp.views.DelayCustomTimeView
import io.zaldara.carrotquestchat.repository.DialogRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every view call goes through ?. so that it does nothing once onDestroy has set view to null.
 */
class DelayCustomTimePresenter(var view: DelayCustomTimeView?) {

    @Inject
    var dialogRepository: DialogRepository? = null

    private val TAG = "DelayCustomTimePresenter"
    private var minDate: Date? = null
    private var maxDate: Date? = null
    private var minCal = Calendar.getInstance()
    private var maxCal = Calendar.getInstance()
    /**
     * This is the last clamped selection; it stays null until onSelectDelayTime runs, and while it
     * is null onDelay shows an error.
     */
    private var delay: Date? = null
    private var intervalDisposable: Disposable? = null

    /**
     * initMinMaxDates already selects minDate and updates the button, so the let block repeats
     * that selection with the same value.
     */
    fun onCreate(context: Context) {
        initMinMaxDates(context)
        minDate?.let {
            view?.selectDate(it)
            onSelectDelayTime(it, context)
        }
    }

    /**
     * Rebuilds the window from the current clock: at 10:00, minDate becomes 10:05 and maxDate
     * becomes six months later, and both are pushed to the view.
     */
    private fun updateMinMax(presenter: DelayCustomTimePresenter, context: Context) {
        presenter.minCal = Calendar.getInstance()
        presenter.minCal.add(Calendar.MINUTE, 5)
        presenter.minDate = presenter.minCal.time

        presenter.maxCal = Calendar.getInstance()
        presenter.maxCal.add(Calendar.MONTH, 6)
        presenter.maxDate = presenter.maxCal.time

        val maxDate = presenter.maxDate
        val minDate = presenter.minDate
        if (minDate != null && maxDate != null) {
            presenter.view?.updateMinDate(minDate)
            presenter.view?.updateMaxDate(maxDate)
            //Обновить выбранное время
            if (presenter.delay!!.before(presenter.minDate)) {
                presenter.view?.selectDate(presenter.minDate!!)
                presenter.onSelectDelayTime(presenter.minDate!!, context)
                presenter.updateButton(presenter.minDate, context)
            }
        }
    }

    private fun initMinMaxDates(context: Context) {
        minCal = Calendar.getInstance()
        minCal.add(Calendar.MINUTE, 5)
        minDate = minCal.time

        maxCal = Calendar.getInstance()
        maxCal.add(Calendar.MONTH, 6)
        maxDate = maxCal.time

        // Selecting minDate before calling updateMinMax makes sure delay is set, because
        // updateMinMax dereferences delay with !!.
        view?.selectDate(minDate!!)
        onSelectDelayTime(minDate!!, context)
        updateMinMax(this, context)

        // Shift the allowed date range forward every 10 seconds
        intervalDisposable?.dispose()
        // The first tick comes after ten seconds, and observeOn moves each tick to the main thread
        // before the view is touched.
        intervalDisposable = Observable.interval(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                updateMinMax(this, context)
            }.subscribe()
    }

    /**
     * Clamps the pick to the window: a date before minDate becomes minDate and a date after
     * maxDate becomes maxDate, and only then is it stored and shown.
     */
    fun onSelectDelayTime(delayDate: Date, context: Context) {
        var date = delayDate
        if (minDate != null && date.before(minDate)) {
            date = minDate!!
        } else if (maxDate != null && date.after(maxDate)) {
            date = maxDate!!
        }
        delay = date
        updateButton(date, context)
    }

    fun onDelay(dialogId: String) {
        // The current time in seconds is sent as a string alongside the minute count.
        val timestamp = System.currentTimeMillis() / 1000

        if (dialogRepository == null) {
            dialogRepository = CarrotApp.getInstance().appComponent.getDialogRepository()
        }

        if (delay == null) {
            view?.showError()
            return
        }

        val calendar = Calendar.getInstance()
        val minutes: Int
        // This is the number of milliseconds from now until the selected time, and it is negative
        // when that time already lies in the past.
        val diff = delay!!.time - calendar.time.time

        if (diff < 0) {
            view?.showError()
            Log.e(TAG, "DELTA < 0: $diff")
            return
        }

        // The value is rounded to the nearest minute, so 299,700 ms gives 4.995 and becomes 5
        // minutes.
        minutes = (diff.toFloat() / (1000 * 60)).roundToInt()

        // If the response arrives after onDestroy, view is null and neither close nor showError
        // has any effect.
        dialogRepository?.delayDialog(dialogId, minutes, timestamp.toString(), object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {

                    view?.close()
                } else {
                    Log.e(TAG, response.toString())
                    view?.showError()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.e(TAG, t.toString())
                view?.showError()
            }
        })
    }

    private fun updateButton(date: Date?, context: Context) {
        // Picks a 24-hour or AM/PM pattern according to the device setting, then places the
        // formatted time into the delay_custom_time_format string.
        val simpleDateFormat: SimpleDateFormat = if (DateFormat.is24HourFormat(context)) {
            SimpleDateFormat(context.getString(R.string.delayedFormat), Locale.getDefault())
        } else {
            SimpleDateFormat(context.getString(R.string.delayedFormatAmPm), Locale.getDefault())
        }
        var delayFrom = simpleDateFormat.format(date)
        delayFrom = String.format(context.getString(R.string.delay_custom_time_format), delayFrom.toString())
        view?.updateTextButton(delayFrom)
    }

    /**
     * Without this dispose, the timer would keep calling updateMinMax with the captured context.
     */
    fun onDestroy() {
        intervalDisposable?.dispose()
        intervalDisposable = null
        view = null
    }
}
