package io.zaldara.carrotquestchat.mvp.views

import com.arellomobile.mvp.MvpView

/**
 * Extends MvpView so Moxy presenters can command it; three distinct connectivity error messages.
 */
interface IBaseBottomSheetView : MvpView {
    fun connect()
    fun showAirplaneMessage()
    fun showNotInternetMessage()
    fun showSomeoneErrorMessage()
}
