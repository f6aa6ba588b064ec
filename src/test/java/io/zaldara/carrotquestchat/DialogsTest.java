/*
 * Opens DialogsActivity through LaunchActivity with a saved app id, then checks what native code
 * sends to the Flutter list over the engine's binary messenger, read back as setData payloads.
 * Filter buttons open sheets whose results useSheet hands back to the screen. Dialogs are looked
 * up by owner and text, so dialogs left by earlier tests are ignored. dart() replays calls that
 * come from Flutter on the integration channel. Other tests set up data through HTTP, the database
 * or the SDK service, and the last test checks DialogRepository.isMatchingFilters on DialogPojo
 * objects built by hand.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.Presence;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.db.AppPojo;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.db.DialogTag;
import io.zaldara.carrotquestchat.models.AccountModel;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterAdminsActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterChannelActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterTagsActivity;
import io.zaldara.carrotquestchat.ui.activities.LaunchActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity;
import io.zaldara.carrotquestchat.ui.activities.NotificationsSettingsActivity;
import io.zaldara.carrotquestchat.ui.activities.ProfileAdminActivity;
import io.zaldara.carrotquestchat.ui.views.FilterButton;
import io.zaldara.carrotquestchat.ui.views.rate_me.RateMeView;
import io.zaldara.carrotquestchat.utils.views.IntegrationFlutterKt;
import io.zaldara_sdk.android.core.main.CarrotInternal;

/** The conversations screen, its filter sheets and its prompts, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private DialogsActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Opens the conversations screen as LaunchActivity does, with this app remembered, and waits until Flutter gets it. */
    private void open(String appId) throws Exception {
        // LaunchActivity is run only for the intent it starts; appId is saved after that and
        // before the list opens, so it is the value the list starts with.
        Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup();
        Intent intent = nextStartedActivity();
        SharedPreferences.saveString(CarrotApp.getInstance(), "appId", appId);
        screen = TestSupport.open(intent);
        // The screen counts as ready once a setData payload names the app, e.g. "appId":"1".
        waitUntil(() -> sent().contains("\"appId\":\"" + appId + "\""));
    }

    private static BinaryMessenger messenger() {
        // The shared Flutter engine's messenger; sent() and dart() both go through it.
        return CarrotApp.getInstance().getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** The setData payloads native code sent to the Flutter list, oldest first. */
    private static String sent() {
        StringBuilder text = new StringBuilder();
        // Only setData calls count; each call's arguments become one line, so lastSent() is the
        // newest payload.
        for (MethodCall call : messenger().getSentCalls()) {
            if (call.method.equals("setData")) text.append(call.arguments).append('\n');
        }
        return text.toString();
    }

    private static String lastSent() {
        String[] lines = sent().split("\n");
        // With nothing sent, split gives one empty string, so this returns "" instead of failing.
        return lines[lines.length - 1];
    }

    private static void dart(String method, Object arguments) {
        // The result callbacks do nothing, because the tests check only what the native side does
        // after the call.
        messenger().callFromDart(IntegrationFlutterKt.getCHANNEL(), new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
            }

            public void error(String code, String message, Object details) {
            }

            public void notImplemented() {
            }
        });
    }

    private FilterButton button(int id) {
        // Every filter button the tests use is a FilterButton, whose getFilterName is the label
        // under test.
        return screen.findViewById(id);
    }

    private String bubble() {
        TextView bubble = screen.findViewById(R.id.tv_bubble);
        // A hidden bubble reads as "", which the tests use to mean that no filter is counted.
        return bubble.getVisibility() == View.VISIBLE ? bubble.getText().toString() : "";
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** This screen's dialog that shows the text, or null (screens of earlier tests may still show theirs). */
    private Dialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (owner == screen && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    /** Clicks the row that shows the text: the view itself or the nearest parent that listens for clicks. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Clicks a filter button, opens the sheet it starts, lets the sheet act and hands its result back to the screen. */
    private Intent useSheet(int buttonId, Class<?> sheetClass, Consumer<Activity> choose) throws Exception {
        button(buttonId).performClick();
        Intent request = nextStartedActivity();
        // The button must start the expected sheet class before the sheet is opened.
        assertEquals(sheetClass.getName(), request.getComponent().getClassName());
        Activity sheet = TestSupport.open(request);
        choose.accept(sheet);
        // A choice that leaves the sheet running fails here.
        assertTrue(sheet.isFinishing());
        // The sheet's result code and intent are passed back with the original request, as the
        // system would deliver them.
        shadowOf(screen).receiveResult(request, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // Returns the request so callers can check the extras the screen gave the sheet.
        return request;
    }

    private static String http(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8082/" + path
                + (path.contains("?") ? "&" : "?") + "auth_token=YOUR_TEST_AUTH_TOKEN").openConnection();
        c.setRequestMethod(method);
        // The \A delimiter reads the whole body as one token and an empty body gives ""; a status
        // of 400 or more makes getInputStream throw, which fails the test.
        try (Scanner s = new Scanner(c.getInputStream()).useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    @Test
    public void opensRememberedAppThenSwitchesAppFromTitleBar() throws Exception {
        open("1");
        // The first payload carries the conversation list's settings for app 1 together with the
        // account token.
        assertTrue(sent().contains("{\"type\":\"conversations\",\"data\":[{\"appId\":\"1\",\"token\":\"YOUR_TEST_AUTH_TOKEN\""));
        screen.findViewById(R.id.drop_down_title).performClick();
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) list.getContentView();
        int blog = 0;
        while (!"Demo Blog".equals(items.getAdapter().getItem(blog))) blog++;
        items.performItemClick(null, blog, blog);
        // Choosing an app closes the popup at once, before any data arrives.
        assertFalse(list.isShowing());
        waitUntil(() -> sent().contains("\"appId\":\"2\""));
        assertEquals("2", SharedPreferences.getString(screen, "appId"));
        AppRepository apps = CarrotApp.getInstance().getAppComponent().getAppRepository();
        // Channel 4, the commands and the tags of app 2 show that the switch also loaded that
        // app's data.
        waitUntil(() -> apps.getChannel("2", "4") != null && !apps.getCommands("2").isEmpty()
                && apps.getAppDialogTags("2").size() > 0);
    }

    @Test
    public void searchTextGoesToFlutterAndClosingSearchClearsIt() throws Exception {
        open("1");
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar_conversations)).getMenu();
        // The toolbar's first item is the search action.
        MenuItem search = menu.getItem(0);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("where is my order", true);
        assertTrue(lastSent().contains("{\"searchConversationsByText\":\"where is my order\"}"));
        // Collapsing the search sends an empty query, which clears the list's search.
        search.collapseActionView();
        assertTrue(lastSent().contains("{\"searchConversationsByText\":\"\"}"));
    }

    /**
     * Opens the status menu and calls its listener with the item at that index; in these tests 0
     * is open, 1 closed, 2 delayed and 3 all.
     */
    private void chooseStatus(int item) {
        button(R.id.btn_filter_close_open).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void statusChoiceSetsFilterAndCount() throws Exception {
        open("1");
        assertEquals("", bubble());
        chooseStatus(1);
        assertTrue(lastSent().contains("{\"closed\":\"true\"}"));
        // Closed differs from the default open status, so it counts as one active filter.
        assertEquals("1", bubble());
        assertEquals(screen.getString(R.string.filter_closed_dialogs), button(R.id.btn_filter_close_open).getFilterName());
    }

    @Test
    public void clearFiltersSendsDefaultsAndHidesCount() throws Exception {
        open("1");
        // "All" (index 3) is a status other than the default, which shows the clear button.
        chooseStatus(3);
        assertEquals(View.VISIBLE, button(R.id.btn_clean_filter).getVisibility());
        button(R.id.btn_clean_filter).performClick();
        String last = lastSent();
        // The defaults that clearing sends; the newest payload must carry every one of them.
        for (String filter : new String[]{"{\"closed\":\"false\"}", "{\"assigned\":\"\"}", "{\"include_not_assigned\":\"true\"}",
                "{\"tags\":\"\"}", "{\"channel\":\"\"}", "{\"delayed\":\"false\"}"}) {
            assertTrue(last, last.contains(filter));
        }
        assertEquals("", bubble());
        assertEquals(View.GONE, button(R.id.btn_clean_filter).getVisibility());
    }

    @Test
    public void adminSheetChoiceFiltersByAssignee() throws Exception {
        open("1");
        Intent request = useSheet(R.id.btn_filter_admin, FilterAdminsActivity.class,
                sheet -> sheet.findViewById(R.id.itc_not_assigned).performClick());
        // The request is the intent that started the sheet, so this checks what the screen passed
        // in, not the choice made.
        assertEquals("true", request.getStringExtra("include_not_assigned"));
        // Not assigned is sent as assigned "0" and counts as one active filter.
        assertTrue(lastSent().contains("{\"assigned\":\"0\"}"));
        assertEquals(screen.getString(R.string.filter_not_assigned_dialogs), button(R.id.btn_filter_admin).getFilterName());
        assertEquals("1", bubble());
    }

    @Test
    public void channelSheetChoiceFiltersByChannel() throws Exception {
        open("1");
        useSheet(R.id.btn_filter_channels, FilterChannelActivity.class, sheet -> {
            // The channel list loads from the server, so the test waits for "Sales" before
            // checking what is absent.
            waitUntil(() -> findText(sheet.getWindow().getDecorView(), "Sales") != null);
            assertNull(findText(sheet.getWindow().getDecorView(), "Finance")); // no read permission
            clickText(sheet.getWindow().getDecorView(), "Sales");
        });
        assertTrue(lastSent().contains("{\"channel\":\"1\"}"));
        // The channels button takes the chosen channel's name as its label.
        assertEquals("Sales", button(R.id.btn_filter_channels).getFilterName());
    }

    @Test
    public void tagSheetFiltersByTagAndDeletesATagFromTheApp() throws Exception {
        // Unique tag names, added to conversation 202 on the server before the list opens, so the
        // sheet lists both.
        String keep = "keep" + System.nanoTime(), drop = "drop" + System.nanoTime();
        http("POST", "conversations/202/tag?action=add&tag=" + keep);
        http("POST", "conversations/202/tag?action=add&tag=" + drop);
        open("1");
        useSheet(R.id.btn_filter_tags, FilterTagsActivity.class, sheet -> {
            View root = sheet.getWindow().getDecorView();
            waitUntil(() -> findText(root, keep) != null && findText(root, drop) != null);
            clickText(root, keep);
            View dropChip = findText(root, drop);
            while (dropChip.findViewById(R.id.btn_delete_tag) == null) dropChip = (View) dropChip.getParent();
            dropChip.findViewById(R.id.btn_delete_tag).performClick();
            // Removal asks first; remove_tag_button confirms it.
            ShadowDialog.getLatestDialog().findViewById(R.id.remove_tag_button).performClick();
            waitUntil(() -> findText(root, drop) == null);
            // Applying finishes the sheet with the chosen tags, which useSheet then hands back.
            sheet.findViewById(R.id.btn_apply).performClick();
        });
        assertTrue(lastSent().contains("{\"tags\":\"" + keep + "\"}"));
        // The tags label shows how many tags are chosen, here one.
        assertEquals("1", button(R.id.btn_filter_tags).getFilterName());
        String appTags = http("GET", "apps/1/conversationtags");
        assertTrue(appTags.contains(keep));
        // Deleting in the sheet removes the tag from the app on the server, not only from the
        // filter.
        assertFalse(appTags.contains(drop));
    }

    /** A cancelled tag removal is not asked again when the tag sheet is recreated, e.g. on rotation. */
    @Test
    public void cancelledTagRemovalIsNotAskedAgainWhenTheSheetIsRecreated() throws Exception {
        String drop = "drop" + System.nanoTime();
        http("POST", "conversations/202/tag?action=add&tag=" + drop);
        open("1");
        button(R.id.btn_filter_tags).performClick();
        ActivityController<FilterTagsActivity> sheet = Robolectric.buildActivity(FilterTagsActivity.class, nextStartedActivity()).setup();
        View root = sheet.get().getWindow().getDecorView();
        waitUntil(() -> findText(root, drop) != null);
        View dropChip = findText(root, drop);
        while (dropChip.findViewById(R.id.btn_delete_tag) == null) dropChip = (View) dropChip.getParent();
        dropChip.findViewById(R.id.btn_delete_tag).performClick();
        // The cancelled dialog is kept so it can be compared after recreation.
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.cancel_remove_tag_button).performClick();
        sheet.recreate();
        // Runs the work posted during recreation before checking for a new dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The same latest dialog means recreation showed no new one, and the old one must stay
        // dismissed.
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertFalse(asked.isShowing());
    }

    /** updateFilterPanel's rules: status labels, the tag count, the admin label and which filters count. */
    @Test
    public void filterPanelRules() throws Exception {
        open("1");
        chooseStatus(2);
        assertEquals(screen.getString(R.string.filter_delayed_dialogs), button(R.id.btn_filter_close_open).getFilterName());
        // Delayed does not add to the bubble, unlike closed or all.
        assertEquals("", bubble());
        chooseStatus(3);
        assertEquals(screen.getString(R.string.filter_all_dialogs), button(R.id.btn_filter_close_open).getFilterName());
        assertEquals("1", bubble());
        chooseStatus(0);
        assertEquals(screen.getString(R.string.filter_opened_dialogs), button(R.id.btn_filter_close_open).getFilterName());
        assertEquals("", bubble());
        button(R.id.btn_filter_tags).performClick();
        Intent request = nextStartedActivity();
        // The trailing comma adds no tag: "a,b,c," counts as 3.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("tags", "a,b,c,"));
        assertEquals("3", button(R.id.btn_filter_tags).getFilterName());
        assertEquals("1", bubble());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("tags", "1,2,3,4,5,6,7,8,9,10"));
        // Ten tags show the nine-plus label instead of a number.
        assertEquals(screen.getString(R.string.filter_tags_nine_plus_count), button(R.id.btn_filter_tags).getFilterName());
        AppRepository apps = CarrotApp.getInstance().getAppComponent().getAppRepository();
        // Channel 2 must be cached before its name can label the button.
        waitUntil(() -> apps.getChannel("1", "2") != null);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("assigned", "10").putExtra("include_not_assigned", "false").putExtra("channel", "2"));
        // Admin 10 is the signed-in operator, so the label reads filter_my_dialogs.
        assertEquals(screen.getString(R.string.filter_my_dialogs), button(R.id.btn_filter_admin).getFilterName());
        assertEquals("Support", button(R.id.btn_filter_channels).getFilterName());
        assertEquals("2", bubble());
    }

    @Test
    public void flutterRowOpensConversation() throws Exception {
        open("1");
        // The conversation id travels as the first element of the argument list.
        dart("goToConversation", new ArrayList<>(List.of("201")));
        Intent next = nextStartedActivity();
        assertEquals(MessagesFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("id_conversation"));
        // The screen adds the current app id to the intent it starts.
        assertEquals("1", next.getStringExtra("id_app"));
    }

    @Test
    public void profileButtonOpensProfile() throws Exception {
        open("1");
        screen.findViewById(R.id.btn_open_profile).performClick();
        assertEquals(ProfileAdminActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstScheduleDialogOpensNotificationSettings() throws Exception {
        open("1");
        Dialog[] dialog = new Dialog[1];
        // The first-schedule prompt appears by itself after opening and is found by its title.
        waitUntil(() -> (dialog[0] = shownDialog(screen.getString(R.string.ns_first_dialog_title))) != null);
        ((AlertDialog) dialog[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStartedActivity();
        assertEquals(NotificationsSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/notifications_settings", next.getStringExtra("route"));
        // The current schedule is passed as preformatted text: the workdays abbreviation followed
        // by 09:00 AM - 06:00 PM.
        assertEquals(screen.getString(R.string.workdays_abbreviation) + ": 09:00 AM - 06:00 PM.", next.getStringExtra("CURRENT_SCHEDULE_ARG"));
    }

    @Test
    public void removedAppShowsAccessForbiddenAndAnotherAppIsPicked() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup();
        Intent intent = nextStartedActivity();
        AppRepository apps = CarrotApp.getInstance().getAppComponent().getAppRepository();
        // App 99 exists only in the local database and is then saved as the current app.
        CarrotApp.getInstance().getAppComponent().getDb().appDao().insert(List.of(
                new AppPojo("99", "Gone App", true, true, false, true, "en-us", "", Presence.ONLINE)));
        SharedPreferences.saveString(CarrotApp.getInstance(), "appId", "99");
        screen = TestSupport.open(intent);
        String text = String.format(screen.getString(R.string.access_forbidden_description), "Gone App");
        waitUntil(() -> shownDialog(text) != null);
        // Choosing Demo Shop in the access dialog switches to app 1; app 99 is then gone from the
        // repository and was never sent to Flutter.
        clickText(shownDialog(text).getWindow().getDecorView(), "Demo Shop");
        waitUntil(() -> sent().contains("\"appId\":\"1\""));
        assertNull(apps.getApp("99"));
        assertFalse(sent().contains("\"appId\":\"99\""));
    }

    @Test
    public void flutterScrollShowsAndHidesSdkButton() throws Exception {
        open("1");
        // Flutter's scrollDown hides the SDK float button and scrollUp shows it again.
        dart("scrollDown", null);
        assertEquals(View.GONE, screen.findViewById(R.id.sdk_float_button).getVisibility());
        dart("scrollUp", null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sdk_float_button).getVisibility());
    }

    @Test
    public void operatorIdentityIsSyncedToSdkUser() throws Exception {
        // The SDK service is cleared and user 101 signed in, so the name and email must come from
        // this open.
        CarrotInternal.getService().clear();
        CarrotInternal.getService().saveUser("101", "");
        open("1");
        waitUntil(() -> "Test Admin".equals(CarrotInternal.getService().getUserProperties().get("$name")));
        // The operator's email is synced along with the name.
        assertEquals("test_user@mail.example", CarrotInternal.getService().getUserProperties().get("$email"));
    }

    @Test
    public void inactiveAppShowsSubscriptionNotice() throws Exception {
        CarrotApp app = CarrotApp.getInstance();
        // Switches to account 14; HttpData gets the same account so requests go out as it, and app
        // 3 then shows the subscription notice.
        app.accountModel = new AccountModel("DORA_TOKEN", "14", "dora@mail.example");
        HttpData.getInstance().setAccount(app.accountModel);
        open("3");
        waitUntil(() -> shownDialog(screen.getString(R.string.subscription_error_title)) != null);
    }

    /** After the rate timer, with more than 3 cached conversations and a billing status, opening the app asks for stars. */
    @Test
    public void ratePromptAfterTimerLeadsToStore() throws Exception {
        CarrotApp app = CarrotApp.getInstance();
        // A timestamp of 1 puts the rate timer far in the past.
        SharedPreferences.saveLong(app, "show_rate_timestamp", 1);
        open("1");
        // Waits until a billing status has been loaded, one of the prompt's conditions.
        waitUntil(() -> !app.getBillingStatus().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateMeView); // no cached conversations yet
        // Conversations reach the cache as the socket's and the opened conversations' do.
        for (int i = 0; i < 4; i++) {
            DialogPojo cached = new DialogPojo();
            cached.setId("rate" + i);
            cached.appId = "1";
            app.getAppComponent().getDb().dialogDao().insert(cached);
        }
        // Four cached conversations exceed 3, so the prompt appears without reopening the screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RateMeView);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.star_5_image_button).performClick();
        // After five stars a different dialog replaces the rating one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != rate);
        ShadowDialog.getLatestDialog().findViewById(R.id.to_google_play_button).performClick();
        // The store link uses the market scheme with this package name.
        assertEquals("market://details?id=" + app.getPackageName(), nextStartedActivity().getDataString());
    }

    /** DialogRepository.isMatchingFilters: which cached dialog fits the list's filters. */
    @Test
    public void dialogMatchingRules() {
        CarrotApp.getInstance().setAppId("1");
        DialogRepository repository = CarrotApp.getInstance().getAppComponent().getDialogRepository();
        HashMap<String, Object> filters = new HashMap<>();
        filters.put("closed", "false");
        filters.put("channel", "");
        filters.put("delayed", "false");
        filters.put("assigned", "");
        filters.put("include_not_assigned", "true");
        filters.put("tags", "");
        // isMatchingFilters reads the filters given to loadDialogs for app 1; later puts into the
        // same map change the result without another load, as the assertions below show.
        repository.loadDialogs("1", "", filters, null);
        DialogPojo open = dialog(false, "1", null, 0, false), closed = dialog(true, "1", null, 0, false);
        // Only closed is set here, so an open dialog passes and a closed one fails.
        assertTrue(repository.isMatchingFilters("1", open, List.of()));
        assertFalse(repository.isMatchingFilters("1", closed, List.of()));
        assertTrue(repository.isMatchingFilters("2", closed, List.of())); // another app's dialog is not filtered
        filters.put("closed", "");
        assertTrue(repository.isMatchingFilters("1", closed, List.of()));
        filters.put("channel", "2");
        // A dialog on channel 1 fails when channel 2 is required.
        assertFalse(repository.isMatchingFilters("1", open, List.of()));
        filters.put("channel", "1");
        assertTrue(repository.isMatchingFilters("1", open, List.of()));
        // assignee: "0" only unassigned; an id with include_not_assigned also unassigned; without it only that admin
        DialogPojo mine = dialog(false, "1", "10", 0, false), other = dialog(false, "1", "11", 0, false);
        filters.put("assigned", "0");
        assertTrue(repository.isMatchingFilters("1", open, List.of()));
        assertFalse(repository.isMatchingFilters("1", mine, List.of()));
        filters.put("assigned", "10");
        // With assigned "10" and include_not_assigned "true", both the unassigned dialog and admin
        // 10's dialog pass.
        assertTrue(repository.isMatchingFilters("1", open, List.of()) && repository.isMatchingFilters("1", mine, List.of()));
        assertFalse(repository.isMatchingFilters("1", other, List.of()));
        filters.put("include_not_assigned", "false");
        // Without include_not_assigned, an unassigned dialog no longer passes.
        assertFalse(repository.isMatchingFilters("1", open, List.of()));
        assertTrue(repository.isMatchingFilters("1", mine, List.of()));
        filters.put("assigned", "");
        filters.put("include_not_assigned", "true");
        // tags: any one of the listed tags
        filters.put("tags", "vip,bug");
        // Matching is by tag name in the list passed as the third argument; one shared name is
        // enough.
        assertTrue(repository.isMatchingFilters("1", open, List.of(new DialogTag("d", "bug", 0L))));
        assertFalse(repository.isMatchingFilters("1", open, List.of(new DialogTag("d", "refund", 0L))));
        assertFalse(repository.isMatchingFilters("1", open, List.of()));
        filters.put("tags", "");
        // delayed: snoozed and not yet due only with "true"; a due snooze counts as not delayed
        DialogPojo snoozed = dialog(false, "1", null, 100, false), due = dialog(false, "1", null, 100, true);
        assertFalse(repository.isMatchingFilters("1", snoozed, List.of()));
        // A snooze that is due counts as not delayed and passes the default "false".
        assertTrue(repository.isMatchingFilters("1", due, List.of()));
        filters.put("delayed", "true");
        assertTrue(repository.isMatchingFilters("1", snoozed, List.of()));
        assertFalse(repository.isMatchingFilters("1", open, List.of()) || repository.isMatchingFilters("1", due, List.of()));
        filters.put("delayed", "false");
        // unanswered: only dialogs with unread replies for the admin
        filters.put("answered", "false");
        DialogPojo unread = dialog(false, "1", null, 0, false);
        unread.setAdminUnreadCount("3");
        // With answered "false", an admin unread count of "3" passes and a dialog with no count
        // set fails.
        assertTrue(repository.isMatchingFilters("1", unread, List.of()));
        assertFalse(repository.isMatchingFilters("1", open, List.of()));
    }

    /**
     * Builds a cached dialog with only the fields the filters read; delayedUntil and delayExpired
     * together decide whether it counts as delayed.
     */
    private static DialogPojo dialog(boolean closed, String channel, String assignee, long delayedUntil, boolean delayExpired) {
        DialogPojo dialog = new DialogPojo();
        dialog.closed = closed;
        dialog.setChannelId(channel);
        dialog.setAssigneeId(assignee);
        dialog.setDelayedUntil(delayedUntil);
        dialog.setDelayIsExpired(delayExpired);
        return dialog;
    }
}
