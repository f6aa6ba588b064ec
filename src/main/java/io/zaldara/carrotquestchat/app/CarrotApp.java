/*
 * Application singleton that wires the app together at process start. It builds the dependency
 * graph, injects its repositories, restores the saved account, starts a Flutter engine with a
 * method channel and starts analytics. It tracks the selected app id and keeps one realtime socket
 * per app id in a map of weak references. Those sockets are closed when the process goes to the
 * background, and reopened or recreated when connectivity returns while in the foreground.
 * setAppId switches the active app, loads its data and pushes the resulting App to subscribers of
 * subscribeSetAppEvent, while background timestamps in shared preferences decide when a full
 * reload is broadcast.
 */
package io.zaldara.carrotquestchat.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;
import io.zaldara.carrotquestchat.HttpData;
import io.zaldara.carrotquestchat.core.utils.Connectivity;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.core.utils.VerificationVersionUtils;
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast;
import io.zaldara.carrotquestchat.core.utils.broadcast.IBroadcastAction;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.Message;
import io.zaldara.carrotquestchat.di.DaggerAppComponent;
import io.zaldara.carrotquestchat.di.IAppComponents;
import io.zaldara.carrotquestchat.di.modules.ContextModule;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule;
import io.zaldara.carrotquestchat.di.modules.RepositoryModule;
import io.zaldara.carrotquestchat.di.modules.RetrofitModule;
import io.zaldara.carrotquestchat.domain.use_cases.messages.DeleteMessageUseCaseKt;
import io.zaldara.carrotquestchat.http.Wss;
import io.zaldara.carrotquestchat.http.models.extended_info.ExtendedInfoResponse;
import io.zaldara.carrotquestchat.models.AccountModel;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.utils.views.IntegrationFlutterKt;
import io.zaldara_sdk.android.Carrot;
import io.zaldara_sdk.android.models.UserProperty;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarrotApp extends MultiDexApplication implements IAppConfig {

    private static final String TAG = "CarrotApp";

    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    private static CarrotApp instance;
    protected IAppComponents appComponent;
    /**
     * "0" means no app selected yet; getActiveAppId treats "0" in extraAppId as no extra app and
     * falls back to appId.
     */
    private String appId = "0";
    private String extraAppId = "0";
    protected AppExecutors appExecutors;
    private boolean isNeedUpdateApp = false;
    private boolean hasKnowledgeBase = false;
    private boolean isBlockEmails = false;
    private App app;
    /**
     * Replays the last App emitted by setAppId to each new subscriber, so a screen that subscribes
     * after the load still receives it.
     */
    private BehaviorSubject<App> appBehaviorSubject;
    /**
     * Holds the latest subscription made by subscribeSetAppEvent so it can be disposed when a new
     * one replaces it.
     */
    private Disposable setAppEventDisposable;
    private ArrayList<String> addons;

    private BroadcastReceiver wssConnectivityReceiver;
    /**
     * Keyed by app id; values are weak, so a socket held nowhere else can be collected, and every
     * reader checks get() for null before use. Entries survive going to background so the
     * foreground receiver can reopen them.
     */
    private HashMap<String, WeakReference<Wss>> wssConnections;
    @Inject
    AdminRepository adminRepository;
    @Inject
    CarrotService carrotService;
    public static CarrotApp getInstance() {
        return instance;
    }

    @Override
    public String getApiUrl() {
        return "https://api.chat-service.example/v1/";
    }

    @Override
    public String getRtsUrl() {
        return "wss://realtime.chatservice.example/";
    }

    @Override
    public String getFilesUrl() {
        return "https://api.chatdesk.example/v1/";
    }
    @Inject
    AppRepository appRepository;
    public AccountModel accountModel;
    /**
     * Null until the first ON_START event, then FOREGROUND or BACKGROUND.
     */
    private CarrotAppState state;
    static {
        // AppCompat switch that lets vector drawables referenced from resources load on older
        // platform versions; set statically so it is in place before any activity inflates views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private FlutterEngine flutterEngine;
    private MethodChannel methodChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before initAppComponents because RepositoryModule takes it as a constructor
        // argument.
        appExecutors = new AppExecutors();
        initAppComponents();
        // The channel must exist before the lifecycle observer below fires, since both of its
        // handlers call methodChannel.
        initFlutterChannel(getFlutterEngine());
        initAppMetrica();
        // Fills adminRepository, carrotService and appRepository; must precede initAccount, whose
        // sendPushToken uses carrotService.
        appComponent.inject(this);
        appBehaviorSubject = BehaviorSubject.create();
        // Clearing tag and time on every process start gives the same reset that a total reload
        // performs on foreground.
        SharedPreferences.saveString(this, "tag", "");
        SharedPreferences.saveString(this, "time", "");
        Connectivity.init(instance);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onEnterForeground() {
                state = CarrotAppState.FOREGROUND;
                sendBroadcast(Broadcast.get("io.zaldara.action.ON_FOREGROUNG"));
                methodChannel.invokeMethod("changeAppState", "foreground");

                // Empty when no background time is pending; the value is cleared at the end of
                // this handler and by setAppId.
                String s = SharedPreferences.getString(instance, "background");
                if (!s.isEmpty()) {
                    long time = Long.parseLong(s);
                    // Reloads only after at least 150000 ms in background: stored 1000000 and now
                    // 1200000 gives 200000, so tag and time are reset and TOTAL_RELOAD is
                    // broadcast; now 1100000 gives 100000 and nothing reloads.
                    if (System.currentTimeMillis() - time >= 150000L) {
                        Log.i(TAG, "Reload models.");
                        SharedPreferences.saveString(instance, "tag", "");
                        SharedPreferences.saveString(instance, "time", "");
                        sendBroadcast(Broadcast.get("io.zaldara.action.TOTAL_RELOAD"));
                    }
                }
                //subscribe on receiver for reconnect if no internet avaliable
                wssConnectivityReceiver = Broadcast.register(instance, new IBroadcastAction() {
                    @Override
                    public void run(Intent intent) {
                        if (Connectivity.getInstance().isConnected()) {
                            // A collected socket is replaced through startExtraWss; that put
                            // targets an existing key, which only replaces the value and does not
                            // change the map's structure during this loop.
                            for (Map.Entry<String, WeakReference<Wss>> item : wssConnections.entrySet()) {
                                if (item.getValue().get() != null) {
                                    item.getValue().get().connect();
                                    Log.i(TAG, "Reconnect wss from receiver");
                                } else {
                                    startExtraWss(item.getKey());
                                }
                            }
                            // Once the network is back, stored deleted-message records are
                            // processed as well.
                            checkDeletedMessages();
                        }
                    }

                    @Override
                    public String getName() {
                        return ConnectivityManager.CONNECTIVITY_ACTION;
                    }
                });
                SharedPreferences.saveString(instance, "background", "");
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onEnterBackground() {
                state = CarrotAppState.BACKGROUND;
                // Sockets are closed but their entries kept, so the connectivity receiver can
                // reconnect them after the next start.
                for (Map.Entry<String, WeakReference<Wss>> item : wssConnections.entrySet()) {
                    if (item.getValue().get() != null) {
                        item.getValue().get().close();
                    }
                }
                methodChannel.invokeMethod("changeAppState", "background");
                Broadcast.unregister(instance, wssConnectivityReceiver);
                // Background start time in milliseconds, compared with the clock on the next
                // ON_START.
                SharedPreferences.saveString(instance, "background", System.currentTimeMillis() + "");
                VerificationVersionUtils.disposeObserver();
            }
        });
        // The observer's callbacks read this map; they run on process lifecycle events, which come
        // after onCreate returns.
        wssConnections = new HashMap<>();

        initAccount();
        // accountModel is only set by initAccount when all saved credentials are present.
        if (accountModel != null) {
            FirebaseCrashlytics.getInstance().setUserId(accountModel.getId());
        }
        // Errors RxJava cannot deliver to a subscriber are logged here instead of being rethrown
        // on the thread.
        RxJavaPlugins.setErrorHandler(throwable -> Log.e("APP", throwable.toString()));
    }

    public IAppComponents getAppComponent() {
        return appComponent;
    }

    protected void initAppComponents() {
        // Built from the Application context and appExecutors; appExecutors must already be
        // non-null.
        appComponent =
                DaggerAppComponent.builder()
                        .contextModule(new ContextModule(this))
                        .retrofitModule(new RetrofitModule(this))
                        .databaseModule(new DatabaseModule(this))
                        .repositoryModule(new RepositoryModule(appExecutors))
                        .build();
    }

    /**
     * Restores the saved account and sets up the Carrot SDK, authorizing the user in it.
     */
    public void initAccount() {
        String auth_token = SharedPreferences.getString(getApplicationContext(), "auth_token");
        String email = SharedPreferences.getString(getApplicationContext(), "email");
        String id = SharedPreferences.getString(getApplicationContext(), "id");
        // An account is restored only when token, email and id are all non-empty; otherwise
        // accountModel keeps its current value and HttpData is not set up.
        if (!auth_token.isEmpty() && !email.isEmpty() && !id.isEmpty()) {
            this.accountModel = new AccountModel(auth_token, id, email);
            HttpData.init();
            HttpData.getInstance().setAccount(this.accountModel);
            sendPushToken();
        }
        // Setup runs only while the SDK reports itself uninitialized; on success the user is
        // authorized with the saved id and the saved email is attached as the $email property.
        // Failures of setup or auth are ignored.
        if (!Carrot.isInit()) {
            Carrot.setup(this, "YOUR_CARROT_API_KEY", "YOUR_CARROT_APP_ID", new Carrot.Callback<Boolean>() {
                @Override
                public void onResponse(Boolean resInit) {
                    if (Carrot.isInit() && resInit) {
                        Carrot.auth(id, "YOUR_CARROT_USER_AUTH_KEY", new Carrot.Callback<Boolean>() {
                            @Override
                            public void onResponse(Boolean resAuth) {
                                Carrot.setUserProperty(new UserProperty("$email", email));

                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }

    public void logout() {
        // accountModel must be non-null here, since its id is read first.
        appRepository.logout(accountModel.getId());
        CarrotApp cntx = this;

        // Credentials, app id and accountModel are cleared two seconds later on the main thread,
        // so they stay readable during that window; the subscription is not kept and cannot be
        // cancelled.
        Observable.just(true).delay(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                SharedPreferences.saveString(cntx, "auth_token", "");
                SharedPreferences.saveString(cntx, "email", "");
                SharedPreferences.saveString(cntx, "id", "");
                SharedPreferences.saveString(cntx, "appId", "");
                accountModel = null;
                Carrot.deInit();
            }
        });
    }

    private void initFlutterChannel(FlutterEngine flutterEngine) {
        // Replaces the channel created in getFlutterEngine with one that has a handler; the
        // handler only logs the method name and never answers the result.
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), IntegrationFlutterKt.getCHANNEL());
        methodChannel.setMethodCallHandler((call, result) ->
                Log.d("MethodCallHandler", call.method));
    }

    public FlutterEngine getFlutterEngine() {
        if (flutterEngine == null) {
            // Created lazily with no Dart arguments; later calls return the same engine.
            flutterEngine = new FlutterEngine(getApplicationContext(), new String[0]);
            methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), IntegrationFlutterKt.getCHANNEL());
        }
        return flutterEngine;
    }

    /**
     * Send push token for receive push from carrot server
     */
    private void sendPushToken() {
        // Runs on its own thread because the service call can block and throw IOException; such
        // failures are only printed.
        if (accountModel!=null && accountModel.getId() != null) {
            Thread thread = new Thread(() -> {
                try {
                    carrotService.sendPushToken();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            thread.start();
        }
    }

    public void setAppId(final String appId) {
        // Setting extraAppId to the same id makes getActiveAppId follow the switch, e.g. after
        // setAppId("7") both getters return "7".
        setExtraAppId(appId);
        // Clearing the background time keeps the next foreground from triggering a total reload.
        SharedPreferences.saveString(this, "background", "");
        // The previous app's socket is closed and its entry dropped; the old id is read from
        // this.appId, so this must run before the assignment below.
        if (wssConnections.containsKey(this.appId)) {
            WeakReference<Wss> wss = wssConnections.get(this.appId);
            if (wss != null && wss.get() != null) {
                wss.get().close();
            }
            wssConnections.remove(this.appId);
        }
        SharedPreferences.saveString(this, "appId", String.valueOf(appId));
        this.appId = appId;

        adminRepository.loadExtraForApp(this.appId, new Callback<ExtendedInfoResponse>() {
            @Override
            public void onResponse(Call<ExtendedInfoResponse> call, Response<ExtendedInfoResponse> response) {
                // Drops stale responses: after setAppId("5") then setAppId("7"), a late response
                // for "5" is ignored because this.appId is "7".
                if (!Objects.equals(appId, CarrotApp.this.appId)) {
                    return;
                }
                // When the repository has no App for this id, nothing further is loaded and
                // subscribers are not notified.
                app = appRepository.getApp(appId);
                if (app != null) {
                    appRepository.loadChannelsFromNetwork(appId);
                    appRepository.loadCommandsFromNetwork(appId);
                    appRepository.loadTemplatesFromNetwork(appId);
                    appRepository.loadDialogTagsFromNetwork(appId, 5);
                    appBehaviorSubject.onNext(app);
                }
            }

            @Override
            public void onFailure(Call<ExtendedInfoResponse> call, Throwable t) {

            }
        });
        // The map holds the new socket only weakly; if it is collected, the connectivity receiver
        // recreates it through startExtraWss.
        Wss wssConnection = new Wss(this.appId);
        wssConnections.put(this.appId, new WeakReference<>(wssConnection));
    }

    public void setExtraAppId(String appId) {
        this.extraAppId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getActiveAppId() {
        // With appId "5" and extraAppId "0" the result is "5"; with extraAppId "9" it is "9".
        if( "0".equals(this.extraAppId) ) {
            return this.appId;
        } else {
            return this.extraAppId;
        }
    }

    public void subscribeSetAppEvent(DisposableObserver<App> disposableObserver) {
        // Does nothing before onCreate has created the subject.
        if (appBehaviorSubject != null) {
            // The previous subscription is disposed first, so only the latest observer gets
            // updates; the subject replays its last App, so the new observer receives the current
            // one at once.
            if (appBehaviorSubject.hasObservers() && setAppEventDisposable != null) {
                if (!setAppEventDisposable.isDisposed()) {
                    setAppEventDisposable.dispose();
                }
            }
            setAppEventDisposable = appBehaviorSubject.subscribeWith(disposableObserver);
        }
    }

    public void startExtraWss(String extraAppId) {
        // Creates a socket only when the id is unknown or its referent was collected; a live
        // socket is left as is, so repeated calls do not duplicate it.
        if (!wssConnections.containsKey(extraAppId) || wssConnections.get(extraAppId).get() == null) {
            Wss wssConnection = new Wss(extraAppId);
            wssConnections.put(extraAppId, new WeakReference<>(wssConnection));
        }
    }

    public void stopWss(String extraAppId) {
        // Unknown ids are ignored; a known entry is removed after closing any live socket, so the
        // foreground receiver will not reopen it.
        if (wssConnections.containsKey(extraAppId)) {
            Wss wss = wssConnections.get(extraAppId).get();
            if (wss != null) {
                wss.close();
            }
            wssConnections.remove(extraAppId);
            Log.i(TAG,"close wss connection with appId " + extraAppId);
        }
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }

    public App getApp() {
        return app;
    }

    public void setNeedUpdateApp(boolean needUpdateApp) {
        isNeedUpdateApp = needUpdateApp;
    }

    public boolean isNeedUpdateApp() {
        return isNeedUpdateApp;
    }

    public void setBillingStatus(String billingStatus) {
        // Stored per app, e.g. appId "42" uses key "app_billing_status_prefix42"; the key follows
        // whichever app is current at call time.
        SharedPreferences.saveString(this, "app_billing_status_prefix" + appId, billingStatus);
    }

    public String getBillingStatus(){
        String billingStatus = SharedPreferences.getString(this, "app_billing_status_prefix" + appId);
        return billingStatus == null ? "" : billingStatus;
    }

    public void setAddons(ArrayList<String> addons){
        this.addons = addons;
    }

    public ArrayList<String> getAddons() {
        // Lazily creates an empty list, so callers never get null.
        if (addons == null) {
            addons = new ArrayList<>();
        }
        return addons;
    }

    public boolean isHasKnowledgeBase() {
        return hasKnowledgeBase;
    }

    public void setHasKnowledgeBase(boolean hasKnowledgeBase) {
        this.hasKnowledgeBase = hasKnowledgeBase;
    }

    public void setBlockEmails(boolean blockEmails) {
        isBlockEmails = blockEmails;
    }

    public boolean isBlockEmails() {
        return isBlockEmails;
    }

    private void checkDeletedMessages() {
        // Every deleted-message entry stored now is handled. When there are none, nothing is deleted.
        Observable<Message> items = DeleteMessageUseCaseKt.checkDeletedMessages()
                .take(1L)
                .flatMapIterable(deletedMessages -> deletedMessages)
                .map(deletedMessage -> {
                    // Only id and dialog id are filled in, which is what the delete call receives.
                    Message message = new Message();
                    message.setId(deletedMessage.getMessageId());
                    message.setDialogId(deletedMessage.getConversationId());
                    return message;
                });
        // Each deletion is subscribed separately and its result is not kept.
        items.subscribe(message -> DeleteMessageUseCaseKt.deleteMessage(Single.just(message)).subscribe());
    }

    private void initAppMetrica(){
        // Firebase is initialized here, before onCreate's Crashlytics call at its end.
        FirebaseApp.initializeApp(this);
        AppMetricaConfig config = AppMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000") // a placeholder of the key's form; no AppMetrica account here
                .withCrashReporting(false)
                .withNativeCrashReporting(false)
                .withLogs()
                .build();
// Initializing the AppMetrica SDK.
        AppMetrica.activate(this, config);
    }

    /**
     * Returns null before the first process ON_START event.
     */
    public CarrotAppState getCurrentAppState() {
        return state;
    }
}
