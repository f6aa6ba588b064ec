/*
 * Keeps the admin lists of apps. For the current app (the one whose id equals app.getAppId()) the
 * admins are stored in the database through AdminDao and AppAdminDao. Admins of other apps are
 * held in memory as LiveData keyed by app id. refresh is the shared network path, used by
 * loadExtraForApp, updateAdminsFromNetwork, loadAll and sendEventAdminPrint. Besides the admin
 * list, it sets billing status, email blocking, the company schedule and the knowledge-base flag
 * on app. Lookups such as getAll and getBy choose the database or the in-memory maps by comparing
 * the given app id with the current one, so app must be set before any method runs.
 */
package io.zaldara.carrotquestchat.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.zaldara.carrotquestchat.HttpData;
import io.zaldara.carrotquestchat.app.AppExecutors;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.AdminDao;
import io.zaldara.carrotquestchat.db.AppAdmin;
import io.zaldara.carrotquestchat.db.AppAdminDao;
import io.zaldara.carrotquestchat.domain.entities.app_settings.CompanyScheduleEntity;
import io.zaldara.carrotquestchat.domain.entities.app_settings.WorkDayEntity;
import io.zaldara.carrotquestchat.domain.use_cases.profile.app_settings.AppSettingsUseCaseKt;
import io.zaldara.carrotquestchat.http.models.KnowledgeBaseApiModel;
import io.zaldara.carrotquestchat.http.models.extended_info.AdminResponse;
import io.zaldara.carrotquestchat.http.models.extended_info.AppInfoResponse;
import io.zaldara.carrotquestchat.http.models.extended_info.ExtendedInfoResponse;
import io.zaldara.carrotquestchat.http.models.extended_info.MessengerWorkTimeResponse;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminRepository {
    private static final String TAG = "AdminRepository";
    private final AdminDao adminDao;
    private final CarrotService carrotService;
    private final AppAdminDao appAdminDao;
    private AppExecutors appExecutors;
    /**
     * In-memory admins of apps other than the current one, keyed by app id. Only refresh puts
     * entries here; hasExtraForApp, loadAll, getAll and getBy read it.
     */
    private HashMap<String, MutableLiveData<List<Admin>>> extraAdminList;
    /**
     * Bot entries for other apps, keyed by app id. Entries are added only by insert(Admin,
     * String), and getBot searches them when the admin list has no match.
     */
    private HashMap<String, List<Admin>> extraBotList;
    /**
     * Supplies the current app id and receives the billing, email-block and knowledge-base values.
     * It is set by the component injection in the constructor.
     */
    @Inject
    CarrotApp app;

    @Inject
    public AdminRepository(AppExecutors appExecutors,
                           AdminDao adminDao,
                           AppAdminDao appAdminDao,
                           CarrotService carrotService) {
        this.appExecutors = appExecutors;
        this.adminDao = adminDao;
        this.carrotService = carrotService;
        this.appAdminDao = appAdminDao;
        extraAdminList = new HashMap<>();
        extraBotList = new HashMap<>();
        // Injecting here makes app usable right after construction, so the app-id comparisons in
        // every method have a value to compare with.
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    public void loadExtraForApp(String appId, Callback<ExtendedInfoResponse> callback) {
        refresh(appId, callback);
    }

    /**
     * Becomes true only after a successful refresh for a non-current app whose response carried
     * data, because only that path puts entries into extraAdminList.
     */
    public boolean hasExtraForApp(String appId) {
        return extraAdminList.containsKey(appId);
    }

    /**
     * Starts two independent requests. The extended-info result is processed on diskIO and then
     * passed to callback. The knowledge-base result only sets a flag on app and never reaches
     * callback. callback may be null.
     */
    private void refresh(final String appId, final Callback<ExtendedInfoResponse> callback) {
        carrotService.getAdminList(appId).enqueue(new Callback<ExtendedInfoResponse>() {
            @Override
            public void onResponse(final Call<ExtendedInfoResponse> call,
                                   final Response<ExtendedInfoResponse> response) {
                if (response.isSuccessful()) {
                    // The work below runs later on diskIO. The callback gets onResponse or
                    // onFailure on the main thread once this work is done.
                    appExecutors.diskIO().execute(() -> {
                        try {
                            MutableLiveData<List<Admin>> adminsByAppId;
                            // Reuses the app's existing LiveData, so observers that got it earlier
                            // from loadAll keep receiving the new lists.
                            if (extraAdminList.get(appId) != null) {
                                adminsByAppId = extraAdminList.get(appId);
                            } else {
                                adminsByAppId = new MutableLiveData<>();
                            }

                            List<Admin> extra = new ArrayList<>();
                            // A snapshot of the stored admins, taken before the inserts below, so
                            // the pruning step can find admins the server no longer returns.
                            List<Admin> adminListFromBase = adminDao.getAll(appId);
                            List<String> newAdminList = new ArrayList<>();
                            boolean isSubscription = false;
                            if (response.body() != null && response.body().getData() != null) {
                                // A null admins list throws inside the try block, which leads to
                                // onFailure for the callback.
                                ArrayList<AdminResponse> responseAdminList = response.body().getData().getAdmins();
                                // Admins of the current app are stored in the database, others are kept in memory
                                for (int i = 0; i < responseAdminList.size(); i++) {
                                    Admin admin = new Admin(responseAdminList.get(i));
                                    // For the current app, each admin is written to both tables,
                                    // and its id is remembered for the pruning step.
                                    if (appId.equals(app.getAppId())) {
                                        adminDao.insert(admin);
                                        AppAdmin appAdmin = new AppAdmin(appId, admin.getId());
                                        appAdminDao.insert(appAdmin);
                                        newAdminList.add(admin.getId());
                                    } else {
                                        // contains uses Admin's equals to skip an admin already
                                        // collected in this response.
                                        if (!extra.contains(admin)) {
                                            extra.add(admin);
                                        }

                                        // postValue gets a copy of the list on every pass.
                                        // Observers receive the list as filled at that pass.
                                        adminsByAppId.postValue(new ArrayList<>(extra));
                                    }
                                }

                                // Removes stored admins whose id is absent from this response. For
                                // example, stored ids a, b, c and response ids a, c delete b from
                                // both tables. This runs only when the response carried data.
                                if (appId.equals(app.getAppId())) {
                                    for (Admin admin : adminListFromBase) {
                                        if (!newAdminList.contains(admin.getId())) {
                                            appAdminDao.delete(admin.getId());
                                            adminDao.delete(admin);
                                        }
                                    }
                                } else {
                                    // The LiveData is put in the map after the loop, so
                                    // hasExtraForApp turns true only once the whole list has been
                                    // posted.
                                    extraAdminList.put(appId, adminsByAppId);
                                }
                            }

                            // App-level settings are read only when the response carries data;
                            // otherwise billing, email and schedule stay as they were.
                            if (response.body() != null && response.body().getData() != null) {
                                AppInfoResponse appInfoResponse = response.body().getData();

                                // Without billing info, the email-block flag is left unchanged,
                                // and the billing status is reset below.
                                if (appInfoResponse.getBilling() != null) {
                                    if (appInfoResponse.getBilling().getSubscription() != null) {
                                        String billingStatus = appInfoResponse.getBilling().getSubscription().getStatus();
                                        app.setBillingStatus(billingStatus);
                                        isSubscription = true;
                                    }
                                    boolean blockEmails = appInfoResponse.getBlockEmails();
                                    // Same result as blockEmails || blockAllEmails: (true, any)
                                    // gives true, (false, true) gives true, (false, false) gives
                                    // false.
                                    boolean blockAllEmails = blockEmails ? true : appInfoResponse.getBlockAllEmails();
                                    app.setBlockEmails(blockAllEmails);
                                }
                                // No subscription, or no billing at all, sets the billing status
                                // to an empty string.
                                if (!isSubscription) {
                                    app.setBillingStatus("");
                                }
                                saveAppSettings(appInfoResponse);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                            if (callback != null) {
                                appExecutors.mainThread().execute(() -> callback.onFailure(call, e));
                            }
                            return;
                        }
                        if (callback != null) {
                            appExecutors.mainThread().execute(() -> callback.onResponse(call, response));
                        }
                    });

                } else {
                    // An unsuccessful response makes the callback receive onResponse here.
                    if (response.body() != null) {
                        Log.e(TAG, response.body().toString());
                    }

                    if (callback != null) {
                        // Called directly, without going through diskIO or mainThread as the
                        // successful path does.
                        callback.onResponse(call, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<ExtendedInfoResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
        // The knowledge-base flag is true only when the body and its meta exist and the meta
        // status equals 200. Every other outcome, including a network failure, sets it to false.
        carrotService.getKnowledgeBase(appId).enqueue(new Callback<KnowledgeBaseApiModel>() {
            @Override
            public void onResponse(Call<KnowledgeBaseApiModel> call, Response<KnowledgeBaseApiModel> response) {
                if (response.isSuccessful()) {
                    KnowledgeBaseApiModel knowledgeBaseApiModel = response.body();
                    boolean hasKnowledgeBase =
                            knowledgeBaseApiModel != null &&
                                    knowledgeBaseApiModel.getMeta() != null &&
                                    knowledgeBaseApiModel.getMeta().getStatus() == 200;
                    app.setHasKnowledgeBase(hasKnowledgeBase);
                } else {
                    app.setHasKnowledgeBase(false);
                }
            }

            @Override
            public void onFailure(Call<KnowledgeBaseApiModel> call, Throwable t) {
                Log.e(TAG, t.toString());
                app.setHasKnowledgeBase(false);
            }
        });
    }

    /**
     * Builds one WorkDayEntity per work-time entry and saves them as a CompanyScheduleEntity with
     * the timezone values. With no settings or no work-time list nothing is saved; an empty list
     * saves a schedule with no days.
     */
    private void saveAppSettings(AppInfoResponse appInfoResponse) {
        if (appInfoResponse.getSettings() != null) {
            if (appInfoResponse.getSettings().getMessengerWorkTime() != null) {
                ArrayList<WorkDayEntity> workDaysList = new ArrayList<>();
                for (MessengerWorkTimeResponse messengerWorkTime : appInfoResponse.getSettings()
                        .getMessengerWorkTime()) {
                    WorkDayEntity workDayEntity =
                            new WorkDayEntity(messengerWorkTime.getStart(), messengerWorkTime.getEnd(),
                                    messengerWorkTime.getDays());
                    workDaysList.add(workDayEntity);
                }
                CompanyScheduleEntity companySchedule =
                        new CompanyScheduleEntity(appInfoResponse.getId(), workDaysList,
                                appInfoResponse.getSettings().getTimezone(),
                                appInfoResponse.getSettings().getTimezoneOffset());
                AppSettingsUseCaseKt.saveCompanySchedule(companySchedule);
            }
        }
    }

    /**
     * Looks up the admin row whose id equals the signed-in account's id from HttpData.
     */
    public LiveData<Admin> loadCurrentAdmin() {
        return adminDao.loadById(HttpData.getInstance().getAccount().getId());
    }

    public Observable<List<Admin>> getAdminsListByAppId(String appId) {
        return adminDao.getAdminsList(appId).toObservable();
    }

    /**
     * Fetches the admin list as a Single on the io scheduler and inserts the admins in bulk.
     * Unlike refresh, it never deletes missing admins and never fills extraAdminList. It still
     * updates billing, email and schedule values for any appId. Errors are only logged.
     */
    public void refreshAdminsList(final String appId, boolean isBilling) {
        carrotService.getAdminListSingle(appId, isBilling).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new SingleObserver<ExtendedInfoResponse>() {
            // The Disposable is not kept, so this request cannot be cancelled from here.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ExtendedInfoResponse extendedInfoResponse) {
                try {
                    if (extendedInfoResponse.getData() != null) {
                        AppInfoResponse appInfoResponse = extendedInfoResponse.getData();
                        ArrayList<AdminResponse> responseAdminList = appInfoResponse.getAdmins();
                        List<Admin> adminList = new ArrayList<>();
                        List<AppAdmin> appAdminList = new ArrayList<>();
                        boolean isSubscription = false;
                        // Only current-app admins are collected. For other apps, both lists stay
                        // empty, and the inserts below receive empty lists.
                        for (int i = 0; i < responseAdminList.size(); i++) {
                            Admin admin = new Admin(responseAdminList.get(i));
                            if (appId.equals(app.getAppId())) {
                                adminList.add(admin);
                                appAdminList.add(new AppAdmin(appId, admin.getId()));
                            }
                        }
                        adminDao.insert(adminList);
                        appAdminDao.insert(appAdminList);
                        if (appInfoResponse.getBilling() != null) {
                            if (appInfoResponse.getBilling().getSubscription() != null) {
                                String billingStatus = appInfoResponse.getBilling().getSubscription().getStatus();
                                app.setBillingStatus(billingStatus);
                                isSubscription = true;
                            }
                            boolean blockEmails = appInfoResponse.getBlockEmails();
                            boolean blockAllEmails = blockEmails ? true : appInfoResponse.getBlockAllEmails();
                            app.setBlockEmails(blockAllEmails);
                        }
                        if (!isSubscription) {
                            app.setBillingStatus("");
                        }
                        saveAppSettings(appInfoResponse);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());
            }
        });
    }

    /**
     * For the current app, returns the database LiveData and also starts a refresh with no
     * callback. For other apps, returns the in-memory LiveData, which is null until a refresh has
     * stored one.
     */
    public LiveData<List<Admin>> loadAll(String appId) {
        if (appId.equals(app.getAppId())) {
            refresh(appId, null);
            return adminDao.loadAll(appId);
        } else {
            return extraAdminList.get(appId);
        }
    }

    /**
     * Synchronous read. For another app, it returns the last value posted to its LiveData.
     */
    public List<Admin> getAll(String appId) {
        if (appId.equals(app.getAppId())) {
            return adminDao.getAll(appId);
        } else {
            return extraAdminList.get(appId).getValue();
        }
    }

    /**
     * Synchronous database read, so callers run it off the main thread, as setPresenceAdmin does
     * on diskIO.
     */
    public Admin getCurrentAdmin() {
        return adminDao.getById(HttpData.getInstance().getAccount().getId());
    }

    public Observable<Admin> getCurrentAdminObservable() {
        return adminDao.getAdmin(HttpData.getInstance().getAccount().getId()).toObservable();
    }

    /**
     * On success, updates the stored current admin's presence on diskIO. callback must not be
     * null. It gets onResponse for every HTTP response, successful or not, possibly before the
     * database write finishes.
     */
    public void setPresenceAdmin(final String presence, final Callback<String> callback) {
        carrotService.setPresence(presence).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    appExecutors.diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            Admin admin = getCurrentAdmin();
                            if (admin != null) {
                                admin.setPresence(presence);
                                adminDao.update(admin);
                            }
                        }
                    });

                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                callback.onFailure(call, throwable);
            }
        });
    }

    /**
     * Database-only lookup; admins of other apps are found through the two-argument form.
     */
    public Admin getBy(String id) {
        return adminDao.getById(id);
    }

    public Admin getBy(String id, String appId) {
        // The current app, or the id "0", goes to the database. Otherwise the in-memory admins are
        // searched, then the bots. If the app has no entry in extraAdminList, the result is null
        // even when bots exist for it.
        if (appId.equals(app.getAppId()) || "0".equals(id)) {
            return adminDao.getById(id);
        } else {
            if (extraAdminList.get(appId) == null) return null;
            List<Admin> admins = extraAdminList.get(appId).getValue();
            if (admins == null) {
                return getBot(id, appId);
            }

            Admin adminDb = null;
            // The loop does not break, so with duplicate ids the last match is returned.
            for (Admin admin : admins) {
                if (admin.getId().equals(id)) {
                    adminDb = admin;
                }
            }

            if (adminDb == null) {
                return getBot(id, appId);
            } else {
                return adminDb;
            }
        }
    }

    /**
     * Linear search of the app's bot list. Returns null when the app has no bots or no id matches.
     */
    private Admin getBot(String id, String appId) {
        if (extraBotList.get(appId) != null) {
            for (Admin admin : extraBotList.get(appId)) {
                if (admin.getId().equals(id)) {
                    return admin;
                }
            }
        }
        return null;
    }

    public void update(Admin admin) {
        adminDao.update(admin);
    }

    public void insert(Admin admin) {
        adminDao.insert(admin);
    }

    /**
     * For other apps, appends to the in-memory bot list unless an entry with the same id is
     * already there. For the current app, inserts into the database.
     */
    public void insert(Admin admin, String appId) {
        if (!appId.equals(app.getAppId())) {
            List<Admin> bot;
            boolean add = true;
            if (extraBotList.get(appId) != null) {
                bot = extraBotList.get(appId);
            } else {
                bot = new ArrayList<>();
            }
            for (Admin adm : bot) {
                if (adm.getId().equals(admin.getId())) {
                    add = false;
                    break;
                }
            }
            if (add) {
                bot.add(admin);
                // put is needed when the list was just created; for an existing list it stores the
                // same reference again.
                extraBotList.put(appId, bot);
            }

        } else {
            adminDao.insert(admin);
        }
    }

    /**
     * Sends a typing event for the current admin, with handlers that ignore the result. If the
     * current admin is not in the database, it starts a refresh of the current app and logs the
     * account id and the stored admins for diagnosis.
     */
    public void sendEventAdminPrint(String chatRoomId, CharSequence s) {
        Admin admin = getCurrentAdmin();
        if (admin != null) {
            carrotService.sendAdminPrint(chatRoomId, admin.getId(), s.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        } else {
            Log.d(TAG, "Update list of admins");
            refresh(app.getAppId(), null);
            Log.e(TAG, "Current admin is null.");
            if (HttpData.getInstance() == null) {
                Log.d(TAG, "HttpData.getInstance() is null");
            } else {
                if (HttpData.getInstance().getAccount() == null) {
                    Log.d(TAG, "HttpData.getInstance().getAccount() is null");
                } else {
                    Log.d(TAG,
                            "HttpData.getInstance().getAccount().getId() = " + HttpData.getInstance().getAccount().getId());
                    // This database read runs on the calling thread.
                    List<Admin> adminList = adminDao.getAll(app.getAppId());
                    Log.d(TAG, "Number admins = " + (adminList == null ? 0 : adminList.size()));
                    if (adminList != null) {
                        StringBuilder out = new StringBuilder();
                        for (Admin a : adminList) {
                            out.append(a.getId()).append(",").append(a.getName()).append("; ");
                        }
                        Log.d(TAG, "Admins INFO: " + out.toString());
                    }
                }
            }

        }
    }

    public List<Admin> getAdminNameStartWith(String appId, CharSequence s) {
        // Surrounds the text with %, the SQL LIKE wildcard, on both sides before handing it to the
        // DAO.
        return adminDao.getAdminNameStartWith(appId, "%" + s.toString() + "%");
    }

    /**
     * Merges a fresh admin into an old one with the same id. Avatar, internal name, presence, type
     * and permissions each take the new value when it is non-null, else the old one. The name
     * always comes from the new admin, even when null. A null admin or a different id returns
     * oldAdmin unchanged.
     */
    Admin getCompareAdmin(Admin oldAdmin, Admin admin) {
        if (admin != null && admin.getId().equals(oldAdmin.getId())) {
            String avatar = admin.getAvatar() != null ? admin.getAvatar() :
                    oldAdmin.getAvatar();
            String internalName = admin.getInternalName() != null ? admin.getInternalName() :
                    oldAdmin.getInternalName();
            String name = admin.getName();
            String presence = null;
            if (admin.getPresence() != null) {
                presence = admin.getPresence();
            } else if (oldAdmin.getPresence() != null) {
                presence = oldAdmin.getPresence();
            }

            String type = null;
            if (admin.getType() != null) {
                type = admin.getType();
            } else if (oldAdmin.getType() != null) {
                type = oldAdmin.getType();
            }
            String permissions = null;
            if (admin.getPermissions() != null) {
                permissions = admin.getPermissions();
            } else if (oldAdmin.getPermissions() != null) {
                permissions = oldAdmin.getPermissions();
            }
            admin = new Admin(admin.getId(),
                    name,
                    presence,
                    avatar,
                    type,
                    internalName,
                    permissions);
            return admin;
        }
        return oldAdmin;
    }

    /**
     * Starts refresh with the given callback, exactly as loadExtraForApp does.
     */
    public void updateAdminsFromNetwork(String appId, Callback<ExtendedInfoResponse> callback) {
        refresh(appId, callback);
    }
}
