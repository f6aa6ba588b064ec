/*
 * Drives the login screen through LoginView. Each action validates its input, then calls
 * startRequest to lock the form and show progress. The request runs, and its result is handled on
 * the main thread, ending with endRequest or endRequestWithError. A successful login goes through
 * saveSession, which writes the token, email, id and the other-service flag before calling
 * successLogin. All subscriptions sit in one CompositeDisposable that onDestroy disposes, so
 * replies that arrive afterwards are not delivered.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.domain.use_cases.auth.GoogleSignInUseCaseKt;
import io.zaldara.carrotquestchat.models.AccountModel;
import io.zaldara.carrotquestchat.mvp.views.LoginView;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara_sdk.android.Carrot;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Login screen: password login (or the server's two-factor challenge), password reset and Google
 * sign-in. A session is saved to the same preference keys CarrotApp.initAccount reads.
 */
@InjectViewState
public class LoginPresenter extends MvpPresenter<LoginView> {
    private static final String TAG = "LoginPresenter";

    /**
     * Codes for showError besides HTTP status codes: no answer at all, an empty field, and a
     * failed Google sign-in.
     */
    public static final int ERROR_NETWORK = 0;
    /**
     * All these codes are zero or negative, so none can clash with an HTTP status passed to
     * showError.
     */
    public static final int ERROR_EMPTY_FIELD = -1;
    public static final int ERROR_GOOGLE_SIGN_IN = -2;

    /**
     * The constructor's inject call fills this field and the two below, so every action method can
     * use them.
     */
    @Inject
    CarrotService carrotService;
    @Inject
    Context context;
    @Inject
    UserRepository userRepository;

