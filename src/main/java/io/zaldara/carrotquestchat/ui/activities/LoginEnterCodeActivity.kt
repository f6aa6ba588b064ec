/*
 * Shows the screen where the user types the emailed two-factor code, and passes each step to
 * LoginEnterCodePresenter, which calls back through the LoginEnterCodeView methods. Intent extras
 * carry the token and retry delay into presenter.onInit. Once the typed text reaches CODE_LENGTH,
 * the code is sent. The presenter then drives the loading view, the input lock, the error
 * snackbars and the switch between the countdown and the resend button. On success, openApp stores
 * the account in preferences and opens DialogsActivity. A layout listener watches the window
 * height to tell when the soft keyboard opens or closes.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.SharedPreferences
import io.zaldara.carrotquestchat.models.AccountModel
import io.zaldara.carrotquestchat.mvp.presenters.LoginEnterCodePresenter
import io.zaldara.carrotquestchat.mvp.views.LoginEnterCodeView
import io.zaldara.carrotquestchat.sdk.Events

import kotlin.math.absoluteValue

class LoginEnterCodeActivity : BaseActivity(), LoginEnterCodeView {
    /**
     * Built when the activity object is constructed, so it exists before onCreate, and it holds
     * this activity as its view.
     */
    private val presenter = LoginEnterCodePresenter(this)

    private lateinit var enterCodeEditText: EditText
    private lateinit var retryAfterTimeTv: TextView
    private lateinit var resendCodeButton: Button
    private lateinit var backButton: ImageButton

    companion object {
        private const val MIN_KEYBOARD_HEIGHT_PX = 150
        /**
         * Intent extra keys read in initView: the token as a String, and the retry delay as an Int
         * that falls back to 0 when absent.
         */
        const val TFA_TOKEN = "TFA_TOKEN_ARG"
        const val TFA_RETRY_AFTER = "TFA_RETRY_AFTER_ARG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_enter_code)
        initView()
    }

    private fun initView() {
        val tfaToken = intent.getStringExtra(TFA_TOKEN)
        val retryAfter = intent.getIntExtra(TFA_RETRY_AFTER, 0 )

        retryAfterTimeTv = findViewById(R.id.retry_after_time_tv)
        resendCodeButton = findViewById<Button>(R.id.resend_code_btn).apply {
            setOnClickListener {
                presenter.onTapResendCode()
            }
        }
        backButton = findViewById<ImageButton>(R.id.back_btn).apply {
            setOnClickListener {
                onBackClick()
            }
        }
        initEnterCodeEditText()
        initText()
        // Runs after the views and listeners are bound, so any callback the presenter makes at
        // once finds the lateinit fields set.
        presenter.onInit(tfaToken, retryAfter)
        val decorView = window.decorView
        // Detects the soft keyboard by watching the visible height of the window
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {

            private val windowVisibleDisplayFrame = Rect()
            private var lastVisibleDecorViewHeight: Int = 0

            // The first pass only records the height, because lastVisibleDecorViewHeight starts at
            // 0. After that, only jumps larger than MIN_KEYBOARD_HEIGHT_PX count. For example,
            // 1800 to 1000 px is read as the keyboard opening, 1000 to 1800 as it closing, and
            // 1800 to 1750 is ignored.
            override fun onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame)
                val visibleDecorViewHeight = windowVisibleDisplayFrame.height()

                if (lastVisibleDecorViewHeight != 0) {
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX) {
                        changeLogoSizeAndAnim(isShowKeyboard = true)
                    } else if (lastVisibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX < visibleDecorViewHeight) {
                        changeLogoSizeAndAnim(isShowKeyboard = false)
                    }
                }
                lastVisibleDecorViewHeight = visibleDecorViewHeight
            }
        })
    }

    private fun initText() {
        val spanText = SpannableStringBuilder()
        val descr = findViewById<TextView>(R.id.enter_code_description_tv)
        val text = getString(R.string.enter_code_from_email)

        spanText.append(text)
        // The clickable range starts after the last space and ends at lastIndex, which is
        // exclusive, so the final character stays outside it. With no space, lastIndexOf gives -1
        // and the range starts at 0.
        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.openChat(this@LoginEnterCodeActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, text.lastIndexOf(" ") + 1, text.lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        descr.text = spanText
        // LinkMovementMethod is needed for the ClickableSpan to receive taps. The transparent
        // highlight hides the press colour.
        descr.movementMethod = LinkMovementMethod.getInstance()
        descr.highlightColor = Color.TRANSPARENT
    }

    private fun initEnterCodeEditText() {
        enterCodeEditText = findViewById<EditText>(R.id.enter_code_code_et).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // Calls the presenter on any change that leaves exactly CODE_LENGTH characters, so
                // editing one character of a full code submits it again. Clearing the field never
                // submits.
                override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    if (s != null && s.length == LoginEnterCodePresenter.CODE_LENGTH) {
                        presenter.onEnterCode(s.toString())
                    }
                }

                override fun afterTextChanged(p0: Editable?) {
                }
            })
            requestFocus()
            val lManager = this@LoginEnterCodeActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT asks for the keyboard as soon as the field has focus on screen
            // creation.
            lManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Splits the seconds into minutes and zero-padded seconds. For example, 125 gives min 2 and
     * sec 5, so " 2:05" is put into the resend_code_after_format string.
     */
    override fun updateRetryAfterTime(timeInSec: Long) {
        val min = timeInSec/60
        val sec = timeInSec%60
        hideResendCodeButton()
        if (retryAfterTimeTv.visibility != View.VISIBLE) {
            retryAfterTimeTv.visibility = View.VISIBLE
        }
        retryAfterTimeTv.text = String.format(getString(R.string.resend_code_after_format), " $min:${if (sec.absoluteValue < 10) "0$sec" else sec.toString()}")
    }

    /**
     * Saves the token, email and id from the presenter's model, and resets
     * SIGN_IN_WITH_OTHER_SERVICE. The Crashlytics user id is read from app.accountModel before
     * app.initAccount runs, not from the accountModel argument.
     */
    override fun openApp(accountModel: AccountModel) {
        SharedPreferences.saveBoolean(context, "SIGN_IN_WITH_OTHER_SERVICE", false)
        SharedPreferences.saveString(context, "auth_token", accountModel.token)
        SharedPreferences.saveString(context, "email", accountModel.email)
        SharedPreferences.saveString(context, "id", accountModel.id)

        Events.getInstance()
            .track("Авторизовался в приложении")
        if (app.accountModel != null) {
            FirebaseCrashlytics.getInstance().setUserId(app.accountModel!!.id)
        }

        app.initAccount()
        // Leaves through LaunchActivity.startActivity with DialogsActivity as the target once the
        // account is set up.
        LaunchActivity.startActivity(this, DialogsActivity::class.java)
    }

    override fun showLoading() {
        findViewById<ConstraintLayout>(R.id.loading_view).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ConstraintLayout>(R.id.loading_view).visibility = View.GONE
    }

    override fun showCodeError() {
        showSnackBar(getString(R.string.wrong_code_error))
    }

    override fun showCountResendCodeError() {
        showSnackBar(getString(R.string.count_try_code_error))
        // Clearing leaves the text shorter than CODE_LENGTH, so it does not trigger another
        // submit.
        enterCodeEditText.text.clear()
    }

    override fun blockInput() {
        enterCodeEditText.isEnabled = false
    }

    override fun unBlockInput() {
        enterCodeEditText.isEnabled = true
    }

    override fun showServerError() {
        showSnackBar(getString(R.string.error_server_description))
        enterCodeEditText.text.clear()
    }

    /**
     * Anchored to the screen's root view with LENGTH_LONG. Every error message shown by this
     * activity goes through here.
     */
    private fun showSnackBar(text: String) {
        val snackBar = Snackbar.make(findViewById<View>(R.id.parent_login_enter_view_code), text, Snackbar.LENGTH_LONG)
        snackBar.show()
    }

    /**
     * Swaps the countdown for the resend button. Each visibility is only written when it differs
     * from the wanted state.
     */
    override fun showResendCodeButton() {
        if (resendCodeButton.visibility != View.VISIBLE) {
            resendCodeButton.visibility = View.VISIBLE
        }
        if (retryAfterTimeTv.visibility == View.VISIBLE) {
            retryAfterTimeTv.visibility = View.GONE
        }
    }

    override fun hideResendCodeButton() {
        if (resendCodeButton.visibility == View.VISIBLE) {
            // INVISIBLE rather than GONE, so the button keeps its layout space while the countdown
            // shows.
            resendCodeButton.visibility = View.INVISIBLE
        }
        if (retryAfterTimeTv.visibility != View.VISIBLE) {
            retryAfterTimeTv.visibility = View.VISIBLE
        }
    }

    override fun goToBack() {
        onBackClick()
    }

    override fun onDestroy() {
        // Notifies the presenter before the activity is torn down by super.onDestroy.
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Builds a 1 to 0.7 scale when the keyboard is shown and a 0.7 to 1 scale when it is hidden.
     * Both pivot at the horizontal centre and bottom edge, last 200 ms and keep their end state.
     */
    private fun changeLogoSizeAndAnim(isShowKeyboard: Boolean) {
        val anim = if (isShowKeyboard) {
            ScaleAnimation(
                1f, 0.7f, // Start and end values for the X axis scaling
                1f, 0.7f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f // Pivot point of Y scaling
            ).apply {
                fillAfter = true // Needed to keep the result of the animation
            }
        } else {
            ScaleAnimation(
                0.7f, 1f, // Start and end values for the X axis scaling
                0.7f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f // Pivot point of Y scaling
            ).apply {
                fillAfter = true // Needed to keep the result of the animation
            }
        }
        anim.apply {
            duration = 200L
        }
    }
}
