/*
 * Wraps a Retrofit-style API interface so that screens can work with conversations, messages, push
 * tokens, user properties, knowledge-base content and integrations. Most methods pass their
 * arguments straight through and return the Call, Observable or Single unchanged, so the caller
 * decides when and on which thread the request runs. Some methods do more before the call: they
 * build hand-written JSON bodies, turn newlines into markup or escapes, or clean up filter maps.
 * On the response side, some map the result into database entities or swap errors for a response
 * object. Methods that need the signed-in account id read it from the injected application object,
 * so injection must finish before they are called.
 */
package io.zaldara.carrotquestchat.app;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.android.Android;
import io.zaldara.carrotquestchat.db.ArticleKnowledgeBase;
import io.zaldara.carrotquestchat.db.CategoryKnowledgeBase;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity;
import io.zaldara.carrotquestchat.db.Message;
import io.zaldara.carrotquestchat.db.MessageAttachment;
import io.zaldara.carrotquestchat.domain.use_cases.debug_mode.DebugModeUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.debug_mode.SendLogUseCaseKt;
import io.zaldara.carrotquestchat.http.models.KnowledgeBaseApiModel;
import io.zaldara.carrotquestchat.http.models.account.CheckCanDeleteAccountResponse;
import io.zaldara.carrotquestchat.http.models.auth.GoogleAuthResponse;
import io.zaldara.carrotquestchat.http.models.auth.TFACodeResponse;
import io.zaldara.carrotquestchat.http.models.channels.ChannelsListResponse;
import io.zaldara.carrotquestchat.http.models.commands.SlashCommandsResponse;
import io.zaldara.carrotquestchat.http.models.conversation_tags.ConversationTagsResponse;
import io.zaldara.carrotquestchat.http.models.events.SendServiceResponse;
import io.zaldara.carrotquestchat.http.models.extended_info.ExtendedInfoResponse;
import io.zaldara.carrotquestchat.http.models.integrations.FullAppIntegrationsResponse;
import io.zaldara.carrotquestchat.http.models.integrations.IntegrationsResponse;
import io.zaldara.carrotquestchat.http.models.integrations.PostIntegrationResponse;
import io.zaldara.carrotquestchat.http.models.integrations.SignatureResponse;
import io.zaldara.carrotquestchat.http.models.integrations.calendly.CalendlyEventsListResponse;
import io.zaldara.carrotquestchat.http.models.integrations.zoom.CreateZoomMeetingResponse;
import io.zaldara.carrotquestchat.http.models.integrations.zoom.GetZoomLoginResponse;
import io.zaldara.carrotquestchat.http.models.kb.ArticleResponse;
import io.zaldara.carrotquestchat.http.models.kb.CategoryResponse;
import io.zaldara.carrotquestchat.http.models.messages.DeleteMessageResponse;
import io.zaldara.carrotquestchat.http.models.messages.EditMessageResponse;
import io.zaldara.carrotquestchat.http.models.messages.auto_or_manual_message.AutoOrManualMessageInfoResponse;
import io.zaldara.carrotquestchat.http.models.messages.email_origin.EmailOriginResponse;
import io.zaldara.carrotquestchat.http.models.messages.messages_list.MessagesListResponse;
import io.zaldara.carrotquestchat.http.models.saved_replies.SavedRepliesResponse;
import io.zaldara.carrotquestchat.http.models.user.UserPropsResponse;
import io.zaldara.carrotquestchat.http.responses.PaginationResponse;
import io.zaldara.carrotquestchat.http.responses.note.SendNoteResponse;
import io.zaldara.carrotquestchat.http.responses.tags.TagsResponse;
import io.zaldara.carrotquestchat.http.responses.user.SetPresenceResponse;
import io.zaldara.cqandroid_lib.network.responses.base.Meta;
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

public class CarrotService {


    /**
     * Log tag used by this class's own log calls; some push-token errors use their own literal
     * tags instead.
     */
    private static final String TAG = "CarrotService";

    /**
     * Filled in by dependency injection in the constructor, not by the caller. It supplies the
     * account model, the current app id and the Android context used for the install id.
     */
    @Inject CarrotApp app;

    /**
     * Every request method in this class goes through this API instance, which the constructor
     * sets once.
     */
    private CarrotApi carrotApi;


