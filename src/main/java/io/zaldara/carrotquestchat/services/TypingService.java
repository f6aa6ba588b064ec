/*
 * Keeps typing indicators keyed by message id and expires each one ten seconds after its last
 * update. addIndicator stores the message with a timestamp and tells the listener whether it was
 * added or updated. A Handler loop then checks once per second, removes expired entries through
 * deleteIndicator, and stops when none remain. Both maps are changed together under one lock.
 */
package io.zaldara.carrotquestchat.services;

import android.os.Handler;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TypingService<T extends IMessage> {
    private static final String TAG = "TypingService";
    private final Object lock = new Object();
    private static final int interval = 1000; // milliseconds
    private static final int indicatorTtl = 10 * 1000;

    private boolean isActive = false;

    private OnIndicatorChangeListener indicatorChangeListener;
    private HashMap<String, T> typingIndicator;
    private HashMap<String, Long> typingTime;

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that built the
     * service, and that thread must have one.
     */
    private Handler handler;

    /**
     * Reschedules in finally, so the loop keeps going even if a listener throws; isActive records
     * whether a next check is queued.
     */
    private final Runnable typingChecker = new Runnable() {
        @Override
        public void run() {
            try {
                TypingService.this.run();
            } finally {
                if (typingIndicator.size() > 0) {
                    isActive = handler.postDelayed(typingChecker, interval);
                } else {
                    isActive = false;
                }
            }
        }
    };

    public interface OnIndicatorChangeListener<T extends IMessage> {
        void onAddIndicator(T message);
        void onUpdateIndicator(T message);
        void onDeleteIndicator(T message);
    }

    public TypingService() {
        typingIndicator = new HashMap<>();
        typingTime = new HashMap<>();
        handler = new Handler();
    }

    public void addIndicator(T message) {
        if (indicatorChangeListener != null) {
            if (typingIndicator.containsKey(message.getId())) {
                indicatorChangeListener.onUpdateIndicator(message);
            } else {
                indicatorChangeListener.onAddIndicator(message);
            }
        }

        synchronized (lock) {
            typingIndicator.put(message.getId(), message);
            typingTime.put(message.getId(), System.currentTimeMillis());
        }

        // Starts the loop with an immediate check only when none is queued, so repeated calls do
        // not stack loops. For example, an indicator added at 0 s and refreshed at 5 s expires at
        // the check near 15 s.
        if (!this.isActive) {
            typingChecker.run();
        }
    }

    public void setOnIndicatorChangeListener(OnIndicatorChangeListener listener) {
        indicatorChangeListener = listener;
    }

    private void run() {
        ArrayList<String> idsList = new ArrayList<>();

        synchronized (lock) {
            // Expired keys are collected first and deleted after the loop, since removing from
            // typingTime while iterating its entrySet would throw ConcurrentModificationException.
            for (Map.Entry<String, Long> entry : this.typingTime.entrySet()) {
                String key = entry.getKey();
                Long value = entry.getValue();

                if (System.currentTimeMillis() - value >= indicatorTtl) {
                    idsList.add(key);
                }
            }
        }

        for (String key : idsList) {
            deleteIndicator(key);
        }
    }

    public void deleteIndicator(String key) {
        synchronized (lock) {
            if (indicatorChangeListener != null) {
                // For a key that is not stored, the listener receives null.
                IMessage msg = typingIndicator.get(key);
                indicatorChangeListener.onDeleteIndicator((T) msg);
            }
            typingTime.remove(key);
            typingIndicator.remove(key);
        }
    }
}
