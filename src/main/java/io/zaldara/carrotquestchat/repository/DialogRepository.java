/*
 * Keeps the local database of dialogs, messages, tags, admins and deleted messages in step with
 * the server through the Retrofit service, and sends the current admin's messages. Outgoing
 * messages are first stored with a seconds or caller timestamp as both id and random id. The reply
 * then either renames the row to the server id with store type 0 or marks it with store type 1
 * through setError. Incoming JSON messages pass through create and createAndSaveMessage; with
 * isWSS true they also change dialog state (tags, closed, delayed, assignee, last message) and are
 * pushed to a BehaviorSubject. The shared currentFilter map decides through isMatchingFilters
 * which dialogs stay stored, and the last dialogs callback is kept and reused by later reloads.
 */
package io.zaldara.carrotquestchat.repository;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.zaldara.carrotquestchat.app.AppExecutors;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.ActionMessage;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.AppDialogTag;
import io.zaldara.carrotquestchat.db.AppDialogTagDao;
import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.DialogDao;
import io.zaldara.carrotquestchat.db.DialogLastOpenDatePojo;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.db.DialogTag;
import io.zaldara.carrotquestchat.db.ICarrotMessage;
import io.zaldara.carrotquestchat.db.Message;
import io.zaldara.carrotquestchat.db.MessageAttachment;
import io.zaldara.carrotquestchat.db.MessageDao;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessage;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessageDao;
import io.zaldara.carrotquestchat.http.models.messages.messages_list.MessagesListResponse;
import io.zaldara.carrotquestchat.http.responses.PaginationResponse;
import io.zaldara.carrotquestchat.http.responses.note.SendNoteResponse;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.adapters.DialogWithMessages;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields such as isLoadingDialog, queueMessages, currentFilter, callback and unreadDialogs are
 * written from Retrofit callbacks, executor tasks and a plain Thread without locking, so no
 * ordering between overlapping loads or sends can be assumed.
 */
public class DialogRepository {
    /**
     * Filled by the component's inject(this) at the end of the constructor and null before that;
     * it supplies the current app id, token, files URL and language used throughout.
     */
    @Inject
    CarrotApp app;
    private final UserRepository userRepository;
    /**
     * Not final because assignDialog fetches it from the app component when it is null.
     */
    private AdminRepository adminRepository;
    private AppDialogTagDao appDialogTagDao;
    private final AppRepository appRepository;
    /**
     * Batch built by sendMessages. sendMessageFromQueue sends the head and removes it only after
     * the server returns an id, and any failure sets the field to null, so the rest of the batch
     * is not sent.
     */
    private ArrayList<ICarrotMessage> queueMessages;
    private static final String TAG = "DialogRepository";
    private final CarrotService carrotService;
    private final MessageDao messageDao;
    /**
     * Set true when loadDialog or either refreshDialogs starts a request; loadDialog's callbacks
     * set it back to false on every path.
     */
    public boolean isLoadingDialog = false;
    /**
     * Observers registered by addObserverHasDialogs; delayFinish subscribes each of them to
     * hasDialogsObservable when a dialog leaves the filtered list. Both fields are created
     * together there, so a non-null list implies a non-null observable.
     */
    private ArrayList<Observer<Boolean>> observers;

    private final DialogDao dialogDao;
    private final DeletedMessageDao deletedMessageDao;
    private AppExecutors appExecutors;
    /**
     * Filter map read by isMatchingFilters under the keys closed, channel, delayed, assigned,
     * include_not_assigned, tags and answered. Starts as an empty map, is replaced by the caller's
     * map in loadDialogs and is edited in place by removeTagFromDialogs.
     */
    private HashMap<String, Object> currentFilter;

    /**
     * Returns the DAO stream for the dialog straight away, while refresh writes the fetched page
     * into the same table on the network executor with no callback.
     */
    public Observable<List<MessageWithAttachments>> loadMessages(String dialogId, String lastLoadedDate) {
        Log.i(TAG, "loadMessages");
        refresh(dialogId, lastLoadedDate, null);
        return messageDao.loadBy(dialogId).toObservable();
    }

    /**
     * Fetches one dialog and stores it only when the body is present and isReplied is true. Any
     * completed call that does not throw during saving reaches onResponse, including a non-2xx
     * status or an unreplied dialog. When the callback is null, as from createAndSaveMessage, only
     * the flag is reset.
     */
    public void loadDialog(final String appId, String dialogId, final boolean isWSS, final Callback<DialogPojo> loadDialogsCallback) {
        isLoadingDialog = true;
        carrotService.getDialog(dialogId).enqueue(new Callback<DialogPojo>() {
                @Override
                public void onResponse(@NonNull Call<DialogPojo> call, @NonNull Response<DialogPojo> response) {
                    if (response.isSuccessful()) {
                        try {
                            Log.i(TAG, "start create dialog");
                            DialogPojo dialog = response.body();
                            if (dialog != null && dialog.isReplied()) {
                                createAndSaveDialog(appId, dialog, isWSS);
                            }
                        } catch (JSONException e) {
                            isLoadingDialog = false;
                            if (loadDialogsCallback != null) {
                                loadDialogsCallback.onFailure(call, e);
                            }
                            return;
                        }
                    }
                    if (loadDialogsCallback != null) {
                        Log.i(TAG, "report create dialog");
                        isLoadingDialog = false;
                        loadDialogsCallback.onResponse(call, response);
                    }
                    // Also covers the null-callback path, where the block above is skipped.
                    isLoadingDialog = false;
                }
                @Override
                public void onFailure(@NonNull Call<DialogPojo> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    isLoadingDialog = false;
                    if (loadDialogsCallback != null) {
                        loadDialogsCallback.onFailure(call, t);
                    }
                }
            }
        );
    }

    /**
     * Stores the caller's map itself as currentFilter, so later edits by removeTagFromDialogs
     * change that same map.
     */
    public void loadDialogs(String appId, String lastLoadedDate, HashMap<String, Object> filters, final Callback<PaginationResponse<DialogPojo>> callback) {
        currentFilter = filters;
        refreshDialogs(appId, lastLoadedDate, filters, callback);
    }

    public LiveData<List<Dialog>> getLoadDialogsObservable(String appId) {
        return dialogDao.load(appId);
    }

    /**
     * Uses the text query and the callback built with fromWss true, so every replied dialog is
     * stored without a filter check and currentFilter is left unchanged.
     */
    public void loadDialogs(String appId, String filterText, final Callback<PaginationResponse<DialogPojo>> callback) {
        refreshDialogs(appId, filterText, callback);
    }

    /**
     * Created lazily in addObserverHasDialogs; each subscriber gets a single false and then
     * completion.
     */
    private Observable<Boolean> hasDialogsObservable;