    /**
     * Requires CarrotApp.getInstance() and its component to exist already, because injection runs
     * here. The injected app field is then ready for every later method call.
     */
    public CarrotService(CarrotApi carrotApi) {
        this.carrotApi = carrotApi;
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    //Метод авторизации
    public Call<String> signIn(String login, String password) {
        // Returns the Call without running it, so the caller chooses whether to execute it
        // synchronously or enqueue it.
        return carrotApi.auth(login, password);
    }

    public Single<String> sendTwoFactorAuthCode(String token, String code) {
        // singleOrError turns the stream into a Single that fails if the source completes empty or
        // emits more than one item.
        return carrotApi.sendTwoFactorAuthCode(token, code).singleOrError();
    }

    public Single<TFACodeResponse> requestTFAuthCode(String token) {
        return carrotApi.requestTFACode(token).singleOrError();
    }

    public Call<String> restorePassword(String login) {
        return carrotApi.restorePassword(login);
    }


    //Метод отправки push-токена
    public void sendPushToken() throws IOException {

        // Runs fully asynchronously: the token fetch and the later upload both complete on
        // callbacks, so this method returns before anything is sent and the caller gets no result
        // or error back.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(task -> {

                // If the token task failed, getResult throws; the exception is logged and the
                // empty string is still sent as the token.
                String firebaseToken = "";
                try {
                    firebaseToken = task.getResult();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                final String token = firebaseToken;
                final String deviceId = Android.getInstallId(app);
                // The debug flag is sent with the token and also decides whether a diagnostic
                // event is logged after the server replies.
                final boolean isDebug = DebugModeUseCaseKt.isDebugMode(CarrotApp.getInstance().getAppComponent().getContext());


                // The platform name is fixed to "Android". The account id comes from the injected
                // app's account model, so this needs a signed-in account.
                carrotApi.sendPushToken(app.accountModel.getId(), firebaseToken, deviceId, isDebug, "Android").enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // Any status other than exactly 200 is logged with the error body when
                        // there is one. For example, a 201 reply is also logged as an error.
                        if (response.code() != 200) {
                            try {
                                Log.e("Error send push token", response.errorBody() != null ? response.errorBody().string() : response.toString());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // This check runs whatever the status code was, so in debug mode a failed
                        // upload still records a token_updated_or_created event.
                        if (isDebug) {

                            JsonObject data = new JsonObject();
                            data.addProperty("device_id_str", deviceId);
                            data.addProperty("fcm_token", token);

                            sendLog("token_updated_or_created", data);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network-level failures are only logged; the token is not retried here.
                        Log.e("Error send push token catch: ", t.toString());
                    }
                });
            });
    }

