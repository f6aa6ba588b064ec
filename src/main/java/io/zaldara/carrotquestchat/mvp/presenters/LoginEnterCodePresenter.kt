/*
 * Drives the two-factor code screen. It submits a code with the token stored by onInit, maps
 * server replies to view states, and runs two timers. onInit must run first, because both sending
 * and resending use that token. countDownTimer counts down until the resend button shows, and
 * timer15Minutes sends the user back when it ends. Wrong-code replies are counted, and the third
 * one blocks input until a resend. onDestroy cancels both timers and disposes pending requests.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import android.content.Context
import android.os.CountDownTimer
import io.zaldara.carrotquestchat.domain.use_cases.auth.requestTFACode
import io.zaldara.carrotquestchat.domain.use_cases.auth.sendTFACode
import io.zaldara.carrotquestchat.models.AccountModel
import io.zaldara.carrotquestchat.mvp.views.LoginEnterCodeView
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.zaldara_sdk.android.Carrot
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class LoginEnterCodePresenter(
        private val view: LoginEnterCodeView
) {

    /**
     * Set only by onInit. onEnterCode skips the request while it is null, but onTapResendCode
     * dereferences it with !!.
     */
    private var token: String? = null
    /**
     * Counts 403 codeinvalid replies. Any successful reply and every resend reset it to zero.
     */
    private var countWrongAttempts = 0
    private var timer15Minutes: CountDownTimer? = null
    private var countDownTimer: CountDownTimer? = null

    private val compositeDisposable = CompositeDisposable()

    companion object {
        // onEnterCode ignores input shorter than this without sending a request or showing a
        // message.
        const val CODE_LENGTH = 6
    }

    /**
     * retryAfter is in seconds; for example, 30 shows the resend button after about 30 seconds.
     */
    fun onInit(token: String?, retryAfter: Int) {
        this.token = token
        startCountDown(retryAfter)
        start15MinutesTimer()
    }

    fun onEnterCode(code: String) {
        Log.d("LoginEnterCodePresenter", "onEnterCode(). code = $code")

        if (code.length >= CODE_LENGTH && token != null) {
            view.showLoading()
            compositeDisposable.add(
                    Single.just(true).sendTFACode(token!!, code)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ model: AccountModel? ->
                                countWrongAttempts = 0
                                view.hideLoading()

                                // A reply without an account shows the code error, but
                                // countWrongAttempts has already been reset.
                                if (model != null) {
                                    view.openApp(model)
                                } else {
                                    Log.e("LoginEnterCodePresenter", Exception("code error"))
                                    view.showCodeError()
                                }
                            }) { e: Throwable ->
                                Log.e("LoginEnterCodePresenter", e)
                                view.hideLoading()

                                if (e is HttpException) {
                                    when (e.code()) {
                                        403 -> {
                                            // errorBody().string() consumes the body, so it is
                                            // read once and matched case-insensitively. A missing
                                            // body does not count as invalid and shows a server
                                            // error.
                                            val message = e.response()?.errorBody()?.string()

                                            val isCodeInvalid = message?.lowercase()
                                                    ?.contains("codeinvalid") ?: false
                                            if (isCodeInvalid) {
                                                // Example: the first and second invalid codes show
                                                // the code error. The third brings the count to 3,
                                                // blocks input and shows the resend-limit message,
                                                // and only onTapResendCode clears that state.
                                                countWrongAttempts++

                                                if (countWrongAttempts >= 3) {
                                                    view.blockInput()
                                                    view.showCountResendCodeError()
                                                } else {
                                                    view.showCodeError()
                                                }
                                            } else {
                                                view.showServerError()
                                            }
                                        }
                                        429 -> {
                                            view.showCountResendCodeError()
                                        }
                                        400 -> {
                                            val message = e.response()?.errorBody()?.string()
                                                    ?: ""

                                            if (message.lowercase().contains("expired")) {
                                                // An expired-code reply ends here with no message;
                                                // loading is already hidden.
                                                return@subscribe
                                            }

                                            view.showServerError()
                                        }
                                        else -> {
                                            view.showServerError()
                                        }
                                    }
                                } else {
                                    view.showServerError()
                                }
                            }
            )
        }
    }

    fun onTapResendCode() {
        Log.d("LoginEnterCodePresenter", "onTapResendCode(). ")

        // Resending gives a fresh 15-minute window and a fresh three attempts.
        start15MinutesTimer()

        view.unBlockInput()
        countWrongAttempts = 0

        // A successful reply is the new wait in seconds and restarts the countdown. A 429 reply
        // shows the resend-limit message instead.
        compositeDisposable.add(
                Single.just(true).requestTFACode(token!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result: Int -> startCountDown(result) }) { e: Throwable ->
                            if (e is HttpException) {
                                when (e.code()) {
                                    429 -> {
                                        view.showCountResendCodeError()
                                    }
                                    else -> {
                                        view.showServerError()
                                    }
                                }
                            } else {
                                view.showServerError()
                            }
                            Log.e("LoginEnterCodePresenter", e)
                        }
        )
    }

    private fun startCountDown(sec: Int) {
        // Cancelling first keeps two countdowns from driving the view at the same time.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer((sec * 1000).toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates; for example, 29 600 ms left shows 29.
                view.updateRetryAfterTime(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                view.showResendCodeButton()
            }
        }.start()
    }

    fun onDestroy() {
        // Cancelling both timers stops later callbacks from reaching the view after the screen is
        // gone.
        timer15Minutes?.cancel()
        countDownTimer?.cancel()
        compositeDisposable.dispose()
    }

    private fun start15MinutesTimer() {
        // Each call restarts the full 900 000 ms window, and the per-minute tick does nothing.
        timer15Minutes?.cancel()
        // Leaves the screen after 15 minutes
        timer15Minutes = object : CountDownTimer(900000L, 60000L) {
            override fun onFinish() {
                view.goToBack()
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        timer15Minutes!!.start()
    }

    fun openChat(context: Context) {
        // Needs neither the token nor the timers, so it works at any point on this screen.
        Carrot.openChat(context)
        Events.getInstance().track("Mobile login - перешёл в чат SDK")
    }
}
