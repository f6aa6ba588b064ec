/*
 * Robolectric tests drive MessagesActivity, the conversation screen, against a local HTTP test
 * server. Each test picks app 1, often starts a fresh visitor conversation through the server's
 * "_visitor" endpoints, then types and sends through the activity's views. Results are checked in
 * three places: the local message store read through MessageDao, the rows the RecyclerView lays
 * out, and the parts the server returns. Store type 3 marks a message still sending, 0 one
 * confirmed and 1 one that failed. Sending, socket events and retries finish on other threads, so
 * every check polls with waitUntil.
 */
package io.zaldara.carrotquestchat.ui.activities;

import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.TestSupport;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.db.MessageDao;
import io.zaldara.carrotquestchat.models.AccountModel;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

/** The native conversation screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Used by the delete tests to read the queue of refused deletes.
     */
    private DialogRepository dialogs;

    /** The state once the operator has picked app 1: apps, admins and commands stored, socket open. */
    public static void selectAppOne() {
        CarrotApp app = CarrotApp.getInstance();
        AppRepository apps = app.getAppComponent().getAppRepository();
        // A one-element array lets the subscriber lambda set the flag.
        boolean[] loaded = {false};
        // Errors are swallowed, so a failed reload never sets the flag and the wait below does not
        // pass.
        apps.reloadAppsList().subscribe(list -> loaded[0] = true, e -> { });
        waitUntil(() -> loaded[0]);
        // The app id is set only after the app list is stored.
        app.setAppId("1");
        // Commands are part of the wait because the slash-command test needs them in the input's
        // adapter.
        waitUntil(() -> app.getAppComponent().getAdminRepository().getCurrentAdmin() != null
                && !apps.getCommands("1").isEmpty());
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        selectAppOne();
        dialogs = CarrotApp.getInstance().getAppComponent().getDialogRepository();
    }

    private static String http(String method, String path, String form) throws Exception {
        // Paths starting with "_" are test-control endpoints and get no token. Others get the
        // token appended with "?" or "&", so "conversations/201" gains "?auth_token=…" and
        // "conversations/201/parts?count=500" gains "&auth_token=…".
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8082/" + path
                + (path.startsWith("_") ? "" : (path.contains("?") ? "&" : "?") + "auth_token=YOUR_TEST_AUTH_TOKEN")).openConnection();
        c.setRequestMethod(method);
        // A non-null form is written as the request body, encoded as UTF-8.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(UTF_8));
            }
        }
        // HttpURLConnection throws from getInputStream on an error status, so a refused request
        // fails the caller instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private static String parts(String conversation) throws Exception {
        // count=500 asks for the whole conversation in one page, so part lookups do not need
        // paging.
        return http("GET", "conversations/" + conversation + "/parts?count=500", null);
    }

    private MessagesActivity open(String conversation) throws Exception {
        // The screen is on top, as a device reports it; with no task reported DialogRepository.isDialogsActivity
        // takes the list to be on top and drops a dialog off the list's filter on every socket event.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MessagesActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        MessagesActivity activity = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)
                .putExtra(IntentKeys.ID_CONVERSATION, conversation).putExtra(IntentKeys.APP_ID, "1"));
        RecyclerView list = activity.findViewById(R.id.messages_list);
        // No adapter wait is done for 999999, the id the refused-reply test opens.
        if (!conversation.equals("999999")) waitUntil(() -> list.getAdapter() != null);
        return activity;
    }

    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_input_message)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** The stored message with that body, sent, sending or failed. */
    private MessageWithAttachments stored(String conversation, String body) {
        MessageDao dao = CarrotApp.getInstance().getAppComponent().getDb().messageDao();
        // Sent and sending messages come from loadBy and failed ones from loadErrorsBy; the merged
        // list lets callers see all states. blockingFirst takes the current snapshot of each.
        List<MessageWithAttachments> all = new ArrayList<>(dao.loadBy(conversation).blockingFirst());
        all.addAll(dao.loadErrorsBy(conversation).blockingFirst());
        for (MessageWithAttachments m : all) {
            // The first message whose body equals the text wins, which is why every test uses
            // nanoTime-unique bodies.
            if (body.equals(m.message.getBody())) return m;
        }
        return null;
    }

    private String hello;

    /** A new conversation of visitor 101 in app 1 that starts with the visitor's message hello; no other test sees it. */
    private String newConversation() throws Exception {
        hello = "hi-" + System.nanoTime();
        String res = http("POST", "_visitor/start", "user=101&body=" + hello);
        // The new conversation's id is read from data.id of the server's reply.
        return JsonParser.parseString(res).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** The conversation's part on the server whose body is the text, or null. */
    private static JsonObject serverPart(String conversation, String body) {
        try {
            for (JsonElement part : JsonParser.parseString(parts(conversation)).getAsJsonObject().getAsJsonArray("data")) {
                if (body.equals(part.getAsJsonObject().get("body").getAsString())) return part.getAsJsonObject();
            }
            return null;
        } catch (Exception e) {
            // Checked exceptions are wrapped in AssertionError so the method can run inside
            // waitUntil lambdas.
            throw new AssertionError(e);
        }
    }

    /** The row the list shows for the text (null if none), after laying the list out. */
    private static View row(MessagesActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.messages_list);
        // An explicit measure and layout make the RecyclerView create child views under
        // Robolectric. The height of 20000 is large enough to lay out the whole conversation.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Only laid-out children are searched, so a row outside the laid-out area counts as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    private static boolean shows(View view, String text) {
        // Text must match exactly, so "reply x" does not match a row showing "reply x edited".
        if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Sends a reply and waits until it is confirmed: stored as sent and its row shows the time, not the spinner. */
    private MessageWithAttachments reply(MessagesActivity activity, String conversation, String text) {
        send(activity, text);
        return confirmed(activity, conversation, text);
    }

    private MessageWithAttachments confirmed(MessagesActivity activity, String conversation, String text) {
        // Both the store and the row must agree: store type 0 and a visible time container. The
        // record is read again on return because the server's reply replaces the local one.
        waitUntil(() -> stored(conversation, text) != null && stored(conversation, text).getStoreType() == 0
                && row(activity, text) != null && row(activity, text).findViewById(R.id.ll_container_time).getVisibility() == View.VISIBLE);
        return stored(conversation, text);
    }

    /** Long-presses the row and returns the labels of the menu that opens. */
    private static List<String> longPress(MessagesActivity activity, String text) {
        // Counting shown dialogs beforehand proves the long press opened a new one.
        int before = ShadowDialog.getShownDialogs().size();
        assertTrue(row(activity, text).performLongClick());
        assertTrue(ShadowDialog.getShownDialogs().size() > before);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> labels = new ArrayList<>();
        // String.valueOf turns each adapter item into the label the assertions compare against.
        for (int i = 0; i < items.getAdapter().getCount(); i++) labels.add(String.valueOf(items.getAdapter().getItem(i)));
        return labels;
    }

    /** Picks the menu item with that label in the open menu. */
    private static void pick(MessagesActivity activity, int label) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The label resource is resolved in the activity and compared with each adapter item.
            if (activity.getString(label).equals(items.getAdapter().getItem(i))) {
                // The click is sent with a null view and the item's position as its id.
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no item matches, so a missing action fails with its label.
        fail("no menu item " + activity.getString(label));
    }

    @Test
    public void replyShowsSendingThenIsConfirmed() throws Exception {
        String conversation = newConversation();
        MessagesActivity activity = open(conversation);
        String text = "reply " + System.nanoTime();
        send(activity, text);
        // Read right after the click, before the server answers, so the message must still be in
        // state 3, sending.
        MessageWithAttachments sending = stored(conversation, text);
        assertEquals(3, sending.getStoreType());
        // The random id the app generated is kept to match it against the server part's random_id.
        String randomId = sending.message.getRandomId();
        MessageWithAttachments sent = confirmed(activity, conversation, text);
        assertEquals(View.GONE, row(activity, text).findViewById(R.id.progress_loading_message).getVisibility());
        JsonObject part = serverPart(conversation, text);
        assertEquals("reply_admin", part.get("type").getAsString());
        assertEquals(randomId, part.get("random_id").getAsString());
        // After confirmation the local id equals the server part's id.
        assertEquals(part.get("id").getAsString(), sent.getId());
    }

    @Test
    public void longReplyIsSplitByTheChannelLimit() throws Exception {
        MessagesActivity activity = open("205"); // a Telegram conversation (4096 characters a message); no other test uses it
        String head = "split " + System.nanoTime();
        // The text is the head plus 1000 copies of " word", which adds 5000 characters.
        String text = head + " word".repeat(1000);
        send(activity, text);
        waitUntil(() -> {
            try {
                JsonArray all = JsonParser.parseString(parts("205")).getAsJsonObject().getAsJsonArray("data");
                // Pairs of neighbouring parts are scanned. The first part must fit in 4096
                // characters, and joined with the next one it must equal the text, so nothing is
                // lost or added at the cut.
                for (int i = 0; i + 1 < all.size(); i++) {
                    String first = all.get(i).getAsJsonObject().get("body").getAsString();
                    if (first.startsWith(head)) {
                        assertTrue(first.length() <= 4096);
                        assertEquals(text, first + all.get(i + 1).getAsJsonObject().get("body").getAsString());
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void longReplyPartsAreStoredAsSent() throws Exception {
        String conversation = newConversation();
        MessagesActivity activity = open(conversation);
        String head = "parts " + System.nanoTime();
        // Each " word" is 5 characters, so 4000 of them add 20000 characters plus the head.
        send(activity, head + " word".repeat(4000)); // over the 20000 characters of a message: two parts
        List<JsonObject> sent = new ArrayList<>();
        waitUntil(() -> {
            try {
                // The list is cleared on each poll because the lambda runs again until two parts
                // are found.
                sent.clear();
                for (JsonElement part : JsonParser.parseString(parts(conversation)).getAsJsonObject().getAsJsonArray("data")) {
                    // Collects the part starting with the head and every part after it.
                    if (part.getAsJsonObject().get("body").getAsString().startsWith(head) || !sent.isEmpty()) sent.add(part.getAsJsonObject());
                }
                return sent.size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        for (JsonObject part : sent) {
            String body = part.get("body").getAsString();
            // Each server part must end up stored as sent under the server's id.
            waitUntil(() -> stored(conversation, body) != null && stored(conversation, body).getStoreType() == 0);
            assertEquals(part.get("id").getAsString(), stored(conversation, body).getId());
        }
    }

    @Test
    public void noteIsPostedAsNoteAndShown() throws Exception {
        String conversation = newConversation();
        MessagesActivity activity = open(conversation);
        // The notes mode switch makes the next send post a note.
        activity.findViewById(R.id.btn_mode_notes).performClick();
        String text = "note " + System.nanoTime();
        assertEquals("note", reply(activity, conversation, text).getType());
        assertEquals("note", serverPart(conversation, text).get("type").getAsString());
    }

    @Test
    public void messageMenuOffersWhatTheMessageAllowsAndCopies() throws Exception {
        String conversation = newConversation();
        MessagesActivity activity = open(conversation);
        // Waits until the visitor's opening message is laid out before pressing it.
        waitUntil(() -> row(activity, hello) != null);
        // A visitor's message offers only copying; the operator's own confirmed reply also offers
        // edit and delete.
        assertEquals(List.of("Copy text"), longPress(activity, hello));
        // The menu is dismissed so the next longPress counts a new dialog.
        ShadowDialog.getLatestDialog().dismiss();
        String own = "own " + System.nanoTime();
        reply(activity, conversation, own);
        assertEquals(List.of("Copy text", "Edit", "Delete"), longPress(activity, own));
        pick(activity, R.string.message_action_copy_text);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back from the first item of the primary clip.
        assertEquals(own, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void editedReplyIsChangedOnTheServerAndInTheList() throws Exception {
        String conversation = newConversation();
        MessagesActivity activity = open(conversation);
        String text = "reply " + System.nanoTime();
        reply(activity, conversation, text);
        longPress(activity, text);
        pick(activity, R.string.message_action_edit);
        EditText input = activity.findViewById(R.id.et_input_message);
        // Choosing edit puts the message text back into the input.
        assertEquals(text, input.getText().toString());
        String edited = text + " edited";
        input.setText(edited);
        activity.findViewById(R.id.edit_apply_btn).performClick();
        // The server marks the changed part with an "edited" member.
        waitUntil(() -> serverPart(conversation, edited) != null && serverPart(conversation, edited).has("edited"));
        waitUntil(() -> row(activity, edited) != null && stored(conversation, edited).message.isEdited());
        // The input is empty once the edit is applied.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void deletedReplyIsRemovedOnTheServer() throws Exception {
        String conversation = newConversation();
        MessagesActivity activity = open(conversation);
        String text = "reply " + System.nanoTime();
        reply(activity, conversation, text);
        longPress(activity, text);
        pick(activity, R.string.action_delete);
        // The server keeps the deleted part, marked with a "removed" member.
        waitUntil(() -> serverPart(conversation, text).has("removed"));
        // Locally the message stays in the store, flagged as deleted.
        waitUntil(() -> stored(conversation, text).isDelete());
    }

    /** A delete the server refuses is kept for the re-check the app runs when the network returns, and sent again then. */
    @Test
    public void refusedDeleteIsKeptForTheRecheck() throws Exception {
        String conversation = newConversation();
        MessagesActivity activity = open(conversation);
        String refused = "refused " + System.nanoTime();
        String refusedId = reply(activity, conversation, refused).getId();
        longPress(activity, refused);
        http("DELETE", "conversationparts/" + refusedId + "?app=1", null); // meanwhile deleted elsewhere: the app's delete is refused
        pick(activity, R.string.action_delete);
        // The refused delete must show up in the repository's queue of deleted messages.
        waitUntil(() -> dialogs.getDeletedMessages().blockingFirst().stream().anyMatch(d -> refusedId.equals(d.getMessageId())));
        // The count before the broadcast lets the wait detect one new request.
        long sent = deletesSent(refusedId);
        // A connectivity broadcast is what triggers the re-check.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the network returns
        waitUntil(() -> deletesSent(refusedId) > sent);
    }

    /** Every refused delete is sent again once when the network returns, not only the first one. */
    @Test
    public void everyRefusedDeleteIsSentAgainOnce() throws Exception {
        String conversation = newConversation();
        MessagesActivity activity = open(conversation);
        List<String> ids = new ArrayList<>();
        for (String text : List.of("first " + System.nanoTime(), "second " + System.nanoTime())) {
            String id = reply(activity, conversation, text).getId();
            longPress(activity, text);
            http("DELETE", "conversationparts/" + id + "?app=1", null);
            pick(activity, R.string.action_delete);
            // Each delete is queued before the next message is sent.
            waitUntil(() -> dialogs.getDeletedMessages().blockingFirst().stream().anyMatch(d -> id.equals(d.getMessageId())));
            ids.add(id);
        }
        long first = deletesSent(ids.get(0)), second = deletesSent(ids.get(1));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the network returns
        waitUntil(() -> deletesSent(ids.get(0)) > first && deletesSent(ids.get(1)) > second);
        // An extra second after both resends lets any further resend arrive before the counts are
        // checked.
        long settle = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settle);
        // Exactly one new request per part; a second resend of either would raise its count
        // further.
        assertEquals(first + 1, deletesSent(ids.get(0)));
        assertEquals(second + 1, deletesSent(ids.get(1)));
    }

    private static long deletesSent(String part) {
        try {
            // Counts request-log lines for that part. The trailing space keeps part 12 from
            // matching a line for part 123.
            return http("GET", "_requests", null).lines().filter(l -> l.startsWith("DELETE /conversationparts/" + part + " ")).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void failedReplyIsSentAgainOrDeletedLocally() throws Exception {
        String conversation = newConversation();
        MessagesActivity activity = open(conversation);
        AccountModel account = CarrotApp.getInstance().accountModel;
        // An account with a bad token makes the two sends fail. The real account is kept for the
        // retry.
        CarrotApp.getInstance().accountModel = new AccountModel("expired-token", account.getId(), account.getEmail());
        String again = "again " + System.nanoTime();
        String dropped = "dropped " + System.nanoTime();
        send(activity, again);
        send(activity, dropped);
        for (String text : List.of(again, dropped)) {
            // Both messages must be stored as failed (type 1) and show the error icon.
            waitUntil(() -> stored(conversation, text) != null && stored(conversation, text).getStoreType() == 1
                    && row(activity, text) != null && row(activity, text).findViewById(R.id.iv_send_error).getVisibility() == View.VISIBLE);
        }
        // The real account is restored before the retry, so the resend is accepted.
        CarrotApp.getInstance().accountModel = account;
        // A failed message offers sending again in place of editing.
        assertEquals(List.of("Copy text", "Send again", "Delete"), longPress(activity, again));
        pick(activity, R.string.message_action_repeat);
        // After the retry the stored id equals the server part's id.
        assertEquals(confirmed(activity, conversation, again).getId(), serverPart(conversation, again).get("id").getAsString());
        longPress(activity, dropped);
        pick(activity, R.string.action_delete);
        // Deleting a failed message removes it from the store and from the list.
        waitUntil(() -> stored(conversation, dropped) == null && row(activity, dropped) == null);
        // The dropped message never reached the server.
        assertNull(serverPart(conversation, dropped));
    }

    @Test
    public void retryAfterAFailedOpenOfAnotherAppsConversationLoadsThatApp() throws Exception {
        MessagesActivity activity;
        // With the server stopped, opening conversation 207 of app 2 fails and shows the error
        // view. The finally block restarts the server even if that wait fails.
        TestSupport.stopServer();
        try {
            activity = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)
                    .putExtra(IntentKeys.ID_CONVERSATION, "207").putExtra(IntentKeys.APP_ID, "2"));
            waitUntil(() -> activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        } finally {
            TestSupport.startServer();
        }
        // The retry button must also load app 2's data, not just the conversation.
        activity.findViewById(R.id.btn_action).performClick();
        AppRepository apps = CarrotApp.getInstance().getAppComponent().getAppRepository();
        // getCommands may return null before the app is loaded, so the wait checks for null first.
        waitUntil(() -> apps.getCommands("2") != null && !apps.getCommands("2").isEmpty());
    }

    @Test
    public void replyRefusedByTheServerIsMarkedFailed() throws Exception {
        // The server refuses replies to conversation 999999.
        MessagesActivity activity = open("999999");
        String text = "refused " + System.nanoTime();
        send(activity, text);
        // The refused reply is stored as failed, type 1.
        waitUntil(() -> stored("999999", text) != null && stored("999999", text).getStoreType() == 1);
    }




    @Test
    public void savedReplyPickedFromTheSheetGoesToTheInput() throws Exception {
        MessagesActivity activity = open("201");
        activity.findViewById(R.id.btn_mode_templates).performClick();
        // The templates button starts the sheet for a result, and its intent is taken from the
        // shadow.
        Intent sheetIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        TemplateBottomSheetActivity sheet = TestSupport.open(sheetIntent);
        RecyclerView list = sheet.findViewById(R.id.templates_rv);
        // At least three saved replies must load before searching, so the search really narrows
        // the list.
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        ((EditText) sheet.findViewById(R.id.et_search)).setText("Delivery");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Plain 1000 passed as a measure spec has mode bits 0, which is UNSPECIFIED with size
        // 1000.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(sheet.isFinishing());
        Intent result = shadowOf(sheet).getResultIntent();
        // The sheet's result is delivered back to the conversation as if the sheet had returned.
        shadowOf(activity).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), result);
        assertEquals("Delivery takes 3 to 5 working days.",
                ((EditText) activity.findViewById(R.id.et_input_message)).getText().toString());
    }

    @Test
    public void savedReplySearchResultStaysWhenTheRepliesReload() throws Exception {
        MessagesActivity activity = open("201");
        activity.findViewById(R.id.btn_mode_templates).performClick();
        TemplateBottomSheetActivity sheet = TestSupport.open(shadowOf(activity).getNextStartedActivityForResult().intent);
        RecyclerView list = sheet.findViewById(R.id.templates_rv);
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        ((EditText) sheet.findViewById(R.id.et_search)).setText("Delivery");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The saved replies are reloaded from the server (as choosing the app does) while the result is shown.
        CarrotApp.getInstance().getAppComponent().getAppRepository().loadTemplatesFromNetwork("1");
        // A fixed two-second wall-clock wait gives the reload time to finish.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
        // The reload must not replace the filtered list with all saved replies.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void slashCommandIsOfferedAndRunByTheServer() throws Exception {
        MessagesActivity activity = open("201");
        EditText input = activity.findViewById(R.id.et_input_message);
        // The message input is an AutoCompleteTextView that offers commands.
        android.widget.AutoCompleteTextView auto = (android.widget.AutoCompleteTextView) input;
        waitUntil(() -> auto.getAdapter() != null);
        ((android.widget.Filterable) auto.getAdapter()).getFilter().filter("/ta");
        waitUntil(() -> auto.getAdapter().getCount() == 1);
        String tag = "t3tag" + System.nanoTime();
        send(activity, "/tag " + tag);
        // The server applies the /tag command, so the tag appears on conversation 201.
        waitUntil(() -> {
            try {
                return http("GET", "conversations/201", null).contains(tag);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A command is not stored as a message.
        assertTrue(stored("201", "/tag " + tag) == null);
    }

    @Test
    public void operatorTypingIsPostedAndVisitorTypingShows() throws Exception {
        MessagesActivity activity = open("201");
        String typed = "typing " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.et_input_message)).setText(typed);
        // Typing in the input must send a typing frame carrying the text.
        waitUntil(() -> typingFrame(typed));
        String elsewhere = "elsewhere" + System.nanoTime();
        // Typing in conversation 202 must not show on the screen for 201.
        http("POST", "_visitor/typing", "conversation=202&body=" + elsewhere);
        String visitor = "visitor" + System.nanoTime();
        http("POST", "_visitor/typing", "conversation=201&body=" + visitor);
        waitUntil(() -> typingFrame(visitor) && row(activity, visitor) != null);
        assertNull(row(activity, elsewhere));
        // The typing service drops the row about ten seconds after the visitor's last frame.
        waitUntil(() -> {
            // Each poll advances the main looper's clock by one second, so the roughly ten-second
            // timeout passes without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return row(activity, visitor) == null;
        });
    }

    private static boolean typingFrame(String body) {
        List<Intent> sent;
        try { // the socket's thread may be adding one meanwhile
            // The broadcast list is copied before it is iterated.
            sent = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
        } catch (java.util.ConcurrentModificationException e) {
            return false;
        }
        for (Intent i : sent) {
            // The conversation must be 201, the only one these tests watch. String.valueOf turns a
            // missing message extra into "null" instead of throwing.
            if ("io.zaldara.action.TYPING".equals(i.getAction()) && "201".equals(i.getStringExtra("conversation"))
                    && String.valueOf(i.getStringExtra("message")).contains(body)) return true;
        }
        return false;
    }
}