    //Метод удаления push-токена
    public void deletePushToken(String appId) throws IOException {

        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(task -> {

                // Unlike sendPushToken, a failed token task is checked with isSuccessful rather
                // than caught, and an empty token is sent in that case.
                String firebaseToken = task.isSuccessful() ? task.getResult() : "";
                final String deviceId = Android.getInstallId(app);
                final boolean isDebug = DebugModeUseCaseKt.isDebugMode(CarrotApp.getInstance().getAppComponent().getContext());

                carrotApi.deletePushToken(appId, firebaseToken, deviceId, isDebug)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            // As with sending, the debug event is logged whenever a response
                            // arrives, whatever its status.
                            if (isDebug) {

                                JsonObject data = new JsonObject();
                                data.addProperty("device_id_str", deviceId);
                                data.addProperty("fcm_token", firebaseToken);

                                sendLog("token_deleted", data);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
            });

    }

    //Метод отправки фиксации событий
    @SuppressWarnings("CheckResult")
     private void sendLog(String event, JsonObject data) {
        // Fire-and-forget: the subscription is never kept or disposed, which is why the
        // CheckResult warning is suppressed. take(1) finishes it after the first emission, and it
        // runs on a fresh thread so the network callback that calls it is not blocked.
        SendLogUseCaseKt.sendLogForFirebase(Observable.just(true), event, data).take(1)
            .subscribeOn(Schedulers.newThread())
            .subscribe();
    }

    //Метод загрузки бесед приложения
    public Call<PaginationResponse<DialogPojo>> getAppDialogs(String pageId, String after, HashMap<String, Object> filters) {
        // closed, answered, delayed, tags
        HashMap<String, Object> request = new HashMap<>();

        // Every list request asks for channel data. The cursor goes in as "after" and may be null
        // for the first page.
        request.put("after", after);
        request.put("include_channel", true);

        // The caller's filter map is changed in place: keys judged empty are removed from it
        // before the remaining entries are merged into the request.
        if (filters != null) {

            // An empty tags or closed value is dropped so that it is not sent as a blank filter.
            if (filters.containsKey("tags")) {
                if (TextUtils.isEmpty(filters.get("tags").toString())) {
                    filters.remove("tags");
                }
            }
            if (filters.containsKey("closed")) {
                if (TextUtils.isEmpty(filters.get("closed").toString())) {
                    filters.remove("closed");
                }
            }

            if (filters.containsKey("answered")) {
                // The answered filter is dropped when its value is the string "true", and kept
                // otherwise. For example, answered=false is sent, but answered=true is removed and
                // not sent.
                if (TextUtils.equals(filters.get("answered").toString(), "true")) {
                    filters.remove("answered");
                }
            }

            if (filters.containsKey("delayed")) {
                if (TextUtils.isEmpty(filters.get("delayed").toString())) {
                    filters.remove("delayed");
                }
            }

            // putAll runs after the fixed keys, so a filter named "after" or "include_channel"
            // would replace the value set above.
            if (filters.size() > 0) {
                request.putAll(filters);
            }
        }

        return carrotApi.getAppDialogs(pageId, request);
    }


    //Метод выполнения запроса на поиск
    public Call<PaginationResponse<DialogPojo>> getAppDialogs(String pageID, String pattern) {

        // The search variant builds its own map with id_as_string and the search pattern, and uses
        // a different endpoint from the paged list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id_as_string", true);
        map.put("include_channel", true);
        map.put("pattern", pattern);

        return carrotApi.getAppSearchDialogs(pageID, map);
    }

    //Метод получения списка приложений для выбранного админа
    public Call<JsonObject> getApps() {
        // The list is requested for the signed-in account's id. The second argument is a fixed
        // string passed as it is.
        return carrotApi.getAppsList(app.accountModel.getId(), "true");
    }

    public Observable<JsonObject> getAppsListObservable() {
        return carrotApi.getAppsListObservable(app.accountModel.getId(), "true");
    }

    //Метод получения данных конкретной беседы
    public Call<DialogPojo> getDialog(String conversationID) {
        return carrotApi.getDialog(conversationID);
    }

    //Метод получения списка сообщений по конкретной беседе
    public Call<MessagesListResponse> getMessageList(String conversationId, String cursor, int limit) {
        // A limit of 0 means "not given" and becomes 20 messages per page; negative values pass
        // through unchanged.
        if (limit == 0) limit = 20;

        return carrotApi.getMessageList(conversationId, conversationId, limit, cursor);
    }


    //Метод установки Presence
    public Call<String> setPresence(String adminType) {
        // The app id is stored on the application object and turned into a string here. The admin
        // type comes from the caller.
        return carrotApi.setPresence(app.accountModel.getId(), String.valueOf(app.getAppId()), adminType);
    }

    public Observable<SetPresenceResponse> changeStatusObservable(String newStatus) {

        String pageId = String.valueOf(app.getAppId());
        // The preference key joins "presence__" with the current app id. With app id 42 and status
        // "online", the body is {"prefs":{"presence__42":"online"}}.
        String propTitle = "presence__" + pageId;

        String body = "{\"prefs\":{\"" +
                propTitle + "\":\"" + newStatus + "\"" +
                "}}";

        return carrotApi.changeStatusObservable(app.accountModel.getId(), body);
    }

    public Observable<NetworkResponse> changeAlert(String pageId, String alertType, boolean newState) {

        // Same key scheme as presence, but the value is written as a bare JSON boolean with no
        // quotes. For example, alertType "sound", page "42" and true give
        // {"prefs":{"sound__42":true}}.
        String propTitle = alertType + "__" + pageId;

        String body = "{\"prefs\":{\"" +
                propTitle + "\":" + newState +
                "}}";

        return carrotApi.changeAlert(app.accountModel.getId(), body);
    }

    public Observable<NetworkResponse> changeAlert(long pageId, String alertType, boolean newState) {

        // Convenience overload for numeric page ids; it delegates to the string version.
        return changeAlert(String.valueOf(pageId), alertType, newState);
    }

    public Observable<UserPropsResponse> getUserProps(String userId) {

        // A null or empty id fails at once with an error Observable, and no request is made.
        if (userId == null || userId.isEmpty()) {

            return Observable.error(new Exception("Call getUserProps, but userId is empty"));
        }

        // Each flag asks the server to include one more section of user data; all seven are always
        // requested together.
        HashMap<String, Boolean> queryParams = new HashMap<>();
        queryParams.put("props", true);
        queryParams.put("props_custom", true);
        queryParams.put("notes", true);
        queryParams.put("segments", true);
        queryParams.put("tags", true);
        queryParams.put("presence_details", true);
        queryParams.put("timezone_offset", true);

        return carrotApi.getUserProps(userId, queryParams)
            .onErrorReturn(error -> {
                Meta meta = new Meta();
                meta.setStatus(400);
                meta.setError(error.toString());
                return new UserPropsResponse(meta, null);
            });
    }

    public Call<String> getListUserProperties(Long pageId) {

        String id = String.valueOf(pageId);
        return getListUserProperties(id);
    }

    public Call<String> getListUserProperties(String pageId) {
        return carrotApi.getListUserProperties(pageId);
    }

    public Observable<NetworkResponse> changeUserProp(String pageId, String userId, String key, Object value) {

        // Builds a one-element JSON patch array. Any run of CR and LF characters becomes a literal
        // backslash followed by n, so "a\r\nb" becomes a\nb inside the JSON string. The value's
        // toString is used, so value must not be null.
        String body = "[{\"op\":\"update_or_create\",\"key\":\"" +
                key + "\",\"value\":\"" +
                value.toString().replaceAll("(\\r|\\n|\\r\\n)+", "\\\\n") +
                "\"}]";

        return carrotApi.changeUserProp(userId, pageId, body);
    }

    public Observable<NetworkResponse> changeUserProp(long pageId, String userId, String key, Object value) {
        return changeUserProp(String.valueOf(pageId), userId, key, value);
    }

    public Call<String> ban(String userId, boolean isBanned) {
        return carrotApi.ban(userId, isBanned);
    }

    public Call<ExtendedInfoResponse> getAdminList(String pageId) {
        // pageId is already a String, so String.valueOf does not change it. The second argument is
        // fixed to false, while the Single variant lets the caller choose it.
        return carrotApi.getAdminList(String.valueOf(pageId), false);
    }

    public Single<ExtendedInfoResponse> getAdminListSingle(String pageId, boolean isBilling) {
        // Single.fromObservable emits the one item the Observable produces; an empty or multi-item
        // source becomes an error.
        return Single.fromObservable(carrotApi.getAdminListObservable(String.valueOf(pageId), isBilling));
    }

    public Single<TagsResponse> getAppUserTags(String pageId) {
        return Single.fromObservable(carrotApi.getAppUserTags(pageId));
    }

    public Call<String> deleteUserTag(String userId, long tagId) {
        // The tag id is sent as a quoted string inside a JSON array. For example, tag 7 gives
        // ["7"].
        String body = "[\"" + String.valueOf(tagId) + "\"]";
        return carrotApi.deleteUserTag(userId, body, true);
    }

    public Call<String> addUserTag(String userId, String tagName) {
        // The single array element holds the tag name wrapped in escaped quotes. For example, tag
        // vip gives the body ["\"vip\""], where the outer quotes delimit the JSON string.
        String body = "[\"\\\"" + tagName + "\\\"\"]";

        return carrotApi.addUserTag(userId, body);
    }

    public Call<String> deleteUserNote(String id) {
        return carrotApi.deleteUserNote(id);
    }

    public Call<String> addUserNote(String userId, String note) {
        return carrotApi.addUserNote(userId, note);
    }

    public Call<String> closeDialog(String dialogId, String adminId) {
        return carrotApi.closeDialog(dialogId, adminId);
    }

    public Call<String> delayDialog(String conversationId, int minutes, String randomId) {
        return carrotApi.delayDialog(conversationId, minutes, randomId);
    }




    public Call<String> muteNotifications(String pageId, ArrayList<String> chatIds) {

        // Joins the ids with commas and no trailing separator. For example, [a, b, c] gives
        // "a,b,c", and an empty list gives an empty string.
        StringBuilder chatIdsString = new StringBuilder();
        for (int i = 0; i < chatIds.size(); i++) {
            chatIdsString.append(chatIds.get(i));
            if (i != chatIds.size() - 1) {
                chatIdsString.append(",");
            }
        }

        return carrotApi.muteNotification(String.valueOf(pageId), chatIdsString.toString());
    }

    public Call<String> sendMessage(Message message) {

        String body = message.getBody();
        // Only LF characters are turned into HTML breaks. For example, "Hi\nthere" becomes
        // "Hi<br>there", and any CR characters stay as they are.
        body = body.replace("\n", "<br>");

        return carrotApi.sendMessage(
            message.getDialogId(),
            body,
            message.getId(),
            message.getFromAdminId());
    }

    public Call<String> sendMessageWithBodyJson(Message message) {
        String body = message.getBody();
        // Same newline-to-<br> conversion as sendMessage. The message's JSON body is sent
        // alongside the HTML text as well.
        body = body.replace("\n", "<br>");

        return carrotApi.sendMessage(
            message.getDialogId(),
            body,
            message.getBodyJson(),
            message.getId(),
            message.getFromAdminId());
    }

    public Call<String> sendAttachament(Message message, MessageAttachment attachment) {

        // The attachment's URL is used as a local file path. The file must exist on the device,
        // because the request body reads from it.
        File fileForRequest = new File(attachment.getUrl());
        Uri fileUri = Uri.fromFile(fileForRequest);

        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileForRequest);

        // The multipart field is named "file" and uses the file's name on disk. The display file
        // name is sent separately from the attachment model.
        MultipartBody.Part fileForRequestBody = MultipartBody.Part.createFormData("file", fileForRequest.getName(), fileBody);

        Log.i(TAG, "upload created");

        // Unlike sendMessage, the upload identifies the message by its random id, converted to a
        // string, instead of getId.
        return carrotApi.upload(
            message.getDialogId(),
            attachment.getFileName(),
            String.valueOf(message.getRandomId()),
            message.getFromAdminId(),
            fileForRequestBody
        );
    }

