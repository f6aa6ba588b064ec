/*
 * Static helpers for the chat screens: a confirmation alert builder with optional title and
 * positive button, two close-conversation confirmations, a launcher for the delay screen, and two
 * transcript senders that report their result in a Snackbar. The close confirmations wire a
 * Retrofit callback into the positive button, so the request is sent only when the user confirms.
 * The result then goes to an ICallbackClose. The transcript senders run the use case on the io
 * scheduler and show results on the main thread, colouring error results red.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.ResponseState;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.SendTranscriptionUseCaseKt;
import io.zaldara.carrotquestchat.mvp.presenters.ICallbackClose;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.ui.activities.DelayActivity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarrotDialog {

    /**
     * Request code for the DelayActivity launch; the calling activity receives the result in
     * onActivityResult under this code.
     */
    private final static int REQUEST_DELAY = 5;
    private final static String TAG = "CarrotDialog";


    /**
     * Builds and shows an alert in the DialogAlert style. The positive button is added only when
     * OKListener is given. A negative button is always added, with action_cancel text when
     * cancelBtnResId is 0 and a plain dismiss when CancelListener is null.
     */
    public static void createAndShow(Context context, String title, String text, int actionBtnResId,  int cancelBtnResId,
                                     DialogInterface.OnClickListener OKListener, final DialogInterface.OnClickListener CancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAlert);

        // An empty title leaves the dialog without a title.
        if (!title.isEmpty()) {
            builder.setTitle(title);
        }

        builder.setMessage(text);

        if(OKListener != null) {
            builder.setPositiveButton(actionBtnResId,OKListener);
        }

        int negMesId;
        if (cancelBtnResId == 0) {
            negMesId = R.string.action_cancel;
        } else {
            negMesId = cancelBtnResId;
        }

        DialogInterface.OnClickListener negListener = CancelListener;
        if (CancelListener == null) {
            negListener = (dialog, which) -> dialog.dismiss();
        }

        builder.setNegativeButton(negMesId, negListener);

        // Button colors are set after show() because AlertDialog buttons can be fetched only once
        // the dialog has been shown.
        AlertDialog dialog = builder.create();
        dialog.show();
        // Null when no OKListener was passed, since no positive button was added then.
        if(dialog.getButton(DialogInterface.BUTTON_POSITIVE)!=null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.btn_dialog_positive));
        }
            // No null check is needed here because a negative button is always set above.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.btn_dialog_negative)
        );
    }

    /**
     * Создать диалоговое окно
     * @param context контекст
     * @param title заголовок окна
     * @param text текст окна
     * @param actionBtnResId  - ресурс id кнопки "OK"
     * @param cancelBtnResId - id не обязательной кнопки, 0 - для текста по умолчанию
     * @param OKListener - обработчик нажатий на кнопку "OK"
     * @param CancelListener - обработчик нажатий на кнопку отмены
     */
    public static void createAndShow(Context context, int title, int text, int actionBtnResId,  int cancelBtnResId,
                                     DialogInterface.OnClickListener OKListener, final DialogInterface.OnClickListener CancelListener) {
        // A title resource of 0 becomes an empty string, which the String overload treats as no
        // title; text has no such default and must be a real resource.
        String sTitle = title != 0 ? context.getString(title) : "";
        createAndShow(context, sTitle, context.getString(text), actionBtnResId, cancelBtnResId, OKListener, CancelListener);

    }

    /**
     * Убедиться в том, что пользователь действительно хочет закрыть диалог
     */
    public static void showDialogCloseConversation(Context context, DialogRepository repository, String conversationId, String adminId, ICallbackClose callbackClose) {
        // Runs only when the positive button is tapped; the close request goes through the
        // repository and its outcome is reported to callbackClose.
        DialogInterface.OnClickListener listener = (dialog, which) -> repository.closeDialog(conversationId, adminId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Retrofit counts only 2xx codes as successful, so for example a 403 reaches
                // onCloseError(403).
                if (!response.isSuccessful()) {
                    callbackClose.onCloseError(response.code());
                } else {
                    callbackClose.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no HTTP response arrived at all, such as on a network error.
                callbackClose.onCloseFailure();
            }
        });

        String description = context.getString(R.string.dialog_close_conversation_description);
        String title = context.getString(R.string.dialog_close_conversation_title);

        // Cancel is passed as 0 and null, so the negative button shows action_cancel and only
        // dismisses.
        createAndShow(context, title, description, R.string.action_close_conversation, 0, listener, null);
    }

    /**
     * Убедиться в том, что пользователь действительно хочет закрыть диалог и убрать назначение на него
     */
    public static void showDialogCloseAndRemoveAssignmentConversation(Context context, DialogRepository repository, String conversationId, String adminId, ICallbackClose callbackClose) {
        // Same as the plain close confirmation, except the repository call also removes the
        // assignment; title, text and result handling are identical.
        DialogInterface.OnClickListener listener = (dialog, which) -> repository.closeDialogAndRemoveAssignment(conversationId, adminId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (!response.isSuccessful()) {
                    callbackClose.onCloseError(response.code());
                } else {
                    callbackClose.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callbackClose.onCloseFailure();
            }
        });

        String description = context.getString(R.string.dialog_close_conversation_description);
        String title = context.getString(R.string.dialog_close_conversation_title);

        createAndShow(context, title, description, R.string.action_close_conversation, 0, listener, null);
    }

    public interface DelayConversationCallback {
        void onResponse(boolean success);
    }

    /**
     * Открыть BottomSheet для отложенных сообщений
     */
    public static void showBottomSheetDelayConversation(Context context, String dialogId) {
        Intent intent = new Intent();
        intent.setClass(context, DelayActivity.class);
        // With CLEAR_TOP, an existing DelayActivity in the task is brought forward and the
        // activities above it are closed, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // DelayActivity receives the conversation id under this key; the launch below casts
        // context to AppCompatActivity, so it must be an activity or a ClassCastException is
        // thrown.
        intent.putExtra("dialog_id_arg", dialogId);
        ((AppCompatActivity)context).startActivityForResult(intent, REQUEST_DELAY);
    }


    /**
     * взывается всплывающее оповещение с результатом отправки транскрипта оператору
     */
    public static void sendConversationToMe(String dialogId, View v) {
        // The use case is fed a single true item; its work runs on the io scheduler and results
        // arrive on the main thread, where the Snackbar may touch views.
        SendTranscriptionUseCaseKt.sentTransactionToMe(Observable.just(true), dialogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseState>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseState res) {
                        Log.i("sendConversationToMe",res.toString());
                        // Starts from the success text; only the three error states below replace
                        // it, so any other state shows the done message.
                        String txt = v.getResources().getString(R.string.send_transcription_done_message);
                        switch (res) {
                            case EMAIL_BLOCKED: { // Если пользователь заблокировал отправку своих имейлов приложение, выводитя сообщение об ошибке с предложением разблокировать в настройках
                                txt = v.getResources().getString(R.string.send_transcription_error_message_app_block_emails);
                                break;
                            }
                            case UNKNOWN_ERROR: { // Если рандомная ошибка сервера, то выводится сообщение об ошибке
                                txt = v.getResources().getString(R.string.send_transcription_error_message);
                                break;
                            }
                            case CANT_RECIEVE_EMAIL_MESSAGE: { // Если сервер назад не вернул имейл до которого слать, выводится сообщение об ошибке
                                txt = v.getResources().getString(R.string.send_transcription_error_cant_recieve_email_message_message);
                                break;
                            }
                        }
                        Snackbar bar = Snackbar.make(v,txt,Snackbar.LENGTH_LONG);
                        // Example: EMAIL_BLOCKED shows the app_block_emails text on a red bar,
                        // while a success state keeps the default background.
                        if ((res == ResponseState.UNKNOWN_ERROR) || (res == ResponseState.CANT_RECIEVE_EMAIL_MESSAGE) || (res == ResponseState.EMAIL_BLOCKED)) {
                            // В этом случае, отображается красный фон вместо обычного черного
                            bar.getView().setBackgroundColor(v.getResources().getColor(R.color.notify_red));
                        }
                        bar.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the stream shows the generic error text, without the red
                        // background that error states get in onNext.
                        Log.e("sendConversationToMe",e.toString());
                        Snackbar bar = Snackbar.make(
                                v,
                                v.getResources().getString(R.string.send_transcription_error_message),
                                Snackbar.LENGTH_LONG);
                        bar.show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Вызывается всплывающее оповещение с результатом отправки транскрипта клиенту
     */
    public static void sendConversationToUser(String dialogId, View v) {
        // Same flow as sendConversationToMe, but through sentTransactionToUser.
        SendTranscriptionUseCaseKt.sentTransactionToUser(Observable.just(true), dialogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseState>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseState res) {
                        Log.i("sendConversationToUser",res.toString());
                        String txt = v.getResources().getString(R.string.send_transcription_done_message);
                        switch (res) {
                            case EMAIL_BLOCKED: { // Если пользователь заблокировал отправку своих имейлов приложение, выводитя сообщение об ошибке с предложением разблокировать в настройках
                                txt = v.getResources().getString(R.string.send_transcription_error_message_app_block_emails);
                                break;
                            }
                            case UNKNOWN_ERROR: { // Если рандомная ошибка сервера, то выводится сообщение об ошибке
                                txt = v.getResources().getString(R.string.send_transcription_error_message);
                                break;
                            }
                            case CANT_RECIEVE_EMAIL_MESSAGE: { // Если сервер назад не вернул имейл до которого слать, выводится сообщение об ошибке
                                txt = v.getResources().getString(R.string.send_transcription_error_cant_recieve_email_message_message);
                                break;
                            }
                        }
                        // Short duration here, unlike the long one used when sending to the
                        // operator.
                        Snackbar bar = Snackbar.make(v,txt,Snackbar.LENGTH_SHORT);
                        if ((res == ResponseState.UNKNOWN_ERROR) || (res == ResponseState.CANT_RECIEVE_EMAIL_MESSAGE) || (res == ResponseState.EMAIL_BLOCKED)) {
                            // В этом случае, отображается красный фон вместо обычного черного
                            bar.getView().setBackgroundColor(v.getResources().getColor(R.color.notify_red));
                        }
                        bar.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("sendConversationToUser",e.toString());
                        Snackbar bar = Snackbar.make(
                                v,
                                v.getResources().getString(R.string.send_transcription_error_message),
                                Snackbar.LENGTH_SHORT);
                        bar.show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
