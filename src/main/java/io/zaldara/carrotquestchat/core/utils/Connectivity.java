/*
 * Process-wide holder of a Context used to ask the system whether a network is usable. init must
 * run before getInstance, which throws otherwise, and later init calls are ignored, so the first
 * Context passed is kept for the life of the process.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

public class Connectivity {

    private static Connectivity instance;

    private final Context context;

    private Connectivity(@NonNull Context context) {
        this.context = context;
    }

    public static void init(@NonNull Context context) {
        if (instance == null) {
            instance = new Connectivity(context);
        }
    }

    @NonNull
    public static Connectivity getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new RuntimeException("call Connectivity.init first");
        }
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as connected; no active network or no
            // ConnectivityManager yields false.
            return (netInfo != null && netInfo.isConnectedOrConnecting());
        }
        return false;
    }
}
