package io.zaldara.carrotquestchat.core.utils.notify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class MiuiUtils {

    /**
     * The number in ro.miui.ui.version.name ("V9" gives 9), or -1 when it is absent.
     */
    public static int getMiuiVersion() {
        String version = RomUtils.getSystemProperty("ro.miui.ui.version.name").replaceAll("\\D", "");
        try {
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Opens MIUI's permission editor for this app, or the app's system settings if it is missing.
     */
    public static void openPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (!RomUtils.isIntentAvailable(intent, context)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }
}
