package io.zaldara.carrotquestchat.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class HttpUtils {

    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it.
     */
    public static void openUrlWithIntent(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
