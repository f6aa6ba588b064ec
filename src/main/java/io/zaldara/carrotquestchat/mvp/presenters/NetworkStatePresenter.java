/*
 * Watches connectivity and pushes network-state messages to the view. The constructor first has
 * the subclass inject dependencies, then registers three broadcast receivers through context. Two
 * of them react to connectivity and airplane-mode changes by rechecking the connection. The third
 * reacts to a data-not-loaded action by showing the airplane or no-internet message directly. The
 * receivers are kept in a list so onDestroy can unregister them.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.arellomobile.mvp.MvpPresenter;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.core.utils.Connectivity;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast;
import io.zaldara.carrotquestchat.core.utils.broadcast.IBroadcastAction;
import io.zaldara.carrotquestchat.mvp.views.NetworkStateView;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Это класс для оповещения пользователя о возможных проблемах с сетью.
 */

public abstract class NetworkStatePresenter<View extends NetworkStateView> extends MvpPresenter<View> {
    private final static String TAG = "NetworkStatePresenter";

    @Inject
    CarrotService carrotService;
    @Inject
    Context context;
    @Inject
    CarrotApp app;

    /**
     * Starts true and changes only when a connectivity or airplane-mode broadcast triggers
     * connectivityChanged.
     */
    private boolean isConnected = true;

    private ArrayList<BroadcastReceiver> receivers;

    public NetworkStatePresenter() {
        // Must set context before the registrations below use it. Because it runs inside the base
        // constructor, it also runs before subclass field initializers, and such initializers
        // would then overwrite injected values.
        injectDependency();

        receivers = new ArrayList<>();

        receivers.add(Broadcast.register(context, new IBroadcastAction() {
            @Override
            public void run(Intent intent) {
                connectivityChanged();
            }

            @Override
            public String getName() {
                return ConnectivityManager.CONNECTIVITY_ACTION;
            }
        }));

        // Нужно для отслеживания включения/отключения режима в самолете
        receivers.add(Broadcast.register(context, new IBroadcastAction() {
            @Override
            public void run(Intent intent) {
                connectivityChanged();
            }

            @Override
            public String getName() {
                return Intent.ACTION_AIRPLANE_MODE_CHANGED;
            }
        }));

        //для оповестей о поломках на сервере
        receivers.add(Broadcast.register(context, new IBroadcastAction() {
            @Override
            public void run(Intent intent) {
                showErrorOrConnectionError();
            }

            @Override
            public String getName() {
                // Custom action string, so this receiver fires only when some part of the app
                // broadcasts this exact action.
                return "io.zaldara.action.DATA_NOT_LOADED_ERROR";
            }
        }));
    }

    protected void connectivityChanged() {
        // Reads the current state rather than trusting the intent, so both broadcast kinds share
        // one path.
        isConnected = Connectivity.getInstance().isConnected();
        // Any exception from the view calls is printed and swallowed, so a receiver callback never
        // propagates it.
        try {
            if (isConnected) {
                getViewState().showConnected();
            } else {
                showErrorOrConnectionError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showErrorOrConnectionError() {
        // A server-failure broadcast also ends here, so it shows the airplane or no-internet
        // message rather than a separate one.
        if (isAirplaneModeOn())
            this.getViewState().showAirplane();
        else
            this.getViewState().showNoInternet();
    }


    @Override
    public void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            Log.d(TAG, "unregister receiver");
            context.unregisterReceiver(receiver);
        }

        // Replacing the list means a second onDestroy call finds nothing left to unregister.
        receivers = new ArrayList<>();
    }

    private boolean isAirplaneModeOn() {
        // Any non-zero setting value counts as on; when the setting is missing, the default of 0
        // reads as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    abstract public void injectDependency();
}
