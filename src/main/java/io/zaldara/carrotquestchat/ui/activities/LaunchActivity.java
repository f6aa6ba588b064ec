/*
 * Decides the first screen after start-up. onCreate injects dependencies, builds a LaunchPresenter
 * for this activity and hands it the launching intent; the presenter then calls one of the open*
 * methods or showError. Most targets go through the static startActivity helper, which clears the
 * back stack above the target and finishes the caller. The onboarding and messages paths start
 * their activities directly, and of those two only the messages path then finishes this activity.
 * The presenter is released in onDestroy.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.zaldara.carrotquestchat.HttpData;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.mvp.presenters.LaunchPresenter;

import java.util.Date;

public class LaunchActivity extends BaseActivity {

    private LaunchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CarrotApp.getInstance().getAppComponent().inject(this);

        presenter = new LaunchPresenter(this);
        presenter.onStart(getIntent());
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        Intent openActivity = new Intent(context, activityClass);
        openActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(openActivity);
        // Finishing is skipped for contexts that are not activities, since those cannot be
        // finished.
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    public void openEmptyActivity() {
        startActivity(this, EmptyAppActivity.class);
    }

    public void openLoginActivity() {
        startActivity(this, LoginActivity.class);
    }

    public void openOnBoardingActivity() {
        // The parsed int widens to long and is added to the current epoch milliseconds to give the
        // stored show_rate_timestamp; the two flags below are then reset to false.
        long timestamp = Integer.parseInt("259200000");
        SharedPreferences.saveLong(context, "show_rate_timestamp", new Date().getTime() + timestamp);
        SharedPreferences.saveBoolean(context, "show_rate", false);
        SharedPreferences.saveBoolean(context, "rate_is_done", false);
        Intent openOnBoardingActivity = new Intent(this, OnBoardingActivity.class);
        startActivity(openOnBoardingActivity);
    }

    public void openMessagesActivity(String appId, String conversationId) {
        Intent intent = new Intent(this, MessagesFlutterActivity.class);
        intent.putExtra(IntentKeys.ID_APP, appId);
        ((CarrotApp) getApplicationContext()).startExtraWss(appId);
        intent.putExtra("id_conversation", conversationId);
        startActivity(intent);
        finish();
    }

    public void openDialogsActivity() {
        try {
            // If init or the start throws, the error is logged and the error screen is opened.
            HttpData.init();
            startActivity(this, DialogsActivity.class);
        } catch (Exception e) {
            Log.e("LaunchActivity", e.toString());
            showError();
        }
    }

    public void showError() {
        startActivity(this, ErrorNetworkLaunchActivity.class);
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate ended before the presenter was built.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
