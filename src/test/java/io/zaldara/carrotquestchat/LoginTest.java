/*
 * Drives the signed-out paths under Robolectric: launch routing to onboarding or login, password
 * login, password restore, and Google sign-in with a built account. It also drives the two-factor
 * code screen with its timers and error counters, the support chat links, and the empty-app and
 * server-error screens. setUp waits out the signed-in start, then clears the account model and the
 * saved auth_token, email and id, so every test begins signed out. The helpers fill in and submit
 * the login form, read the class started next, and collect snackbar texts while advancing the main
 * looper.
 */
package io.zaldara.carrotquestchat;

import static android.os.Looper.getMainLooper;
import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.open;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.SharedPrefKeys;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.models.AccountModel;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.EmptyAppActivity;
import io.zaldara.carrotquestchat.ui.activities.ErrorLoginActivity;
import io.zaldara.carrotquestchat.ui.activities.ErrorNetworkLaunchActivity;
import io.zaldara.carrotquestchat.ui.activities.LaunchActivity;
import io.zaldara.carrotquestchat.ui.activities.LoginActivity;
import io.zaldara.carrotquestchat.ui.activities.LoginEnterCodeActivity;
import io.zaldara.carrotquestchat.ui.activities.OnBoardingActivity;
import io.zaldara_sdk.android.ui.chat.ChatActivity;

