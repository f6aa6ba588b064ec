/*
 * Handles the menu of preset postpone choices, where each preset maps to a fixed number of
 * minutes. The minutes are sent to the repository's delayDialog together with the current time in
 * seconds. The custom-time choice sends no request and asks the view to open the custom picker
 * instead. On success an analytics event carrying the dialog ID is tracked and the view is closed;
 * on an HTTP error or a failure the problem is logged and an error is shown.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.mvp.views.DelayView
import io.zaldara.carrotquestchat.repository.DialogRepository
import io.zaldara.carrotquestchat.sdk.Events
import java.util.HashMap
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "DelayPresenter"

class DelayPresenter(var view: DelayView?) {

    @Inject
    var dialogRepository: DialogRepository? = null

    fun onSelectDelayTime(dialogId: String, delay: DelayVariants) {
        if (delay == DelayVariants.D_CUSTOM_TIME) {
            onTapCustomTimeDelay()
            return
        }

        val timestamp = System.currentTimeMillis() / 1000

        // Maps each preset to minutes, so D_3_HOURS gives 180 and D_1_DAY gives 1440.
        // D_CUSTOM_TIME returns before this point, and the else value of 0 leads to the error path
        // below.
        val minutes = when (delay) {
            DelayVariants.D_30_MINUTES -> 30
            DelayVariants.D_1_HOUR -> 60
            DelayVariants.D_3_HOURS -> 3 * 60
            DelayVariants.D_12_HOURS -> 12 * 60
            DelayVariants.D_1_DAY -> 24 * 60
            else -> 0
        }

        // An empty dialog ID is rejected before any request is made.
        if (minutes == 0 || dialogId.isEmpty()) {
            view?.showError()
            return
        }

        // If nothing injected the repository, it is fetched from the app component on first use.
        if (dialogRepository == null) {
            dialogRepository = CarrotApp.getInstance().appComponent.getDialogRepository()
        }

        dialogRepository?.delayDialog(dialogId, minutes, timestamp.toString(), object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    // The event is tracked only after a successful response, with parameters for
                    // the source and the dialog ID.
                    val app = CarrotApp.getInstance()
                    val parameters = HashMap<String, String>()
                    parameters["Источник"] = "Выпадающее меню"
                    parameters["ID диалога"] = dialogId
                    Events.getInstance().track("Отложил диалог", app.appId, parameters)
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

    private fun onTapCustomTimeDelay() {
        view?.openCustomTimeView()
    }

    /**
     * Clearing the view turns late network callbacks into no-ops.
     */
    fun onDestroy() {
        view = null
    }

    /**
     * The enum lists the five fixed presets and the custom-time choice.
     */
    enum class DelayVariants {
        D_30_MINUTES, D_1_HOUR, D_3_HOURS, D_12_HOURS, D_1_DAY, D_CUSTOM_TIME
    }
}
