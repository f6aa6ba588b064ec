/*
 * Drives the conversation screens' menus, the conversation card and the sheets they open, then
 * checks each outcome by reading the conversation back from the local HTTP server on port 8082.
 * Each test creates its own conversations with newConversation, so changes don't carry over
 * between tests. setUp starts the server, selects app 1 and makes the task report a conversation
 * screen on top before any test runs. openConversation returns only once the dialog repository
 * holds the conversation, and the view helpers (await, tap, find) search the window by exact text
 * and poll through waitUntil instead of sleeping.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.ui.activities.AssignedAdminActivity;
import io.zaldara.carrotquestchat.ui.activities.ChannelsActivity;
import io.zaldara.carrotquestchat.ui.activities.DelayActivity;
import io.zaldara.carrotquestchat.ui.activities.DelayCustomTimeActivity;
import io.zaldara.carrotquestchat.ui.activities.DialogCardActivity;
import io.zaldara.carrotquestchat.ui.activities.KnowledgeBaseBottomSheetActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesTest;
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;

/** The conversation menus, the card and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActionsTest {

    @Before
    public void setUp() throws Exception {
        // The server is started first in setUp, so the first HTTP call of any test finds it
        // running.
        TestSupport.startServer();
        // App 1 chosen, as the conversation list does before a conversation opens.
        MessagesTest.selectAppOne();
        conversationOnTop();
    }

    /** As on a device, the app's task has a conversation screen on top, not the list (DialogRepository.isDialogsActivity). */
    static void conversationOnTop() {
        // A single task whose top activity is MessagesActivity; the ActivityManager shadow hands
        // this list to any code that asks for the running tasks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(CarrotApp.getInstance(), MessagesActivity.class);
        shadowOf((ActivityManager) CarrotApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    /**
     * Appends auth_token with '&' when the path already has a query and '?' otherwise, so
     * "conversations/5/tag?action=add" keeps its query. A non-null form is written as a UTF-8
     * body. A status below 400 reads the input stream and anything else reads the error stream, so
     * an error answer comes back as text. Any exception becomes an AssertionError, which fails the
     * calling test.
     */
    static String http(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8082/" + path
                    + (path.contains("?") ? "&" : "?") + "auth_token=YOUR_TEST_AUTH_TOKEN").openConnection();
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                try (OutputStream o = c.getOutputStream()) {
                    o.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            return new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh conversation of the visitor, so no other test sees its changes. */
    static String newConversation(String user) {
        // Starts a conversation as the visitor; the nanoTime suffix makes each first message
        // distinct. The new conversation's id is read from data.id of the JSON answer.
        String res = http("POST", "_visitor/start", "user=" + user + "&body=hi-" + System.nanoTime());
        return JsonParser.parseString(res).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    static JsonObject conversation(String id) {
        // Returns only the data object; callers read closed, assignee, tags, channel and
        // delayed_until from it.
        return JsonParser.parseString(http("GET", "conversations/" + id, null)).getAsJsonObject().getAsJsonObject("data");
    }

    static <T extends Activity> T openConversation(Class<T> screen, String app, String id) throws Exception {
        // The same app id goes under both the id_app and appId keys, so either key name used in
        // this document finds it.
        T a = TestSupport.open(new Intent(CarrotApp.getInstance(), screen).putExtra("id_conversation", id).putExtra("id_app", app).putExtra("appId", app));
        // Menu actions are taken only after getBy(id) returns the conversation, so they act on
        // loaded data.
        waitUntil(() -> CarrotApp.getInstance().getAppComponent().getDialogRepository().getBy(id) != null);
        return a;
    }

    static void confirm() {
        // Presses the positive button of whichever AlertDialog was shown last, so call it right
        // after the action that asks for confirmation.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void waitShown(Activity a, int textRes) {
        // The resource is resolved through the activity, then the whole window is searched for a
        // TextView with exactly that text.
        String text = a.getString(textRes);
        waitUntil(() -> find(a.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void closeAndCloseUnassignAfterConfirmation() throws Exception {
        String id = newConversation("101");
        MessagesFlutterActivity screen = openConversation(MessagesFlutterActivity.class, "1", id);
        shadowOf(screen).clickMenuItem(R.id.menu_close_conversation);
        // Closing waits for the confirmation, so at this point the server still reports the
        // conversation as open.
        assertTrue(!conversation(id).get("closed").getAsBoolean());
        confirm();
        waitUntil(() -> conversation(id).get("closed").getAsBoolean());

        String second = newConversation("101");
        // Assigning admin 10 first lets the close-and-unassign item show that it clears the
        // assignee as well as closing.
        http("POST", "conversations/" + second + "/assign", "admin=10");
        MessagesFlutterActivity other = openConversation(MessagesFlutterActivity.class, "1", second);
        shadowOf(other).clickMenuItem(R.id.menu_close_and_remove_assignment_conversation);
        confirm();
        // A removed assignee comes back as JSON null, not as a missing field.
        waitUntil(() -> conversation(second).get("closed").getAsBoolean() && conversation(second).get("assignee").isJsonNull());
    }

    @Test
    public void delayForPresetAndCustomTime() throws Exception {
        String id = newConversation("101");
        MessagesFlutterActivity screen = openConversation(MessagesFlutterActivity.class, "1", id);
        shadowOf(screen).clickMenuItem(R.id.menu_delay_conversation);
        DelayActivity sheet = TestSupport.open(nextStartedActivity());
        sheet.findViewById(R.id.itc_30_min).performClick();
        // Unix seconds taken just after the click; delayed_until must fall within a minute of now
        // + 30 min, e.g. now = 1000 accepts 2740 to 2860.
        long now = System.currentTimeMillis() / 1000;
        waitUntil(() -> conversation(id).has("delayed_until") && !conversation(id).get("delayed_until").isJsonNull());
        long until = conversation(id).get("delayed_until").getAsLong();
        assertTrue(until >= now + 29 * 60 && until <= now + 31 * 60);
        // The sheet finishes by itself once a preset has been applied.
        waitUntil(sheet::isFinishing);

        String second = newConversation("101");
        shadowOf(openConversation(MessagesFlutterActivity.class, "1", second)).clickMenuItem(R.id.menu_delay_conversation);
        DelayActivity again = TestSupport.open(nextStartedActivity());
        again.findViewById(R.id.itc_custom_time).performClick();
        // The custom-time item starts DelayCustomTimeActivity instead of delaying, so the intent's
        // target is checked before the picker is opened.
        Intent custom = nextStartedActivity();
        assertEquals(DelayCustomTimeActivity.class.getName(), custom.getComponent().getClassName());
        DelayCustomTimeActivity picker = TestSupport.open(custom);
        // The picker's first wheel is the day: the next day from the earliest allowed time.
        NumberPicker day = (NumberPicker) ((ViewGroup) picker.findViewById(R.id.date_time_custom_picker)).getChildAt(0);
        // NumberPicker.setValue does not notify the listener, so the listener is called by hand
        // with old value 0 and new value 1.
        day.setValue(1);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 0, 1);
        picker.findViewById(R.id.delay_with_custom_time_btn).performClick();
        waitUntil(() -> conversation(second).has("delayed_until") && !conversation(second).get("delayed_until").isJsonNull());
        long customUntil = conversation(second).get("delayed_until").getAsLong();
        // One day past the earliest allowed time lands 23 to 25 hours from now, e.g. now = 1000
        // accepts 83800 to 91000.
        assertTrue(customUntil >= now + 23 * 3600 && customUntil <= now + 25 * 3600);
    }

    @Test
    public void transcriptToMeAndToUserShowsServerAnswers() throws Exception {
        MessagesFlutterActivity screen = openConversation(MessagesFlutterActivity.class, "1", newConversation("101"));
        shadowOf(screen).clickMenuItem(R.id.menu_transcription_to_me);
        waitShown(screen, R.string.send_transcription_done_message);
        MessagesFlutterActivity toUser = openConversation(MessagesFlutterActivity.class, "1", newConversation("101"));
        shadowOf(toUser).clickMenuItem(R.id.menu_transcription_to_user);
        waitShown(toUser, R.string.send_transcription_done_message);
        // The visitor has no email: MessageCannotBeDelivered.
        MessagesFlutterActivity noEmail = openConversation(MessagesFlutterActivity.class, "1", newConversation("102"));
        shadowOf(noEmail).clickMenuItem(R.id.menu_transcription_to_user);
        waitShown(noEmail, R.string.send_transcription_error_cant_recieve_email_message_message);
        // App 2 blocks emails: EmailBlockedError.
        MessagesFlutterActivity blocked = openConversation(MessagesFlutterActivity.class, "2", newConversation("104"));
        shadowOf(blocked).clickMenuItem(R.id.menu_transcription_to_user);
        waitShown(blocked, R.string.send_transcription_error_message_app_block_emails);
    }

    @Test
    public void knowledgeBaseArticleIsPostedToConversation() throws Exception {
        String id = newConversation("101");
        MessagesActivity screen = openConversation(MessagesActivity.class, "1", id);
        // The knowledge-base button starts the bottom sheet for a result; the test opens that
        // recorded intent itself.
        screen.findViewById(R.id.btn_knowledge_base).performClick();
        Intent open = nextStartedActivity();
        KnowledgeBaseBottomSheetActivity kb = TestSupport.open(open);
        View root = kb.getWindow().getDecorView();
        // The category is tapped first, then the article; each title is waited for while the list
        // loads.
        tap(await(root, "Delivery"));
        tap(await(root, "Tracking an order"));
        // The send button is clicked on every poll until the sheet is finishing, which also covers
        // the time before the button responds.
        waitUntil(() -> {
            kb.findViewById(R.id.send_btn).performClick();
            return kb.isFinishing();
        });
        // The sheet's result is handed to the conversation screen with the original request
        // intent; after that the article title must appear among the conversation's parts on the
        // server.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(kb).getResultIntent());
        waitUntil(() -> http("GET", "conversations/" + id + "/parts", null).contains("Tracking an order"));
    }

    /** The knowledge-base sheet, opened from a new conversation of visitor 101. */
    private static ActivityController<KnowledgeBaseBottomSheetActivity> knowledgeBase() throws Exception {
        MessagesActivity screen = openConversation(MessagesActivity.class, "1", newConversation("101"));
        screen.findViewById(R.id.btn_knowledge_base).performClick();
        // The controller is returned instead of the bare activity, so callers can recreate or
        // destroy the sheet.
        return Robolectric.buildActivity(KnowledgeBaseBottomSheetActivity.class, nextStartedActivity()).setup();
    }

    /** The knowledge-base sheet recreated, e.g. on rotation, still shows its categories and opens a tapped one and its article. */
    @Test
    public void knowledgeBaseSheetWorksAfterRecreation() throws Exception {
        ActivityController<KnowledgeBaseBottomSheetActivity> kb = knowledgeBase();
        await(kb.get().getWindow().getDecorView(), "Delivery");
        // recreate() makes a new activity instance, so views are looked up again through kb.get()
        // afterwards; the old root belongs to the destroyed instance.
        kb.recreate();
        View root = kb.get().getWindow().getDecorView();
        tap(await(root, "Delivery"));
        tap(await(root, "Tracking an order"));
        waitUntil(() -> {
            kb.get().findViewById(R.id.send_btn).performClick();
            return kb.get().isFinishing();
        });
    }

    @Test
    public void closedKnowledgeBaseNoLongerFollowsTheNetwork() throws Exception {
        ActivityController<KnowledgeBaseBottomSheetActivity> kb = knowledgeBase();
        // The search button is kept from before destroy so that its state can still be read
        // afterwards.
        View search = kb.get().findViewById(R.id.search_btn);
        kb.pause().stop().destroy();
        ConnectivityManager cm = (ConnectivityManager) CarrotApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered network callback is told the network is lost; a callback left behind by
        // the destroyed sheet would disable the kept search button.
        shadowOf(cm).getNetworkCallbacks().forEach(cb -> cb.onLost(null));
        // Runs the posted main-thread work so any reaction to the loss happens before the button
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        boolean followed = !search.isEnabled();
        // The network is reported back before the assertion, so the callbacks end up online even
        // when the check fails.
        shadowOf(cm).getNetworkCallbacks().forEach(cb -> cb.onAvailable(null));
        assertFalse(followed);
    }

    @Test
    public void assignAndUnassignFromCardReachTheHeader() throws Exception {
        String id = newConversation("101");
        MessagesActivity screen = openConversation(MessagesActivity.class, "1", id);
        TextView header = screen.findViewById(R.id.tv_assigned);
        shadowOf(screen).clickMenuItem(R.id.menu_show_card_conversations);
        DialogCardActivity card = TestSupport.open(nextStartedActivity());
        // With no one assigned, this card item opens the admin list.
        card.findViewById(R.id.itc_assigned_no_one).performClick();
        AssignedAdminActivity admins = TestSupport.open(nextStartedActivity());
        tap(await(admins.getWindow().getDecorView(), "Olga Second"));
        // Admin 11 is the one listed as Olga Second; the list finishes after the choice, and the
        // server must show the new assignee.
        waitUntil(() -> "11".equals(assignee(id)) && admins.isFinishing());
        waitUntil(() -> "Assigned to Olga Second".contentEquals(header.getText()));
        // Once someone is assigned, the list is reached through via_assigned_admin, and itc_base
        // in the list removes the assignee.
        card.findViewById(R.id.via_assigned_admin).performClick();
        AssignedAdminActivity again = TestSupport.open(nextStartedActivity());
        again.findViewById(R.id.itc_base).performClick();
        waitUntil(() -> assignee(id) == null && screen.getString(R.string.assigned_no_one).contentEquals(header.getText()));
        // Assigned elsewhere (the web panel): only the socket's conversation_assigned tells the app.
        http("POST", "conversations/" + id + "/assign", "admin=10");
        // Admin 10 is the signed-in operator, so the header must switch to assigned_to_me.
        waitUntil(() -> screen.getString(R.string.assigned_to_me).contentEquals(header.getText()));
    }

    @Test
    public void cardAddsTagsAlsoFromSuggestionsRemovesThemAndMovesChannel() throws Exception {
        // nanoTime makes the tag unique to this run, so neither card can find it already on the
        // server.
        String tag = "t" + System.nanoTime(), first = newConversation("101"), second = newConversation("101");
        DialogCardActivity card = openCard(first);
        ((TextView) card.findViewById(R.id.actv_add_new_tag)).setText(tag);
        card.findViewById(R.id.btn_add_new_tag).performClick();
        waitUntil(() -> conversation(first).getAsJsonArray("tags").contains(new JsonPrimitive(tag)));
        ViewGroup chips = card.findViewById(R.id.fbl_dialog_tags_container);
        // The new conversation starts with no tags, so the new chip is the only child.
        waitUntil(() -> chips.getChildCount() == 1);
        chips.getChildAt(0).findViewById(R.id.btn_delete_tag).performClick();
        waitUntil(() -> conversation(first).getAsJsonArray("tags").isEmpty() && chips.getChildCount() == 0);
        // The tag is now one of the app's, so another conversation's card suggests it.
        DialogCardActivity other = openCard(second);
        AutoCompleteTextView suggest = other.findViewById(R.id.actv_add_new_tag);
        // A 12-character prefix of the tag is typed; the suggestions must narrow to exactly one.
        suggest.setText(tag.substring(0, 12));
        waitUntil(() -> suggest.getAdapter().getCount() == 1);
        suggest.showDropDown();
        // Lets the dropdown's posted work run before a completion is committed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Position 0 picks the first dropdown item, the only suggestion, just as a completion
        // chosen from the keyboard would.
        suggest.onCommitCompletion(new CompletionInfo(0, 0, null));
        waitUntil(() -> conversation(second).getAsJsonArray("tags").contains(new JsonPrimitive(tag)));
        other.findViewById(R.id.itc_current_channel).performClick();
        ChannelsActivity channels = TestSupport.open(nextStartedActivity());
        tap(await(channels.getWindow().getDecorView(), "Support"));
        // The channel is compared as JSON text, so id 2 must appear as "id":2.
        waitUntil(() -> conversation(second).get("channel").toString().contains("\"id\":2"));
        waitUntil(() -> "Support".equals(((IconTextCheckerView) other.findViewById(R.id.itc_current_channel)).getTitle()));
    }

    static String assignee(String id) {
        JsonElement a = conversation(id).get("assignee");
        // null when unassigned, otherwise the assignee's id as a string, e.g. "11".
        return a.isJsonNull() ? null : a.getAsJsonObject().get("id").getAsString();
    }

    static DialogCardActivity openCard(String id) throws Exception {
        // The card is opened from the conversation screen's menu, as a user would open it.
        shadowOf(openConversation(MessagesActivity.class, "1", id)).clickMenuItem(R.id.menu_show_card_conversations);
        return TestSupport.open(nextStartedActivity());
    }



    /** Waits, letting the main looper's clock run, until a view shows the text. */
    static View await(View root, String text) {
        // A one-element array lets the lambda hand back the view it found.
        View[] found = {null};
        waitUntil(() -> {
            // Each poll advances the main looper 100 ms, so work posted with a delay runs between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (found[0] = find(root, text)) != null;
        });
        return found[0];
    }

    /** Clicks the view's nearest ancestor that takes clicks, once it has its listener. */
    static void tap(View v) {
        View[] target = {null};
        waitUntil(() -> {
            View x = v;
            while (x != null && !x.hasOnClickListeners()) x = x.getParent() instanceof View ? (View) x.getParent() : null;
            return (target[0] = x) != null;
        });
        target[0].performClick();
    }

    static View find(View v, String text) {
        // An exact character match through contentEquals; the first match in depth-first order
        // wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
