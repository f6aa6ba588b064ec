/*
 * Robolectric tests that launch real activities against the test server started in setUp, and find
 * dialogs by their alert title through ShadowDialog. The version check keeps static state in
 * VerificationVersionUtils, so resetVersionCheck clears it by reflection after each test, and the
 * update test also calls it first. The MIUI test switches the device type between launches by
 * overriding a system property.
 */
package io.zaldara.carrotquestchat;

import static io.zaldara.carrotquestchat.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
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

/** The minimum version check on every screen; the MIUI notification alert. */
@RunWith(RobolectricTestRunner.class)
public class AppChecksTest {
    private CarrotApp app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = CarrotApp.getInstance();
    }

    /**
     * Only appcompat alerts have the alertTitle view; any other dialog gives null and does not
     * match.
     */
    private static boolean titled(Dialog d, String title) {
        TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
        return t != null && title.contentEquals(t.getText());
    }

    /** The version check is built once per process: forget it, so this app's version is the one sent. */
    @After
    public void resetVersionCheck() throws Exception {
        for (String name : new String[]{"version", "observable", "allObservers"}) {
            Field f = VerificationVersionUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            // The null receiver reaches static fields. version goes back to 0 and the two observer
            // fields go to null, so the next check is built fresh.
            f.set(null, name.equals("version") ? (Object) 0 : null);
        }
    }

    @Test
    public void oldClientSeesUpdateDialogThatOpensTheStore() throws Exception {
        resetVersionCheck();
        // Set before the activity is built, so the check that starts during setup reads this
        // versionCode.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 20050;
        Robolectric.buildActivity(DeleteAccountActivity.class, new Intent()).setup();
        String title = app.getString(R.string.need_update_title);
        // The dialog appears after the server answers, so the test polls for it instead of
        // asserting right after setup.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> titled(d, title)));
        // At least one GET with exactly this path and query must have reached the test server.
        assertTrue(ServerCalls.sent("GET /utils/clientsupport client_type=appandroid&client_version=50") > 0);

        AlertDialog update = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> titled(d, title)).findFirst().get();
        // Pressing the positive button must start an activity whose data is the store details URI
        // for this package.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), TestSupport.nextStartedActivity().getDataString());
    }

    @Test
    public void xiaomiAlertShowsOnceOnMiuiOnly() {
        String attention = app.getString(R.string.attention);
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        // Before the MIUI property is set, no Attention dialog is shown.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> titled(d, attention)));

        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        Robolectric.buildActivity(DialogsActivity.class, new Intent()).setup();
        // Two launches with the property set still give a single Attention dialog, so the next
        // launch knows the alert was already shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> titled(d, attention)).count());
    }
}
