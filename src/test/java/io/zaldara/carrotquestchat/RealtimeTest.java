/*
 * Tests the realtime socket end to end: the test server makes a visitor act or changes a
 * conversation over HTTP, and each test waits until the frame shows up. It checks the
 * repositories, the open screen or the TYPING broadcasts the app sends. setUp saves app 1 as
 * current, builds DialogsActivity, reports it as the front task and blocks until a typing frame
 * gets through, so every test starts with a connected socket. Waits poll through waitUntil, which
 * also idles the main looper, and several steps resend because frames sent before the socket
 * connects are not seen. presenceSent lets the heartbeat test count only its own presence
 * requests.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.db.DialogTag;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity;
import io.zaldara.carrotquestchat.utils.views.IntegrationFlutterKt;

/** Frames of the realtime socket change the stored data and the open screen, the socket closes in the background; presence heartbeat; muting. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {
    private CarrotApp app;
    private DialogRepository dialogs;
    /**
     * Kept so the background test can pause, stop, restart and resume the same list screen.
     */
    private ActivityController<DialogsActivity> list;
    private long presenceSent;

    /** Opens app 1's conversations, which connects its socket, and waits until a frame comes through. */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Taken before the screen is built, so presence requests this test's app sends are counted
        // from here.
        presenceSent = ServerCalls.sent("/setpresence");
        app = CarrotApp.getInstance();
        dialogs = app.getAppComponent().getDialogRepository();
        // The app id is stored before DialogsActivity is built; the wait below then holds until
        // app.getApp() returns the loaded app.
        SharedPreferences.saveString(app, "appId", "1");
        list = Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        front(DialogsActivity.class);
        waitUntil(() -> app.getApp() != null);
        // nanoTime makes the mark unique across tests sharing this JVM, so an older broadcast
        // cannot satisfy typed.
        typing("201", "ready" + System.nanoTime());
    }

    /** The system's record of the screen in front, which the repository reads. */
    private void front(Class<?> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, screen);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    /** A visitor types in the conversation, again until the frame arrives (the socket connects on its own thread). */
    private void typing(String conversation, String mark) {
        // Each attempt's wait also ends once 2 s pass without the frame, so 15 tries bound the
        // loop to about 30 s.
        for (int i = 0; i < 15 && !typed(mark); i++) {
            ServerCalls.visitor("typing", "conversation=" + conversation + "&body=" + mark);
            long next = System.currentTimeMillis() + 2000;
            waitUntil(() -> typed(mark) || System.currentTimeMillis() > next);
        }
        // Fails only when all 15 tries ran out without a matching broadcast.
        assertTrue(typed(mark));
    }

    private boolean typed(String mark) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        synchronized (sent) { // the socket's thread may be adding one meanwhile
            // A match needs both the TYPING action and the mark inside the message extra.
            return sent.stream().anyMatch(i -> "io.zaldara.action.TYPING".equals(i.getAction()) && i.getStringExtra("message").contains(mark));
        }
    }

    private static JsonObject data(String response) {
        // ServerCalls returns "status body"; substring(4) drops the three-digit status and its
        // space before the JSON is parsed and its data object taken.
        return JsonParser.parseString(response.substring(4)).getAsJsonObject().getAsJsonObject("data");
    }

    /** A new visitor of app 1 starts a conversation. */
    private static String start() {
        // Returns the id of the new conversation from the server's reply.
        return data(ServerCalls.visitor("start", "app=1&body=hello")).get("id").getAsString();
    }

    private MessageWithAttachments stored(String conversation, String text) {
        // Matches on the exact text and returns the first stored message, or null while none is
        // stored yet.
        for (MessageWithAttachments m : dialogs.getMessageList(conversation)) if (text.equals(m.getText())) return m;
        return null;
    }

    private boolean offline(String user) {
        // getUser's result is dereferenced directly, so the user must already be stored; the
        // conversation test waits for that first.
        return "offline".equals(app.getAppComponent().getUserRepository().getUser(user).getPresence());
    }

    private boolean tagged(String conversation, String tag) {
        for (DialogTag t : dialogs.getDialogTag(conversation)) if (tag.equals(t.tag)) return true;
        return false;
    }

    @Test
    public void framesChangeStoredDataAndTheOpenConversation() throws Exception {
        String id = start(); // its visitor is stored; the conversation list itself is Flutter's
        // The visitor's user id is read from the conversation JSON, and the wait below ensures the
        // user is stored before offline is called.
        String user = data(ServerCalls.call("GET", "conversations/" + id)).getAsJsonObject("user").get("id").getAsString();
        waitUntil(() -> app.getAppComponent().getUserRepository().getUser(user) != null);

        // The operator opens it from the list; another operator assigns it.
        app.getFlutterEngine().getDartExecutor().getBinaryMessenger().callFromDart(IntegrationFlutterKt.getCHANNEL(),
                new MethodCall("goToConversation", new ArrayList<>(List.of(id))), new MethodChannel.Result() {
                    // Dart's reply is ignored; the test checks the activity this call starts
                    // instead.
                    public void success(Object result) { }
                    public void error(String code, String message, Object details) { }
                    public void notImplemented() { }
                });
        // open creates and resumes the started screen; front then makes the repository see it as
        // the top activity.
        MessagesFlutterActivity screen = TestSupport.open(nextStartedActivity());
        front(MessagesFlutterActivity.class);
        waitUntil(() -> dialogs.getBy(id) != null);
        TextView assignee = screen.findViewById(R.id.tv_assigned);
        // The label first reads no one, then, after admin 11 is assigned on the server, the
        // admin's name formatted through assigned_to_admin.
        waitUntil(() -> screen.getString(R.string.assigned_no_one).contentEquals(assignee.getText()));
        ServerCalls.call("POST", "conversations/" + id + "/assign?admin=11");
        String olga = screen.getString(R.string.assigned_to_admin, "Olga Second");
        waitUntil(() -> olga.contentEquals(assignee.getText()));

        String body = "live reply " + System.nanoTime();
        ServerCalls.visitor("reply", "conversation=" + id + "&body=" + body);
        waitUntil(() -> stored(id, body) != null);
        // A reply arriving live is stored unread; fetching the parts as the admin must then bring
        // a frame that marks it read.
        assertFalse(stored(id, body).message.isRead());
        ServerCalls.call("GET", "conversations/" + id + "/parts"); // another device reads it
        waitUntil(() -> stored(id, body).message.isRead());

        ServerCalls.call("POST", "conversations/" + id + "/delay?delay_for=60");
        // Delaying by 60 on the server must reach the stored dialog as a positive delayedUntil.
        waitUntil(() -> dialogs.getBy(id).getDialog().getDelayedUntil() > 0);

        String tag = "rt" + System.nanoTime();
        ServerCalls.call("POST", "conversations/" + id + "/tag?action=add&tag=" + tag);
        waitUntil(() -> tagged(id, tag));
        // Deleting the tag from the whole app must also remove it from this conversation's stored
        // tags.
        ServerCalls.call("DELETE", "apps/1/conversationtags?tag=" + tag);
        waitUntil(() -> !tagged(id, tag));

        // Again until it holds: a user reload that the frames above started may still store the older presence.
        for (int i = 0; i < 5 && !offline(user); i++) {
            ServerCalls.visitor("presence", "user=" + user + "&presence=offline");
            long next = System.currentTimeMillis() + 3000;
            // Up to 5 tries of 3 s each.
            waitUntil(() -> offline(user) || System.currentTimeMillis() > next);
        }
        assertTrue(offline(user));
        ServerCalls.visitor("remove", "user=" + user);
        // Removing the visitor's user on the server must delete the conversation from storage.
        waitUntil(() -> dialogs.getBy(id) == null);
    }

    /** In the background the socket is closed; back in front it connects again and gets the frame it missed. */
    @Test
    public void socketClosesInBackgroundAndReconnectsInForeground() {
        // Pausing and stopping the only screen puts the app in the background.
        list.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the process stops 700 ms after its last screen
        long closed = System.currentTimeMillis() + 500; // the close handshake
        // Real time passes here, not looper time, because the close runs on the socket's own
        // thread.
        waitUntil(() -> System.currentTimeMillis() > closed);
        String away = "away" + System.nanoTime();
        ServerCalls.visitor("typing", "conversation=201&body=" + away);
        long settle = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settle);
        // With the socket closed, the typing frame must not be broadcast yet.
        assertFalse(typed(away));
        // The system keeps the last connectivity change for receivers registered later.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        list.restart().resume();
        // The away mark must now arrive, which shows the missed frame was delivered after
        // reconnecting.
        waitUntil(() -> typed(away));
    }

    /** A network change while the socket is open leaves one socket: each frame comes through once. */
    @Test
    public void networkChangeLeavesOneSocket() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // This round resends until a socket delivers frames again after the change.
        typing("201", "changed" + System.nanoTime());
        long connected = System.currentTimeMillis() + 1000;
        // A further second lets any second socket finish connecting before the counted frame is
        // sent.
        waitUntil(() -> System.currentTimeMillis() > connected);
        String once = "once" + System.nanoTime();
        typing("201", once);
        long settle = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settle);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        synchronized (sent) {
            // Exactly one broadcast for the mark; two open sockets would deliver it twice.
            assertEquals(1, sent.stream().filter(i -> "io.zaldara.action.TYPING".equals(i.getAction()) && i.getStringExtra("message").contains(once)).count());
        }
    }

    @Test
    public void framesMarkTheOperatorOnlineAtMostEveryTwoMinutes() {
        // setUp's frame already caused a presence request; this waits until the server has logged
        // it.
        waitUntil(() -> ServerCalls.sent("/setpresence") > presenceSent);
        assertEquals(1, ServerCalls.sent("/setpresence") - presenceSent);
        // The request must be a POST to admin 10's setpresence with app=1 and presence=online.
        assertTrue(ServerCalls.call("GET", "_requests").lines().anyMatch(l -> l.startsWith("POST /djangousers/10/setpresence")
                && l.contains("app=1") && l.contains("presence=online")));
        typing("201", "again" + System.nanoTime());
        long settle = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settle);
        // Another frame within two minutes of the first must not send a second presence request,
        // so the count stays at 1.
        assertEquals(1, ServerCalls.sent("/setpresence") - presenceSent);
    }

    @Test
    public void liveReplyMutesPushesForItsConversation() {
        String id = start();
        ServerCalls.visitor("reply", "conversation=" + id + "&body=mute");
        // A visitor reply on a new conversation must make the app post that conversation's id to
        // app 1's mutenotifications.
        waitUntil(() -> ServerCalls.call("GET", "_requests").lines()
                .anyMatch(l -> l.startsWith("POST /apps/1/mutenotifications") && l.endsWith("conversations=" + id)));
    }
}
