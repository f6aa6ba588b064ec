/*
 * Detects a MIUI ROM from a system property and checks whether an intent resolves to any activity;
 * getSystemProperty is package-private so MiuiUtils in the same package can read the same
 * property.
 */
package io.zaldara.carrotquestchat.core.utils.notify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class RomUtils {

    /**
     * MIUI sets the system property ro.miui.ui.version.name; other ROMs leave it empty.
     */
    public static boolean checkIsMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isIntentAvailable(Intent intent, Context context) {
        // A null intent counts as unavailable; MATCH_DEFAULT_ONLY counts only activities that
        // accept the default category, as startActivity needs.
        return intent != null && !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Reads a system property through the hidden android.os.SystemProperties; "" if unreadable.
     */
    static String getSystemProperty(String name) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
