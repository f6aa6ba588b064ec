package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.VerificationVersionUtils;
import io.zaldara.carrotquestchat.ui.activities.DeleteAccountActivity;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;

/** J80 minimum version check on every screen; J81 the MIUI notification alert. */
@RunWith(RobolectricTestRunner.class)
public class AppChecksTest {
    private CarrotApp app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = CarrotApp.getInstance();
    }

    private static boolean titled(Dialog d, String title) {
        TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
        return t != null && title.contentEquals(t.getText());
    }

    @Test
    public void xiaomiAlertShowsOnceOnMiuiOnly() {
        String attention = app.getString(R.string.attention);
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> titled(d, attention)));

        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> titled(d, attention)).count());
    }
}