    /**
     * Holds every running request; only onDestroy clears it, by disposing it.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LoginPresenter() {
        // Injection happens at construction, before any action method can run.
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    public void onLogin(String email, String password) {
        // An empty field shows ERROR_EMPTY_FIELD without locking the form or sending anything.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            getViewState().showError(ERROR_EMPTY_FIELD);
            return;
        }
        // The form is locked before subscribing, so a second tap cannot start a parallel request.
        startRequest();
        // fromCallable runs the blocking execute on the io scheduler. Only a thrown exception,
        // meaning no answer at all, maps to ERROR_NETWORK. HTTP error statuses still arrive as a
        // Response and reach onSignInResponse.
        compositeDisposable.add(Single.fromCallable(() -> carrotService.signIn(email, password).execute())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignInResponse, e -> endRequestWithError(ERROR_NETWORK)));
    }

    /**
     * A 200 answer carries either the session or, for accounts with two-factor auth, a tfa token
     * and the seconds until a new code may be asked for.
     */
    private void onSignInResponse(Response<String> response) {
        if (!response.isSuccessful()) {
            // Example: a 401 goes to showError(401), and a 429 goes to the many-attempts screen.
            endRequestWithError(response.code());
            return;
        }
        JSONObject data;
        AccountModel accountModel = null;
        try {
            // A null body, non-JSON text or a missing "data" object all fall to the catch below.
            data = new JSONObject(response.body()).getJSONObject("data");
            // When tfa_token is present, accountModel stays null and no session is built.
            if (!data.has("tfa_token")) accountModel = new AccountModel(data.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // The response was successful here, so the view receives a success status such as 200.
            endRequestWithError(response.code());
            return;
        }
        // The form is unlocked before either branch, so the code screen and the next screen both
        // start from an enabled state.
        endRequest();
        if (accountModel == null) {
            // optString and optInt return "" and 0 for absent fields, so a missing retry_after
            // gives a wait of 0 instead of an exception.
            getViewState().showEnterCodeView(data.optString("tfa_token"), data.optInt("retry_after"));
        } else {
            // false records that the session came from a password login.
            saveSession(accountModel, false);
        }
    }

    public void onRestorePassword(String email) {
        if (TextUtils.isEmpty(email)) {
            // An empty email shows the error without locking the form or sending a request.
            getViewState().showError(ERROR_EMPTY_FIELD);
            return;
        }
        startRequest();
        compositeDisposable.add(Single.fromCallable(() -> carrotService.restorePassword(email).execute())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The response body is not read; a success status alone counts, and the
                    // entered email is echoed back.
                    if (response.isSuccessful()) {
                        endRequest();
                        getViewState().successRestorePassword(email);
                    } else {
                        // Example: 404 goes to showError(404), and 429 opens the many-attempts
                        // screen.
                        endRequestWithError(response.code());
                    }
                }, e -> endRequestWithError(ERROR_NETWORK)));
    }

    /**
     * Takes the result of the Google sign-in screen and trades its server auth code for a
     * session.
     */
    public void onGoogleSignInResult(Intent data) {
        String code;
        try {
            // getResult throws ApiException when the sign-in task failed. Only the server auth
            // code is taken from the account.
            code = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class).getServerAuthCode();
        } catch (ApiException e) {
            Log.e(TAG, e.toString());
            // Backing out of the Google screen shows nothing. Any other failure shows
            // ERROR_GOOGLE_SIGN_IN. The form was not locked yet, so nothing needs unlocking.
            if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                getViewState().showError(ERROR_GOOGLE_SIGN_IN);
            }
            return;
        }
        startRequest();
        // No subscribeOn is set here, so the thread the exchange runs on is up to googleSignIn.
        // Only the result is moved to the main thread. The map builds the session from the token
        // and the user's id and email.
        compositeDisposable.add(GoogleSignInUseCaseKt.googleSignIn(Single.just(true), code)
                .map(authData -> new AccountModel(authData.getAuthToken(), authData.getDjangoUser().getId(),
                        authData.getDjangoUser().getEmail()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountModel -> {
                    endRequest();
                    // true marks the session as coming from Google.
                    saveSession(accountModel, true);
                }, e -> {
                    Log.e(TAG, e.toString());
                    // Every failure of the exchange, whether network or HTTP, shows
                    // ERROR_GOOGLE_SIGN_IN instead of a status code, so even a 429 does not open
                    // the many-attempts screen.
                    endRequestWithError(ERROR_GOOGLE_SIGN_IN);
                }));
    }

    public void openChat(Context context) {
        // Uses the caller's context rather than the injected field.
        Carrot.openChat(context);
    }

    /**
     * SIGN_IN_WITH_OTHER_SERVICE tells the empty-apps screen that the account came from another
     * service (Google).
     */
    private void saveSession(AccountModel accountModel, boolean withOtherService) {
        // Each key is saved separately, and successLogin is called only after all four writes.
        SharedPreferences.saveBoolean(context, "SIGN_IN_WITH_OTHER_SERVICE", withOtherService);
        SharedPreferences.saveString(context, "auth_token", accountModel.getToken());
        SharedPreferences.saveString(context, "email", accountModel.getEmail());
        SharedPreferences.saveString(context, "id", accountModel.getId());
        getViewState().successLogin();
    }

    private void startRequest() {
        // The previous attempt's error is cleared, so it does not stay on screen during the new
        // request.
        getViewState().hideError();
        getViewState().showProgress();
        getViewState().changeEnabledViews(false);
    }

    private void endRequest() {
        getViewState().hideProgress();
        getViewState().changeEnabledViews(true);
        getViewState().setButtonLoginEnabled();
    }

    /**
     * 429 means too many attempts and opens its own screen.
     */
    private void endRequestWithError(int code) {
        // The form is unlocked first, whatever error follows.
        endRequest();
        // Example: 429 calls showErrorManyAttempts, while 0 (ERROR_NETWORK) or 500 calls showError
        // with that code.
        if (code == 429) {
            getViewState().showErrorManyAttempts();
        } else {
            getViewState().showError(code);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests so their callbacks never touch the view state after
        // destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
