/*
 * Keeps the user's apps and per-app data in local storage: commands, saved reply templates,
 * channels, dialog tags, user tags, knowledge base categories, articles and domains, and the
 * schedule settings. Data is pulled from CarrotService through Retrofit callbacks or RxJava
 * streams and written through the DAOs. Data for the app returned by app.getAppId() goes to the
 * database, while commands, channels and dialog tags of other apps live in in-memory maps keyed by
 * app id. Many read methods start a network load and return a DAO stream at once, so callers see
 * cached rows first and stored updates later. getInstance returns whatever the constructor last
 * stored, which is null until one has been built.
 */
package io.zaldara.carrotquestchat.repository;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.io;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;

import io.zaldara.carrotquestchat.app.AppExecutors;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.constants.Presence;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.AppDao;
import io.zaldara.carrotquestchat.db.AppDialogTag;
import io.zaldara.carrotquestchat.db.AppDialogTagDao;
import io.zaldara.carrotquestchat.db.AppPojo;
import io.zaldara.carrotquestchat.db.AppSettings;
import io.zaldara.carrotquestchat.db.ArticleKnowledgeBase;
import io.zaldara.carrotquestchat.db.ArticleKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.CategoryKnowledgeBase;
import io.zaldara.carrotquestchat.db.CategoryKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.db.ChannelDao;
import io.zaldara.carrotquestchat.db.Command;
import io.zaldara.carrotquestchat.db.CommandDao;
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity;
import io.zaldara.carrotquestchat.db.Template;
import io.zaldara.carrotquestchat.db.TemplateDao;
import io.zaldara.carrotquestchat.db.UserAppTag;
import io.zaldara.carrotquestchat.db.UserAppTagDao;
import io.zaldara.carrotquestchat.db.WorkDays;
import io.zaldara.carrotquestchat.domain.entities.app_settings.CompanyScheduleEntity;
import io.zaldara.carrotquestchat.domain.entities.app_settings.SettingsEntity;
import io.zaldara.carrotquestchat.domain.entities.app_settings.WorkDayEntity;
import io.zaldara.carrotquestchat.http.models.KnowledgeBaseApiModel;
import io.zaldara.carrotquestchat.http.models.channels.ChannelResponse;
import io.zaldara.carrotquestchat.http.models.channels.ChannelsListResponse;
import io.zaldara.carrotquestchat.http.models.commands.CommandResponse;
import io.zaldara.carrotquestchat.http.models.commands.SlashCommandsResponse;
import io.zaldara.carrotquestchat.http.models.conversation_tags.ConversationTagsResponse;
import io.zaldara.carrotquestchat.http.models.saved_replies.SavedRepliesData;
import io.zaldara.carrotquestchat.http.models.saved_replies.SavedReply;
import io.zaldara.carrotquestchat.http.responses.tags.Tag;
import io.zaldara.carrotquestchat.http.responses.tags.TagsResponse;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.sdk.IAppPojoRecivier;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppRepository{
    private static final String TAG = "AppRepository";
    /**
     * True while a refresh() request is in flight. Both callbacks clear it before the parse and
     * save on the disk executor have run, so false does not mean the new apps are stored yet.
     */
    public boolean isLoadingApp = false;
    /**
     * Maps app id to app name for cached apps that a later server list no longer contains.
     * saveApps creates it lazily and only ever adds entries, so ids pile up across refreshes.
     */
    private HashMap<String,String> appsFromWhichYouWereRemoved;
    private AppExecutors appExecutors;
    private final AppDao appDao;
    private final CarrotService carrotService;
    private final CarrotApp app;
    private CommandDao commandDao;
    private TemplateDao templateDao;
    private ChannelDao channelDao;
    private AppDialogTagDao appDialogTagDao;
    private boolean isTagLoading;
    private CategoryKnowledgeBaseDao categoryArticleDao;
    private ArticleKnowledgeBaseDao articleDao;

    private boolean hasCalendlyIntegration = false;

    private BehaviorSubject<ArrayList<KnowledgeBaseModelEntity>> articlesBehaviorSubject = BehaviorSubject.create();
    /**
     * Set by the constructor, so the most recently built repository is the one getInstance hands
     * out.
     */
    private static AppRepository instance;

    /**
     * there will collected commands, channels, tags from network, which are not in the the db
     * these commands and tags in the memory
     */
    private HashMap<String, List<Command>> extraCommandList;
    /**
     * Channels of other apps are held in MutableLiveData, so loadChannels and subscribeGetChannels
     * can return the same holder that the private loadChannelsFromNetwork later posts into.
     */
    private HashMap<String, MutableLiveData<List<Channel>>> extraChannelList;
    private HashMap<String, List<AppDialogTag>> extraDialogTagsList;

    /**
     * Full knowledge base domain per app id, written by addKnowledgeBaseDomain and read before any
     * network request is made for a domain.
     */
    private HashMap<String, String> domainsKnowledgeBase;

    /**
     * The in-memory maps start empty, and this instance becomes the one returned by getInstance.
     */
    @Inject
    public AppRepository(AppExecutors appExecutors, AppDao appDao, CarrotService carrotService, CarrotApp app, CommandDao commandDao
            , TemplateDao templateDao, ChannelDao channelDao,AppDialogTagDao appDialogTagsDao
            , ArticleKnowledgeBaseDao articleDao, CategoryKnowledgeBaseDao categoryArticleDao) {
        this.appExecutors = appExecutors;
        this.appDao = appDao;
        this.carrotService = carrotService;
        this.app = app;
        this.commandDao = commandDao;
        this.templateDao = templateDao;
        this.channelDao = channelDao;
        this.appDialogTagDao = appDialogTagsDao;
        this.articleDao = articleDao;
        this.categoryArticleDao = categoryArticleDao;
        extraCommandList = new HashMap<>();
        extraChannelList = new HashMap<>();
        extraDialogTagsList = new HashMap<>();
        domainsKnowledgeBase = new HashMap<>();
        instance = this;
    }

    public static AppRepository getInstance(){
        return instance;
    }

    /**
     * The DAO LiveData is returned at once. refresh() saves the fetched apps later on the disk
     * executor, which is how new data reaches observers of this LiveData.
     */
    public LiveData<List<App>> load() {
        refresh();
        return appDao.loadAll();
    }

    public Observable<List<App>> getAllApps() {
        // The flag is kept in a one-element array so the lambda can change it. Each call to
        // getAllApps makes a new array, so each returned Observable starts at most one refresh().
        final boolean[] refreshStarted = {false};
        return appDao.getAllObservable().toObservable()
                .flatMap(apps -> {
                   // While the database is empty, apps come from the network and are saved.
                   // Otherwise the cached apps are emitted, and a background refresh is started
                   // on the first such emission.
                   // This check runs for every database emission.
                   if (apps == null || apps.isEmpty()) {
                       // Empty-database path: the parsed apps are sorted and saved before they are
                       // emitted. The result is the network list, not a database read.
                       return carrotService.getAppsListObservable().map(jsonObject -> {
                           List<AppPojo> appPojos = get(jsonObject.toString());
                           // Sorting uses case-sensitive String.compareTo, so uppercase names come
                           // first: "Beta" sorts before "alpha" because 'B' (66) is less than 'a'
                           // (97).
                           Collections.sort(appPojos, (o1, o2) -> o1.name.compareTo(o2.name));
                           saveApps(appPojos);
                           List<App> list = new ArrayList<>();
                           for (AppPojo a : appPojos) {
                               list.add(new App(a));
                           }
                           return list;
                       });
                   } else {
                       if (!refreshStarted[0]) {
                           refreshStarted[0] = true;
                           refresh();
                       }
                       return Observable.just(apps);
                   }
                });
    }

    public Observable<List<App>> getAllAppsObservable(){
        return appDao.getAllObservable().toObservable();
    }

    /**
     * The request runs on an io thread, but observeOn comes before map, so parsing and saveApps
     * run on the main thread. Unlike getAllApps, the list is left in server order.
     */
    public Observable<List<App>> reloadAppsList(){
        return carrotService.getAppsListObservable().subscribeOn(io()).observeOn(mainThread())
                .doOnError(throwable -> Log.d(TAG, throwable.toString())).map(jsonObject -> {
           List<AppPojo> pojos = get(jsonObject.toString());
           saveApps(pojos);
           List<App> list = new ArrayList<>();
           for (AppPojo a : pojos) {
               list.add(new App(a));
           }
           return list;
        });
    }

    public LiveData<List<App>> getApps() {
        return appDao.loadAll();
    }

    public List<App> getAllSavedApps(){
        return appDao.getAll();
    }

    /**
     * Fire-and-forget refresh. Nothing is returned, and results reach callers only through DAO
     * observers.
     */
    private void refresh() {
        isLoadingApp = true;
        carrotService.getApps().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                isLoadingApp = false;
                // Parsing and the database write run on the disk executor instead of
                // the callback thread. A null body becomes "" and so an empty list.
                appExecutors.diskIO().execute(()->{
                    Log.d(TAG, response.body() != null?response.body().toString():"response.body() is NULL");
                    List<AppPojo> appPojos = get((response.body() != null)?response.body().toString():"");
                    saveApps(appPojos);
                });
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                isLoadingApp = false;
                Log.d(TAG, t.toString());
            }
        });
    }

    /**
     * On success the apps are parsed and saved on the disk executor the same way refresh() does
     * it. On failure the receiver is given an empty list.
     */
    public void getAppListFromNetwork(IAppPojoRecivier appPojoRecivier){
        carrotService.getApps().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                appExecutors.diskIO().execute(()->{
                    Log.d(TAG, response.body() != null?response.body().toString():"response.body() is NULL");
                    List<AppPojo> appPojos = get((response.body() != null)?response.body().toString():"");
                    saveApps(appPojos);
                });
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, t.toString());
                appPojoRecivier.onReceived(new ArrayList<>());
            }
        });
    }

    /**
     * Each cached app is matched by id against the new list, which costs cached × new comparisons.
     * Example: cached {a, b} and new {a, c} record b as removed, then a and c are inserted. This
     * method deletes no rows itself.
     */
    private void saveApps(List<AppPojo> appsList) {
        List<App> cachedApps = appDao.getAll();
        if(appsFromWhichYouWereRemoved == null) appsFromWhichYouWereRemoved = new HashMap<>();
        for (App cachedApp : cachedApps) {
            boolean found = false;
            for (AppPojo app : appsList) {
                if(cachedApp.getApp().id.equals(app.id)){
                    found = true;
                    break;
                }
            }
            if(!found){
                appsFromWhichYouWereRemoved.put(cachedApp.getApp().id, cachedApp.getApp().name);
            }
        }
        appDao.insert(appsList);
    }

    /**
     * Expects data.apps as an array and data.prefs as an object keyed by app id. Any
     * JSONException, such as a missing data, apps, prefs, id, name or active field, discards the
     * whole list and returns an empty one.
     */
    private List<AppPojo> get(String response){
        // An empty input is what refresh() passes for a null body, so it yields an empty list
        // instead of a parse error.
        if(TextUtils.isEmpty(response)) return new ArrayList<>();
        try{
            JSONObject obj = new JSONObject(response);
            JSONObject data = obj.getJSONObject("data");
            JSONArray appsJson = data.getJSONArray("apps");
            JSONObject prefs = data.getJSONObject("prefs");
            List<AppPojo> list = new ArrayList<>();
            for (int i = 0; i < appsJson.length(); i++) {
               JSONObject appJson = appsJson.getJSONObject(i);
               String id = appJson.getString("id");
               // Apps without a prefs entry are dropped. Example: apps "1" and "2" with prefs only
               // for "1" yield a single AppPojo.
               if (!prefs.has(id)) continue;
               JSONObject pref = prefs.getJSONObject(id);
               String name= appJson.getString("name");
               Boolean active = appJson.getBoolean("active");

                // Each notification flag is true only when its key exists and holds true. A
                // missing key gives false.
                boolean isAssignedMe = pref.has("notification_push_assigned_me") && pref.getBoolean("notification_push_assigned_me");
                boolean isAssignedNobody = pref.has("notification_push_assigned_nobody") && pref.getBoolean("notification_push_assigned_nobody");
                boolean isAssignedOtherAdmin = pref.has("notification_push_assigned_other_admin") && pref.getBoolean("notification_push_assigned_other_admin");
                Presence presence = Presence.ONLINE;
                // Any presence value other than "offline", or no presence key at all, leaves the
                // app ONLINE.
                if(pref.has("presence") && pref.getString("presence").equals("offline")) presence = Presence.OFFLINE;
                String language = "en-us";
                String messengerCollapsedColor="";
                // The has and isNull checks let an absent or JSON-null settings object or field
                // keep the defaults "en-us" and "" instead of reading a null value.
                if(appJson.has("settings") && !appJson.isNull("settings")){
                    JSONObject settings = appJson.getJSONObject("settings");
                    if(settings.has("locale") && !settings.isNull("locale")){
                        language = settings.getString("locale");
                    }
                    if(settings.has("messenger_collapsed_color")
                            && !settings.isNull("messenger_collapsed_color")){
                        messengerCollapsedColor = settings.getString("messenger_collapsed_color");
                    }
                }
                // The Boolean active is unboxed or passed as the constructor takes it. The AppPojo
                // order follows the server's apps array.
                list.add(new AppPojo(id, name, isAssignedMe, isAssignedNobody, isAssignedOtherAdmin, active, language, messengerCollapsedColor, presence));
            }
            return list;
        }catch (JSONException ex){
            ex.printStackTrace();
            Log.e(TAG, ex.toString());
            return new ArrayList<>();
        }
    }

    /**
     * Returns null until saveApps has run at least once, so callers must handle null as well as an
     * empty map.
     */
    @SuppressWarnings("SameParameterValue")
    public HashMap<String, String> getAppsFromWhichYouWereRemoved(){
        return appsFromWhichYouWereRemoved;
    }

    public LiveData<App> loadApp(String appId) {
        return appDao.loadById(appId);
    }

    public App getApp(String appId){
        return appDao.getById(appId);
    }

    public void updateApp(AppPojo appPojo){
        appDao.update(appPojo);
    }

    /**
     * The request is sent under the current app id from app.getAppId() and carries the list of app
     * ids given here. The caller's callback receives the result.
     */
    public void muteNotification(ArrayList<String> appId, Callback<String> callback){
        carrotService.muteNotifications(app.getAppId(), appId).enqueue(callback);
    }

    /**
     * Runs on a new thread because deletePushToken is called synchronously. If it throws
     * IOException the event is not tracked, but appDao.delete() still runs because it sits outside
     * the try.
     */
    public void logout(final String appId){
        //remove push token when device is logout
        new Thread(() -> {
            try {
                carrotService.deletePushToken(appId);
                Events.getInstance().track("Вышел из приложения");
            } catch (IOException e) {
                e.printStackTrace();
            }
            appDao.delete();
        }).start();
    }

    /**
     * The current app reads from the database. Other apps read the in-memory map, which returns
     * null until loadCommandsExtra has stored a list for that id. Access is synchronized because
     * the disk executor writes the map.
     */
    public List<Command> getCommands(String appId) {
            if(appId.equals(app.getAppId())) return commandDao.getCommands(appId);
            else { synchronized (extraCommandList) { return extraCommandList.get(appId); } }
    }

    /**
     * Inserts every command into the database one at a time for any appId, including apps other
     * than the current one. It runs on the callback's thread and ignores both failures and
     * exceptions.
     */
    public void loadCommandsFromNetwork(final String appId) {
        carrotService.getSlashCommands(appId).enqueue(new Callback<SlashCommandsResponse>() {
            @Override
            public void onResponse(Call<SlashCommandsResponse> call, Response<SlashCommandsResponse> response) {
                try{
                    if(response.isSuccessful() && response.body() != null){
                        for (CommandResponse commandResponse : response.body().getData()) {
                            Command command = new Command(commandResponse,appId);
                            commandDao.insert(command);
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SlashCommandsResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The caller's onResponse runs as soon as the disk task has been queued, without waiting for
     * it, so it can run before the commands are stored. For an unsuccessful response, onFailure
     * runs first and onResponse still follows.
     */
    private void loadCommandsFromNetwork(final String appId, final Callback<SlashCommandsResponse> callback) {
        carrotService.getSlashCommands(appId).enqueue(new Callback<SlashCommandsResponse>() {
            @Override
            public void onResponse(final Call<SlashCommandsResponse> call, final Response<SlashCommandsResponse> response) {
                if(response.isSuccessful()){
                    appExecutors.diskIO().execute(() -> {
                        try{
                            List<Command> commands = new ArrayList<>();
                            if(response.isSuccessful() && response.body() != null){
                                for (CommandResponse commandResponse : response.body().getData()) {
                                    Command command = new Command(commandResponse,appId);
                                    // Only the current app's commands go to the database. Commands
                                    // of other apps are collected for the in-memory map.
                                    if(appId.equals(app.getAppId())) {
                                        commandDao.insert(command);
                                    }else{
                                        // Duplicates are dropped using Command.equals, so repeated
                                        // entries in one response are kept only once.
                                        if(!commands.contains(command)) commands.add(command);
                                    }
                                }
                            }
                            if(!appId.equals(app.getAppId())) {
                                // Replaces any earlier list for the app. An empty list is stored
                                // when the body is null or has no data, so getCommands then
                                // returns an empty list rather than null.
                                synchronized (extraCommandList) { extraCommandList.put(appId, commands); }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                            // Runs on the disk executor thread, after onResponse may already have
                            // been delivered for this same call.
                            if(callback != null) callback.onFailure(call, ex);
                        }
                    });
                }else if(callback != null) {
                    callback.onFailure(call, new Exception("response is failure"));
                }
                if(callback != null) callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<SlashCommandsResponse> call, Throwable t) {
                if(callback != null) callback.onFailure(call, t);
            }
        });
    }

    public void loadCommandsExtra(String appId, Callback<SlashCommandsResponse> callback){
        loadCommandsFromNetwork(appId, callback);
    }

    private List<Template> getTemplates(String appId) {
        return templateDao.getTemplates(appId);
    }


    /**
     * Wraps each stored article of the category in a KnowledgeBaseModelEntity. Unlike
     * getObservableArticles, this makes no network call.
     */
    private List<KnowledgeBaseModelEntity> getArticles(String categoryId) {
        List<ArticleKnowledgeBase> articles = new ArrayList<>(articleDao.getArticles(categoryId));
        ArrayList<KnowledgeBaseModelEntity> articlesEntity = new ArrayList<>();
        for (ArticleKnowledgeBase articleKnowledgeBase : articles) {
            articlesEntity.add(new KnowledgeBaseModelEntity(articleKnowledgeBase));
        }
        return articlesEntity;
    }


    public Observable<List<Template>> getObservableTemplates(String appId){
        return templateDao.getTemplatesAsyn(appId).toObservable();
    }


    /**
     * Starts a background fetch whose doOnNext stores the categories, then returns the DAO stream,
     * which re-emits the stored categories. onErrorReturnItem sits downstream of the save, so a
     * failed fetch emits an empty list that is never written, and the cached categories stay.
     */
    public Flowable<ArrayList<KnowledgeBaseModelEntity>> getObservableArticlesCategories(String appId){
        // The subscription is not kept anywhere, so this fetch cannot be cancelled by the caller
        // and runs to its first item.
        loadArticlesCategoriesFromNetwork(appId)
                .onErrorReturnItem(new ArrayList<>())
                .subscribeOn(io()).take(1)
                .doOnError(throwable -> Log.i(TAG, throwable.toString()))
                .subscribe(new Observer<ArrayList<KnowledgeBaseModelEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<KnowledgeBaseModelEntity> knowledgeBaseModelEntities) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Each emitted batch of database rows is converted into a new list of entities on the main
        // thread.
        return categoryArticleDao.getCategoriesAsyn(appId).subscribeOn(io()).observeOn(mainThread())
                .map(categoryKnowledgeBases -> {
                    ArrayList<KnowledgeBaseModelEntity> knowledgeBaseModelEntitiesCategories = new ArrayList<>();
                    for (CategoryKnowledgeBase categoryKnowledgeBase : categoryKnowledgeBases) {
                        knowledgeBaseModelEntitiesCategories.add(new KnowledgeBaseModelEntity(categoryKnowledgeBase));
                    }
                    return knowledgeBaseModelEntitiesCategories;
                })
                .doOnCancel(() -> Log.i(TAG, "doOnCancel"))
                .doOnError(throwable -> Log.e(TAG,throwable.toString()));
    }

    /**
     * Synchronous read of the stored categories on the caller's thread, with no network refresh.
     */
    public ArrayList<KnowledgeBaseModelEntity> getArticlesCategories(String appId){
        List<CategoryKnowledgeBase> articlesCategories = categoryArticleDao.getCategories(appId);
        ArrayList<KnowledgeBaseModelEntity> knowledgeBaseModelEntitiesCategories = new ArrayList<>();
        for (CategoryKnowledgeBase categoryKnowledgeBase : articlesCategories) {
            knowledgeBaseModelEntitiesCategories.add(new KnowledgeBaseModelEntity(categoryKnowledgeBase));
        }
        return knowledgeBaseModelEntitiesCategories;
    }

    /**
     * Disposable d controls the network fetch that stores the category's articles. It is disposed
     * on the first mapped database emission, on error or on cancel, so the fetch and its save take
     * effect only if the reply arrives before that point.
     */
    public Flowable<ArrayList<KnowledgeBaseModelEntity>> getObservableArticles(String appId, String categoryId) {
        Disposable d = loadArticlesByCategoryFromNetwork(appId, categoryId).onErrorReturnItem(new ArrayList<>())
                .subscribeOn(io()).take(1)
                .subscribe(knowledgeBaseModelEntities -> Log.d(TAG, String.valueOf(knowledgeBaseModelEntities.size())),
                        throwable -> {
                            Log.e(TAG, throwable.toString());
                        });
        return articleDao.getArticlesByCategoryAsyn(appId,categoryId).subscribeOn(io()).observeOn(mainThread())
                .delay(200, TimeUnit.MILLISECONDS)
                .map(articleKnowledgeBases -> {
                    ArrayList<KnowledgeBaseModelEntity> list = new ArrayList<>();
                    for (ArticleKnowledgeBase articleKnowledgeBase : articleKnowledgeBases) {
                        list.add(new KnowledgeBaseModelEntity(articleKnowledgeBase));
                    }
                    d.dispose();
                    return list;
                })
                    .doOnError(throwable -> {
                        d.dispose();
                        Log.e(TAG,throwable.toString());
                    })
                    .doOnComplete(() -> Log.i(TAG, ""))
                    .doOnCancel(() -> {
                        Log.i(TAG, "doOnCancel");
                        d.dispose();
                    });
    }

    public Observable<ArrayList<KnowledgeBaseModelEntity>> getArticlesObservable(){
        return articlesBehaviorSubject;
    }

    /**
     * Search results go straight to the caller and are not cached. Any error becomes an empty
     * list, so subscribers never see onError.
     */
    public Observable<ArrayList<KnowledgeBaseModelEntity>> searchArticles(String appId, String query){
        return carrotService.searchArticleKb(appId, query).onErrorReturnItem(new ArrayList<>());
    }

    /**
     * doOnNext stores each received list before passing it on, so the save runs on whatever thread
     * the subscriber chose. getObservableArticlesCategories subscribes on io.
     */
    private Observable<ArrayList<KnowledgeBaseModelEntity>> loadArticlesCategoriesFromNetwork(final String appId){
        return carrotService.getCategoriesKb(appId)
                .doOnNext(this::saveCategoryArticles)
                .doOnError(throwable -> Log.e(TAG, throwable.toString()));
    }

    /**
     * Same pattern as the category load: the articles are stored in doOnNext before they are
     * emitted, on the subscriber's thread.
     */
    private Observable<ArrayList<KnowledgeBaseModelEntity>> loadArticlesByCategoryFromNetwork(final String appId, String categoryId){
        return carrotService.getArticlesKb(appId, categoryId)
                .doOnNext(this::saveArticles)
                .doOnError(throwable -> Log.e(TAG, throwable.toString()));
    }

    /**
     * Copies the entity fields into article rows and writes them in one insertList call. The
     * entity description becomes the short description.
     */
    private void saveArticles(ArrayList<KnowledgeBaseModelEntity> categoriesArticles){
        List<ArticleKnowledgeBase> articles = new ArrayList<>();
        for (KnowledgeBaseModelEntity entity : categoriesArticles) {
            ArticleKnowledgeBase articleKnowledgeBase = new ArticleKnowledgeBase();
            articleKnowledgeBase.setId(entity.getId());
            articleKnowledgeBase.setAppId(entity.getAppId());
            articleKnowledgeBase.setUpdated(entity.getUpdated());
            articleKnowledgeBase.setShortDescription(entity.getDescription());
            articleKnowledgeBase.setPublic(entity.isPublic());
            articleKnowledgeBase.setPriority(entity.getPriority());
            articleKnowledgeBase.setName(entity.getName());
            articleKnowledgeBase.setCreated(entity.getCreated());
            articleKnowledgeBase.setCategoryId(entity.getCategoryId());
            articles.add(articleKnowledgeBase);
        }

        articleDao.insertList(articles);
    }

    /**
     * Copies the category fields, including icon and article count, into rows and writes them with
     * a single insertList.
     */
    private void saveCategoryArticles(ArrayList<KnowledgeBaseModelEntity> categoriesArticles){
        List<CategoryKnowledgeBase> categories = new ArrayList<>();
        for (KnowledgeBaseModelEntity entity : categoriesArticles) {
            CategoryKnowledgeBase categoryKnowledgeBase = new CategoryKnowledgeBase();
            categoryKnowledgeBase.setId(entity.getId());
            categoryKnowledgeBase.setAppId(entity.getAppId());
            categoryKnowledgeBase.setPriority(entity.getPriority());
            categoryKnowledgeBase.setName(entity.getName());
            categoryKnowledgeBase.setIcon(entity.getIcon());
            categoryKnowledgeBase.setCountArticlesInCategory(entity.getCountArticlesInCategory());
            categories.add(categoryKnowledgeBase);
        }
        categoryArticleDao.insertList(categories);
    }

    /**
     * Single.fromObservable needs exactly one item: an empty source gives NoSuchElementException
     * and more than one gives IllegalArgumentException. The delete and insert run on the main
     * thread because of observeOn.
     */
    public void loadTemplatesFromNetwork(final String appId) {
        Single.fromObservable(carrotService.getTemplates(appId))
                .subscribeOn(io()).observeOn(mainThread())
                .doOnError(throwable -> Log.e(TAG, throwable.toString()))
                .subscribe(templatesResponse -> {
                    if(templatesResponse.getMeta().getStatus() == 200 && templatesResponse.getData() != null){
                        final SavedRepliesData responseData = templatesResponse.getData();
                        // The comparison uses getActiveAppId, not getAppId as the other loaders
                        // do, so templates of any other app are fetched and then discarded.
                        if(appId.equals(app.getActiveAppId())){
                            // replace all stored templates of the app with the received ones
                            templateDao.deleteByAppId(appId);
                            // The delete above has already run, so a reply with count 0 or no
                            // items leaves the app with no stored templates.
                            if(responseData.getCount() > 0 && !responseData.getItems().isEmpty()){
                                List<Template> items = new ArrayList<>();
                                for(SavedReply reply:responseData.getItems()){
                                    Template template = new Template();
                                    // Template ids are stored as longs, so every reply id must be
                                    // numeric text.
                                    template.setId(Long.parseLong(reply.getId()));
                                    template.setAppId(reply.getApp());
                                    template.setBody(reply.getBody());
                                    template.setHeader(reply.getHeader());
                                    template.setOrder(reply.getOrder());
                                    template.setBodyHeadline(reply.getBodyHeadline());
                                    template.setHeaderHeadline(reply.getHeaderHeadline());
                                    items.add(template);
                                }
                                if(!items.isEmpty()) templateDao.insert(items);
                            }else {
                                Log.e(TAG, "data is empty");
                            }
                        }
                    }else Log.e(TAG, "Status: "+ templatesResponse.getMeta().getStatus());
                }, throwable -> Log.e(TAG, throwable.toString())); // onError
    }

    /**
     * For other apps this returns an empty list when nothing was loaded. Once a holder exists it
     * returns the LiveData's current value, which can still be null if nothing has been posted
     * yet, for example after a reply with no channels.
     */
    public List<Channel> getChannels(String appId) {
        if(appId.equals(app.getAppId())) return channelDao.getChannels(appId);
        else{
            MutableLiveData<List<Channel>> channels = extraChannelList.get(appId);
            if(channels == null) return new ArrayList<>();
            else return channels.getValue();
        }
    }

    /**
     * Linear scan over getChannels, with null when the list is null or no id matches.
     */
    @SuppressWarnings("unused")
    public Channel getChannel(String appId, String channelId){
        List<Channel> channels = getChannels(appId);
        if(channels != null){
            for (Channel channel : channels) if(channel.getId().equals(channelId)) return channel;
        }
        return null;
    }

    /**
     * For the current app, the network load happens only when the synchronous count query finds
     * zero stored channels. For other apps this returns the in-memory holder, or null if
     * loadChannelsExtra has not run.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public LiveData<List<Channel>> subscribeGetChannels(String appId){
        if(appId.equals(app.getAppId())) {
            if(channelDao.getChannels(appId).size() == 0) loadChannelsFromNetwork(appId, null);
            return channelDao.loadAll(appId);
        }
        else return extraChannelList.get(appId);
    }

    /**
     * The text is wrapped in % on both sides, so "sup" becomes "%sup%" and matches channels
     * containing it anywhere.
     */
    public List<Channel> getChannelsContains(String appId, CharSequence text){
        return channelDao.getChannelsContains(appId, "%"+text.toString()+"%");
    }

    /**
     * Unlike subscribeGetChannels, the current app is refreshed on every call. Other apps get the
     * in-memory holder, or null.
     */
    public LiveData<List<Channel>> loadChannels(final String appId){
        if(appId.equals(app.getAppId())){
            loadChannelsFromNetwork(appId, null);
            return channelDao.loadAll(appId);
        }
        else return extraChannelList.get(appId);
    }

    /**
     * The network refresh runs only for the current app, but the database stream is returned for
     * any app. For other apps it holds rows only if the public loadChannelsFromNetwork inserted
     * them.
     */
    public Observable<List<Channel>> getChannelsObservable(final String appId){
        if(appId.equals(app.getAppId())){
            loadChannelsFromNetwork(appId, null);
        }
        return channelDao.getChannelsFlowable(appId).toObservable();
    }

    /**
     * checks the read permission against the stored channels only
     * @param appId filter app
     * @param channelId filter channel by id
     * @return true if channelId is null or empty, has read permission, or no channels are stored for the app
     */
    public boolean isReadChannelPermission(String appId, String channelId){
        // The full channel list is loaded only when the permission query returns false. Example:
        // an app with no stored channels gives true for any channelId.
        return TextUtils.isEmpty(channelId) || channelDao.isReadPermission(appId, channelId)
                || channelDao.getChannels(appId).size() == 0;
    }

    /**
     * Inserts each channel into the database for any appId, on the callback thread, and reports to
     * no caller.
     */
    public void loadChannelsFromNetwork(final String appId) {
        carrotService.getChannels(appId).enqueue(new Callback<ChannelsListResponse>() {
            @Override
            public void onResponse(Call<ChannelsListResponse> call, Response<ChannelsListResponse> response) {
                try{
                    if(response.isSuccessful() && response.body() != null &&
                            response.body().getMeta().getStatus() == 200){
                        for(ChannelResponse channelResponse:response.body().getData()){
                            Channel channel = new Channel(channelResponse,appId);
                            channelDao.insert(channel);
                        }
                    }else{
                        Log.i(TAG,"response load channels is not successful");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChannelsListResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });
    }

    public void loadChannelsExtra(String appId, Callback<ChannelsListResponse> callback){
        loadChannelsFromNetwork(appId, callback);
    }

    /**
     * The caller's onResponse runs after the disk task has been queued, even for unsuccessful
     * replies, and in that case no onFailure is sent.
     */
    private void loadChannelsFromNetwork(final String appId, final Callback<ChannelsListResponse> callback) {
        Log.d("test_channels", "call loadChannelsFromNetwork("+appId+")");
        carrotService.getChannels(appId).enqueue(new Callback<ChannelsListResponse>() {
            @Override
            public void onResponse(final Call<ChannelsListResponse> call, final Response<ChannelsListResponse> response) {
                if(response.isSuccessful() && response.body() != null &&
                        response.body().getMeta().getStatus() == 200){
                    appExecutors.diskIO().execute(() -> {
                        try{
                            MutableLiveData<List<Channel>> channels = null;
                            // An existing holder is reused, so LiveData already handed out by
                            // loadChannels or subscribeGetChannels keeps receiving the new lists.
                            if(extraChannelList.get(appId) != null){
                                channels = extraChannelList.get(appId);
                            }else {
                                channels = new MutableLiveData<>();
                            }
                            List<Channel> channelList = new ArrayList<>();
                            for(ChannelResponse channelResponse:response.body().getData()){
                                Channel channel = new Channel(channelResponse,appId);
                                if(appId.equals(app.getAppId())) {
                                    channelDao.insert(channel);
                                    Log.d("test_channels", "insert channel "+channel.getName());
                                }
                                else{
                                    // Duplicates are removed with Channel.equals. The growing list
                                    // is posted after each channel, and postValue delivers on the
                                    // main thread where a later post can replace a pending one, so
                                    // observers normally end on the full list.
                                    if(!channelList.contains(channel)) channelList.add(channel);
                                    if(channels != null) channels.postValue(channelList);
                                }
                            }
                            // The holder is stored only after the loop, so a concurrent read
                            // during the loop may still find no holder for a first load.
                            if(!appId.equals(app.getAppId())) extraChannelList.put(appId, channels);
                        }catch (Exception ex){
                            ex.printStackTrace();
                            if(callback != null) callback.onFailure(call, ex);
                        }
                    });
                }else{
                    Log.i(TAG,"response load channels is not successful");
                }
                if(callback != null) callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ChannelsListResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
                if(callback != null) callback.onFailure(call, t);
            }
        });
    }

    /**
     * isTagLoading stays true until a successful insert, the end of the retries, or a network
     * error. Only exceptions while building or inserting trigger a retry, with a new request.
     * Example: retryCount 2 allows up to three requests.
     */
    public void loadDialogTagsFromNetwork(final String appId, final int retryCount) {
        isTagLoading = true;
        carrotService.getDialogTags(appId).take(1).subscribeOn(io()).subscribe(new Observer<ConversationTagsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ConversationTagsResponse conversationTagsResponse) {
                try {
                    List<AppDialogTag> list = new ArrayList<>();
                    if (conversationTagsResponse.getMeta().getStatus() == 200 && conversationTagsResponse.getData() != null) {
                        for (int i = 0; i < conversationTagsResponse.getData().size(); i++) {
                            // The last argument is the current time plus the index, so the tags
                            // get distinct values that increase in response order.
                            AppDialogTag tag = new AppDialogTag(appId, conversationTagsResponse.getData().get(i), null, null, System.currentTimeMillis() + i);
                            // Tags are collected only for the current app. For any other appId the
                            // list stays empty and an empty insert is made.
                            if (appId.equals(app.getAppId())) list.add(tag);
                        }
                    }
                    if(list.isEmpty()) Log.i(TAG, "tags is null or empty");
                    appDialogTagDao.insert(list);
                    isTagLoading = false;
                } catch (Exception ex) {
                    if (retryCount > 0) loadDialogTagsFromNetwork(appId, retryCount - 1);
                    else isTagLoading = false;
                    Log.e(TAG, ex.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                isTagLoading = false;
                Log.e(TAG, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public boolean isTagLoading() {
        return isTagLoading;
    }

    public void loadDialogTagsExtra(String appId, Callback<String> callback){
        loadDialogTagsFromNetwork(appId, callback);
    }

    /**
     * The callback hears only about request errors, on the main thread and with a null Call. A
     * successful load and exceptions on the disk executor never reach it.
     */
    private void loadDialogTagsFromNetwork(final String appId, final Callback<String> callback) {
        carrotService.getDialogTags(appId).take(1).subscribeOn(io()).subscribe(new Observer<ConversationTagsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ConversationTagsResponse conversationTagsResponse) {
                appExecutors.diskIO().execute(()->{
                    try{
                        List<AppDialogTag> tags = new ArrayList<>();
                        if(conversationTagsResponse.getMeta().getStatus() == 200 && conversationTagsResponse.getData() != null){
                            for (int i =0; i<  conversationTagsResponse.getData().size(); i++) {
                                AppDialogTag tag = new AppDialogTag(appId, conversationTagsResponse.getData().get(i), null, null, System.currentTimeMillis()+i);
                                tags.add(tag);
                            }
                        }

                        if(appId.equals(app.getAppId())) appDialogTagDao.insert(tags);
                        // Other apps get their list in memory, replacing any earlier list. The
                        // list is empty when the status is not 200 or there is no data.
                        if(!appId.equals(app.getAppId())) extraDialogTagsList.put(appId, tags);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                appExecutors.mainThread().execute(() -> callback.onFailure(null, e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public LiveData<List<AppDialogTag>> loadAppDialogTags(final String appId){
        return appDialogTagDao.loadAll(appId);
    }

    /**
     * For other apps this returns null until loadDialogTagsExtra has stored a list.
     */
    public List<AppDialogTag> getAppDialogTags(String appId) {
        if (appId.equals(app.getAppId())) return appDialogTagDao.getAppDialogTags(appId);
        else return extraDialogTagsList.get(appId);
    }

    /**
     * The current app uses the DAO with the search wrapped in %, so "ug" matches "bug". Other apps
     * are filtered in memory with a case-insensitive contains, so "VIP" matches "vip-client". An
     * empty result list is returned rather than null.
     */
    public List<AppDialogTag> getAppDialogTagsStartWith(String appId, CharSequence search){
        List<AppDialogTag> tags = new ArrayList<>();
        if(appId.equals(app.getAppId())) tags = appDialogTagDao.getAppDialogTagsStartWith(appId, "%"+search.toString()+"%");
        else {
            if(extraDialogTagsList != null){
                List<AppDialogTag> extraTags = extraDialogTagsList.get(appId);
                if(extraTags != null && extraTags.size() > 0){
                    for (AppDialogTag extraTag : extraTags) {
                        if(extraTag.getName().toLowerCase().contains(search.toString().toLowerCase())) tags.add(extraTag);
                    }
                }
            }
        }
        return tags;
    }

    /**
     * Request errors are ignored. updateAppUserTags and its inserts run on the main thread because
     * of observeOn.
     */
    public void loadAppUserTags(String appId){
        carrotService.getAppUserTags(appId).subscribeOn(io()).observeOn(mainThread())
                .subscribe(new SingleObserver<TagsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(TagsResponse tagsResponse) {
                        updateAppUserTags(tagsResponse);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Each database emission is copied into a new list and sorted by name with case-sensitive
     * compareTo. A NullPointerException while reaching the DAO gives a single empty list that then
     * completes.
     */
    public Observable<List<UserAppTag>> getAppUserTagsByAppId(String appId){
        try {
            return CarrotApp.getInstance().getAppComponent().getDb().userAppTagDao().loadByAppId(appId).map(element->{
                final List<UserAppTag> elements = new ArrayList<>(element);
                Collections.sort(elements, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                return elements;
            }).toObservable();
        }catch (NullPointerException ex){
            Log.e(TAG, ex.toString());
            return Observable.just(new ArrayList<>());
        }
    }

    /**
     * A cached domain is emitted once and the stream completes. Otherwise the stream comes from
     * loadKnowledgeBaseFromNet, which does not complete, so subscribers must take(1) or dispose.
     */
    public Observable<String> getKnowledgeBaseDomain(String appId){
        if(domainsKnowledgeBase != null && domainsKnowledgeBase.containsKey(appId)) return Observable.just(Objects.requireNonNull(domainsKnowledgeBase.get(appId)));
        return loadKnowledgeBaseFromNet(appId);
    }

    /**
     * Returns null when no domain is cached for the app, and never starts a request.
     */
    public String getKnowledgeBaseDomainSync(String appId){
        if(domainsKnowledgeBase != null && domainsKnowledgeBase.containsKey(appId)) return Objects.requireNonNull(domainsKnowledgeBase.get(appId));
        return null;
    }
    private void addKnowledgeBaseDomain(String appId, String domain){
        if(domainsKnowledgeBase == null) domainsKnowledgeBase = new HashMap<>();
        domainsKnowledgeBase.remove(appId);
        domainsKnowledgeBase.put(appId, domain);
    }

    /**
     * Requests the domain only when it is not cached. take(1) ends the subscription after the
     * first value, and a failure stores nothing, so the next call tries again.
     */
    public void loadKnowledgeBase(String appId){
        if(domainsKnowledgeBase == null || !domainsKnowledgeBase.containsKey(appId)){
            loadKnowledgeBaseFromNet(appId)
                    .take(1)
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * requests the knowledge base domain of the app and caches it
     * @param appId app for which the knowledge base is loaded
     * @return observable with the full domain, or an empty string on failure
     */
    private Observable<String> loadKnowledgeBaseFromNet(String appId){
        // The subject never completes, so subscribers must take(1) or dispose. A reply that fails
        // responseIsCorrect and a transport failure both emit "".
        BehaviorSubject<String> subject = BehaviorSubject.create();
        carrotService.getKnowledgeBase(appId).enqueue(new Callback<KnowledgeBaseApiModel>() {
            // Every link from the response down to the meta status must be present, and the status
            // must be 200, before the body is used.
            boolean responseIsCorrect(Response<KnowledgeBaseApiModel> response){
                return  response != null && response.isSuccessful() && response.body() != null &&
                        response.body().getData() != null && response.body().getMeta() != null &&
                        response.body().getMeta().getStatus() == 200;
            }

            @Override
            public void onResponse(Call<KnowledgeBaseApiModel> call, Response<KnowledgeBaseApiModel> response) {
                if(responseIsCorrect(response)){

                    KnowledgeBaseApiModel knowledgeBaseApiModel = response.body();
                    if(knowledgeBaseApiModel != null && knowledgeBaseApiModel.getData() != null){
                        // The cache key is the app id reported in the reply, not the requested
                        // one, so the requested id stays uncached if the two differ.
                        String appId = knowledgeBaseApiModel.getData().getApp();
                        String domain = knowledgeBaseApiModel.getData().getFullDomain();
                        addKnowledgeBaseDomain(appId, domain);
                        // A null domain is cached as null but emitted as an empty string.
                        subject.onNext((domain != null)?domain:"");
                    }else{
                        subject.onNext("");
                    }
                }else{
                    subject.onNext("");
                }
            }

            @Override
            public void onFailure(Call<KnowledgeBaseApiModel> call, Throwable t) {
                subject.onNext("");
            }
        });

        return subject;
    }

    public void deleteAppById(String appId){
        appDao.deleteAppById(appId);
    }

    public void removeTag(AppDialogTag appDialogTag) {
        appDialogTagDao.delete(appDialogTag);
    }

    /**
     * Deletes the tag rows that match both the app id and the name, unlike removeTag, which
     * deletes by the given entity.
     */
    public void removeTagByName(String appId, String name){
        appDialogTagDao.delete(appId, name);
    }

    @SuppressWarnings("unused")
    public void setHasCalendly(boolean hasCalendlyIntegration){
        this.hasCalendlyIntegration = hasCalendlyIntegration;
    }

    public boolean isHasCalendlyIntegration() {
        return hasCalendlyIntegration;
    }

    /**
     * The status check reads getMeta() outside the try. Inside, tags are inserted one row each, so
     * a NullPointerException part way through keeps the tags already inserted.
     */
    private void updateAppUserTags(TagsResponse tagsResponse){
        if(tagsResponse != null && tagsResponse.getMeta().getStatus() == 200){
            try {
                UserAppTagDao dao = CarrotApp.getInstance().getAppComponent().getDb().userAppTagDao();
                if(dao != null)
                    for (Tag tag : tagsResponse.getData().getTags()) {
                        dao.insert(new UserAppTag(tag.getId(), tag.getApp(), tag.getName(), tag.getRemoved()));
                    }
            }catch (NullPointerException ex){
                Log.e(TAG, ex.toString());
            }
        }
    }

    /**
     * The current app's first settings row is read, then its work days by that row's id, and both
     * become one SettingsEntity. firstOrError takes only the first emission of each query.
     */
    public Single<SettingsEntity> getAppSettings(){
       return  CarrotApp.getInstance().getAppComponent().getDb().appSettingsDao().getAppSettingsByAppId(app.getAppId()).firstOrError().flatMap(elements -> {
           if(elements.isEmpty()){
               return null;
           } else {
               return CarrotApp.getInstance().getAppComponent().getDb().workDaysDao().getWorkDaysByAppSettingsId(elements.get(0).getId()).firstOrError().map(elements1 -> {
                   ArrayList<WorkDayEntity> entities = new ArrayList<>();
                   for(WorkDays workDays: elements1){
                       entities.add(new WorkDayEntity(workDays.getStart(), workDays.getEnd(), workDays.getDays()));
                   }
                   return new SettingsEntity(new CompanyScheduleEntity(app.getAppId(), entities , elements.get(0).getTimezone(), elements.get(0).getTimezoneOffset()));
               });
           }
       });
    }

    /**
     * A null timezone is stored as "" and a null offset as 0. intValue drops any fraction, so 3.5
     * becomes 3. The settings row uses the current app id both as its id and as its app id.
     */
    public void saveAppSettings(SettingsEntity settingsEntity){
        AppSettings settings = new AppSettings(app.getAppId(), app.getAppId(), settingsEntity.getCompanySchedule().getTimezone() == null ?
                "" : settingsEntity.getCompanySchedule().getTimezone(), settingsEntity.getCompanySchedule().getTimezoneOffset() == null ? 0 : settingsEntity.getCompanySchedule().getTimezoneOffset().intValue());
        ArrayList<WorkDayEntity> days = settingsEntity.getCompanySchedule().getWorkDays();
        // The settings row goes in first: work days refer to it, and replacing it cascades to them.
        CarrotApp.getInstance().getAppComponent().getDb().appSettingsDao().insert(settings);
        // Deleting by the app id works because the settings row id above is the app id.
        CarrotApp.getInstance().getAppComponent().getDb().workDaysDao().deleteByAppSettingsId(app.getAppId());
        for(WorkDayEntity entity : days){
            // Work day ids join the app id, the days and a random number in 0 to 31999. For
            // example, app "42", days "mon" and 517 give "42mon517".
            WorkDays workDays = new WorkDays(app.getAppId()+entity.getDays()+new Random().nextInt(32000),  app.getAppId(), entity.getStart(), entity.getEnd(), entity.getDays());
            CarrotApp.getInstance().getAppComponent().getDb().workDaysDao().insert(workDays);
        }
    }
}
