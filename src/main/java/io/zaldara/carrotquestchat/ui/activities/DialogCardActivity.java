/*
 * Shows the settings card for one conversation: the assigned admin, the channel, tags, close and
 * delay actions, and sending the transcript by email. onCreate reads the conversation, channel and
 * app ids from the launching intent and inflates the content and app bar stubs before binding
 * views. It then wires the click listeners and observes two repository streams that push assignee,
 * closed state, channel and tags into DialogCardPresenter. The presenter answers through the
 * DialogCardView methods, which toggle visibility, rebuild the tag chips and swap the
 * send-transcript listeners according to the email state.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.snackbar.Snackbar;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.db.DialogTag;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.ResponseState;
import io.zaldara.carrotquestchat.mvp.presenters.DialogCardPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.ICallbackClose;
import io.zaldara.carrotquestchat.mvp.views.DialogCardView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.ui.views.CarrotDialog;
import io.zaldara.carrotquestchat.ui.views.ChipsTagView;
import io.zaldara.carrotquestchat.ui.views.EditTextWithButtonView;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;
import io.zaldara.carrotquestchat.ui.views.ViewItemAdmin;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Relies on inherited members (app, context, parentView, errorView, progressView, showContent,
 * showSnackBar) from the activity it extends.
 */
public class DialogCardActivity extends NetworkStateActivity implements DialogCardView {
    /**
     * Set through the presenter binder's bind method; every listener and observer below routes
     * user actions and data into it.
     */
    @InjectPresenter
    DialogCardPresenter dialogCardPresenter;
    @BindView(R.id.tv_title_toolbar)
    TextView titleToolbar;
    @BindView(R.id.toolbar_base)
    Toolbar toolbar;
    @BindView(R.id.via_assigned_admin)
    ViewItemAdmin viaAssignedAdmin;
    @BindView(R.id.fbl_dialog_tags_container)
    FlexboxLayout fblTagContainer;
    @BindView(R.id.etbtn_add_new_dialog_tag)
    EditTextWithButtonView etBtnAddNewTag;
    @BindView(R.id.itc_current_channel)
    IconTextCheckerView itcCurrentChannel;
    @BindView(R.id.itc_assigned_no_one)
    IconTextCheckerView itcAssignedNoOne;
    @BindView(R.id.itc_close_dialog)
    IconTextCheckerView itcCloseDialog;
    @BindView(R.id.itc_close_and_remove_assignment_dialog)
    IconTextCheckerView itcCloseAndRemoveAssignmentDialog;
    @BindView(R.id.itc_delay_dialog)
    IconTextCheckerView itcDelayDialog;
    @BindView(R.id.itc_send_dialog_to_me)
    IconTextCheckerView sendDialogToMeCheckerView;
    @BindView(R.id.itc_send_dialog_to_user)
    IconTextCheckerView sendDialogToUserCheckerView;
    /**
     * These repositories, like the inherited app, are filled by the app component's inject call at
     * the start of onCreate.
     */
    @Inject
    DialogRepository dialogRepository;
    @Inject
    AdminRepository adminRepository;
    @Inject
    AppRepository appRepository;

    /**
     * Taken from the intent once and never reassigned; every presenter call and every started
     * activity receives it.
     */
    private String dialogId;
    /**
     * Starts as the intent's value and is overwritten whenever the observed dialog reports its
     * channel.
     */
    private String channelId;
    /**
     * Comes from the intent when it is present, otherwise from the injected app.
     */
    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the repositories and app are read a few lines below, since those fields
        // are empty until injection.
        CarrotApp.getInstance().getAppComponent().inject(this);
        dialogId = getIntent().getStringExtra(IntentKeys.ID_CONVERSATION);
        channelId = getIntent().getStringExtra(IntentKeys.ID_CHANNEL_DIALOG);
        // If the intent has the APP_ID key, its value is used even when that value is null; only a
        // missing key falls back to the app's own id.
        appId = getIntent().hasExtra(IntentKeys.APP_ID) ? getIntent().getStringExtra(IntentKeys.APP_ID) : app.getAppId();


        // The content layout goes into a stub, so it exists only after inflate; the same holds for
        // the app bar stub below.
        ViewStub contentViewStub = findViewById(R.id.view_stub_for_content);
        contentViewStub.setLayoutResource(R.layout.dialog_card);
        View contentView = contentViewStub.inflate();

