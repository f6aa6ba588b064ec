/*
 * Keeps a context plus two short toasts with fixed texts; both toasts are built from that context
 * once, when the object is constructed.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.content.Context;
import android.widget.Toast;

public class AppLifecycleObserver {

    private Toast enterForegroundToast;
    private Toast enterBackgroundToast;
    private final Context contex;

    public AppLifecycleObserver(Context context) {
      contex = context;
      enterForegroundToast = Toast.makeText(context, "Hello", Toast.LENGTH_SHORT);
      enterBackgroundToast = Toast.makeText(context, "Good buy", Toast.LENGTH_SHORT);
    }

}
