// Stand-in for the maker's support library logger (not to be had here): writes to android.util.Log.
package io.zaldara.cqandroid_lib.utils.loging;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable t) {
        android.util.Log.e(tag, String.valueOf(t.getMessage()), t);
    }
}
