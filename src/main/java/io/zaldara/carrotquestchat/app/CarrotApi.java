/*
 * Declares, for Retrofit, the HTTP endpoints the app calls for login and two-factor checks,
 * conversation lists and replies, tags, notes, presence, push tokens, integrations, the knowledge
 * base and account removal. Retrofit generates the implementation at runtime, and each method
 * turns its arguments into a request through path segments, query parameters, form fields,
 * multipart parts or a raw body. Methods returning Call do nothing until the caller executes or
 * enqueues them. Methods returning Observable need an RxJava call adapter registered on the
 * Retrofit instance, and they send the request only when subscribed. Each relative path is
 * resolved against the base URL set when Retrofit is built.
 */
package io.zaldara.carrotquestchat.app;

import com.google.gson.JsonObject;

import io.zaldara.carrotquestchat.db.DialogPojo;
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
import io.zaldara.carrotquestchat.http.models.kb.ArticleByIdResponse;
import io.zaldara.carrotquestchat.http.models.kb.ArticlesResponse;
import io.zaldara.carrotquestchat.http.models.kb.CategoriesResponse;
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
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Declares each endpoint once, so the same route can appear several times with different fields or
 * return types. Retrofit tells these apart by the method that is called, not by the URL.
 */
public interface CarrotApi {

    /**
     * Password login sent as a form body. The result is read as plain text, so the caller parses
     * any token or flag itself.
     */
    @FormUrlEncoded
    @POST("auth/appandroidlogin")
    Call<String> auth(@Field("email") String email, @Field("password") String password);

    /**
     * Exchanges a Google authorization code for a GoogleAuthResponse. Both values travel as form
     * fields.
     */
    @FormUrlEncoded
    @POST("auth/googleoauth")
    Observable<GoogleAuthResponse> googleAuthorization(
        @Field("code") String code,
        @Field("access_type") String accessType
    );

    /**
     * Asks the server to send a second-factor code. The single argument is sent under the field
     * name tfa_token.
     */
    @FormUrlEncoded
    @POST("auth/send_2fa_code")
    Observable<TFACodeResponse> requestTFACode(@Field("tfa_token") String accessType);

    /**
     * Posts to the same login route as auth, but with tfa_token and tfa_verification_code instead
     * of email and password. This completes the two-step login as an Observable of the raw
     * response text.
     */
    @FormUrlEncoded
    @POST("auth/appandroidlogin")
    Observable<String> sendTwoFactorAuthCode(@Field("tfa_token") String accessType, @Field("tfa_verification_code") String verificationCode);

    /**
     * Every entry of params is appended as a query parameter, so paging and filters are chosen
     * entirely by the caller. For example, a map holding count=20 produces ?count=20.
     */
    @GET("apps/{appId}/conversations") //Получить список диалогов
    Call<PaginationResponse<DialogPojo>> getAppDialogs(@Path("appId") String appId,
                                                       @QueryMap Map<String, Object> params);

    /**
     * Takes the same kind of parameter map as getAppDialogs and returns the same paginated
     * DialogPojo wrapper, so both results can feed the same list handling.
     */
    @GET("apps/{appId}/searchconversations") //Получить список диалогов при поиске
    Call<PaginationResponse<DialogPojo>> getAppSearchDialogs (@Path("appId") String appId,
                                                       @QueryMap Map<String, Object> params);

    /**
     * The billing flag is sent as the text true or false. The Content-Type header is set even
     * though a GET carries no body.
     */
    @GET("apps/{appId}/extendedinfo")
    @Headers("Content-Type: application/json")
    Call<ExtendedInfoResponse> getAdminList(@Path("appId") String appId,
                                            @Query("billing") boolean billing);

    /**
     * Calls the same route and query as getAdminList, for callers that compose requests with
     * RxJava instead of a Call.
     */
    @GET("apps/{appId}/extendedinfo")
    @Headers("Content-Type: application/json")
    Observable<ExtendedInfoResponse> getAdminListObservable(@Path("appId") String appId,
                                            @Query("billing") boolean billing);

    /**
     * Sends conversation parts as pages, driven by id, count and after. Retrofit leaves out any
     * query parameter whose value is null, so a null after or id is simply absent from the URL.
     */
    @GET("conversations/{conversationID}/parts") //Получить историю сообщений
    Call<MessagesListResponse> getMessageList (@Path("conversationID") String conversationId,
                                               @Query("id") String id,
                                                @Query("count") int count,
                                                @Query("after") String after);

