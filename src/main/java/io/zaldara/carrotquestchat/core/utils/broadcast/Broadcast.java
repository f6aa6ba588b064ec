/*
 * Registers broadcast receivers that forward intents to an IBroadcastAction, and holds the custom
 * action names the app uses. register wraps the action in a Receiver filtered by its name. When
 * the context is a BaseActivity, register also adds the receiver to that activity's list, so
 * unregisterAll can later unregister every one of them together.
 */
package io.zaldara.carrotquestchat.core.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.ui.activities.BaseActivity;

public class Broadcast {
    private static final String TAG = "Broadcast";

    /**
     * The system connectivity action; every other constant here is one of the app's own actions.
     */
    public static final String CONNECTION_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String ON_FOREGROUNG = "io.zaldara.action.ON_FOREGROUNG";
    public static final String NEW_DIALOG_OUTSIDE_FILTER = "io.zaldara.action.NEW_DIALOG_OUTSIDE_FILTER";
    public static final String TYPING = "io.zaldara.action.TYPING";
    public static final String DATA_NOT_LOADED_ERROR = "io.zaldara.action.DATA_NOT_LOADED_ERROR";
    public static final String TOTAL_RELOAD = "io.zaldara.action.TOTAL_RELOAD";


    public static Intent get(String action) {
        return new Intent(action);
    }

    public static BroadcastReceiver register(final Context context, IBroadcastAction action) {
        Receiver receiver = new Receiver(action);
        // The filter matches only the action's own name, so a Receiver handles exactly one action.
        context.registerReceiver(receiver, new IntentFilter(action.getName()));

        Log.i(TAG, "register broadcast" + action.getName());
        // Only a BaseActivity keeps track of its receivers. For any other context, the caller must
        // keep the returned receiver and pass it to unregister.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).receivers.add(receiver);
        }


        return receiver;
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void unregisterAll(Context context) {
        if (context instanceof BaseActivity) {
            // Works from the activity's receivers list, which register fills. Receivers added to
            // the list some other way are unregistered too; only Receiver instances are logged by
            // name.
            for (BroadcastReceiver receiver : ((BaseActivity) context).receivers) {
                if (receiver instanceof Receiver) {
                    Log.i(TAG, "unregister receiver: " + ((Receiver) receiver).getName());
                }
                context.unregisterReceiver(receiver);
            }
        }
    }
}
