// Stand-in for the chat SDK's Carrot entry point (the maker's SDK is not to be had here): set-up, auth,
// user properties and events are kept in memory (CarrotInternal), the chat opens a plain screen and the
// SDK's pushes are shown as plain notifications.
package io.zaldara_sdk.android;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import io.zaldara_sdk.android.core.main.CarrotInternal;
import io.zaldara_sdk.android.models.UserProperty;
import io.zaldara_sdk.android.ui.chat.ChatActivity;

public final class Carrot {

    public interface Callback<T> {
        void onResponse(T result);

        void onFailure(Throwable t);
    }

    private static final String CHANNEL_ID = "sdk_chat";

    private Carrot() {
    }

    public static boolean isInit() {
        return CarrotInternal.getLibComponent().getContextSdk() != null;
    }

    public static void setup(Context context, String apiKey, String appId) {
        setup(context, apiKey, appId, null);
    }

    public static void setup(Context context, String apiKey, String appId, Callback<Boolean> callback) {
        Context app = context.getApplicationContext();
        CarrotInternal.getLibComponent().setContextSdk(app != null ? app : context);
        CarrotInternal.getService().saveApp(apiKey, appId);
        if (callback != null) callback.onResponse(true);
    }

    public static void auth(String userId, String userAuthKey) {
        auth(userId, userAuthKey, null);
    }

    public static void auth(String userId, String userAuthKey, Callback<Boolean> callback) {
        if (!isInit()) {
            if (callback != null) callback.onFailure(new IllegalStateException("SDK is not set up"));
            return;
        }
        CarrotInternal.getService().saveUser(userId, userAuthKey);
        if (callback != null) callback.onResponse(true);
    }

    public static void setUserProperty(UserProperty property) {
        CarrotInternal.getService().putUserProperty(property.getKey(), property.getValue());
    }

    public static void trackEvent(String event, String jsonProps) {
        CarrotInternal.getService().trackEvent(event, jsonProps);
    }

    public static void deInit() {
        CarrotInternal.getService().clear();
        CarrotInternal.getLibComponent().setContextSdk(null);
    }

    public static void openChat(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isCarrotPush(RemoteMessage remoteMessage) {
        return isInit() && remoteMessage.getData().containsKey("notification_type");
    }

    public static void sendFirebasePushNotification(RemoteMessage remoteMessage, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Support chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Map<String, String> data = remoteMessage.getData();
        manager.notify(CHANNEL_ID.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
