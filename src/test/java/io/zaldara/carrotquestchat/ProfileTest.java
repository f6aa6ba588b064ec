/*
 * Exercises the operator's profile screen under Robolectric against the server that setUp starts
 * through TestSupport. openProfile follows the operator's path: it builds the conversations
 * screen, waits for the current app, drains started intents and clicks the profile button, then
 * opens the intent that click started. Each test changes a switch, menu or dialog and then polls
 * ServerCalls, stored settings or views with waitUntil, because the work finishes in the
 * background. CarrotApp.getInstance() is the state they share; the delete test replaces its
 * account and extra app id.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import io.flutter.plugin.common.MethodCall;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.domain.use_cases.debug_mode.DebugModeUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings.NotificationsSettingsUseCase;
import io.zaldara.carrotquestchat.gcm.CarrotFirebaseMessagingService;
import io.zaldara.carrotquestchat.models.AccountModel;
import io.zaldara.carrotquestchat.ui.activities.DeleteAccountActivity;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.LoginActivity;
import io.zaldara.carrotquestchat.ui.activities.NotificationsSettingsActivity;
import io.zaldara.carrotquestchat.ui.activities.ProfileAdminActivity;
import io.zaldara.cqandroid_lib.managers.network.NetworkManager;
import io.zaldara_sdk.android.Carrot;
import io.zaldara_sdk.android.ui.chat.ChatActivity;

import com.google.firebase.messaging.RemoteMessage;

/** The profile screen, opened from the conversations screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The application instance, fetched again in setUp; tests read its account, app id, system
     * services and repositories.
     */
    private CarrotApp app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = CarrotApp.getInstance();
    }

    /** Opens the conversations screen, then the profile by its button, as the operator does. */
    private ProfileAdminActivity openProfile() throws Exception {
        DialogsActivity dialogs = Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup().get();
        // Waits until the app has a current app, since tests read app.getAppId() after opening the
        // profile.
        waitUntil(() -> app.getApp() != null);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The empty loop just above drains every intent started so far, so nextStartedActivity
        // after this click returns the profile's intent and not one from the conversations screen.
        dialogs.findViewById(R.id.btn_open_profile).performClick();
        return TestSupport.open(nextStartedActivity());
    }

    /**
     * Depth-first search in child order for the first CompoundButton in v or below it; returns
     * null when none exists. Used to read the checked state inside a switch row.
     */
    static CompoundButton switchOf(View v) {
        if (v instanceof CompoundButton) return (CompoundButton) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            CompoundButton b = switchOf(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    /**
     * Throws ClassCastException when the latest dialog is not an androidx AlertDialog, and returns
     * null when no dialog has been shown.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void presenceSwitchIsSavedOnServerAndFollowsNetwork() throws Exception {
        Field nm = NetworkManager.class.getDeclaredField("instance"); // the watcher is per process; bind it to this app
        nm.setAccessible(true);
        // Clearing the private static field makes the next use of NetworkManager build a new
        // instance.
        nm.set(null, null);
        ProfileAdminActivity profile = openProfile();
        View status = profile.findViewById(R.id.tsw_status);
        TextView detail = status.findViewById(R.id.tv_detail);
        String appId = app.getAppId();
        waitUntil(() -> detail.getText().length() > 0);
        // The starting state comes from the shown label and want is its opposite: a label reading
        // online gives want = offline.
        boolean online = profile.getString(R.string.status_online).equals(detail.getText().toString());
        String want = online ? "offline" : "online";

        // Clicking the row container toggles the switch; the server's presence value must become
        // want and the label must flip.
        status.findViewById(R.id.rl_container_item_text_switch).performClick();
        waitUntil(() -> want.equals(ServerCalls.prefs(appId).get("presence").getAsString()));
        waitUntil(() -> profile.getString(online ? R.string.status_offline : R.string.status_online).equals(detail.getText().toString()));
        status.findViewById(R.id.rl_container_item_text_switch).performClick(); // back as it was
        // Only checks that presence is no longer want, which the restored value satisfies.
        waitUntil(() -> !want.equals(ServerCalls.prefs(appId).get("presence").getAsString()));

        // The shadow lists the registered network callbacks; onLost on each must disable the
        // presence row and a push row, and onAvailable must enable the presence row again.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).getNetworkCallbacks().forEach(cb -> cb.onLost(null));
        waitUntil(() -> !status.isEnabled());
        assertFalse(profile.findViewById(R.id.tsw_notify_unassigned).isEnabled());
        shadowOf(cm).getNetworkCallbacks().forEach(cb -> cb.onAvailable(null));
        waitUntil(status::isEnabled);
    }

    @Test
    public void pushSwitchesAreSavedOnServer() throws Exception {
        ProfileAdminActivity profile = openProfile();
        String appId = app.getAppId();
        // ids and keys pair by index, each switch row with the server preference it controls.
        int[] ids = {R.id.tsw_notify_assigned_to_me, R.id.tsw_notify_unassigned, R.id.tsw_notify_assigned_to_another};
        String[] keys = {"notification_push_assigned_me", "notification_push_assigned_nobody", "notification_push_assigned_other_admin"};
        for (int i = 0; i < ids.length; i++) {
            View tsw = profile.findViewById(ids[i]);
            String key = keys[i];
            // Per row: read the server value, wait for the switch to show it, click, then wait for
            // the server to hold the negated value.
            boolean before = ServerCalls.prefs(appId).get(key).getAsBoolean();
            waitUntil(() -> switchOf(tsw).isChecked() == before);
            tsw.findViewById(R.id.rl_container_item_text_switch).performClick();
            waitUntil(() -> ServerCalls.prefs(appId).get(key).getAsBoolean() == !before);
        }
    }

    @Test
    public void scheduleFromFlutterScreenIsStoredAndShown() throws Exception {
        ProfileAdminActivity profile = openProfile();
        String appId = app.getAppId();
        // The card starts a Flutter screen with route /notifications_settings; the settings
        // activity is built from that same intent.
        profile.findViewById(R.id.ns_card).performClick();
        Intent intent = nextStartedActivity();
        assertEquals("/notifications_settings", intent.getStringExtra("route"));
        NotificationsSettingsActivity settings = Robolectric.buildActivity(NotificationsSettingsActivity.class, intent).setup().get();
        // start and end are minutes of the day, as getStartTimeInMinutes shows: 540 / 60 = 9:00
        // and 1080 / 60 = 18:00.
        String json = "{\"id\":\"ns-t6\",\"app_id\":\"" + appId + "\",\"type\":\"custom\",\"week\":{\"days\":"
                + "[{\"name\":\"monday\",\"start\":540,\"end\":1080,\"is_enabled\":true}]}}";
        // The Dart call is replayed with the JSON in a list and no result; the assertions follow
        // with no wait, so the settings must be stored by the time callFromDart returns.
        settings.getFlutterEngine().getDartExecutor().getBinaryMessenger().callFromDart("io.zaldara.carrotquestchat",
                new MethodCall("sendCurrentNotificationsSettings", new java.util.ArrayList<>(Arrays.asList(json))), null);

        assertEquals("custom", NotificationsSettingsUseCase.Companion.getCurrentNotificationsSettings(appId).blockingGet().getType());
        assertEquals(540, NotificationsSettingsUseCase.Companion.getCurrentNotificationsSettings(appId).blockingGet()
                .getWeek().getDays().get(0).getStartTimeInMinutes());
        // A newly opened profile must read the stored settings and label them as the custom type.
        TextView shown = openProfile().findViewById(R.id.ns_current_settings_tv);
        waitUntil(() -> profile.getString(R.string.ns_custom_type).equals(shown.getText().toString()));
    }


    @Test
    public void deleteAccountIsRefusedForPaidAppOwnerAndAsksPasswordOtherwise() throws Exception {
        // For the starting account the click must show the forbidden-apps dialog naming Demo Blog,
        // and no activity may start.
        ProfileAdminActivity profile = openProfile();
        profile.findViewById(R.id.delete_account_text).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.forbidden_apps_alert_title_tv) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.forbidden_apps_alert_title_tv);
        assertTrue(title.getText().toString(), title.getText().toString().contains("Demo Blog"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Admin 12 owns no app: the password screen opens; a wrong password shows its own error.
        app.accountModel = new AccountModel("CARL_TOKEN", "12", "carl@mail.example");
        // Both CarrotApp and HttpData get admin 12's account, and the extra app id becomes 2,
        // before the second click.
        HttpData.getInstance().setAccount(app.accountModel);
        app.setExtraAppId("2");
        profile.findViewById(R.id.delete_account_text).performClick();
        Intent next = nextStartedActivity();
        assertEquals(DeleteAccountActivity.class.getName(), next.getComponent().getClassName());
        DeleteAccountActivity delete = TestSupport.open(next);
        ((EditText) delete.findViewById(R.id.delete_account_input_password_et)).setText("not-the-password");
        // A wrong password must bring up an alert whose title is the wrong-password string.
        delete.findViewById(R.id.delete_account_delete_btn).performClick();
        waitUntil(() -> latestDialog().findViewById(androidx.appcompat.R.id.alertTitle) != null
                && ((TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().length() > 0);
        TextView dialogTitle = latestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(delete.getString(R.string.warning_delete_account_wrong_password_title), dialogTitle.getText().toString());
        // The password goes in the request body, not in the URL.
        assertEquals(0, ServerCalls.sent("password=not-the-password&"));
        // After the refused deletion no further activity may start.
        assertNull(shadowOf(app).getNextStartedActivity());
    }


    @Test
    public void logoutAfterConfirmationDeletesPushTokenClearsSessionAndOpensLogin() throws Exception {
        ProfileAdminActivity profile = openProfile();
        // Counts earlier token deletions so the later wait needs a new one.
        long deletes = ServerCalls.sent("DELETE /django_users/10/firebase_token");
        shadowOf(profile).clickMenuItem(R.id.menu_logout);
        // The positive button confirms logout; LoginActivity must start and the profile must
        // finish.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(profile.isFinishing());
        // Logout finishes in the background: the account is cleared, auth_token and id read back
        // as empty strings, the SDK is no longer initialised, a new push-token DELETE arrives and
        // saved apps are removed.
        waitUntil(() -> app.accountModel == null);
        assertEquals("", SharedPreferences.getString(app, "auth_token"));
        assertEquals("", SharedPreferences.getString(app, "id"));
        assertFalse(Carrot.isInit());
        waitUntil(() -> ServerCalls.sent("DELETE /django_users/10/firebase_token") > deletes);
        waitUntil(() -> app.getAppComponent().getAppRepository().getAllSavedApps().isEmpty());
    }

    @Test
    public void debugModeSendsPushAndTokenEventsOnlyWhileOn() throws Exception {
        ProfileAdminActivity profile = openProfile();
        // Robolectric builds the messaging service so push and token callbacks can be called
        // directly.
        CarrotFirebaseMessagingService fcm = Robolectric.setupService(CarrotFirebaseMessagingService.class);
        // The nanosecond suffix makes each marker unique among recorded requests, so sent(on) == 1
        // means exactly one request carried it.
        String on = "on" + System.nanoTime(), off = "off" + System.nanoTime();
        View row = profile.findViewById(R.id.tsw_send_logs);
        // Clicking the row turns debug mode on; a push and a new token must then each produce
        // logs, and the wait requires the new token log count to rise.
        row.findViewById(R.id.rl_container_item_text_switch).performClick();
        assertTrue(DebugModeUseCaseKt.isDebugMode(app));
        long tokenLogs = ServerCalls.sent("token_updated_or_created");
        fcm.onMessageReceived(push(on));
        fcm.onNewToken("t");
        waitUntil(() -> ServerCalls.sent("POST /utils/logs") > 0 && ServerCalls.sent(on) == 1
                && ServerCalls.sent("token_updated_or_created") > tokenLogs);

        row.findViewById(R.id.rl_container_item_text_switch).performClick();
        assertFalse(DebugModeUseCaseKt.isDebugMode(app));
        // Baselines taken with debug mode off: a token POST must still go out and is awaited as
        // proof the new token was handled, while the log count must not change.
        long tokens = ServerCalls.sent("POST /django_users/10/firebase_token");
        long logs = ServerCalls.sent("POST /utils/logs");
        fcm.onMessageReceived(push(off));
        fcm.onNewToken("t");
        waitUntil(() -> ServerCalls.sent("POST /django_users/10/firebase_token") > tokens);
        long end = System.currentTimeMillis() + 1000; // lets a log sent after the token's reply arrive
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(logs, ServerCalls.sent("POST /utils/logs"));
    }

    /**
     * Data-only message naming app 1 and conversation 201, with the marker in send_via, where the
     * log search finds it.
     */
    private static RemoteMessage push(String marker) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("app_id", "1");
        b.putString("conversation_id", "201");
        b.putString("send_via", marker);
        return new RemoteMessage(b);
    }

    @Test
    public void tapOnVersionCopiesDiagnostics() throws Exception {
        ProfileAdminActivity profile = openProfile();
        // Clicking the version text fills the clipboard with a version line first and a Device ID
        // entry; "Device ID: " is 11 characters, so the text must be over 71 characters long.
        profile.findViewById(R.id.version_app_text_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.startsWith("Version app: 3.0.13\n") && text.contains("Device ID: ") && text.length() > "Device ID: ".length() + 60);
    }

    @Test
    public void supportChatMailAndTerms() throws Exception {
        ProfileAdminActivity profile = openProfile();
        // The support chat text must start the SDK's ChatActivity.
        profile.findViewById(R.id.open_support_chat_text).performClick();
        assertEquals(ChatActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        shadowOf(profile).clickMenuItem(R.id.menu_send_message_to_support);
        // The mail menu item starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT,
        // whose first recipient is checked.
        Intent chooser = nextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The agreement text opens a dialog whose message must be longer than 20 characters.
        profile.findViewById(R.id.agreement_text).performClick();
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().length() > 20);
    }
}