    /**
     * Loads information about one message, with its identifier placed directly into the path.
     */
    @GET("messages/{message}")
    Observable<AutoOrManualMessageInfoResponse> getAutoOrManualMessageInfo (@Path("message") String message);

    /**
     * Sends both the target admin and the acting admin as form fields on the assign route.
     */
    @FormUrlEncoded
    @POST("conversations/{dialogId}/assign") //Открепить диалог от себя
    Call<String> assignDialog (@Path("dialogId") String dialogId,
                               @Field("admin") String admin,
                               @Field("from_admin") String fromAdmin);

    /**
     * Plain-text reply. The caller supplies random_id along with the body and auto_assign.
     */
    @FormUrlEncoded
    @POST("conversations/{dialogId}/reply")
    Call<String> sendMessage(@Path("dialogId") String dialogId,
                             @Field("body") String body,
                             @Field("random_id") String random_id,
                             @Field("auto_assign") String autoAssign);

    /**
     * Uses the same reply route as sendMessage, but the type field replaces auto_assign. The
     * result is parsed into SendNoteResponse instead of raw text.
     */
    @FormUrlEncoded
    @POST("conversations/{dialogId}/reply")
    Call<SendNoteResponse> sendNote(@Path("dialogId") String dialogId,
                                    @Field("body") String body,
                                    @Field("random_id") String random_id,
                                    @Field("type") String type);

    /**
     * Overload of sendMessage that adds body_json next to the plain body. Java picks this version
     * when five arguments are passed.
     */
    @FormUrlEncoded
    @POST("conversations/{dialogId}/reply")
    Call<String> sendMessage(@Path("dialogId") String dialogId,
                             @Field("body") String body,
                             @Field("body_json") String bodyJson,
                             @Field("random_id") String random_id,
                             @Field("auto_assign") String autoAssign);

    /**
     * Sends a slash command for a conversation as a single form field.
     */
    @FormUrlEncoded
    @POST("conversations/{dialogId}/command")
    Call<String> sendSlashCommand(@Path("dialogId") String dialogId,
                                  @Field("command") String command);

    /**
     * Has the same field shape as sendNote, but on the reply route and returning raw text. The
     * type field decides how the server treats the body.
     */
    @FormUrlEncoded
    @POST("conversations/{dialogId}/reply")
    Call<String> sendArticle(@Path("dialogId") String dialogId,
                             @Field("body") String body,
                             @Field("random_id") String random_id,
                             @Field("type") String type);

    /**
     * Sends a multipart request whose only part is the file. Filename, random_id and auto_assign
     * go as query parameters instead of parts. Because the part is a MultipartBody.Part, the
     * annotation must carry no name, and the name comes from the part itself.
     */
    @Multipart
    @POST("conversations/{dialogId}/replyfile")
    Call<String> upload(@Path("dialogId") String dialogId,
                        @Query("filename") String filename,
                        @Query("random_id") String randomId,
                        @Query("auto_assign") String autoAssign,
                        @Part MultipartBody.Part file);

    /**
     * Fetches a single conversation and deserializes it into the same DialogPojo type used by the
     * list endpoints.
     */
    @GET("conversations/{conversationID}") //Получить диалог по его ID
    Call<DialogPojo> getDialog(@Path("conversationID") String conversationID);

    /**
     * The active flag narrows the Calendly event types listed for a user-level integration. It is
     * sent as true or false.
     */
    @GET("integrations/djangousers/{integration_id}/calendly/event_types")
    Observable<CalendlyEventsListResponse> getCalendlyEvents(@Path("integration_id") String djangoUserIntegrationId,
                                                          @Query("active") boolean active);

    /**
     * Lists integrations at the app level, filtered by the active query flag.
     */
    @GET("apps/{app_id}/integrations")
    Observable<FullAppIntegrationsResponse> getFullAppIntegrations(@Path("app_id") String appId,
                                                             @Query("active") boolean active);

    /**
     * Lists integrations that belong to one user, not to an app.
     */
    @GET("djangousers/{djangoUser_id}/integrations")
    Observable<IntegrationsResponse> getIntegrations(@Path("djangoUser_id") String djangoUserId);

    /**
     * Creates a user-level integration. The settings field is sent as one string, so any structure
     * in it must be encoded by the caller beforehand.
     */
    @FormUrlEncoded
    @POST("integrations/djangousers")
    Observable<PostIntegrationResponse> createIntegration(@Field("type") String type,
                                                          @Field("settings") String settings);

    /**
     * Deletes by integration id and returns the generic NetworkResponse, with no payload specific
     * to this call.
     */
    @DELETE("integrations/djangousers/{integration_id}")
    Observable<NetworkResponse> removeDjangoUserIntegration(@Path("integration_id") String integrationId);

