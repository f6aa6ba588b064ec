/*
 * Drives the conversation screen's integration sheets under Robolectric against the server that
 * the tests call over HTTP. It covers the Calendly key flow and its event-type search, the Zoom
 * web login and meeting form, and the WhatsApp templates sheet's exchange with its Flutter view.
 * It also covers the reminders that a meeting link in a reply brings up. setUp selects app 1 and
 * preloads admin 10's integrations and app 1's full list, so every sheet reads them from the app.
 * disconnect changes the server first and then reloads, so the app and the server agree before a
 * sheet opens. Most waits advance the main looper's clock in 100 ms steps, so posted UI work and
 * animations get to run.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.ConversationActionsTest.await;
import static io.zaldara.carrotquestchat.ConversationActionsTest.find;
import static io.zaldara.carrotquestchat.ConversationActionsTest.http;
import static io.zaldara.carrotquestchat.ConversationActionsTest.newConversation;
import static io.zaldara.carrotquestchat.ConversationActionsTest.openConversation;
import static io.zaldara.carrotquestchat.ConversationActionsTest.tap;
import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.reactivex.Observable;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.domain.use_cases.integrations.LoadIntegrationUseCaseKt;
import io.zaldara.carrotquestchat.models.AccountModel;
import io.zaldara.carrotquestchat.ui.activities.CalendlyBottomSheetActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesTest;
import io.zaldara.carrotquestchat.ui.activities.WhatsAppTemplatesBottomSheetActivity;
import io.zaldara.carrotquestchat.ui.activities.ZoomBottomSheetActivity;
import io.zaldara.carrotquestchat.utils.views.IntegrationFlutterKt;

/** The Calendly, Zoom and WhatsApp templates sheets of the conversation screen, and the reminder events. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationsTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before anything below calls it. Each load blocks on blockingFirst,
        // so the integrations are already in the app when a test opens a screen.
        TestSupport.startServer();
        MessagesTest.selectAppOne();
        // The integrations the conversation list loads (DialogsPresenter.loadIntegrations).
        LoadIntegrationUseCaseKt.loadIntegrations(Observable.just(true), "10").blockingFirst();
        // App 1's full integration list is loaded as well as admin 10's own list; the WhatsApp
        // tests rely on app 1 having integration 1.
        LoadIntegrationUseCaseKt.loadFullAppIntegrations(Observable.just(true), "1").blockingFirst();
        ConversationActionsTest.conversationOnTop();
    }

    /** Admin 10 without an account of that type, on the server and in the app. */
    static void disconnect(String type) {
        // Reads the django_user_integrations array from the data object of admin 10's list on the
        // server. Every entry whose type matches is deleted, so a type with several entries loses
        // all of them, and a type with no entry deletes nothing.
        JsonObject mine = JsonParser.parseString(http("GET", "djangousers/10/integrations", null)).getAsJsonObject().getAsJsonObject("data");
        for (JsonElement i : mine.getAsJsonArray("django_user_integrations"))
            if (type.equals(i.getAsJsonObject().get("type").getAsString()))
                http("DELETE", "integrations/djangousers/" + i.getAsJsonObject().get("id").getAsString(), null);
        // Reloading the app's copy after the deletes is what keeps the app in step with the
        // server. Without it, a sheet would still find the removed account in the app.
        LoadIntegrationUseCaseKt.loadIntegrations(Observable.just(true), "10").blockingFirst();
    }

    /** Waits, letting the main looper's clock run, until the view with that id is shown. */
    static View shown(View root, int id) {
        // A one-element array lets the lambda hand the view it found back out, because a lambda
        // can only capture effectively final locals.
        View[] v = {null};
        waitUntil(() -> {
            // Each poll advances the main looper's clock by 100 ms, so delayed posts, animations
            // and fragment transactions run. Without that, a view posted for later would never
            // appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The view must both exist and be shown. isShown also needs every ancestor visible and
            // the tree attached to a window, so a view inflated but still hidden does not count.
            return (v[0] = root.findViewById(id)) != null && v[0].isShown();
        });
        return v[0];
    }

    /** Opens the conversation screen's feature bar and taps the feature's button once it is offered. */
    static void feature(Activity screen, int button) {
        // The feature buttons appear only after the bar is opened, which is why the button is
        // waited for with shown rather than looked up at once.
        screen.findViewById(R.id.btn_show_features).performClick();
        shown(screen.getWindow().getDecorView(), button).performClick();
    }

    static void enterCalendlyKey(View root, String key) {
        ((TextView) shown(root, R.id.calendly_enter_key_et)).setText(key);
        // The click goes to the button_with_progress_container inside the append button, not to
        // the append button itself.
        root.findViewById(R.id.calendly_enter_key_append_btn).findViewById(R.id.button_with_progress_container).performClick();
    }

    @Test
    public void calendlyKeyConnectsThenEventTypesAreSearchedAndOneIsSent() throws Exception {
        // Starts without a Calendly account, so the sheet opens on its connect screen.
        disconnect("calendly");
        String id = newConversation("101");
        MessagesActivity screen = openConversation(MessagesActivity.class, "1", id);
        feature(screen, R.id.btn_calendly);
        // The feature button starts the sheet as a separate activity; the test opens it from the
        // recorded intent and drives it directly.
        CalendlyBottomSheetActivity sheet = TestSupport.open(nextStartedActivity());
        View root = sheet.getWindow().getDecorView();
        // The connect button leads to the key entry screen, and the question link under it leads
        // to the instructions.
        shown(root, R.id.append_account_calendly_btn).performClick();
        // The instructions for finding the key open the Calendly site, then lead back to the key.
        shown(root, R.id.calendly_enter_key_question_tv).performClick();
        shown(root, R.id.calendly_find_key_open_web_site_btn).performClick();
        // The site link leaves the app through an ACTION_VIEW intent, which is the next start
        // recorded after the sheet.
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().getAction());
        shown(root, R.id.calendly_find_key_bak_btn).performClick();
        // A key accepted by the server, after which the sheet switches to the event list.
        enterCalendlyKey(root, "test-calendly-key");
        RecyclerView events = (RecyclerView) shown(root, R.id.calendly_events_rv);
        // The server returns two event types for this key. Typing dem must narrow the list from 2
        // to 1, and the row left must read Demo.
        waitUntil(() -> events.getAdapter().getItemCount() == 2);
        ((TextView) root.findViewById(R.id.calendly_events_search_et)).setText("dem");
        waitUntil(() -> events.getAdapter().getItemCount() == 1);
        tap(await(root, "Demo"));
        // Picking the event closes the sheet and adds a conversation part that holds the event's
        // calendly/demo link. Both are polled because neither is done by the time the tap returns.
        waitUntil(() -> sheet.isFinishing() && http("GET", "conversations/" + id + "/parts", null).contains("calendly/demo"));
    }

    /**
     * The sheet of that type for a new conversation, once the view with that id shows, re-created as on turning the
     * device: the new sheet, just resumed with the fragments the system restored. (ActivityController.recreate() would
     * go on to run the main looper, where the sheet's own start-up check replaces them.)
     */
    static ActivityController<? extends Activity> recreated(Class<? extends Activity> type, int id) {
        Intent intent = sheet(type, newConversation("101"));
        // setup runs the first instance through create, start, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Waiting for the id makes sure the sheet's start-up has already chosen its screen before
        // the state is saved.
        shown(controller.get().getWindow().getDecorView(), id);
        Bundle state = new Bundle();
        // Saving the state between stop and destroy mirrors a configuration change, and the bundle
        // carries the fragment state that the second instance restores.
        controller.pause().stop().saveInstanceState(state).destroy();
        // The same intent is reused, so the restored sheet sees the same app, admin, visitor and
        // conversation extras.
        return Robolectric.buildActivity(type, intent).create(state).start().restoreInstanceState(state).postCreate(state).resume();
    }

    @Test
    public void calendlyNoAccountScreenTakesATapAfterTheSheetIsRecreated() throws Exception {
        disconnect("calendly");
        // The only check is that the tap on the restored fragment's button runs without throwing.
        recreated(CalendlyBottomSheetActivity.class, R.id.append_account_calendly_btn).get().findViewById(R.id.append_account_calendly_btn).performClick();
    }

    @Test
    public void calendlyEventTypesShowAfterTheSheetIsRecreated() throws Exception {
        // Connects Calendly straight on the server with form-encoded settings JSON holding the
        // key. The reload then lets the sheet open on its event list.
        http("POST", "integrations/djangousers", "type=calendly&settings=" + URLEncoder.encode("{\"calendly_api_key\":\"test-calendly-key\"}", "UTF-8"));
        LoadIntegrationUseCaseKt.loadIntegrations(Observable.just(true), "10").blockingFirst();
        // visible() attaches the decor view to a window. Without it, isShown inside shown would
        // never become true on this instance, which recreated stops at resume.
        View root = recreated(CalendlyBottomSheetActivity.class, R.id.calendly_events_rv).visible().get().getWindow().getDecorView();
        // The restored list must fill with the same two event types that the key yields in the
        // first test.
        waitUntil(() -> ((RecyclerView) shown(root, R.id.calendly_events_rv)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void calendlyKeyThatCalendlyRefusesIsDisconnectedWithKeyError() throws Exception {
        disconnect("calendly");
        View root = TestSupport.open(sheet(CalendlyBottomSheetActivity.class, newConversation("101"))).getWindow().getDecorView();
        shown(root, R.id.append_account_calendly_btn).performClick();
        // The revoked- prefix plus a nanoTime suffix gives a key that no earlier run has
        // connected.
        enterCalendlyKey(root, "revoked-" + System.nanoTime());
        // The refusal shows the wrong-key text in the key error view.
        assertEquals(root.getContext().getString(R.string.calendly_enter_key_wrong_key_string),
                ((TextView) shown(root, R.id.calendly_key_error_text_view)).getText().toString());
        // After the refusal the account is also gone from the server, so admin 10's list no longer
        // holds a calendly entry. This is polled because it happens after the error shows.
        waitUntil(() -> !http("GET", "djangousers/10/integrations", null).contains("\"type\":\"calendly\""));
    }

    /** A new conversation of visitor 101 through WhatsApp (the integration of app 1 whose phone it names); its id. */
    private static String whatsAppConversation() throws Exception {
        // external_id joins a phone number and a nanoTime suffix, so every call starts a new
        // conversation. The plus sign is URL-encoded as %2B.
        String start = ServerCalls.visitor("start", "user=101&body=hi&external_service=whatsapp_edna&external_id=%2B10000000001:" + System.nanoTime());
        // The first four characters of the reply are dropped so the rest parses as JSON; the
        // conversation id sits at data.id.
        return JsonParser.parseString(start.substring(4)).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** Opens the templates sheet from the conversation's screen. */
    private static WhatsAppTemplatesBottomSheetActivity whatsAppTemplates(String id) throws Exception {
        MessagesActivity screen = openConversation(MessagesActivity.class, "1", id);
        feature(screen, R.id.btn_wa_templates);
        // The templates button starts the sheet as its own activity, opened here from the recorded
        // intent.
        return TestSupport.open(nextStartedActivity());
    }

    /** What the sheet's Flutter view sends to Dart and receives from it. */
    private static BinaryMessenger dart(WhatsAppTemplatesBottomSheetActivity sheet) {
        // The messenger of the engine attached to the sheet's Flutter view is the one its method
        // channel sends and receives through.
        return ((FlutterView) sheet.findViewById(R.id.flutter_wa_templates_list_view))
                .getAttachedFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    @Test
    public void whatsAppTemplatesGetTheConversationsIntegrationAndClose() throws Exception {
        String id = whatsAppConversation();
        WhatsAppTemplatesBottomSheetActivity sheet = whatsAppTemplates(id);
        BinaryMessenger dart = dart(sheet);
        // The check runs on the arguments' string form, so the two fields must sit next to each
        // other in exactly this order: integration id 1 and then this conversation's id.
        waitUntil(() -> dart.getSentCalls().stream().anyMatch(c -> c.method.equals("setData") && String.valueOf(c.arguments)
                .contains("\"whatsAppIntegrationId\":\"1\",\"conversationId\":\"" + id + "\"")));
        // setWhatsAppIntegrationId carries the id as a bare string argument, not as JSON.
        assertTrue(dart.getSentCalls().stream().anyMatch(c -> c.method.equals("setWhatsAppIntegrationId") && "1".equals(c.arguments)));
        // Plays the call Dart would make on the integration channel. closeWaTemplates finishes the
        // sheet within the call, so the assertion needs no looper idling.
        dart.callFromDart(IntegrationFlutterKt.getCHANNEL(), new MethodCall("closeWaTemplates", null), null);
        assertTrue(sheet.isFinishing());
    }

    /** A template link that no installed app opens leaves the sheet up; back then closes it, as on the other sheets. */
    @Test
    public void whatsAppTemplatesSurviveALinkNoAppOpensAndCloseOnBack() throws Exception {
        WhatsAppTemplatesBottomSheetActivity sheet = whatsAppTemplates(whatsAppConversation());
        BinaryMessenger dart = dart(sheet);
        shadowOf(CarrotApp.getInstance()).checkActivities(true); // as on a device: no app handles the link's scheme
        // With no handler for the scheme, the link cannot be opened; the assertion below requires
        // the sheet to neither finish nor crash.
        dart.callFromDart(IntegrationFlutterKt.getCHANNEL(), new MethodCall("onOpenLink", "nosuchscheme://template/1"), null);
        assertFalse(sheet.isFinishing());
        // Back is sent as a down and up key pair, the way a device delivers it, rather than by
        // calling onBackPressed.
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(sheet.isFinishing());
    }

    /**
     * Operator 12 in app 2, which has no Calendly or Zoom integration: a reply with a meeting link shows the matching
     * reminder, and its button sends the reminder service event.
     */
    @Test
    public void meetingLinkInAReplyShowsTheReminderThatAsksTheAdmin() throws Exception {
        CarrotApp app = CarrotApp.getInstance();
        // The account model, the HTTP layer's account and the app id all switch to operator 12 in
        // app 2 before the current admin is awaited.
        app.accountModel = new AccountModel("CARL_TOKEN", "12", "carl@mail.example");
        HttpData.getInstance().setAccount(app.accountModel);
        app.setAppId("2");
        // Waits until the admin repository has loaded an admin for the new account.
        waitUntil(() -> app.getAppComponent().getAdminRepository().getCurrentAdmin() != null);
        // What the conversation list loads (DialogsPresenter.loadIntegrations): none for this operator and app.
        LoadIntegrationUseCaseKt.loadIntegrations(Observable.just(true), "12").blockingFirst();
        LoadIntegrationUseCaseKt.loadFullAppIntegrations(Observable.just(true), "2").blockingFirst();
        // Starts a visitor conversation in app 2 with a unique body, and reads its id the same way
        // as whatsAppConversation does.
        String start = ServerCalls.visitor("start", "app=2&body=hi-" + System.nanoTime());
        String id = JsonParser.parseString(start.substring(4)).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        MessagesActivity screen = openConversation(MessagesActivity.class, "2", id);
        View root = screen.getWindow().getDecorView();
        // Each row holds the reply text, the event_type as it appears encoded in the request, and
        // the reminder text expected. For example, the Zoom row expects one more request carrying
        // event_type=request%20-%20Online%20meetings after the tap.
        String[][] replies = {{"https://calendly.com/carl/15min", "request-online-meetings", screen.getString(R.string.calendly_snackbar_for_operator)},
                {"https://zoom.us/j/123456", "request%20-%20Online%20meetings", screen.getString(R.string.zoom_snackbar_zoom_link_for_operator)},
                {"https://meet.google.com/abc-defg-hij", "request%20-%20Online%20meetings", screen.getString(R.string.zoom_snackbar_similar_service_for_operator)}};
        for (String[] reply : replies) {
            // Counts the matching events already sent, so after the tap exactly one more is
            // wanted, whatever earlier rows or runs have sent.
            long before = ServerCalls.sent("event_type=" + reply[1]);
            ((TextView) screen.findViewById(R.id.et_input_message)).setText(reply[0]);
            screen.findViewById(R.id.btn_send).performClick();
            // Sending a reply that holds the link makes the reminder appear with that row's text.
            await(root, reply[2]);
            tap(await(root, screen.getString(R.string.action_ask_admin)));
            // Both conditions must hold: the ask-admin button has sent exactly one event, and the
            // reminder has gone from the screen.
            waitUntil(() -> ServerCalls.sent("event_type=" + reply[1]) == before + 1 && find(root, reply[2]) == null);
        }
    }

    /** The intent MessagesActivity.showBottomSheetFor{Calendly,Zoom} builds. */
    static Intent sheet(Class<?> type, String conversation) {
        // The extras are app 1, admin 10 and visitor 101, plus the given conversation.
        return new Intent(CarrotApp.getInstance(), type).putExtra("app_id", "1").putExtra("admin_id", "10")
                .putExtra("conversation_id", conversation).putExtra("user_id", "101");
    }


    @Test
    public void zoomLogsInThroughWebViewAndSendsMeeting() throws Exception {
        // Signed out of Zoom, should an earlier run have connected it.
        disconnect("zoom");
        String id = newConversation("101");
        // Opened directly with the intent the conversation screen would build, skipping the
        // feature bar.
        ZoomBottomSheetActivity zoom = TestSupport.open(sheet(ZoomBottomSheetActivity.class, id));
        View root = zoom.getWindow().getDecorView();
        // Only the connect button's existence is awaited here, not its being shown.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return root.findViewById(R.id.append_account_zoom_btn) != null;
        });
        root.findViewById(R.id.append_account_zoom_btn).performClick();
        WebView web = root.findViewById(R.id.auth_zoom_web_view);
        // Tapping connect loads the authorisation URL into the web view. Robolectric fetches
        // nothing, so the URL is read back from the shadow.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The browser's part: the stand-in's login page redirects back with a code.
        HttpURLConnection login = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header, which holds the return URL with a
        // code, can be read.
        login.setInstanceFollowRedirects(false);
        String redirect = login.getHeaderField("Location");
        // Handing that URL to the sheet's WebViewClient as a finished page plays the browser's
        // return to the app, after which the meeting form appears.
        shadowOf(web).getWebViewClient().onPageFinished(web, redirect);
        // A unique topic for each run.
        String topic = "topic-" + System.nanoTime();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return root.findViewById(R.id.zoom_meeting_starting_name_et) != null;
        });
        ((TextView) root.findViewById(R.id.zoom_meeting_starting_name_et)).setText(topic);
        // As with the Calendly key, the click goes to the progress container inside the send
        // button.
        root.findViewById(R.id.zoom_meeting_starting_send_btn).findViewById(R.id.button_with_progress_container).performClick();
        // The meeting counts as sent once a conversation part holding a zoom/j/ link appears.
        waitUntil(() -> http("GET", "conversations/" + id + "/parts", null).contains("zoom/j/"));
    }

    @Test
    public void zoomNoAccountScreenTakesATapAfterTheSheetIsRecreated() throws Exception {
        disconnect("zoom");
        // The same check as for Calendly: the restored connect button takes a tap without
        // throwing.
        recreated(ZoomBottomSheetActivity.class, R.id.append_account_zoom_btn).get().findViewById(R.id.append_account_zoom_btn).performClick();
    }

    /** With Zoom connected the sheet opens on the meeting form; closing it lets the activity be destroyed. */
    @Test
    public void zoomMeetingSheetClosedWithItsButtonIsDestroyed() throws Exception {
        // Fetches the server's Zoom OAuth page without following redirects to obtain a code.
        HttpURLConnection login = (HttpURLConnection) new URL("http://localhost:8082/zoom/oauth").openConnection();
        login.setInstanceFollowRedirects(false);
        // The .*code= pattern is greedy, so only the text after the last code= in the Location
        // header is kept.
        String code = login.getHeaderField("Location").replaceAll(".*code=", "");
        // That code, posted as the zoom settings, connects the account on the server; the reload
        // then brings it into the app.
        http("POST", "integrations/djangousers", "type=zoom&settings=" + URLEncoder.encode("{\"code\":\"" + code + "\"}", "UTF-8"));
        LoadIntegrationUseCaseKt.loadIntegrations(Observable.just(true), "10").blockingFirst();
        ActivityController<ZoomBottomSheetActivity> controller =
                Robolectric.buildActivity(ZoomBottomSheetActivity.class, sheet(ZoomBottomSheetActivity.class, newConversation("101"))).setup();
        View root = controller.get().getWindow().getDecorView();
        shown(root, R.id.zoom_meeting_starting_close_btn).performClick();
        // The close button finishes the activity. The lifecycle is then run down by hand to
        // destroy, which must not throw.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
