package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.nextStartedActivity;
import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.ui.activities.DeepLinksActivity;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.LoginActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity;
import io.zaldara.carrotquestchat.ui.activities.ProfileAdminActivity;
import io.zaldara.carrotquestchat.ui.activities.UserCardActivity;

/** J78: web-panel links reach DeepLinksActivity through the manifest's filter and open the matching screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {
    private static final String PANEL = "https://" + BuildConfig.HOST_DEEP_LINK + "/panel/";
    private CarrotApp app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = CarrotApp.getInstance();
    }

    /** Resolves the link as the system does and returns the screen the link activity starts. */
    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        String target = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(DeepLinksActivity.class.getName(), target);
        Robolectric.buildActivity(DeepLinksActivity.class, view).setup();
        return nextStartedActivity();
    }


    @Test
    public void signedOutLinkOpensLogin() {
        // TestCarrotApp starts signed in and sends the push token for that account first.
        long settled = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        app.accountModel = null;
        assertEquals(LoginActivity.class.getName(), follow(PANEL + "1/conversations/201").getComponent().getClassName());
    }
}
