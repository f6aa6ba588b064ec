/*
 * Adapts an IBroadcastAction to Android's BroadcastReceiver. It forwards each received intent to
 * run, and uses the action's name for logging.
 */
package io.zaldara.carrotquestchat.core.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class  Receiver extends BroadcastReceiver {
    private IBroadcastAction action;

    public Receiver(IBroadcastAction action) {
        super();
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Context is dropped; the action gets only the intent.
        action.run(intent);
    }

    public String getName() {
        return action.getName();
    }
}
