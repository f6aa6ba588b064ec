/*
 * Follows web-panel links as the system would. It resolves a browsable ACTION_VIEW intent through
 * the package manager, checks that it reaches DeepLinksActivity, runs that activity and inspects
 * the intent it starts. is() compares that intent's target class and string extras. The signed-in
 * tests first run DialogsActivity so that the apps and the current admin are stored, and the
 * signed-out test clears accountModel before following a link.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.core.utils.android.Android;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.ui.activities.DeepLinksActivity;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.LoginActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity;
import io.zaldara.carrotquestchat.ui.activities.ProfileAdminActivity;
import io.zaldara.carrotquestchat.ui.activities.UserCardActivity;
import io.zaldara_sdk.android.core.main.CarrotInternal;

/** Web-panel links reach DeepLinksActivity through the manifest's filter and open the matching screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {
    /**
     * Links are built from the deep-link host in BuildConfig, e.g. PANEL + "1/conversations/201".
     */
    private static final String PANEL = "https://" + BuildConfig.HOST_DEEP_LINK + "/panel/";
    private CarrotApp app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = CarrotApp.getInstance();
    }

    /** Resolves the link as the system does and returns the screen the link activity starts. */
    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution goes through the manifest's intent filters, so a link the filter does not
        // match fails here, before any activity runs.
        String target = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(DeepLinksActivity.class.getName(), target);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Robolectric.buildActivity(DeepLinksActivity.class, view).setup();
        return nextStartedActivity();
    }

    private static void is(Class<?> screen, Intent intent, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Extras alternate between key and value: ("id_app", "1", "id_conversation", "201") checks
        // id_app == "1" and id_conversation == "201".
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
    }

    /** A start from a link is reported to the SDK with the app's name and the operator's role. */
    @Test
    public void signedInLinksOpenTheirScreensAndReportTheStart() throws Exception {
        // The operator has used the app: its apps and own account are stored.
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        waitUntil(() -> app.getAppComponent().getAppRepository().getApp("1") != null
                && app.getAppComponent().getAdminRepository().getCurrentAdmin() != null);
        // Events recorded so far are counted, so only those sent while following the links below
        // are searched.
        int reported = CarrotInternal.getService().getEvents().size();

        is(MessagesFlutterActivity.class, follow(PANEL + "1/conversations/201"), "id_app", "1", "id_conversation", "201");
        is(UserCardActivity.class, follow(PANEL + "1/users/101/"), "appId", "1", "id_user", "101");
        is(DialogsActivity.class, follow(PANEL + "1/conversations"), "appId", "1");
        is(ProfileAdminActivity.class, follow("https://" + BuildConfig.HOST_DEEP_LINK + "/panel/account"));
        // A panel path that is not recognised opens LoginActivity.
        is(LoginActivity.class, follow(PANEL + "1/unknown"));

        List<String[]> sent = CarrotInternal.getService().getEvents();
        // Takes the first LAUNCH_APP among the new events, and get() fails the test if none was
        // sent; start[1] holds the event's JSON properties.
        String[] start = sent.subList(reported, sent.size()).stream().filter(e -> Events.LAUNCH_APP.equals(e[0])).findFirst().get();
        assertEquals("Demo Shop", new JSONObject(start[1]).getString("App"));
        assertEquals("admin", new JSONObject(start[1]).getString("permission"));
    }

    /** A link to an app's list opens the list on that app (title, saved choice, data), not on the app used last. */
    @Test
    public void conversationsLinkOpensTheAppItNames() throws Exception {
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        waitUntil(() -> app.getAppComponent().getAppRepository().getApp("2") != null
                && app.getAppComponent().getAdminRepository().getCurrentAdmin() != null);
        for (String[] link : new String[][]{{"1", "2", "Demo Shop"}, {"2", "1", "Demo Blog"}}) {
            // Each row is the linked app, the saved app and the expected title; e.g. link 1 with 2
            // saved must show "Demo Shop".
            SharedPreferences.saveString(app, "appId", link[1]);
            DialogsActivity list = TestSupport.open(follow(PANEL + link[0] + "/conversations"));
            TextView title = list.findViewById(R.id.drop_down_title);
            waitUntil(() -> title.getText().length() > 0);
            assertEquals(link[2], title.getText().toString());
            assertEquals(link[0], app.getAppId());
            assertEquals(link[0], SharedPreferences.getString(app, "appId"));
            // Commands arriving for the linked app show that its data was loaded as well as its
            // title.
            waitUntil(() -> !app.getAppComponent().getAppRepository().getCommands(link[0]).isEmpty());
        }
    }

    @Test
    public void signedOutLinkOpensLogin() {
        // TestCarrotApp starts signed in and sends the push token for that account (twice) first.
        String device = "device_id=" + Android.getInstallId(app);
        // Counts server calls that carry this device's install id; the test waits for both before
        // clearing the account.
        waitUntil(() -> ServerCalls.sent(device) >= 2);
        // With no account, the link activity must send the user to login even though the link
        // names a conversation.
        app.accountModel = null;
        assertEquals(LoginActivity.class.getName(), follow(PANEL + "1/conversations/201").getComponent().getClassName());
    }
}
