/*
 * Logging facade that sends every message to Firebase Crashlytics as a breadcrumb and echoes it to
 * logcat only when showLog is set. Each level method funnels into print, which runs init lazily on
 * first use. init sets showLog to false, so nothing reaches logcat. ex records a throwable as a
 * non-fatal Crashlytics report instead of logging text.
 */
package io.zaldara.carrotquestchat.core.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

public class Log {
    /**
     * Guards init so that showLog is assigned only once.
     */
    private static boolean init;

    private static boolean showLog;

    private static void init() {
        if (!init) {
            showLog = false;
            init = true;
        }
    }

    public static void i(final String TAG, final String s) {
        print(android.util.Log.INFO, TAG, s);
    }

    public static void e(final String TAG, final String s) {
        print(android.util.Log.ERROR, TAG, s);
    }

    public static void e(final String TAG, final String s, final Exception e) {
        print(android.util.Log.ERROR, TAG, s);
    }

    public static void w(final String TAG, final String s) {
        print(android.util.Log.WARN, TAG, s);
    }

    public static void d(final String TAG, final String s) {
        print(android.util.Log.DEBUG, TAG, s);
    }

    public static void v(final String TAG, final String s) {
        print(android.util.Log.VERBOSE, TAG, s);
    }

    public static void ex(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    private static void print(final int priority, final String TAG, final String s) {

        init();

        if (showLog) {
            switch (priority) {
                case android.util.Log.VERBOSE:
                    android.util.Log.v(TAG, s);
                    break;
                case android.util.Log.INFO:
                    android.util.Log.i(TAG, s);
                    break;
                case android.util.Log.DEBUG:
                    android.util.Log.d(TAG, s);
                    break;
                case android.util.Log.WARN:
                    android.util.Log.w(TAG, s);
                    break;
                case android.util.Log.ERROR:
                    android.util.Log.e(TAG, s);
                    break;
                // Unknown priorities skip logcat but are still sent to Crashlytics below.
                default:
                    break;
            }
        }
        // Written whether or not showLog is set. Locale.US keeps the number format fixed, so ERROR
        // (6) with tag "Chat" gives "Priority: 6; Chat : msg".
        String logMessage = String.format(Locale.US, "Priority: %d; %s : %s", priority, TAG, s);
        FirebaseCrashlytics.getInstance().log(logMessage);
    }
}
