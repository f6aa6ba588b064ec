/*
 * Lists the screen operations a presenter can request for the messages screen: opening bottom
 * sheets and snackbars, showing warnings, toggling buttons and input modes, showing message lists,
 * and starting an attachment send. MessagesView$$State implements every method here as a recorded
 * command that is forwarded to attached views and replayed to views that attach later. The
 * extended NetworkStateView supplies further calls, such as showConnected and showError, that are
 * recorded in the same way.
 */
package io.zaldara.carrotquestchat.mvp.views;

import android.content.Intent;

import io.zaldara.carrotquestchat.constants.ActionsByMessage;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Command;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.reactivex.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Because MessagesView$$State implements this interface, a method added here needs a matching
 * recording method and command in that class.
 */
public interface MessagesView extends NetworkStateView {
    void showCommands(List<Command> commands);

    void showBottomSheetForTemplates();

    void showBottomSheetForKnowledgeBase();

    void showBottomSheetForCalendly();

    void showBottomSheetForZoom();

    void showBottomSheetForWaTemplates();

    void showDialog(Dialog dialog);

    void showYandexHardExpireWarning();

    void showFacebookHardExpireWarning();

    void showReasonBlockYandex();

    void showReasonBlockFacebook();

    void showReasonWhatsappBlock();

    void showWhatsAppIntegrationPausedWarning();

    void setHintInput(String textHint);

    void blockInput(boolean isBlock);

    void startActivity(Intent intent);

    void blockInputForWa();

    /**
     * Adding and removing the local time message are separate calls; both are recorded, and a
     * later view replays them in call order.
     */
    void addLocalTimeMessage(MessageWithAttachments message);

    void removeLocalTimeMessage();

    void showLoader(MessageWithAttachments message);

    void hideLoader();

    void showZoomBtn();

    void hideZoomBtn();

    void showCalendlyBtn();

    void hideCalendlyBtn();

    void showWaTemplatesBtn();

    void hideWaTemplatesBtn();

    void showCalendlySnackbarWithIntegration(String userName);

    void showCalendlySnackbarWithoutIntegrationForAdmin(String userName);

    void showCalendlySnackbarWithoutIntegrationForOperator(String userName);

    void showZoomSnackbarWithIntegration();

    void showZoomSnackbarForLinkSimilarServicesForAdmin();

    void showZoomSnackbarForLinkSimilarServicesForOperator();

    void showZoomSnackbarForLinkZoomForAdmin();

    void showZoomSnackbarForLinkZoomForOperator();

    void onEditMessageMod(MessageWithAttachments message);

    /**
     * The actions list is passed along as a reference and kept for replay.
     */
    void showBottomSheetForMessageMenu(MessageWithAttachments message, ArrayList<ActionsByMessage> actions);

    void setInputText(String messageText);

    void inputSetEditMode();

    void inputSetEditNoteMode();

    void showUserCard(String userId, String appId);

    void updateAssignedTitle(Admin admin);

    void updateUserStatus(String presence);

    void showMessages(List<MessageWithAttachments> messages);

    void showErrorMessages(List<MessageWithAttachments> errorMessages);

    /**
     * Takes a message id where showBottomSheetForMessageMenu takes the message object.
     */
    void showBottomSheetForMessageMenuFromFlutter(String messageId, ArrayList<ActionsByMessage> actions);

    /**
     * The observer passed here is stored in the recorded command, so a view that attaches later
     * receives the same instance.
     */
    void startAttachSending(Observer<File> selectObserver);

    void openImage(String path);
}
