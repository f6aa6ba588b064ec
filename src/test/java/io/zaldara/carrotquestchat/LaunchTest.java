/*
 * Starts LaunchActivity under Robolectric with different sessions, push extras and server states,
 * and checks which screen it starts next. The routes checked are the conversation list, the
 * empty-app screen, the network error screen, a pushed conversation, onboarding and then login,
 * and login after a refused token. launch builds the activity through setup and returns the class
 * of the intent it starts.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.SharedPrefKeys;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.models.AccountModel;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.EmptyAppActivity;
import io.zaldara.carrotquestchat.ui.activities.ErrorNetworkLaunchActivity;
import io.zaldara.carrotquestchat.ui.activities.LaunchActivity;
import io.zaldara.carrotquestchat.ui.activities.LoginActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity;
import io.zaldara.carrotquestchat.ui.activities.OnBoardingActivity;

/** The launch screen routes by the session and the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        // Every route needs the server. serverDownOpensNetworkErrorScreen stops it and starts it
        // again in finally, so later tests still find it.
        TestSupport.startServer();
    }

    private String launch(Intent intent) {
        // setup runs the activity up to resume, and the route is taken during that, so the next
        // started intent is already recorded when it returns.
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        return nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedInWithAppsOpensConversations() {
        // The default signed-in account has apps, so the route is the conversation list.
        assertEquals(DialogsActivity.class.getName(), launch(new Intent()));
    }

    @Test
    public void signedInWithoutAppsOpensEmptyAppScreen() {
        CarrotApp app = CarrotApp.getInstance();
        // Account 13 with this token has no apps on the server, so the route is the empty-app
        // screen.
        app.accountModel = new AccountModel("NO_APPS_TOKEN", "13", "noapps@mail.example");
        HttpData.getInstance().setAccount(app.accountModel);
        assertEquals(EmptyAppActivity.class.getName(), launch(new Intent()));
    }

    @Test
    public void serverDownOpensNetworkErrorScreen() throws Exception {
        TestSupport.stopServer();
        try {
            assertEquals(ErrorNetworkLaunchActivity.class.getName(), launch(new Intent()));
        } finally {
            TestSupport.startServer();
        }
    }

    @Test
    public void pushExtrasOpenThatConversation() {
        // Push extras naming app 1 and conversation 201 go straight to that conversation, and the
        // app id is forwarded under the extra id_app.
        Intent intent = new Intent().putExtra("app_id", "1").putExtra("conversation_id", "201");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        Intent next = nextStartedActivity();
        assertEquals(MessagesFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id_app"));
    }

    @Test
    public void signedOutOpensOnboardingFirstThenLogin() {
        // TestCarrotApp starts signed in and sends the push token for that account first.
        long settled = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > settled);
        // With no account model, the launch routes as signed out.
        CarrotApp.getInstance().accountModel = null;
        assertEquals(OnBoardingActivity.class.getName(), launch(new Intent()));
        // Once SHOW_ONBOARDING is true, the same launch goes to login instead of onboarding.
        SharedPreferences.saveBoolean(CarrotApp.getInstance(), SharedPrefKeys.SHOW_ONBOARDING, true);
        assertEquals(LoginActivity.class.getName(), launch(new Intent()));
    }

    @Test
    public void rejectedTokenClearsSessionAndOpensLogin() {
        CarrotApp app = CarrotApp.getInstance();
        // The server refuses the token expired, and the launch then resets the saved auth_token to
        // the empty string.
        app.accountModel = new AccountModel("expired", "10", "test_user@mail.example");
        HttpData.getInstance().setAccount(app.accountModel);
        assertEquals(LoginActivity.class.getName(), launch(new Intent()));
        assertEquals("", SharedPreferences.getString(app, "auth_token"));
    }
}
