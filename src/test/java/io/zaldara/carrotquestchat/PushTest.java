/*
 * Drives the FCM messaging service directly with data-only messages built from bundles, then
 * checks what results. It inspects the notifications held by Robolectric's shadow
 * NotificationManager and the activity each notification's content intent starts. setUp starts the
 * local server, takes the app singleton and builds a fresh service for every test. The push tests
 * first build DialogsActivity and wait until app "1" and the current admin are loaded before
 * sending anything. Notifications are looked up by tag, which the tests expect to be the
 * conversation id, a bar and the message id. The token test counts this device's requests in the
 * server's request log.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.android.Android;
import io.zaldara.carrotquestchat.domain.entities.notifications_settings.DayEntity;
import io.zaldara.carrotquestchat.domain.entities.notifications_settings.NotificationsSettingsEntity;
import io.zaldara.carrotquestchat.domain.entities.notifications_settings.WeekEntity;
import io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings.NotificationsSettingsUseCase;
import io.zaldara.carrotquestchat.gcm.CarrotFirebaseMessagingService;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity;
import io.zaldara_sdk.android.ui.chat.ChatActivity;

/** Push data messages delivered to the FCM service, and the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private CarrotApp app;
    private NotificationManager nm;
    /**
     * Built anew in setUp through Robolectric, so each test calls onMessageReceived and onNewToken
     * on a created service.
     */
    private CarrotFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        // Besides starting the server if it is not listening, this clears per-process singletons
        // and disconnects sockets that earlier tests in this JVM left open.
        TestSupport.startServer();
        app = CarrotApp.getInstance();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        service = Robolectric.setupService(CarrotFirebaseMessagingService.class);
    }

    /**
     * Every field is put as a string; extra holds key and value in turn, so it must have an even
     * length. For example, push("1", "204", "t6-sdk", "notification_type", "user") adds exactly
     * one field, notification_type=user.
     */
    private static RemoteMessage push(String appId, String conversationId, String messageId, String... extra) {
        Bundle b = new Bundle();
        b.putString("app_id", appId);
        b.putString("conversation_id", conversationId);
        b.putString("id", messageId);
        b.putString("title", "Visitor");
        b.putString("body", "text of " + messageId);
        for (int i = 0; i < extra.length; i += 2) b.putString(extra[i], extra[i + 1]);
        return new RemoteMessage(b);
    }

    /**
     * Returns the first active notification whose tag equals the given one, or null if none is
     * active; "201|t6-p1" matches message t6-p1 of conversation 201.
     */
    private Notification shown(String tag) {
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (tag.equals(n.getTag())) return n.getNotification();
        }
        return null;
    }

    @Test
    public void pushShowsGroupedNotificationOpeningItsConversation() throws Exception {
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup(); // the operator's app is in use
        // Pushes are sent only once app 1 and the current admin are both in their repositories.
        waitUntil(() -> app.getAppComponent().getAppRepository().getApp("1") != null
                && app.getAppComponent().getAdminRepository().getCurrentAdmin() != null);
        service.onMessageReceived(push("1", "201", "t6-p1"));
        waitUntil(() -> shown("201|t6-p1") != null);
        Notification msg = shown("201|t6-p1");
        // Each message notification is grouped under its conversation id.
        assertEquals("201", msg.getGroup());
        assertEquals("text of t6-p1", msg.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The group's summary is fetched by notification id 20 and must carry FLAG_GROUP_SUMMARY.
        Notification summary = shadowOf(nm).getNotification(20);
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);

        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The loop above drains activities started earlier, so the next started intent read below
        // is the one this content intent starts.
        msg.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MessagesFlutterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id_app"));
        TestSupport.open(open);
        // openConversationId is a static on the screen, read after open has created, started and
        // resumed it.
        assertEquals("201", MessagesFlutterActivity.openConversationId);

        // With that conversation in front, its pushes are not shown; another conversation's are.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MessagesFlutterActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        service.onMessageReceived(push("1", "201", "t6-p2"));
        service.onMessageReceived(push("1", "202", "t6-p3"));
        // Waiting for 202's notification gives both pushes time to be handled, since 201's was
        // sent first; only then is 201's absence meaningful.
        waitUntil(() -> shown("202|t6-p3") != null);
        assertNull(shown("201|t6-p2"));
    }

    @Test
    public void pushesOfTwoConversationsAtOnceEachOpenTheirOwn() throws Exception {
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        waitUntil(() -> app.getAppComponent().getAppRepository().getApp("1") != null
                && app.getAppComponent().getAdminRepository().getCurrentAdmin() != null);
        service.onMessageReceived(push("1", "201", "t6-q1"));
        service.onMessageReceived(push("1", "202", "t6-q2"));
        // Both pushes arrive before either is opened, so each notification has to keep its own
        // conversation id in its content intent.
        waitUntil(() -> shown("201|t6-q1") != null && shown("202|t6-q2") != null);

        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Opened in the reverse order of arrival, so a content intent carrying the last push's id
        // would show up as a wrong 202 or 201.
        shown("202|t6-q2").contentIntent.send();
        assertEquals("202", shadowOf(app).getNextStartedActivity().getStringExtra(IntentKeys.ID_CONVERSATION));
        shown("201|t6-q1").contentIntent.send();
        assertEquals("201", shadowOf(app).getNextStartedActivity().getStringExtra(IntentKeys.ID_CONVERSATION));
    }

    @Test
    public void pushTokenIsSentAtStartAndAgainWhenRenewed() {
        // The install id appears in each token request, so counting logged lines that contain it
        // counts this device's token sends.
        String device = "device_id=" + Android.getInstallId(app);
        // TestCarrotApp signs the stored account in twice at start (CarrotApp.onCreate and its own initAccount).
        waitUntil(() -> ServerCalls.sent(device) == 2);
        // A renewed token must cause exactly one more send, taking the count from 2 to 3.
        service.onNewToken("renewed");
        waitUntil(() -> ServerCalls.sent(device) == 3);
        // All three lines must be POSTs to admin 10's firebase_token path ending in
        // device_type=Android, so the start-up sends and the renewal use the same endpoint.
        assertEquals(3, ServerCalls.call("GET", "_requests").lines().filter(l -> l.contains(device)
                && l.startsWith("POST /django_users/10/firebase_token/") && l.endsWith("device_type=Android")).count());
    }

    @Test
    public void scheduleAndSdkPushesAreRoutedAway() {
        // A custom schedule with every day off blocks app 1's pushes; app 2 has none.
        String[] days = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
        WeekEntity week = new WeekEntity(new java.util.ArrayList<>());
        for (String d : days) week.getDays().add(new DayEntity(d, 0, 1439, false));
        // Saved for app "1" only; app 2's push below acts as the control that shows pushes still
        // get through.
        NotificationsSettingsUseCase.Companion.saveNotificationsSettings(new NotificationsSettingsEntity("t6", "1", "custom", week));
        service.onMessageReceived(push("1", "203", "t6-s1"));
        // Differs from a regular push only by notification_type=user.
        service.onMessageReceived(push("1", "204", "t6-sdk", "notification_type", "user"));
        service.onMessageReceived(push("2", "207", "t6-s2"));
        // App 2's push is sent last, so waiting for it lets the first two be handled before their
        // absence is asserted.
        waitUntil(() -> shown("207|t6-s2") != null);
        assertNull(shown("203|t6-s1"));
        assertNull(shown("204|t6-sdk"));
        // The SDK's notification has no tag match, so it is found by its channel id;
        // findFirst().get() throws if no such notification was posted.
        Notification sdk = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "sdk_chat".equals(n.getChannelId())).findFirst().get();
        assertEquals(ChatActivity.class.getName(), shadowOf(sdk.contentIntent).getSavedIntent().getComponent().getClassName());
    }

}
