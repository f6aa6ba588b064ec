/*
 * Shows the signed-in admin's settings screen: a profile card, an online-status switch, three
 * push-notification switches, a debug-log switch, the app name and version, a notification
 * schedule summary, and entries for support, terms, logout and account deletion. onCreate injects
 * dependencies, inflates two stubs, binds views, then wires each switch and button to
 * ProfileAdminPresenter, and the ProfileAdminView methods below are the entry points that update
 * the screen. Admin and app records come from AdminRepository and AppRepository, observed with
 * this activity as lifecycle owner. Settings loads and the network-state observer are RxJava
 * subscriptions gathered in one CompositeDisposable that onDestroy disposes, and onResume re-reads
 * the notification schedule each time the screen returns.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.Presence;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.AppPojo;
import io.zaldara.carrotquestchat.domain.entities.notifications_settings.NotificationsSettingsEntity;
import io.zaldara.carrotquestchat.domain.use_cases.debug_mode.DebugModeUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.profile.app_settings.AppSettingsUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings.GetScheduleParamsUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings.NotificationsSettingsUseCase;
import io.zaldara.carrotquestchat.mvp.presenters.ProfileAdminPresenter;
import io.zaldara.carrotquestchat.mvp.views.ProfileAdminView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.ui.views.CarrotDialog;
import io.zaldara.carrotquestchat.ui.views.PersonCardView;
import io.zaldara.carrotquestchat.ui.views.TextWithSwitchView;
import io.zaldara.cqandroid_lib.managers.network.NetworkManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;

public class ProfileAdminActivity extends BaseActivity implements ProfileAdminView {


    private static String TAG = "ProfileAdminActivity";

    /**
     * Filled by the MVP library through ProfileAdminActivity$$PresentersBinder, not by Dagger.
     */
    @InjectPresenter
    ProfileAdminPresenter profileAdminPresenter;

    /**
     * Both repositories are set by ProfileAdminActivity_MembersInjector during the inject call in
     * onCreate, which writes the fields directly, so they cannot be private.
     */
    @Inject
    AdminRepository adminRepository;

    @Inject
    AppRepository appRepository;

    /**
     * Maps setting keys to their switches. The same strings are sent to the presenter on toggle
     * and matched in updateNotify, so all three places must agree.
     */
    private HashMap<String, TextWithSwitchView> notifys;


    @BindView(R.id.admin_person_card)
    PersonCardView personCard;

    @BindView(R.id.parent_view)
    CoordinatorLayout parentView;

    @BindView(R.id.rl_content)
    RelativeLayout contentContainer;

    /**
     * List order follows the id order here: index 0 is assigned-to-me, 1 is unassigned and 2 is
     * assigned-to-another, and onCreate relies on this when filling notifys.
     */
    @BindViews({R.id.tsw_notify_assigned_to_me, R.id.tsw_notify_unassigned, R.id.tsw_notify_assigned_to_another})
    List<TextWithSwitchView> tswList;

    @BindView(R.id.tsw_status)
    TextWithSwitchView tswStatus;

    @BindView(R.id.tsw_send_logs)
    TextWithSwitchView tswSendLogs;

    @BindView(R.id.open_support_chat_text)
    TextView openSupportChatText;

    @BindView(R.id.agreement_text)
    TextView agreementText;

    @BindView(R.id.toolbar_profile_admin)
    Toolbar toolbar;

    @BindView(R.id.tv_name_app)
    TextView tvNameApp;

    @BindView(R.id.version_app_text_view)
    TextView versionAppTextView;

    @BindView(R.id.ns_current_settings_tv)
    TextView currentNotificationsSettingsTextView;

    @BindView(R.id.new_label_tv)
    TextView newLabelTextView;

    @BindView(R.id.ns_card)
    CardView nsCard;

    @BindView(R.id.delete_account_text)
    TextView btnDeleteAccount;

    /**
     * Kept so the dialog's own OK handler can dismiss it; each call of showDeleteAccountError
     * replaces it.
     */
    private AlertDialog errorAlertDialog;
    private AlertDialog forbiddenAppsAlert;
    /**
     * Holds every Rx subscription started here; it is created eagerly and recreated in
     * initCurrentNotificationsSettings if it is null.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before anything below reads app or the repositories.
        CarrotApp.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_with_toolbar);
        Log.i(TAG, "activity onCreate");

        // Content and app bar both come from stubs, so they are inflated before ButterKnife.bind;
        // binding earlier would find none of the annotated views.
        ViewStub stub1 = findViewById(R.id.view_stub_for_content);
        stub1.setLayoutResource(R.layout.profile_admin);
        stub1.inflate();
        ViewStub stubAppBar = findViewById(R.id.view_stub_for_appbar);
        stubAppBar.setLayoutResource(R.layout.appbar_profile_admin);
        stubAppBar.inflate();
        ButterKnife.bind(this);

        contentContainer.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        // Built before setNotify, whose observer iterates this map.
        notifys = new HashMap<>();
        notifys.put("notification_push_assigned_me", tswList.get(0));
        notifys.put("notification_push_assigned_nobody", tswList.get(1));
        notifys.put("notification_push_assigned_other_admin", tswList.get(2));
        setNotify();

        for (Map.Entry<String, TextWithSwitchView> entry : notifys.entrySet()) {
            TextWithSwitchView view = entry.getValue();
            String key = entry.getKey();
            // key is captured per entry, so each switch reports its own setting name.
            view.setOnChangeListener((cb, isChecked) -> profileAdminPresenter.changeNotify(key, isChecked));
        }

        tswStatus.setOnChangeListener((cb, isChecked) -> profileAdminPresenter.changeStatus(isChecked));

        // Each non-null admin pushes avatar, presence and names to the presenter and sets the
        // status switch directly; a null value is ignored.
        adminRepository.loadCurrentAdmin().observe(this, adminPojo -> {
            if (adminPojo != null) {
                profileAdminPresenter.setAdminAvatar(adminPojo.getAvatar());
                profileAdminPresenter.setAdminStatus(adminPojo.getPresence());
                // The email comes from the app's account model, not from the admin record.
                profileAdminPresenter.setAdminNamesAndEmail(adminPojo.getName(), adminPojo.getInternalName(), app.accountModel.getEmail());
                // The switch is on only when presence equals Presence.ONLINE; any other presence
                // shows offline.
                showStatus(Presence.ONLINE.equals(adminPojo.getPresence()));
            }
        });

        // With no app, the app-name label is never set by this code.
        if (app != null) {
            app.subscribeSetAppEvent(new DisposableObserver<App>() {
                @Override
                public void onNext(@io.reactivex.annotations.NonNull App app) {
                    tvNameApp.setText(app.getApp().name);
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

        // Analytics event sent once each time the screen is created.
        Events.getInstance().track("Mobile настройки - переход");

        openSupportChatText.setOnClickListener(v -> profileAdminPresenter.openChat(this));

        // Each tap builds a new dialog whose message is the terms asset rendered as HTML.
        agreementText.setOnClickListener(v -> {
            AlertDialog dialogDetail = new AlertDialog.Builder(this).create();
            dialogDetail.setMessage(Html.fromHtml(getTermsString()));
            dialogDetail.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
            // Once shown, the neutral button is stretched to full width; this relies on its parent
            // using LinearLayout params.
            dialogDetail.setOnShowListener(arg0 -> {
                Button btn = dialogDetail.getButton(AlertDialog.BUTTON_NEUTRAL);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                btn.setLayoutParams(layoutParams);

            });
            dialogDetail.show();
        });

        // Tapping the card marks the new label as seen and hides it before the settings load.
        nsCard.setOnClickListener(v -> {
            NotificationsSettingsUseCase.Companion.saveNotNeedShowNewLabel(this);
            newLabelTextView.setVisibility(View.GONE);

            // Settings load on the io scheduler and the next screen is started on the main thread;
            // a failure is only logged, so the tap then has no visible effect.
            compositeDisposable.add(AppSettingsUseCaseKt
                    .getAppSettings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(settingsEntity -> {
                        // The pair's first value is the schedule text and its second the time
                        // zone, passed as separate extras.
                        Pair<String, String> currentTimeZone = GetScheduleParamsUseCaseKt.getWorkDaysStr(settingsEntity, this);
                        Intent intent = new Intent(this, NotificationsSettingsActivity.class);
                        intent.putExtra("CURRENT_SCHEDULE_ARG", currentTimeZone.getFirst());
                        intent.putExtra("TIME_ZONE_ARG", currentTimeZone.getSecond());
                        intent.putExtra("NOTIFY_SETTINGS_SOURCE", "Переход из настроек тапом по кнопке");
                        intent.putExtra("route", "/notifications_settings");
                        startActivity(intent);
                    }, error -> Log.e(TAG, error.toString())));
        });

        initVersionInfo();
        initSwitchDebugMode();
        // The presenter's onCreate runs only after every listener above is attached.
        profileAdminPresenter.onCreate();

        // Each network-state value is forwarded to the presenter; errors and completion are
        // ignored, and the subscription is disposed with the rest in onDestroy.
        compositeDisposable.add(NetworkManager.getInstance(this).addObserver(
                needReconnect -> profileAdminPresenter.changeNetworkState(needReconnect),
                onError -> {
                },
                () -> {
                }));
        btnDeleteAccount.setOnClickListener(view -> {
            profileAdminPresenter.onPressDeleteAccountButton();
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from the notification settings screen shows the
        // updated schedule; each call adds another subscription to the shared composite.
        initCurrentNotificationsSettings();
        super.onResume();
    }

    /**
     * Reads the terms asset line by line and joins the lines with no separator, so line breaks
     * must come from the HTML markup; returns null if the asset cannot be read.
     */
    private String getTermsString() {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        try {
            // The asset file name comes from a string resource, so it can differ by locale.
            reader = new BufferedReader(new InputStreamReader(getAssets().open(getString(R.string.terms_file))));
            String mLine;
            while ((mLine = reader.readLine()) != null)
                builder.append(mLine);
            reader.close();
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the new label if it was not yet dismissed, then loads the settings for the current app
     * id. If that load errors, doOnError starts a second load from the entry point and sends its
     * first value to the same text view, while the outer subscriber still logs the original error.
     */
    private void initCurrentNotificationsSettings() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        if (NotificationsSettingsUseCase.Companion.isNeedShowNewLabel(this)) {
            newLabelTextView.setVisibility(View.VISIBLE);
        }
        // On failure, fall back to the settings from the entry point
        compositeDisposable.add(
                NotificationsSettingsUseCase.Companion
                        .getCurrentNotificationsSettings(app.getAppId())
                        .doOnError(error -> compositeDisposable.add(
                                NotificationsSettingsUseCase.Companion
                                        .getCurrentNotificationsSettingsFromEntryPoint(context)
                                        .take(1)
                                        .subscribe(this::updateCurrentNotificationTextView)))
                        .toObservable()
                        .take(1)
                        .subscribe(
                                this::updateCurrentNotificationTextView,
                                error -> Log.e(TAG, error.toString())
                        )
        );
    }

    /**
     * Maps the settings type to a label: every_day, weekdays, weekend and custom each pick a
     * string, and any other type, or null, leaves the text empty. For example, "weekend" matches
     * neither branch of the first chain and is caught by the second.
     */
    private void updateCurrentNotificationTextView(final NotificationsSettingsEntity notsEntity) {
        String type = notsEntity.getType();
        String currentNotText = "";
        if ("every_day".equals(type)) {
            currentNotText = getResources().getString(R.string.ns_every_day_type);
        } else if ("weekdays".equals(type)) {
            currentNotText = getResources().getString(R.string.ns_weekdays_type);
        }
        if ("weekend".equals(type)) {
            currentNotText = getResources().getString(R.string.ns_weekend_type);
        } else if ("custom".equals(type)) {
            currentNotText = getResources().getString(R.string.ns_custom_type);
        }
        currentNotificationsSettingsTextView.setText(currentNotText);
    }

    private void initVersionInfo() {
        // The version label is a fixed string appended to the resource prefix, not read from
        // package info.
        String version = getString(R.string.prefix_version) + "3.0.13 (21350)";
        versionAppTextView.setText(version);
        versionAppTextView.setOnClickListener(view -> {
            profileAdminPresenter.onTapVersionApp();
        });
    }

    private void initSwitchDebugMode() {
        boolean isDebugMode = DebugModeUseCaseKt.isDebugMode(context);
        // The listener is attached before setChecked, which then applies the stored debug-mode
        // flag as the initial state.
        tswSendLogs.setOnChangeListener((cb, isChecked) -> profileAdminPresenter.onChangeDebugMode(isChecked));
        tswSendLogs.setChecked(isDebugMode, true);
    }

    @Override
    public void showStatus(boolean status) {
        // Updates both the check state and the detail caption, so the switch and its text stay in
        // step.
        tswStatus.setChecked(status, false);
        String detail = status ? getString(R.string.status_online) : getString(R.string.status_offline);
        tswStatus.setDetail(detail);
    }

    @Override
    public void showSnackBar(String s) {
        showSnackBar(parentView, s);
    }

    @Override
    public void showNotify(final String tag, boolean value) {
        // Unknown tags are ignored, so only the three keys in notifys can be changed here.
        if (notifys.containsKey(tag)) {
            TextWithSwitchView twsw = notifys.get(tag);
            if (twsw != null)
                twsw.setChecked(value, false);
        }
    }

    @Override
    public void setAdminAvatar(String url) {
        // Loads the avatar URL into the card's image view through the shared image loader.
        ImageUtilsKt.load(context, url, personCard.getImageViewAvatar());
    }

    @Override
    public void setAdminStatus(String statusName) {
        personCard.setStatus(statusName);
    }

    @Override
    public void setAdminNamesAndEmail(String name, String nickName, String email) {
        personCard.setName(name);
        personCard.setSubtitleOne(nickName);
        personCard.setSubtitleTwo(email);
    }

    private void setNotify() {
        // Observes the current app's record; each non-null emission refreshes the three
        // notification switches.
        appRepository.loadApp(app.getAppId()).observe(this, appPojo -> {
            if (appPojo != null)
                updateNotify(appPojo.getApp());
        });

    }

    /**
     * For each key in notifys, picks the matching flag from the app record and passes it to the
     * presenter instead of setting the switch directly; a key with no case would send false.
     */
    private void updateNotify(@Nullable AppPojo appPojo) {
        if (appPojo != null) {
            for (String k : notifys.keySet()) {
                boolean tmp = false;
                switch (k) {
                    case "notification_push_assigned_me":
                        tmp = appPojo.notifyAssignedToMe;
                        break;
                    case "notification_push_assigned_nobody":
                        tmp = appPojo.notifyUnassigned;
                        break;
                    case "notification_push_assigned_other_admin":
                        tmp = appPojo.notifyAssignedToAnother;
                        break;
                }
                profileAdminPresenter.showNotify(k, tmp);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Logout asks for confirmation first, and the support item opens a mail chooser; any other
        // item goes to the base class.
        switch (item.getItemId()) {
            case R.id.menu_logout:
                showDialogLogout();
                return true;
            case R.id.menu_send_message_to_support:
                sendMailToSupport();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showDialogLogout() {
        // logout runs only when the dialog's click listener fires.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> logout();
        CarrotDialog.createAndShow(context, getString(R.string.dialog_logout_title), getString(R.string.dialog_logout_description), R.string.action_logout, 0, dialogClickListener, null);
    }

    private void sendMailToSupport() {
        Intent sendEmail = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        sendEmail.setType("message/rfc822");
        sendEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mail_to)});
        sendEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
        startActivity(Intent.createChooser(sendEmail, getString(R.string.send_email_title)));
    }

    @Override
    public void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        TextView toastText = toast.getView().findViewById(android.R.id.message);
        // Centres the toast text only when the message view can be found.
        if (toastText != null) toastText.setGravity(Gravity.CENTER);
        toast.show();
    }

    @Override
    public void onDestroy() {
        // Cancels pending settings loads and the network observer so their callbacks do not reach a
        // destroyed activity.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
        Log.i(TAG, "activity destroyed");
    }

    @Override
    public void enableSwitchers() {
        changeEnabledNetworkElements(true);
    }

    @Override
    public void disableSwitchers() {
        changeEnabledNetworkElements(false);
    }

    @Override
    public void logout() {
        // Clears app state first, then moves to LoginActivity through startActivityAndFinishAll.
        app.logout();
        startActivityAndFinishAll(LoginActivity.class);
    }

    /**
     * Toggles the controls that need the network: the three notification switches, the status
     * switch and the support-chat link; the debug switch and other entries stay as they are.
     */
    private void changeEnabledNetworkElements(boolean isEnabled) {
        for (final TextWithSwitchView notify : notifys.values()) notify.setEnabled(isEnabled);
        tswStatus.setEnabled(isEnabled);
        openSupportChatText.setEnabled(isEnabled);
    }

    @Override
    public void showDeleteAccountAlert() {
        // Despite the method name, this opens DeleteAccountActivity rather than a dialog.
        Intent intent = new Intent(this, DeleteAccountActivity.class);
        startActivity(intent);
    }

    @Override
    public void showDeleteAccountError(String errorMessage) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.error_something_went_wrong);
        dialogBuilder.setMessage(errorMessage);
        dialogBuilder.setPositiveButton(R.string.action_ok, (dialog, which) -> {
            if (errorAlertDialog != null) {
                errorAlertDialog.dismiss();
            }
        });
        // show() returns the dialog, which is kept so the OK handler above can dismiss it.
        errorAlertDialog = dialogBuilder.show();
    }

    @Override
    public void showHasForbiddenAppsAlert(String title, String desc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAlert);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the builder attaches the view to the dialog.
        View view = inflater.inflate(R.layout.delete_account_dialog_alert_forbidden_apps_layout, null);
        TextView titleTextView = view.findViewById(R.id.forbidden_apps_alert_title_tv);
        TextView descTextView = view.findViewById(R.id.forbidden_apps_alert_desc_tv);
        Button okButton = view.findViewById(R.id.forbidden_apps_alert_ok_btn);

        titleTextView.setText(title);
        descTextView.setText(desc);
        okButton.setOnClickListener(listener -> {
            // The custom layout has its own OK button, so dismissal goes through the stored dialog
            // field and only while it is showing.
            if (forbiddenAppsAlert != null && forbiddenAppsAlert.isShowing()) {
                forbiddenAppsAlert.dismiss();
            }
        });
        builder.setView(view);
        forbiddenAppsAlert = builder.create();
        forbiddenAppsAlert.show();
    }
}
