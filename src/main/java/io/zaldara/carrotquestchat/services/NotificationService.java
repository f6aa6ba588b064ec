/*
 * Shows Android notifications for incoming chat messages and removes them per conversation.
 * postNotification first asks CanShowNotificationUseCase whether the app's notifications are
 * enabled. canShowNotification then filters out some message types and any conversation already on
 * screen. Only then does showNotify build a per-conversation group: one summary under an untagged
 * id derived from the conversation id, plus one notification per message tagged
 * conversationId|messageId. clearNotifications cancels by those same keys, so the tag format and
 * the summary id rule must stay identical in both methods.
 */
package io.zaldara.carrotquestchat.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.vdurmont.emoji.EmojiParser;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotAppState;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.MessageUtils;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings.CanShowNotificationUseCase;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class NotificationService {

    private static NotificationService instance;
    private final String TAG = "NotificationService";
    /**
     * Channel id shared by initChannels and both notification builders; on Android O and later, a
     * notification posted to a channel that was never created is not shown.
     */
    private final String CHANNEL_CQ_NOTIFICATIONS = "CHANNEL_CQ_NOTIFICATIONS";
    /**
     * Maps a conversation id to plain notification ids; clearNotifications cancels these and then
     * drops the entry.
     */
    private HashMap<String, List<Integer>> displayedNotificationIds;

    @Inject
    CarrotApp app;

    @Inject
    AppRepository appRepository;

    private NotificationService() {
        CarrotApp.getInstance().getAppComponent().inject(this);
        displayedNotificationIds = new HashMap<>();

        // Must follow the inject call, since initChannels reads the injected app.
        initChannels();
    }

    /**
     * Decides whether a message should be shown, given the foreground screen. Any of the five
     * listed types, such as reply_admin and the chat bot types, returns false, and a null type
     * skips that filter.
     */
    private boolean canShowNotification(String appId, String conversationId, String typeMessage, boolean fromFirebase) {
       boolean can = true;
       if (typeMessage != null) {
           can = !typeMessage.equals("reply_admin");
       }

        if (can && typeMessage != null) {
            can = !typeMessage.equals("auto_reply");
        }

        if (can && typeMessage != null) {
            can = !typeMessage.equals("chat_bot_admin");
        }

        if (can && typeMessage != null) {
            can = !typeMessage.equals("chat_bot_user");
        }

        if (can && typeMessage != null) {
            can = !typeMessage.equals("chat_bot_user_system");
        }

        if (!can) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) this.app.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;
        // Asks for at most one task: the one on top.
        List<ActivityManager.RunningTaskInfo> foregroundTaskInfo = activityManager.getRunningTasks(1);

        // An empty task list lets the notification through only for fromFirebase calls; otherwise
        // the loop below does not run and the method returns false.
        boolean is_open_from_another_activity = (foregroundTaskInfo == null || foregroundTaskInfo.isEmpty()) && fromFirebase;
        if (is_open_from_another_activity) return true;

        // Only the first task is examined, because every branch returns.
        for (ActivityManager.RunningTaskInfo info : foregroundTaskInfo) {
            String topActivityClassName = info.topActivity.getClassName();

            if (topActivityClassName.contains(DialogsActivity.class.getName())) {
                // On the dialog list, the notification shows only when the message belongs to a
                // different app than the current one, or when the app is in the background.
                return !appId.equals(app.getAppId()) || CarrotApp.getInstance().getCurrentAppState() == CarrotAppState.BACKGROUND;
            } else if (topActivityClassName.contains(MessagesFlutterActivity.class.getName())) {
                // Inside a conversation, messages for that same conversation are hidden while in
                // the foreground: with openConversationId 42, a message for 42 is hidden and one
                // for 43 is shown.
                return !conversationId.equals(MessagesFlutterActivity.openConversationId) ||
                        CarrotApp.getInstance().getCurrentAppState() == CarrotAppState.BACKGROUND;
            }

            // Any other top screen shows the notification.
            return true;
        }

        return false;
    }

    public void postNotification(String appId, MessageWithAttachments message) {
        // take(1) uses only the first value the settings stream emits; subscribing and observing
        // both happen on the main thread, where the callbacks build and post the notification.
        CanShowNotificationUseCase.Companion.canShowNotification(appId)
                .take(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(canShowNotification -> {
                    // The local check runs with fromFirebase false, so an empty task list means
                    // nothing is shown.
                    if (!canShowNotification ||
                            !canShowNotification(appId,
                                    message.message.getDialogId(),
                                    message.getType(),
                                    false)) return;

                    String conversationId = message.message.getDialogId();
                    String messageId = message.message.getId();
                    MessageUtils messageUtils = new MessageUtils(message);
                    String authorName = message.getUser().getName();
                    String messageText = messageUtils.getAttributedText(true, appId, true).toString();

                    showNotify(authorName, messageText, conversationId, messageId, appId);
                }, error -> {
                    Log.e(TAG, error.toString());

                    if (!canShowNotification(appId,
                            message.message.getDialogId(),
                            message.getType(),
                            false)) return;

                    String conversationId = message.message.getDialogId();
                    String messageId = message.message.getId();
                    MessageUtils messageUtils = new MessageUtils(message);
                    String authorName = message.getUser().getName();
                    String messageText = messageUtils.getAttributedText(true, appId, true).toString();

                    showNotify(authorName, messageText, conversationId, messageId, appId);
                });
    }

    /**
     * Variant for messages that arrive as ready-made text. It passes the fixed type reply_user,
     * which none of the type filters match, and fromFirebase true, so an empty task list still
     * shows the notification.
     */
    public void postNotification(String authorName, String messageText, String conversationId, String messageId, String appId) {
        CanShowNotificationUseCase.Companion.canShowNotification(appId)
                .take(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(canShowNotification -> {
                    if (!canShowNotification) return;

                    if (canShowNotification(appId, conversationId, "reply_user", true)) {
                        showNotify(authorName, messageText, conversationId, messageId, appId);
                    }
                }, error -> {
                    Log.e(TAG, error.toString());
                    if (canShowNotification(appId, conversationId, "reply_user", true)) {
                        showNotify(authorName, messageText, conversationId, messageId, appId);
                    }
                });
    }

    @SuppressWarnings("deprecation")
    private void showNotify(String authorName, String messageText, String conversationId, String messageId, String appId) {
        final NotificationManager nm = (NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Replaces emoji aliases in the text with their Unicode characters before display.
        messageText = EmojiParser.parseToUnicode(messageText);

        // Skip if this message is already shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Skips a message already on screen. Its tag, set below as "conversationId|messageId",
            // ends with "|" + messageId. getActiveNotifications needs Android M.
            for (StatusBarNotification notification : nm.getActiveNotifications()) {
                if (app.getPackageName().equalsIgnoreCase(notification.getPackageName()) &&
                        notification.getTag() != null && notification.getTag().endsWith("|" + messageId)) {
                    return;
                }
            }
        }

        // Seconds since the epoch, truncated to int. Two messages in the same second can share
        // this id, but they still differ by tag, and Android keys tagged notifications by tag plus
        // id.
        int id = (int) (System.currentTimeMillis() / 1000);

        // Activities launched from a PendingIntent start outside any existing activity, which
        // requires NEW_TASK. CLEAR_TOP closes whatever sits above an existing
        // MessagesFlutterActivity in the task.
        final Intent restartNotificationIntent = new Intent(app, MessagesFlutterActivity.class)
                .putExtra(IntentKeys.ID_APP, appId)
                .putExtra(IntentKeys.ID_CONVERSATION, conversationId)
                .putExtra(IntentKeys.FROM_PUSH, true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A request code derived from the conversation keeps one conversation's PendingIntent from
        // replacing another's extras under FLAG_UPDATE_CURRENT.
        int requestCode = conversationId.hashCode();

        PendingIntent intent;
        // Android 12 and later require every PendingIntent to state its mutability, so
        // FLAG_IMMUTABLE is added there; older versions keep only FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(
                    app,
                    requestCode,
                    restartNotificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(
                    app,
                    requestCode,
                    restartNotificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Group summary for the conversation; its group key is the conversation id, so every
        // message notification from that conversation is collected under it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(app, CHANNEL_CQ_NOTIFICATIONS)
                .setLargeIcon(BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_logo))
                .setSmallIcon(R.drawable.ic_cq_notify)
                .setColor(ContextCompat.getColor(app, R.color.colorCqNotify))
                .setContentTitle(authorName)
                        .setContentText(messageText)
                        .setColor(ContextCompat.getColor(app, R.color.colorCqNotify))
                        .setGroupSummary(true)
                        .setGroup(String.valueOf(conversationId))
                        .setContentIntent(intent);

        Notification summary = mBuilder.build();

        // One notification per message, in the same group. PRIORITY_HIGH takes effect below
        // Android O, where channel importance does not exist, and autoCancel removes the
        // notification when it is tapped.
        Notification msg = new NotificationCompat.Builder(app, CHANNEL_CQ_NOTIFICATIONS)
                .setLargeIcon(BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_logo))
                .setSmallIcon(R.drawable.ic_cq_notify)
                .setColor(ContextCompat.getColor(app, R.color.colorCqNotify))
                .setContentTitle(authorName)
                .setContentText(messageText)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory("msg")
                .setGroup(String.valueOf(conversationId))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();

        // Keeping at most eight digits holds the summary id below Integer.MAX_VALUE. The summary
        // carries no tag, which is why clearNotifications cancels it by id alone.
        NotificationManagerCompat manager = NotificationManagerCompat.from(app);

        // The summary id is the (up to) 8 characters before the last one. For example,
        // "1234567890" gives 23456789 and "201" gives 20.
        manager.notify(Integer.parseInt("0" + conversationId.substring(Math.max(0, conversationId.length() - 9), conversationId.length() - 1)), summary);
        // The tag conversationId|messageId is what the duplicate check above and
        // clearNotifications match against.
        manager.notify(conversationId + "|" + messageId, id, msg);
    }

    /**
     * Creates the instance on first call, which also runs injection and channel setup.
     */
    public static NotificationService getInstance() {
        if (instance == null) {
            instance = new NotificationService();
        }

        return instance;
    }

    /**
     * Channels exist only from Android O onward. Creating a channel whose id already exists does
     * not fail, so each new instance can run this.
     */
    private void initChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        CharSequence name = "Chats";
        String description = "Chat notifications";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(CHANNEL_CQ_NOTIFICATIONS, name, importance);
        channel.setDescription(description);

        NotificationManager notificationManager = (NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

    }

    /**
     * Removes every notification shown for a conversation in three passes: the ids stored in
     * displayedNotificationIds, the untagged summary id, and the tagged message notifications. The
     * second and third passes catch their own exceptions, so a conversation id that does not parse
     * as a number still lets the tagged pass run.
     */
    public void clearNotifications(String conversationId) {
        if (conversationId == null || displayedNotificationIds == null) return;

        final NotificationManager nm = (NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE);

        if (nm == null) return;

        List<Integer> idsList = displayedNotificationIds.get(conversationId);
        if (idsList != null) {
            displayedNotificationIds.remove(conversationId);
            for (Integer id : idsList) {
                if (id != null) {
                    nm.cancel(id);
                }
            }
        }
        try {
            int id;
            // Same summary id as in showNotify; shorter ids drop their last character the same
            // way. A parse failure is logged and the remaining passes still run.
            if (conversationId.length() >= 9) {
                id = Integer.parseInt(conversationId.substring(conversationId.length() - 9, conversationId.length() - 1));
            } else {
                id = Integer.parseInt("0" + conversationId.substring(0, conversationId.length() - 1));
            }
            nm.cancel(id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // A tag matches if it starts with conversationId followed by "|". Notifications
                // without a tag are skipped.
                for (StatusBarNotification notification : nm.getActiveNotifications()) {
                    if (notification.getPackageName().equalsIgnoreCase(app.getPackageName())) {
                        // The trailing bar keeps conversation 12 from matching tags of
                        // conversation 123, such as 123|5.
                        if (notification.getTag() != null && notification.getTag().startsWith(conversationId + "|")) {
                            try {
                                // Cancels by tag and id together, since tagged notifications are
                                // keyed by both.
                                nm.cancel(notification.getTag(), notification.getId());
                            } catch (Exception e) {
                                Log.e(TAG, e.toString());
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {
                Log.e(TAG, e.toString());
            }
        }
    }
}
