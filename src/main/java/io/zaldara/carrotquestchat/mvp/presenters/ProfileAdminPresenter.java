/*
 * Drives the admin profile and settings screen. It mirrors the current admin's presence onto a
 * status switch and sets presence and per-alert notification flags through use cases. It also
 * copies device details to the clipboard, checks for apps that block account deletion, starts a
 * Flutter entrypoint for notification settings, opens support chat and switches debug mode. The
 * constructor injects every field, and all output goes to the view through getViewState().
 * Subscriptions are collected in compositeDisposable, which onCreate builds and onDestroy
 * disposes; changeNotify and onPressDeleteAccountButton add to it without creating one, so
 * onCreate must run before them.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.constants.Presence;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.android.Android;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.domain.use_cases.debug_mode.DebugModeUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.profile.AppNotifyUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.profile.DeleteAccountUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.user.UserPresenceUseCaseKt;
import io.zaldara.carrotquestchat.mvp.views.ProfileAdminView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.utils.flutter.FlutterUtilsKt;
import io.zaldara_sdk.android.Carrot;
import io.zaldara_sdk.android.core.main.CarrotInternal;
import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Moxy routes every getViewState() command through the view state that
 * ProfileAdminPresenter$$ViewStateProvider creates.
 */
@InjectViewState
public class ProfileAdminPresenter extends MvpPresenter<ProfileAdminView> {
    private static final String TAG = "ProfileAdminPresenter";
    @Inject
    CarrotService carrotService;
    @Inject
    AdminRepository adminRepository;
    @Inject
    AppRepository appRepository;
    @Inject
    CarrotApp app;
    @Inject
    Context context;
    /**
     * Null until onCreate or changeStatus creates it. It holds every subscription this presenter
     * starts.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The last admin emitted by the repository, stored by the subscription that onCreate starts.
     */
    private Admin currentAdmin;

    public ProfileAdminPresenter() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    public void onCreate() {
        // Disposing the previous set ends the old admin subscription, so a repeated onCreate does
        // not leave two subscriptions updating the switch.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();

        compositeDisposable.add(
                adminRepository
                        .getCurrentAdminObservable()
                        .subscribe(currentAdmin -> {
                            this.currentAdmin = currentAdmin;
                            // The switch is checked only when the presence string equals
                            // Presence.ONLINE.toString(); any other value shows it unchecked.
                            boolean checked = currentAdmin.getPresence().equals(Presence.ONLINE.toString()) ? true : false;
                            getViewState().showStatus(checked);
                        })
        );
    }

    public void changeStatus(boolean checked) {
        // The set is recreated when it is null or disposed, so this method also works before
        // onCreate or after onDestroy.
        if (compositeDisposable == null || compositeDisposable.isDisposed() ) {
            compositeDisposable = new CompositeDisposable();
        }

        Observable<Boolean> observable = Observable.just(true);

        // Observable.just(true) is a one-shot trigger, and take(1) ends the chain after the first
        // result. That result is ignored and errors are only logged, so the view is not changed by
        // the outcome.
        Disposable disposable = UserPresenceUseCaseKt
                .setPresence(observable, checked ? Presence.ONLINE : Presence.OFFLINE)
                .take(1)
                .subscribe(presence -> {
                }, e -> Log.e("changeStatus", e.getMessage()));

        compositeDisposable.add(disposable);
    }

