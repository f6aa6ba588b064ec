package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.ConversationActionsTest.await;
import static io.zaldara.carrotquestchat.ConversationActionsTest.tap;
import static io.zaldara.carrotquestchat.ConversationActionsTest.http;
import static io.zaldara.carrotquestchat.ConversationActionsTest.newConversation;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.domain.use_cases.integrations.LoadIntegrationUseCaseKt;
import io.zaldara.carrotquestchat.ui.activities.CalendlyBottomSheetActivity;
import io.zaldara.carrotquestchat.ui.activities.ZoomBottomSheetActivity;

/** J51, J52: the Calendly and Zoom sheets of the conversation screen. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        CarrotApp app = CarrotApp.getInstance();
        boolean[] loaded = {false};
        app.getAppComponent().getAppRepository().reloadAppsList().subscribe(list -> loaded[0] = true, e -> { });
        waitUntil(() -> loaded[0]);
        app.setAppId("1");
        waitUntil(() -> app.getAppComponent().getAdminRepository().getCurrentAdmin() != null);
        // The integrations the conversation list loads (DialogsPresenter.loadIntegrations).
        LoadIntegrationUseCaseKt.loadIntegrations(Observable.just(true), "10").blockingFirst();
        LoadIntegrationUseCaseKt.loadFullAppIntegrations(Observable.just(true), "1").blockingFirst();
    }

    /** The intent MessagesActivity.showBottomSheetFor{Calendly,Zoom} builds. */
    static Intent sheet(Class<?> type, String conversation) {
        return new Intent(CarrotApp.getInstance(), type).putExtra("app_id", "1").putExtra("admin_id", "10")
                .putExtra("conversation_id", conversation).putExtra("user_id", "101");
    }


    @Test
    public void zoomLogsInThroughWebViewAndSendsMeeting() throws Exception {
        // Signed out of Zoom, should an earlier run have connected it.
        JsonObject mine = JsonParser.parseString(http("GET", "djangousers/10/integrations", null)).getAsJsonObject().getAsJsonObject("data");
        for (JsonElement i : mine.getAsJsonArray("django_user_integrations"))
            if ("zoom".equals(i.getAsJsonObject().get("type").getAsString()))
                http("DELETE", "integrations/djangousers/" + i.getAsJsonObject().get("id").getAsString(), null);
        LoadIntegrationUseCaseKt.loadIntegrations(Observable.just(true), "10").blockingFirst();
        String id = newConversation("101");
        ZoomBottomSheetActivity zoom = TestSupport.open(sheet(ZoomBottomSheetActivity.class, id));
        View root = zoom.getWindow().getDecorView();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return root.findViewById(R.id.append_account_zoom_btn) != null;
        });
        root.findViewById(R.id.append_account_zoom_btn).performClick();
        WebView web = root.findViewById(R.id.auth_zoom_web_view);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The browser's part: the stand-in's login page redirects back with a code.
        HttpURLConnection login = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        login.setInstanceFollowRedirects(false);
        String redirect = login.getHeaderField("Location");
        shadowOf(web).getWebViewClient().onPageFinished(web, redirect);
        String topic = "topic-" + System.nanoTime();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return root.findViewById(R.id.zoom_meeting_starting_name_et) != null;
        });
        ((TextView) root.findViewById(R.id.zoom_meeting_starting_name_et)).setText(topic);
        root.findViewById(R.id.zoom_meeting_starting_send_btn).findViewById(R.id.button_with_progress_container).performClick();
        waitUntil(() -> http("GET", "conversations/" + id + "/parts", null).contains("zoom/j/"));
    }
}
