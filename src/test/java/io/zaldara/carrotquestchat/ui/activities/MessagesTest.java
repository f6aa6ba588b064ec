package io.zaldara.carrotquestchat.ui.activities;

import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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
import io.zaldara.carrotquestchat.db.Message;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.ui.views.MessageInputView;

/** J30, J31, J33-J37, J45, J49: the native conversation screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private DialogRepository dialogs;

    /** The state once the operator has picked app 1: apps, admins and commands stored, socket open. */
    public static void selectAppOne() {
        CarrotApp app = CarrotApp.getInstance();
        AppRepository apps = app.getAppComponent().getAppRepository();
        boolean[] loaded = {false};
        apps.reloadAppsList().subscribe(list -> loaded[0] = true, e -> { });
        waitUntil(() -> loaded[0]);
        app.setAppId("1");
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
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8082/" + path
                + (path.startsWith("_") ? "" : (path.contains("?") ? "&" : "?") + "auth_token=YOUR_TEST_AUTH_TOKEN")).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private static String parts(String conversation) throws Exception {
        return http("GET", "conversations/" + conversation + "/parts?count=500", null);
    }

    private MessagesActivity open(String conversation) throws Exception {
        MessagesActivity activity = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)
                .putExtra(IntentKeys.ID_CONVERSATION, conversation).putExtra(IntentKeys.APP_ID, "1"));
        RecyclerView list = activity.findViewById(R.id.messages_list);
        if (!conversation.equals("999999")) waitUntil(() -> list.getAdapter() != null);
        return activity;
    }

    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_input_message)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** The stored message with that body, sent, sending or failed. */
    private MessageWithAttachments stored(String conversation, String body) {
        List<MessageWithAttachments> all = new ArrayList<>(dialogs.getMessageList(conversation));
        all.addAll(dialogs.loadErrorMessages(conversation).blockingFirst());
        for (MessageWithAttachments m : all) {
            if (body.equals(m.message.getBody())) return m;
        }
        return null;
    }

    /** waitUntil with 30 s: a confirmation can wait for the socket echo. */
    private static void waitLong(java.util.function.BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            try {
                waitUntil(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) throw e;
            }
        }
    }

    /** Sends a reply and waits until the server has confirmed it. */
    private MessageWithAttachments reply(MessagesActivity activity, String text) {
        send(activity, text);
        waitLong(() -> stored("201", text) != null && stored("201", text).getStoreType() == 0);
        return stored("201", text);
    }

    /** Long-presses the message and picks the menu item with that label. */
    private static void menu(MessagesActivity activity, MessageWithAttachments message, int label) {
        activity.messagesPresenter.onClickMessage(message);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (activity.getString(label).equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        fail("no menu item " + activity.getString(label));
    }

    private static List<String> menuLabels(MessagesActivity activity, MessageWithAttachments message) {
        activity.messagesPresenter.onClickMessage(message);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) labels.add(String.valueOf(items.getAdapter().getItem(i)));
        ShadowDialog.getLatestDialog().dismiss();
        return labels;
    }


    @Test
    public void replyRefusedByTheServerIsMarkedFailed() throws Exception {
        MessagesActivity activity = open("999999");
        String text = "refused " + System.nanoTime();
        send(activity, text);
        waitUntil(() -> stored("999999", text) != null && stored("999999", text).getStoreType() == 1);
    }




    private static boolean serverPartRemoved(String conversation, String id) {
        try {
            String parts = parts(conversation);
            int at = parts.indexOf("\"id\":" + id + ",");
            return at >= 0 && parts.indexOf("\"removed\"", at) >= 0
                    && parts.indexOf("\"removed\"", at) < (parts.indexOf("},{", at) < 0 ? parts.length() : parts.indexOf("},{", at));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }



    @Test
    public void savedReplyPickedFromTheSheetGoesToTheInput() throws Exception {
        MessagesActivity activity = open("201");
        activity.findViewById(R.id.btn_mode_templates).performClick();
        Intent sheetIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        TemplateBottomSheetActivity sheet = TestSupport.open(sheetIntent);
        RecyclerView list = sheet.findViewById(R.id.templates_rv);
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        ((EditText) sheet.findViewById(R.id.et_search)).setText("Delivery");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(sheet.isFinishing());
        Intent result = shadowOf(sheet).getResultIntent();
        shadowOf(activity).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), result);
        assertEquals("Delivery takes 3 to 5 working days.",
                ((EditText) activity.findViewById(R.id.et_input_message)).getText().toString());
    }

    @Test
    public void slashCommandIsOfferedAndRunByTheServer() throws Exception {
        MessagesActivity activity = open("201");
        EditText input = activity.findViewById(R.id.et_input_message);
        android.widget.AutoCompleteTextView auto = (android.widget.AutoCompleteTextView) input;
        waitUntil(() -> auto.getAdapter() != null);
        ((android.widget.Filterable) auto.getAdapter()).getFilter().filter("/ta");
        waitUntil(() -> auto.getAdapter().getCount() == 1);
        String tag = "t3tag" + System.nanoTime();
        send(activity, "/tag " + tag);
        waitUntil(() -> {
            try {
                return http("GET", "conversations/201", null).contains(tag);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(stored("201", "/tag " + tag) == null);
    }

    @Test
    public void operatorTypingIsPostedAndVisitorTypingArrives() throws Exception {
        MessagesActivity activity = open("201");
        String typed = "typing " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.et_input_message)).setText(typed);
        waitUntil(() -> typingFrame(typed));
        String visitor = "visitor typing " + System.nanoTime();
        http("POST", "_visitor/typing", "conversation=201&body=" + visitor.replace(' ', '+'));
        waitUntil(() -> typingFrame(visitor));
    }

    private static boolean typingFrame(String body) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("io.zaldara.action.TYPING".equals(i.getAction()) && "201".equals(i.getStringExtra("conversation"))
                    && String.valueOf(i.getStringExtra("message")).contains(body)) return true;
        }
        return false;
    }
}
