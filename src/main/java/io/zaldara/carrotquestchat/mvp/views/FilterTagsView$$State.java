/*
 * A presenter calls these methods as if on FilterTagsView, and each call becomes a command object
 * holding its arguments. Every method follows the same order: create the command, pass it to
 * beforeApply so its strategy can queue it, return early if no view is attached, call the method
 * on each attached view, then pass the command to afterApply. The three annotated FilterTagsView
 * methods get the strategy named in their @StateStrategyType, and the unannotated ones get
 * AddToEndStrategy. Skipping afterApply when no view is attached is what keeps a one-shot command
 * waiting until a view arrives.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import io.zaldara.carrotquestchat.db.AppDialogTag;

import java.util.List;

/**
 * Records each FilterTagsView call in mViewCommands and forwards it to every attached view. State
 * commands here use AddToEndStrategy, so their queue only grows. A view that attaches later receives
 * that history in call order. One-shot dialogs and messages use OneExecutionStateStrategy and are
 * delivered once only.
 */
public class FilterTagsView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> implements io.zaldara.carrotquestchat.mvp.views.FilterTagsView {
    /**
     * Queues a ShowTagListCommand and passes archivedDialogTags straight to each attached view; an
     * empty or null list is forwarded as it is, with no check here.
     */
    @Override
    public void showTagList(List<AppDialogTag> archivedDialogTags) {
        ShowTagListCommand showTagListCommand = new ShowTagListCommand(archivedDialogTags);
        // beforeApply runs before the view check, so the command is still queued for the next view
        // to attach even when no view is attached now.
        mViewCommands.beforeApply(showTagListCommand);

        // With no attached view the method returns here and afterApply is skipped; for
        // AddToEndStrategy commands that changes nothing, since the command already sits in the
        // queue.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.showTagList(archivedDialogTags);
        }