    /**
     * Sends from_admin as a form field alongside the conversation id in the path.
     */
    @FormUrlEncoded
    @POST("conversations/{conversationId}/close") // Закрыть конкретный диалог
    Call<String> closeDialog(@Path("conversationId") String conversationId, @Field("from_admin") String fromAdmin);

    /**
     * Sends the conversations to mute as a single string field, so several ids must be joined by
     * the caller.
     */
    @FormUrlEncoded
    @POST("apps/{appId}/mutenotifications") // Заглушить уведомления для диалога
    Call<String> muteNotification(@Path("appId") String appId, @Field("conversations") String conversations);

    /**
     * Returns the response as an untyped Gson JsonObject, so the fields are read by name at the
     * call site. The apps query value is passed through unchanged.
     */
    @GET("djangousers/{adminId}/")
    Call<JsonObject> getAppsList(@Path("adminId") String adminId, @Query("apps") String apps);

    /**
     * Calls the same route and query as getAppsList, wrapped in an Observable.
     */
    @GET("djangousers/{adminId}/")
    Observable<JsonObject> getAppsListObservable(@Path("adminId") String adminId, @Query("apps") String apps);

    /**
     * Sends the app and the new presence value as form fields.
     */
    @FormUrlEncoded
    @POST("djangousers/{adminId}/setpresence") //Сменить статус администратора
    Call<String> setPresence(@Path("adminId") String adminId,
                                 @Field("app") String app,
                                 @Field("presence") String presence);

    /**
     * PATCHes the user resource with a body the caller has already built as text. The declared
     * Content-Type tells the server to read it as JSON.
     */
    @Headers("Content-Type: application/json")
    @PATCH("djangousers/{adminId}") //Сменить статус администратора
    Observable<SetPresenceResponse> changeStatusObservable(@Path("adminId") String adminId, @Body String body);

    /**
     * Uses the same PATCH route and header as changeStatusObservable. Only the content of the body
     * string differs, and the result is the generic NetworkResponse.
     */
    @Headers("Content-Type: application/json")
    @PATCH("djangousers/{adminId}") //Сменить звук оповещений
    Observable<NetworkResponse> changeAlert(@Path("adminId") String adminId, @Body String body);

    /**
     * Sends the operations field from the argument named userName, so callers pass the whole
     * operations payload through that parameter.
     */
    @FormUrlEncoded
    @POST("users/{userId}/setproperties")
    Observable<NetworkResponse> changeUserProp(@Path("userId") String userId,
                                               @Field("app") String appId,
                                               @Field("operations") String userName);

