/*
 * Robolectric tests drive the visitor card, UserCardActivity, against a local test server and
 * check both the card's views and the server's answers. Each test opens the card for visitor 101
 * or 102 through card(), which waits until the card has loaded the user, then taps, types or flips
 * switches and polls with waitUntil until the result shows. Changes made by another operator go
 * straight to the server through operator() and setProperty(). Contact and unsubscribe changes are
 * reset in finally blocks, and the unique suffix keeps one test's notes, tags and values apart
 * from what earlier tests left on the same server.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.AppStartTest.visibleTexts;
import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vanniktech.rxpermission.ShadowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.DateUtilsKt;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.ui.activities.HistoryDialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesTest;
import io.zaldara.carrotquestchat.ui.activities.NotesActivity;
import io.zaldara.carrotquestchat.ui.activities.UserCardActivity;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;

/** The visitor card opened from a conversation's header, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {
    /**
     * Base-36 text of System.nanoTime(); for example a reading of 1296 gives "100". JUnit builds a
     * new instance for each test method, so each test gets its own suffix.
     */
    private final String unique = Long.toString(System.nanoTime(), 36);

    @Before
    public void setUp() throws Exception {
        // The server is started before every test, before the app id is set, because choosing the
        // app starts loading from it.
        TestSupport.startServer();
        // App 1 chosen, as the conversation list does before a conversation (and its visitor's card) opens.
        CarrotApp app = CarrotApp.getInstance();
        app.setAppId("1");
        // Tests such as the notes test read the current admin's name, and the card is opened only
        // after this wait passes.
        waitUntil(() -> app.getAppComponent().getAdminRepository().getCurrentAdmin() != null);
    }

    /**
     * The card as MessagesFlutterActivity.openUserCard opens it, once the user is loaded from the server (the name
     * is shown only then); storing that user replaces its notes, tags and properties, so the tests act after it.
     */
    private static Activity card(String userId) throws Exception {
        Activity a = TestSupport.open(new Intent().setClass(RuntimeEnvironment.getApplication(), UserCardActivity.class)
                .putExtra(IntentKeys.ID_USER, userId).putExtra(IntentKeys.APP_ID, "1"));
        // Both conditions are needed. Acting after the system properties appear but before the
        // server user is stored would let that later store overwrite notes, tags or properties the
        // test has just changed.
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.ll_system_props)).getChildCount() > 0 && !text(a, R.id.et_person_name).isEmpty());
        return a;
    }

    private static String texts(Activity a) {
        // Collects every visible text under the activity's whole window, so dialogs drawn in the
        // decor view are included.
        return texts(a.getWindow().getDecorView());
    }

    private static String texts(View v) {
        // Joining with "|" means a needle without that character can only match inside one text,
        // never across two neighbouring texts.
        return String.join("|", visibleTexts(v));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, parent before children, so the root itself wins if it already matches. The
        // cast holds because isInstance was just checked.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // Null when no view in the tree has the type; callers dereference the result directly.
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void saveContact(Activity a, int editIcon, int field, String value) {
        // The edit icon is tapped before and after the new text is set. The test expects the
        // second tap to send the value, which editedContactsReachTheServerAndShowOnTheCard checks
        // through the repository and a reopened card.
        a.findViewById(editIcon).performClick();
        ((EditText) a.findViewById(field)).setText(value);
        a.findViewById(editIcon).performClick();
    }

    private static UserRepository users() {
        return CarrotApp.getInstance().getAppComponent().getUserRepository();
    }

    private static void setProp(String userId, String key, Object value) {
        // blockingFirst waits for the first emission of the change call, so a reset in a finally
        // block is finished before the next test starts.
        CarrotApp.getInstance().getAppComponent().getCarrotService().changeUserProp("1", userId, key, value).blockingFirst();
    }

    /** A request another operator sends (as admin 10); returns its data object, if any. */
    private static JsonObject operator(String method, String path) {
        // The reply is a status line followed by the body. The assertion prints the whole reply
        // when the status is not 200.
        String r = ServerCalls.call(method, path);
        assertTrue(r, r.startsWith("200"));
        // substring(4) skips the three status digits and one separator, so "200 {...}" becomes
        // "{...}".
        JsonElement data = JsonParser.parseString(r.substring(4)).getAsJsonObject().get("data");
        // A missing data member, a JSON null or an array all give null; callers that chain .get on
        // the result need an object back.
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    private static String setProperty(String op, String key) {
        // Builds one operation for visitor 101 with the fixed value "v". For example, ("delete",
        // "prop-x") sends operations=[{"op":"delete","key":"prop-x","value":"v"}], URL-encoded as
        // UTF-8.
        return "users/101/setproperties?operations=" + URLEncoder.encode("[{\"op\":\"" + op + "\",\"key\":\"" + key + "\",\"value\":\"v\"}]", StandardCharsets.UTF_8);
    }

    @Test
    public void cardShowsTheVisitorFromTheServer() throws Exception {
        String note = "note-" + unique, tag = "tag-" + unique, prop = "prop-" + unique;
        // The note's id is kept so the same note can be deleted later through notes/<id>.
        String noteId = operator("POST", "users/101/addnote?body=" + note).get("id").getAsString();
        // Tags are sent as a JSON array of names, and the tag's id is read from the first entry of
        // the returned tags array.
        String tagId = operator("PUT", "users/101/tags?tags=" + URLEncoder.encode("[\"" + tag + "\"]", StandardCharsets.UTF_8))
                .getAsJsonArray("tags").get(0).getAsJsonObject().get("id").getAsString();
        operator("POST", setProperty("update_or_create", prop));
        // The card is opened only after the three operator changes, so it loads them together with
        // the rest of the user.
        Activity a = card("101");
        assertEquals("Anna Visitor", text(a, R.id.et_person_name));
        assertEquals("anna@mail.example", text(a, R.id.et_email));
        assertEquals("+10000000101", text(a, R.id.et_phone));
        // These texts are awaited separately because card() waits only for the name and the system
        // properties.
        waitUntil(() -> texts(a).contains("Prefers email contact") && texts(a).contains("anna_v") && texts(a).contains("lead"));
        String all = texts(a);
        // Fixture values from several sections of the card; each failure message prints the whole
        // joined text.
        for (String s : new String[]{"/shop/cart", "plan", "basic", "Buyers", "customer", "Berlin", "shop-101"}) {
            assertTrue(s + " in " + all, all.contains(s));
        }
        // presence: online colour on the avatar; local time (Anna's UTC+2) ticks in after a second
        ImageView status = a.findViewById(R.id.user_card_view).findViewById(R.id.status);
        // The status image is expected to hold a plain ColorDrawable whose colour equals the
        // online status colour.
        assertEquals(a.getColor(R.color.status_online), ((ColorDrawable) status.getDrawable()).getColor());
        View localTime = a.findViewById(R.id.pv_local_time);
        // The expected string is recomputed on every poll, so a minute that turns over during the
        // wait still matches.
        waitUntil(() -> ((TextView) localTime.findViewById(R.id.tv_property_value)).getText().toString()
                .equals(DateUtilsKt.convertDateWithTimeZoneToTimeString(new Date(System.currentTimeMillis() + 2 * 3600_000), a)));

        // another operator deletes the note, the tag and the property; the reopened card drops them and keeps the rest
        waitUntil(() -> texts(a).contains(note) && texts(a).contains(tag) && texts(a).contains(prop));
        // Each deletion goes to the server directly, as another operator's would, without going
        // through the open card.
        operator("DELETE", "notes/" + noteId);
        // The tag's id is sent wrapped in URL-encoded square brackets, as a one-element array.
        operator("DELETE", "users/101/tags?tags=%5B" + tagId + "%5D");
        operator("POST", setProperty("delete", prop));
        // A fresh card is opened and checked; the earlier activity is not reused.
        Activity again = card("101");
        // The wait passes only when the kept items are present and all three deleted ones are
        // gone.
        waitUntil(() -> texts(again).contains("Prefers email contact") && texts(again).contains("lead") && texts(again).contains("basic")
                && !texts(again).contains(note) && !texts(again).contains(tag) && !texts(again).contains(prop));
    }

    @Test
    public void editedContactsReachTheServerAndShowOnTheCard() throws Exception {
        Activity a = card("101");
        // The finally block puts the fixture contacts back even when an assertion fails, because
        // other tests compare against them.
        try {
            saveContact(a, R.id.ic_edit_name, R.id.et_person_name, "Anna " + unique);
            saveContact(a, R.id.ic_edit_email, R.id.et_email, unique + "@mail.example");
            // The phone is built from the suffix length; a 12-character suffix gives "+712555".
            saveContact(a, R.id.ic_edit_phone, R.id.et_phone, "+7" + unique.length() + "555");
            // The test waits until the stored user carries the new name before reopening, so the
            // new card does not load the old contacts.
            waitUntil(() -> ("Anna " + unique).equals(users().getUser("101").getName()));
            Activity again = card("101");
            // The email is awaited because card() only waits until some name is shown.
            waitUntil(() -> text(again, R.id.et_email).equals(unique + "@mail.example"));
            assertEquals("Anna " + unique, text(again, R.id.et_person_name));
            assertEquals("+7" + unique.length() + "555", text(again, R.id.et_phone));
        } finally {
            // Resets go through the service with the system property keys, independently of the
            // card.
            setProp("101", "$name", "Anna Visitor");
            setProp("101", "$email", "anna@mail.example");
            setProp("101", "$phone", "+10000000101");
        }
    }


    private static void setValueInDialog(String value) {
        // The latest dialog is the one the card opened last, so callers must have just triggered
        // it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's show listener sets the save action
        // Takes the first EditText in depth-first order within the dialog's window.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close means a later getLatestDialog call finds a newly opened
        // dialog, not this one.
        waitUntil(() -> !dialog.isShowing());
    }



    private static String server(String userQuery) {
        // The query carries the user id and flags, as in "102?props_custom=true".
        return ServerCalls.call("GET", "users/" + userQuery);
    }

    @Test
    public void customPropertyPickedFromTheAppsListIsSetThenChanged() throws Exception {
        Activity a = card("102");
        // The add button starts the property picker activity, which the test then opens itself.
        a.findViewById(R.id.btn_add_custom_property).performClick();
        Intent pick = nextStartedActivity();
        Activity select = TestSupport.open(pick);
        ViewGroup names = select.findViewById(R.id.ll_list_props_container);
        waitUntil(() -> texts(select).contains("plan"));
        // Every row is cast to IconTextCheckerView, and each row titled "plan" is tapped.
        for (int i = 0; i < names.getChildCount(); i++) {
            if ("plan".equals(((IconTextCheckerView) names.getChildAt(i)).getTitle())) names.getChildAt(i).performClick();
        }
        // Picking a name finishes the picker at once, with no confirm step.
        assertTrue(select.isFinishing());
        // The picker's result code and intent are handed back to the card as if the picker had
        // returned to it.
        shadowOf(a).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        setValueInDialog("first-" + unique);
        waitUntil(() -> texts(a).contains("first-" + unique));
        // The custom properties are read back from the server with the chosen value as a JSON
        // string.
        assertTrue(server("102?props_custom=true").contains("\"plan\":\"first-" + unique + "\""));

        ViewGroup shown = a.findViewById(R.id.ll_custom_props);
        shown.getChildAt(0).performClick(); // the only custom property of visitor 102
        setValueInDialog("second-" + unique);
        waitUntil(() -> texts(a).contains("second-" + unique));
        assertTrue(server("102?props_custom=true").contains("\"plan\":\"second-" + unique + "\""));
    }

    @Test
    public void noteWrittenFromTheCardIsSavedShownAndDeleted() throws Exception {
        Activity a = card("102");
        // Tapping the notes title starts NotesActivity, which the test opens from the started
        // intent.
        a.findViewById(R.id.tv_notes_title).performClick();
        NotesActivity notes = TestSupport.open(nextStartedActivity());
        String body = "note " + unique;
        ((EditText) notes.findViewById(R.id.et_input_message)).setText(body);
        notes.findViewById(R.id.btn_send).performClick();
        RecyclerView list = notes.findViewById(R.id.notes_list);
        waitUntil(() -> texts(notes).contains(body));
        assertTrue(server("102?notes=true").contains(body));
        // The note must be shown with the name of the admin loaded in setUp.
        String author = CarrotApp.getInstance().getAppComponent().getAdminRepository().getCurrentAdmin().getName();
        assertTrue(texts(notes).contains(author));
        // The card, still open under the notes screen, must show the new note too.
        waitUntil(() -> texts(a).contains(body));

        // A long press on the first laid-out row opens the action menu, and the new note is
        // expected to be that row.
        list.getChildAt(0).performLongClick();
        shadowOf(notes).clickMenuItem(R.id.menu_delete_notes);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !texts(notes).contains(body));
        assertFalse(server("102?notes=true").contains(body));
    }

    @Test
    public void tagIsAddedOnceAndRemoved() throws Exception {
        Activity a = card("101");
        String tag = "tag" + unique;
        AutoCompleteTextView input = a.findViewById(R.id.actv_add_new_tag);
        ViewGroup tags = a.findViewById(R.id.fbl_user_tags);
        // Waits until visitor 101's existing tags are laid out before counting, so before holds
        // the loaded tags.
        waitUntil(() -> tags.getChildCount() >= 2);
        int before = tags.getChildCount();
        input.setText(tag);
        a.findViewById(R.id.btn_add_new_tag).performClick();
        waitUntil(() -> texts(a).contains(tag));
        // Exactly one chip is added for the new tag.
        assertEquals(before + 1, tags.getChildCount());
        assertTrue(server("101?tags=true").contains(tag));

        // Adding the same name again only shows the already-added warning and leaves the chip
        // count unchanged.
        input.setText(tag);
        a.findViewById(R.id.btn_add_new_tag).performClick();
        waitUntil(() -> texts(a).contains(a.getString(R.string.tag_added_already_warning)));
        assertEquals(before + 1, tags.getChildCount());

        // Deletes every chip whose texts contain the tag, using the delete button inside that
        // chip.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (texts(tags.getChildAt(i)).contains(tag)) tags.getChildAt(i).findViewById(R.id.btn_delete_tag).performClick();
        }
        waitUntil(() -> !texts(a).contains(tag));
        assertFalse(server("101?tags=true").contains(tag));
    }

    @Test
    public void unsubscribeFromMailingsCannotBeUndoneOnTheCard() throws Exception {
        try {
            // The switch is expected to turn on as soon as the row is tapped, before the server
            // answers.
            SwitchCompat unsubscribed = toggle(card("102"), R.id.tws_unsubscribed);
            assertTrue(unsubscribed.isChecked());
            // The server stores the flag as the string "true".
            waitUntil(() -> server("102?props=true").contains("\"$email_unsubscribed\":\"true\""));
            Activity again = card("102");
            assertTrue(checked(again, R.id.tws_unsubscribed));
            // On the reopened card the switch is checked and disabled, so it cannot be turned
            // back.
            assertFalse(again.findViewById(R.id.tws_unsubscribed).isEnabled());
        } finally {
            // The reset goes through the service, since the card offers no way to undo it.
            setProp("102", "$email_unsubscribed", false);
        }
    }

    private static SwitchCompat toggle(Activity a, int id) {
        View row = a.findViewById(id);
        // The tap goes to the row's container, not the switch, as a user tapping the row would.
        row.findViewById(R.id.rl_container_item_text_switch).performClick();
        return row.findViewById(R.id.switcher);
    }

    private static boolean checked(Activity a, int id) {
        return ((SwitchCompat) a.findViewById(id).findViewById(R.id.switcher)).isChecked();
    }

    /** Lets a request with no visible effect on this screen finish. */
    private static void settle() {
        // A fixed one-second wall-clock wait, polled through waitUntil.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void banThenUnban() throws Exception {
        // The switch turns on at once; settle() gives the ban request time to finish, because
        // nothing on the card confirms it.
        assertTrue(toggle(card("102"), R.id.tws_banned).isChecked());
        settle();
        Activity banned = card("102");
        assertTrue(checked(banned, R.id.tws_banned));
        // Toggling the reopened card's switch turns it off. The test ends unbanned, so it needs no
        // finally block.
        assertFalse(toggle(banned, R.id.tws_banned).isChecked());
        settle();
        assertFalse(checked(card("102"), R.id.tws_banned));
    }


    /** Puts the visitor's clock at the given UTC-relative minute of day (the stand-in has no setter for it). */
    private static void visitorClockAt(String userId, int minuteOfDay) throws Exception {
        User user = users().getUser(userId);
        // The field is written through reflection because the User object offers no setter for it.
        Field offset = User.class.getDeclaredField("timezoneOffset");
        offset.setAccessible(true);
        // Offset = target minute minus the current UTC minute of day; millis / 60000 gives minutes
        // since the epoch, and % 1440 gives the minute of the UTC day. At 22:00 UTC (1320) with a
        // 12:30 target (750) the offset is -570, so 22:00 minus 9h30 gives 12:30.
        offset.set(user, String.valueOf(minuteOfDay - System.currentTimeMillis() / 60000 % 1440));
        // The changed user is written back through the repository, where the card's phone action
        // is expected to read it.
        users().update(user);
    }

    @Test
    public void emailAndCallTheVisitorWithNightWarning() throws Exception {
        // The call permission is granted first, so phone taps dial without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity a = card("101");
        a.findViewById(R.id.behind_email_view).performClick(); // a tap on the address
        // The started intent carries the actual mail intent in its EXTRA_INTENT extra.
        Intent mail = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:anna@mail.example", mail.getDataString());

        // 12:30 visitor time counts as daytime, so a tap on the number dials with no warning.
        visitorClockAt("101", 12 * 60 + 30);
        a.findViewById(R.id.behind_phone_view).performClick(); // a tap on the number
        Intent dial = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // All non-digits are removed before the tail is compared, so number formatting in the dial
        // URI does not matter.
        assertTrue(dial.getDataString(), dial.getDataString().replaceAll("\\D", "").endsWith("10000000101"));

        // 3:30 visitor time triggers the night warning instead of the dialer.
        visitorClockAt("101", 3 * 60 + 30);
        a.findViewById(R.id.ic_phone).performClick();
        // A one-element array lets the lambda store the fragment it finds.
        androidx.fragment.app.Fragment[] warning = {null};
        waitUntil(() -> (warning[0] = ((androidx.appcompat.app.AppCompatActivity) a).getSupportFragmentManager()
                .findFragmentByTag("localTimeUserAlertDialogFragment")) != null && warning[0].getView() != null);
        // No activity may start while the warning is showing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Calling anyway opens the dialer.
        warning[0].getView().findViewById(R.id.local_time_call_btn).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }

    private static androidx.fragment.app.Fragment nightWarning(Activity a) {
        // Null when no warning fragment with that tag is attached.
        return ((androidx.appcompat.app.AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag("localTimeUserAlertDialogFragment");
    }

    /** The night warning is back, still for the visitor's number, when the card is recreated (e.g. on rotation). */
    @Test
    public void nightWarningIsShownAgainWhenTheCardIsRecreated() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity a = card("101");
        visitorClockAt("101", 3 * 60 + 30);
        a.findViewById(R.id.ic_phone).performClick();
        waitUntil(() -> nightWarning(a) != null);
        // Robolectric keeps the activity's controller in a private field of its shadow, and this
        // reads it out.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(a), "controller");
        // recreate() returns a new activity instance, as a rotation does; the old reference is not
        // used afterwards.
        Activity rotated = controller.recreate().get();
        waitUntil(() -> nightWarning(rotated) != null && nightWarning(rotated).getView() != null);
        nightWarning(rotated).getView().findViewById(R.id.local_time_call_btn).performClick();
        Intent dial = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The recreated warning must still dial the visitor's number.
        assertTrue(dial.getDataString(), dial.getDataString().replaceAll("\\D", "").endsWith("10000000101"));
    }

    /** Calling from the night warning before the call permission is granted asks for it, then opens the dialer. */
    @Test
    public void callFromTheNightWarningDialsOnceThePermissionIsAnswered() throws Exception {
        Activity a = card("101");
        visitorClockAt("101", 3 * 60 + 30);
        a.findViewById(R.id.ic_phone).performClick();
        waitUntil(() -> nightWarning(a) != null && nightWarning(a).getView() != null);
        nightWarning(a).getView().findViewById(R.id.local_time_call_btn).performClick();
        // With the permission not yet granted, the call button starts a permission request instead
        // of the dialer.
        Intent ask = nextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted first, then the rxpermission library's request activity is
        // built from that intent and sent a granted result. Request code 42 is the value this test
        // passes.
        Robolectric.buildActivity(ShadowActivity.class, ask).setup().get().onRequestPermissionsResult(
                42, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_DIAL, nextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // The warning must close once the dialer opens.
        waitUntil(() -> nightWarning(a) == null);
    }

    @Test
    public void opensOneOfTheVisitorsConversations() throws Exception {
        // The conversation screen needs the app list and commands that selectAppOne loads, beyond
        // what setUp does.
        MessagesTest.selectAppOne();
        String body = "history " + unique;
        // The visitor starts a new conversation with the body; spaces become "+" for form
        // encoding.
        ServerCalls.visitor("start", "user=101&body=" + body.replace(' ', '+'));
        Activity a = card("101");
        a.findViewById(R.id.btn_history_dialogs).performClick();
        Activity history = TestSupport.open(nextStartedActivity());
        assertEquals(HistoryDialogsActivity.class, history.getClass());
        RecyclerView list = history.findViewById(R.id.rv_history_dialogs);
        waitUntil(() -> texts(history).contains(body));
        // Taps the open button of every row whose texts contain the body.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(body)) list.getChildAt(i).findViewById(R.id.rl_open_dialog).performClick();
        }
        Intent open = nextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), open.getComponent().getClassName());
        Activity conversation = TestSupport.open(open);
        // The opened conversation must show the visitor's message and the visitor's name.
        waitUntil(() -> texts(conversation).contains(body) && texts(conversation).contains("Anna Visitor"));
    }
}
