/*
 * Drives the Flutter-backed conversation screen under Robolectric. setUp starts the test server,
 * selects app one, opens the activity for conversation 201 and takes the binary messenger of the
 * engine behind its flutter_fragment. Calls from native code to Dart are read back from the
 * messenger's recorded sent calls through sent, and Dart calls into native code are replayed on
 * the integration channel through dart. The tests cover the header and first setData payload, how
 * Dart calls reach their handlers, the original-email dialog (also after the activity is
 * recreated), and which picked files reach Flutter.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesTest;
import io.zaldara.carrotquestchat.utils.views.IntegrationFlutterKt;
import io.zaldara.imagepicker.Picker;
import io.zaldara.imagepicker.control.bottom_sheet.picker_bottom_sheet.view.PickerBottomSheetAndroid13;

/** The conversation screen whose thread the Flutter side draws, and its files. */
@RunWith(RobolectricTestRunner.class)
public class MessagesFlutterTest {
    /**
     * Opened anew in setUp for each test; tests read its views and its fragment manager.
     */
    private MessagesFlutterActivity activity;
    /**
     * Messenger of the fragment's engine; it records outgoing calls (getSentCalls) and accepts
     * simulated Dart calls (callFromDart), and both helpers below depend on it.
     */
    private BinaryMessenger messenger;

