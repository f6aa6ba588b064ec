/*
 * Lazily created singleton that reports the admin as online through AdminRepository, at most once
 * per two minutes and not while a request is still pending. Callers may invoke run() as often as
 * they like; run() applies the timing gate, and sendPresence() checks the app's stored presence
 * preference before sending. The success and failure callbacks both end in finish(), which clears
 * isRunning and stamps lastRun, so the next window opens two minutes after the reply.
 */
package io.zaldara.carrotquestchat.services;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.Presence;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;

import java.util.Date;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminPresenceService {

    private static final String TAG = "AdminPresenceService";

    private static final int MIN_DIFF_TIME_IN_MINUTES = 2;

    protected static AdminPresenceService instance;

    protected boolean isRunning = false;

    protected Date lastRun;

    @Inject
    AdminRepository adminRepository;

    @Inject
    AppRepository appRepository;

    protected AdminPresenceService() {
        CarrotApp.getInstance().getAppComponent().inject(this);
        this.isRunning = false;
        this.lastRun = null;
    }

    public static AdminPresenceService getInstance() {

        if (instance == null)
            instance = new AdminPresenceService();

        return instance;
    }

    private void sendPresence() {
        Log.i(TAG, "send admin presence");
        String app_id = CarrotApp.getInstance().getApp().getApp().id;

        // If the preference is not ONLINE, nothing is sent and neither isRunning nor lastRun
        // changes.
        if (appRepository.getApp(app_id).getApp().prefPresence == Presence.ONLINE) {
            isRunning = true;

            adminRepository.setPresenceAdmin("online", new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    finish();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    finish();
                }
            });
        }
    }

    public void run() {
        long lastRunMs;
        Date currentDate = new Date();
        if (lastRun != null)
            lastRunMs = lastRun.getTime();
        else
            lastRunMs = currentDate.getTime(); //no previous-last run. this is first run

        // Integer division floors to whole minutes: 119 seconds since lastRun gives 1 and is
        // skipped, while 120 seconds gives 2 and sends.
        long diff_time = (currentDate.getTime() - lastRunMs) / 1000/60 ;
        if (!isRunning && (diff_time >= MIN_DIFF_TIME_IN_MINUTES || lastRun == null)) {
            sendPresence();
        }
    }

    protected void finish() {
        this.isRunning = false;
        this.lastRun = new Date();
    }
}