    /**
     * The client_type and client_version values travel as query parameters. A null clientVersion
     * is left out of the URL.
     */
    @GET("utils/clientsupport") //Проверка версии клиента
    Call<String> checkVersion(@Query("client_type") String clientType,
                              @Query("client_version") Integer clientVersion);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "django_users/{adminId}/firebase_token", hasBody = true)
    Call<String> deletePushToken(@Path("adminId") String adminId,
                                 @Field("token") String token,
                                 @Field("device_id") String deviceId,
                                 @Field("debug") boolean debug);

    /**
     * Registers the same token and device fields that deletePushToken removes, plus device_type.
     * The debug flag is sent as true or false.
     */
    @FormUrlEncoded
    @POST("django_users/{adminId}/firebase_token/")
    Call<String> sendPushToken(@Path("adminId") String adminId,
                               @Field("token") String token,
                               @Field("device_id") String deviceId,
                               @Field("debug") boolean debug,
                               @Field("device_type") String deviceType);

    /**
     * Sends message_type, message and data as separate form fields. The result is the generic
     * NetworkResponse.
     */
    @FormUrlEncoded
    @POST("utils/logs") //Логи ALP
    Observable<NetworkResponse> sendLog(@Field("message_type") String messageType,
                                        @Field("message") String message,
                                        @Field("data") String data);

    @GET("apps/{appId}/channels") //Получить список каналов
    Call<ChannelsListResponse> getChannels(@Path("appId") String appId);

    /**
     * The user id is sent under the form field id, together with the app.
     */
    @FormUrlEncoded
    @POST("panel/removeadmin") //Разлогиниться
    Observable<NetworkResponse> removeAdmin(@Field("app") String appId,
                                           @Field("id") String userId);

    /**
     * Fetches the user tags of an app, which is a different route from the conversation tags
     * fetched by getDialogTags.
     */
    @GET("apps/{app_id}/tags")
    Observable<TagsResponse> getAppUserTags(@Path("app_id") String appId);

    @GET("apps/{appId}/conversationtags") //Получение тегов чата
    Observable<ConversationTagsResponse> getDialogTags(@Path("appId") String appId);

    /**
     * Sends the tags as a query parameter on a PUT, so the request has no body.
     */
    @PUT("users/{userId}/tags") //Назначение тега юзеру
    Call<String> addUserTag(@Path("userId") String userId, @Query("tags") String tags);

    /**
     * Overloaded with the one-argument deleteUserTag below. The three-argument form removes tags
     * from a user, and id_as_string tells the server how to read the tags value.
     */
    @DELETE("users/{userId}/tags") //Удаление тега у юзера
    Call<String> deleteUserTag(@Path("userId") String userId, @Query("tags") String tags, @Query("id_as_string") boolean idAsString);

    /**
     * This one-argument overload deletes the tag itself by id and returns an Observable, unlike
     * the user-level overload above.
     */
    @DELETE("tags/{tag_id}")//Удаление тега из аппа
    Observable<NetworkResponse> deleteUserTag(@Path("tag_id") String tagId);

    /**
     * Sends the typing state in the body field together with from_admin.
     */
    @FormUrlEncoded
    @POST("conversations/{dialogId}/settyping")
    Call<String> sendAdminTyping(@Path("dialogId") String dialogId,
                                 @Field("from_admin") String fromAdmin,
                                 @Field("body") String typingState);

    /**
     * A Boolean value of true or false sets or clears the ban. A null value would be left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("users/{userId}/ban") //Блокировка посетителя
    Call<String> ban(@Path("userId") String userId, @Field("value") Boolean isBanned);

    @FormUrlEncoded
    @POST("users/{userId}/addnote") //Добавление заметки о юзере
    Call<String> addUserNote(@Path("userId") String userId, @Field("body") String body);

    @DELETE("notes/{noteId}") //Удаление заметки о юзере
    Call<String> deleteUserNote(@Path("noteId") String noteId);

    @FormUrlEncoded
    @POST("utils/generatepasswordresettoken")
    Call<String> restorePassword(@Field("email") String email);

    /**
     * One route serves both adding and removing a conversation tag. The action field chooses which
     * happens.
     */
    @FormUrlEncoded
    @POST("conversations/{dialogId}/tag")
    Call<String> actionDialogTag(@Path("dialogId") String dialogId,
                                 @Field("action") String action,
                                 @Field("tag") String tag,
                                 @Field("from_admin") String fromAdmin);

    /**
     * The tag to remove is named in the query string, not in the path.
     */
    @DELETE("apps/{appId}/conversationtags") //Удаление тега чата
    Observable<NetworkResponse> removeDialogTag(@Path("appId") String appId, @Query("tag") String tag);

    /**
     * Sends no paging parameters, so the server's default page is returned in the same wrapper as
     * the app dialog list.
     */
    @GET("users/{userId}/conversations") //Получить историю диалогов
    Call<PaginationResponse<DialogPojo>> getHistoryDialogs(@Path("userId") String userId);

    /**
     * Calls the same route as searchTemplates but without search parameters, so all saved replies
     * come back.
     */
    @GET("apps/{app_id}/savedreplies")
    Observable<SavedRepliesResponse> getTemplates(@Path("app_id") String appId);

    @GET("inboundemails/{id}")
    Observable<EmailOriginResponse> getEmailOrigin(@Path("id") String id);

    /**
     * The recipient_type field chooses who receives the conversation by email.
     */
    @FormUrlEncoded
    @POST("conversations/{conversationId}/send_to_email")
    Observable<NetworkResponse> sentConversationToEmail(@Path("conversationId") String conversationId ,@Field("recipient_type") String recipientType);

    /**
     * Both the app and the article are path segments.
     */
    @GET("knowledgebase/{app_id}/articles/{article_id}")
    Observable<ArticleByIdResponse> getArticleKnowledgeBase(@Path("app_id") String appId, @Path("article_id") String articleId);

    /**
     * The include_articles_counter flag is sent as true or false.
     */
    @GET("knowledgebase/{app_id}/categories")
    Observable<CategoriesResponse>getCategoriesKnowledgeBase(@Path("app_id") String appId, @Query("include_articles_counter") boolean include_articles_counter);

    @GET("knowledgebase/{app_id}/articles")
    Observable<ArticlesResponse> getArticlesKnowledgeBase(@Path("app_id") String appId);

    /**
     * Calls the same route as getArticlesKnowledgeBase, filtered by the category query parameter.
     */
    @GET("knowledgebase/{app_id}/articles")
    Observable<ArticlesResponse> getArticlesKnowledgeByCategoryBase(@Path("app_id") String appId, @Query("category") String category_id);

    /**
     * The include_quote flag is sent as true or false alongside the search pattern.
     */
    @GET("knowledgebase/{app_id}/search")
    Observable<ArticlesResponse> searchArticlesKnowledgeBase(@Path("app_id") String appId,
                                                             @Query("pattern") String pattern,
                                                             @Query("include_quote") boolean includeQuote);

    @GET("knowledgebase/{appId}")
    Call<KnowledgeBaseApiModel> getKnowledgeBase(@Path("appId") String appId);

    /**
     * Calls the same route as getTemplates. Adding search_string and max_search_fragments turns
     * the listing into a search.
     */
    @GET("apps/{app_id}/savedreplies")
    Observable<SavedRepliesResponse> searchTemplates(@Path("app_id") String appId,
                                           @Query("search_string") String pattern,
                                           @Query("max_search_fragments") int numberOfSearchFragments);

    /**
     * Sends channel and random_id as query parameters on a PUT, so the request has no body.
     */
    @PUT("conversations/{dialogId}/channel") // Перенести диалог в другой канал
    Call<String> setChannel(@Path("dialogId") String dialogId, @Query("channel") String channel, @Query("random_id") String random_id);

    /**
     * Each map entry becomes a query flag. For example, a map holding props=true and events=false
     * yields ?props=true&events=false.
     */
    @GET("users/{userId}")
    Observable<UserPropsResponse> getUserProps(@Path("userId") String userId, @QueryMap Map<String, Boolean> includeProps);

    /**
     * A form-encoded PUT that carries the app and the new body for one conversation part.
     */
    @FormUrlEncoded
    @PUT("conversationparts/{conversation_part_id}")
    Observable<EditMessageResponse> editMessage(@Path("conversation_part_id") String conversationPartId, @Field("app") String appId, @Field("body") String body);

    /**
     * The app id goes in the query string, because this DELETE has no body.
     */
    @DELETE("conversationparts/{conversation_part_id}")
    Observable<DeleteMessageResponse> deleteMessage(@Path("conversation_part_id") String conversationPartId, @Query("app") String appId);

    /**
     * delay_for is an Integer, so a null value is dropped from the form rather than sent.
     */
    @FormUrlEncoded
    @POST("conversations/{dialogId}/delay")
    Call<String> delayDialog (
        @Path("dialogId") String dialogId,
        @Field("delay_for") Integer delayFor,
        @Field("random_id") String random_id
    );

    /**
     * Returns the property metadata as raw text, which the caller must parse.
     */
    @GET("apps/{appId}/userpropsmeta")
    Call<String> getListUserProperties(@Path("appId") String appId);

    @GET("djangousers/{djangoUserId}/check_before_delete")
    Observable<CheckCanDeleteAccountResponse> checkCanDeleteAccount(@Path("djangoUserId") String djangoUserId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "djangousers/{djangoUserId}", hasBody = true)
    Observable<NetworkResponse> deleteAccount(@Path("djangoUserId") String djangoUserId, @Field("password") String password);

    /**
     * The event_props field is sent as one string, so any structure in it is encoded by the
     * caller.
     */
    @FormUrlEncoded
    @POST("apps/{app_id}/service_events")
    Observable<SendServiceResponse> sendServiceEvent(@Path("app_id") String appId, @Field("event_type") String eventType, @Field("event_props") String eventProps);

    /**
     * Creates a meeting through a user-level integration, with the topic as the only form field.
     */
    @FormUrlEncoded
    @POST("integrations/djangousers/{django_user_integration_id}/zoom/create_meeting")
    Observable<CreateZoomMeetingResponse> createMeeting(@Path("django_user_integration_id") String djangoUserIntegrationId, @Field("topic") String topic);

    @GET("integrations/{integration_id}/zoom/oauth_login_url")
    Observable<GetZoomLoginResponse> getZoomLoginUrl(@Path("integration_id") String integrationId, @Query("app") String appId);

    /**
     * additional_signed_values and external_service are both query parameters, and a null value
     * for either is left out.
     */
    @GET("users/{user_id}/signature")
    Observable<SignatureResponse> getSignature(@Path("user_id") String userId, @Query("additional_signed_values") String additionalSignedValues, @Query("external_service") String externalService);

    /**
     * Returns the slash commands available in an app as a Call, to be executed or enqueued by the
     * caller.
     */
    @GET("apps/{appId}/slashcommands")
    Call<SlashCommandsResponse> getSlashCommands(@Path("appId") String appId);
}
