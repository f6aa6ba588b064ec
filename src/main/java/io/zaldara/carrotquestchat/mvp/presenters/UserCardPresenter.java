/*
 * Drives a user card screen. It fetches a user's properties, pushes each part to the IUserCardView
 * state, and sends the user's edits back through CarrotService or UserRepository: mail-list
 * opt-out, ban, custom property and tags. setUserId must come first, since every request sends
 * userId and it also loads the cached User that later edits update. loadData, setLocalTime and
 * updateAvailableTagsList add their subscriptions to compositeDisposable, which onDestroy disposes
 * and nulls and onCreate recreates. Results and failures arrive on the Android main thread and are
 * shown through view calls and snackbars.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.core.utils.DateUtilsKt;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.db.UserAppTag;
import io.zaldara.carrotquestchat.db.UserCustomProperty;
import io.zaldara.carrotquestchat.db.UserNote;
import io.zaldara.carrotquestchat.db.UserSegment;
import io.zaldara.carrotquestchat.db.UserSocialNetwork;
import io.zaldara.carrotquestchat.db.UserSystemProperty;
import io.zaldara.carrotquestchat.db.UserTag;
import io.zaldara.carrotquestchat.domain.use_cases.user_card.GetLocalTimeByUserKt;
import io.zaldara.carrotquestchat.mvp.views.IUserCardView;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCardPresenter extends NetworkStatePresenter<IUserCardView> {
    @Inject
    CarrotService carrotService;
    @Inject
    Context context;
    @Inject
    CarrotApp app;
    @Inject
    UserRepository userRepository;
    @Inject
    AppRepository appRepository;
    /**
     * Holds the load, clock and tag-suggestion subscriptions. It is null between onDestroy and the
     * next onCreate, and the null checks in setLocalTime and updateAvailableTagsList allow for
     * that.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Cached User from userRepository, set by setUserId. unsubscribe and ban update its flags,
     * while loadData parses into a separate local object and leaves this one alone.
     */
    private User user;
    private String userId;
    /**
     * True while a getUserProps request is in flight; both the success and error handlers of
     * loadData clear it.
     */
    private boolean isLoadProcess = false;

    @Override
    public void injectDependency() {
        // Fills the @Inject fields through the application's Dagger component.
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The view shows a loader until a loadData result calls showContent.
        getViewState().showLoading();
    }

    public void onCreate() {
        // Falls back to the component's repository when injection has not set appRepository,
        // because updateAvailableTagsList calls into it.
        if (appRepository == null) appRepository = CarrotApp.getInstance().getAppComponent().getAppRepository();
        // Recreates the container after onDestroy so that the subscriptions added later have a
        // live container to join.
        if (compositeDisposable == null || compositeDisposable.isDisposed())
            compositeDisposable = new CompositeDisposable();
        updateAvailableTagsList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Requires userId from setUserId and a non-null compositeDisposable. A second call while a
     * request is pending returns at once, so at most one request runs at a time.
     */
    public void loadData() {
        if (isLoadProcess) return;
        isLoadProcess = true;
        // Only the first emission of getUserProps is handled; the request runs on the io scheduler
        // and both handlers run on the main thread.
        compositeDisposable.add(carrotService.getUserProps(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(response -> {
                            isLoadProcess = false;
                            // A null response or null data ends the load with error code 403 and
                            // still calls showContent, so the loader is removed.
                            if (response == null || response.getData() == null) {
                                getViewState().showError(403);
                                getViewState().showContent();
                                return;
                            }

                            try {
                                // parseUser takes an org.json JSONObject, so the response data is
                                // serialized with Gson into a JSON string and read back. A
                                // JSONException from either step lands in the catch below.
                                String jsonUser = new Gson().toJson(response.getData());
                                JSONObject jsonObject = new JSONObject(jsonUser);

                                // This local User shadows the field, so the cached user from
                                // setUserId is not replaced.
                                User user = userRepository.parseUser(jsonObject);

                                setUserAvatar(user.getAvatar(), user.getAvatarColor(), user.getDrawableId());
                                setUserNamesAndContacts(user.getName(),
                                        user.getEmail(), user.getPhone());
                                // An empty geo location is shown as the not_defined text.
                                setGeoLocations(user.getGeoLocation().isEmpty() ? context.getString(R.string.not_defined) : user.getGeoLocation());
                                setCurrentUrl(user.getCurrentUrl());
                                setMailListStatus(user.isEmailUnsubscribed());
                                setBannedStatus(user.isBanned());
                                // Content is shown before the clock starts, because the local time
                                // only appears after the clock's first tick.
                                getViewState().showContent();
                                // A null or empty timezone offset shows the not_defined text in
                                // place of a running clock.
                                if (user.getTimezoneOffset() != null && !user.getTimezoneOffset().isEmpty())
                                    setLocalTime(user);
                                else getViewState().showLocalTime(context.getString(R.string.not_defined));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("", "JSONException", e);
                                getViewState().showError(403);
                            }
                        },
                        error -> {
                            isLoadProcess = false;
                            Log.e("", "loadData()", new Exception(error));
                            // Besides the view error, a DATA_NOT_LOADED_ERROR broadcast goes out
                            // through the context.
                            context.sendBroadcast(Broadcast.get("io.zaldara.action.DATA_NOT_LOADED_ERROR"));
                            getViewState().showError(403);
                        })
        );
    }

    private void setUserNamesAndContacts(String userName, String email, String phone) {
        getViewState().showUserNamesAndContacts(userName, email, phone);
    }

    public void setUserStatus(String status) {
        getViewState().showUserStatus(status);
    }


    public void setUserNotes(List<UserNote> userNotes) {
        getViewState().showNotes(userNotes);
    }

    public void setSocialNetworks(List<UserSocialNetwork> socialNetworks) {
        getViewState().showSocialNetworks(socialNetworks);
    }

    private void setGeoLocations(String geoLocations) {
        getViewState().showGeoLocation(geoLocations);
    }

    /**
     * Starts a clock that, once a second, computes the user's local time with getLocalTime,
     * formats it and shows it. Observable.interval emits its first tick after one second, so the
     * time appears one second after this call. It then refreshes every second until
     * compositeDisposable is disposed.
     */
    private void setLocalTime(User user) {
        SerialDisposable timeDisposable = new SerialDisposable();
        Disposable disposableInterval = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    // Each tick replaces the previous tick's disposable in timeDisposable, which
                    // compositeDisposable holds.
                    Disposable disposableTime = GetLocalTimeByUserKt.getLocalTime(Observable.just(user))
                            .take(1)
                            .subscribe(localTime -> {
                                        Date localDate = new Date();
                                        // localTime is read as milliseconds since the epoch, which
                                        // is what Date.setTime expects.
                                        localDate.setTime(localTime);

                                        String formattedTime = DateUtilsKt.convertDateWithTimeZoneToTimeString(localDate, context);
                                        getViewState().showLocalTime(formattedTime);
                                    },
                                    error -> Log.e(getClass().getName(), error.toString()));

                    // SerialDisposable.set disposes the disposable it held before, so a lookup
                    // still pending from the previous tick is cancelled.
                    timeDisposable.set(disposableTime);

                })
                .subscribe(aLong -> {
                }, error -> Log.e(getClass().getName(), error.toString()));

        // onDestroy nulls the container, so it is recreated here before the ticker and its holder
        // are added.
        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposableInterval);
        // Adding the holder as well means disposing the container in onDestroy cancels the current
        // tick's lookup, not only the ticker.
        compositeDisposable.add(timeDisposable);
    }

    public void setSystemProperty(List<UserSystemProperty> listSystem) {
        getViewState().showSystemProps(listSystem);
    }

    public void setCustomProperty(List<UserCustomProperty> listCustom) {
        getViewState().showCustomProps(listCustom);
    }

    public void setSegments(List<UserSegment> userSegments) {
        getViewState().showSegments(userSegments);
    }

    public void setTags(List<UserTag> userTags) {
        getViewState().showTags(userTags);
        // A change in the user's tags changes which app tags can be suggested, so the suggestions
        // are rebuilt.
        updateAvailableTagsList();
    }

    /**
     * Shows only the path part of the URL. For example, a URL with path /shop/cart and query x=1
     * yields /shop/cart, because the host and query are dropped.
     */
    private void setCurrentUrl(String url) {
        String path = "";
        try {
            URL mURL = new URL(url);
            path = mURL.getPath();
        } catch (MalformedURLException e) {
            // a malformed URL is shown as an empty path
        }
        getViewState().showCurrentUrl(path);
    }

    private void setUserAvatar(String avatarUrl, int avatarColor, int drawableId) {
        // With no avatar URL, the view gets a circle filled with avatarColor at the card's avatar
        // size, together with drawableId. Otherwise the view receives the URL.
        if (avatarUrl.isEmpty()) {
            Drawable drawable = GraphicUtils.getCircleDrawableFromColor(context,
                    (int) context.getResources().getDimension(R.dimen.user_card_avatar_height),
                    (int) context.getResources().getDimension(R.dimen.user_card_avatar_width), avatarColor);
            getViewState().showUserAnimalAvatar(drawable, drawableId);
        } else {
            getViewState().showUserAvatar(avatarUrl);
        }
    }

    /**
     * Must be called before loadData and the edit methods, which all send userId. It also loads
     * the cached User that unsubscribe and ban update.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        user = userRepository.getUser(userId);
    }

    private void setMailListStatus(boolean unsubscribe) {
        getViewState().showMailListsStatus(unsubscribe);
    }

    private void setBannedStatus(boolean banned) {
        getViewState().showBannedStatus(banned);
    }

    /**
     * Sets the $email_unsubscribed property to true for userId. Only a status of 200 shows the
     * user as unsubscribed, updates the cached User and tracks an analytics event. Any other
     * status shows a server error, and a failed request shows a connection error; both pass false
     * to the shown status.
     */
    public void unsubscribe() {
        carrotService.changeUserProp(app.getAppId(),
                userId,
                "$email_unsubscribed",
                true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .take(1).subscribe(new Observer<NetworkResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NetworkResponse networkResponse) {
                setMailListStatus(networkResponse.getStatus() == 200);

                if (networkResponse.getStatus() != 200) {
                    getViewState().showSnackBar(context.getString(R.string.error_server_description));
                } else {
                    if (user != null) user.setEmailUnsubscribed(true);
                    Events events = Events.getInstance();
                    events.track("Mobile карточка пользователя - сменил статус рассылки", app.getActiveAppId());
                }
            }

            @Override
            public void onError(Throwable e) {
                getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
                setMailListStatus(false);
                Log.e("UserCardPresenter", "unsubscribe", new Exception(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the ban or unban for userId through a Retrofit call. A 2xx response updates the cached
     * User and tracks an event without touching the view, and a non-2xx response shows a server
     * error. A failed request shows a connection error and sets the shown status back to !banned.
     */
    public void ban(final boolean banned) {
        carrotService.ban(userId, banned).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (user != null) user.setBanned(banned);
                    Events events = Events.getInstance();
                    events.track("Mobile карточка пользователя - заблокировал пользователя", app.getActiveAppId());
                } else
                    getViewState().showSnackBar(context.getString(R.string.error_server_description));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
                setBannedStatus(!banned);
                Log.e("UserCardPresenter", "ban", new Exception(t));
            }
        });
    }


    /**
     * @param customPropName  имя свойства
     * @param customPropValue новое значение свойства
     */
    public void changeCustomProperty(String customPropName, String customPropValue) {
        // The progress indicator is hidden in both onNext and onError, so it clears whether the
        // change succeeds, is refused or fails.
        getViewState().showHideProgress(true);

        userRepository.changeUserCustomProp(app.getAppId(), userId, customPropName, customPropValue, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean resIsSuccessful) {
                getViewState().showHideProgress(false);

                // The edit dialog closes only on success; on refusal it stays open next to the
                // server-error snackbar.
                if (resIsSuccessful) {
                    getViewState().showHideAlertDialog(false);
                    Events events = Events.getInstance();
                    events.track("Mobile карточка пользователя - изменил свойство", app.getActiveAppId());
                } else {
                    getViewState().showSnackBar(context.getString(R.string.error_server_description));
                }
            }

            @Override
            public void onError(Throwable t) {
                getViewState().showHideProgress(false);
                getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
                Log.e("UserCardPresenter", "changeUserCustomProp", new Exception(t));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * On success the suggestions are rebuilt, so the removed tag can be offered again.
     */
    public void deleteUserTag(long tagId) {
        userRepository.deleteUserTag(userId, tagId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    updateAvailableTagsList();
                } else {
                    getViewState().showSnackBar(context.getString(R.string.error_server_description));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
                Log.e("UserCardPresenter", "deleteUserTag", new Exception(t));
            }
        });

    }

    /**
     * On success the suggestions are rebuilt, so the new tag is no longer offered.
     */
    public void addUserTag(String newTagStr) {
        userRepository.addUserTag(userId,
                newTagStr,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            updateAvailableTagsList();
                        } else {
                            getViewState().showSnackBar(context.getString(R.string.error_server_description));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.e("UserCardPresenter", "addUserTag", new Exception(t));
                        // UserRepository reports a tag the user already has with
                        // UserTagIsAddedException, which gets its own warning instead of the
                        // connection error.
                        if (t instanceof UserRepository.UserTagIsAddedException) {
                            getViewState().showSnackBar(context.getString(R.string.tag_added_already_warning));
                        } else {
                            getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
                        }
                    }
                }
        );
    }

    /**
     * Loads the app's tags and offers them as suggestions. Example: with app tags 1 vip and 2 new
     * and user tag 1 vip, only 2 new is offered. A user tag matches an app tag only when both id
     * and name agree, so a user tag 1 named VIP would leave app tag 1 offered.
     */
    private void updateAvailableTagsList() {
        // With compositeDisposable null (after onDestroy) or app null nothing is requested and the
        // suggestions keep their old value.
        if (app != null && compositeDisposable != null)
            compositeDisposable.add(appRepository.getAppUserTagsByAppId(app.getAppId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appTags -> {
                        // A null tag list clears the suggestions.
                        if (appTags == null) {
                            getViewState().showAutoCompleteTags(new ArrayList<>());
                            return;
                        }
                        // offer only the app tags the user does not have yet
                        List<UserAppTag> availableTags = new ArrayList<>();
                        // Without a userId the list stays empty, so nothing is suggested; a user
                        // with no tags gets every app tag.
                        if (userId != null) {
                            List<UserTag> userTags = userRepository.getUserTags(userId);
                            if (userTags != null && !userTags.isEmpty()) {
                                for (UserAppTag appTag : appTags) {
                                    boolean isNeedSkip = false;
                                    for (UserTag userTag : userTags) {
                                        // App tag ids are strings and are parsed to long before
                                        // they are compared with user tag ids.
                                        if (userTag.getId() == Long.parseLong(appTag.getId()) && userTag.getName().equals(appTag.getName())) {
                                            isNeedSkip = true;
                                            break;
                                        }
                                    }
                                    if (isNeedSkip) continue;
                                    availableTags.add(appTag);
                                }
                            } else availableTags.addAll(appTags);
                        }
                        // The view receives a fresh copy of the list.
                        getViewState().showAutoCompleteTags(new ArrayList<>(availableTags));
                    }, error -> Log.e("UserCardPresenter", "updateAvailableTagsList", new Exception(error))));
    }
}
