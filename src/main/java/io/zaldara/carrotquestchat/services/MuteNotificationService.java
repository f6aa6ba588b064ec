/*
 * Batches dialog ids to mute and sends them in one request through AppRepository. It reuses the
 * isRunning flag, the lastRun timestamp and finish() from AdminPresenceService, but with a
 * one-second gate instead of two minutes. addDialogId only queues ids. A send happens only when
 * run() is called while no request is pending, at least a second has passed since the last reply,
 * and the queue is not empty. The ids are copied out and the queue cleared before the request, so
 * ids added meanwhile wait for the next run.
 */
package io.zaldara.carrotquestchat.services;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.repository.AppRepository;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MuteNotificationService extends AdminPresenceService {
    private static final String TAG = "MuteNotificationService";

    private ArrayList<String> idsToMute;

    private static MuteNotificationService instance;

    @Inject
    AppRepository appRepository;

    /**
     * Runs after super(), whose constructor has already made its own inject call.
     */
    private MuteNotificationService() {
        super();

        CarrotApp.getInstance().getAppComponent().inject(this);

        this.idsToMute = new ArrayList<>();
    }

    public static MuteNotificationService getInstance() {
        if (instance == null) instance = new MuteNotificationService();

        return instance;
    }

    public void addDialogId(String id) {
        this.idsToMute.add(id);
    }

    @Override
    public void run() {
        // minimum delay between sends, in seconds
        int tickCount = 1;
        long delaySeconds;

        long nowTime = new Date().getTime();
        if (lastRun != null) {
            // Counts whole seconds since the last reply: 1500 ms gives 1 and passes the gate,
            // while 800 ms gives 0 and waits.
            delaySeconds = (nowTime - lastRun.getTime()) / 1000;
        } else {
            // nothing sent yet, so no delay to wait for
            delaySeconds = tickCount;
        }

        if (!isRunning && (delaySeconds >= tickCount) && this.idsToMute.size() > 0) {
            this.isRunning = true;
            Log.i(TAG, "send mute notification");

            final ArrayList<String> tempList = new ArrayList<>(idsToMute);
            idsToMute.clear();
            appRepository.muteNotification(tempList, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    logMute(tempList);
                    finish();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e(TAG, t.toString());
                    finish();
                }
            });
        }
    }

    /**
     * Joins the ids with commas and no trailing separator, so a, b, c logs as a,b,c.
     */
    private void logMute(ArrayList<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); ++i) {
            sb.append(ids.get(i));
            if (i != ids.size() - 1) {
                sb.append(",");
            }
        }

        Log.i(TAG, "muteNotification. ids = " + sb.toString());
    }
}
