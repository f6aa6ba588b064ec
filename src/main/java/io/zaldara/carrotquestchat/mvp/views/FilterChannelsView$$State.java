/*
 * Keeps a replayable record of the calls made on FilterChannelsView and forwards each call to the
 * views attached right now. Each public method wraps its arguments in a command, queues it in
 * mViewCommands, and calls the same method on every view in mViews before signalling afterApply.
 * Both commands use AddToEndStrategy, so the queue keeps every call. A view that attaches later is
 * brought up to date by replaying those commands in order through each command's apply.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.db.Channel;

import java.util.List;

public class FilterChannelsView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.FilterChannelsView> implements io.zaldara.carrotquestchat.mvp.views.FilterChannelsView {
    @Override
    public void showChannelList(List<Channel> list, String channelId) {
        ShowChannelListCommand showChannelListCommand = new ShowChannelListCommand(list, channelId);
        // Queued before the attached-view check, so the call is kept even when mViews is null or
        // empty and still reaches the next view that attaches.
        mViewCommands.beforeApply(showChannelListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterChannelsView view: mViews) {
            view.showChannelList(list, channelId);
        }

        mViewCommands.afterApply(showChannelListCommand);
    }

    /**
     * Holds the exact list reference and channel id given to showChannelList; the list is not
     * copied, so changes made to it later show up when the command is replayed.
     */
    public class ShowChannelListCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterChannelsView> {
        public final List<Channel> list;
        public final String channelId;

        ShowChannelListCommand(List<Channel> list, String channelId) {
            super("showChannelList", AddToEndStrategy.class);
            this.list = list;
            this.channelId = channelId;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterChannelsView mvpView) {
            mvpView.showChannelList(list, channelId);
        }
    }

    @Override
    public void changeProgressBarVisibility(boolean isShowProgress) {
        // Example: calls with true and then false leave two entries, and a late view receives
        // both, with false last.
        ChangeProgressBarVisibilityCommand changeProgressBarVisibilityCommand = new ChangeProgressBarVisibilityCommand(isShowProgress);
        mViewCommands.beforeApply(changeProgressBarVisibilityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.FilterChannelsView view: mViews) {
            view.changeProgressBarVisibility(isShowProgress);
        }

        mViewCommands.afterApply(changeProgressBarVisibilityCommand);
    }

    public class ChangeProgressBarVisibilityCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterChannelsView> {
        public final boolean isShowProgress;

        ChangeProgressBarVisibilityCommand(boolean isShowProgress) {
            super("changeProgressBarVisibility", AddToEndStrategy.class);
            this.isShowProgress = isShowProgress;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterChannelsView mvpView) {
            mvpView.changeProgressBarVisibility(isShowProgress);
        }
    }
}