/** Signed-out start, login, password reset, Google sign-in, two-factor code, support chat, onboarding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set afresh in setUp before every test.
     */
    private CarrotApp app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // TestCarrotApp starts signed in and sends the push token for that account first.
        long settled = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        app = CarrotApp.getInstance();
        // Clearing the in-memory account and resetting the three saved keys to empty makes the
        // launch route as signed out.
        app.accountModel = null;
        for (String key : new String[] {"auth_token", "email", "id"}) SharedPreferences.saveString(app, key, "");
    }

    /** Starts the app's launch screen and returns the intent of the screen it opens. */
    private static Intent launch() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup();
        return nextStartedActivity();
    }

    private LoginActivity login() throws Exception {
        // With SHOW_ONBOARDING true, the launch goes past onboarding straight to login.
        SharedPreferences.saveBoolean(app, SharedPrefKeys.SHOW_ONBOARDING, true);
        return open(launch());
    }

    private static void submit(LoginActivity a, String email, String password) {
        a.<EditText>findViewById(R.id.et_email_login).setText(email);
        a.<EditText>findViewById(R.id.et_password_login).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    private static String started() {
        // Throws if nothing was started, since getComponent is then called on null.
        return nextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of the snackbars on screen, the newest last. */
    private static List<String> snackbars(Activity a) {
        List<String> texts = new ArrayList<>();
        // The list serves as its own queue: children are appended while it is being read, so the
        // index loop reaches every descendant of the decor view.
        List<View> views = new ArrayList<>(List.of(a.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof SnackbarContentLayout) texts.add(((SnackbarContentLayout) v).getMessageView().getText().toString());
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
        }
        return texts;
    }

    /** Waits until the newest snackbar shows the text (the one before animates out first). */
    private static void waitForSnackbar(Activity a, String text) {
        waitUntil(() -> {
            // Advancing the clock lets the previous snackbar's exit animation finish, so the new
            // one can become the last one found.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            List<String> shown = snackbars(a);
            return !shown.isEmpty() && text.equals(shown.get(shown.size() - 1));
        });
    }

    @Test
    public void passwordLoginSavesSessionAndOpensConversations() throws Exception {
        // The server answers this pair with token YOUR_TEST_AUTH_TOKEN and id 10, which must reach
        // both the saved preferences and accountModel.
        submit(login(), "test_user@mail.example", "test_password");
        assertEquals(DialogsActivity.class.getName(), started());
        assertEquals("YOUR_TEST_AUTH_TOKEN", SharedPreferences.getString(app, "auth_token"));
        assertEquals("10", SharedPreferences.getString(app, "id"));
        assertEquals("test_user@mail.example", SharedPreferences.getString(app, "email"));
        assertEquals("10", app.accountModel.getId());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowErrorsAndStay() throws Exception {
        LoginActivity a = login();
        EditText email = a.findViewById(R.id.et_email_login);
        TextInputLayout password = a.findViewById(R.id.et_password_layout);
        String empty = a.getString(R.string.error_empty_field);
        submit(a, "", "test_password");
        // An empty email marks the email field, and an empty password marks the password layout.
        // Both are checked without waiting, because they are set before any request.
        assertEquals(empty, String.valueOf(email.getError()));
        submit(a, "test_user@mail.example", "");
        assertEquals(empty, String.valueOf(password.getError()));
        submit(a, "test_user@mail.example", "wrong");
        // A wrong password needs the server's answer, so it is awaited. Afterwards the button is
        // enabled again, the screen stays, and no other screen has been started.
        waitUntil(() -> a.getString(R.string.error_wrong_email_or_password).equals(String.valueOf(password.getError())));
        assertTrue(a.findViewById(R.id.btn_login).isEnabled());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void restorePasswordConfirmsOrRejectsTheEmail() throws Exception {
        LoginActivity a = login();
        EditText email = a.findViewById(R.id.et_email_login);
        // Opens the restore form, which shares the email field with login.
        a.findViewById(R.id.btn_show_restore_container).performClick();
        email.setText("nobody@mail.example");
        a.findViewById(R.id.btn_restore).performClick();
        // An email the server does not know puts the error on the email field.
        waitUntil(() -> a.getString(R.string.error_email_card_view).equals(String.valueOf(email.getError())));
        email.setText("test_user@mail.example");
        a.findViewById(R.id.btn_restore).performClick();
        // The confirmation text is formatted with the email it was sent to.
        String done = a.getString(R.string.restore_password_done_format, "test_user@mail.example");
        waitForSnackbar(a, done);
        // After a successful restore, the password field is visible again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.et_password_layout).getVisibility());
    }

    @Test
    public void googleSignInTradesTheServerCodeForASession() throws Exception {
        // The version tag that the library's manifest would merge in (the build merges none).
        Bundle metaData = new Bundle();
        metaData.putInt("com.google.android.gms.version", 12451000);
        // The version tag is written into the app's package info, where the library's manifest
        // would otherwise have put it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        LoginActivity a = login();
        a.findViewById(R.id.btn_google_sign_in).performClick();
        // The tap starts the library's SignInHubActivity for a result.
        assertTrue(started().endsWith("SignInHubActivity"));
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // Nobody answers the sign-in intent here: hand back the account as Play services would.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"expirationTime\":\"9999999999\",\"grantedScopes\":[],"
                + "\"obfuscatedIdentifier\":\"g1\",\"serverAuthCode\":\"test-google-code\"}");
        // receiveResult delivers the account to the login screen as the answer to that exact
        // request intent, and the screen then trades its server code for a session.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertEquals(DialogsActivity.class.getName(), started());
        assertEquals("YOUR_TEST_AUTH_TOKEN", SharedPreferences.getString(app, "auth_token"));
        // This flag is set only on this path, and it changes the empty-app screen's action, as
        // emptyAppsScreenOpensDashboardOrChangesAccount shows.
        assertTrue(SharedPreferences.getBoolean(app, "SIGN_IN_WITH_OTHER_SERVICE"));
    }

    @Test
    public void twoFactorAnswerOpensCodeScreenAndRightCodeOpensConversations() throws Exception {
        // This account answers with a two-factor challenge instead of a session, so the code
        // screen opens.
        submit(login(), "olga@mail.example", "olga_password");
        LoginEnterCodeActivity c = open(nextStartedActivity());
        // A six-digit code submits on its own, with no button, and the session that comes back is
        // token OLGA_TOKEN with id 11.
        c.<EditText>findViewById(R.id.enter_code_code_et).setText("123456");
        assertEquals(DialogsActivity.class.getName(), started());
        assertEquals("OLGA_TOKEN", SharedPreferences.getString(app, "auth_token"));
        assertEquals("11", app.accountModel.getId());
    }

    @Test
    public void codeScreenTimersCountersAndErrorCodes() throws Exception {
        submit(login(), "olga@mail.example", "olga_password");
        LoginEnterCodeActivity c = open(nextStartedActivity());
        EditText code = c.findViewById(R.id.enter_code_code_et);
        View loading = c.findViewById(R.id.loading_view);
        View resend = c.findViewById(R.id.resend_code_btn);
        // The server's retry_after (60 s) counts down, then the resend button shows.
        assertTrue(text(c, R.id.retry_after_time_tv).matches(".* (1:00|0:59)"));
        assertEquals(View.INVISIBLE, resend.getVisibility());
        // Idling 60 s of looper time runs the countdown to its end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, resend.getVisibility());
        // 403 codeinvalid: the first two wrong codes show an error, the third blocks input.
        String tooMany = c.getString(R.string.count_try_code_error);
        for (int i = 1; i <= 3; i++) {
            // Codes 000001 to 000003: the first two show the wrong-code error, and the third shows
            // the too-many error and disables the field.
            code.setText("00000" + i);
            waitForSnackbar(c, i < 3 ? c.getString(R.string.wrong_code_error) : tooMany);
            assertEquals(i < 3, code.isEnabled());
        }
        // Blocking also clears the field.
        assertEquals("", code.getText().toString());
        // Resend unblocks and resets the counter; the server refuses a resend within 60 s (429).
        resend.performClick();
        assertTrue(code.isEnabled());
        code.setText("00000");
        waitUntil(() -> code.length() == 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> shown = snackbars(c);
        assertEquals(tooMany, shown.get(shown.size() - 1));
        // With the counter reset, a fresh wrong code leaves input enabled once loading ends.
        code.setText("000005");
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertTrue(code.isEnabled());
        // The screen leaves after 15 minutes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(c.isFinishing());
        // 400 for an expired token: nothing is shown and the code stays.
        LoginEnterCodeActivity expired = open(new Intent(app, LoginEnterCodeActivity.class)
                .putExtra(LoginEnterCodeActivity.TFA_TOKEN, "expired").putExtra(LoginEnterCodeActivity.TFA_RETRY_AFTER, 60));
        EditText expiredCode = expired.findViewById(R.id.enter_code_code_et);
        expiredCode.setText("123456");
        waitUntil(() -> expired.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // A final idle gives any snackbar the chance to post before the check that none appeared.
        shadowOf(getMainLooper()).idle();
        assertTrue(snackbars(expired).isEmpty());
        assertEquals("123456", expiredCode.getText().toString());
    }

    @Test
    public void tooManyLoginAttemptsOpensItsScreen() throws Exception {
        LoginActivity a = login();
        // The server locks password login after five wrong passwords (429).
        for (int i = 0; i < 5; i++) {
            // Five wrong passwords, each awaited until the button is enabled again, so the
            // requests never overlap.
            submit(a, "noapps@mail.example", "wrong");
            waitUntil(a.findViewById(R.id.btn_login)::isEnabled);
        }
        // The wrong attempts themselves start no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Now even the right password is refused, and that answer opens ErrorLoginActivity with
        // the many-attempts title.
        submit(a, "noapps@mail.example", "noapps_password");
        ErrorLoginActivity e = open(nextStartedActivity());
        assertEquals(e.getString(R.string.error_title_many_login_attempts), text(e, R.id.tv_error_title));
    }

    @Test
    public void supportLinksOpenTheSdkChat() throws Exception {
        // The login screen's support link opens the SDK's ChatActivity.
        login().findViewById(R.id.tv_support_chat).performClick();
        assertEquals(ChatActivity.class.getName(), started());
        LoginEnterCodeActivity c = open(new Intent(app, LoginEnterCodeActivity.class).putExtra(LoginEnterCodeActivity.TFA_TOKEN, "t"));
        TextView description = c.findViewById(R.id.enter_code_description_tv);
        ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class)[0].onClick(description);
        assertEquals(ChatActivity.class.getName(), started());
    }

    @Test
    public void onboardingLastPageOpensLoginAndIsNotShownAgain() throws Exception {
        OnBoardingActivity o = open(launch());
        int pages = o.<ViewPager>findViewById(R.id.view_pager).getAdapter().getCount();
        // Clicking next once per page moves past the last page, which opens login and finishes
        // onboarding.
        for (int i = 0; i < pages; i++) o.findViewById(R.id.btn_next).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(o.isFinishing());
        // A second launch goes straight to login, so finishing onboarding has been remembered.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void emptyAppsScreenOpensDashboardOrChangesAccount() throws Exception {
        // Opened as LaunchActivity.openEmptyActivity does (the route: LaunchTest).
        app.accountModel = new AccountModel("NO_APPS_TOKEN", "13", "nobody@mail.example");
        // The same intent is opened twice, before and after the flag is set, so the two actions
        // can be compared.
        Intent empty = new Intent(app, EmptyAppActivity.class);
        EmptyAppActivity e = open(empty);
        assertEquals("nobody@mail.example", text(e, R.id.tv_email));
        assertEquals("Open the web panel", text(e, R.id.btn_action));
        e.findViewById(R.id.btn_action).performClick();
        // By default the action opens the web panel through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().getAction());
        // Signed in through another service: the action changes the account (logs out to the login screen).
        SharedPreferences.saveBoolean(app, "SIGN_IN_WITH_OTHER_SERVICE", true);
        EmptyAppActivity other = open(empty);
        assertEquals(other.getString(R.string.go_to_by_comp_title), text(other, R.id.tv_error_title));
        other.findViewById(R.id.btn_action).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        // The account model is cleared after login has started, so it is awaited.
        waitUntil(() -> app.accountModel == null);
    }

    @Test
    public void serverErrorAtLaunchShowsErrorScreenThatBackCannotLeave() throws Exception {
        // Another admin's id with this token: the server refuses the app list (403).
        app.accountModel = new AccountModel("YOUR_TEST_AUTH_TOKEN", "11", "test_user@mail.example");
        HttpData.getInstance().setAccount(app.accountModel);
        Intent next = launch();
        assertEquals(ErrorNetworkLaunchActivity.class.getName(), next.getComponent().getClassName());
        ErrorNetworkLaunchActivity e = open(next);
        assertEquals(e.getString(R.string.error_server), text(e, R.id.tv_error_title));
        // Both the system back and the screen's own back handler are called, and neither may
        // finish the screen.
        e.onBackPressed();
        e.onBackClick();
        assertFalse(e.isFinishing());
    }
}