    public Call<SendNoteResponse> sendNote(Message message) {
        String body = message.getBody();
        // Notes get the same <br> conversion and are sent with the fixed type "note".
        body = body.replace("\n", "<br>");

        return carrotApi.sendNote(
            message.getDialogId(),
            body,
            message.getId(),
            "note");
    }

    public Call<String> sendArticle(Message message) {
        String body = message.getBody();
        // Articles reuse the same conversion and are sent with the fixed type "article".
        body = body.replace("\n", "<br>");

        return carrotApi.sendArticle(
            message.getDialogId(),
            body,
            message.getId(),
            "article");
    }

    public Call<String> actionDialogTag(String dialogId, String action, String tag, String authorId) {
        return carrotApi.actionDialogTag(dialogId, action, tag, authorId);
    }

    public Call<String> assignDialog(String dialogId, String toAdminId, String fromAdminId) {
        return carrotApi.assignDialog(dialogId, toAdminId, fromAdminId);
    }

    public Call<SlashCommandsResponse> getSlashCommands(String pageId) {
        // The id is already a String, so valueOf passes it through unchanged.
        return carrotApi.getSlashCommands(String.valueOf(pageId));
    }

    public Call<String> sendSlashCommand(String conversationId, String command) {
        return carrotApi.sendSlashCommand(conversationId, command);
    }

