/*
 * Drives the conversation screen. It loads a dialog and its extras through the repositories, and
 * for each external channel (yandex_dialogs, facebook, whatsapp_edna) it decides whether an admin
 * may still reply. It sends replies, notes, articles and files, splitting long text to the
 * channel's length limit. Results mostly reach the screen through getViewState() commands, while
 * network work returns through Retrofit callbacks and RxJava chains gathered in
 * compositeDisposable and disposed in onDestroy. The Dialog stored by onOpenDialog or
 * onUpdateDialogObject feeds the channel checks, and a Flutter MethodChannel created in
 * onRunFlutter carries the message list data, so send needs that channel to exist first.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.EmptyResultSetException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.ActionsByMessage;
import io.zaldara.carrotquestchat.constants.ExternalServiceType;
import io.zaldara.carrotquestchat.core.utils.Animals;
import io.zaldara.carrotquestchat.core.utils.Connectivity;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.UrlLinksUtilsKt;
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast;
import io.zaldara.carrotquestchat.core.utils.files.FileUtils;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.db.Message;
import io.zaldara.carrotquestchat.db.MessageAttachment;
import io.zaldara.carrotquestchat.db.MessageDao;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegration;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.GetExternalServiceFromStringUseCase;
import io.zaldara.carrotquestchat.domain.use_cases.integrations.calendly.HasCalendlyIntegrationUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.integrations.whatsapp_templates.WhatsAppTemplatesUseCasesKt;
import io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom.HasZoomIntegrationKt;
import io.zaldara.carrotquestchat.domain.use_cases.messages.DeleteMessageUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.messages.EditMessageUseCaseKt;
import io.zaldara.carrotquestchat.http.models.channels.ChannelsListResponse;
import io.zaldara.carrotquestchat.http.models.commands.SlashCommandsResponse;
import io.zaldara.carrotquestchat.http.models.events.SendServiceResponse;
import io.zaldara.carrotquestchat.http.models.extended_info.ExtendedInfoResponse;
import io.zaldara.carrotquestchat.http.models.messages.messages_list.MessagesListResponse;
import io.zaldara.carrotquestchat.mvp.views.MessagesView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.IntegrationsRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.ui.views.CarrotDialog;
import io.zaldara.carrotquestchat.ui.views.email_original_dialog.EmailOriginAlertDialogFragment;
import io.zaldara.carrotquestchat.utils.integrations.CalendlyIntegrationUtilsKt;
import io.zaldara.carrotquestchat.utils.views.IntegrationFlutterKt;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Result;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app, context and carrotService used below are not declared in this class and are inherited
 * from NetworkStatePresenter; ICallbackClose close results are mapped onto the same error and
 * no-internet views as the network calls.
 */
public class MessagesPresenter extends NetworkStatePresenter<MessagesView> implements ICallbackClose {

    private static final String TAG = "MessagesPresenter";
    private static final int HOURS_IN_DAY = 24;
    private static final int MINUTES_IN_HOUR = 60;
    private static final int SECONDS_IN_MINUTE = 60;
    private static final int MILLISECONDS_IN_SECOND = 1000;
    /**
     * Time units are kept as int milliseconds: an hour is 60*60*1000 = 3,600,000 and a day is 24 *
     * 3,600,000 = 86,400,000, both well below Integer.MAX_VALUE. The timing checks multiply
     * second-based server times by MILLISECONDS_IN_SECOND and then add these windows.
     */
    private static final int MILLISECONDS_IN_HOUR = SECONDS_IN_MINUTE * MINUTES_IN_HOUR * MILLISECONDS_IN_SECOND;
    private static final int MILLISECONDS_IN_DAY = HOURS_IN_DAY * MILLISECONDS_IN_HOUR;
    /**
     * Yandex threshold for admin replies the user has not answered: a count equal to 9 marks the
     * next reply as the last one (hint and warning), and a count above 9 blocks sending.
     */
    private static final int MAX_COUNT_YANDEX_MESSAGES_WITHOUT_REPLY = 9;

    /**
     * Time in ms of the last typing event sent; null until the first one, so the first call passes
     * the 2000 ms throttle.
     */
    private Long startTypingTime = null;

    @Inject
    AdminRepository adminRepository;
    @Inject
    public AppRepository appRepository;
    @Inject
    DialogRepository dialogRepository;
    @Inject
    UserRepository userRepository;

    /**
     * Set by setConversationId and used as the target for sends, notes, slash commands, typing
     * events, paging and the Flutter payloads.
     */
    private String conversationId;
    /**
     * Paging cursor taken from getMeta().getNextAfter() after a successful refresh; loadData
     * treats the literal string "null" as nothing more to load.
     */
    private String cursor;
    /**
     * Guards loadData so that only one refresh request runs at a time; finishLoading clears it in
     * both Retrofit callbacks.
     */
    private boolean isLoading;
    /**
     * Dialog currently shown, set only when it and its getDialog() are non-null; the channel
     * checks and the snackbar code read it.
     */
    private Dialog dialog;

    /**
     * Holds this presenter's Rx subscriptions; after dispose() in onDestroy, anything added later
     * is disposed at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Pending Facebook expiry timer, kept outside compositeDisposable so it can be cancelled and
     * replaced each time a dialog is opened.
     */
    private io.reactivex.disposables.Disposable facebookForLastMessageDisposable;
    /**
     * Channel to the Flutter message list, created in initFlutterChannel; it stays null until
     * onRunFlutter has run.
     */
    private MethodChannel methodChannel;

    public void onCreate() {

    }

