/*
 * Drives the dialog card screen. Callers push dialog data (tags, assignee, channel, closed flag)
 * into the view state, and user actions start network or repository work whose outcome appears as
 * a snackbar or message. Those actions are adding or deleting a tag, sending the transcript to the
 * admin or the user, and copying a link. Tag actions use a Retrofit callback. Transcript sends use
 * an RxJava chain subscribed on the io scheduler and observed on the Android main thread. The
 * injected fields stay null until injectDependency runs, and the ICallbackClose methods only
 * report close errors.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.arellomobile.mvp.InjectViewState;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.DialogTag;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.ResponseState;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.SendTranscriptionUseCaseKt;
import io.zaldara.carrotquestchat.mvp.views.DialogCardView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@InjectViewState public class DialogCardPresenter extends NetworkStatePresenter<DialogCardView> implements ICallbackClose {

    /**
     * Filled by injectDependency through the app component. These fields share names with
     * NetworkStatePresenter's own injected fields and are set separately from them.
     */
    @Inject AdminRepository adminRepository;
    @Inject DialogRepository dialogRepository;
    @Inject CarrotService carrotService;
    @Inject CarrotApp app;
    @Inject Context context;

    @Override
    public void injectDependency() {
        // Component injection fills both this class's fields and the NetworkStatePresenter fields,
        // as DialogCardPresenter_MembersInjector.injectMembers shows.
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Both commands go to the view state in order with no work in between, so on first attach
        // the card ends in its content state.
        getViewState().showLoading();
        getViewState().showContent();
    }

    public void setTags(List<DialogTag> tags) {
        getViewState().showTags(tags);
    }


    public void addDialogTag(String dialogId,
                             String newTag,
                             String appId) {
        actionDialogTag(dialogId, "add", newTag, appId);
    }

    public void deleteDialogTag(String dialogId,
                                String tagForDelete,
                                String appId) {
        actionDialogTag(dialogId, "delete", tagForDelete, appId);
    }

    /**
     * Shared by addDialogTag and deleteDialogTag. action is the literal "add" or "delete"; it is
     * sent to the repository and compared again in the callback to pick the tracked event. action
     * and appId are final because the anonymous callback captures them and runs later.
     */
    private void actionDialogTag(String dialogId,
                                 final String action,
                                 String tag,
                                 final String appId) {
        // getCurrentAdmin must return an admin here, or getId throws before any request is made.
        final String currentAdminId = adminRepository.getCurrentAdmin().getId();
        dialogRepository.actionDialogTag(dialogId,
                action,
                tag,
                currentAdminId,
                appId,
                new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx status shows the server-error text. A success is only tracked as an
                // event, and the view gets no confirmation.
                if (!response.isSuccessful()){
                    getViewState().showSnackBar(context.getString(R.string.error_server_description));
                } else {
                    // Any other action string sends the request but tracks nothing on success.
                    if (action.equals("delete"))
                        Events.getInstance().track("Mobile карточка диалога  - удалил тег", appId);
                    if (action.equals("add"))
                        Events.getInstance().track("Mobile карточка диалога  - добавил тег", appId);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Retrofit calls onFailure when no HTTP response arrived, for example on a network
                // or I/O error, so the no-internet text is shown.
                getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
            }
        });

    }

    public void setAssigned(String adminId,
                            String appId) {
        // Whatever getBy returns for this admin and app, including a missing admin, is passed to
        // the view unchanged.
        Admin assignedUser = adminRepository.getBy(adminId, appId);
        getViewState().showAssigned(assignedUser);
    }

    public void setChannel(Channel channel) {
        getViewState().showChannel(channel);
    }

    /**
     * The three action buttons share one flag: setClosed(false) calls each with true to show them,
     * and setClosed(true) hides all three. A null Boolean throws on unboxing.
     */
    public void setClosed(Boolean closed) {

        getViewState().showClosedButton(!closed);
        getViewState().showCloseAndRemoveAssignmentButton(!closed);
        getViewState().showDelayedButton(!closed);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onCloseError(int code) {
        getViewState().showSnackBar(context.getString(R.string.error_server_description));
    }

    @Override
    public void onCloseFailure() {
        getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
    }

    public void onTapSendDialogToMe(String conversationId) {
        // The use case is triggered by a single true item. Each ResponseState it emits is shown as
        // is, and any error becomes UNKNOWN_ERROR, so the view gets a message either way.
        // onComplete adds nothing.
        SendTranscriptionUseCaseKt.sentTransactionToMe(Observable.just(true), conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseState>() {
                    @Override
                    public void onSubscribe(Disposable d) {}
                    @Override
                    public void onNext(ResponseState res) {
                        getViewState().showMessageSendDialogToEmail(res);
                    }
                    @Override
                    public void onError(Throwable e) {
                        getViewState().showMessageSendDialogToEmail(ResponseState.UNKNOWN_ERROR);
                    }
                    @Override public void onComplete() {}
                });
    }

    public void onTapSendDialogToUser(String conversationId) {
        // Same chain as onTapSendDialogToMe but through sentTransactionToUser. Results go to the
        // same view method, showMessageSendDialogToEmail.
        SendTranscriptionUseCaseKt.sentTransactionToUser(Observable.just(true), conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseState>() {
                    @Override
                    public void onSubscribe(Disposable d) {}
                    @Override
                    public void onNext(ResponseState res) {
                        getViewState().showMessageSendDialogToEmail(res);
                    }
                    @Override
                    public void onError(Throwable e) {
                        getViewState().showMessageSendDialogToEmail(ResponseState.UNKNOWN_ERROR);
                    }
                    @Override public void onComplete() {}
                });
    }

    /**
     * Picks one of three email states in priority order: an app-wide email block wins, then a user
     * with a null or empty email, otherwise valid. A dialog not found in the repository counts as
     * having an email, so blocked=false with no dialog gives setValidUserEmail.
     */
    public void onCreate(String conversationId) {
        boolean appEmailsBlock = app.isBlockEmails();
        Dialog dialog = dialogRepository.getBy(conversationId);

        boolean userWhithotEmail = false;
        if (dialog != null) {
            // Assumes a found dialog always has getDialog() and getUser() set; either being null
            // throws here.
            String userEmail = dialog.getDialog().getUser().getEmail();
            if (userEmail == null || userEmail.isEmpty()) userWhithotEmail = true;
        }

        if (appEmailsBlock)
            getViewState().setAppBlockEmail();
        else if (userWhithotEmail)
            getViewState().setEmptyUserEmail();
        else
            getViewState().setValidUserEmail();
    }

    /**
     * basePartUrl is a format string that takes appId then dialogId. For example, "a/%s/b/%s" with
     * appId "7" and dialogId "42" gives "a/7/b/42". With a null clipboardManager nothing is copied
     * and no message is shown.
     */
    public void onCopyLinkDialog(String dialogId,
                                 String appId,
                                 String basePartUrl,
                                 ClipboardManager clipboardManager) {
        if (clipboardManager != null) {
            ClipData cd = ClipData.newPlainText("", String.format(basePartUrl, appId, dialogId));
            clipboardManager.setPrimaryClip(cd);
            getViewState().showMessageAboutCopyLink();
        }
    }
}