    /**
     * Only records the observer; nothing is emitted until delayFinish subscribes the recorded
     * observers after removing a dialog that no longer matches the filters.
     */
    public void addObserverHasDialogs(Observer<Boolean> observer) {
        if (hasDialogsObservable == null) {
            hasDialogsObservable = Observable.just(false).subscribeOn(AndroidSchedulers.mainThread());
        }
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    public boolean hasDialogs(String appId) {
        List<Dialog> dialogs = dialogDao.getDialogs(appId);
        // A null list and an empty list both count as having no dialogs.
        return dialogs != null && dialogs.size() > 0;
    }

    public int getCountDialogs(String appId) {
        List<Dialog> dialogs = dialogDao.getDialogs(appId);
        // A null list from the DAO is reported as zero.
        return dialogs == null ? 0 : dialogs.size();
    }

    /**
     * Runs on the network executor and does nothing for a null dialog id. All messages of a page
     * are saved in one transaction. The callback's onResponse runs for any completed call,
     * including a non-200 status, unless a message fails to parse.
     */
    public void refresh(final String dialogId, final String lastLoadedDate, final Callback<MessagesListResponse> callback) {
        if (dialogId != null)  {
            appExecutors.networkIO().execute(() -> {
                final Call<MessagesListResponse> messages = carrotService.getMessageList(dialogId, lastLoadedDate, 0);
                try {
                    Response<MessagesListResponse> response = messages.execute();
                    // A one-element array lets the transaction lambda report a parse failure,
                    // since a local captured by a lambda cannot be reassigned.
                    final boolean[] parseFailed = {false};
                    if (response.isSuccessful()
                            && response.body() != null
                            && response.body().getMeta().getStatus() == 200) {
                        // The JSONException is caught inside the transaction body, so the body
                        // itself returns normally and the failure is only reported through the
                        // callback.
                        database.runInTransaction(() -> {
                            try {
                                ArrayList<JSONObject> messageList = response.body().getData();
                                for (int i = 0; i < messageList.size(); i++) {
                                    // With isWSS false only the message rows are written; dialog
                                    // fields are not updated, and a message whose dialog row is
                                    // missing is skipped while loadDialog is started for it.
                                    createAndSaveMessage(messageList.get(i), dialogId, false);
                                }
                            } catch (JSONException e) {
                                parseFailed[0] = true;
                                if (callback != null) {
                                    callback.onFailure(messages, e);
                                }
                            }
                        });
                    }
                    // Skipped after a parse failure so the callback does not get both onFailure
                    // and onResponse for one page.
                    if (callback != null && !parseFailed[0]) {
                        callback.onResponse(messages, response);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(messages, e);
                    }
                }
            });
        }
    }

    /**
     * Runs on the disk executor and removes every message of the dialog except its recorded last
     * one; the dialog row must exist, since its result is dereferenced.
     */
    public void deleteMessages(final String dialogId) {
        Log.d(TAG, "deleteMessages");
        appExecutors.diskIO().execute(() -> {
            Dialog dialog = dialogDao.getBy(dialogId);
            String lastMessageId = dialog.getDialog().getLastMessageId();
            Log.d(TAG, "deleteMessages except last message ID=" + lastMessageId);
            messageDao.delete(dialogId, lastMessageId);
        });
    }

    public void updateLastMessage(Message message) {
        Message lastMessage = null;
        // A failed message takes priority over the newest one as the dialog's last message. If the
        // dialog has neither, nothing is updated.
        MessageWithAttachments errorMessage = messageDao.getErrorMessage(message.getDialogId());
        if (errorMessage != null) {
            lastMessage = errorMessage.message;
        } else {
            // The same variable is reused for the newest-message lookup when the dialog has no
            // failed message.
            errorMessage = messageDao.getLastMessage(message.getDialogId());
            if (errorMessage != null) {
                lastMessage = errorMessage.message;
            }
        }
        if (lastMessage != null) {
            updateDialogLastMessage(lastMessage);
        }
    }

    /**
     * Removes the row itself, while the overload taking an id only flags the row as deleted and
     * keeps it.
     */
    public void updateDeleteStatus(Message message) {
        Log.d(TAG, "deleteMessage");
        messageDao.delete(message);
    }

    public void updateDeleteStatus(String messageId) {
        Log.d(TAG, "deleteMessage");
        messageDao.updateDeleteStatus(messageId, true);
    }

    public MessageWithAttachments getErrorMessage(String dialogId) {
        return messageDao.getErrorMessage(dialogId);
    }

    public List<MessageWithAttachments> getDraft(String dialogId) {
        return messageDao.getDraftBy(dialogId);
    }

    /**
     * Inserts the message with its attachments and moves the dialog's last message to it inside
     * one database transaction.
     */
    private void insert(final MessageWithAttachments message) {
        database.runInTransaction(() -> {
            messageDao.insert(message.message, message.attachments);
            updateDialogLastMessage(message.message);
        });
    }

    /**
     * Unlike the private overload, this passes no attachments and does not touch the dialog's last
     * message. Any exception from the DAO is only logged, so callers go on to send even if no row
     * was written.
     */
    public void insert(final Message message) {
        try {
            Log.d(TAG, String.valueOf(messageDao.insert(message, null)));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Messages with store type 2 leave the dialog unchanged. The dialog row must exist; the
     * wrapper's last message and the last reply time, taken from the message's created value, are
     * set, and only the inner DialogPojo is written back.
     */
    private void updateDialogLastMessage(Message message) {
        if (2 != message.getStoreType()) {
            Dialog dialog = dialogDao.getBy(message.getDialogId());
            dialog.setLastReplyTime(String.valueOf(message.getCreated()));
            dialog.setLastMessage(message);
            dialogDao.update(dialog.getDialog());
        }
    }

    /**
     * Runs on the disk executor, while the DialogPojo overload below writes on the caller's
     * thread.
     */
    public void update(final Message message) {
        appExecutors.diskIO().execute(() -> {
            messageDao.update(message);
        });
    }

    public void update(DialogPojo dialog) {
        dialogDao.update(dialog);
    }

    /**
     * The caller's timestamp becomes both the temporary id and the random id until the server
     * reply renames the row; uniqueness rests on the caller, unlike sendMessageFromQueue, which
     * asks getUniqueRandomId. With an image the message goes through the multipart upload on its
     * own thread, otherwise through the Retrofit call.
     */
    public void sendMessage(String text,
                            String assignId,
                            String dialogId,
                            String type,
                            final MessageAttachment image,
                            Long timeStamp) {
        Message message = new Message();
        message.setBody(text);
        message.setDialogId(dialogId);
        message.setType(type);
        message.setSentVia("app_android");
        message.setId(String.valueOf(timeStamp));
        message.setRandomId(String.valueOf(timeStamp));
        message.setStoreType(3);
        message.setCreated(timeStamp);
        message.setFromAdminId(assignId);

        if (image != null) {
            MessageWithAttachments messageWithAttachments = new MessageWithAttachments(message, image);
            // This insert also updates the dialog's last message in the same transaction, while
            // the plain insert below leaves it to the reply handling.
            insert(messageWithAttachments);
            sendMessage(messageWithAttachments);
        } else {
            insert(message);
            Log.i(TAG, "insert message with ID = " + message.getId());
            sendMessage(message);
        }
    }

    /**
     * Replaces any previous batch with one Message per text; ids, random ids and created times are
     * assigned only when each one is sent. With an image the last text is wrapped with it, so the
     * list must not be empty in that case, since the last index would be -1.
     */
    public void sendMessages(ArrayList<String> messages, String assignId, String dialogId, MessageAttachment image) {
        queueMessages = new ArrayList<>();
        Message message;
        for (String text: messages) {
            message = new Message();
            message.setBody(text);
            message.setDialogId(dialogId);
            message.setType("reply_admin");
            message.setSentVia("app_android");
            message.setFromAdminId(assignId);
            queueMessages.add(message);
        }
        if (image != null && queueMessages != null) {
            message = (Message) queueMessages.get(queueMessages.size() - 1);
            queueMessages.remove(queueMessages.size() - 1);
            queueMessages.add(new MessageWithAttachments(message, image));
        }
        // Starts the chain with no status observer; each successful reply sends the next head.
        sendMessageFromQueue(null);
    }

    /**
     * Writes one form field: its header line, a blank line, the value and the boundary that opens
     * the next part. With title random_id and data 42 the stream gets the name="random_id" header,
     * an empty line, 42 and then --*****. A null value is written as the text null, and an
     * IOException is only printed so the caller keeps writing.
     */
    private DataOutputStream addFormData(DataOutputStream dos, String title, String data) {
        try {
            dos.writeBytes("Content-Disposition: form-data; name=\"" + title + "\"" + "\r\n");
            dos.writeBytes("\r\n");

            dos.writeBytes(data + "\r\n");
            dos.writeBytes("--" + boundary + "\r\n");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return dos;
    }

    /**
     * Accepts null and ignores close failures, so the finally block in the upload can close
     * everything without hiding an earlier exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Used for runInTransaction when a page of messages or dialogs must be written together.
     */
    private CarrotDb database;

    /**
     * Used both in the Content-Type header and for every part delimiter, so the server can split
     * the body only while the two match.
     */
    final String boundary = "*****";
    /**
     * Runs on a new Thread because it uses a blocking HttpURLConnection. It posts the first
     * attachment with its filename, random_id and auto_assign fields; an HTTP 200 whose JSON holds
     * data.id renames the row to that id with store type 0, and every other outcome, including any
     * exception, goes to setError.
     */
    private void sendMessage(final MessageWithAttachments mt) {
        Thread thread = new Thread(() -> {
            String result = null;
            HttpURLConnection connection = null;
            DataOutputStream dos = null;
            FileInputStream fileInputStream = null;
            BufferedReader responseStreamReader = null;
            try {
                String token = app.accountModel.getToken();
                // When the app id is not "0" the token is prefixed with appm-, the app id and a
                // dash; app id 12 with token abc gives appm-12-abc.
                if (!"0".equals(app.getAppId())) {
                    token = "appm-" + app.getAppId() + "-" + token;
                }
                // The token travels in the query string, not in a header.
                String urlString = app.getFilesUrl() + "conversations/" + mt.message.getDialogId() + "/replyfile?auth_token=" + token;
                connection = (HttpURLConnection) new URL(urlString).openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                dos = new DataOutputStream(connection.getOutputStream());
                // Opening delimiter; every addFormData ends with the next delimiter, so the file
                // part can follow the last field directly.
                dos.writeBytes("--" + boundary + "\r\n");
                dos = addFormData(dos, "filename", mt.attachments.get(0).getFileName());
                dos = addFormData(dos, "random_id", mt.message.getRandomId());
                dos = addFormData(dos, "auto_assign", mt.message.getFromAdminId());

                // Here the attachment url holds a local file path, which is read from disk below.
                File file = new File(mt.attachments.get(0).getUrl());
                Uri imageUri = Uri.fromFile(file);
                dos.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" + imageUri.getLastPathSegment() + "\"" + "\r\n");
                dos.writeBytes("\r\n");
                fileInputStream = new FileInputStream(imageUri.getPath());
                // Reads are capped at 1 MiB and by available(). A 2.5 MiB file is sent as 1 MiB, 1
                // MiB and 0.5 MiB; then available() is 0, the next read asks for 0 bytes and
                // returns 0, and the loop ends.
                final int bufferSize = 1024 * 1024;
                int bytesRead, bytesAvailable, bufferSizeIn;
                byte[] buffer;

                bytesAvailable = fileInputStream.available();
                bufferSizeIn = Math.min(bytesAvailable, bufferSize);
                buffer = new byte[bufferSizeIn];
                bytesRead = fileInputStream.read(buffer, 0, bufferSizeIn);
                while (bytesRead > 0) {
                    dos.write(buffer, 0, bytesRead);
                    bytesAvailable = fileInputStream.available();
                    bufferSizeIn = Math.min(bytesAvailable, bufferSize);

                    bytesRead = fileInputStream.read(buffer, 0, bufferSizeIn);
                }
                dos.writeBytes("\r\n");
                // Closing delimiter: the boundary followed by two dashes ends the multipart body.
                dos.writeBytes("--" + boundary + "--" + "\r\n");

                // getResponseCode completes the request and waits for the server; only exactly 200
                // has its body read.
                int serverResponseCode = connection.getResponseCode();
                if (serverResponseCode == 200) {
                    StringBuilder s_buffer = new StringBuilder();
                    InputStream responseInputStream = new BufferedInputStream(connection.getInputStream());
                    responseStreamReader = new BufferedReader(new InputStreamReader(responseInputStream));

                    String line;
                    while ((line = responseStreamReader.readLine()) != null) {
                        s_buffer.append(line);
                    }
                    result = s_buffer.toString();
                } else {
                    setError(mt);
                }
                fileInputStream.close();

                dos.flush();
                dos.close();

                if (result !=null){
                    Log.d("result_for upload", result);
                    // The reply is expected as {"data":{"id":...,"attachment":{...}}}; a missing
                    // id or attachment key makes getString throw JSONException, which the catch
                    // turns into setError.
                    JSONObject jsonobject = new JSONObject(result);
                    if (jsonobject.has("data")) {
                        JSONObject data = jsonobject.getJSONObject("data");
                        String messageId = data.getString("id");
                        if (data.has("attachment")) {
                            JSONObject attach = data.getJSONObject("attachment");
                            String id = attach.getString("id");
                            String type = attach.getString("type");
                            String filename = attach.getString("filename");
                            String mime_type = attach.getString("mime_type");
                            String url = attach.getString("url");
                            int size = attach.getInt("size");
                            String created = attach.getString("created");

                            // The local attachment list is replaced by one entry built from the
                            // server values. setUrl runs twice, and the second call leaves the
                            // server url in place of the local path.
                            mt.attachments = new ArrayList<>();
                            MessageAttachment ma = new MessageAttachment();
                            ma.setUrl(file.getAbsolutePath());
                            ma.setMimeType(mime_type);
                            ma.setFileName(filename);
                            ma.setDirectory("sss");
                            ma.setType(MessageAttachment.Type.IMAGE.toString());
                            ma.setState(MessageAttachment.AttachmentState.COMPLETED);
                            ma.setSize(size);
                            ma.setId(id);
                            ma.setUrl(url);

                            mt.attachments.add(ma);
                        }
                        // Renames the stored row to the server message id with store type 0; if
                        // the reply has no data key nothing is updated.
                        update(0, messageId, mt);
                    }
                }else setError(mt);
            } catch (Exception e) {
                e.printStackTrace();
                setError(mt);
            } finally {
                closeQuietly(fileInputStream);
                closeQuietly(responseStreamReader);
                closeQuietly(dos);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
        thread.start();
    }

    /**
     * Marks the row with store type 1 and passes its own id, so the rename inside update keeps the
     * id as it is.
     */
    private void setError(MessageWithAttachments message) {
        update(1, message.message.getId(), message);
    }

    /**
     * Looks the row up by the new id and then by the message's current id. Its store type is
     * written while it still has the old id, and only then is the stored key renamed. If neither
     * lookup finds a row, the NullPointerException is caught and only logged.
     */
    private void update(int storeType, String id, MessageWithAttachments message) {
        MessageWithAttachments mt = getMessage(id);
        if (mt == null) {
            mt = getMessage(message.message.getId());
        }
        try {
            mt.message.setStoreType(storeType);
            messageDao.update(mt.message);
            messageDao.updateMessageId(mt.message.getId(), id);
            message.message.setId(id);
        } catch (NullPointerException e) {
            Log.i(TAG, "sending attach message not found ind db");
        }
    }

    /**
     * The id and random id are the current time in whole seconds, so they are equal for anything
     * created within the same second.
     */
    public void sendNote(String dialogId, String text, String assignId) {
        long timeStamp = System.currentTimeMillis() / 1000;

        Message message = new Message();
        message.setBody(text);
        message.setDialogId(dialogId);
        message.setType("note");
        message.setSentVia("app_android");
        message.setId(String.valueOf(timeStamp));
        message.setRandomId(String.valueOf(timeStamp));
        message.setStoreType(3);
        message.setCreated(timeStamp);
        message.setFromAdminId(assignId);

        insert(message);
        sendNote(message);
    }

    /**
     * The article URL serves as both the body and the article id. The server reply only changes
     * the store type in sendArticle, so the timestamp id stays.
     */
    public void sendArticle(String dialogId, String articleUrl, String articleName, String articleDesc, String assignId) {
        long timeStamp = System.currentTimeMillis() / 1000;

        Message message = new Message();
        message.setBody(articleUrl);
        message.setArticleId(articleUrl);
        message.setArticleName(articleName);
        message.setArticleDesc(articleDesc);
        message.setDialogId(dialogId);
        message.setType("article");
        message.setSentVia("app_android");
        message.setId(String.valueOf(timeStamp));
        message.setRandomId(String.valueOf(timeStamp));
        message.setStoreType(3);
        message.setCreated(timeStamp);
        message.setFromAdminId(assignId);

        insert(message);
        sendArticle(message);
    }

    /**
     * The body text names the button only when bodyJson has exactly one button with a non-empty
     * name. For buttons [{"name":"Demo"}] name becomes a space plus “Demo” and the English text is
     * Choose the perfect time for “Demo” meeting; with zero or several buttons it reads Choose the
     * perfect time for meeting. Invalid JSON is only logged and leaves the name empty.
     */
    public void sendCalendlyEvent(String dialogId, String bodyJson, String assignId) {
        long timeStamp = System.currentTimeMillis() / 1000;

        Message message = new Message();
        String name = "";

        try {
            JSONObject json = new JSONObject(bodyJson);
            if (json.has("buttons")) {
                JSONArray buttons = json.getJSONArray("buttons");
                if (buttons != null && buttons.length() == 1) {
                    name = buttons.getJSONObject(0).getString("name");
                    if (name != null && !name.isEmpty()) {
                        name = " “" + name + "”";
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }

        // The language code is lowercased, so any casing of ru-ru picks the Russian text and every
        // other language picks the English one.
        String lang = app.getApp().getApp().language.toLowerCase();

        String text = "ru-ru".equals(lang)
                ? "Выберите удобное время для мероприятия" + name
                : "Choose the perfect time for" + name + " meeting";
        message.setBody(text);
        message.setDialogId(dialogId);
        message.setType("reply_admin");
        message.setSentVia("app_android");
        message.setId(String.valueOf(timeStamp));
        message.setRandomId(String.valueOf(timeStamp));
        message.setStoreType(3);
        message.setCreated(timeStamp);
        message.setFromAdminId(assignId);
        message.setBodyJson(bodyJson);

        insert(message);
        sendMessageWithBodyJson(message);

        // The tracking event gets the quoted name, or an empty string, under a fixed parameter
        // key.
        HashMap<String, String> params = new HashMap<>();
        params.put("названиие встречи", name);
        Events.getInstance().track("Mobile Диалоги - вставил ссылку calendly в чат", app.getAppId(), params);
    }

    /**
     * Text, bodyJson and metaData come ready from the caller and are sent through the bodyJson
     * endpoint; the row is stored first, so the reply handling can find it by id.
     */
    public void sendZoomMessage(String dialogId,
                                String assignId,
                                String bodyJson,
                                String metaData,
                                String text) {
        long timeStamp = System.currentTimeMillis() / 1000;

        Message message = new Message();
        message.setBody(text);
        message.setDialogId(dialogId);
        message.setType("reply_admin");
        message.setSentVia("app_android");
        message.setId(String.valueOf(timeStamp));
        message.setRandomId(String.valueOf(timeStamp));
        message.setStoreType(3);
        message.setCreated(timeStamp);
        message.setFromAdminId(assignId);
        message.setBodyJson(bodyJson);
        message.setMetaData(metaData);

        insert(message);
        sendMessageWithBodyJson(message);

        Events.getInstance().track("Mobile Диалоги - отправил встречу Zoom в чат", app.getAppId());
    }

    /**
     * Keeps the message's existing id, resets store type 3 and the created time, and writes the
     * row on the caller's thread before sending. Notes go to the note endpoint, messages with
     * attachments to the multipart upload and the rest to the plain message call.
     */
    public void resendMessage(final MessageWithAttachments message) {
        long timeStamp = System.currentTimeMillis() / 1000;

        message.message.setStoreType(3);
        message.message.setCreated(timeStamp);

        messageDao.update(message.message);

        if (message.getType().equals("note")) {
            sendNote(message.message);
        } else if (message.message.hasAttachment()) {
            sendMessage(message);
        } else {
            sendMessage(message.message);
        }
    }

    /**
     * Success needs a 2xx status and a JSON body holding data.id, which becomes the new row id
     * with store type 0. A non-2xx status, a body without data.id or invalid JSON marks the
     * message with store type 1, and a 2xx with a null body leaves the row as it is.
     */
    private void onResponseT(@NonNull Response<String> response, Message message) {
        if (!response.isSuccessful()) {
            setError(message);
        } else {
            try {
                if (response.body() != null) {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.has("data") && jsonObject.getJSONObject("data").has("id")) {
                        update(0, jsonObject.getJSONObject("data").getString("id"), message);
                    } else {
                        setError(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setError(message);
            }
        }
    }

    /**
     * Tries the new id, then the message's own id, then a lookup that also matches the random id.
     * Any row found gets its store type written under its old key before the key is renamed. The
     * dialog's last message is then set from the caller's object whether or not a row was found,
     * and any exception is only logged.
     */
    private void update(int storeType, String id, Message message) {
        try {
            MessageWithAttachments mt = getMessage(id);
            if (mt == null) {
                mt = getMessage(message.getId());
            }
            if (mt == null) {
                mt = getMessage(message.getId(), true);
            }
            if (mt != null) {
                try {
                    Log.d(TAG, "update message with new ID = " + id);
                    mt.message.setStoreType(storeType);
                    messageDao.update(mt.message);
                    messageDao.updateMessageId(mt.message.getId(), id);
                    mt.message.setId(id);
                } catch (NullPointerException e) {
                    Log.i(TAG, "sending attach message not found in db");
                }
            }
            updateDialogLastMessage(message);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Passes the message's own id, so all three lookups in update search for the same value.
     */
    private void setError(Message message) {
        update(1, message.getId(), message);
    }

    /**
     * A network failure and an error reply both end in setError; a 2xx reply is checked in
     * onResponseT.
     */
    private void sendMessage(final Message message) {
        carrotService.sendMessage(message).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                onResponseT(response, message);
            }
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                setError(message);
            }
        });
    }

    private void sendMessageWithBodyJson(final Message message) {
        carrotService.sendMessageWithBodyJson(message).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                onResponseT(response, message);
            }
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                setError(message);
            }
        });
    }

    /**
     * Uses the current second and checks whether a row already has that id. If one does, the
     * method calls itself until the clock moves on, so with a row 1000 stored at second 1000 it
     * returns 1001 once that second begins.
     */
    private long getUniqueRandomId() {
        long timeStamp = System.currentTimeMillis() / 1000;
        MessageWithAttachments messageWithAttachments = messageDao.getMessage(String.valueOf(timeStamp));
        boolean hasFind = messageWithAttachments != null;
        return hasFind ? getUniqueRandomId() : timeStamp;
    }

    /**
     * Sends only the head of queueMessages and continues the chain from its reply. A plain message
     * is inserted, posted and, once the server returns data.id, renamed and removed before the
     * next head is sent. An attachment message goes to the multipart upload, which does not
     * continue the chain; sendMessages puts it last, so nothing follows it anyway.
     */
    private void sendMessageFromQueue(Observer<Integer> observerSendStatus) {
        if (queueMessages != null && queueMessages.size() != 0) {
            ICarrotMessage msg = queueMessages.get(0);
            long timeStamp = getUniqueRandomId();
            if (msg instanceof Message) {
                final Message message = (Message) msg;
                message.setId(String.valueOf(timeStamp));
                message.setRandomId(String.valueOf(timeStamp));
                message.setStoreType(3);
                message.setCreated(timeStamp);
                insert(message);
                carrotService.sendMessage(message).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        if(observerSendStatus != null) {
                            // The observer gets the HTTP code of every reply before the body is
                            // examined.
                            observerSendStatus.onNext(response.code());
                        }
                        if (!response.isSuccessful()) {
                            try {
                                // The raw error body, or an empty string, is stored as the
                                // message's send error text.
                                setError(response.errorBody() != null ? response.errorBody().string() : "");
                            } catch (IOException e) {
                                Log.e(TAG, e.toString());
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // A body without a data object throws JSONException, which marks
                                // the message failed and drops the queue.
                                if (jsonObject.getJSONObject("data").has("id")) {
                                    update(0, jsonObject.getJSONObject("data").getString("id"));
                                    queueMessages.remove(0);
                                    if (queueMessages.size() > 0) {
                                        sendMessageFromQueue(observerSendStatus);
                                    }
                                } else if (jsonObject.getJSONObject("meta").has("error")) {
                                    JSONObject jsonObjectMeta = jsonObject.getJSONObject("meta");
                                    if (jsonObjectMeta.has("reason")) {
                                        String error = jsonObjectMeta.getString("reason");
                                        setError(error);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setError("");
                                queueMessages = null;
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        setError("");
                    }

                    // These private helpers shadow the repository's own setError and update and
                    // work on the captured message; the error path keeps the current id and clears
                    // the queue.
                    private void setError(String error) {
                        update(1, message.getId(), error);
                        queueMessages = null;
                    }

                    // The row is written under the old id first, then its key is renamed, and only
                    // then does the local object take the new id before the dialog's last message
                    // is updated from it.
                    private void update(int type, String id) {
                        message.setStoreType(type);
                        messageDao.update(message);
                        messageDao.updateMessageId(message.getId(), id);
                        Log.i(TAG, "update message with new ID = " + id);
                        message.setId(id);
                        updateDialogLastMessage(message);
                    }

                    private void update(int type, String id, String error) {
                        message.setStoreType(type);
                        message.setSendErrorMessage(error);
                        messageDao.update(message);
                        messageDao.updateMessageId(message.getId(), id);
                        Log.i(TAG, "update message with new ID = " + id);
                        message.setId(id);
                        updateDialogLastMessage(message);
                    }
                });
            } else if (msg instanceof MessageWithAttachments) {
                final MessageWithAttachments mt = (MessageWithAttachments) msg;
                mt.message.setId(String.valueOf(timeStamp));
                mt.message.setRandomId(String.valueOf(timeStamp));
                mt.message.setStoreType(3);
                mt.message.setCreated(timeStamp);
                insert(mt);
                sendMessage(mt);
            }
        }
    }

    /**
     * A reply counts as success only with a 2xx status, a body and a data object, whose id becomes
     * the new row id; otherwise the note gets store type 1 and an empty error text under its
     * current id.
     */
    private void sendNote(final Message message) {
        carrotService.sendNote(message).enqueue(new Callback<SendNoteResponse>() {
            @Override
            public void onResponse(@NonNull Call<SendNoteResponse> call, @NonNull Response<SendNoteResponse> response) {
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    setError();
                } else {
                    update(0, response.body().getData().getId(), message);
                    messageDao.update(message);
                    Events.getInstance().track("Mobile страница диалога - оставил заметку", app.getActiveAppId());
                }
            }
            @Override
            public void onFailure(@NonNull Call<SendNoteResponse> call, @NonNull Throwable t) {
                setError();
            }
            private void setError() {
                message.setStoreType(1);
                message.setSendErrorMessage("");
                messageDao.update(message);
            }
        });
    }

    /**
     * A 2xx reply only sets store type 0 and keeps the timestamp id, since this reply is not
     * parsed for a server id.
     */
    private void sendArticle(final Message message) {
        carrotService.sendArticle(message).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (!response.isSuccessful()) {
                    setError();
                } else {
                    message.setStoreType(0);
                    messageDao.update(message);
                }
            }
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                setError();
            }
            private void setError() {
                message.setStoreType(1);
                message.setSendErrorMessage("");
                messageDao.update(message);
            }
        });
    }

    public Observable<List<MessageWithAttachments>> loadErrorMessages(String dialogId) {
        return messageDao.loadErrorsBy(dialogId).toObservable();
    }

    /**
     * Created in the constructor, so the lazy branch below finds it already set. As a
     * BehaviorSubject it replays the latest message to each new subscriber.
     */
    private BehaviorSubject<Message> messageFromWssObservable;

    public Observable<Message> newMessageFromWssObservable() {
        if (messageFromWssObservable == null) {
            messageFromWssObservable = BehaviorSubject.create();
        }
        return messageFromWssObservable;
    }

    /**
     * Returns the stored list itself when it exists, and a new empty list only while the field is
     * null.
     */
    public ArrayList<String> getUnreadDialogs(){
        return unreadDialogs == null ? new ArrayList<>() : unreadDialogs;
    }

    /**
     * Only the dialog-page callback adds ids here and only deleteDialogs resets it; no other code
     * removes entries.
     */
    private ArrayList<String> unreadDialogs;
    /**
     * The callback of the most recent refreshDialogs; removeTagFromDialogs, delayDialogWss and
     * delayFinish reuse it, so their results go to whoever loaded last.
     */
    private Callback<PaginationResponse<DialogPojo>> callback;

    /**
     * onResponse forwards the response at once, while the dialogs are saved later on the disk
     * executor. The caller can therefore see the response before the rows exist, and a parse
     * failure can reach onFailure after onResponse. The field callback is read when each method
     * runs, not when this object is built.
     */
    @NonNull
    private Callback<PaginationResponse<DialogPojo>> getLoadDialogCallback(final String appId, final boolean fromWss) {
        return new Callback<PaginationResponse<DialogPojo>>() {
            @Override
            public void onResponse(@NonNull final Call<PaginationResponse<DialogPojo>> call, final @NonNull Response<PaginationResponse<DialogPojo>> response) {
                if (unreadDialogs == null) {
                    unreadDialogs = new ArrayList<>();
                }
                if (response.isSuccessful()) {
                    appExecutors.diskIO().execute(()->
                            database.runInTransaction(()->{
                                // A JSONException or NullPointerException from any dialog stops
                                // the rest of the page.
                                try {
                                    if (response.body() != null) {
                                        for(DialogPojo d : response.body().list) {
                                            if (d.isReplied()) {
                                                // With fromWss true createAndSaveDialog skips the
                                                // filter check and stores every replied dialog.
                                                createAndSaveDialog(appId, d, fromWss);
                                                // The unread count is a string and any non-empty
                                                // value counts, so a count of "0" also marks the
                                                // dialog unread.
                                                if (d.getAdminUnreadCount() != null && !d.getAdminUnreadCount().isEmpty()) {
                                                    if (!unreadDialogs.contains(d.getId())) {
                                                        unreadDialogs.add(d.getId());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException | NullPointerException e) {
                                    Log.e(TAG, e.toString());
                                    if (callback != null) {
                                        callback.onFailure(call, e);
                                    }
                                }
                            })
                    );
                }
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaginationResponse<DialogPojo>> call, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        };
    }

    private void refreshDialogs(final String appId, String lastLoadedDate, HashMap<String, Object> filters, final Callback<PaginationResponse<DialogPojo>> callbackDialogs) {
        isLoadingDialog = true;
        callback = callbackDialogs;
        carrotService.getAppDialogs(appId, lastLoadedDate, filters).enqueue(getLoadDialogCallback(appId, false));
    }

    private void refreshDialogs(final String appId, final String filterText, final Callback<PaginationResponse<DialogPojo>> callbackDialogs) {
        isLoadingDialog = true;
        callback = callbackDialogs;
        carrotService.getAppDialogs(appId, filterText).enqueue(getLoadDialogCallback(appId, true));
    }

    public Dialog getBy(String dialogId) {
        return dialogDao.getBy(dialogId);
    }

    /**
     * Builds a MessageWithAttachments from server JSON with store type 0 without inserting the
     * message itself. As side effects it may save admins taken from "from" and "assignee" and
     * inserts one action row per chat bot action. The JSON must contain "from", since getString
     * throws when it is missing.
     */
    private MessageWithAttachments create(JSONObject object, String appId) throws JSONException {
        Log.i(TAG, object.toString());
        Message message = Message.create(object);
        message.setStoreType(0);
        Log.i(TAG, "Saving message with ID " + message.getId());
        // This sender lookup happens before any insert below and is reused in the assignee check.
        Admin admin = adminRepository.getBy(message.getFromAdminId());
        // getString returns the JSON text of an object value, so a "{" tells an embedded admin
        // object apart from a plain id.
        if (object.getString("from").contains("{")) {
            Admin adminFrom = new Admin(object.getJSONObject("from"));
            // For another app's admins the insert runs every time with that app's id, with no
            // existence check.
            if (appId.equals(app.getAppId())) { // admins of the current app are saved only once
                if (admin == null) {
                    adminRepository.insert(adminFrom);
                }
            } else { // admins of another app are saved with its id
                Log.i(TAG, "Saving admin with ID " + adminFrom.getId());
                adminRepository.insert(adminFrom, appId);
            }
        }

        // Missing action fields become empty strings. Actions with an empty id are stored but not
        // linked, and any exception ends the loop while keeping the ids already collected.
        if (object.has("actions") && !object.isNull("actions")) {//chat bot actions
            ArrayList<String> actionsIds = new ArrayList<>();

            try {
                JSONArray arrayActions = object.getJSONArray("actions");

                for (int a = 0; a < arrayActions.length(); a++) {
                    JSONObject jsonActions = arrayActions.getJSONObject(a);
                    ActionMessage action = new ActionMessage();
                    action.setId(jsonActions.has("id") ? jsonActions.getString("id") : "");
                    action.setBody(jsonActions.has("body") ? jsonActions.getString("body") : "");
                    action.setType(jsonActions.has("type") ? jsonActions.getString("type") : "");
                    action.setNextBranchId(jsonActions.has("next_branch_id") ? jsonActions.getString("next_branch_id") : "");

                    CarrotApp.getInstance().getAppComponent().getDb().actionMessageDao().insert(action);

                    if (!action.getId().isEmpty()) {
                        actionsIds.add(action.getId());
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            message.setActionsIds(actionsIds);
        }

        // Checked only when the message has an assignee id and its sender was not stored, and only
        // for the current app; assignee then has to be present in the JSON.
        if (message.getAssigneeId() != null && admin == null && object.getString("assignee").contains("{")) {
            if (appId.equals(app.getAppId())) {
                JSONObject objectAdminAssignee = object.getJSONObject("assignee");
                Admin adminAssignee = new Admin(objectAdminAssignee);
                Admin existingAdminAssignee = adminRepository.getBy(adminAssignee.getId());
                if (existingAdminAssignee == null) {
                    adminRepository.insert(adminAssignee);
                }
            }
        }

        ArrayList<MessageAttachment> attachments = null;
        // Without an "attachments" key a null list is passed on, which is not the same as an empty
        // list.
        if (object.has("attachments")) {
            attachments = new ArrayList<>();
            JSONArray arrayAttachments = object.getJSONArray("attachments");
            for (int i = 0; i < arrayAttachments.length(); i++) {
                JSONObject jsonObjectAttachments = arrayAttachments.getJSONObject(i);
                attachments.add(MessageAttachment.create(jsonObjectAttachments, message.getId()));
            }
        }
        return new MessageWithAttachments(message, attachments);
    }

    /**
     * Stores one incoming message and returns it, or returns null when the dialog row is missing.
     * With isWSS false only message rows are written. With isWSS true it may match the echo of a
     * locally sent message by random_id, updates the dialog's tags, state, reply times, assignee
     * and last message, drops the dialog if it no longer matches the filters, and pushes the
     * message to the subject.
     */
    public MessageWithAttachments createAndSaveMessage(JSONObject object, String dialogId, boolean isWSS) throws JSONException {
        Dialog dialog = getBy(dialogId);
        // The message is not stored by this call when its dialog is unknown; the dialog is fetched
        // instead, unless the message's channel fails the read permission check, and callers must
        // handle the null result.
        if (dialog == null) {
            boolean isNeedCreateDialog = true;
            if (object.has("channel") && !object.isNull("channel")) {
                if (object.getJSONObject("channel").has("id")) {
                    String channelId = object.getJSONObject("channel").getString("id");
                    isNeedCreateDialog = appRepository.isReadChannelPermission(app.getAppId(), channelId);
                }
            }
            if (isNeedCreateDialog) {
                // isWSS true makes createAndSaveDialog store the dialog without checking the
                // filters.
                loadDialog(app.getAppId(), dialogId, true, null);
            }
            return null;
        }

        // These two values only change the in-memory dialog; they are written back only when a
        // branch below calls update, and none does when isWSS is false.
        if (object.has("conversation_admin_unread_count")) {
            dialog.getDialog().setAdminUnreadCount(object.getString("conversation_admin_unread_count"));
        }

        if (object.has("read")) {
            dialog.getDialog().setRead(object.getBoolean("read"));
        }

        MessageWithAttachments mt = null;
        String messageId = "0";
        if (isWSS) {
            // Outgoing rows use the same value for id and random id, so looking up the random id
            // as a primary key finds the row this client created; random_id must be present or
            // getString throws.
            messageId = object.getString("random_id");
            mt = getMessage(messageId);
            if (mt != null && mt.message != null) {
                mt.message.setId(object.getString("id"));
            }
        }

        // Trace with random_id 500 and id 9001: row 500 gets random id 9001, the server created
        // time and store type 0 while its id is still 500, and then its key is renamed from 500 to
        // 9001.
        if (mt != null && mt.message != null) {// update sent message from current admin
            mt.message.setRandomId(object.getString("id"));
            mt.message.setCreated(object.getLong("created"));
            mt.message.setStoreType(0);
            mt.message.setId(messageId);
            messageDao.update(mt.message);
            mt.message.setId(object.getString("id"));//update primary key from wss/rest
            messageDao.updateMessageId(messageId, mt.getId());
        } else {
            // The dialog's app id decides whether admins found in the message are stored as
            // current-app admins or under that other app.
            mt = create(object, dialog.getDialog().appId);
            mt.message.setDialogId(dialogId);

            Log.i(TAG, "insert at message with ID: " + mt.message.getRandomId());
            // A chat_bot_user message is stored only when its metadata is a non-empty object whose
            // answer_action_id is neither JSON null nor the text null, so
            // {"answer_action_id":null} is skipped and {"answer_action_id":"7"} is stored.
            if ("chat_bot_user".equals(mt.getType()))// insert user messages from chat-bot only if has meta data "answer_action_id"
            {
                String metaDate = mt.message.getMetaData();
                if (!mt.message.getMetaData().replace(" ", "").equals("{}")) {

                    metaDate = mt.message.getMetaData();
                    JsonObject json = new JsonParser().parse(metaDate).getAsJsonObject();

                    if (json.has("answer_action_id") && !json.get("answer_action_id").isJsonNull() && !"null".equals(json.get("answer_action_id").getAsString().toLowerCase())) {
                        messageDao.insert(mt.message, mt.attachments);
                    }
                }
            } else {
                messageDao.insert(mt.message, mt.attachments);
            }

            // mt.message itself may be renamed with a _system suffix and retyped here, so the
            // checks below and the returned object see that copy.
            createAndSaveUserBotSystemMessage(mt);
        }

        if (isWSS) {
            // Dialog id "0" is excluded from these tag, channel and reply updates.
            if ("tag_added".equals(mt.getType()) && !"0".equals(dialogId)) {
                DialogTag dialogTag = new DialogTag(dialogId, mt.message.getTag(), System.currentTimeMillis());
                dialogDao.insertTag(dialogTag);

                dialog.getDialog().lastUpdate = mt.message.getCreated();
                update(dialog.getDialog());
            } else if ("tag_deleted".equals(mt.getType()) && !"0".equals(dialogId)) {
                dialogDao.deleteTag(dialogId, mt.message.getTag());

                dialog.getDialog().lastUpdate = mt.message.getCreated();
                dialog.removeTag(mt.message.getTag());
                update(dialog.getDialog());
            } else if ("channel_changed".equals(mt.getType()) && !"0".equals(dialogId)) {
                dialog.getDialog().setChannelId(!TextUtils.isEmpty(mt.message.getChannelId()) ? mt.message.getChannelId() : "");
                dialog.getDialog().lastUpdate = mt.message.getCreated();
                update(dialog.getDialog());
            } else if (("reply_admin".equals(mt.getType()) ||
                    "reply_user".equals(mt.getType()) ||
                    "note".equals(mt.getType()) ||
                    "service".equals(mt.getType()) ||
                    "assigned".equals(mt.getType()) ||
                    "chat_bot_user_system".equals(mt.getType()) ||
                    "article".equals(mt.getType())) &&
                    !"0".equals(dialogId)) {

                dialog.getDialog().closed = false;
                dialog.getDialog().setDelayIsExpired(false);
                dialog.getDialog().setDelayedUntil(0L);

                // Only replies move the last reply time, and only user replies also move the last
                // user reply time.
                if (!"reply_user".equals(mt.getType()) && !"reply_admin".equals(mt.getType())) {
                } else {
                    dialog.getDialog().setLastReplyTime(String.valueOf(mt.message.getCreated()));
                    if ("reply_user".equals(mt.getType())) {
                        dialog.getDialog().setLastUserReplyTime(String.valueOf(mt.message.getCreated()));
                    }
                }
                // The assignee is merged into the stored admin through getCompareAdmin when one
                // exists, otherwise inserted.
                if ("assigned".equals(mt.getType())) {// for live update assigned
                    dialog.getDialog().lastUpdate = mt.message.getCreated();
                        dialog.getDialog().setAssigneeId(mt.message.getAssigneeId());

                    if (mt.message.getAssignee() != null) {
                        Admin assignee = mt.message.getAssignee();
                        Admin assigneeSaved = adminRepository.getBy(assignee.getId());
                        if (assigneeSaved == null) {
                            adminRepository.insert(assignee);
                        } else {
                            assigneeSaved = adminRepository.getCompareAdmin(assigneeSaved, assignee);
                            adminRepository.update(assigneeSaved);
                        }
                    }
                }
                update(dialog.getDialog());
            } else if ("closed".equals(mt.getType())) {
                // An already closed dialog is not rewritten, so a repeated closed message changes
                // nothing.
                if (!dialog.getDialog().closed) {
                    dialog.getDialog().closed = true;
                    dialog.getDialog().lastUpdate = mt.message.getCreated();
                    dialog.getDialog().setDelayIsExpired(false);
                    dialog.getDialog().setDelayedUntil(0L);

                    update(dialog.getDialog());
                }
            } else if ("delayed".equals(mt.getType())) {
                // The message keeps delayed_until from meta_data, or 0 when absent, while the
                // dialog's own delay fields are reset and saved only when the dialog is open.
                long delayedUntil = 0;
                if (object.has("meta_data")) {
                    JSONObject data = object.getJSONObject("meta_data");
                    if (data.has("delayed_until")) {
                        delayedUntil = data.getLong("delayed_until");
                    }
                }
                mt.message.setDelayedUntil(delayedUntil);
                update(mt.message);
                dialog.getDialog().setDelayedUntil(0L);
                dialog.getDialog().setDelayIsExpired(false);
                if (!dialog.getDialog().closed) {
                    update(dialog.getDialog());
                }
            }

            // The last message moves only to a newer message by created time and only for the five
            // listed types; a note becomes the last message but does not change the reply last
            // type.
            if (dialog.getLastMessage() == null || dialog.getLastMessage().message.getCreated() < mt.message.getCreated()) {
                List<String> supportTypes = new ArrayList<>();
                supportTypes.add("reply_admin");
                supportTypes.add("reply_user");
                supportTypes.add("note");
                supportTypes.add("auto_reply");
                supportTypes.add("article");
                if (supportTypes.contains(mt.getType())) {
                    dialog.setLastMessage(mt);
                    if (!object.getString("type").equals("note")) {
                        dialog.getDialog().setReplyLastType(object.getString("type"));
                    }
                    update(dialog.getDialog());
                }
            }

            // Every non-first message increments the dialog's parts count.
            if (!mt.message.isFirst()) {
                dialog.getDialog().updatePartsCount();
                update(dialog.getDialog());
            }

            // The dialog is tested again against currentFilter after the changes above and is
            // removed only while the dialogs screen is on top or the top activity cannot be found.
            boolean isDialogMatchFilters = isMatchingFilters(app.getAppId(), dialog.getDialog(), dialog.tags);
            if (isDialogsActivity() && !isDialogMatchFilters) { //if mismatched filters
                dialogDao.delete(dialog.getDialog());
            }
        }

        // Emits only when the subject has subscribers; an emission with none would still be held
        // and replayed by the BehaviorSubject.
        if (isWSS && messageFromWssObservable != null && messageFromWssObservable.hasObservers()) {
            messageFromWssObservable.onNext(mt.message);
        }
        return mt;
    }

    /**
     * For a message with actions, inserts a second row from the same object with the _system
     * suffix and the chat_bot_user_system type and no attachments; id 77 gives 77_system. The type
     * check keeps an already converted message from gaining a second suffix.
     */
    private void createAndSaveUserBotSystemMessage(MessageWithAttachments mt) {
        if (mt.message.hasActions() && !"chat_bot_user_system".equals(mt.message.getType())) {
            Message orginalMessage = mt.message;
            orginalMessage.setId(orginalMessage.getId() + "_system");
            orginalMessage.setType("chat_bot_user_system");

            ArrayList<MessageAttachment> emptyList = new ArrayList<>();
            messageDao.insert(orginalMessage, emptyList);
        }
    }

    //return TRUE if the top activity is DialogsActivity or it can't be determined
    private boolean isDialogsActivity() {
        ActivityManager am = (ActivityManager) app.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String topApplicationName = "";
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> runningTask = am.getRunningTasks(1);
            if (runningTask != null && runningTask.size() > 0) {
                topApplicationName = am.getRunningTasks(1).get(0).topActivity.getShortClassName();
            }
        }

        // An empty name, as when no ActivityManager or no running task is found, counts as the
        // dialogs screen.
        return TextUtils.isEmpty(topApplicationName) || (!TextUtils.isEmpty(topApplicationName)
                && topApplicationName.equals(DialogsActivity.class.getName()));
    }

    /**
     * Parses the dialog's tags and user, then stores the dialog when isWSS is true or the filters
     * match; otherwise it deletes or only updates the row depending on the top screen. A
     * JSONException can only come from parsing rawTags or rawUser, since everything inside the try
     * is caught and logged.
     */
    public void createAndSaveDialog(String appId, DialogPojo dialog, boolean isWSS) throws JSONException {
        String dialogId = dialog.getId();
        dialog.appId = appId;

        List<DialogTag> dialogTags = new ArrayList<>();
        if (dialog.rawTags != null) {
            JSONArray arrayTags = new JSONArray(dialog.rawTags);

            for (int i = 0; i < arrayTags.length(); i++) {
                // Each tag gets the current time plus its index, so tags ["a","b"] get t and t+1
                // and keep their order.
                DialogTag tag = new DialogTag(dialog.getId(), arrayTags.getString(i), System.currentTimeMillis() + i);
                dialogTags.add(tag);
            }
        }

        if (dialog.rawUser != null) {
            User user = userRepository.parseUser(new JSONObject(dialog.rawUser));
            userRepository.update(user);
        }

        if (isWSS || isMatchingFilters(appId, dialog, dialogTags)) {
            try {
                // The row is inserted before the last message is saved, because
                // createAndSaveMessage finds the dialog through getBy and would otherwise start
                // loadDialog again.
                dialog.setTemp(true);
                dialogDao.insert(dialog);

                if (dialog.rawImportantPartLast != null) {
                    // isWSS false here, so only the message rows are written and dialog fields are
                    // left as they are.
                    createAndSaveMessage(new JSONObject(dialog.rawImportantPartLast), dialogId, false);
                }

                if (dialogTags.size() > 0) {
                    for (DialogTag dialogTag: dialogTags) {
                        dialogDao.insertTag(dialogTag);
                    }
                }
                // The temp flag is cleared once the last message and the tags are stored.
                dialog.setTemp(false);
                dialogDao.update(dialog);
                Log.i(TAG, "finish create dialog");
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder(e.toString());
                stringBuilder.append("dialog last reply type: ");
                stringBuilder.append(dialog.getReplyLastType());
                stringBuilder.append("\n");
                if (dialog.getLastMessage() != null) {
                    stringBuilder.append("dialog last message type: ");
                    stringBuilder.append(dialog.getLastMessage().getType());
                    stringBuilder.append("dialog last message text: ");
                    stringBuilder.append(dialog.getLastMessage().getText());
                } else {
                    stringBuilder.append("dialog last message is NULL");
                }
                if (dialog.getLastMessageId() != null) {
                    stringBuilder.append("dialog last message id: ");
                    stringBuilder.append(dialog.getLastMessageId());
                }
                Log.e(TAG, stringBuilder.toString());
            }
        } else {
            // When the list screen is not on top the row is only updated, which leaves the dialog
            // stored even though it does not match the filters.
            if (isDialogsActivity()) {// mismatched filters and open screen
                dialogDao.delete(dialog);
            } else {// dialogs screen hidden, so the dialog is only updated
                dialogDao.update(dialog);
            }
            Log.i(TAG, "finish create dialog");
        }
    }

    /**
     * Dialogs of another app always match; for the current app every check below must pass.
     * "channel" must be present in currentFilter, so with the empty map set in the constructor
     * every current-app dialog fails. When "assigned" is present, "include_not_assigned" must be
     * present too, since toString is called on its value.
     */
    public boolean isMatchingFilters(String dialogAppId, DialogPojo dialog, List<DialogTag> dialogTags) {
        boolean isMatchingFilters = true;
        if (dialogAppId.equals(app.getAppId())) {
            // An absent or empty "closed" accepts any dialog; otherwise "true" or "false" must
            // equal the dialog's closed flag as text.
            boolean isMatchingClosed = currentFilter.get("closed") == null || currentFilter.get("closed").toString().isEmpty() || (currentFilter.get("closed").toString().equals(String.valueOf(dialog.closed)));
            boolean isMatchingChannelId = currentFilter.get("channel") != null && (currentFilter.get("channel").toString().isEmpty() || currentFilter.get("channel").toString().equals(dialog.getChannelId()));
            // With "delayed" absent or "false" the dialog must have no delay (0 or less) or an
            // expired one; with "true" it must have a positive, unexpired delay; any other value
            // matches nothing.
            boolean isMatchingDelayed = ((currentFilter.get("delayed") == null || (currentFilter.get("delayed") != null && currentFilter.get("delayed").toString().equals("false"))) && dialog.getDelayedUntil() <= 0) || //must be not delayed
                    ((currentFilter.get("delayed") == null || (currentFilter.get("delayed") != null && currentFilter.get("delayed").toString().equals("false")))&& dialog.isDelayIsExpired()) || //delay is over
                    ((currentFilter.get("delayed")!= null && currentFilter.get("delayed").toString().equals("true")) && (dialog.getDelayedUntil() > 0) && !dialog.isDelayIsExpired()); //must be delayed
            boolean isMatchingAssignee;
            if (currentFilter.get("assigned") != null) {
                isMatchingAssignee = true;
                String adminId = currentFilter.get("assigned").toString();
                // With include_not_assigned true, assigned "0" accepts only unassigned dialogs,
                // "5" accepts unassigned dialogs or admin 5, and an empty value accepts any;
                // otherwise the assignee must equal the value exactly.
                if (currentFilter.get("include_not_assigned").toString().equals("true")) {
                    if (!TextUtils.isEmpty(adminId)) {
                        if ("0".equals(adminId)) {
                            isMatchingAssignee = dialog.getAssigneeId() == null;
                        } else {
                            isMatchingAssignee = dialog.getAssigneeId() == null || adminId.equals(dialog.getAssigneeId());
                        }
                    }
                } else {
                    isMatchingAssignee = adminId.equals(dialog.getAssigneeId());
                }
            } else {
                isMatchingAssignee = true;
            }
            boolean isMatchingTags = true;
            if (currentFilter.get("tags") != null && !TextUtils.isEmpty(currentFilter.get("tags").toString())) {
                isMatchingTags = false;
                // Filter "a,b" matches a dialog tagged b, since any one listed tag is enough; a
                // dialog with no tags never matches a non-empty tag filter.
                String[] tags = currentFilter.get("tags").toString().split(",");
                for (String filterTag : tags) {
                    if (dialogTags.size() != 0) {
                        for (DialogTag tag : dialogTags) {
                            if (filterTag.equals(tag.getTag())) {
                                isMatchingTags = true;
                                break;
                            }
                        }
                    }
                }
            }
            boolean isMatchingAdminUnreadCount = true;
            if (currentFilter.get("answered") != null) {
                String answered = currentFilter.get("answered").toString();
                // Only "false" can match, and only when the unread count parses to an integer
                // above 0; "true" or an empty value rejects every dialog, and a non-numeric count
                // throws NumberFormatException.
                isMatchingAdminUnreadCount = !TextUtils.isEmpty(answered)
                        && "false".equals(answered)
                        && !TextUtils.isEmpty(dialog.getAdminUnreadCount())
                        && Integer.valueOf(dialog.getAdminUnreadCount()) > 0;
            }
            isMatchingFilters = isMatchingAssignee && isMatchingClosed && isMatchingChannelId
                    && isMatchingTags
                    && isMatchingAdminUnreadCount
                    && isMatchingDelayed;
        }

        return isMatchingFilters;
    }

    public MessageWithAttachments getMessage(String id) {
        return messageDao.getMessage(id);
    }

    /**
     * With isRandomId true the DAO matches either the id or the random id; with false this is the
     * plain id lookup.
     */
    public MessageWithAttachments getMessage(String id, boolean isRandomId) {
        if (!isRandomId) {
            return getMessage(id);
        } else {
            return messageDao.getMessageByIdOrRandomId(id);
        }
    }

    public List<MessageWithAttachments> getMessageList(String dialogId) {
        return messageDao.getAll(dialogId);
    }

    /**
     * Runs on the caller's thread and needs the dialog row to exist, since getBy's result is
     * dereferenced.
     */
    public void updateReadStatus(boolean read, String dialogId) {
        messageDao.updateReadStatus(read, dialogId);
        Dialog dialog = getBy(dialogId);
        dialog.getDialog().setRead(read);
        update(dialog.getDialog());
    }

    /**
     * Runs on the disk executor; the unread list is reset there as well, after the rows are
     * deleted.
     */
    public void deleteDialogs(final String appId) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                dialogDao.delete(appId);
                unreadDialogs = new ArrayList<>();
            }
        });
    }

    public void deleteDialogBy(final String dialogId) {
        appExecutors.diskIO().execute(() -> dialogDao.deleteBy(dialogId));
    }

    /**
     * Synchronous twin of deleteDialogBy, used where the caller already runs off the main thread,
     * as in delayFinish.
     */
    public void deleteDialogBySync(final String dialogId) {
        dialogDao.deleteBy(dialogId);
    }

    /**
     * The callback must not be null; it is called for every reply, and the tracking event is sent
     * only for 2xx replies.
     */
    public void sendSlashCommand(String dialogId, String slash, final Callback<String> callback) {
        carrotService.sendSlashCommand(dialogId, slash).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    Events.getInstance().track("Mobile страница диалога - применил слеш-команду", app.getActiveAppId());
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public List<DialogTag> getDialogTag(String dialogId) {
        return dialogDao.getTags(dialogId);
    }

    /**
     * After a 2xx reply, "add" stores the dialog tag and, for the current app, adds the tag to the
     * app's tag list unless contains finds it. Any other action removes the tag and writes the
     * dialog row back unchanged, so that row must exist. The callback is non-null and gets every
     * reply.
     */
    public void actionDialogTag(final String dialogId, final String action, final String tag, String assignId, final String appId, final Callback<String> callback) {
        carrotService.actionDialogTag(dialogId, action, tag, assignId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    if (action.equals("add")) {//Insert Action
                        DialogTag dialogTag = new DialogTag(dialogId, tag, System.currentTimeMillis());
                        dialogDao.insertTag(dialogTag);
                        List<AppDialogTag> savedTags = appRepository.getAppDialogTags(appId);
                        AppDialogTag appDialogTag = new AppDialogTag(appId, tag, null, null, System.currentTimeMillis());
                        if (appId.equals(app.getAppId()) && !savedTags.contains(appDialogTag)) {//insert only tags of the current app
                            appDialogTagDao.insert(appDialogTag);
                        }

                    } else {//Delete
                        dialogDao.deleteTag(dialogId, tag);
                        Dialog dialog = dialogDao.getBy(dialogId);
                        dialogDao.update(dialog.getDialog());
                    }
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public LiveData<Dialog> loadAssigned(String dialogId) {
        return dialogDao.getDialogBy(dialogId);
    }

    public Observable<Dialog> loadAssignedObservable(String dialogId) {
        return dialogDao.getDialogById(dialogId).toObservable();
    }

    /**
     * Nothing is sent and the callback is never invoked when there is no current admin; on a 2xx
     * reply the local assignee changes only if the dialog row exists.
     */
    public void assignDialog(final String dialogId, final String adminId, final Callback<String> callback) {
        if (adminRepository == null) {
            adminRepository = CarrotApp.getInstance().getAppComponent().getAdminRepository();
        }
        Admin admin = adminRepository.getCurrentAdmin();
        if (admin != null) {
            carrotService.assignDialog(dialogId, adminId, admin.getId()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    if (response.isSuccessful()) {
                        Dialog dialog = dialogDao.getBy(dialogId);
                        if (dialog != null) {
                            dialog.getDialog().setAssigneeId(adminId);
                            dialogDao.update(dialog.getDialog());
                        }
                    }
                    callback.onResponse(call, response);
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    callback.onFailure(call, t);
                }
            });
        }
    }

    /**
     * Returns an empty LiveData and posts the channel later from the disk executor. Current-app
     * dialogs read their channel through the dialog DAO; for another app the app's channel list is
     * scanned, the last id match wins, and an empty channelId yields null.
     */
    public LiveData<Channel> loadChannel(final String dialogId, final String appId, final String channelId) {
        MutableLiveData<Channel> channel;
        channel = new MutableLiveData<>();
        appExecutors.diskIO().execute(() -> {
            Channel ch = null;
            if (appId.equals(app.getAppId())) { // local dialogs
                ch = dialogDao.getChannel(dialogId);
            } else { // channel of another app
                List<Channel> channels = appRepository.getChannels(appId);
                for (Channel c : channels) {
                    if (!TextUtils.isEmpty(channelId) && channelId.equals(c.getId())) {
                        ch = c;
                    }
                }
            }
            channel.postValue(ch);
        });
        return channel;
    }

    /**
     * The channel change is sent with a seconds timestamp; on a 2xx reply the dialog row must
     * exist, since it is dereferenced.
     */
    public void setChannel(final String dialogId, final String channelId, final Callback<String> callback) {
        long timeStamp = System.currentTimeMillis() / 1000;
        carrotService.setChannel(dialogId, channelId, String.valueOf(timeStamp)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    Dialog dialog = dialogDao.getBy(dialogId);
                    dialog.getDialog().setChannelId(channelId);
                    dialogDao.update(dialog.getDialog());
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public LiveData<Dialog> getDialogBy(String dialogId) {
        return dialogDao.getDialogBy(dialogId);
    }

    /**
     * Strips a tag from every stored dialog of the app, rewrites each changed dialog's rawTags as
     * a JSON array of the remaining tags, and removes it from the "tags" filter before reloading
     * with the last callback. removeTag is called with the tag text once for each match found.
     */
    public void  removeTagFromDialogs(String appId, String tag) {
        List<Dialog> dialogs = dialogDao.getDialogs(appId);
        for (Dialog dialog : dialogs) {
            ArrayList<DialogTag> deleteTags = new ArrayList<>();
            for (DialogTag itTag : dialog.tags) {
                if (itTag.tag.equals(tag)) {
                    deleteTags.add(itTag);
                }
            }
            if (deleteTags.size() > 0) {
                for (DialogTag deleteTag: deleteTags) {
                    dialogDao.removeTag(deleteTag.tag);
                }
                dialog.tags.removeAll(deleteTags);

                JsonArray remainingTags = new JsonArray();
                for (DialogTag remainingTag : dialog.tags) {
                    remainingTags.add(remainingTag.tag);
                }

                dialog.getDialog().rawTags = remainingTags.toString();
                dialogDao.update(dialog.getDialog());
            }
        }

        ArrayList<String> saveTags = new ArrayList<>();
        if (currentFilter.get("tags") != null) {
            // Filter "a,b,c" without b becomes "a,c"; the trailing comma added by the loop below
            // is trimmed afterwards.
            String[] tags = currentFilter.get("tags").toString().split(",");
            for (String itTag : tags) {
                if (!itTag.equals(tag)) {
                    saveTags.add(itTag);
                }
            }
        }

        StringBuilder savedTagsString = new StringBuilder();
        for (String st : saveTags) {
            savedTagsString.append(st).append(",");
        }

        if (savedTagsString.length()>0) {
            if (savedTagsString.substring(savedTagsString.length()-1).equals(",")) {
                savedTagsString = savedTagsString.deleteCharAt(savedTagsString.length() - 1);
            }
        }

        // On API 24 and above Map.replace changes only an existing key, so an absent "tags" stays
        // absent, while the older branch always stores the string; isMatchingFilters treats both
        // as no tag filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentFilter.replace("tags", savedTagsString.toString());
        } else {
            currentFilter.remove("tags");
            currentFilter.put("tags", savedTagsString.toString());
        }
        refreshDialogs(app.getAppId(), "", currentFilter, callback);
    }

    public HashMap<String, Object> getFilters() {
        return currentFilter;
    }

    public void closeDialog(final String dialogId, String assignId, final Callback<String> callback) {
        carrotService.closeDialog(dialogId, assignId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    Dialog dialog = dialogDao.getBy(dialogId);
                    if (dialog != null && dialog.getDialog() != null) {
                        dialog.getDialog().closed = true;
                        dialogDao.update(dialog.getDialog());
                    } else {
                        Log.ex(new Exception("dialog.getDialog() is NULL. dialogId: " + dialogId));
                    }
                }
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * First clears the assignee, then closes the dialog on any completed assign reply, even a
     * non-2xx one; only a network failure of the first call skips closing. The callback gets the
     * close reply.
     */
    public void closeDialogAndRemoveAssignment(final String dialogId, String assignId, final Callback<String> callback) {
        carrotService.assignDialog(dialogId, "", assignId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> assignResponse) {
                carrotService.closeDialog(dialogId, assignId).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        if (response.isSuccessful()) {
                            Dialog dialog = dialogDao.getBy(dialogId);
                            if (dialog != null && dialog.getDialog() != null) {
                                dialog.getDialog().closed = true;
                                dialogDao.update(dialog.getDialog());
                            } else {
                                Log.ex(new Exception("dialog.getDialog() is NULL. dialogId: " + dialogId));
                            }
                        }
                        callback.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        callback.onFailure(call, t);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * On a 2xx reply the dialog keeps the random id and has its delay fields reset to no delay and
     * not expired; the callback is optional.
     */
    public void delayDialog(final String dialogId, int minutes, String randomId,final Callback<String> callback) {

       carrotService.delayDialog(dialogId, minutes, randomId).enqueue(new Callback<String>() {
           @Override
           public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
               if (response.isSuccessful()) {
                   Dialog dialog = dialogDao.getBy(dialogId);
                   if (dialog != null && dialog.getDialog() != null) {
                       dialog.getDialog().setRandomId(randomId);
                       dialog.getDialog().setDelayIsExpired(false);
                       dialog.getDialog().setDelayedUntil(0L);

                       update(dialog.getDialog());
                   }
               }

               if(callback != null) {
                   callback.onResponse(call, response);
               }
           }

           @Override
           public void onFailure(@NonNull Call<String> call, @NonNull Throwable throwable) {
               if (callback != null) {
                   callback.onFailure(call, throwable);
               }
           }
       });

    }

    /**
     * Reloads with the current filters, an empty date and the last stored callback.
     */
    public void delayDialogWss() {
        refreshDialogs(app.getAppId(), "", currentFilter, callback);
    }

    /**
     * Tests the stored dialog against the filters with its own app id; a dialog that fails is
     * removed synchronously and each registered observer receives false, otherwise the row is
     * written back. The list is reloaded in both cases, even when the dialog is unknown.
     */
    public void delayFinish(final String dialogId) {
        Dialog dialog = dialogDao.getBy(dialogId);
        if (dialog != null) {
            boolean isDialogMatchFilters = isMatchingFilters(dialog.getDialog().appId, dialog.getDialog(), dialog.tags);
            if (!isDialogMatchFilters) {
                deleteDialogBySync(dialogId);
                if (observers != null) {
                    for (Observer<Boolean> observer : observers) {
                        hasDialogsObservable.subscribe(observer);
                    }
                }
            } else {
                update(dialog.getDialog());
            }
        }

        refreshDialogs(app.getAppId(), "", currentFilter, callback);
    }

    /**
     * Filled only by loadHistoryDialogsFromNetwork through postValue, so it can be set from the
     * network executor.
     */
    private MutableLiveData<List<DialogWithMessages>> historyDialogs;

    public LiveData<List<DialogWithMessages>> getHistoryDialogs() {
        return historyDialogs;
    }

    private void setHistoryDialogs(List<DialogWithMessages> dialogs) {
        historyDialogs.postValue(dialogs);
    }

    /**
     * The ids are joined into one comma-separated string for the DAO, and the list must not be
     * empty, because implode reads index length minus one.
     */
    public void deleteByUserIds(List<String> userIds) {
        dialogDao.deleteByUserIds(implode(",", userIds.toArray(new String[0])));
    }

    /**
     * Blank entries other than the last are skipped and the last is only trimmed: ["1"," ","2"]
     * gives "1,2", while ["1","2"," "] gives "1,2," with an empty tail.
     */
    private static String implode(String separator, String... data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length - 1; i++) {
            //don't use it on null collection. example join("_", null)//NullPointerException
            if (!data[i].matches(" *")) {//empty string are ""; " "; "  "; and so on
                sb.append(data[i]);
                sb.append(separator);
            }
        }
        sb.append(data[data.length - 1].trim());
        return sb.toString();
    }

    private HashMap<String, WeakReference<Call<String>>> activeUploads;

    private String currentConversationId;
    /**
     * Guards loadHistoryDialogsFromNetwork so that a second call while one runs returns without
     * calling its callback.
     */
    private boolean isLoadingHistoryDialogs = false;

    @Inject
    public DialogRepository(AppExecutors appExecutors, CarrotDb db,CarrotService carrotService, MessageDao messageDao, DeletedMessageDao deletedMessageDao, DialogDao dialogDao, AppDialogTagDao appDialogTagDao, UserRepository userRepository, AdminRepository adminRepository, AppRepository appRepository) {
        this.appExecutors = appExecutors;
        this.carrotService = carrotService;
        this.messageDao = messageDao;
        this.dialogDao = dialogDao;
        this.appDialogTagDao = appDialogTagDao;
        this.userRepository = userRepository;
        this.adminRepository = adminRepository;
        this.appRepository = appRepository;
        this.deletedMessageDao = deletedMessageDao;
        this.database = db;

        activeUploads = new HashMap<>();
        // After this call app is set; code in this class that uses app cannot run before the
        // constructor reaches this line.
        CarrotApp.getInstance().getAppComponent().inject(this);
        currentFilter = new HashMap<>();
        historyDialogs = new MutableLiveData<>();
        messageFromWssObservable = BehaviorSubject.create();
    }

    /**
     * On the network executor, fetches the user's dialogs and, for each replied one, its messages.
     * Each message is built with create, which stores admins and actions but not the messages, and
     * dialogs whose message call fails or returns bad JSON are left out. The list is posted before
     * onResponse; a null body reaches onResponse without posting anything.
     */
    public void loadHistoryDialogsFromNetwork(final String userId, final String appId, final Callback<PaginationResponse<DialogPojo>> callback) {
        if (!isLoadingHistoryDialogs) {
            isLoadingHistoryDialogs = true;
            app.getAppExecutors().networkIO().execute(() -> {
                Call<PaginationResponse<DialogPojo>> call = carrotService.getHistoryDialogs(userId);
                try {
                    Response<PaginationResponse<DialogPojo>> response = call.execute();
                    // A cancelled call is reported as an IOException with the text Canceled even
                    // if a response arrived.
                    if (call.isCanceled()) {
                        callback.onFailure(call, new IOException("Canceled"));
                    } else if (response.body() == null) {
                        callback.onResponse(call, response);
                    } else {
                        List<DialogPojo> dialogPojos = response.body().list;
                        List<DialogWithMessages> list = new ArrayList<>();
                        for (int i = 0; i < dialogPojos.size(); i++) {
                            DialogPojo dialog = dialogPojos.get(i);
                            if (dialog.isReplied()) {
                                List<MessageWithAttachments> messages = new ArrayList<>();
                                Call<MessagesListResponse> messageListCall = carrotService.getMessageList(dialog.getId(), "", 3);

                                try {
                                    Response<MessagesListResponse> execute = messageListCall.execute();
                                    if (!messageListCall.isCanceled() && execute.isSuccessful() && execute.body() != null
                                            && execute.body().getMeta().getStatus() == 200) {

                                        ArrayList<JSONObject> messageList = execute.body().getData();
                                        for (int j = 0; j < messageList.size(); j++) {
                                            messages.add(create(messageList.get(j), appId));
                                        }
                                        DialogWithMessages item = new DialogWithMessages(dialog, messages, userId);
                                        list.add(item);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        setHistoryDialogs(list);
                        callback.onResponse(call, response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailure(call, e);
                }
                isLoadingHistoryDialogs = false;
            });
        }
    }

    public void saveCurrentConversationId(String id) {
        currentConversationId = id;
    }

    public String getCurrentConversationId() {
        return currentConversationId;
    }

    public void saveDeletedMessage(DeletedMessage deletedMessage) {
        deletedMessageDao.insert(deletedMessage);
    }

    public Observable<List<DeletedMessage>> getDeletedMessages() {
        return deletedMessageDao.getAllDeletedMessages().toObservable();
    }

    public void removeDeletedMessage(String messageId) {
        deletedMessageDao.deleteByMessageId(messageId);
    }

    public Single<DialogLastOpenDatePojo> getLastOpenDate(String dialogId) {
        // Reads the DAO through the app component's database rather than the injected one; the
        // same holds for findDialogById and the last open date methods below.
        return CarrotApp.getInstance().getAppComponent().getDb().dialogLastOpenDateDao().getByDialogId(dialogId);
    }

    public Dialog findDialogById(String dialogId) {
        return CarrotApp.getInstance().getAppComponent().getDb().dialogDao().getBy(dialogId);
    }

    public void addDialogLastOpenDate(String dialogId, long lastOpenDate) {
        // db inserting here
        DialogLastOpenDatePojo dialogLastOpenDatePojo = new DialogLastOpenDatePojo();
        dialogLastOpenDatePojo.setDialogId(dialogId);
        dialogLastOpenDatePojo.setLastOpenDate(lastOpenDate);
        CarrotApp.getInstance().getAppComponent().getDb().dialogLastOpenDateDao().insert(dialogLastOpenDatePojo);
    }

    public void updateDialogLastOpenDate(String dialogId, long lastOpenDate) {
        // db update here
        DialogLastOpenDatePojo dialogLastOpenDatePojo = new DialogLastOpenDatePojo();
        dialogLastOpenDatePojo.setDialogId(dialogId);
        dialogLastOpenDatePojo.setLastOpenDate(lastOpenDate);
        CarrotApp.getInstance().getAppComponent().getDb().dialogLastOpenDateDao().update(dialogLastOpenDatePojo);
    }

    public void sendMessages(ArrayList<String> messages, String assignId, String dialogId, MessageAttachment image,
                             Observer<Integer> observerSendStatus) {
    }
}
