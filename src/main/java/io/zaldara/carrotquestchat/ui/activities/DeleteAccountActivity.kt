/*
 * Confirms the user's password and deletes their account, then logs them out. The password field's
 * watcher keeps the typed text in a local variable and enables the delete button only while that
 * text is non-empty. A click runs deleteAccount on the io scheduler and handles its result on the
 * main thread. Success logs out and restarts at LoginActivity. A 400 response whose body mentions
 * an invalid email or password shows the wrong-password dialog, and any other failure shows a
 * generic error. Every request is held in one CompositeDisposable that onDestroy clears.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.use_cases.profile.deleteAccount
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import retrofit2.HttpException
import io.zaldara.carrotquestchat.R

class DeleteAccountActivity : BaseActivity() {

    /**
     * Cleared in onDestroy, which disposes a pending delete request so its callbacks never touch a
     * destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds only the most recent dialog, so its OK button dismisses that one. Each show replaces
     * the reference.
     */
    private var errorAlertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account)
        initViews()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun initViews() {
        // Captured by both listeners: the text watcher writes it on every edit, and the click
        // handler reads it when the request is built.
        var password = ""
        val backBtn = findViewById<ImageButton>(R.id.delete_account_back_btn)
        val passwordView = findViewById<EditText>(R.id.delete_account_input_password_et)
        val deleteBtn = findViewById<Button>(R.id.delete_account_delete_btn)
        backBtn.setOnClickListener {
            onBackPressed()
        }
        passwordView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                password = s.toString()
                // Clearing the field disables the button again, so an empty password is never sent
                // from a click.
                deleteBtn.isEnabled = password.isNotEmpty()
            }
            override fun afterTextChanged(s: Editable) {}
        })
        deleteBtn.setOnClickListener {
            // If the account id is null or empty, the click does nothing: no request is made and
            // no message is shown.
            CarrotApp.getInstance().accountModel.id?.let {
                if (it.isNotEmpty()) {
                    // Observable.just(true) seeds the chain that the deleteAccount extension
                    // builds on. take(1) lets only the first result reach the success branch.
                    compositeDisposable.add(Observable.just(true).deleteAccount(it, password)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .take(1)
                            .subscribe({
                                logOut()
                            }, { th ->
                                if (th is HttpException) {
                                    // Only status 400 has its body inspected. Every other HTTP
                                    // code falls through to the generic error.
                                    if (th.code() == 400) {
                                        val response = th.response()?.errorBody()
                                        val errorText = response?.string()
                                        if (errorText != null) {
                                            // Lowercasing with Locale.ROOT makes the match
                                            // case-insensitive and independent of the device
                                            // locale, so "Invalid Email or Password." matches.
                                            if (errorText.lowercase(Locale.ROOT).contains("invalid email or password")) {
                                                showPasswordError()
                                                // Returns early so the generic dialog below is not
                                                // shown as well.
                                                return@subscribe
                                            }
                                        }
                                    }
                                }
                                // Reached for non-HTTP errors, non-400 codes, a missing body or
                                // any other error text.
                                showSomethingError()
                            })
                    )
                }
            }
        }
    }

    private fun logOut() {
        // Session state is cleared before the login screen starts and the other activities finish.
        app.logout()
        startActivityAndFinishAll(LoginActivity::class.java)
    }

    private fun showPasswordError() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.warning_delete_account_wrong_password_title)
        builder.setMessage(R.string.warning_delete_account_wrong_password_desc)
        builder.setPositiveButton(getString(R.string.action_ok)) { _, _ ->
            errorAlertDialog?.dismiss()
        }
        errorAlertDialog = builder.show()
    }

    private fun showSomethingError() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.error_something_went_wrong)
        builder.setPositiveButton(getString(R.string.action_ok)) { _, _ ->
            errorAlertDialog?.dismiss()
        }
        errorAlertDialog = builder.show()
    }
}