    public Observable<SavedRepliesResponse> getTemplates(String pageID) {
        return carrotApi.getTemplates(String.valueOf(pageID));
    }

    public Observable<SavedRepliesResponse> searchTemplates(String pageID, String pattern) {
        // The third argument is a fixed 1 passed with every search.
        return carrotApi.searchTemplates(pageID, pattern, 1);
    }

    public Call<ChannelsListResponse> getChannels(String pageId) {
        return carrotApi.getChannels(pageId);
    }

    public Call<String> setChannel(String conversationId, String channelId, String randomId) {
        return carrotApi.setChannel(conversationId, channelId, randomId);
    }

    public Call<String> sendAdminPrint(String dialogId, String adminId, String typingText) {
        return carrotApi.sendAdminTyping(dialogId, adminId, typingText);
    }

    public Observable<ConversationTagsResponse> getDialogTags(String pageId) {
        return carrotApi.getDialogTags(String.valueOf(pageId));
    }

    public Call<PaginationResponse<DialogPojo>> getHistoryDialogs(String toUserId) {
        return carrotApi.getHistoryDialogs(toUserId);
    }

    public Call<String> checkVersion(Integer deviceAppVersionCode) {
        // The client is identified by the fixed name "appandroid" together with the caller's
        // version code.
        return carrotApi.checkVersion("appandroid", deviceAppVersionCode);
    }


    /**
     * Public overload that sends a log message straight to the API; it differs from the private
     * Firebase event logger above, which takes an event name and a JSON object.
     */
    public Observable<NetworkResponse> sendLog(String messageType, String message, String data) {
        return carrotApi.sendLog(messageType, message, data);
    }

