/*
 * Keeps local user profile tables in step with a remote service. Read methods return the DAOs'
 * LiveData, Flowable, Observable or plain results. Write methods call the service first and change
 * local rows only when the response succeeds, then report to the caller's Retrofit Callback or
 * RxJava Observer. parseUser spreads one user JSON object over the user, note, admin, custom
 * property, social network, system property, segment and tag tables, formatting display values
 * through convertDate and saveSystemProp. The app field must be set before parseUser or addUserTag
 * run, because both read it.
 */
package io.zaldara.carrotquestchat.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.AppExecutors;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.core.utils.DateUtilsKt;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.db.UserAppTag;
import io.zaldara.carrotquestchat.db.UserAppTagDao;
import io.zaldara.carrotquestchat.db.UserCustomProperty;
import io.zaldara.carrotquestchat.db.UserCustomPropertyDao;
import io.zaldara.carrotquestchat.db.UserDao;
import io.zaldara.carrotquestchat.db.UserNote;
import io.zaldara.carrotquestchat.db.UserNoteDao;
import io.zaldara.carrotquestchat.db.UserSegment;
import io.zaldara.carrotquestchat.db.UserSegmentDao;
import io.zaldara.carrotquestchat.db.UserSocialNetwork;
import io.zaldara.carrotquestchat.db.UserSocialNetworkDao;
import io.zaldara.carrotquestchat.db.UserSystemProperty;
import io.zaldara.carrotquestchat.db.UserSystemPropertyDao;
import io.zaldara.carrotquestchat.db.UserTag;
import io.zaldara.carrotquestchat.db.UserTagDao;
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository {
    /**
     * Filled by member injection rather than the constructor; addUserTag reads its app id and
     * parseUser its application context.
     */
    @Inject CarrotApp app;
    private AppExecutors appExecutors;
    private final UserDao userDao;
    private final CarrotService carrotService;
    private final UserCustomPropertyDao userCustomPropertyDao;
    private final UserSocialNetworkDao userSocialNetworkDao;
    private final UserNoteDao userNoteDao;
    private final UserSystemPropertyDao userSystemPropertyDao;
    private final UserSegmentDao userSegmentsDao;
    private final UserTagDao userTagDao;
    private final AdminRepository adminRepository;

    @Inject
    public UserRepository(AppExecutors executors, UserDao userDao, CarrotService carrotService, UserCustomPropertyDao ucpDao,
                          UserSocialNetworkDao userSocialNetworkDao, UserNoteDao userNoteDao, UserSystemPropertyDao userSystemPropertyDao,
                          UserSegmentDao userSegmentDao, UserTagDao userTagDao, AdminRepository adminRepository) {
        // Runs member injection on this instance through the application component, so app is
        // filled even when the repository is built directly with new.
        CarrotApp.getInstance().getAppComponent().inject(this);
        this.appExecutors = executors;
        this.userDao = userDao;
        this.carrotService = carrotService;
        this.userCustomPropertyDao = ucpDao;
        this.userSocialNetworkDao = userSocialNetworkDao;
        this.userNoteDao = userNoteDao;
        this.userSystemPropertyDao = userSystemPropertyDao;
        this.userSegmentsDao = userSegmentDao;
        this.userTagDao = userTagDao;
        this.adminRepository = adminRepository;
    }

    public LiveData<List<User>> load() {
        return userDao.loadAll();
    }

    public User getUser(String id) {
        return userDao.getById(id);
    }

    public Flowable<User> loadUserById(String id) {
        return userDao.loadById(id);
    }

    /**
     * Sends a custom property change and, when the first response has meta status 200, mirrors it
     * into the local custom property table. The callback gets true for status 200 and false for
     * any other status; errors go to callback.onError and leave the table untouched. userId must
     * parse as a long, because the local lookup takes a numeric id.
     */
    public void changeUserCustomProp(String appId, final String userId, final String prop, final String value, final Observer<Boolean> callback) {
        // The request runs on the io scheduler and results arrive on the main thread; take(1)
        // handles only the first response, then the chain completes.
        carrotService.changeUserProp(appId, userId, prop, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(new Observer<NetworkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NetworkResponse networkResponse) {
                        if (networkResponse.getMeta().getStatus() == 200) {
                            // Looking the property up by name first makes a repeated change update
                            // the existing row instead of adding a second row with the same name.
                            UserCustomProperty userProp = userCustomPropertyDao.getByName(Long.parseLong(userId), prop);
                            if (userProp == null) {
                                userProp = new UserCustomProperty(userId, prop, value);
                                userCustomPropertyDao.insert(userProp);
                            } else {
                                userProp.value = value;
                                userCustomPropertyDao.update(userProp);
                            }
                        }
                        callback.onNext(networkResponse.getMeta().getStatus() == 200);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Deletes a tag on the server and removes the local row for that user and tag id only when the
     * HTTP response is successful; the caller gets the same call and response either way.
     */
    public void deleteUserTag(final String userId, final long tagId, final Callback<String> callback) {

        carrotService.deleteUserTag(userId, tagId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    UserTag userTag = userTagDao.getById(userId, tagId);
                    userTagDao.delete(userTag);
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Passed to the addUserTag callback's onFailure when the server returns a tag whose name the
     * user already has locally.
     */
    public class UserTagIsAddedException extends Exception {
    }

    public List<UserTag> getUserTags(String id) {
        return userTagDao.loadByUserIdList(id);
    }


    /**
     * Adds a tag on the server and stores each entry of data.tags from the response twice, as a
     * user tag and as an app tag for the current app id.
     */
    public void addUserTag(final String userId, String newTag, final Callback<String> callback) {

        carrotService.addUserTag(userId, newTag).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONArray newTags = new JSONObject(response.body()).getJSONObject("data").getJSONArray("tags");
                        if (newTags.length() > 0) {
                            UserAppTagDao userAppTagDao = CarrotApp.getInstance().getAppComponent().getDb().userAppTagDao();
                            for (int i = 0; i < newTags.length(); i++) {
                                UserTag userTag = new UserTag(userId, newTags.getJSONObject(i));
                                // Compares names with every tag stored for this user, including
                                // tags inserted earlier in this loop, so a name repeated within
                                // one response also triggers the exception.
                                for (UserTag ut : userTagDao.loadByUserIdList(userId)) {
                                    if (ut.getName().equals(userTag.getName())) {
                                        // Returns without calling onResponse, and tags stored
                                        // earlier in the loop stay stored: with three returned
                                        // tags where the second is a duplicate, the first is kept
                                        // and the third is never reached.
                                        callback.onFailure(call, new UserTagIsAddedException());
                                        return;
                                    }
                                }
                                userTagDao.insert(userTag);
                                userAppTagDao.insert(new UserAppTag(app.getAppId(), newTags.getJSONObject(i)));
                            }
                        }
                    } catch (JSONException e) {
                        // A body without data.tags is only logged; the caller still gets the
                        // successful response, so success does not mean anything was stored
                        // locally.
                        e.printStackTrace();
                    }
                }

                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Deletes a note by id on the server and, on a successful response, deletes the local note
     * with that id before passing the response on.
     */
    public void deleteNotes(final String id, Callback<String> callback) {
        carrotService.deleteUserNote(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    UserNote userNote = userNoteDao.getById(id);
                    userNoteDao.delete(userNote);
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });

    }


    /**
     * Creates a note on the server and, on success, stores it locally under the id returned in
     * data.id. created and adminId are not sent; they are stored exactly as the caller gives them.
     */
    public void addNote(final String userId, final String newNote, final int created, final String adminId, final Callback<String> callback) {
        carrotService.addUserNote(userId, newNote).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    try {
                        String noteId = new JSONObject(response.body()).getJSONObject("data").getString("id");
                        final UserNote note = new UserNote(noteId, created, newNote, adminId, userId);
                        userNoteDao.insert(note);
                    } catch (JSONException e) {
                        // Without data.id the note is not stored locally, yet the caller still
                        // sees a successful response.
                        e.printStackTrace();
                    }
                }

                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public void update(User user) {
        userDao.update(user);
    }


    public LiveData<List<UserCustomProperty>> loadCustomProperties(long userId) {
        return userCustomPropertyDao.loadByUserId(userId);
    }

    /**
     * The id must be a decimal number, or Long.parseLong throws NumberFormatException.
     */
    public LiveData<List<UserCustomProperty>> loadCustomProperties(String userId) {
        return loadCustomProperties(Long.parseLong(userId));
    }

    public LiveData<String> loadPresence(String id) {
        return userDao.loadPresenceById(id);
    }

    public Observable<String> loadPresenceObservable(String id) {
        return userDao.loadPresenceByIdFlowable(id).toObservable();
    }

    public LiveData<List<UserSocialNetwork>> loadSocialNetworks(String id) {
        return userSocialNetworkDao.loadByUserId(id);
    }

    public LiveData<List<UserNote>> loadNotes(String id) {
        return userNoteDao.loadAllBy(id);
    }

    public LiveData<List<UserSystemProperty>> loadSystemProperties(final String id) {
        return userSystemPropertyDao.loadByUserId(id);

    }

    public LiveData<List<UserSegment>> loadSegments(String id) {
        return userSegmentsDao.loadByUserId(id);
    }

    public LiveData<List<UserTag>> loadTags(String id) {
        return userTagDao.loadByUserId(id);
    }

    /**
     * Stores one user JSON object and everything nested in it, in this order: user, notes, custom
     * properties, social networks, system properties, segments, tags. A JSONException stops the
     * work partway and keeps earlier rows; props is required, so a missing props throws after the
     * user, notes and custom properties are stored.
     */
    public User parseUser(JSONObject userJson) throws JSONException {

        // main parameters
        User user = new User(userJson);
        userDao.insert(user);

        // user notes
        if (userJson.has("notes")) {
            JSONArray notesArray = userJson.getJSONArray("notes");
            for (int i = 0; i < notesArray.length(); i++) {
                UserNote note = new UserNote(user.getId(), notesArray.getJSONObject(i));
                // The note's author, when present, is stored through the admin repository before
                // the note itself.
                if (note.admin != null) {
                    adminRepository.insert(note.admin);
                }
                userNoteDao.insert(note);
            }
        }

        // custom properties
        if (userJson.has("props_custom")) {
            JSONObject props = userJson.getJSONObject("props_custom");
            // Each key under props_custom becomes one row, its value stored as toString text: the
            // number 5 becomes "5" and a nested object becomes its JSON text.
            Iterator iter = props.keys();
            while (iter.hasNext()) {
                String s = (String) iter.next();
                String value = props.get(s).toString();
                UserCustomProperty prop = new UserCustomProperty(user.getId(), s, value);
                userCustomPropertyDao.insert(prop);
            }
        }

        // system properties
        JSONObject systemProps = userJson.getJSONObject("props");
        // Each network key found in props adds one row with a name string resource and an icon
        // resource; absent keys add nothing.
        if (systemProps.has("$social_vk")) {
            addSocialNetwork(user.getId(), R.string.vk_name, systemProps.getString("$social_vk"), R.drawable.ic_vk_color);
        }
        if (systemProps.has("$social_facebook")) {
            addSocialNetwork(user.getId(), R.string.fb_name, systemProps.getString("$social_facebook"), R.drawable.ic_fb_color);
        }
        if (systemProps.has("$social_foursquare")) {
            addSocialNetwork(user.getId(), R.string.foursq_name, systemProps.getString("$social_foursquare"), R.drawable.ic_4sq_color);
        }
        if (systemProps.has("$social_googleplus")) {
            addSocialNetwork(user.getId(), R.string.gplus_name, systemProps.getString("$social_googleplus"), R.drawable.ic_gplus_color);
        }
        if (systemProps.has("$social_pinterest")) {
            addSocialNetwork(user.getId(), R.string.pinterest_name, systemProps.getString("$social_pinterest"), R.drawable.ic_pinterest_color);
        }
        if (systemProps.has("$social_twitter")) {
            addSocialNetwork(user.getId(), R.string.twi_name, systemProps.getString("$social_twitter"), R.drawable.ic_twi_color);
        }
        if (systemProps.has("$social_telegram")) {
            addSocialNetwork(user.getId(), R.string.tg_name, systemProps.getString("$social_telegram"), R.drawable.ic_telegram_color);
        }
        if (systemProps.has("$social_skype")) {
            addSocialNetwork(user.getId(), R.string.skype_name, systemProps.getString("$social_skype"), R.drawable.ic_skype_color);
        }
        if (systemProps.has("$social_instagram")) {
            addSocialNetwork(user.getId(), R.string.instagram_name, systemProps.getString("$social_instagram"), R.drawable.ic_instagram_color);
        }
        if (systemProps.has("$social_whatsapp")) {
            addSocialNetwork(user.getId(), R.string.whatsapp_name, systemProps.getString("$social_whatsapp"), R.drawable.ic_whatsapp_color);
        }

        // system props

        int sessions = 0, score = 0;
        // These defaults all end up as the unknown text, because saveSystemProp treats empty
        // strings and "0" as missing.
        String initial_referrer = "", initial_referrer_domain = "", last_seen = "", user_id = "";

        if (systemProps.has("$sessions")) {
            sessions = systemProps.getInt("$sessions");
        }
        if (systemProps.has("$score")) {
            score = systemProps.getInt("$score");
        }
        if (systemProps.has("$initial_referrer")) {
            initial_referrer = systemProps.getString("$initial_referrer");
        }
        if (systemProps.has("$initial_referrer_domain")) {
            initial_referrer_domain = systemProps.getString("$initial_referrer_domain");
        }
        if (systemProps.has("$last_seen")) {
            last_seen = systemProps.getString("$last_seen");
        }

        if (systemProps.has("$user_id")) {
            // Read with get and toString so a numeric id is accepted as well as a string; a JSON
            // null gives "null", which also becomes unknown.
            user_id = systemProps.get("$user_id").toString();
        }
        Context context = app.getApplicationContext();
        String unknown = context.getString(R.string.unknown);
        saveSystemProp(user.getId(), R.string.sessions, String.valueOf(sessions), unknown);
        saveSystemProp(user.getId(), R.string.score, String.valueOf(score), unknown);
        saveSystemProp(user.getId(), R.string.initial_referrer, initial_referrer, unknown);
        saveSystemProp(user.getId(), R.string.initial_referrer_domain, initial_referrer_domain, unknown);
        // An absent or unparseable last_seen gives an empty string, which is then stored as
        // unknown.
        saveSystemProp(user.getId(), R.string.last_seen, convertDate(last_seen), unknown);
        saveSystemProp(user.getId(), R.string.user_id, user_id, unknown);
        // Saved in every case, so this row exists even when props holds none of the keys above.
        saveSystemProp(user.getId(), R.string.carrot_id, user.getId(), unknown);


        // segments
        if (userJson.has("segments")) {
            JSONArray segmentsArray = userJson.getJSONArray("segments");
            for (int i = 0; i < segmentsArray.length(); i++) {
                UserSegment segment = new UserSegment(user.getId(), segmentsArray.getJSONObject(i));
                userSegmentsDao.insert(segment);
            }
        }

        // tags
        if (userJson.has("tags")) {
            JSONArray tagsArray = userJson.getJSONArray("tags");
            for (int i = 0; i < tagsArray.length(); i++) {
                UserTag tag = new UserTag(user.getId(), tagsArray.getJSONObject(i));
                userTagDao.insert(tag);
            }
        }

        return user;
    }

    /**
     * id is a string resource for the network's display name, not a database key.
     */
    private void addSocialNetwork(String userId, int id, String info, int drawableResource) {
        UserSocialNetwork socialNetwork = new UserSocialNetwork(userId, id, info, drawableResource);
        userSocialNetworkDao.insert(socialNetwork);
    }

    /**
     * Stores one system property, putting the empty text in place of a value that is empty, "0" or
     * "null": sessions 0 is stored as the unknown label, sessions 3 as "3". value must not be
     * null, since isEmpty is called on it.
     */
    private void saveSystemProp(String userId, int propId, String value, String empty) {
        String res = value.isEmpty() || "0".equals(value) | "null".equals(value) ? empty : value;
        UserSystemProperty prop = new UserSystemProperty(userId, propId, res);
        userSystemPropertyDao.insert(prop);
    }

    /**
     * Turns text of the form yyyy-MM-dd'T'HH:mm:ss into day, full month name, the localized at
     * word and a time string, joined with single spaces in the default locale and time zone. The
     * day has no leading zero, so 05 prints as 5.
     */
    private String convertDate(String input) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            Date date = formatter.parse(input);
            SimpleDateFormat dayMOnthFormatter = new SimpleDateFormat("d MMMM", Locale.getDefault());
            String s1 = dayMOnthFormatter.format(date);
            String at = CarrotApp.getInstance().getBaseContext().getString(R.string.at_str);
            String timeStr = DateUtilsKt.convertDateToTimeString(date, CarrotApp.getInstance().getBaseContext());
            return s1 + " " + at + " " + timeStr;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, which includes the empty default for last_seen.
        return "";
    }
}
