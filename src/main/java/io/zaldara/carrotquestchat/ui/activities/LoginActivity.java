/*
 * Drives operator sign-in. Button handlers read the trimmed email and password and pass them to
 * LoginPresenter, which answers through the LoginView methods to show progress, enable or disable
 * controls, show field or snackbar errors, or leave the screen. Google sign-in is started for a
 * result, and the returned intent goes straight to the presenter. The form mode is not stored
 * separately: showRestoreForm hides the password field for a reset, and showError reads that
 * visibility to choose which field gets an error.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.mvp.presenters.LoginPresenter;
import io.zaldara.carrotquestchat.mvp.views.LoginView;

/**
 * Login screen. It switches between the login form (email, password) and the password reset form
 * (email only), and offers Google sign-in and the support chat.
 */
public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * onActivityResult checks only this request code; results with other codes are not forwarded.
     */
    private static final int REQUEST_GOOGLE_SIGN_IN = 1;
    private static final String GOOGLE_SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID";

    @InjectPresenter
    LoginPresenter loginPresenter;

    @BindView(R.id.rl_login_container)
    View parentView;
    @BindView(R.id.rl_content)
    RelativeLayout content;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_show_restore_container)
    Button btnShowRestore;
    @BindView(R.id.btn_restore)
    Button btnRestorePassword;
    @BindView(R.id.btn_show_login_container)
    Button btnShowLogin;
    @BindView(R.id.rl_container_button_restore)
    RelativeLayout rlContainerButtonRestore;
    @BindView(R.id.rl_container_button_login)
    RelativeLayout rlContainerButtonLogin;
    @BindView(R.id.et_email_login)
    TextInputEditText etEmail;
    @BindView(R.id.et_password_login)
    TextInputEditText etPassword;
    @BindView(R.id.et_password_layout)
    TextInputLayout layoutPassword;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.parent_view)
    CoordinatorLayout parentViewCoordinator;
    @BindView(R.id.btn_google_sign_in)
    ConstraintLayout btnGoogleSignIn;
    @BindView(R.id.sign_in_with_google_tv)
    TextView tvSignInWithGoogle;

    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Looked up directly rather than bound. showProgress and hideProgress use it, so they must
        // not run before onCreate.
        progressView = findViewById(R.id.progress_login);

        // Both fields are read when the button is tapped and trimmed by getText, so surrounding
        // spaces are never sent.
        btnLogin.setOnClickListener(v -> loginPresenter.onLogin(getText(etEmail), getText(etPassword)));
        btnRestorePassword.setOnClickListener(v -> loginPresenter.onRestorePassword(getText(etEmail)));
        btnShowRestore.setOnClickListener(v -> showRestoreForm(true));
        btnShowLogin.setOnClickListener(v -> showRestoreForm(false));
        btnGoogleSignIn.setOnClickListener(v -> {
            // The options are built on each tap. The sign-in intent's result comes back to
            // onActivityResult under REQUEST_GOOGLE_SIGN_IN.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestServerAuthCode(GOOGLE_SERVER_CLIENT_ID)
                    .build();
            startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), REQUEST_GOOGLE_SIGN_IN);
        });
        findViewById(R.id.tv_support_chat).setOnClickListener(v -> loginPresenter.openChat(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            // resultCode is not checked, so a cancelled sign-in or a null data intent is also
            // passed to the presenter.
            loginPresenter.onGoogleSignInResult(data);
        }
    }

    private String getText(TextInputEditText editText) {
        // A null Editable gives an empty string, so callers never get null; "  abc " becomes
        // "abc".
        return editText.getText() != null ? editText.getText().toString().trim() : "";
    }

    private void showRestoreForm(boolean restore) {
        // Old field errors are cleared first, so an error from one mode is not left showing in the
        // other.
        hideError();
        // The password field's visibility doubles as the mode flag read by showError, so these
        // three lines must change together.
        layoutPassword.setVisibility(restore ? View.GONE : View.VISIBLE);
        rlContainerButtonLogin.setVisibility(restore ? View.GONE : View.VISIBLE);
        rlContainerButtonRestore.setVisibility(restore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonLoginEnabled() {
        // Re-enables the two action buttons that showProgress disabled; hideProgress does not
        // re-enable them.
        btnLogin.setEnabled(true);
        btnRestorePassword.setEnabled(true);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        btnLogin.setEnabled(false);
        btnRestorePassword.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void changeEnabledViews(boolean enabled) {
        etEmail.setEnabled(enabled);
        etPassword.setEnabled(enabled);
        btnShowRestore.setEnabled(enabled);
        btnShowLogin.setEnabled(enabled);
        btnGoogleSignIn.setEnabled(enabled);
    }

    @Override
    public void successLogin() {
        app.initAccount();
        startActivityAndFinishAll(DialogsActivity.class);
    }

    @Override
    public void successRestorePassword(String email) {
        // Returns to the login form before the snackbar, which shows the formatted email.
        showRestoreForm(false);
        showSnackBar(parentViewCoordinator, String.format(getString(R.string.restore_password_done_format), email));
    }

    @Override
    public void showErrorManyAttempts() {
        startActivity(new Intent(this, ErrorLoginActivity.class));
    }

    /**
     * Field errors go under the field; the rest is a snackbar.
     */
    @Override
    public void showError(int apiCode) {
        // A hidden password field means the reset form is showing. In that form, status 401 puts
        // the error under the email field instead of the password field.
        boolean restoreForm = layoutPassword.getVisibility() != View.VISIBLE;
        switch (apiCode) {
            // The presenter constants must differ from 400, 401, 403 and 404, or the switch would
            // not compile.
            case LoginPresenter.ERROR_EMPTY_FIELD:
                // The email is checked first, so when both fields are empty only the email field
                // gets the error.
                if (TextUtils.isEmpty(getText(etEmail))) {
                    etEmail.setError(getString(R.string.error_empty_field));
                } else {
                    layoutPassword.setError(getString(R.string.error_empty_field));
                }
                break;
            case 400:
            case 401:
            case 403:
            case 404:
                if (restoreForm) {
                    etEmail.setError(getString(R.string.error_email_card_view));
                } else {
                    layoutPassword.setError(getString(R.string.error_wrong_email_or_password));
                }
                break;
            case LoginPresenter.ERROR_NETWORK:
                showSnackBar(parentViewCoordinator, getString(R.string.error_internet_not_available_short));
                break;
            case LoginPresenter.ERROR_GOOGLE_SIGN_IN:
                showSnackBar(parentViewCoordinator, getString(R.string.error_google_sign_in));
                break;
            default:
                showSnackBar(parentViewCoordinator, getString(R.string.error_server_short));
                break;
        }
    }

    @Override
    public void hideError() {
        etEmail.setError(null);
        layoutPassword.setError(null);
    }

    @Override
    public void showEnterCodeView(String token, int retryAfter) {
        // The token and retry delay go to the code-entry screen, and this screen stays underneath
        // it.
        Intent intent = new Intent(this, LoginEnterCodeActivity.class);
        intent.putExtra(LoginEnterCodeActivity.TFA_TOKEN, token);
        intent.putExtra(LoginEnterCodeActivity.TFA_RETRY_AFTER, retryAfter);
        startActivity(intent);
    }
}
