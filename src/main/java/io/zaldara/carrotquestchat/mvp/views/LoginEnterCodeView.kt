/*
 * Moxy view for the login code screen: input blocking, loading, several error kinds, the resend
 * button's visibility and a retry countdown in seconds, ending by opening the app with an account
 * or going back.
 */
package io.zaldara.carrotquestchat.mvp.views

import com.arellomobile.mvp.MvpView

import io.zaldara.carrotquestchat.models.AccountModel

interface LoginEnterCodeView : MvpView {
    fun blockInput()
    fun unBlockInput()
    fun showCodeError()
    fun showLoading()
    fun hideLoading()
    fun openApp(accountModel: AccountModel)
    fun showCountResendCodeError()
    fun goToBack()
    fun showResendCodeButton()
    fun hideResendCodeButton()
    fun showServerError()
    fun updateRetryAfterTime(timeInSec: Long)
}