        ViewStub appBarBaseStub = findViewById(R.id.view_stub_for_appbar);
        appBarBaseStub.setLayoutResource(R.layout.appbar_base);
        appBarBaseStub.inflate();

        // Binding has to follow both inflations, because every bound view is a required lookup and
        // would fail while its layout is still a stub.
        ButterKnife.bind(this);
        titleToolbar.setText(getString(R.string.dialog_card_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the previous
        // line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Content, error and progress views get the same background, so switching between these
        // states keeps one color.
        contentView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));
        errorView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));
        progressView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));


        itcDelayDialog.setOnClickListener(v->CarrotDialog.showBottomSheetDelayConversation(context, dialogId));
        // The current admin's id is read when the button is tapped, not when the listener is
        // created.
        itcCloseDialog.setOnClickListener(v->CarrotDialog.showDialogCloseConversation(context, dialogRepository, dialogId, adminRepository.getCurrentAdmin().getId(),
                new ICallbackClose() {
                    @Override
                    public void onSuccess() {
                        // Success only records an analytics event with appId; error codes and
                        // failures are handed to the presenter.
                        Events.getInstance().track("Mobile карточка диалога - закрыл диалог", appId);
                    }

                    @Override
                    public void onCloseError(int errorCode) {
                        dialogCardPresenter.onCloseError(errorCode);
                    }

                    @Override
                    public void onCloseFailure() {
                        dialogCardPresenter.onCloseFailure();
                    }
                }));
        // Same flow as the close button, but through the close-and-unassign dialog and with its
        // own event name.
        itcCloseAndRemoveAssignmentDialog.setOnClickListener(v->CarrotDialog.showDialogCloseAndRemoveAssignmentConversation(
                context, dialogRepository, dialogId, adminRepository.getCurrentAdmin().getId(),
                new ICallbackClose() {
                    @Override
                    public void onSuccess() {
                        Events.getInstance().track("Mobile карточка диалога  - закрыл диалог и снял назначение", appId);
                    }

                    @Override
                    public void onCloseError(int errorCode) {
                        dialogCardPresenter.onCloseError(errorCode);
                    }

                    @Override
                    public void onCloseFailure() {
                        dialogCardPresenter.onCloseFailure();
                    }
                }));

        // The app's existing tags are copied into a list that feeds autocomplete in the new-tag
        // field.
        ArrayList appDialogTags = new ArrayList<>(appRepository.getAppDialogTags(appId));
        etBtnAddNewTag.setAutoComplete(context, appDialogTags);
        // A saved tag text goes to the presenter together with the current dialog and app ids.
        etBtnAddNewTag.setOnSaveTagListener((v, s) -> dialogCardPresenter.addDialogTag(dialogId, s, appId));

        // Null emissions are skipped; otherwise only the dialog's assignee id is forwarded,
        // together with appId.
        dialogRepository.loadAssigned(dialogId).observe(this, it -> {
            if (it != null) {
                dialogCardPresenter.setAssigned(it.getDialog().getAssigneeId(), appId);
            }
        });

        // Each non-null emission pushes the closed flag, the channel looked up by app and channel
        // id, and the dialog's tags to the presenter.
        dialogRepository.getDialogBy(dialogId).observe(this, observable -> {
            if (observable != null) {
                dialogCardPresenter.setClosed(observable.getDialog().closed);
                channelId = observable.getDialog().getChannelId();
                dialogCardPresenter.setChannel(appRepository.getChannel(appId, observable.getDialog().getChannelId()));
                dialogCardPresenter.setTags(dialogRepository.getDialogTag(dialogId));
            }
        });

        // One listener is shared by the assigned-admin row and the "no one" row, so whichever row
        // is visible opens the same picker.
        View.OnClickListener openAssignedAdminActivity = v -> {
            Intent openAssignedAdmin = new Intent();
            openAssignedAdmin.setClass(context, AssignedAdminActivity.class);
            openAssignedAdmin.putExtra(IntentKeys.ID_CONVERSATION, dialogId);
            openAssignedAdmin.putExtra(IntentKeys.APP_ID, appId);
            startActivity(openAssignedAdmin);
        };
        viaAssignedAdmin.setOnClickListener(openAssignedAdminActivity);
        itcAssignedNoOne.setOnClickListener(openAssignedAdminActivity);

        // Passes channelId, which starts from the launching intent and then follows the channel
        // the observed dialog reports.
        itcCurrentChannel.setOnClickListener(v -> {
            Intent openChannelsActivity = new Intent();
            openChannelsActivity.setClass(context, ChannelsActivity.class);
            openChannelsActivity.putExtra(IntentKeys.ID_CONVERSATION, dialogId);
            openChannelsActivity.putExtra(IntentKeys.APP_ID, appId);
            openChannelsActivity.putExtra(IntentKeys.ID_CHANNEL_DIALOG, channelId);
            startActivity(openChannelsActivity);
            });
        // Only the send-to-me row gets a listener here. The send-to-user row gets none until the
        // presenter calls one of the set*UserEmail methods, and setAppBlockEmail replaces this
        // listener.
        sendDialogToMeCheckerView.setOnClickListener(v-> dialogCardPresenter.onTapSendDialogToMe(dialogId));
        // Called last, after every listener and observer is in place, so any view call the
        // presenter makes finds the screen fully wired.
        dialogCardPresenter.onCreate(dialogId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_copy_link_dialog, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item copies a link to the dialog. It is consumed even when no clipboard service
        // exists, and in that case nothing is copied and no snackbar appears.
        if(item.getItemId() == R.id.menu_open_actions) {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null) {
                // The arguments go in the order appId, then dialogId, so the format's placeholders
                // must expect them in that order.
                String link = String.format(getString(R.string.dialog_link_format), appId, dialogId);
                manager.setPrimaryClip(ClipData.newPlainText("", link));
                showSnackBar(getString(R.string.copy_link_ok));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getErrorMessage() {
        // Fills the generic try-again-later format with this screen's name.
        return String.format(getString(R.string.format_description_try_again_later), getString(R.string.dialog_card));
    }

    @Override
    public View.OnClickListener tryAgainAction() {
        // Retry only switches back to the content view; the data still comes from the observers
        // set up in onCreate.
        return view -> showContent();
    }

    @Override
    public boolean contentExist() {
        // Reports no content, whatever has been loaded.
        return false;
    }

    @Override
    public void showSnackBar(String text) {
        showSnackBar(parentView, text);
    }

    @Override
    public void showErrorSnackBar(String message) {
        // A long snackbar with a red background, used by the error paths and by the email-state
        // listeners below.
        Snackbar snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(getResources().getColor(R.color.notify_red));
        snackbar.show();
    }

    @Override
    public void showConnected() {
        // Regaining the connection simply brings the content back.
        showContent();
    }

    @Override
    public void showTags(List<DialogTag> dialogTags) {
        // Old chips are cleared first, so each call rebuilds the row; for example, two tags give
        // two chips, and a later call with an empty list removes both and hides the row.
        fblTagContainer.removeAllViews();
        if (dialogTags != null && dialogTags.size() > 0) {
            fblTagContainer.setVisibility(View.VISIBLE);
            // Each chip's delete action captures its own tag text and sends it, with dialogId and
            // appId, to the presenter.
            for (DialogTag tag : dialogTags) {
                View viewTag = new ChipsTagView(context);
                ((ChipsTagView)viewTag).setNameTag(tag.getTag());
                ((ChipsTagView)viewTag).showHideLeftIcon(false);
                ((ChipsTagView)viewTag).setBackgroundTag(R.drawable.dialog_tag_bubble);
                ((ChipsTagView) viewTag).setActionDelete(v -> dialogCardPresenter.deleteDialogTag(dialogId, tag.getTag(), appId));
                fblTagContainer.addView(viewTag);
            }
        } else {
            fblTagContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAssigned(Admin admin) {
        // A null admin means unassigned: the "no one" row replaces the admin row.
        if(admin == null) {
            itcAssignedNoOne.setVisibility(View.VISIBLE);
            viaAssignedAdmin.setVisibility(View.GONE);
        } else {
            itcAssignedNoOne.setVisibility(View.GONE);
            viaAssignedAdmin.setVisibility(View.VISIBLE);
            // The avatar, presence, name and internal name all come from the same admin object.
            ImageUtilsKt.load(context, admin.getAvatar(), viaAssignedAdmin.getImageViewAvatar());
            viaAssignedAdmin.setStatus(admin.getPresence());
            viaAssignedAdmin.setName(admin.getName());
            viaAssignedAdmin.setInternalName(admin.getInternalName());
        }
    }

    @Override
    public void showChannel(Channel channel) {
        // With no channel, the row falls back to the all-channels label and loses its icon.
        if (channel == null) {
            itcCurrentChannel.setTitle(getString(R.string.filter_all_channels));
            itcCurrentChannel.setIconLeft(null);
        } else {
            itcCurrentChannel.setIconLeft(GraphicUtils.getChannelIcon(context, channel));
            itcCurrentChannel.setTitle(channel.getName());
        }
    }

    @Override
    public void showClosedButton(boolean isShow) {
        // Each of these three toggles removes the row from the layout when hidden, instead of
        // leaving empty space.
        itcCloseDialog.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCloseAndRemoveAssignmentButton(boolean isShow) {
        itcCloseAndRemoveAssignmentDialog.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDelayedButton(boolean isShow) {
        itcDelayDialog.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessageSendDialogToEmail(ResponseState responseState) {
        Log.i("sendConversationToMe", responseState.name());
        // Starts from the success text. Only the three error states below replace it, and every
        // other state keeps it.
        String message = getResources().getString(R.string.send_transcription_done_message);
        switch(responseState) {
            case UNKNOWN_ERROR:
                message = getResources().getString(R.string.send_transcription_error_message);
                break;
            case EMAIL_BLOCKED:
                message = getResources().getString(R.string.send_transcription_error_message_app_block_emails);
                break;
            case CANT_RECIEVE_EMAIL_MESSAGE:
                message = getResources().getString(R.string.send_transcription_error_cant_recieve_email_message_message);
                break;
            default:
                break;
        }
        Snackbar snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_LONG);
        // The same three states that changed the text also turn the snackbar red, so any other
        // state keeps the default color.
        if(responseState == ResponseState.UNKNOWN_ERROR || responseState == ResponseState.CANT_RECIEVE_EMAIL_MESSAGE || responseState == ResponseState.EMAIL_BLOCKED) {
            View view = snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.notify_red));
        }
        snackbar.show();
    }

    @Override
    public void changeEnabledSendDialogToUser(boolean isSendDialogToUserEnabled){
        // A disabled row also gets gray text; its click listener is left as it is.
        sendDialogToUserCheckerView.setEnabled(isSendDialogToUserEnabled);
        sendDialogToUserCheckerView.setTextColor(isSendDialogToUserEnabled ? getResources().getColor(R.color.text_black) : getResources().getColor(R.color.text_gray));
    }

    @Override
    public void changeEnabledSendDialogToMe(boolean isSendDialogToUserEnabled){
        // Despite the parameter name, this flag controls the send-to-me row.
        sendDialogToMeCheckerView.setEnabled(isSendDialogToUserEnabled);
        sendDialogToMeCheckerView.setTextColor(isSendDialogToUserEnabled ? getResources().getColor(R.color.text_black) : getResources().getColor(R.color.text_gray));
    }

    @Override
    public void showMessageAboutCopyLink() {
        showSnackBar(getString(R.string.copy_link_ok));
    }

    @Override
    public void setAppBlockEmail() {
        // Both send rows then only show the blocked-emails error, which replaces the presenter
        // listener that send-to-me got in onCreate.
        sendDialogToUserCheckerView.setOnClickListener(v -> showErrorSnackBar(getString(R.string.send_transcription_error_message_app_block_emails)));
        sendDialogToMeCheckerView.setOnClickListener(v -> showErrorSnackBar(getString(R.string.send_transcription_error_message_app_block_emails)));
    }

    @Override
    public void setInvalidUserEmail() {
        // Only the send-to-user row changes; send-to-me keeps whichever listener it already has.
        sendDialogToUserCheckerView.setOnClickListener(v -> showErrorSnackBar(getString(R.string.send_transcription_error_cant_recieve_email_message_message)));
    }

    @Override
    public void setValidUserEmail() {
        // Only in this state does tapping send-to-user reach the presenter.
        sendDialogToUserCheckerView.setOnClickListener(v-> dialogCardPresenter.onTapSendDialogToUser(dialogId));
    }

    @Override
    public void setEmptyUserEmail() {
        // An empty address turns the send-to-user tap into an error snackbar.
        sendDialogToUserCheckerView.setOnClickListener(v-> showErrorSnackBar(getString(R.string.send_transcription_error_emeil_is_empty)));
    }
}
