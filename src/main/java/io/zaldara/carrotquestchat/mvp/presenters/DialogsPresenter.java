/*
 * Drives the conversations screen. The list itself is drawn by Flutter code reached over a
 * MethodChannel, while this presenter loads apps and the current admin, keeps the filter map and
 * turns view actions into JSON "setData" messages on that channel. Selecting an app resets the app
 * id and filters, sends init data, clears cached dialogs and starts background loads of tags,
 * channels, knowledge base, integrations and notification-setting checks. Calls coming back from
 * Dart (open a conversation, scroll, analytics events) are routed to the view. The filters map is
 * shared by the panel rendering, the JSON builder and the filter sheets, and changes in the cached
 * dialog list trigger showContent, which picks the content, empty or subscription-error state and
 * may schedule the rate prompt.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.annotation.SuppressLint;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.arellomobile.mvp.InjectViewState;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.core.utils.WhatIsNewUtilKt;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.SavedMessagesDataUsecaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.integrations.LoadIntegrationUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.profile.app_settings.AppSettingsUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings.GetScheduleParamsUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings.NotificationsSettingsUseCase;
import io.zaldara.carrotquestchat.mvp.presenters.interfaces.IDialogsPresenter;
import io.zaldara.carrotquestchat.mvp.views.DialogsView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.ui.activities.FilterAdminsActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterChannelActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterTagsActivity;
import io.zaldara.carrotquestchat.utils.flutter.FlutterUtilsKt;
import io.zaldara.carrotquestchat.utils.views.IntegrationFlutterKt;
import io.zaldara.cqandroid_lib.models.UserProperty;
import io.zaldara_sdk.android.core.main.CarrotInternal;
import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

@InjectViewState
public class DialogsPresenter extends NetworkStatePresenter<DialogsView> implements IDialogsPresenter {

    /**
     * Guards against starting the rate prompt twice: set when showContent schedules it, and
     * cleared whenever showRate declines, its Rx chain fails or the view reports a cancel, so a
     * later dialog-list change can try again.
     */
    private boolean isShowRate = false;

    @Inject AppRepository appRepository;
    @Inject AdminRepository adminRepository;
    @Inject UserRepository userRepository;

    /**
     * Reset to an empty string on each app switch by setAppId.
     */
    private String cursor;
    /**
     * Filter key to value, with values held as strings such as "true" or a comma-separated tag
     * list; null until the first setAppId, and values must be non-null for
     * getFiltersDataJsonObject, which calls toString on each.
     */
    private HashMap<String, Object> filters;
    /**
     * Kept apart from compositeDisposable so onDestroy can dispose the rate-prompt chain on its
     * own.
     */
    private Disposable disposableRate;
    private JsonObject dataToFlutterObject;

    @Inject DialogRepository dialogRepository;
    /**
     * Collects the SDK user lookup, the app-list load and the notification-settings chains; once
     * onDestroy disposes it, anything added later is disposed at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The owner scopes the admin LiveData observer, so it stops delivering when that owner is
     * destroyed; the app list is loaded once per call.
     */
    @Override
    public void onCreateView(LifecycleOwner owner) {
        this.changeAdminSubscribe(owner);
        this.startLoadApps(owner);
        SavedMessagesDataUsecaseKt.clearData();
    }

    /**
     * For every non-null admin emitted, updates the view and then fetches the SDK user's
     * properties once. If the stored email differs from the account email, or the stored name from
     * the admin's name, the new values are pushed back as "$email" and "$name". Example: stored
     * name "Ann", admin name "Anna", equal emails gives one property, "$name" = "Anna". A null
     * stored email or name is left as is, and the outcome of the SDK call is ignored.
     */
    private void changeAdminSubscribe(LifecycleOwner owner) {
        adminRepository.loadCurrentAdmin().observe(owner, admin -> {
            if (admin != null) {
                getViewState().updateAdmin(admin);

                String user_id = CarrotInternal.getService().getSaveUserId();

                compositeDisposable.add(
                        carrotService.getUserProps(user_id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .take(1)
                                .subscribe(response -> {
                                    try {
                                        if (response != null && response.getMeta().getStatus() == 200) {
                                            // The response data is serialized with Gson and
                                            // reparsed as org.json so that
                                            // userRepository.parseUser can read it.
                                            String responseString = new Gson().toJson(response.getData());

                                            JSONObject data = new JSONObject(responseString);

                                            User user = userRepository.parseUser(data);

                                            ArrayList<UserProperty> userProperties = new ArrayList<>();

                                            if (user.getEmail() != null && !user.getEmail().equals(app.accountModel.getEmail())) {
                                                userProperties.add(
                                                    new UserProperty(
                                                        "$email",
                                                        app.accountModel.getEmail()
                                                    )
                                                );
                                            }

                                            if (user.getName() != null && !user.getName().equals(admin.getName())) {
                                                userProperties.add(
                                                    new UserProperty(
                                                        "$name",
                                                        admin.getName()
                                                    )
                                                );
                                            }

                                            // Nothing is sent when both stored values already
                                            // match.
                                            if (userProperties.size() > 0) {
                                                CarrotInternal.getService().setUserProperty(
                                                    userProperties,
                                                    new DisposableObserver<Boolean>() {
                                                        @Override
                                                        public void onNext(Boolean isValidRequest) {
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                        }

                                                        @Override
                                                        public void onComplete() {
                                                        }
                                                    }
                                                );
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }, error -> {
                                })
                );
            }
        });
    }

    /**
     * Takes only the first app-list emission. With at least one app it cancels any empty-apps
     * message still waiting from an earlier call and shows the list; with none it waits four
     * seconds and then shows either the other-service sign-in error or the plain empty error,
     * chosen by the SIGN_IN_WITH_OTHER_SERVICE preference.
     */
    private void startLoadApps(LifecycleOwner owner) {
        compositeDisposable.add(appRepository.getAllApps()
                .take(1)
                .subscribe(((apps) -> {
                    if (apps != null && apps.size() > 0) {

                        if (showEmptyAppsDisposable != null && !showEmptyAppsDisposable.isDisposed()) {
                            showEmptyAppsDisposable.dispose();
                        }

                        getViewState().updateAppList(apps);
                    } else {
                        // Observable.just reads the preference here, when the chain is built, on
                        // the calling thread; subscribeOn does not move that read to the io
                        // scheduler.
                        showEmptyAppsDisposable = Observable.just(SharedPreferences.getBoolean(context, "SIGN_IN_WITH_OTHER_SERVICE"))
                                .take(1)
                                .subscribeOn(Schedulers.io())
                                .delay(4, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(showErrorDialog -> {
                                    if (showErrorDialog) {
                                        getViewState().showErrorAppsForOtherService();
                                    } else {
                                        getViewState().showEmptyAppsError();
                                    }
                                });
                    }
                })));
    }

    /**
     * Pending delayed empty-apps message; held outside compositeDisposable and replaced on each
     * empty load.
     */
    private Disposable  showEmptyAppsDisposable;

    /**
     * Disposing compositeDisposable also stops the delayed notification-settings check and any
     * pending SDK user lookup.
     */
    @Override
    public void onDestroy() {
        if (disposableRate != null && !disposableRate.isDisposed()) {
            disposableRate.dispose();
        }
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

        super.onDestroy();
    }

    /**
     * Each filter sheet gets the current value as a string, or "" while no filters exist yet.
     */
    @Override
    public void onOpenFiltersChannel(int requestCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", getFilterChannel());
        getViewState().openFilterBottomSheet(FilterChannelActivity.class, requestCode, params);
    }

    /**
     * Both assignee keys are passed because the choice is read from the pair: include_not_assigned
     * "true" with assigned "0" means unassigned only, as updateFilterPanel interprets them.
     */
    @Override
    public void onOpenFiltersAdmin(int requestCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("include_not_assigned", getFilterNotAssigned());
        params.put("assigned", getAssignedAdminId());
        getViewState().openFilterBottomSheet(FilterAdminsActivity.class, requestCode, params);
    }

    @Override
    public void onOpenFiltersTags(int requestCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tags", getFilterTags());
        getViewState().openFilterBottomSheet(FilterTagsActivity.class, requestCode, params);
    }

    /**
     * onAppSelected runs before the removed apps are deleted, so its removed-apps check still sees
     * the full list; the chosen id came from getActualApps, which excludes removed ones, so that
     * check passes. The menu is rebuilt only after deletion, so it lists no removed app.
     */
    public void onAppSelectedFromAccessForbiddenDialog(String appId, LifecycleOwner owner) {
        onAppSelected(appId, owner);
        HashMap<String, String> deletedApps = appRepository.getAppsFromWhichYouWereRemoved();
        if (deletedApps != null) {
            for (String appIdToDelete : deletedApps.keySet()) {
                appRepository.deleteAppById(appIdToDelete);
            }
        }
        getViewState().fillAppsMenu(appRepository.getAllSavedApps());
        getViewState().selectApp(appRepository.getApp(appId));
    }

    private void setChannel(MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
    }

    /**
     * Bridge to the Flutter conversation list; null until initFlutterChannel runs, and every
     * "setData" message to Dart goes through it.
     */
    private MethodChannel methodChannel;

    /**
     * The channel is created lazily from the shared engine. Without it nothing is changed.
     * Otherwise the app id, token and default filters are sent in that order, and cached dialogs
     * are deleted before the app data reloads. An app the operator was removed from is not opened:
     * the access-forbidden dialog offers the others instead.
     */
    @Override
    public void onAppSelected(String appID, LifecycleOwner owner) {
        // A removed app stops here before any state changes; the dialog gets the remaining apps
        // and the string stored for this id.
        HashMap<String, String> removedApps = appRepository.getAppsFromWhichYouWereRemoved();
        if (removedApps != null && removedApps.containsKey(appID)) {
            getViewState().showAccessForbiddenDialog(getActualApps(), removedApps.get(appID));
            return;
        }

        if (methodChannel == null) {
            FlutterEngine flutterEngine = CarrotApp.getInstance().getFlutterEngine();
            initFlutterChannel(flutterEngine);
        }

        if (methodChannel == null) {
            Log.e("DialogsPresenter.onAppSelected", "methodChannel is NULL");
            return;
        }

        // setAppId empties filters, so the check below replaces them with getEmptyFilters on every
        // call that gets this far.
        this.setAppId(appID);

        // Tracked after setAppId, so the event carries the newly selected app id.
        Events.getInstance().track("Mobile диалоги - переход", app.getAppId());


        JsonObject initConversationListDataJsonObject = getInitConversationListDataJsonObject(appID);
        methodChannel.invokeMethod("setData", initConversationListDataJsonObject.toString());

        if (filters == null || filters.isEmpty()) {
            filters = getEmptyFilters();
        }

        getViewState().showContent();
        // Each change of the app's cached conversations rechecks the subscription notice, what's new and the rate prompt.
        dialogRepository.getLoadDialogsObservable(appID).observe(owner, dialogs -> showContent());

        // Also redraws the filter panel from the defaults.
        clearFilterWithoutUpdate();

        // These loads and the integration calls below are started without waiting on one another;
        // checkNotificationsSettings only acts five seconds later.
        appRepository.loadAppUserTags(appID);
        appRepository.loadKnowledgeBase(appID);
        appRepository.loadChannels(appID);
        loadIntegrations();
        loadFullAppIntegrations();
        checkNotificationsSettings();
    }

    /**
     * Builds {"type":"conversations","data":[{"appId":…,"token":…,"flavor":…}]}; the token is read
     * from the account at call time and flavor is a fixed string.
     */
    @NonNull
    private JsonObject getInitConversationListDataJsonObject(String appID) {
        String token = CarrotApp.getInstance().accountModel.getToken();
        JsonObject initConversationListDataJsonObject = new JsonObject();
        initConversationListDataJsonObject.addProperty("type", "conversations");
        JsonArray objectArray = new JsonArray();
        JsonObject objectData = new JsonObject();
        objectData.addProperty("appId", appID);
        objectData.addProperty("token", token);
        objectData.addProperty("flavor", "dashly");
        objectArray.add(objectData);
        initConversationListDataJsonObject.add("data", objectArray);
        return initConversationListDataJsonObject;
    }

    /**
     * Same envelope as the init message with one searchConversationsByText field;
     * onCollapseSearchField sends "" through it to drop the search.
     */
    private JsonObject getSearchDataJsonObject(String searchText) {
        JsonObject initConversationListDataJsonObject = new JsonObject();
        initConversationListDataJsonObject.addProperty("type", "conversations");
        JsonArray objectArray = new JsonArray();
        JsonObject objectData = new JsonObject();
        objectData.addProperty("searchConversationsByText", searchText);
        objectArray.add(objectData);
        initConversationListDataJsonObject.add("data", objectArray);
        return initConversationListDataJsonObject;
    }

    /**
     * Each filter becomes its own one-key object, so the default map yields an array of six
     * objects such as {"closed":"false"}; array order follows HashMap iteration, not insertion.
     * Requires filters to be non-null.
     */
    private JsonObject getFiltersDataJsonObject() {
        JsonObject initConversationListDataJsonObject = new JsonObject();
        initConversationListDataJsonObject.addProperty("type", "conversations");
        JsonArray objectArray = new JsonArray();
        JsonObject objectData = new JsonObject();
        JsonArray filtersArray = new JsonArray();
        for (Map.Entry<String, Object> entry : filters.entrySet()) {
            JsonObject filterItem = new JsonObject();
            filterItem.addProperty(entry.getKey(), entry.getValue().toString());
            filtersArray.add(filterItem);
        }
        objectData.add("filters", filtersArray);
        objectArray.add(objectData);
        initConversationListDataJsonObject.add("data", objectArray);
        return initConversationListDataJsonObject;
    }

    /**
     * The returned Disposable is not kept, so this request is not tied to compositeDisposable.
     */
    @SuppressLint("CheckResult")
    private void loadIntegrations() {
        LoadIntegrationUseCaseKt.loadIntegrations(Observable.just(true), CarrotApp.getInstance().accountModel.getId()).subscribe();
    }

    /**
     * Same pattern as loadIntegrations, keyed by the selected app id rather than the account id.
     */
    @SuppressLint("CheckResult")
    private void loadFullAppIntegrations() {
        LoadIntegrationUseCaseKt.loadFullAppIntegrations(Observable.just(true), app.getAppId()).subscribe();
    }

    /**
     * After five seconds, shows the first notification-settings dialog, or, when that is not
     * needed and the app's change-schedule flag is set, the change-schedule dialog. Both load app
     * settings first and pass the two strings from getWorkDaysStr.
     */
    private void checkNotificationsSettings() {
        compositeDisposable.add(Observable.just(true)
                .delay(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    boolean needShowFirstDialogForNotificationsSettings = NotificationsSettingsUseCase.Companion.isNeedShowFirstDialogForNotificationsSettings(context);
                    if (needShowFirstDialogForNotificationsSettings) {
                        compositeDisposable.add(AppSettingsUseCaseKt.getAppSettings()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(e -> getViewState().showFirstNotificationsSettingsDialog("", ""))
                                .subscribe(settingsEntity -> {
                                    Pair<String, String> scheduleParams = GetScheduleParamsUseCaseKt.getWorkDaysStr(settingsEntity, context);
                                    getViewState().showFirstNotificationsSettingsDialog(scheduleParams.getFirst(), scheduleParams.getSecond());
                                }, e -> {})
                        );
                    } else {
                        boolean isFlagAboutNeedShowChangeScheduleDialog = AppSettingsUseCaseKt.isFlagAboutNeedShowChangeScheduleDialog(app.getAppId());
                        if (isFlagAboutNeedShowChangeScheduleDialog) {
                            compositeDisposable.add(AppSettingsUseCaseKt.getAppSettings()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(settingsEntity -> {
                                        // The flag is cleared only once settings arrive, so a
                                        // failed load leaves it set for the next app selection.
                                        AppSettingsUseCaseKt.saveFlagAboutNeedShowChangeScheduleDialog(app.getAppId(), false);
                                        Pair<String, String> scheduleParams = GetScheduleParamsUseCaseKt.getWorkDaysStr(settingsEntity, context);
                                        getViewState().showChangeScheduleDialog(scheduleParams.getFirst(), scheduleParams.getSecond());
                                    }, e -> {})
                            );
                        }
                    }
                }));
    }

    @Override
    public void onOpenDialog() {
    }

    @Override
    public void onStartSupportDialogs() {
    }

    @Override
    public void onPauseView() {
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void injectDependency() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    /**
     * Starts in the loading state; showContent later replaces it.
     */
    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
    }

    /**
     * Maps id to name for saved apps not in the removed list. getAppsFromWhichYouWereRemoved must
     * return non-null here, which onAppSelected has checked before calling.
     */
    private HashMap<String, String> getActualApps() {
        HashMap<String, String> actualApps = new HashMap<>();
        HashMap<String, String> deletedApps = appRepository.getAppsFromWhichYouWereRemoved();
        List<App> savedApps = appRepository.getAllSavedApps();
        for (App savedApp : savedApps) {
            if (deletedApps.get(savedApp.getApp().id) == null) {
                actualApps.put(savedApp.getApp().id, savedApp.getApp().name);
            }
        }
        return actualApps;
    }

    /**
     * Records the query in the search history, then sends it to the Flutter list, creating the
     * channel from the shared engine if needed.
     */
    @Override
    public void onSearchDialogs(String queryText) {
        if (!TextUtils.isEmpty(queryText)) {
        }

        // The authority and mode must match those of the SearchRecentSuggestionsProvider set up
        // for this authority, or saved queries will not come back as suggestions.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                "io.zaldara.carrotquestchat", 1);

        suggestions.saveRecentQuery(queryText, null);

        if (methodChannel == null) {
            FlutterEngine flutterEngine = CarrotApp.getInstance().getFlutterEngine();
            initFlutterChannel(flutterEngine);
        }

        if (methodChannel == null) {
            Log.e("DialogsPresenter.onSearchDialogs", "methodChannel is NULL");
            return;
        }

        JsonObject searchDataJsonObject = getSearchDataJsonObject(queryText);
        methodChannel.invokeMethod("setData", searchDataJsonObject.toString());
    }

    /**
     * Sends an empty search text, so the Flutter list is given no search filter.
     */
    @Override
    public void onCollapseSearchField(boolean isActivityFinishing) {
        if (methodChannel == null) {
            FlutterEngine flutterEngine = CarrotApp.getInstance().getFlutterEngine();
            initFlutterChannel(flutterEngine);
        }

        if (methodChannel == null) {
            Log.e("DialogsPresenter.onSearchDialogs", "methodChannel is NULL");
            return;
        }

        JsonObject searchDataJsonObject = getSearchDataJsonObject("");
        methodChannel.invokeMethod("setData", searchDataJsonObject.toString());
    }

    /**
     * Besides storing the id on the shared app object, resets the cursor and replaces filters with
     * an empty map, which onAppSelected then fills with defaults.
     */
    private void setAppId(String appId) {
        app.setAppId(appId);

        this.cursor = "";
        this.filters = new HashMap<>();
    }

    /**
     * Callback pair for isActiveApp; exactly one of the two is called per check.
     */
    private interface ActiveApp {
        void active();

        void inactive();
    }

    /**
     * Looks the app up on the disk executor because it reads storage, then posts the answer to the
     * main thread, where the callbacks touch the view. App id "0" counts as active without a
     * lookup.
     */
    private void isActiveApp(final String app_id, final ActiveApp activeApp) {
        app.getAppExecutors().diskIO().execute(() -> {
            if ("0".equals(app_id) || appRepository.getApp(app_id).getApp().isActive) {
                app.getAppExecutors().mainThread().execute(activeApp::active);
            } else {
                app.getAppExecutors().mainThread().execute(activeApp::inactive);
            }
        });
    }

    /**
     * The initial route is set before executeDartEntrypoint so the Dart side starts on the
     * conversations list; the channel is then built on the same engine, replacing any earlier one.
     */
    public void onRunFlutter() {
        FlutterEngine flutterEngine = CarrotApp.getInstance().getFlutterEngine();

        flutterEngine.getNavigationChannel().setInitialRoute("/conversations_list");
        List<String> initialParams = FlutterUtilsKt.getParamsForExecuteDartEntryPoint();
        flutterEngine.getDartExecutor().executeDartEntrypoint(
                new DartExecutor.DartEntrypoint(
                        FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                        "conversationsListMain"
                ),
                initialParams);

        initFlutterChannel(flutterEngine);
    }

    /**
     * Handles calls from Dart: goToConversation opens the conversation whose id is the first list
     * argument, scrollUp and scrollDown show and hide the SDK button, and sendEvent forwards an
     * analytics event. goToConversation with no arguments falls through to notImplemented, as does
     * any other method name.
     */
    private void initFlutterChannel(FlutterEngine flutterEngine) {
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), IntegrationFlutterKt.getCHANNEL());
        methodChannel.setMethodCallHandler((call, result) -> {
            Log.d("MethodCallHandler", call.method);
            if (call.method.equals("goToConversation") && call.arguments() != null && (((ArrayList)call.arguments()).size() > 0)) {
                String conversationId = (String) ((ArrayList)call.arguments()).get(0);
                getViewState().goToConversation(conversationId);
            } else if (call.method.equals("scrollUp")) {
                getViewState().showSdkButton();
            } else if (call.method.equals("scrollDown")) {
                getViewState().hideSdkButton();
            } else if (call.method.equals("sendEvent")) {
                // sendEvent needs a non-empty list whose first element is a JSON string such as
                // {"event":"x","data":{"n":1}}; that example is tracked as event "x" with data
                // {"n":"1"}, since each data value is turned into a string.
                if (call.arguments instanceof ArrayList == false || ((ArrayList) call.arguments).isEmpty()) {
                    result.notImplemented();
                    return;
                }
                ArrayList<Object> arguments = (ArrayList<Object>) call.arguments;

                try {
                    JSONObject event = new JSONObject(arguments.get(0).toString());
                    String eventName = event.getString("event");
                    JSONObject data = event.getJSONObject("data");
                    HashMap<String, String> tempDataMap = new HashMap<>();
                    Iterator<String> keys = data.keys();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        String value = data.get(key).toString();
                        tempDataMap.put(key, value);
                    }

                    Events.getInstance().track(eventName, app.getAppId(), tempDataMap);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    /**
     * Does nothing while the repository reports a dialog load in progress. For an active app with
     * cached dialogs it shows content, possibly the what's-new screen, and schedules the rate
     * prompt while isShowRate is false; with no dialogs it shows the empty state, and an inactive
     * app gets the subscription error.
     */
    private void showContent() {
        if (!dialogRepository.isLoadingDialog) {
            isActiveApp(app.getAppId(), new ActiveApp() {

                @Override
                public void active() {
                    if (dialogRepository.hasDialogs(String.valueOf(app.getAppId()))) {

                        getViewState().showContent();
                        if (WhatIsNewUtilKt.needShowWhatIsNew(context)) {
                            getViewState().showWhatIsNew();
                        }

                        if (!isShowRate) {
                            isShowRate = true;
                            // showRate runs at subscription inside create and never emits, so the
                            // success log does not fire; an exception it throws is routed to the
                            // error handler, which clears isShowRate.
                            Observable<Object> observableRate = Observable.create(emitter ->
                                    showRate(dialogRepository.getCountDialogs(app.getAppId()), dialogRepository.getUnreadDialogs().size()));
                            // showRate builds the prompt's dialog, which needs the main thread.
                            disposableRate = observableRate.subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .take(1)
                                    .subscribe(o -> {
                                        Log.i("showRate", " Start");
                                    }, o -> {
                                        isShowRate = false;
                                        Log.e("showRate", o.toString());
                                    });
                        }
                    } else {
                        // True when filters equal the defaults, letting the view tell an empty
                        // list from one emptied by filters. Example: closed "true" with nothing
                        // else changed makes this false.
                        getViewState().showEmptyList(filters != null && filters.equals(getEmptyFilters()));
                    }
                }

                @Override
                public void inactive() {
                    getViewState().showSubscriptionError();
                }
            });
        }
    }

    /**
     * Receives the view's answer from the rate prompt: a cancel sets isShowRate false, any other
     * answer keeps it true. Because show_rate was saved before the prompt, later showRate calls
     * decline either way.
     */
    private Observer<Boolean> isCanceledShowRate = new Observer<Boolean>() {
        @Override
        public void onNext(Boolean isCanceled) {
            isShowRate = !isCanceled;
        }

        @Override
        public void onError(Throwable e) {/* nothing */}

        @Override
        public void onSubscribe(Disposable d) {/* nothing */}

        @Override
        public void onComplete() {/* nothing */}
    };

    /**
     * Shows the prompt only when all of these hold: show_rate not yet saved, the current time past
     * show_rate_timestamp, more than three dialogs, a non-empty billing status, an active app, no
     * unread dialogs and rate_is_done unset. Any other outcome clears isShowRate.
     */
    private void showRate(int countDialogs, int countUnreadDialogs) {
        // 259200000 ms is 72 hours: the first call at time T stores T + 259200000 as
        // show_rate_timestamp, so the prompt stays blocked until 72 hours after that call.
        int delay = Integer.parseInt("259200000");

        long showRateTimestamp = SharedPreferences.getLong(context, "show_rate_timestamp");
        if (showRateTimestamp <= 0) {
            SharedPreferences.saveLong(context, "show_rate_timestamp", new Date().getTime() + delay);
        }

        if (!SharedPreferences.getBoolean(context, "show_rate") &&
            new Date().getTime() >= SharedPreferences.getLong(context, "show_rate_timestamp")
        ) {
            boolean isActive = false;
            try {
                // If the app lookup throws, isActive stays false and the prompt is skipped.
                isActive = app.getApp().getApp().isActive;
            } catch (Exception ignored) {}

            String billingStatus = app.getBillingStatus();

            // countDialogs > 3 means at least four dialogs; three are not enough.
            if (countDialogs > 3 && !billingStatus.isEmpty() && isActive) {
                boolean rateIsDone = SharedPreferences.getBoolean(context, "rate_is_done");
                if (countUnreadDialogs == 0 && !rateIsDone) {
                    // Saved before showing, so later calls fail the show_rate check even if this
                    // prompt is canceled.
                    SharedPreferences.saveBoolean(context, "show_rate", true);
                    getViewState().showRate(isCanceledShowRate);
                } else {
                    isShowRate = false;
                }
            } else {
                isShowRate = false;
            }
        } else {
            isShowRate = false;
        }
    }

    /**
     * Defaults: open dialogs, no assignee, tag or channel restriction, unassigned included, not
     * delayed. All values are strings, so equals against the live map in showContent compares them
     * as text.
     */
    private HashMap<String, Object> getEmptyFilters() {
        HashMap<String, Object> filters = new HashMap<>();
        filters.put("closed", "false");
        filters.put("assigned", "");
        filters.put("include_not_assigned", "true");
        filters.put("tags", "");
        filters.put("channel", "");
        filters.put("delayed", "false");
        return filters;
    }

    /**
     * Expects methodChannel to exist already, as it is used without a null check.
     */
    @Override
    public void onClearFilters() {
        clearFilterWithoutUpdate();
        this.filters = getEmptyFilters();
        JsonObject filtersDataJsonObject = getFiltersDataJsonObject();
        methodChannel.invokeMethod("setData", filtersDataJsonObject.toString());
    }

    /**
     * Resets filters to the defaults, pushes them to Dart, deletes the app's cached dialogs and
     * redraws the filter panel; like onClearFilters it expects methodChannel to be set.
     */
    private void clearFilterWithoutUpdate() {
        this.filters = getEmptyFilters();
        JsonObject filtersDataJsonObject = getFiltersDataJsonObject();
        methodChannel.invokeMethod("setData", filtersDataJsonObject.toString());
        dialogRepository.deleteDialogs(app.getAppId());
        updateFilterPanel();
    }

    /**
     * Returns early while filters is null, that is, before any app has been selected.
     */
    @Override
    public void onAddFilters(HashMap<String, Object> filters) {
        if (this.filters == null) {
            return;
        }
        // After the clear, the first entry finds the map empty and copies the whole argument in;
        // later entries then find their key with an equal value, so the map ends as a copy of the
        // argument. An empty argument leaves filters empty.
        this.filters.clear();

        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            if (this.filters.size() > 0) {
                if (this.filters.containsKey(filter.getKey())) {
                    for (Map.Entry<String, Object> currentFilter : this.filters.entrySet()) {
                        if (filter.getKey().equals(currentFilter.getKey()) && !filter.getValue().toString().equals(currentFilter.getValue().toString())) {
                            this.filters.put(filter.getKey(), filter.getValue());
                        }
                    }
                } else {
                    this.filters.put(filter.getKey(), filter.getValue());
                }
            } else {
                this.filters.putAll(filters);
            }
        }

        // The panel is redrawn first, then the app's cached dialogs are deleted before the new
        // filters go to Dart; with no channel the cache is still cleared.
        updateFilterPanel();
        dialogRepository.deleteDialogs(app.getAppId());

        if (methodChannel != null) {
            JsonObject filtersDataJsonObject = getFiltersDataJsonObject();
            methodChannel.invokeMethod("setData", filtersDataJsonObject.toString());
        }
    }

    /**
     * Redraws one button for each filter key that is present, then the filter count; absent keys
     * leave their button unchanged.
     */
    private void updateFilterPanel() {
        if (this.filters == null) {
            return;
        }
        Object channelId = filters.get("channel");
        if (channelId != null) {
            // An id that matches no stored channel, including "", shows the all-channels label
            // without an icon.
            Channel channel = appRepository.getChannel(app.getAppId(), channelId.toString());
            if (channel != null) {
                getViewState().showChannelButton(channel.getName(), GraphicUtils.getChannelIcon(context, channel));
            } else {
                getViewState().showChannelButton(context.getString(R.string.filter_all_channels), null);
            }
        }

        Object delayed = filters.get("delayed");
        Object filterClosed = filters.get("closed");
        // delayed "true" takes priority over closed; otherwise closed "true" and "false" pick
        // closed or open, and any other value such as "" means all dialogs.
        if (delayed != null && !TextUtils.isEmpty(delayed.toString()) && TextUtils.equals(delayed.toString(), "true")) {
            getViewState().showStatusButton(context.getString(R.string.filter_delayed_dialogs));
        } else if (filterClosed != null) {
            switch (filterClosed.toString()) {
                case "true":
                    getViewState().showStatusButton(context.getString(R.string.filter_closed_dialogs));
                    break;
                case "false":
                    getViewState().showStatusButton(context.getString(R.string.filter_opened_dialogs));
                    break;
                default:
                    getViewState().showStatusButton(context.getString(R.string.filter_all_dialogs));
                    break;
            }
        }

        Object tags = filters.get("tags");
        if (tags != null) {
            if (!TextUtils.isEmpty(tags.toString())) {
                // Counts comma-separated tag ids: "a,b,c" gives "3", and ten or more show the
                // nine-plus label.
                int countTags = tags.toString().split(",").length;
                getViewState().showTagsButton(countTags > 9 ? context.getString(R.string.filter_tags_nine_plus_count) : String.valueOf(countTags));
            } else {
                getViewState().showTagsButton(context.getString(R.string.filter_tags_default_count));
            }
        }


        Object includeNotAssigned = filters.get("include_not_assigned");
        Object assigned = filters.get("assigned");

        // With unassigned included, assigned "" means every admin, "0" means unassigned only, and
        // an admin id means that admin's dialogs plus unassigned ones. Without it, the id is shown
        // as my dialogs when it is the current admin, else by that admin's name. Both keys must be
        // present, and a non-empty id must be known to adminRepository.getBy.
        if (assigned != null && includeNotAssigned != null) {
            if ("true".equals(includeNotAssigned.toString())) {
                if (assigned.toString().isEmpty()) {
                    getViewState().showAssignedButton(
                            context.getString(R.string.filter_admin),
                            VectorDrawableCompat.create(context.getResources(), R.drawable.ic_all_admins_white, null)
                    );
                } else if ("0".equals(assigned.toString())) {
                    getViewState().showAssignedButton(
                            context.getString(R.string.filter_not_assigned_dialogs),
                            VectorDrawableCompat.create(context.getResources(), R.drawable.ic_unsorted, null)
                    );
                } else {
                    getViewState().showAssignedButton(
                            context.getString(R.string.filter_my_and_not_assigned_dialogs),
                            adminRepository.getBy(assigned.toString()).getAvatar(),
                            VectorDrawableCompat.create(context.getResources(), R.drawable.ic_unsorted, null)
                    );
                }
            } else {
                if (assigned.toString().equals(adminRepository.getCurrentAdmin().getId())) {
                    getViewState().showAssignedButton(
                            context.getString(R.string.filter_my_dialogs),
                            adminRepository.getBy(assigned.toString()).getAvatar()
                    );
                } else {
                    getViewState().showAssignedButton(
                            adminRepository.getBy(assigned.toString()).getName(),
                            adminRepository.getBy(assigned.toString()).getAvatar()
                    );
                }
            }
        }
        getViewState().showCountFilters(getSelectedFiltersCount());
    }

    private String getAssignedAdminId() {
        if (filters == null) return "";
        Object admin = filters.get("assigned");
        return admin != null ? admin.toString() : "";
    }

    private String getFilterNotAssigned() {
        if (filters == null) return "";
        Object nonAssigned = filters.get("include_not_assigned");
        return nonAssigned != null ? nonAssigned.toString() : "";
    }

    private String getFilterTags() {
        if (filters == null) return "";
        Object tags = filters.get("tags");
        return tags != null ? tags.toString() : "";
    }

    /**
     * Counts channel, tags and assignee when non-empty, plus closed when it is "" or "true";
     * delayed and include_not_assigned are not counted. Example: the defaults give 0, and channel
     * "5" with closed "true" gives 2.
     */
    private int getSelectedFiltersCount() {
        if (filters == null) return 0;

        int count = 0;
        if (!getFilterChannel().isEmpty()) {
            count++;
        }
        if (!getFilterTags().isEmpty()) {
            count++;
        }
        if (!getAssignedAdminId().isEmpty()) {
            count++;
        }
        Object status = filters.get("closed");
        String closed = status != null ? status.toString() : null;
        if (closed != null && (closed.isEmpty() || closed.equals("true"))) {
            count++;
        }
        return count;
    }

    private String getFilterChannel() {
        if (filters == null) return "";
        Object channel = filters.get("channel");
        return channel != null ? channel.toString() : "";
    }

    /**
     * Resends the current filters to Dart without clearing the cached dialogs or redrawing the
     * panel.
     */
    @Override
    public void onSelectFilters() {
        if (methodChannel != null) {
            JsonObject filtersDataJsonObject = getFiltersDataJsonObject();
            methodChannel.invokeMethod("setData", filtersDataJsonObject.toString());
        }
    }

    /**
     * The tracked event carries the selected app id.
     */
    @Override
    public void onShowFilters() {
        getViewState().showFiltersPanel();
        Events.getInstance().track("Mobile диалоги - открыл фильтры списка диалогов", app.getAppId());
    }

    @Override
    public void onHideFilters() {
        getViewState().hideFiltersPanel();
    }
}
