/*
 * Robolectric tests drive MessagesActivity against the test server started before each test,
 * covering picture upload and saving, file download and opening, and pop-up auto-message rows.
 * `open` builds the screen for a conversation and waits until its list has items. The other
 * helpers lay the RecyclerView out repeatedly and search its view tree until a text, an image
 * bubble or a file bubble appears. The `screen` field holds the opened controller so `tearDown`
 * can take it through pause, stop and destroy.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tonyodev.fetch2.Fetch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.holders.MessageAdminViewHolder;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesTest;
import io.zaldara.carrotquestchat.ui.adapters.MessagesAdapter;
import io.zaldara.carrotquestchat.ui.views.image_bubbles.ContentImageBubble;

/** Files sent from and saved out of the native conversation screen, and auto-message info. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * Stays null in a test that never calls open, which is why tearDown checks it.
     */
    private ActivityController<MessagesActivity> screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        MessagesTest.selectAppOne();
    }

    /** Destroys the screen, so that its message subscriptions do not reach into the next test. */
    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
    }

    private MessagesActivity open(String conversation) {
        // Robolectric's setup() takes the activity through create, start, postCreate, resume and
        // visible; the intent carries the conversation id and app id "1".
        screen = Robolectric.buildActivity(MessagesActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)
                .putExtra(IntentKeys.ID_CONVERSATION, conversation).putExtra(IntentKeys.APP_ID, "1")).setup();
        MessagesActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.messages_list);
        // Messages reach the adapter asynchronously, so without this wait the lookups below would
        // search an empty list.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** The first view under root whose text contains the given one. */
    private static View withText(View root, String text) {
        // A pre-order, depth-first search: a matching TextView wins before any of its children are
        // visited, and null means nothing under root matched.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the list out until a view in it shows the text, and returns that view. */
    private static View shown(RecyclerView list, String text) {
        View[] found = {null};
        waitUntil(() -> {
            // RecyclerView only creates child views when it is laid out; the raw ints carry no
            // mode bits, so they act as unspecified measure specs of 1000 and 5000.
            list.measure(1000, 5000);
            list.layout(0, 0, 1000, 5000);
            // The lambda can only capture effectively final locals, so the match is handed out
            // through the one-element array.
            return (found[0] = withText(list, text)) != null;
        });
        return found[0];
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Sends the PNG through the attachment button and the picker; returns once the server serves it back. */
    private static void sendPicture(MessagesActivity activity, String conversation) throws Exception {
        // The attachment button starts a picker activity, which in turn asks for
        // ACTION_OPEN_DOCUMENT for a result.
        activity.findViewById(R.id.btn_attachment).performClick();
        Activity picker = TestSupport.open(nextStartedActivity());
        Intent documents = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, documents.getAction());

        // The document the operator picks: a provider's content uri with its display name.
        String name = "scan" + System.nanoTime() + ".png";
        Uri uri = Uri.parse("content://documents/" + name);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{name}});
        // The cursor answers the display-name query for the uri, and the registered stream
        // supplies the PNG bytes when the uri is opened.
        shadowOf(picker.getContentResolver()).setCursor(uri, cursor);
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PNG));
        // Delivering RESULT_OK with the uri makes the picker hand the document on and finish.
        shadowOf(picker).receiveResult(documents, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(picker.isFinishing());

        Pattern url = Pattern.compile("\"url\":\"([^\"]*/" + name + ")\"");
        Matcher[] found = {null};
        // Polls up to 500 conversation parts until the uploaded file's url shows up.
        waitUntil(() -> (found[0] = url.matcher(ServerCalls.call("GET", "conversations/" + conversation + "/parts?count=500"))).find());
        // The bytes served back must match the PNG byte for byte.
        assertArrayEquals(PNG, download(found[0].group(1)));
    }

    /** The list's image bubble once its picture has loaded: the loading overlay gone, the picture in the image view. */
    private static ContentImageBubble picture(RecyclerView list) {
        ContentImageBubble[] found = {null};
        waitUntil(() -> {
            list.measure(1000, 5000);
            list.layout(0, 0, 1000, 5000);
            // All three must hold: a bubble exists, its circularBlur overlay is GONE, and its
            // image view holds a BitmapDrawable.
            return (found[0] = bubble(list)) != null && found[0].circularBlur.getVisibility() == View.GONE
                    && found[0].getImageView().getDrawable() instanceof BitmapDrawable;
        });
        return found[0];
    }

    private static ContentImageBubble bubble(View root) {
        if (root instanceof ContentImageBubble) return (ContentImageBubble) root;
        // The instanceof check sits in the loop condition, so for a plain view the loop never runs
        // and null is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ContentImageBubble found = bubble(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pickedPictureIsUploadedServedBackAndShown() throws Exception {
        String conversation = ConversationActionsTest.newConversation("101");
        MessagesActivity activity = open(conversation);
        sendPicture(activity, conversation);
        picture(activity.findViewById(R.id.messages_list));
    }

    @Test
    public void savedPictureGoesToTheGallery() throws Exception {
        String conversation = ConversationActionsTest.newConversation("101");
        MessagesActivity activity = open(conversation);
        sendPicture(activity, conversation);
        // performLongClick returns true only if the bubble handled it; handling it opens the
        // actions dialog read next.
        assertTrue(picture(activity.findViewById(R.id.messages_list)).performLongClick());
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int save = 0;
        while (!activity.getString(R.string.message_action_save_image).equals(items.getAdapter().getItem(save))) save++;
        // The view is null here, and the row id is simply given the same value as the position.
        items.performItemClick(null, save, save);
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> withText(root, activity.getString(R.string.image_saved)) != null);
        // The picture must have been written through an insert into MediaStore's external images
        // uri.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
    }

    /**
     * Storage granted to this test's Application (RxPermission keeps the first one it saw; TestSupport.freshProcess drops
     * it for each test) under a device-like storage root (the holder drops '-' and ':' from the path it opens); returns its Downloads folder.
     */
    private static File storageGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each call creates a new temp directory, so every test downloads into an empty folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory("storage"));
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /** Taps the file bubble that shows the name and waits until its download into saved is done; returns the bubble. */
    private static View downloadedByTap(RecyclerView list, String name, File saved) {
        View file = shown(list, name);
        while (file.getId() != R.id.rl_bubble_file_container) file = (View) file.getParent();
        file.performClick();
        View progress = file.findViewById(R.id.progress_load_file);
        // A non-empty file alone could still be mid-write, so the wait also requires the progress
        // view to be GONE.
        waitUntil(() -> saved.length() > 0 && progress.getVisibility() == View.GONE);
        return file;
    }

    /** Taps the downloaded bubble again and returns the viewer intent it starts (inside the chooser). */
    private static Intent openedByTap(View file) {
        file.performClick();
        // The started activity is a chooser; the viewer intent is wrapped in its EXTRA_INTENT.
        return nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void fileAttachmentIsDownloadedThenOpens() throws Exception {
        // The expected file is the attachment name with the prefix 304, the same value the last
        // test uses as the Fetch namespace.
        File saved = new File(storageGranted(), "304invoice.txt");
        MessagesActivity activity = open("202");
        View file = downloadedByTap(activity.findViewById(R.id.messages_list), "invoice.txt", saved);
        assertEquals("Invoice 42: 10.00 EUR", new String(Files.readAllBytes(saved.toPath()), UTF_8));

        Intent view = openedByTap(file);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(saved), view.getData());
    }

    @Test
    public void visitorMessageWithTwoFilesOpensTheTappedFile() throws Exception {
        File saved = new File(storageGranted(), "319order.txt");
        MessagesActivity activity = open("202");
        View file = downloadedByTap(activity.findViewById(R.id.messages_list), "order.txt", saved);
        assertEquals(Uri.fromFile(saved), openedByTap(file).getData());
    }

    @Test
    public void operatorMessageWithTextAndTwoFilesOpensTheTappedFile() throws Exception {
        // Unlike the other files, this one is expected to be saved without a numeric prefix.
        File saved = new File(storageGranted(), "terms.txt");
        MessagesActivity activity = open("202");
        RecyclerView list = activity.findViewById(R.id.messages_list);
        // Waits for the operator's text first, so the message row is present before its files are
        // looked for.
        shown(list, "Both documents attached");
        View file = downloadedByTap(list, "terms.txt", saved);
        assertEquals("Terms: 30d", new String(Files.readAllBytes(saved.toPath()), UTF_8));
        assertEquals(Uri.fromFile(saved), openedByTap(file).getData());
    }

    @Test
    public void firstPopUpMessageShowsTheAutoMessageName() throws Exception {
        MessagesActivity activity = open("205");
        // The expected row text is the resource string, then ": Welcome".
        shown(activity.findViewById(R.id.messages_list), activity.getString(R.string.first_message_with_pop_up) + ": Welcome");
    }

    @Test
    public void popUpRowReboundBeforeItsInfoArrivesShowsItsNewMessage() throws Exception {
        MessagesActivity activity = open("205");
        RecyclerView list = activity.findViewById(R.id.messages_list);
        TextView text = (TextView) shown(list, activity.getString(R.string.first_message_with_pop_up) + ": Welcome");
        MessageAdminViewHolder row = (MessageAdminViewHolder) list.findContainingViewHolder(text);
        List<?> items = ((MessagesAdapter<?>) list.getAdapter()).getItems();
        MessageWithAttachments popUp = null, reply = null;
        for (Object item : items) {
            // Item 312 is the pop-up message and 313 the reply that reuses its holder.
            if (((MessageWithAttachments) item).getId().equals("312")) popUp = (MessageWithAttachments) item;
            if (((MessageWithAttachments) item).getId().equals("313")) reply = (MessageWithAttachments) item;
        }
        // Counts the requests to messages/401 already sent, so the wait below can detect the new
        // one made by binding the pop-up.
        long asked = ServerCalls.sent("messages/401");
        row.onBind(popUp);
        row.onBind(reply); // the holder is reused before the pop-up's info has come
        waitUntil(() -> ServerCalls.sent("messages/401") > asked);
        // After the request, one more second is allowed for a late answer to be applied to the
        // reused holder.
        long settle = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settle);
        // The holder must show the reply's text, not the pop-up's info that arrived after the
        // rebind.
        assertEquals("I want my money back", text.getText().toString());
    }

    /** The download listeners that the Fetch stand-in holds for the namespace. */
    private static int fetchListeners(String namespace) throws Exception {
        // Reads the static SPACES map by reflection; a namespace with no entry makes space null
        // and the next call throws.
        Field spaces = Fetch.class.getDeclaredField("SPACES");
        spaces.setAccessible(true);
        Object space = ((Map<?, ?>) spaces.get(null)).get(namespace);
        Field listeners = space.getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(space)).size();
    }

    @Test
    public void reboundRowOfAnUndownloadedFileKeepsOneDownloadListener() throws Exception {
        storageGranted();
        MessagesActivity activity = open("202");
        RecyclerView list = activity.findViewById(R.id.messages_list);
        RecyclerView.ViewHolder row = list.findContainingViewHolder(shown(list, "invoice.txt"));
        // The listener count is taken before the rebind; binding the same holder at the same
        // position must not add a second listener.
        int listeners = fetchListeners("304");
        list.getAdapter().bindViewHolder(row, row.getAdapterPosition());
        assertEquals(listeners, fetchListeners("304"));
    }
}
