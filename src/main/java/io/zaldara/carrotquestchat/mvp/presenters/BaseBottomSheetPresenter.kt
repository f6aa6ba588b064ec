/*
 * Base Moxy presenter for bottom sheets that turns system broadcasts into viewState calls. At
 * construction it registers three receivers through Broadcast.register: connectivity changes,
 * airplane-mode changes and a custom data-not-loaded action. It keeps these receivers so that
 * onDestroy can unregister them. isAirplaneMod remembers airplane mode so that a lost connection
 * does not replace the airplane message with the no-internet message.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.arellomobile.mvp.MvpPresenter

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Connectivity
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast
import io.zaldara.carrotquestchat.core.utils.broadcast.IBroadcastAction
import io.zaldara.carrotquestchat.mvp.views.IBaseBottomSheetView
import io.reactivex.disposables.CompositeDisposable

open class BaseBottomSheetPresenter<V : IBaseBottomSheetView> : MvpPresenter<V>() {

    private var isAirplaneMod: Boolean = false

    /**
     * Taken from the app component at construction, so CarrotApp must be initialized before any
     * presenter is created; all receivers are registered and unregistered on this context.
     */
    private val context: Context = CarrotApp.getInstance().appComponent.context
    private val receivers = ArrayList<BroadcastReceiver>()
    /**
     * Subclasses add their subscriptions here, and onDestroy disposes all of them.
     */
    protected val compositeDisposable = CompositeDisposable()
    init {
        receivers.add(
            Broadcast.register(context, object : IBroadcastAction {
                override fun getName(): String = ConnectivityManager.CONNECTIVITY_ACTION

                // When a connection exists, this calls connectivityOff, which reports connect();
                // otherwise it calls connectivityOn, which may show the no-internet message.
                override fun run(intent: Intent) {
                    if (Connectivity.getInstance().isConnected()) {
                        connectivityOff();
                    } else {
                        connectivityOn()
                    }
                }
            })
        );

        receivers.add(Broadcast.register(context, object : IBroadcastAction {
            override fun getName(): String = Intent.ACTION_AIRPLANE_MODE_CHANGED

            override fun run(intent: Intent) {
                // Intents without a "state" extra are ignored, so isAirplaneMod keeps its previous
                // value.
                if (intent.hasExtra("state")) {
                    val state = intent.getBooleanExtra("state", false)
                    if (state) {
                        airPlaneModOn()
                    } else {
                        airPlaneModOff()
                    }
                }
            }
        }));

        receivers.add(Broadcast.register(context, object : IBroadcastAction {
            override fun getName(): String = "io.zaldara.action.DATA_NOT_LOADED_ERROR"

            override fun run(intent: Intent) {
                showErrorOrConnectionError()
            }
        }))
    }

    // Соединение есть
    private fun connectivityOff() {
        viewState.connect()
        isAirplaneMod = false
    }

    // Соединения нет
    private fun connectivityOn() {
        // While airplane mode is recorded, the airplane message already shown stays, and no
        // no-internet message is added.
        if (!isAirplaneMod) {
            viewState.showNotInternetMessage()
        }
    }

    // Выключаем режим в самолете
    private fun airPlaneModOff() {
        isAirplaneMod = false
        viewState.connect()
    }

    // Включаем режим в самолете
    private fun airPlaneModOn() {
        isAirplaneMod = true
        viewState.showAirplaneMessage()
    }

    // Отправляем события о неизвестной ошибке
    private fun showErrorOrConnectionError() {
        // On a data-not-loaded event, a live connection is reported as connect(), and only an
        // offline state shows the error message.
        if (Connectivity.getInstance().isConnected()) {
            viewState.connect()
        } else {  // Если остались без инета
            viewState.showSomeoneErrorMessage()
        }
    }

    /**
     * Unregisters every receiver and clears the list before disposing subscriptions, so no
     * broadcast reaches viewState after the presenter is destroyed.
     */
    override fun onDestroy() {
        for (receiver in receivers) {
            context.unregisterReceiver(receiver)
        }
        receivers.clear()
        compositeDisposable.dispose()
        super.onDestroy()
    }

}