    public Call<KnowledgeBaseApiModel> getKnowledgeBase(String pageId) {
        return carrotApi.getKnowledgeBase(pageId);
    }

    public Observable<ArrayList<KnowledgeBaseModelEntity>> getArticlesKb(String pageId) {

        // doOnError and doOnNext only log; errors still reach the subscriber, and every response
        // goes on to the mapping step.
        return carrotApi.getArticlesKnowledgeBase(pageId)
                .doOnError(u -> {
                    Log.e(TAG, u.toString());
                })
                .doOnNext(m -> {
                    // A status of 300 or above is logged as an error; otherwise the number of
                    // returned articles is logged.
                    if (m.getMeta().getStatus() >= 300) {
                        Log.e(TAG, "getArticlesKb() ERROR. " + m.getMeta().getErrorMessage());
                    } else {
                        Log.i(TAG, "getArticlesKb(). Size = " + m.getData().size());
                    }
                })
                .map(s -> {

                    ArrayList<KnowledgeBaseModelEntity> models = new ArrayList<>();

                    // A meta carrying an error, or missing data, produces an empty list instead of
                    // an error. Subscribers cannot tell a failure from an empty knowledge base by
                    // the list alone.
                    if ((s.getMeta() != null) && (s.getMeta().getError() != null)) return models;

                    if (s.getData() == null) return models;

                    // Each article response is converted field by field and wrapped in an entity,
                    // keeping the server's order.
                    for (ArticleResponse art : s.getData()) {
                        ArticleKnowledgeBase article = convertArticleResponse(art);
                        models.add(new KnowledgeBaseModelEntity(article));
                    }

                    return models;
                });
    }

    public Observable<ArrayList<KnowledgeBaseModelEntity>> getArticlesKb(String pageId, String categoryId) {

        // Same pipeline as the unfiltered article loader, but the request is limited to one
        // category.
        return carrotApi.getArticlesKnowledgeByCategoryBase(pageId, categoryId)
                .doOnError(u -> {
                    Log.e(TAG, u.toString());
                })
                .doOnNext(m -> {
                    if (m.getMeta().getStatus() >= 300) {
                        Log.e(TAG, "getArticlesKb() (by category) ERROR. " + m.getMeta().getErrorMessage());
                    } else {
                        Log.i(TAG, "getArticlesKb() (by category). Size = " + m.getData().size());
                    }
                })
                .map(s -> {

                    ArrayList<KnowledgeBaseModelEntity> models = new ArrayList<>();

                    // Error meta or missing data again gives an empty list.
                    if ((s.getMeta() != null) && (s.getMeta().getError() != null)) return models;

                    if (s.getData() == null) return models;

                    for (ArticleResponse art : s.getData()) {
                        ArticleKnowledgeBase article = convertArticleResponse(art);
                        models.add(new KnowledgeBaseModelEntity(article));
                    }

                    return models;
                });
    }

    public Observable<ArrayList<KnowledgeBaseModelEntity>> getCategoriesKb(String pageId) {

        // The extra true flag is passed to the category request as it is. Logging and empty-list
        // rules match the article loaders.
        return carrotApi.getCategoriesKnowledgeBase(pageId, true)
                .doOnError(u -> {
                    Log.e(TAG, u.toString());
                })
                .doOnNext(m -> {
                    if (m.getMeta().getStatus() >= 300) {
                        Log.e(TAG, "getCategoriesKb() ERROR. " + m.getMeta().getErrorMessage());
                    } else {
                        Log.i(TAG, "getCategoriesKb(). Size = " + m.getData().size());
                    }
                })
                .map(s -> {

                    ArrayList<KnowledgeBaseModelEntity> models = new ArrayList<>();

                    if ((s.getMeta() != null) && (s.getMeta().getError() != null)) return models;

                    if (s.getData() == null) return models;

                    // Each category is converted, including its article count, and wrapped in an
                    // entity.
                    for (CategoryResponse cat : s.getData()) {
                        CategoryKnowledgeBase category = convertCategoryResponse(cat);
                        models.add(new KnowledgeBaseModelEntity(category));
                    }
                    return models;
                });
    }

