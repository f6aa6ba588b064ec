// Stand-in for the maker's support library network watcher (not to be had here): follows the default
// network through ConnectivityManager and tells observers on the main thread when connectivity changes.
package io.zaldara.cqandroid_lib.managers.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class NetworkManager {

    private static NetworkManager instance;

    private final PublishSubject<Boolean> changes = PublishSubject.create();
    private volatile boolean hasConnect;

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) instance = new NetworkManager(context.getApplicationContext());
        return instance;
    }

    private NetworkManager(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        hasConnect = info != null && info.isConnected();
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                update(true);
            }

            @Override
            public void onLost(Network network) {
                update(false);
            }
        });
    }

    private synchronized void update(boolean connected) {
        if (connected == hasConnect) return;
        hasConnect = connected;
        changes.onNext(connected);
    }

    public boolean getHasConnect() {
        return hasConnect;
    }

    /** onNext gets true when the connection comes back and false when it is lost. */
    public Disposable addObserver(Consumer<Boolean> onNext, Consumer<Throwable> onError, Action onComplete) {
        return changes.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError, onComplete);
    }
}