    @Before
    public void setUp() throws Exception {
        // The server runs before the app is selected and the screen opens, so the header and email
        // data the tests wait for can load.
        TestSupport.startServer();
        MessagesTest.selectAppOne();
        // The intent LaunchActivity builds for a push about conversation 201 of app 1.
        activity = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MessagesFlutterActivity.class)
                .putExtra(IntentKeys.ID_CONVERSATION, "201").putExtra(IntentKeys.ID_APP, "1"));
        // The cast expects a FlutterFragment under the tag flutter_fragment; if none is there, the
        // next line fails with a NullPointerException.
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        messenger = fragment.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /**
     * Returns, in send order, the arguments of each recorded call with this method name, turned
     * into text by String.valueOf, so null arguments become "null"; tests take index 0 for the
     * first payload or the last index for the newest.
     */
    private List<String> sent(String method) {
        List<String> out = new ArrayList<>();
        for (MethodCall call : messenger.getSentCalls()) if (call.method.equals(method)) out.add(String.valueOf(call.arguments));
        return out;
    }

    /** Plays a Dart call; true when no native handler took it. */
    private boolean dart(String method, Object arguments) {
        // A one-element array because the anonymous Result cannot assign a captured local; it is
        // read right after callFromDart returns, so only an answer given during that call counts.
        boolean[] notImplemented = {false};
        messenger.callFromDart(IntegrationFlutterKt.getCHANNEL(), new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) { }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { notImplemented[0] = true; }
        });
        return notImplemented[0];
    }

    /**
     * Waits for the header to fill, then checks the first setData payload: a messages_list for
     * conversation 201 whose token is "appm-1-" plus the account token, so token abc gives
     * appm-1-abc.
     */
    @Test
    public void opensWithHeaderAndHandsTheConversationToFlutter() {
        TextView name = activity.findViewById(R.id.tv_user_name);
        TextView assignee = activity.findViewById(R.id.tv_assigned);
        waitUntil(() -> "Anna Visitor".contentEquals(name.getText()));
        waitUntil(() -> activity.getString(R.string.assigned_to_me).contentEquals(assignee.getText()));
        String data = sent("setData").get(0);
        assertTrue(data, data.contains("\"type\":\"messages_list\"") && data.contains("\"conversationId\":\"201\"")
                && data.contains("\"token\":\"appm-1-" + CarrotApp.getInstance().accountModel.getToken() + "\""));
    }

    @Test
    public void flutterCallsReachTheirNativeHandlers() {
        // Handled calls give false and an unknown method gives true; sendEvent passes its JSON
        // inside a mutable list.
        assertFalse(dart("openImage", "http://localhost:8082/files/1/invoice.txt"));
        assertFalse(dart("sendEvent", new ArrayList<>(List.of("{\"event\":\"Opened\",\"data\":{\"count\":3}}"))));
        assertTrue(dart("noSuchCall", null));
    }

    @Test
    public void originalEmailIsShownFromTheServer() {
        // Dart asks for inbound email 501; the wait needs the fragment, its view and the filled
        // sender text before the other fields are read.
        dart("showOriginalEmail", new ArrayList<>(List.of("{\"inbound_email\":\"501\"}")));
        Fragment[] email = {null};
        // The lambda stores the found fragment in the array so its view can be read after the wait
        // ends.
        waitUntil(() -> (email[0] = activity.getSupportFragmentManager().findFragmentByTag("emailOriginAlertDialogFragment")) != null
                && email[0].getView() != null && "fox@mail.example".contentEquals(((TextView) email[0].getView().findViewById(R.id.sender_tv)).getText()));
        View v = email[0].getView();
        assertEquals("Account", ((TextView) v.findViewById(R.id.subject_tv)).getText().toString());
        assertEquals("<q1@mail.example>", ((TextView) v.findViewById(R.id.message_id_tv)).getText().toString());
        assertTrue(((TextView) v.findViewById(R.id.email_origin_body_tv)).getText().toString().contains("Question about my account"));
    }

    @Test
    public void originalEmailIsShownAgainWhenTheScreenIsRecreated() {
        dart("showOriginalEmail", new ArrayList<>(List.of("{\"inbound_email\":\"501\"}")));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("emailOriginAlertDialogFragment") != null);
        // The shadow keeps the ActivityController that built the activity in a private field;
        // recreating through it mimics a configuration change.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        MessagesFlutterActivity rotated = (MessagesFlutterActivity) controller.recreate().get();
        Fragment[] email = {null};
        // The recreated activity's fragment manager must restore the dialog and show the same
        // sender again.
        waitUntil(() -> (email[0] = rotated.getSupportFragmentManager().findFragmentByTag("emailOriginAlertDialogFragment")) != null
                && email[0].getView() != null && "fox@mail.example".contentEquals(((TextView) email[0].getView().findViewById(R.id.sender_tv)).getText()));
    }

    @Test
    public void selectedFileGoesToFlutterUnlessTooLargeOrOfAnotherType() throws Exception {
        // An empty argument list is enough to start the picker, which must open
        // PickerBottomSheetAndroid13 as the next activity.
        dart("selectFile", new ArrayList<>());
        assertEquals(PickerBottomSheetAndroid13.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The type check ignores case, so the upper-case PDF extension passes, while an .exe is
        // refused.
        assertTrue(Picker.getInstance().fileTypeIsCorrect("scan.PDF"));
        assertFalse(Picker.getInstance().fileTypeIsCorrect("setup.exe"));

        File small = File.createTempFile("photo", ".png");
        Files.write(small.toPath(), new byte[]{1, 2, 3});
        // Pushing the file straight into the picker's observer skips the sheet; an accepted file
        // must add a new setData payload, read as the last one sent.
        Picker.getInstance().getObserver().onNext(small);
        String file = sent("setData").get(sent("setData").size() - 1);
        assertTrue(file, file.contains("\"type\":\"send_file\"") && file.contains("\"bytes\":\"AQID") && file.contains(small.getName()));

        File big = File.createTempFile("video", ".mp4");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            // setLength sizes the file to 11 × 1024 × 1024 = 11,534,336 bytes without writing any
            // data.
            raf.setLength(11L * 1024 * 1024);
        }
        // The count before and after proves no setData reached Flutter for the large file; a
        // showing dialog must appear instead.
        int before = sent("setData").size();
        Picker.getInstance().getObserver().onNext(big);
        assertEquals(before, sent("setData").size());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