    public Observable<KnowledgeBaseModelEntity> getArticleKb(String pageId, String articleId) {

        return carrotApi.getArticleKnowledgeBase(pageId, articleId)
                .map(s -> {

                    ArrayList<KnowledgeBaseModelEntity> models = new ArrayList<>();

                    if ((s.getMeta() != null) && (s.getMeta().getError() != null)) return null;

                    if (s.getData() == null) return null;

                    // A single article response is converted the same way as list items and
                    // wrapped in one entity.
                    ArticleKnowledgeBase article = convertArticleResponse(s.getData());
                    return new KnowledgeBaseModelEntity(article);


                });
    }

    public Observable<ArrayList<KnowledgeBaseModelEntity>> searchArticleKb(String pageId, String pattern) {
        // Search results go through the same article conversion; the result order follows the
        // server.
        return carrotApi.searchArticlesKnowledgeBase(pageId, pattern, true)
                .map(s -> {

                    ArrayList<KnowledgeBaseModelEntity> models = new ArrayList<>();

                    if ((s.getMeta() != null) && (s.getMeta().getError() != null)) return null;

                    for (ArticleResponse art : s.getData()) {
                        ArticleKnowledgeBase article = convertArticleResponse(art);
                        models.add(new KnowledgeBaseModelEntity(article));
                    }

                    return models;
                });
    }

    /**
     * Copies fields one to one. Only the text fields go through quote stripping; ids, dates, flags
     * and priority are copied as they are.
     */
    private ArticleKnowledgeBase convertArticleResponse(ArticleResponse art) {

        ArticleKnowledgeBase article = new ArticleKnowledgeBase();
        article.setId(art.getId());
        article.setCategoryId(art.getCategory());
        article.setCreated(art.getCreated());
        article.setName(getCorrentString(art.getName()));
        article.setShortDescription(getCorrentString(art.getDescription()));
        article.setPriority(art.getPriority());
        article.setPublic(art.getPublic());
        article.setUpdated(art.getUpdated());
        article.setAppId(art.getApp());
        article.setContent(getCorrentString(art.getContent()));
        article.setQuote(getCorrentString(art.getQuote()));
        return article;
    }

    /**
     * Only the name is quote-stripped; icon, priority and article count are copied directly.
     */
    private CategoryKnowledgeBase convertCategoryResponse(CategoryResponse cat) {
        CategoryKnowledgeBase category = new CategoryKnowledgeBase();
        category.setId(cat.getId());
        category.setName(getCorrentString(cat.getName()));
        category.setPriority(cat.getPriority());
        category.setIcon(cat.getIcon());
        category.setAppId(cat.getApp());
        category.setCountArticlesInCategory(cat.getCountArticlesInCategory());
        return category;
    }

    /**
     * Removes one pair of surrounding double quotes when the string both starts and ends with one.
     * For example, "\"Intro\"" becomes Intro, while "\"Intro" and an empty string come back
     * unchanged.
     */
    private String getCorrentString(String str) {
        int len = str.length();
        if (len > 0) {
            String first = str.substring(0, 1);
            String last = str.substring(len - 1, len);

            if (first.equals(last) && first.equals("\"")) {
                str = str.substring(1, len - 1);
            }
        }

        return str;
    }

    public Observable<NetworkResponse> sentConversationToEmail(String conversationId, String recipientType) {
        // onErrorReturn turns every failure into a NetworkResponse, so the subscriber always gets
        // one emission instead of onError.
        return carrotApi.sentConversationToEmail(conversationId, recipientType).onErrorReturn(
            error -> {
                // only HTTP errors carry a server error body
                ResponseBody body = error instanceof HttpException ? ((HttpException)error).response().errorBody() : null;
                // When the HTTP error has a body, it is parsed with Gson as a NetworkResponse, so
                // the server's own meta reaches the caller.
                if (body != null) {
                    String errBodyStr = body.string();
                    return new Gson().fromJson(errBodyStr, NetworkResponse.class);
                }

                // Any other failure, or an HTTP error without a body, gets a synthetic meta with
                // status 400 and "Unknown error".
                NetworkResponse response = new NetworkResponse();
                Meta meta = new Meta();
                meta.setStatus(400);
                meta.setError("Unknown error");
                response.setMeta(meta);
                return response;
            }
        );
    }

    public Observable<NetworkResponse> removeDialogTag(String appId, String tagName) {
        return carrotApi.removeDialogTag(appId, tagName);
    }

    public Observable<IntegrationsResponse> getIntegrations(String djangoUserId) {
        return carrotApi.getIntegrations(djangoUserId);
    }

    public Observable<FullAppIntegrationsResponse> getFullAppIntegrations(String pageId) {
        // Passes a fixed true flag along with the page id.
        return carrotApi.getFullAppIntegrations(pageId, true);
    }

