/*
 * Handles Firebase Cloud Messaging events. onCreate fills the injected fields from the app
 * component. Each incoming message is logged first when debug mode is on, then it goes either to
 * the Carrot library or, field by field, to NotificationService. A new token triggers
 * sendPushToken on a background thread once an account exists.
 */
package io.zaldara.carrotquestchat.gcm;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.domain.use_cases.debug_mode.DebugModeUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.debug_mode.SendLogUseCaseKt;
import io.zaldara.carrotquestchat.services.NotificationService;
import io.zaldara_sdk.android.Carrot;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

public class CarrotFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "CarrotFirebaseMessag...";

    @Inject
    CarrotService carrotService;

    @Inject
    CarrotApp app;

    /**
     * True only when the data map exists and notification_type is exactly "user". A missing key or
     * any other value gives false.
     */
    private boolean fromSdk(RemoteMessage remoteMessage) {
        return remoteMessage.getData() != null
                && remoteMessage.getData().containsKey("notification_type")
                && "user".equals(remoteMessage.getData().get("notification_type"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets carrotService and app before the message and token callbacks run. onNewToken still
        // null-checks them.
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendLog(remoteMessage);
        // The library handles the message only when both tests pass. Any other message, including
        // a library push of another type, goes to NotificationService.
        if(Carrot.isCarrotPush(remoteMessage) && fromSdk(remoteMessage)){
            Carrot.sendFirebasePushNotification(remoteMessage, this);
        } else {
            Map<String, String> data = remoteMessage.getData();

            // Keys missing from the data map reach postNotification as null.
            NotificationService.getInstance().postNotification(
                    data.get("title"),
                    data.get("body"),
                    data.get("conversation_id"),
                    data.get("id"),
                    data.get("app_id")
            );
        }

    }

    private void sendLog(RemoteMessage remoteMessage) {
        Context context = CarrotApp.getInstance().getAppComponent().getContext();
        if (DebugModeUseCaseKt.isDebugMode(context)) {
            Map<String, String> data = remoteMessage.getData();
            JsonObject options = new JsonObject();
            options.addProperty("conversation_id_str", data.get("conversation_id"));
            options.addProperty("app_id_str", data.get("app_id"));
            options.addProperty("send_via", data.get("send_via"));
            // Runs on a fresh thread and takes only the first emission. The result is not
            // observed.
            SendLogUseCaseKt.sendLogForFirebase(
                    Observable.just(true), "push_received", options)
                    .take(1)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe();
        }
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Skipped when injection left a field null or no account is loaded. The call runs off the
        // calling thread, and an IOException is only printed.
        if(app != null && app.accountModel != null && carrotService != null) {
            new Thread(() -> {
                try {
                    carrotService.sendPushToken();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
