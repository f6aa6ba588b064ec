/*
 * Mirrors ChannelsView for the Moxy view-state layer. Every view call becomes a ViewCommand that
 * is queued in mViewCommands and then passed to each view in mViews, so a view that attaches later
 * gets the queued calls replayed. Each method runs the same steps: create the command,
 * beforeApply, forward to the views, afterApply. Snackbar, channel list, finish, loading and
 * content are appended with AddToEndStrategy. The connected, airplane, no-internet and error
 * notices share the tag "Notify", with connected using RemoveByTagAndSkipStrategy and the other
 * three using AddToEndSingleStrategy.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;

import java.util.List;

public class ChannelsView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.ChannelsView> implements io.zaldara.carrotquestchat.mvp.views.ChannelsView
{
    @Override
    public void showSnackBar(String message) {
        io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowSnackBarCommand showSnackBarCommand
                = new io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowSnackBarCommand(message);
        mViewCommands.beforeApply(showSnackBarCommand);

        // No attached view means an early return before afterApply, while the queued command
        // remains for the next attach.
        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.ChannelsView view : mViews) {
            view.showSnackBar(message);
        }

        mViewCommands.afterApply(showSnackBarCommand);
    }

    /**
     * The channel list reference and the selected channel id are captured in the command; each
     * call appends a new command, so a replay shows every list in the order the calls were made.
     */
    @Override
    public void showChannels(List<Channel> channelList, String selectedChannelId) {
        io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowChannelsCommand showChannelsCommand
                = new io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowChannelsCommand(channelList, selectedChannelId);
        mViewCommands.beforeApply(showChannelsCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.ChannelsView view : mViews) {
            view.showChannels(channelList, selectedChannelId);
        }

        mViewCommands.afterApply(showChannelsCommand);
    }

    /**
     * Finishing is queued like any other call, so a request made with no view attached still
     * reaches the view when it attaches.
     */
    @Override
    public void finishActivity() {
        io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.FinishActivityCommand finishActivityCommand
                = new io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.FinishActivityCommand();
        mViewCommands.beforeApply(finishActivityCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.ChannelsView view : mViews) {
            view.finishActivity();
        }

        mViewCommands.afterApply(finishActivityCommand);
    }

    /**
     * Connected goes through RemoveByTagAndSkipStrategy with the shared "Notify" tag; the
     * forwarding steps are the same as elsewhere.
     */
    @Override
    public void showConnected() {
        io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowConnectedCommand showConnectedCommand
                = new io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowConnectedCommand();
        mViewCommands.beforeApply(showConnectedCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.ChannelsView view : mViews) {
            view.showConnected();
        }

        mViewCommands.afterApply(showConnectedCommand);
    }

    /**
     * With AddToEndSingleStrategy an earlier queued command of this same class is removed before
     * the new one is added, so repeated airplane notices leave a single one to replay.
     */
    @Override
    public void showAirplane() {
        io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowAirplaneCommand showAirplaneCommand
                = new io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowAirplaneCommand();
        mViewCommands.beforeApply(showAirplaneCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.ChannelsView view : mViews) {
            view.showAirplane();
        }

        mViewCommands.afterApply(showAirplaneCommand);
    }

    @Override
    public void showNoInternet() {
        io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowNoInternetCommand showNoInternetCommand
                = new io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowNoInternetCommand();
        mViewCommands.beforeApply(showNoInternetCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.ChannelsView view : mViews) {
            view.showNoInternet();
        }

        mViewCommands.afterApply(showNoInternetCommand);
    }

    /**
     * The int code is forwarded and kept unchanged; since a previous ShowErrorCommand is removed
     * first, only the code from the latest call is replayed.
     */
    @Override
    public void showError(int codeError) {
        io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowErrorCommand showErrorCommand
                = new io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowErrorCommand(codeError);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.ChannelsView view : mViews) {
            view.showError(codeError);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * Loading is appended with its own tag and does not remove a queued content command; a replay
     * runs both in call order.
     */
    @Override
    public void showLoading() {
        io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowLoadingCommand showLoadingCommand
                = new io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.ChannelsView view : mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Content is appended under its own tag, so after showLoading then showContent the replay ends
     * by showing content.
     */
    @Override
    public void showContent() {
        io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowContentCommand showContentCommand
                = new io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State.ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.ChannelsView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    /**
     * Holds the message for apply; under AddToEndStrategy each snackbar call stays queued, not
     * just the last.
     */
    public class ShowSnackBarCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.ChannelsView> {
        public final String message;

        ShowSnackBarCommand(String message) {
            super("showSnackBar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.ChannelsView mvpView) {
            mvpView.showSnackBar(message);
        }
    }

    /**
     * Keeps both arguments so apply can repeat the exact call; the list is held by reference, so
     * changes made to it after the call are visible on replay.
     */
    public class ShowChannelsCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.ChannelsView> {
        public final List<Channel> channelList;
        public final String selectedChannelId;

        ShowChannelsCommand(List<Channel> channelList, String selectedChannelId) {
            super("showChannels", AddToEndStrategy.class);
            this.channelList = channelList;
            this.selectedChannelId = selectedChannelId;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.ChannelsView mvpView) {
            mvpView.showChannels(channelList, selectedChannelId);
        }
    }

    public class FinishActivityCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.ChannelsView> {
        FinishActivityCommand() {
            super("finishActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.ChannelsView mvpView) {
            mvpView.finishActivity();
        }
    }

    /**
     * Carries the "Notify" tag shared with the airplane, no-internet and error commands; its queue
     * handling lives in RemoveByTagAndSkipStrategy.
     */
    public class ShowConnectedCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.ChannelsView> {
        ShowConnectedCommand() {
            super("Notify", RemoveByTagAndSkipStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.ChannelsView mvpView) {
            mvpView.showConnected();
        }
    }

    /**
     * Shares the "Notify" tag; AddToEndSingleStrategy keeps at most one ShowAirplaneCommand
     * queued.
     */
    public class ShowAirplaneCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.ChannelsView> {
        ShowAirplaneCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.ChannelsView mvpView) {
            mvpView.showAirplane();
        }
    }

    /**
     * Same tag and strategy as the airplane command but its own class, so only one no-internet
     * command stays queued.
     */
    public class ShowNoInternetCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.ChannelsView> {
        ShowNoInternetCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.ChannelsView mvpView) {
            mvpView.showNoInternet();
        }
    }

    /**
     * Stores the error code for apply; the tag and strategy match the other notice commands.
     */
    public class ShowErrorCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.ChannelsView> {
        public final int codeError;

        ShowErrorCommand(int codeError) {
            super("Notify", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.ChannelsView mvpView) {
            mvpView.showError(codeError);
        }
    }

    /**
     * Loading and content have distinct tags and AddToEndStrategy, so neither removes the other
     * from the queue.
     */
    public class ShowLoadingCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.ChannelsView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.ChannelsView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.ChannelsView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.ChannelsView mvpView) {
            mvpView.showContent();
        }
    }
}