    public Observable<NetworkResponse> removeDjangoUserIntegration(String integrationId) {
        return carrotApi.removeDjangoUserIntegration(integrationId);
    }




    public Observable<SendServiceResponse> sendServiceEvent(String pageId, String pageName, String event, HashMap<String, String> params) {

        // Each parameter is written as a quoted key and value with a leading comma, so it can
        // follow the fixed fields. HashMap order is not defined, so the order of the pairs may
        // change between calls.
        StringBuilder paramsString = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                paramsString.append(",");
                paramsString.append("\"").append(key).append("\"").append(":").append("\"").append(value).append("\"");

            }
        }

        // Three fixed fields come first, and then the extra pairs follow. For example, page "42",
        // name "Demo" and params {source=push} give {…:"Android","App":"Demo",
        // "app_id":"42","source":"push"}.
        String data =
            "{" +
            "\"Приложение\":\"Android\"," +
            "\"App\":\"" + pageName + "\", " +
            "\"app_id\":\"" + pageId + "\"" +
            paramsString.toString() +
            "}";

        return carrotApi.sendServiceEvent(pageId, event, data);
    }

    public Observable<PostIntegrationResponse> sendCalendlyApiKey(String calendlyApiKey) {
        // The integration type is "calendly", and the config is a one-key JSON object holding the
        // API key as a string.
        return carrotApi.createIntegration("calendly", "{\"calendly_api_key\":\"" + calendlyApiKey + "\"}");
    }

    public Observable<CalendlyEventsListResponse> getCalendlyEvents(String integrationId) {
        // Passes a fixed true flag along with the integration id.
        return carrotApi.getCalendlyEvents(integrationId, true);
    }

    public Observable<SignatureResponse> getSignatures(String userId, String djangoUserIntegrationId, String conversationId) {

        // Builds a two-element JSON array of the integration id and the conversation id. For
        // example, ("5","9") gives ["5", "9"].
        String ids =
            "[\"" + djangoUserIntegrationId + "\", \"" + conversationId + "\"]";

        return carrotApi.getSignature(userId, ids, "calendly");
    }

    public Observable<GetZoomLoginResponse> getZoomLoginUrl(String appId, String integrationId) {
        // The argument order is swapped here: the integration id comes first and the app id
        // second.
        return carrotApi.getZoomLoginUrl(integrationId, appId);
    }

    public Observable<CreateZoomMeetingResponse> createMeeting(String djangoUserIntegrationId, String topic) {
        return carrotApi.createMeeting(djangoUserIntegrationId, topic);
    }

    public Observable<PostIntegrationResponse> sendZoomCode(String code) {
        // Zoom uses the same createIntegration endpoint as Calendly, with type "zoom" and the
        // authorization code as its only config key.
        return carrotApi.createIntegration("zoom", "{\"code\":\"" + code + "\"}");
    }

    public Observable<DeleteMessageResponse> deleteMessage(String messageId, String appId) {
        return carrotApi.deleteMessage(messageId, appId);
    }

    public Observable<EditMessageResponse> editMessage(String messageId, String appId, String body) {
        return carrotApi.editMessage(messageId, appId, body);
    }

    public Observable<EmailOriginResponse> getEmailOrigin(String inputEmailId) {
        return carrotApi.getEmailOrigin(inputEmailId);
    }

    public Single<AutoOrManualMessageInfoResponse> getAutoOrManualMessageInfo(String message) {
        return Single.fromObservable(carrotApi.getAutoOrManualMessageInfo(message));
    }

    public Single<GoogleAuthResponse> googleAuthorization(String code) {
        // The fixed client marker "app_android" is sent with the code, and the Observable is
        // turned into a Single.
        return Single.fromObservable(carrotApi.googleAuthorization(code, "app_android"));
    }

    public Single<NetworkResponse> removeAdminFromApp(String appId, String adminId) {
        return Single.fromObservable(carrotApi.removeAdmin(appId, adminId));
    }

    public Single<NetworkResponse> deleteAccount(String adminId, String password) {
        // Like the other Single wrappers, this fails if the underlying Observable is empty or
        // emits more than one response.
        return Single.fromObservable(carrotApi.deleteAccount(adminId, password));
    }

    public Single<CheckCanDeleteAccountResponse> checkCanDeleteAccount(String adminId) {
        return Single.fromObservable(carrotApi.checkCanDeleteAccount(adminId));
    }
}