        // afterApply lets the strategy act once the views have the call; AddToEndStrategy leaves
        // the queue as it is.
        mViewCommands.afterApply(showTagListCommand);
    }

    /**
     * Stores the same list object given to showTagList rather than a copy, so any later change to
     * that list appears when the command is replayed to a view that attaches afterwards.
     */
    public class ShowTagListCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        public final List<AppDialogTag> archivedDialogTags;

        ShowTagListCommand(List<AppDialogTag> archivedDialogTags) {
            super("showTagList", AddToEndStrategy.class);
            this.archivedDialogTags = archivedDialogTags;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.showTagList(archivedDialogTags);
        }
    }

    /**
     * showEmptyTagList does not remove an earlier ShowTagListCommand from the queue; both stay, so
     * a view that attaches after showTagList(tags) and then showEmptyTagList() receives them in
     * that order, with the empty call last.
     */
    @Override
    public void showEmptyTagList() {
        ShowEmptyTagListCommand showEmptyTagListCommand = new ShowEmptyTagListCommand();
        mViewCommands.beforeApply(showEmptyTagListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.showEmptyTagList();
        }

        mViewCommands.afterApply(showEmptyTagListCommand);
    }

    /**
     * Holds no state; every queued instance replays the same showEmptyTagList call.
     */
    public class ShowEmptyTagListCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        ShowEmptyTagListCommand() {
            super("showEmptyTagList", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.showEmptyTagList();
        }
    }

    /**
     * Each call adds one more entry: after changeProgressBarVisibility(true) and then (false), a
     * newly attached view is called with true and then false, ending on false.
     */
    @Override
    public void changeProgressBarVisibility(boolean isShowProgress) {
        ChangeProgressBarVisibilityCommand changeProgressBarVisibilityCommand = new ChangeProgressBarVisibilityCommand(isShowProgress);
        mViewCommands.beforeApply(changeProgressBarVisibilityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.changeProgressBarVisibility(isShowProgress);
        }

        mViewCommands.afterApply(changeProgressBarVisibilityCommand);
    }

    /**
     * isShowProgress is stored per call, so each queued entry replays its own value.
     */
    public class ChangeProgressBarVisibilityCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        public final boolean isShowProgress;

        ChangeProgressBarVisibilityCommand(boolean isShowProgress) {
            super("changeProgressBarVisibility", AddToEndStrategy.class);
            this.isShowProgress = isShowProgress;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.changeProgressBarVisibility(isShowProgress);
        }
    }

    /**
     * While no view is attached the dialog command stays queued, because the early return skips
     * afterApply, the step where a one-shot command leaves the queue; the dialog then opens on the
     * next view that attaches.
     */
    @Override
    public void showRemoveTagAlertDialog(AppDialogTag dialogTag) {
        ShowRemoveTagAlertDialogCommand showRemoveTagAlertDialogCommand = new ShowRemoveTagAlertDialogCommand(dialogTag);
        mViewCommands.beforeApply(showRemoveTagAlertDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.showRemoveTagAlertDialog(dialogTag);
        }

        // For this OneExecutionStateStrategy command, afterApply takes it back out of the queue,
        // since every attached view has already been given the dialog.
        mViewCommands.afterApply(showRemoveTagAlertDialogCommand);
    }

    public class ShowRemoveTagAlertDialogCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        /**
         * Kept by reference until the command is delivered; the tag is not checked for null here.
         */
        public final AppDialogTag dialogTag;

        ShowRemoveTagAlertDialogCommand(AppDialogTag dialogTag) {
            // Delivered once, so the removal confirmation does not open again when a view
            // re-attaches.
            super("showRemoveTagAlertDialog", OneExecutionStateStrategy.class);
            this.dialogTag = dialogTag;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.showRemoveTagAlertDialog(dialogTag);
        }
    }

    /**
     * tagName is forwarded unchanged; if this is called while nothing is attached, the
     * notification waits in the queue for the next view.
     */
    @Override
    public void showNotificationRemoveTag(String tagName) {
        ShowNotificationRemoveTagCommand showNotificationRemoveTagCommand = new ShowNotificationRemoveTagCommand(tagName);
        mViewCommands.beforeApply(showNotificationRemoveTagCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.showNotificationRemoveTag(tagName);
        }

        mViewCommands.afterApply(showNotificationRemoveTagCommand);
    }

    /**
     * The tagName captured here is what the view gets, even when delivery is delayed until a view
     * attaches.
     */
    public class ShowNotificationRemoveTagCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        public final String tagName;

        ShowNotificationRemoveTagCommand(String tagName) {
            // Delivered once, so the notification for tagName is not shown again on re-attach.
            super("showNotificationRemoveTag", OneExecutionStateStrategy.class);
            this.tagName = tagName;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.showNotificationRemoveTag(tagName);
        }
    }

    /**
     * Each call still adds its own command even though none carries arguments: two failures
     * reported with no view attached queue two commands, so the next view shows the message twice.
     */
    @Override
    public void showNotificationRemoveTagFailed() {
        ShowNotificationRemoveTagFailedCommand showNotificationRemoveTagFailedCommand = new ShowNotificationRemoveTagFailedCommand();
        mViewCommands.beforeApply(showNotificationRemoveTagFailedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.showNotificationRemoveTagFailed();
        }

        mViewCommands.afterApply(showNotificationRemoveTagFailedCommand);
    }

    public class ShowNotificationRemoveTagFailedCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        ShowNotificationRemoveTagFailedCommand() {
            // Likewise delivered once and not replayed on re-attach.
            super("showNotificationRemoveTagFailed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.showNotificationRemoveTagFailed();
        }
    }

    /**
     * Every call appends another UpdateBottomSheetHeightCommand that is never removed, so a view
     * attaching after three calls receives three height updates in a row.
     */
    @Override
    public void updateBottomSheetHeight() {
        UpdateBottomSheetHeightCommand updateBottomSheetHeightCommand = new UpdateBottomSheetHeightCommand();
        mViewCommands.beforeApply(updateBottomSheetHeightCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.updateBottomSheetHeight();
        }

        mViewCommands.afterApply(updateBottomSheetHeightCommand);
    }

    public class UpdateBottomSheetHeightCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        UpdateBottomSheetHeightCommand() {
            super("updateBottomSheetHeight", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.updateBottomSheetHeight();
        }
    }

    /**
     * showTag and removeTag both use AddToEndStrategy and share one queue, so a later view replays
     * them in call order: showTag(a) followed by removeTag(a) reaches it in that order, with
     * removeTag last.
     */
    @Override
    public void showTag(AppDialogTag tag) {
        ShowTagCommand showTagCommand = new ShowTagCommand(tag);
        mViewCommands.beforeApply(showTagCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.showTag(tag);
        }

        mViewCommands.afterApply(showTagCommand);
    }

    public class ShowTagCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        public final AppDialogTag tag;

        ShowTagCommand(AppDialogTag tag) {
            super("showTag", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.showTag(tag);
        }
    }

    /**
     * Queuing a removeTag does not drop the earlier ShowTagCommand for the same tag; the queue
     * keeps both and grows with every call.
     */
    @Override
    public void removeTag(AppDialogTag tag) {
        RemoveTagCommand removeTagCommand = new RemoveTagCommand(tag);
        mViewCommands.beforeApply(removeTagCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.removeTag(tag);
        }

        mViewCommands.afterApply(removeTagCommand);
    }

    /**
     * Keeps the tag passed to removeTag for replay; the tag object is held, not copied.
     */
    public class RemoveTagCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        public final AppDialogTag tag;

        RemoveTagCommand(AppDialogTag tag) {
            super("removeTag", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.removeTag(tag);
        }
    }

    /**
     * Enable and disable are separate commands that both stay queued; on attach they replay in
     * call order, so the call made last is the one the view receives last.
     */
    @Override
    public void setEnableClearButton() {
        SetEnableClearButtonCommand setEnableClearButtonCommand = new SetEnableClearButtonCommand();
        mViewCommands.beforeApply(setEnableClearButtonCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.setEnableClearButton();
        }

        mViewCommands.afterApply(setEnableClearButtonCommand);
    }

    public class SetEnableClearButtonCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        SetEnableClearButtonCommand() {
            super("setEnableClearButton", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.setEnableClearButton();
        }
    }

    /**
     * Example: enable, disable, enable leaves three entries, and a newly attached view is called
     * enable, disable, enable.
     */
    @Override
    public void setDisableClearButton() {
        SetDisableClearButtonCommand setDisableClearButtonCommand = new SetDisableClearButtonCommand();
        mViewCommands.beforeApply(setDisableClearButtonCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.setDisableClearButton();
        }

        mViewCommands.afterApply(setDisableClearButtonCommand);
    }

    public class SetDisableClearButtonCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        SetDisableClearButtonCommand() {
            super("setDisableClearButton", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.setDisableClearButton();
        }
    }

    /**
     * connect and the three message methods below come from IBaseBottomSheetView rather than
     * FilterTagsView itself.
     */
    @Override
    public void connect() {
        // connect uses AddToEndStrategy, so unlike the message commands it stays queued and is
        // called again on each view that attaches later.
        ConnectCommand connectCommand = new ConnectCommand();
        mViewCommands.beforeApply(connectCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.connect();
        }

        mViewCommands.afterApply(connectCommand);
    }

    public class ConnectCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        ConnectCommand() {
            super("connect", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.connect();
        }
    }

    /**
     * With no view attached the message stays queued and is shown by the first view that attaches,
     * after which afterApply drops it.
     */
    @Override
    public void showNotInternetMessage() {
        ShowNotInternetMessageCommand showNotInternetMessageCommand = new ShowNotInternetMessageCommand();
        mViewCommands.beforeApply(showNotInternetMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.showNotInternetMessage();
        }

        mViewCommands.afterApply(showNotInternetMessageCommand);
    }

    public class ShowNotInternetMessageCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        ShowNotInternetMessageCommand() {
            // Message commands are delivered once, so a message is not shown again when a view
            // re-attaches.
            super("showNotInternetMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.showNotInternetMessage();
        }
    }

    /**
     * Follows the same path as showNotInternetMessage: beforeApply queues it, the attached views
     * show it, and afterApply removes it; if it is called twice while no view is attached, the
     * next view shows it twice.
     */
    @Override
    public void showAirplaneMessage() {
        ShowAirplaneMessageCommand showAirplaneMessageCommand = new ShowAirplaneMessageCommand();
        mViewCommands.beforeApply(showAirplaneMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.showAirplaneMessage();
        }

        mViewCommands.afterApply(showAirplaneMessageCommand);
    }

    public class ShowAirplaneMessageCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        ShowAirplaneMessageCommand() {
            // Delivered once like the other messages.
            super("showAirplaneMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.showAirplaneMessage();
        }
    }

    /**
     * No error details are passed; each call queues one one-shot command, which is removed after
     * it is delivered.
     */
    @Override
    public void showSomeoneErrorMessage() {
        ShowSomeoneErrorMessageCommand showSomeoneErrorMessageCommand = new ShowSomeoneErrorMessageCommand();
        mViewCommands.beforeApply(showSomeoneErrorMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterTagsView view: mViews) {
            view.showSomeoneErrorMessage();
        }

        mViewCommands.afterApply(showSomeoneErrorMessageCommand);
    }

    public class ShowSomeoneErrorMessageCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterTagsView> {
        ShowSomeoneErrorMessageCommand() {
            // Each call is delivered once and not replayed on attach.
            super("showSomeoneErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterTagsView mvpView) {
            mvpView.showSomeoneErrorMessage();
        }
    }
}