    public void changeNotify(final String alertKey, boolean checked){
        // The new value is shown first, before the server answers. It is reverted only if the
        // server returns false.
        showNotify(alertKey, checked);

        // Adds to the existing set without creating one, so compositeDisposable must not be null
        // when this runs.
        CompositeDisposable composite = compositeDisposable;
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // view calls below happen on the UI thread.
        Disposable disposable = AppNotifyUseCaseKt.setAppNotify(Observable.just(true), app.getAppId(), alertKey, checked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(status -> {
                    // true means the server accepted the change, and only then is the analytics
                    // event tracked.
                    if (status) {
                        Events.getInstance().track("Mobile настройки - изменил настройки уведомлений");
                    } else {
                        getViewState().showSnackBar(context.getString(R.string.error_server_description));
                        // Restores the switch to its previous value, e.g. checked=true becomes
                        // false again.
                        showNotify(alertKey, !checked);
                    }

                }, e -> {
                    // On a thrown error only the snackbar is shown; the switch keeps the new
                    // value.
                    getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
                    Log.d(TAG, e.toString());
                });

        composite.add(disposable);
    }

    public void showNotify(String alertType, boolean value){
        getViewState().showNotify(alertType, value);
    }

    public void setAdminNamesAndEmail(String firstName, String lastName,String email) {
        getViewState().setAdminNamesAndEmail(firstName, lastName, email);
    }

    public void setAdminStatus(String status) {
        getViewState().setAdminStatus(status);
    }

    public void setAdminAvatar(String avatar) {
        getViewState().setAdminAvatar(avatar);
    }

    /**
     * Builds one multi-line text of app and OS version, manufacturer, model, device and install
     * id. It uses that text as both the label and the content of a plain-text clip, then confirms
     * with a snackbar.
     */
    public void onTapVersionApp() {
        StringBuilder builder = new StringBuilder()
                .append("Version app: ").append("3.0.13").append("\n")
                .append("Version SDK: ").append("").append("\n")
                .append("Version OS: ").append(Build.VERSION.RELEASE).append("\n")
                .append("Manufacturer: ").append(Build.MANUFACTURER).append("\n")
                .append("Model: ").append(Build.MODEL).append("\n")
                .append("Device: ").append(Build.DEVICE).append("\n")
                .append("Device ID: ").append(Android.getInstallId(app));
        // The clipboard service comes from the SDK's context, not from the injected context.
        ClipboardManager clipboard = (ClipboardManager) CarrotInternal.getLibComponent().getContextSdk().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(builder.toString(), builder.toString());
        clipboard.setPrimaryClip(clip);

        String message = context.getString(R.string.coping_info_for_developers_message);
        getViewState().showSnackBar(message);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending requests, so no callback reaches the view after destruction.
        if (compositeDisposable != null ) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    public void changeNetworkState(Boolean isConnected) {
        // When connected the switches are enabled; when not, they are disabled.
        if (isConnected) {
            getViewState().enableSwitchers();
        } else {
            getViewState().disableSwitchers();
        }
    }

    public void onPressDeleteAccountButton() {
        String accountId = CarrotApp.getInstance().accountModel.getId();
        // With no account id, the method returns without showing any alert.
        if (accountId == null || accountId.isEmpty()) {
            return;
        }

        Observable<Boolean> observable = Observable.just(true);
        // Fetches the names of apps that block deletion. The number of names picks one of three
        // alerts.
        Disposable disposable = DeleteAccountUseCaseKt
                .getForbiddenApps(observable, accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(forbiddenApps -> {
                    // No blocking apps, so the plain delete confirmation is shown.
                    if (forbiddenApps.isEmpty()) {
                        getViewState().showDeleteAccountAlert();
                    } else if (forbiddenApps.size() == 1) {
                        // A single blocking app: its name is inserted into the formatted title.
                        String title = String.format(
                                context.getString(R.string.format_single_warning_has_paid_delete_account_title),
                                forbiddenApps.get(0)
                        );
                        String message = context.getString(R.string.single_warning_has_paid_delete_account_desc);
                        getViewState().showHasForbiddenAppsAlert(title, message);
                    } else {
                        // Joins the quoted names with ", ", putting the "and" string before the
                        // last name. For [A, B, C], i=0 adds ", " after A, i=1 equals size-2 and
                        // adds " and ", and i=2 adds nothing. This gives part one followed by qAq,
                        // qBq and qCq, then part two, where q stands for the quote strings.
                        StringBuilder builder = new StringBuilder();
                        builder.append(context.getString(R.string.multypart_warning_has_paid_delete_account_title_part_one));
                        builder.append(" ");
                        for (int i = 0; i < forbiddenApps.size(); i++) {
                            builder.append(context.getString(R.string.quote_open));
                            builder.append(forbiddenApps.get(i));
                            builder.append(context.getString(R.string.quote_close));
                            if (i < forbiddenApps.size() - 2) {
                                builder.append(", ");
                            } else if (i == forbiddenApps.size() - 2){
                                builder.append(" ");
                                builder.append(context.getString(R.string.multypart_warning_has_paid_delete_account_title_and));
                                builder.append(" ");
                            }
                        }

                        builder.append(" ");
                        builder.append(context.getString(R.string.multypart_warning_has_paid_delete_account_title_part_two));

                        String message = context.getString(R.string.multypart_warning_has_paid_delete_account_desc);
                        getViewState().showHasForbiddenAppsAlert(builder.toString(), message);
                    }
                }, e -> getViewState().showDeleteAccountError(e.getMessage()));
        // Like changeNotify, this requires onCreate to have created compositeDisposable.
        compositeDisposable.add(disposable);
    }

    public void onRunFlutterCurrentNs(FlutterEngine engine) {
        // The initial route must be set before executeDartEntrypoint, because the Dart side reads
        // it when it starts.
        engine.getNavigationChannel().setInitialRoute("/current_notifications_settings");
        List<String> flutterParams = FlutterUtilsKt.getParamsForExecuteDartEntryPoint();
        String appPath = FlutterInjector.instance().flutterLoader().findAppBundlePath();
        // Runs the Dart function currentNotificationsSettingsMain from the app bundle, passing the
        // parameters built by FlutterUtilsKt.
        engine.getDartExecutor().executeDartEntrypoint(
                new DartExecutor.DartEntrypoint(appPath, "currentNotificationsSettingsMain"),
                flutterParams
        );
    }

    /**
     * Uses the caller's context, not the injected one, to open the SDK chat, then tracks the
     * event.
     */
    public void openChat(Context context) {
        Carrot.openChat(context);
        Events.getInstance().track("Mobile настройки - написать в поддержку");
    }

    public void onChangeDebugMode(boolean isEnabled) {
        // Stores the flag through the use case, then tracks an event whose isEnabled parameter is
        // the string "true" or "false".
        DebugModeUseCaseKt.setDebugMode(context, isEnabled);
        HashMap<String, String> params = new HashMap<>();
        params.put("isEnabled", String.valueOf(isEnabled));
        Events.getInstance().track("Mobile настройки - отправить данные разработчику", app.getAppId(), params);
    }
}
