/*
 * Pairs a broadcast action name with the code to run when a matching intent arrives.
 */
package io.zaldara.carrotquestchat.core.utils.broadcast;

import android.content.Intent;

public interface IBroadcastAction {
    String getName();
    void run(Intent intent);
}