    @Override
    public void injectDependency() {
        // Fills the @Inject repository fields from the application's component; they are null
        // before this runs.
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Clears the input hint (for example the last-message hint) whenever a message that is not
        // a note arrives from newMessageFromWssObservable, on the main thread; errors are only
        // logged.
        compositeDisposable.add(dialogRepository.newMessageFromWssObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    if (!"note".equals(message.getType())){
                        getViewState().setHintInput("");
                    }
                }, e -> {
                    if (e != null){
                        Log.e(TAG, e.toString());
                    }
                }));
    }

    /**
     * Requests one page of messages after cursor for conversationId and keeps only the next cursor
     * from the response. A non-success response or a meta status other than 200 shows the HTTP
     * code, and a transport failure broadcasts DATA_NOT_LOADED_ERROR.
     */
    private void loadData(final String cursor, final boolean isRefreshing) {
        if (!isLoading && !"null".equals(cursor)) {
            isLoading = true;

            dialogRepository.refresh(conversationId, cursor, new Callback<MessagesListResponse>() {
                @Override
                public void onResponse(Call<MessagesListResponse> call, Response<MessagesListResponse> response) {
                    // Cleared before the response is parsed, so the guard is released whatever the
                    // response holds.
                    finishLoading();

                    if (response.isSuccessful() && response.body() != null && response.body().getMeta().getStatus() == 200) {
                        try {
                            // On any exception while reading the meta, the previous cursor is kept
                            // and the error is logged.
                            MessagesPresenter.this.cursor = response.body().getMeta().getNextAfter();
                        } catch (Exception e){
                            Log.e(TAG, e.toString());
                        }

                    } else {
                        getViewState().showError(response.code());
                    }
                }

                @Override
                public void onFailure(Call<MessagesListResponse> call, Throwable t) {
                    finishLoading();
                    context.sendBroadcast(Broadcast.get("io.zaldara.action.DATA_NOT_LOADED_ERROR"));
                }
            });
        }
    }

    public void loadMessages(boolean isRefreshing) {
    }

    public void loadMore() {
    }

    public void showContent() {
        getViewState().showContent();
    }

    /**
     * Shows the full loader only for a first, non-refresh load. Example: cursor "" with
     * isRefreshing false calls showLoading; any non-empty cursor, which means a further page,
     * returns at once.
     */
    public void showProgress(String cursor, boolean isRefreshing) {
        if (!TextUtils.isEmpty(cursor)) {
            return;
        }
        if (!isRefreshing) {
            getViewState().showLoading();
        }
    }

    private void finishLoading() {
        isLoading = false;
    }

    public void setConversationId(String conversationId) {
        // send and loadData read this field, so it must be set before either of them is called.
        this.conversationId = conversationId;
        dialogRepository.saveCurrentConversationId(conversationId);
    }

    public void setCommands(String appId){
        getViewState().showCommands(appRepository.getCommands(appId));
    }

    public void setTemplates(){
        getViewState().showBottomSheetForTemplates();
    }

    public void setKnowledgeBase(){
        getViewState().showBottomSheetForKnowledgeBase();
    }

    public void showCalendly(){
        // Takes the first list of app integrations and checks it for Calendly, then waits 200 ms
        // on an io thread. On the main thread it opens the Calendly sheet only when the
        // integration is present; errors at either level are logged.
        compositeDisposable.add(IntegrationsRepository.Companion.getInstance().getAppIntegrations()
                .take(1)
                .subscribe(list -> compositeDisposable.add(HasCalendlyIntegrationUseCaseKt.hasCalendlyAppIntegration(Observable.just(true), list)
                        .take(1)
                        .delay(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hasIntegration -> {
                            if(hasIntegration){
                                getViewState().showBottomSheetForCalendly();
                            }
                        }, e -> {
                            Log.e(TAG, e.toString());
                        })
                ), e -> {
                    Log.e(TAG, e.toString());
                }));
    }

    public void showZoom(){
        // Same flow as showCalendly, but over the full integrations list with the Zoom check,
        // opening the Zoom sheet.
        compositeDisposable.add(IntegrationsRepository.Companion.getInstance().getFullAppIntegrations()
                .take(1)
                .subscribe(list -> compositeDisposable.add(HasZoomIntegrationKt.hasZoomAppIntegration(Observable.just(true), list)
                        .take(1)
                        .delay(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hasIntegration -> {
                            if(hasIntegration){
                                getViewState().showBottomSheetForZoom();
                            }
                        })
                )));
    }

    public void showWaTemplates(){
        getViewState().showBottomSheetForWaTemplates();
    }


    /**
     * Decides how send treats the input: NOTE_MODE skips the channel checks and posts a note,
     * while TEXT_MODE and ATTACHMENT_MODE go through them; typing events are sent only in
     * TEXT_MODE.
     */
    private InputMode inputMode = InputMode.TEXT_MODE;

    /**
     * Body and attachment of a reply held back by a channel warning; sendSavedMessage sends them,
     * and any send that goes through clears them.
     */
    private String tempBody;
    private MessageAttachment tempAttachment;

    /**
     * Set once the admin reload has been tried after a send with no current admin; nothing resets
     * it, so that retry happens at most once per presenter.
     */
    private boolean isTrySendMessage = false;

    public void send(final String body, final MessageAttachment attachment) {
        // Chooses between sending now and holding the message behind a warning. NOTE_MODE sends at
        // once. Otherwise the Yandex last-message, Facebook expiry and isWhatsAppIntegrationPaused
        // checks run in that order, and the first that holds stores body and attachment and shows
        // its warning. A sent message is also pushed to the Flutter list as a loading entry with
        // the same randomId.
        final Long randomId = getUniqueRandomId();

        if (inputMode == InputMode.NOTE_MODE){
            tempBody = null;
            tempAttachment = null;

            // sendMessage reads inputMode, so in NOTE_MODE this call reaches sendNote even though
            // the overload passes reply_admin.
            sendMessage(body, attachment, randomId);
            JsonObject param = getMessageParam(body, "note", randomId);
            methodChannel.invokeMethod("addMessage", param.toString());

        } else {
            if (isYandexDialogsLastMessage()){
                tempBody = body;
                tempAttachment = attachment;

                getViewState().showYandexHardExpireWarning();
            } else if (isFacebookLastMessageAfterTimeExpire()){
                tempBody = body;
                tempAttachment = attachment;

                getViewState().showFacebookHardExpireWarning();
            } else if (isWhatsAppIntegrationPaused()){
                tempBody = body;
                tempAttachment = attachment;

                getViewState().showWhatsAppIntegrationPausedWarning();
            } else {
                tempBody = null;
                tempAttachment = null;

                sendMessage(body, attachment, randomId);
                JsonObject param = getMessageParam(body, "reply_admin", randomId);
                methodChannel.invokeMethod("addMessage", param.toString());
            }
        }
    }

    /**
     * Builds {"data":[{body, type, conversationId, randomId as a string, status "loading",
     * adminId}]} for the Flutter addMessage call; getCurrentAdmin() is dereferenced, so a current
     * admin must exist.
     */
    private JsonObject getMessageParam(String body, String type, Long randomId) {
        JsonObject returnData = new JsonObject();

        JsonArray myCustomArray = new JsonArray();

        JsonObject param = new JsonObject();
        param.addProperty("body", body);
        param.addProperty("type", type);
        param.addProperty("conversationId", conversationId);
        param.addProperty("randomId", randomId.toString());
        param.addProperty("status", "loading");
        param.addProperty("adminId", adminRepository.getCurrentAdmin().getId());

        myCustomArray.add(param);
        returnData.add("data", myCustomArray);

        return returnData;
    }

    public void sendSavedMessage() {
        // Sends the held reply once the user confirms a warning, using a fresh id; when nothing is
        // held it does nothing.
        if (tempBody != null || tempAttachment != null){
            long randomId = getUniqueRandomId();
            sendMessage(tempBody, tempAttachment, randomId);
            tempBody = null;
            tempAttachment = null;
        }
    }

    // Second-based id, retried while a message with the same id already exists
    private long getUniqueRandomId(){
        // Example: at 12,345,678 ms this gives 12,345, so two messages sent within the same second
        // would get the same id, which the lookup below detects.
        long randomId = System.currentTimeMillis() / MILLISECONDS_IN_SECOND;
        boolean currentIsPresent = dialogRepository.getMessage(String.valueOf(randomId)) != null;

        // Recursion reads the clock again, so a taken id resolves only once the next second
        // starts; at most one new id is produced per second.
        return currentIsPresent ? getUniqueRandomId() : randomId;
    }

    private void sendMessage(final String body, final MessageAttachment attachment, Long randomId) {
        // Fixes the type to reply_admin; used by send, by the held-message path and by the retry
        // after the admins reload.
        sendMessage(body, attachment, "reply_admin", randomId);
    }

    public void sendArticle(final String articleId, final String articleName, final String articleDesc) {
        // Posts a knowledge-base article into the conversation as the current admin, then records
        // an analytics event under the app id.
        dialogRepository.sendArticle(conversationId, articleId, articleName, articleDesc,
                adminRepository.getCurrentAdmin().getId());


        Events.getInstance().track("Mobile \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u0434\u0438\u0430\u043b\u043e\u0433\u0430 - \u0432\u0441\u0442\u0430\u0432\u0438\u043b \u0441\u0442\u0430\u0442\u044c\u044e \u0432 \u0434\u0438\u0430\u043b\u043e\u0433", app.getAppId());
    }

    public void senCalendlyEvent(final String bodyJson) {
        // Forwards the Calendly payload JSON for this conversation as the current admin;
        // getCurrentAdmin() must be non-null.
        dialogRepository.sendCalendlyEvent(conversationId, bodyJson,
            adminRepository.getCurrentAdmin().getId());
    }

    private void sendMessage(final String body, final MessageAttachment attachment, final String type, Long randomId) {
        // Removes the local-time row and sets isShowedLocalTime, so onShowSoftKeyboard stops
        // adding the row once anything has been sent from this presenter.
        getViewState().removeLocalTimeMessage();
        isShowedLocalTime = true;
        // Only non-empty bodies are trimmed; an empty body such as the one from onSendFile stays
        // "" and later counts as a single message.
        String trimedBody = !TextUtils.isEmpty(body) ? body.trim() : body;
        // A body that starts with '/' after trimming is a slash command: it goes to
        // sendSlashCommand, bypassing the length limits, the attachment and the admin check.
        if (trimedBody.startsWith("/")) {
            dialogRepository.sendSlashCommand(conversationId, trimedBody, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful()) {
                        getViewState().showError(response.code());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    getViewState().showNoInternet();
                }
            });
        } else {

            // The current admin decides the path: with one, the message is sent; without one, the
            // admins are reloaded from the network and the send is retried once.
            Admin admin = adminRepository.getCurrentAdmin();
            if (admin != null) {
                switch (inputMode) {
                    case NOTE_MODE:
                        // Notes skip the channel length limits and the attachment.
                        dialogRepository.sendNote(conversationId, trimedBody,
                                adminRepository.getCurrentAdmin().getId());
                        break;
                    case TEXT_MODE:
                    case ATTACHMENT_MODE:
                        // Message length limit of the dialog's external channel
                        int max_length = 20000;
                        // Defaults to 20000 characters. Only when the app, its id and the dialog
                        // are all known is the service mapped: WHATSAPP, TG and VK get 4096, FB
                        // 2000, INSTAGRAM 1000, VIBER 7000, and other services keep 20000.
                        if (app != null && app.getAppId() != null && this.dialog != null && this.dialog.getDialog() != null) {
                            String externalService = this.dialog.getDialog().getExternalService();
                            ExternalServiceType serviceType = new GetExternalServiceFromStringUseCase().execute(externalService);
                            if (serviceType != null) {
                                switch (serviceType) {
                                    case WHATSAPP:
                                    case TG:
                                    case VK:
                                        max_length = 4096;
                                        break;
                                    case FB:
                                        max_length = 2000;
                                        break;
                                    case INSTAGRAM:
                                        max_length = 1000;
                                        break;
                                    case VIBER:
                                        max_length = 7000;
                                        break;
                                }
                            }
                        }

                        // Pieces are counted as length/limit + 1, so the split path runs once the
                        // length reaches the limit. Example on TG (4096): 5000 chars gives 2 and
                        // goes to getParts; 4095 gives 1 and is sent whole; exactly 4096 gives 2,
                        // but getParts then returns a single piece.
                        int amountMessages = trimedBody.length() / max_length + 1;
                        if (amountMessages == 1){
                            // A single message carries the type and randomId, while the split path
                            // below sends its pieces through sendMessages without them.
                            dialogRepository.sendMessage(trimedBody, admin.getId(), conversationId, type, attachment, randomId);
                        } else {
                            ArrayList<String> partsMessages = getParts(trimedBody, max_length);
                            dialogRepository.sendMessages(partsMessages, admin.getId(), conversationId, attachment);
                        }
                        // After 200 ms, the sent text is checked for Zoom and Calendly links on
                        // the main thread; this runs for text and attachment sends only, not for
                        // notes or slash commands.
                        compositeDisposable.add(Observable.just(true).delay(200, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .take(1)
                                .subscribe(ignored -> showZoomSnackbar(trimedBody)));

                        compositeDisposable.add(Observable.just(true).delay(200, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .take(1)
                                .subscribe(ignored -> showCalendlySnackbar(trimedBody)));
                        break;
                }
            } else {
                Log.i(TAG, "Current admin is null.");
                Log.i(TAG, "Update list of admins from network.");
                // Reloads the admins and, on success, calls sendMessage again, which reads
                // getCurrentAdmin afresh. A non-success response sets isTrySendMessage and so ends
                // further retries; a transport failure does nothing.
                adminRepository.updateAdminsFromNetwork(app.getAppId(), new Callback<ExtendedInfoResponse>() {
                    @Override
                    public void onResponse(Call<ExtendedInfoResponse> call, Response<ExtendedInfoResponse> response) {
                        if (!response.isSuccessful()){
                            Log.d(TAG, "Response is not successful");
                            isTrySendMessage = true;
                        }
                        // If the admin is still null, the retry reaches this callback again, finds
                        // the flag already set and stops, so there is no loop.
                        if (!isTrySendMessage){
                            isTrySendMessage = true;
                            Log.i(TAG, "Try send message after load admins");
                            Log.i(TAG, "Current admin: " + (adminRepository.getCurrentAdmin() == null ? "is NULL" : adminRepository.getCurrentAdmin().getId()));
                            sendMessage(body, attachment, randomId);
                        }
                    }

                    @Override
                    public void onFailure(Call<ExtendedInfoResponse> call, Throwable t) {
                    }
                });
            }
        }
    }

    /**
     * Splits text into consecutive substrings of at most length characters using getPart until
     * nothing is left, so a cut at a space leaves that space at the start of the next piece.
     * Example with length 10: "aaaa bbbb cccc" (14 chars) gives "aaaa bbbb" and then " cccc".
     */
    private ArrayList<String> getParts(String bodyMessage, int length) {
        ArrayList<String> parts = new ArrayList<>();

        while(!bodyMessage.isEmpty()) {
            String part = getPart(bodyMessage, length);
            parts.add(part);

            bodyMessage = bodyMessage.substring(part.length());
        }

        return parts;
    }

    // Cuts at the last space within the limit, or at the limit when there is none
    private String getPart(String bodyMessage, int length) {
        if (bodyMessage.length() <= length){
            return bodyMessage;
        }

        String underlength = bodyMessage.substring(0, length);
        int lastSpace = underlength.lastIndexOf(" ");

        // lastSpace must be above 0: a space at index 0 would produce an empty part, and getParts
        // would never shorten the text, so the hard cut at length is used instead.
        return lastSpace > 0 ? bodyMessage.substring(0, lastSpace) : underlength;
    }

    public void setInputMode(InputMode inputMode) {
        // The mode stays until it is changed again, so after onSendFile the presenter remains in
        // ATTACHMENT_MODE.
        this.inputMode = inputMode;
    }

    public void onClickReasonBlock() {
        // Shows the reason for blocked input that matches the dialog's service; other services and
        // a null service show nothing. A stored dialog is required, because dialog.getDialog() is
        // dereferenced.
        String externalService = dialog.getDialog().getExternalService();

        if (externalService != null) {
            switch (externalService) {
                case "yandex_dialogs":
                    getViewState().showReasonBlockYandex();
                    break;
                case "facebook":
                    getViewState().showReasonBlockFacebook();
                    break;
                case "whatsapp_edna":
                    getViewState().showReasonWhatsappBlock();
                    break;
            }
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onCloseError(int errorCode) {
        getViewState().showError(errorCode);
    }

    @Override
    public void onCloseFailure() {
        getViewState().showNoInternet();
    }

    public void sendEventAdminPrint(CharSequence s) {
        // Sends a typing event at most once every 2000 ms, and only when connected and in
        // TEXT_MODE. Example: with calls at 0, 1500 and 2100 ms after the first send, only the
        // first and the 2100 ms call go out.
        if (!Connectivity.getInstance().isConnected() || inputMode != InputMode.TEXT_MODE) return;
        long timeDifference = System.currentTimeMillis() - (startTypingTime == null ? 0 : startTypingTime);

        if (timeDifference < 2000) return;
        startTypingTime = System.currentTimeMillis();

        adminRepository.sendEventAdminPrint(conversationId, s);
    }

    public void loadDialogFromNetwork(final String dialogId) {
        // Uses the id of the current app.
        loadDialogFromNetwork(app.getAppId(), dialogId);
    }

    public void loadDialogFromNetwork(final String appId,final String dialogId) {
        // Fetches the dialog (passing true), then reads it back with getBy(dialogId), so the
        // stored value comes from the repository rather than from the response body; it is stored
        // even if that lookup returns null.
        dialogRepository.loadDialog(appId, dialogId, true, new Callback<DialogPojo>() {
            @Override
            public void onResponse(Call<DialogPojo> call, Response<DialogPojo> response) {
                if (response.isSuccessful()){
                    dialog = dialogRepository.getBy(dialogId);
                    getViewState().showDialog(dialog);
                } else {
                    getViewState().showError(response.code());
                    Log.e(TAG, response.toString());
                }
            }

            @Override
            public void onFailure(Call<DialogPojo> call, Throwable t) {
                Log.e(TAG, t.toString());
                getViewState().showNoInternet();
            }
        });
    }

    /**
     * User tags, the knowledge base and dialog tags start loading independently. Admin extras,
     * slash commands and channels then chain in that order, each only after the previous one
     * succeeds. Only after channels succeed are the dialog and its tag extras loaded. Any failed
     * step shows its HTTP code or no-internet, and the chain stops there.
     */
    public void loadDialogExtra(final String appId,final String dialogId){

        appRepository.loadAppUserTags(appId);
        appRepository.loadKnowledgeBase(appId);
        appRepository.loadDialogTagsFromNetwork(appId, 1);

        adminRepository.loadExtraForApp(appId, new Callback<ExtendedInfoResponse>() {
            @Override
            public void onResponse(Call<ExtendedInfoResponse> call, Response<ExtendedInfoResponse> response) {

                if (response.isSuccessful()){
                    appRepository.loadCommandsExtra(appId, new Callback<SlashCommandsResponse>() {
                        @Override
                        public void onResponse(Call<SlashCommandsResponse> call, Response<SlashCommandsResponse> response) {

                            if (response.isSuccessful()){
                                appRepository.loadChannelsExtra(appId, new Callback<ChannelsListResponse>() {
                                    @Override
                                    public void onResponse(Call<ChannelsListResponse> call, Response<ChannelsListResponse> response) {
                                        if (response.isSuccessful()){
                                            // The dialog load and the tag extras start together
                                            // here, and their results arrive independently.
                                            loadDialogFromNetwork(appId, dialogId);
                                            appRepository.loadDialogTagsExtra(appId, new Callback<String>() {
                                                @Override
                                                public void onResponse(Call<String> call, Response<String> response) {
                                                    if (!response.isSuccessful()){
                                                        getViewState().showError(response.code());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<String> call, Throwable t) {
                                                    getViewState().showNoInternet();
                                                    Log.e(TAG, t.toString());
                                                }
                                            });

                                        } else {
                                            getViewState().showError(response.code());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ChannelsListResponse> call, Throwable t) {
                                        getViewState().showNoInternet();
                                    }
                                });
                            } else {
                                getViewState().showError(response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<SlashCommandsResponse> call, Throwable t) {
                            getViewState().showNoInternet();
                        }
                    });
                } else {
                    getViewState().showError(response.code());
                }
            }

            @Override
            public void onFailure(Call<ExtendedInfoResponse> call, Throwable t) {
                getViewState().showNoInternet();
            }
        });
    }

    /**
     * True once a message has been sent from this presenter; after that, the keyboard no longer
     * adds the local-time row.
     */
    private boolean isShowedLocalTime = false;

    public void onShowSoftKeyboard() {
        // Adds a local_time row for the contact only when nothing has been sent yet and a dialog
        // is stored. Its created value is lastUpdate + 1, one unit after the dialog's last update,
        // and its sender is the contact; the row is only handed to the view.
        if (!isShowedLocalTime && dialog != null && dialog.getDialog() != null){
            User user = userRepository.getUser(dialog.getDialog().getUser().getId());
            // A missing or empty timezone offset means there is no local time to show, so nothing
            // is added.
            if (user.getTimezoneOffset() == null || user.getTimezoneOffset().isEmpty()){
                return;
            }
            Message message = new Message();
            message.setType("local_time");
            message.setCreated(dialog.getDialog().lastUpdate + 1);
            message.setFromUserId(dialog.getDialog().getUser().getId());
            MessageWithAttachments messageWithAttachments = new MessageWithAttachments(message, new ArrayList<>());
            getViewState().addLocalTimeMessage(messageWithAttachments);
        }
    }

    public void onHideSoftKeyboard() {
        // Removes the row whether or not one was added.
        getViewState().removeLocalTimeMessage();
    }

    private boolean isFacebookLastMessageAfterTimeExpire() {
        // True for a Facebook dialog when now is past the user's last reply plus one day and the
        // last reply overall is no later than that point; any missing time gives false. Example:
        // user reply and last reply both at 1,000 s give an expiry of 1,000,000 + 86,400,000 =
        // 87,400,000 ms, and any later now returns true.
        if (dialog != null && dialog.getDialog() != null){
            DialogPojo currentDialog = dialog.getDialog();
            if (!"facebook".equals(currentDialog.getExternalService())){
                return false;
            }

            String lastUserReplyTime = currentDialog.getLastUserReplyTime();
            if (lastUserReplyTime == null){
                return false;
            }

            String lastReplyTime = currentDialog.getLastReplyTime();
            String lastReplyType = currentDialog.getReplyLastType();
            if (lastReplyTime == null){
                return false;
            }

            // Gives the same value as System.currentTimeMillis().
            long nowTimestamp = new Timestamp(System.currentTimeMillis()).getTime();
            long lastReplyTimestamp = Long.parseLong(lastReplyTime) * MILLISECONDS_IN_SECOND;
            long lastUserReplyTimestamp = Long.parseLong(lastUserReplyTime) * MILLISECONDS_IN_SECOND;
            long timeExpireTimestamp = lastUserReplyTimestamp + MILLISECONDS_IN_DAY;

            return "facebook".equals(currentDialog.getExternalService()) &&
                    nowTimestamp > timeExpireTimestamp &&
                    lastReplyTimestamp <= timeExpireTimestamp;
        }

        return false;
    }

    private boolean isWhatsAppTimeExpire() {
        // True for a whatsapp_edna dialog whose last user reply is more than a day old; without a
        // user reply time the result is false, so this check does not block a dialog the user
        // never replied in.
        if (dialog != null && dialog.getDialog() != null){
            DialogPojo currentDialog = dialog.getDialog();
            if (!"whatsapp_edna".equals(currentDialog.getExternalService())){
                return false;
            }

            String lastUserReplyTime = currentDialog.getLastUserReplyTime();
            if (lastUserReplyTime == null){
                return false;
            }

            long nowTimestamp = new Timestamp(System.currentTimeMillis()).getTime();
            long lastUserReplyTimestamp = Long.parseLong(lastUserReplyTime) * MILLISECONDS_IN_SECOND;
            long timeExpireTimestamp = lastUserReplyTimestamp + MILLISECONDS_IN_DAY;
            return "whatsapp_edna".equals(currentDialog.getExternalService()) &&
                    nowTimestamp > timeExpireTimestamp;
        }
        return false;
    }

    private void startFacebookObservableForLastMessage() {
        // Cancels any earlier timer, so reopening or updating a dialog leaves at most one pending.
        disposeFacebookForLastMessage();

        DialogPojo currentDialog = dialog.getDialog();

        long nowTimestamp = new Timestamp(System.currentTimeMillis()).getTime();
        String lastUserReplyTime = currentDialog.getLastUserReplyTime();
        if (lastUserReplyTime == null) {
            lastUserReplyTime = String.valueOf(new Timestamp(System.currentTimeMillis()).getTime());
        }
        long lastUserReplyTimestamp = Long.parseLong(lastUserReplyTime) * MILLISECONDS_IN_SECOND;
        long timeExpireTimestamp = lastUserReplyTimestamp + MILLISECONDS_IN_DAY;
        // Milliseconds left until the day window closes. Example: a user reply 10 h ago leaves 14
        // h, that is 50,400,000 ms.
        long timerValueTimestamp = timeExpireTimestamp - nowTimestamp;

        if (currentDialog.getLastReplyTime() != null){
            long lastReplyTimestamp = Long.parseLong(currentDialog.getLastReplyTime()) * MILLISECONDS_IN_SECOND;

            // The hint is set at once when the last reply already lies past the window or the
            // window has run out; otherwise a timer sets it when the window ends.
            if (lastReplyTimestamp > timeExpireTimestamp || timerValueTimestamp <= 0) {
                getViewState().setHintInput(context.getString(R.string.last_message));
            } else {
                // The delay runs on an io thread and the hint is set on the main thread; disposing
                // this field cancels the timer.
                facebookForLastMessageDisposable = Observable.just(true)
                        .delay(timerValueTimestamp, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .take(1)
                        .subscribe(needSetHint -> {
                            getViewState().setHintInput(needSetHint ? context.getString(R.string.last_message) : "");
                        }, e -> {
                            Log.e(TAG, e.toString());
                        });
            }
        } else {
            // A dialog with no last reply time gets the hint straight away.
            getViewState().setHintInput(context.getString(R.string.last_message));
        }
    }

    private void disposeFacebookForLastMessage() {
        if (facebookForLastMessageDisposable != null && !facebookForLastMessageDisposable.isDisposed()){
            facebookForLastMessageDisposable.dispose();
        }
    }

    private boolean isFacebookTimeExpire(Dialog dialog) {
        // For Facebook dialogs this is true once the user's last reply is at least a day old,
        // because isTimeExpire uses >=; other services give false.
        if (!"facebook".equals(dialog.getDialog().getExternalService())){
            return false;
        }

        return this.isTimeExpire(MILLISECONDS_IN_DAY, dialog);
    }

    private boolean isFacebookBlocked() {
        // Blocked when either reply time is missing, or when the day window has run out and the
        // last reply lies at or after its end. Example: a user reply at 0 s and a last reply at
        // 86,400 s give an expiry of 86,400,000 ms equal to the last reply, so the dialog is
        // blocked once now passes it. A stored dialog is required.
        DialogPojo dialogPojo = this.dialog.getDialog();
        String lastReplyTime = dialogPojo.getLastReplyTime();
        String lastUserReplyTime = dialogPojo.getLastUserReplyTime();
        boolean result;

        if (lastReplyTime != null && lastUserReplyTime != null){
            long lastReplyTimestamp = Long.parseLong(lastReplyTime) * MILLISECONDS_IN_SECOND;
            long lastUserReplyTimestamp = Long.parseLong(lastUserReplyTime) * MILLISECONDS_IN_SECOND;
            long timeExpireTimestamp = lastUserReplyTimestamp + MILLISECONDS_IN_DAY;

            result = isFacebookTimeExpire(this.dialog) && lastReplyTimestamp >= timeExpireTimestamp;
        } else {
            result = true;
        }

        return result;
    }

    public boolean isWhatsAppBlocked() {
        // With no whatsapp_edna integrations, any whatsapp_edna dialog counts as blocked.
        // Otherwise the dialog is blocked if any integration entry is null, or if any
        // integration's settings lack the phone taken from the dialog's external id as the part
        // before the first ':' (for example "12345:abc" gives "12345").
        List<FullAppIntegration> integrations = IntegrationsRepository.Companion.getInstance().getIntegrationsByType("whatsapp_edna");

        if (integrations == null || integrations.isEmpty()) return "whatsapp_edna".equals(dialog.getDialog().getExternalService());
        boolean isAppIntegrationBlocked = false;
        for (FullAppIntegration integration : integrations) {
            if (integration == null) {
                isAppIntegrationBlocked = true;
                continue;
            }
            String externalId = dialog.getDialog().getExternalId();
            externalId = externalId.substring(0, externalId.indexOf(":"));
            if (!WhatsAppTemplatesUseCasesKt.settingsHasPhone(externalId, integration.getSettings())){
                isAppIntegrationBlocked = true;
            }
        }

        return isAppIntegrationBlocked;
    }

    private boolean isTimeExpire(long timeInMilliSeconds, Dialog dialog) {
        // Compares now with the user's last reply time (server seconds times 1000) plus the given
        // window, returning true from the boundary itself onward. Example: a reply at 100 s with
        // an hour window expires at 100,000 + 3,600,000 = 3,700,000 ms.
        long nowTimestamp = new Timestamp(System.currentTimeMillis()).getTime();
        String lastReplyTime = dialog.getDialog().getLastUserReplyTime();

        // With no reply time, the current millisecond value is used here and then multiplied by
        // 1000, which puts the expiry far ahead, so the result is false.
        if (lastReplyTime == null) {
            lastReplyTime = String.valueOf(new Timestamp(System.currentTimeMillis()).getTime());
        }
        long lastReplyTimestamp = Long.parseLong(lastReplyTime) * MILLISECONDS_IN_SECOND;
        long timeExpireTimestamp = lastReplyTimestamp + timeInMilliSeconds;

        return nowTimestamp >= timeExpireTimestamp;
    }

    public boolean isMessageSendingAllowed() {
        // Sending is allowed without a stored dialog. Yandex dialogs are blocked after more than 9
        // unanswered replies or once an hour has passed since the user's reply; Facebook follows
        // isFacebookBlocked; whatsapp_edna is blocked once the user's last reply is over a day
        // old; other services are allowed.
        if (dialog == null || dialog.getDialog() == null){
            return true;
        }
        if ("yandex_dialogs".equals(dialog.getDialog().getExternalService())){
            return !(isYandexDialogsMessageCountIsExceeded() || isYandexDialogsTimeExpire());
        }
        if ("facebook".equals(dialog.getDialog().getExternalService())){
            return !isFacebookBlocked();
        }
        if ("whatsapp_edna".equals(dialog.getDialog().getExternalService())){
            return !isWhatsAppTimeExpire();
        }

        return true;
    }

    public void onCommon() {
        // Clears the view's list by showing an empty one.
        getViewState().showMessages(new ArrayList<>());
    }

    public void onOpenDialog(Dialog dialog) {
        // Stores the dialog, sets the input hint and block state for its service, refreshes the
        // contact's properties, records the open time and updates the Zoom, Calendly and WhatsApp
        // template buttons. A null dialog only clears the hint, and the block state and buttons
        // are then computed from the previously stored dialog, if there is one.
        if (dialog != null && dialog.getDialog() != null){
            this.dialog = dialog;
            // Yandex with exactly 9 unanswered replies shows the last-message hint; Facebook shows
            // it if the window has run out and otherwise clears it and starts the timer;
            // whatsapp_edna blocks the input once past a day; in every other case the hint is
            // cleared.
            if ("yandex_dialogs".equals(dialog.getDialog().getExternalService()) && isYandexDialogsLastMessage()){
                getViewState().setHintInput(context.getString(R.string.last_message));
            } else if ("facebook".equals(dialog.getDialog().getExternalService())) {
                if (isFacebookLastMessageAfterTimeExpire()){
                    getViewState().setHintInput(context.getString(R.string.last_message));
                } else {
                    getViewState().setHintInput("");
                    startFacebookObservableForLastMessage();
                }
            } else if ("whatsapp_edna".equals(dialog.getDialog().getExternalService())) {
                if (isWhatsAppTimeExpire()) getViewState().blockInputForWa();
            } else {
                getViewState().setHintInput("");
            }

            if (dialog.getDialog() != null && dialog.getDialog().getUserId() != null){
                // Fetches the contact's properties, turns the response data into JSON through Gson
                // and then org.json, parses it into a User and updates the local copy; a non-200
                // status or an error leaves the copy unchanged.
                compositeDisposable.add(carrotService.getUserProps(dialog.getDialog().getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1)
                        .subscribe(response -> {
                            try {
                                if (response != null && response.getMeta().getStatus() == 200) {
                                    Gson gson = new Gson();
                                    String dataJson = gson.toJson(response.getData());
                                    JSONObject object = new JSONObject(dataJson);
                                    User user = userRepository.parseUser(object);
                                    userRepository.update(user);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }, e -> {}));
            }

            // Stores the open time in ms: an existing record is updated, and a missing one (a null
            // result or a Room EmptyResultSetException) is inserted.
            compositeDisposable.add(dialogRepository.getLastOpenDate(dialog.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(res -> {
                        if(res == null) {
                            dialogRepository.addDialogLastOpenDate(dialog.getId(), System.currentTimeMillis());
                        } else {
                            dialogRepository.updateDialogLastOpenDate(dialog.getId(), System.currentTimeMillis());
                        }
                    }, e -> {
                        if(e instanceof EmptyResultSetException){
                            dialogRepository.addDialogLastOpenDate(dialog.getId(), System.currentTimeMillis());
                        }})
            );
        } else {
            getViewState().setHintInput("");
        }

        // Runs on both branches, after any change to the stored dialog above.
        getViewState().blockInput(!isMessageSendingAllowed());

        showZoomIfNeed();
        showCalnedlyIfNeed();
        showWaTemplatesIfNeed();
    }

    private void showZoomIfNeed() {
        // Shows or hides the Zoom button from the first full integrations list, after a 200 ms
        // delay, on the main thread.
        compositeDisposable.add(IntegrationsRepository.Companion.getInstance().getFullAppIntegrations()
                .take(1)
                .subscribe(list -> compositeDisposable.add(HasZoomIntegrationKt.hasZoomAppIntegration(Observable.just(true), list)
                        .take(1)
                        .delay(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hasIntegration -> {
                            if (hasIntegration) {
                                getViewState().showZoomBtn();
                            } else {
                                getViewState().hideZoomBtn();
                            }

                        })
                )));
    }

    private void showCalnedlyIfNeed() {
        // Same as showZoomIfNeed but for the Calendly button over getAppIntegrations; errors in
        // the inner chain are ignored.
        compositeDisposable.add(IntegrationsRepository.Companion.getInstance().getAppIntegrations()
                .take(1)
                .subscribe(list -> compositeDisposable.add(HasCalendlyIntegrationUseCaseKt.hasCalendlyAppIntegration(Observable.just(true), list)
                        .take(1)
                        .delay(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hasIntegration -> {
                            if (hasIntegration) {
                                getViewState().showCalendlyBtn();
                            } else {
                                getViewState().hideCalendlyBtn();
                            }
                        }, e -> {
                        })
                )));
    }

    private void showWaTemplatesIfNeed() {
        // The template button is shown only for a stored whatsapp_edna dialog that
        // isWhatsAppBlocked does not block; in every other case it is hidden.
        if (dialog == null || dialog.getDialog() == null) {
            getViewState().hideWaTemplatesBtn();
            return;
        }

        if (!"whatsapp_edna".equals(dialog.getDialog().getExternalService())) {
            getViewState().hideWaTemplatesBtn();
            return;
        }

        if (!isWhatsAppBlocked()){
            getViewState().showWaTemplatesBtn();
        } else {
            getViewState().hideWaTemplatesBtn();
        }
    }

    @Override
    public void onDestroy() {
        // Clears all edit flags in the database and disposes the Rx chains, then the Facebook
        // timer, which is not in compositeDisposable and needs its own dispose.
        clearSelectedMessages();
        compositeDisposable.dispose();
        super.onDestroy();
        disposeFacebookForLastMessage();
    }


    private boolean isYandexDialogsMessageCountIsExceeded() {
        if (dialog == null || dialog.getDialog() == null){
            return false;
        }
        if (!"yandex_dialogs".equals(dialog.getDialog().getExternalService())){
            return false;
        }
        // Example: 9 unanswered replies give false (only the last-message hint applies), while 10
        // give true and block sending.
        return dialog.getDialog().getNotAnsweredAdminRepliesCount() > MAX_COUNT_YANDEX_MESSAGES_WITHOUT_REPLY;
    }

    private boolean isYandexDialogsLastMessage() {
        if (dialog == null){
            return false;
        }

        DialogPojo dialogPojo = dialog.getDialog();
        if (!"yandex_dialogs".equals(dialogPojo.getExternalService())){
            return false;
        }
        // True at exactly 9 unanswered admin replies, where one more reply would pass the limit;
        // once dialog is set, getDialog() must be non-null.
        return dialogPojo.getNotAnsweredAdminRepliesCount() == MAX_COUNT_YANDEX_MESSAGES_WITHOUT_REPLY;
    }

    private boolean isYandexDialogsTimeExpire() {
        if (dialog == null || dialog.getDialog() == null){
            return false;
        }
        if (!"yandex_dialogs".equals(dialog.getDialog().getExternalService())){
            return false;
        }
        // For Yandex dialogs, sending is blocked from one hour after the user's last reply.
        return isTimeExpire(MILLISECONDS_IN_HOUR, dialog);
    }

    private boolean isWhatsAppIntegrationPaused() {
        if (dialog == null){
            return false;
        }

        DialogPojo dialogPojo = dialog.getDialog();
        if (!"yandex_dialogs".equals(dialogPojo.getExternalService())){
            return false;
        }
        return dialogPojo.getNotAnsweredAdminRepliesCount() == MAX_COUNT_YANDEX_MESSAGES_WITHOUT_REPLY;
    }

    public void onUpdateDialogObject(Dialog dialog) {
        // onOpenDialog below stores a valid dialog as well; a null or empty one keeps the previous
        // value.
        if (dialog != null && dialog.getDialog() != null) this.dialog = dialog;
        onOpenDialog(dialog);
    }

    public void onClickMessage(MessageWithAttachments messageWithAttachments){
        String externalService = null;
        if ( this.dialog != null && this.dialog.getDialog() != null) {
            externalService = this.dialog.getDialog().getExternalService();
        }
        // The allowed actions come from the message, the account id and the dialog's service (null
        // without a stored dialog); the menu opens only when at least one action exists.
        ArrayList<ActionsByMessage> messageActions = ActionsUtils.Companion.getMessageActions(
                messageWithAttachments,
                app.accountModel.getId(),
                externalService);

        if (!messageActions.isEmpty()){
            getViewState().showBottomSheetForMessageMenu(messageWithAttachments, messageActions);
        }
    }

    public void onClickEditMessage(MessageWithAttachments messageWithAttachments){
        // Makes this message the only one in edit state by clearing all flags and then setting its
        // own; the input switches to note or message edit mode and is filled with its text.
        clearSelectedMessages();
        CarrotApp.getInstance().getAppComponent().getDb().messageDao().updateEditProcessStatus(
                messageWithAttachments.message.getId(),
                true
        );

        if ("note".equals(messageWithAttachments.getType())) {
            getViewState().inputSetEditNoteMode();
        } else {
            getViewState().inputSetEditMode();
        }
        getViewState().setInputText(messageWithAttachments.getText());
    }

    public void onApplyEditMessage(MessageWithAttachments messageWithAttachments, String bodyText) {
        // Sends the edited text through editMessage; the BiConsumer receives both success and
        // error, so the message's edit flag is cleared either way.
        compositeDisposable.add(
                EditMessageUseCaseKt.editMessage(
                        Single.just(messageWithAttachments.message),
                        bodyText
                )
                        .subscribe(new BiConsumer<Result<Message>, Throwable>() {
                            @Override
                            public void accept(Result<Message> messageResult, Throwable throwable) throws Exception {
                                CarrotApp.getInstance().getAppComponent().getDb().messageDao().updateEditProcessStatus(
                                        messageWithAttachments.message.getId(),
                                        false
                                );
                            }
                        })
        );
    }

    public void clearSelectedMessages(){
        // Clears the edit flag of every message in the database; called before a new edit starts
        // and in onDestroy.
        CarrotApp.getInstance().getAppComponent().getDb().messageDao().clearEditProcessStatus();
    }

    public void onCancelEditMessage(MessageWithAttachments messageWithAttachments) {
        // Clears only this message's edit flag; the input text is left as it is.
        CarrotApp.getInstance().getAppComponent().getDb().messageDao().updateEditProcessStatus(
                messageWithAttachments.message.getId(),
                false
        );
    }

    public void onClickRepeatSendMessage(MessageWithAttachments messageWithAttachments) {
        dialogRepository.resendMessage(messageWithAttachments);
    }

    public void onClickDeleteMessage(MessageWithAttachments messageWithAttachments){
        // Clears the edit flag before deleting, so a message under edit does not keep its flag;
        // the delete result and its errors are ignored.
        CarrotApp.getInstance().getAppComponent().getDb().messageDao().updateEditProcessStatus(
                messageWithAttachments.message.getId(),
                false
        );
        compositeDisposable.add(DeleteMessageUseCaseKt.deleteMessage(Single.just(messageWithAttachments.message))
                .subscribe(result -> {

                }, e -> {})
        );
    }

    public void onClickDeleteLocalMessage(MessageWithAttachments messageWithAttachments) {
        // Removes the message through deleteMessageWithUpdatePosition rather than deleteMessage.
        compositeDisposable.add(DeleteMessageUseCaseKt.deleteMessageWithUpdatePosition(Single.just((messageWithAttachments.message)))
                .subscribe());
    }

    public void onSendFile(File file) {
        // Wraps a local file as an already completed attachment whose url is the absolute path and
        // whose id is that path's hashCode as text, so the same path always gives the same id. The
        // type is set to IMAGE for any file and the size is cast to int; the presenter then
        // switches to ATTACHMENT_MODE and sends with an empty body.
        MessageAttachment attachment = new MessageAttachment();
        attachment.setUrl(file.getAbsolutePath());
        attachment.setMimeType(FileUtils.getMimeType(file.getAbsolutePath()));
        attachment.setFileName(file.getName());
        attachment.setType(MessageAttachment.Type.IMAGE.toString());
        attachment.setState(MessageAttachment.AttachmentState.COMPLETED);
        attachment.setSize((int) file.length());
        attachment.setId(String.valueOf(file.getAbsolutePath().hashCode()));
        attachment.setDirectory(FileUtils.getFileDirector(file));

        setInputMode(InputMode.ATTACHMENT_MODE);
        send("", attachment);
    }

    public void clickArticle(String appId, String articleId) {
        getUrl(appId, articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String sUrl) {
                        try {
                            if (!sUrl.toLowerCase().matches("^\\w+://.*")) {
                                sUrl = "https://" + sUrl;
                            }
                            Uri url = Uri.parse(sUrl);

                            HashMap<String, String> eventParams = new HashMap<>();
                            eventParams.put("Статья", sUrl);
                            Events.getInstance().track("Mobile \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u0434\u0438\u0430\u043b\u043e\u0433\u0430 - \u043f\u0435\u0440\u0435\u0445\u043e\u0434 \u043d\u0430 \u0441\u0442\u0430\u0442\u044c\u044e \u0431\u0430\u0437\u044b \u0437\u043d\u0430\u043d\u0438\u0439", appId, eventParams);

                            Intent intent = null;

                            if (url == null) {
                                Log.ex(new Exception("wrong url:" + sUrl));
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW, url);
                            }
                            getViewState().startActivity(intent);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.ex(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Observable<String> getUrl(String appId, String articleId) {
        // Emits kbDomain + "/article/" + articleId for each domain the repository emits.
        return appRepository.getKnowledgeBaseDomain(appId).map(kbDomain -> kbDomain + "/article/" + articleId);
    }

    /**
     * With Zoom integrated, a Zoom link shows the integrated snackbar and sends the event (when an
     * admin is known); without it, a Zoom link or a link to a similar service shows the reminder
     * snackbar for an admin or an operator.
     */
    private void showZoomSnackbar(String bodyMessage){

        compositeDisposable.add(
                IntegrationsRepository.Companion.getInstance().getFullAppIntegrations()
                        .take(1)
                        .subscribe(list -> compositeDisposable.add(HasZoomIntegrationKt.hasZoomAppIntegration(Observable.just(true), list)
                                .take(1)
                                .delay(200, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(hasIntegration -> {
                                    // Runs 200 ms after the send, so the current admin read here
                                    // reflects the state at that moment.
                                    Admin admin = adminRepository.getCurrentAdmin();

                                    if(hasIntegration && UrlLinksUtilsKt.isLinkToZoom(bodyMessage)){
                                        getViewState().showZoomSnackbarWithIntegration();

                                        if (admin != null) {
                                            sendZoomEvent(admin.getId(), "Отправка ссылки на Zoom", admin.getPermissions());
                                        }
                                    } else if (!hasIntegration && admin != null) {
                                        // The admin variant is used for isAdmin() or
                                        // isASuperAdmin(), and any other role gets the operator
                                        // variant; a Zoom link takes precedence over Skype,
                                        // Hangouts, Whereby and GoToMeeting links.
                                        boolean forAdmin = admin.isAdmin() || admin.isASuperAdmin();
                                        if (UrlLinksUtilsKt.isLinkToZoom(bodyMessage)) {
                                            if (forAdmin) getViewState().showZoomSnackbarForLinkZoomForAdmin();
                                            else getViewState().showZoomSnackbarForLinkZoomForOperator();
                                        } else if (UrlLinksUtilsKt.isLinkToSkype(bodyMessage) || UrlLinksUtilsKt.isLinkToHangouts(bodyMessage)
                                                || UrlLinksUtilsKt.isLinkToWhereby(bodyMessage) || UrlLinksUtilsKt.isLinkToGoToMeeting(bodyMessage)) {
                                            if (forAdmin) getViewState().showZoomSnackbarForLinkSimilarServicesForAdmin();
                                            else getViewState().showZoomSnackbarForLinkSimilarServicesForOperator();
                                        }
                                    }
                                }))));

    }

    /**
     * For a Calendly link: with Calendly integrated, shown once per admin id (the seen state is
     * saved); without it, the reminder snackbar for an admin or an operator.
     */
    private void showCalendlySnackbar(String bodyMessage){
        compositeDisposable.add(IntegrationsRepository.Companion.getInstance().getAppIntegrations()
                .take(1)
                .subscribe(list -> compositeDisposable.add(HasCalendlyIntegrationUseCaseKt.hasCalendlyAppIntegration(Observable.just(true), list)
                        .take(1)
                        .delay(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hasIntegration -> {

                            if(UrlLinksUtilsKt.isLinkToCalendly(bodyMessage)){
                                // Needs a stored dialog, because its contact id is read; without a
                                // contact or a current admin nothing is shown.
                                User contact = userRepository.getUser(dialog.getDialog().getUser().getId());
                                Admin admin = adminRepository.getCurrentAdmin();

                                if(contact != null && admin != null){
                                    String userName = contact.getName();
                                    String contactAnimalName = TextUtils.isEmpty(contact.getAnimalName()) ? "" : Animals.getInstance().getAnimalName(contact.getAnimalName());

                                    // The contact name is dropped when it is missing or equals the
                                    // name Animals maps the contact's animal name to, so the
                                    // snackbar then receives an empty name.
                                    if (userName == null || userName.equals(contactAnimalName)){
                                        userName = "";
                                    }

                                    // Without the integration, the reminder appears on every send
                                    // that contains a Calendly link.
                                    if(hasIntegration && !CalendlyIntegrationUtilsKt.isShowCalendlySnackbarWithIntegration(context, admin.getId())) {
                                        getViewState().showCalendlySnackbarWithIntegration(userName);
                                        CalendlyIntegrationUtilsKt.saveShowedStateCalendlySnackbarWithIntegration(context, admin.getId());
                                    } else if (!hasIntegration) {
                                        if (admin.isAdmin() || admin.isASuperAdmin()) getViewState().showCalendlySnackbarWithoutIntegrationForAdmin(userName);
                                        else getViewState().showCalendlySnackbarWithoutIntegrationForOperator(userName);
                                    }
                                }
                            }

                        }, e -> {
                        })
                )));
    }

    private void sendZoomEvent(String currentUserId, String point, String permission) {
        // Tracks the tooltip event for the current app, with the display source and the admin's
        // permissions as parameters.
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("Источник показа", point);
        eventParams.put("Роль пользователя", permission);
        Events.getInstance().track("Mobile \u0418\u043d\u0442\u0435\u0433\u0440\u0430\u0446\u0438\u044f Zoom - \u043f\u043e\u043a\u0430\u0437 \u0442\u0443\u043b\u0442\u0438\u043f\u0430", app.getAppId(),  eventParams);
    }

    private void initFlutterChannel(FlutterEngine flutterEngine) {
        // Creates the channel on the engine's binary messenger, using the name from
        // IntegrationFlutterKt, and routes calls from Dart: selectFile, openImage,
        // showOriginalEmail and sendEvent; any other method name gets notImplemented.
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), IntegrationFlutterKt.getCHANNEL());
        methodChannel.setMethodCallHandler((call, result) -> {
            Log.d("MethodCallHandler", call.method);
            // The view picks a file and feeds it to this observer. Files over 10 MB show an error
            // dialog; smaller ones are read whole, Base64-encoded and sent back through setData
            // with type send_file plus the name, MIME type and local path.
            if (call.method.equals("selectFile") && call.arguments() != null){
                Observer o = new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        if(FileUtils.getFileSizeInMb(file) > 10) {
                            CarrotDialog.createAndShow(
                                    context,
                                    R.string.send_big_file_error_title,
                                    R.string.send_big_file_error_description,
                                    0,
                                    R.string.action_ok,
                                    null,
                                    null
                            );
                        } else {
                            try {
                                // The array is sized to the file length and filled by a single
                                // read call; an IOException becomes a RuntimeException.
                                byte[] bytes = new byte[(int) file.length()];
                                try (FileInputStream fis = new FileInputStream(file)) {
                                    fis.read(bytes);
                                    String base64 = Base64.encodeToString(bytes, 0);

                                    JsonObject returnData = new JsonObject();
                                    returnData.addProperty("type", "send_file");

                                    JsonArray myCustomArray = new JsonArray();

                                    JsonObject param = new JsonObject();
                                    param.addProperty("bytes", base64);
                                    param.addProperty("name", file.getName());
                                    param.addProperty("mimeType", FileUtils.getMimeType(file.getAbsolutePath()));
                                    param.addProperty("localPath", file.getAbsolutePath());

                                    myCustomArray.add(param);
                                    returnData.add("data", myCustomArray);

                                    methodChannel.invokeMethod("setData", returnData.toString());
                                }
                            } catch (IOException ex) {
                                throw new RuntimeException(ex);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                getViewState().startAttachSending(o);
            } else if (call.method.equals("openImage")) {
                getViewState().openImage(call.arguments.toString());
            } else if (call.method.equals("showOriginalEmail")) {
                // Gson turns the argument string into a quoted, escaped JSON string literal before
                // it reaches the email dialog; showing that dialog requires context to be an
                // AppCompatActivity.
                String arguments = new Gson().toJson(call.arguments.toString());
                EmailOriginAlertDialogFragment dialog = new EmailOriginAlertDialogFragment(arguments, "", "");
                dialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "emailOriginAlertDialogFragment");
            } else if (call.method.equals("sendEvent")) {
                // Expects a list whose first item is JSON {"event": name, "data": {...}}. Each
                // data value becomes a string, for example {"n":1} gives n = "1", and the event is
                // tracked for the current app before Dart gets success(null). Malformed JSON
                // throws a RuntimeException.
                ArrayList<?> args = (ArrayList<?>) call.arguments;
                try {
                    JSONObject obj = new JSONObject(args.get(0).toString());
                    String eventName = obj.getString("event");
                    JSONObject events = obj.getJSONObject("data");

                    HashMap<String, String> eventParams = new HashMap<String, String>();

                    Iterator<String> keys = events.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();

                        eventParams.put(key, events.get(key).toString());
                    }
                    Events.getInstance().track(eventName, app.getAppId(), eventParams);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public void onRunFlutter(FlutterEngine flutterEngine){
        // Must run before send, because it creates methodChannel; it then pushes the initial
        // messages_list payload built by getParams.
        initFlutterChannel(flutterEngine);
        methodChannel.invokeMethod("setData", getParams().toString());
    }

    private JsonObject getParams(){
        // Builds {"type":"messages_list","data":[{appId, token, adminId, conversationId,
        // kbDomain}]} for the active app. kbDomain is omitted when the sync lookup returns null,
        // and a current admin must exist.
        JsonObject returnData = new JsonObject();
        returnData.addProperty("type", "messages_list");

        JsonArray myCustomArray = new JsonArray();

        JsonObject param = new JsonObject();
        String appId = CarrotApp.getInstance().getActiveAppId();
        String token = CarrotApp.getInstance().accountModel.getToken();

        param.addProperty("appId", appId);
        param.addProperty("token", token);
        param.addProperty("adminId", adminRepository.getCurrentAdmin().getId());
        param.addProperty("conversationId", conversationId);
        String kbDomain = CarrotApp.getInstance().getAppComponent().getAppRepository().getKnowledgeBaseDomainSync(appId);
        if (kbDomain != null) {
            param.addProperty("kbDomain", kbDomain);
        }

        myCustomArray.add(param);
        returnData.add("data", myCustomArray);

        return returnData;
    }

    public void onShowedLastMessage() {
        // Adds a loader row from the contact with created = lastUpdate + 1; the row is only handed
        // to the view, and nothing happens without a stored dialog.
        if (dialog != null && dialog.getDialog() != null){
            Message message = new Message();
            message.setType("loader");
            message.setCreated(dialog.getDialog().lastUpdate + 1);
            message.setFromUserId(dialog.getDialog().getUser().getId());
            MessageWithAttachments messageWithAttachments = new MessageWithAttachments(message, new ArrayList<>());
            getViewState().showLoader(messageWithAttachments);
        }
    }

    public void onClickRemindAboutCalendlyForAdmin(String appId) {
        Events.getInstance().track("Mobile- \u0422\u0443\u043b\u0442\u0438\u043f Calendly - \u041a\u043b\u0438\u043a \u043d\u0430 \"\u043d\u0430\u043f\u043e\u043c\u043d\u0438\u0442\u044c \u0432 \u0432\u0435\u0431 \u0432\u0435\u0440\u0441\u0438\u0438\"", appId);
    }

    public void onClickRemindAboutCalendlyForOperator(String appId) {
        Events.getInstance().track("Mobile- \u0422\u0443\u043b\u0442\u0438\u043f Calendly - \u041a\u043b\u0438\u043a \u043d\u0430 \"\u043f\u043e\u043f\u0440\u043e\u0441\u0438\u0442\u044c \u0430\u0434\u043c\u0438\u043d\u0438\u0441\u0442\u0440\u0430\u0442\u043e\u0440\u0430\"", appId);
        // Tracks the click, then sends a service event named request-online-meetings with the
        // app's name, the operator's name and Calendly as parameters; the reply and any error are
        // only logged.
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("Имя оператора", adminRepository.getCurrentAdmin().getName());
        eventParams.put("Интересующая интеграция", "Calendly");

        CarrotApp.getInstance().getAppComponent().getCarrotService().sendServiceEvent(appId, app.getApp().getApp().name,
                "request-online-meetings", eventParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendServiceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendServiceResponse resp) {
                    Log.d(TAG, resp.toString());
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

    public void onClickRemindAboutZoomForAdmin(String appId) {
        Events.getInstance().track("Mobile \u0422\u0443\u043b\u0442\u0438\u043f Zoom - \u041a\u043b\u0438\u043a \u043d\u0430 \"\u043d\u0430\u043f\u043e\u043c\u043d\u0438\u0442\u044c \u0432 \u0432\u0435\u0431-\u0432\u0435\u0440\u0441\u0438\u0438\"", appId);
    }

    public void onClickRemindAboutZoomForOperator(String appId) {
        Events.getInstance().track("Mobile \u0422\u0443\u043b\u0442\u0438\u043f Zoom - \u041a\u043b\u0438\u043a \u043d\u0430 \"\u043f\u043e\u043f\u0440\u043e\u0441\u0438\u0442\u044c \u0430\u0434\u043c\u0438\u043d\u0438\u0441\u0442\u0440\u0430\u0442\u043e\u0440\u0430\"", appId);
        // Same flow as the Calendly request, but with Zoom as the integration and the event name
        // "request - Online meetings".
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("Имя оператора", adminRepository.getCurrentAdmin().getName());
        eventParams.put("Интересующая интеграция", "Zoom");

        CarrotApp.getInstance().getAppComponent().getCarrotService().sendServiceEvent(appId,
                app.getApp().getApp().name,
                "request - Online meetings",
                eventParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendServiceResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SendServiceResponse resp) {
                    Log.d(TAG, resp.toString());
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

    public void onSaveImage(String attachmentId, RequestListener<Drawable> requestListener ){
        // Looks up the attachment by id and has Glide fetch its URL in the background through
        // submit(); the caller's listener receives the loaded Drawable or the failure, and an
        // unknown id does nothing.
        RequestOptions requestOptions = new RequestOptions();
        MessageDao messageDao = CarrotApp.getInstance().getAppComponent().getDb().messageDao();
        if(messageDao != null){

            MessageAttachment messageAttachment = messageDao.getAttachmentById(attachmentId);
            if(messageAttachment != null) {
                Glide.with(context)
                        .load(messageAttachment.getUrl())
                        .apply(requestOptions)
                        .listener(requestListener)
                        .submit();
            }
        }
    }

    /**
     * Input modes set by the view; send, sendMessage and sendEventAdminPrint branch on them.
     */
    public enum InputMode {
        NOTE_MODE,
        TEXT_MODE,
        ATTACHMENT_MODE
    }
}
