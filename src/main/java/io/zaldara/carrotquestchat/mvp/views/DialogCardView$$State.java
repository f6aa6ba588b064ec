/*
 * Records each DialogCardView call a presenter makes as a command object and forwards it to
 * whichever views are attached, so that a view attaching later can be brought up to date by
 * replaying the stored commands. Each public method follows the same steps. It builds its command
 * and hands it to mViewCommands.beforeApply, where the command's strategy decides how it enters
 * the queue. It then calls the same method on every view in mViews and finally calls afterApply.
 * The inherited mViews set and mViewCommands queue are the only shared state. Calling beforeApply
 * before the empty-view check is what lets a call made while no view is attached still reach a
 * later one.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.db.DialogTag;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.ResponseState;
import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;

import java.util.List;

/**
 * Implements DialogCardView itself, so the presenter calls it exactly as it would call a real
 * view, and the type argument ties mViews to DialogCardView instances.
 */
public class DialogCardView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.DialogCardView> implements io.zaldara.carrotquestchat.mvp.views.DialogCardView
{

    /**
     * The command is queued even when no view is attached, and then replayed through its apply
     * method when a view attaches. With two attached views, showSnackBar("x") queues one command
     * and calls showSnackBar("x") twice, once on each view.
     */
    @Override
    public void showSnackBar(String message) {
        ShowSnackBarCommand showSnackBarCommand = new ShowSnackBarCommand(message);
        mViewCommands.beforeApply(showSnackBarCommand);

        // Returning here skips afterApply as well as the forwarding, so with a null or empty
        // mViews the only effect of the call is what beforeApply did to the queue.
        if (mViews == null || mViews.isEmpty()) return;

        // Attached views are called directly with the original arguments; apply on the command is
        // used only when stored commands are replayed.
        for(DialogCardView mvpView : mViews)
        {
            mvpView.showSnackBar(message);
        }
        mViewCommands.afterApply(showSnackBarCommand);
    }

    /**
     * Holds the message for replay. Because AddToEndStrategy appends every call, three
     * showSnackBar calls made with no view attached leave three commands, and a view attaching
     * afterwards shows all three in call order.
     */
    public class ShowSnackBarCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final String message;

        ShowSnackBarCommand(String message) {
            // The tag is the method name and the strategy class is fixed here, so this
            // constructor, not the interface annotation, decides how the queue treats the call.
            super("showSnackBar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showSnackBar(message);
        }
    }

    /**
     * Same steps as showSnackBar. The error message is queued and forwarded unchanged, with each
     * call appended rather than replacing an earlier one.
     */
    @Override
    public void showErrorSnackBar(String message) {
        ShowErrorSnackBarCommand showErrorSnackBarCommand = new ShowErrorSnackBarCommand(message);
        mViewCommands.beforeApply(showErrorSnackBarCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showErrorSnackBar(message);
        }
        mViewCommands.afterApply(showErrorSnackBarCommand);
    }

    public class ShowErrorSnackBarCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final String message;

        ShowErrorSnackBarCommand(String message) {
            super("showErrorSnackBar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showErrorSnackBar(message);
        }
    }

    /**
     * The list reference is stored in the command, not copied, so if the caller later changes that
     * list, a replay shows its contents at replay time.
     */
    @Override
    public void showTags(List<DialogTag> dialogTags) {
        ShowTagsCommand showTagsCommand = new ShowTagsCommand(dialogTags);
        mViewCommands.beforeApply(showTagsCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showTags(dialogTags);
        }
        mViewCommands.afterApply(showTagsCommand);
    }

    public class ShowTagsCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        /**
         * Shares the caller's list object; the final modifier fixes only the reference, not the
         * list's elements.
         */
        public final List<DialogTag> dialogTags;

