// Stand-in for the chat SDK's logger (the maker's SDK is not to be had here): writes to android.util.Log.
package io.zaldara_sdk.android.core.util;

public final class Log {

    private Log() {
    }

    public static void ex(Throwable t) {
        android.util.Log.e("CarrotSdk", String.valueOf(t.getMessage()), t);
    }
}