        ShowTagsCommand(List<DialogTag> dialogTags) {
            super("showTags", AddToEndStrategy.class);
            this.dialogTags = dialogTags;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showTags(dialogTags);
        }
    }

    /**
     * The Admin is queued and forwarded as given; nothing here checks it, so a null admin reaches
     * the views as null, both now and on replay.
     */
    @Override
    public void showAssigned(Admin admin) {
        ShowAssignedCommand showAssignedCommand = new ShowAssignedCommand(admin);
        mViewCommands.beforeApply(showAssignedCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showAssigned(admin);
        }
        mViewCommands.afterApply(showAssignedCommand);
    }

    public class ShowAssignedCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final Admin admin;

        ShowAssignedCommand(Admin admin) {
            super("showAssigned", AddToEndStrategy.class);
            this.admin = admin;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showAssigned(admin);
        }
    }

    /**
     * The Channel passes through unchanged; each call adds a command, so replay repeats every
     * channel shown in turn and the last one is applied last.
     */
    @Override
    public void showChannel(Channel channel) {
        ShowChannelCommand showChannelCommand = new ShowChannelCommand(channel);
        mViewCommands.beforeApply(showChannelCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showChannel(channel);
        }
        mViewCommands.afterApply(showChannelCommand);
    }

    public class ShowChannelCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final Channel channel;

        ShowChannelCommand(Channel channel) {
            super("showChannel", AddToEndStrategy.class);
            this.channel = channel;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showChannel(channel);
        }
    }

    /**
     * Each true or false call is kept. The sequence true, false replays as both calls in that
     * order, so the later value decides the button's final visibility.
     */
    @Override
    public void showClosedButton(boolean isShow) {
        ShowClosedButtonCommand showClosedButtonCommand = new ShowClosedButtonCommand(isShow);
        mViewCommands.beforeApply(showClosedButtonCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showClosedButton(isShow);
        }
        mViewCommands.afterApply(showClosedButtonCommand);
    }

    public class ShowClosedButtonCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final boolean isShow;

        ShowClosedButtonCommand(boolean isShow) {
            super("showClosedButton", AddToEndStrategy.class);
            this.isShow = isShow;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showClosedButton(isShow);
        }
    }

    @Override
    public void showCloseAndRemoveAssignmentButton(boolean isShow) {
        // Despite the local variable's name, it holds a ShowCloseAndRemoveAssignmentButtonCommand,
        // and that command is the one passed to both beforeApply and afterApply.
        ShowCloseAndRemoveAssignmentButtonCommand showClosedButtonCommand = new ShowCloseAndRemoveAssignmentButtonCommand(isShow);
        mViewCommands.beforeApply(showClosedButtonCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showCloseAndRemoveAssignmentButton(isShow);
        }
        mViewCommands.afterApply(showClosedButtonCommand);
    }

    public class ShowCloseAndRemoveAssignmentButtonCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final boolean isShow;

        ShowCloseAndRemoveAssignmentButtonCommand(boolean isShow) {
            super("showCloseAndRemoveAssignmentButton", AddToEndStrategy.class);
            this.isShow = isShow;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showCloseAndRemoveAssignmentButton(isShow);
        }
    }

    /**
     * Same append-every-call handling as showClosedButton. The latest queued flag is the last one
     * replayed, so it is the value a newly attached view ends with.
     */
    @Override
    public void showDelayedButton(boolean isShow) {
        ShowDelayedButtonCommand showDelayedButtonCommand = new ShowDelayedButtonCommand(isShow);
        mViewCommands.beforeApply(showDelayedButtonCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showDelayedButton(isShow);
        }
        mViewCommands.afterApply(showDelayedButtonCommand);
    }

    public class ShowDelayedButtonCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final boolean isShow;

        ShowDelayedButtonCommand(boolean isShow) {
            super("showDelayedButton", AddToEndStrategy.class);
            this.isShow = isShow;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showDelayedButton(isShow);
        }
    }

    /**
     * The ResponseState is passed through unchanged and kept for replay, so each send-to-email
     * result reported is shown again to a view that attaches later.
     */
    @Override
    public void showMessageSendDialogToEmail(ResponseState state) {
        ShowMessageSendDialogToEmailCommand showMessageSendDialogToEmailCommand = new ShowMessageSendDialogToEmailCommand(state);
        mViewCommands.beforeApply(showMessageSendDialogToEmailCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showMessageSendDialogToEmail(state);
        }
        mViewCommands.afterApply(showMessageSendDialogToEmailCommand);
    }

    public class ShowMessageSendDialogToEmailCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final ResponseState state;

        ShowMessageSendDialogToEmailCommand(ResponseState state) {
            super("showMessageSendDialogToEmail", AddToEndStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showMessageSendDialogToEmail(state);
        }
    }

    @Override
    public void changeEnabledSendDialogToUser(boolean isSendDialogToUserEnabled) {
        ChangeEnabledSendDialogToUserCommand changeEnabledSendDialogToUserCommand = new ChangeEnabledSendDialogToUserCommand(isSendDialogToUserEnabled);
        mViewCommands.beforeApply(changeEnabledSendDialogToUserCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.changeEnabledSendDialogToUser(isSendDialogToUserEnabled);
        }
        mViewCommands.afterApply(changeEnabledSendDialogToUserCommand);
    }

    public class ChangeEnabledSendDialogToUserCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final boolean isSendDialogToUserEnabled;

        ChangeEnabledSendDialogToUserCommand(boolean isSendDialogToUserEnabled) {
            super("changeEnabledSendDialogToUser", AddToEndStrategy.class);
            this.isSendDialogToUserEnabled = isSendDialogToUserEnabled;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.changeEnabledSendDialogToUser(isSendDialogToUserEnabled);
        }
    }

    /**
     * The flag arrives under the parameter name isSendDialogToUserEnabled but is forwarded only to
     * changeEnabledSendDialogToMe, and it is stored in a command separate from
     * changeEnabledSendDialogToUser.
     */
    @Override
    public void changeEnabledSendDialogToMe(boolean isSendDialogToUserEnabled) {
        ChangeEnabledSendDialogToMeCommand changeEnabledSendDialogToMeCommand = new ChangeEnabledSendDialogToMeCommand(isSendDialogToUserEnabled);
        mViewCommands.beforeApply(changeEnabledSendDialogToMeCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.changeEnabledSendDialogToMe(isSendDialogToUserEnabled);
        }
        mViewCommands.afterApply(changeEnabledSendDialogToMeCommand);
    }

    public class ChangeEnabledSendDialogToMeCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final boolean isSendDialogToUserEnabled;

        ChangeEnabledSendDialogToMeCommand(boolean isSendDialogToUserEnabled) {
            super("changeEnabledSendDialogToMe", AddToEndStrategy.class);
            this.isSendDialogToUserEnabled = isSendDialogToUserEnabled;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.changeEnabledSendDialogToMe(isSendDialogToUserEnabled);
        }
    }

    /**
     * Takes no arguments, so its command carries no data; each call still adds one more entry to
     * the queue.
     */
    @Override
    public void setAppBlockEmail() {
        SetAppBlockEmailCommand setAppBlockEmailCommand = new SetAppBlockEmailCommand();
        mViewCommands.beforeApply(setAppBlockEmailCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.setAppBlockEmail();
        }
        mViewCommands.afterApply(setAppBlockEmailCommand);
    }

    public class SetAppBlockEmailCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        SetAppBlockEmailCommand() {
            super("setAppBlockEmail", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.setAppBlockEmail();
        }
    }

    /**
     * The email-state methods each have their own tag and use AddToEndStrategy. Calling
     * setInvalidUserEmail and then setValidUserEmail queues both and replays both in that order,
     * rather than the second replacing the first.
     */
    @Override
    public void setInvalidUserEmail() {
        SetInvalidUserEmailCommand setInvalidUserEmailCommand = new SetInvalidUserEmailCommand();
        mViewCommands.beforeApply(setInvalidUserEmailCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.setInvalidUserEmail();
        }
        mViewCommands.afterApply(setInvalidUserEmailCommand);
    }

    public class SetInvalidUserEmailCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        SetInvalidUserEmailCommand() {
            super("setInvalidUserEmail", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.setInvalidUserEmail();
        }
    }

    @Override
    public void setEmptyUserEmail() {
        SetEmptyUserEmailCommand setEmptyUserEmailCommand = new SetEmptyUserEmailCommand();
        mViewCommands.beforeApply(setEmptyUserEmailCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.setEmptyUserEmail();
        }
        mViewCommands.afterApply(setEmptyUserEmailCommand);
    }

    public class SetEmptyUserEmailCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        SetEmptyUserEmailCommand() {
            super("setEmptyUserEmail", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.setEmptyUserEmail();
        }
    }

    @Override
    public void setValidUserEmail() {
        SetValidUserEmailCommand setValidUserEmailCommand = new SetValidUserEmailCommand();
        mViewCommands.beforeApply(setValidUserEmailCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.setValidUserEmail();
        }
        mViewCommands.afterApply(setValidUserEmailCommand);
    }

    public class SetValidUserEmailCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        SetValidUserEmailCommand() {
            super("setValidUserEmail", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.setValidUserEmail();
        }
    }

    /**
     * A one-shot notice that is still appended to the queue, so a view attaching afterwards
     * receives it again on replay.
     */
    @Override
    public void showMessageAboutCopyLink() {
        ShowMessageAboutCopyLinkCommand showMessageAboutCopyLinkCommand = new ShowMessageAboutCopyLinkCommand();
        mViewCommands.beforeApply(showMessageAboutCopyLinkCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showMessageAboutCopyLink();
        }
        mViewCommands.afterApply(showMessageAboutCopyLinkCommand);
    }

    public class ShowMessageAboutCopyLinkCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        ShowMessageAboutCopyLinkCommand() {
            super("showMessageAboutCopyLink", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showMessageAboutCopyLink();
        }
    }

    /**
     * Declared through NetworkStateView, which DialogCardView extends. The loop spells out the
     * full type name, but it iterates the same DialogCardView views as every other method.
     */
    @Override
    public void showConnected() {
        ShowConnectedCommand showConnectedCommand = new ShowConnectedCommand();
        mViewCommands.beforeApply(showConnectedCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView : mViews)
        {
            mvpView.showConnected();
        }
        mViewCommands.afterApply(showConnectedCommand);
    }

    public class ShowConnectedCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        ShowConnectedCommand() {
            // Uses the shared tag "Notify" with RemoveByTagAndSkipStrategy instead of a
            // method-name tag. How this call affects the other "Notify" commands from
            // showAirplane, showNoInternet and showError is decided by that strategy's beforeApply
            // and afterApply.
            super("Notify", RemoveByTagAndSkipStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showConnected();
        }
    }

    @Override
    public void showAirplane() {
        ShowAirplaneCommand showAirplaneCommand = new ShowAirplaneCommand();
        mViewCommands.beforeApply(showAirplaneCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showAirplane();
        }
        mViewCommands.afterApply(showAirplaneCommand);
    }

    public class ShowAirplaneCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        ShowAirplaneCommand() {
            // AddToEndSingleStrategy keeps a single queued instance of this command, so calling
            // showAirplane twice leaves one airplane command at the end of the queue instead of
            // two.
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showAirplane();
        }
    }

    @Override
    public void showNoInternet() {
        ShowNoInternetCommand showNoInternetCommand = new ShowNoInternetCommand();
        mViewCommands.beforeApply(showNoInternetCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showNoInternet();
        }
        mViewCommands.afterApply(showNoInternetCommand);
    }

    public class ShowNoInternetCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        ShowNoInternetCommand() {
            // Same single-instance handling as the airplane command. The "Notify" tag is shared,
            // but the strategy, not the tag, decides which earlier entry is replaced.
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showNoInternet();
        }
    }

    /**
     * The error code is stored and forwarded as given, with no interpretation here.
     */
    @Override
    public void showError(int codeError) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(codeError);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showError(codeError);
        }
        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        public final int codeError;

        ShowErrorCommand(int codeError) {
            // With AddToEndSingleStrategy, showError(1) followed by showError(2) leaves only the
            // later command queued, so replay passes 2.
            super("Notify", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showError(codeError);
        }
    }

    /**
     * Unlike the "Notify" commands, loading and content use their own tags with AddToEndStrategy.
     * Calling showLoading and then showContent queues both, and replay runs them in that order.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showLoading();
        }
        mViewCommands.afterApply(showLoadingCommand);
    }

    public class ShowLoadingCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Appended after any earlier showLoading command, so on replay it runs after that command.
     */
    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogCardView mvpView : mViews)
        {
            mvpView.showContent();
        }
        mViewCommands.afterApply(showContentCommand);
    }

    public class ShowContentCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogCardView>
    {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogCardView mvpView) {
            mvpView.showContent();
        }
    }

}
