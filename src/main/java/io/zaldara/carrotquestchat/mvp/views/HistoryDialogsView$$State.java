/*
 * Records the network-state and loading calls made on HistoryDialogsView and forwards each one to
 * the views attached now. Every method builds a command and lets mViewCommands.beforeApply apply
 * that command's strategy to the queue. It then returns if no view is attached; otherwise it calls
 * each view and then afterApply. The connected, airplane, no-internet and error commands share the
 * tag "Notify": airplane, no-internet and error use AddToEndSingleStrategy, while connected uses
 * the project's RemoveByTagAndSkipStrategy. showLoading and showContent are tagged with their own
 * names and use AddToEndStrategy.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;

public class HistoryDialogsView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView> implements io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView {
    /**
     * How this call changes the queue rests on RemoveByTagAndSkipStrategy; the command carries the
     * shared "Notify" tag that the other notification commands also have.
     */
    @Override
    public void showConnected() {
        ShowConnectedCommand showConnectedCommand = new ShowConnectedCommand();
        mViewCommands.beforeApply(showConnectedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView view: mViews) {
            view.showConnected();
        }

        mViewCommands.afterApply(showConnectedCommand);
    }

    public class ShowConnectedCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView> {
        ShowConnectedCommand() {
            super("Notify", RemoveByTagAndSkipStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView mvpView) {
            mvpView.showConnected();
        }
    }

    /**
     * AddToEndSingleStrategy drops an earlier ShowAirplaneCommand from the queue before adding the
     * new one, so at most one airplane entry is kept.
     */
    @Override
    public void showAirplane() {
        ShowAirplaneCommand showAirplaneCommand = new ShowAirplaneCommand();
        mViewCommands.beforeApply(showAirplaneCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView view: mViews) {
            view.showAirplane();
        }

        mViewCommands.afterApply(showAirplaneCommand);
    }

    public class ShowAirplaneCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView> {
        ShowAirplaneCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView mvpView) {
            mvpView.showAirplane();
        }
    }

    /**
     * The single-entry rule matches by command class, not by the "Notify" tag, so showNoInternet
     * does not remove a queued airplane command and both can be replayed.
     */
    @Override
    public void showNoInternet() {
        ShowNoInternetCommand showNoInternetCommand = new ShowNoInternetCommand();
        mViewCommands.beforeApply(showNoInternetCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView view: mViews) {
            view.showNoInternet();
        }

        mViewCommands.afterApply(showNoInternetCommand);
    }

    public class ShowNoInternetCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView> {
        ShowNoInternetCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView mvpView) {
            mvpView.showNoInternet();
        }
    }

    /**
     * Example: showError(5) followed by showError(7) leaves one ShowErrorCommand holding 7, so a
     * view attaching afterwards gets showError(7) and not 5.
     */
    @Override
    public void showError(int codeError) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(codeError);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView view: mViews) {
            view.showError(codeError);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView> {
        /**
         * codeError is stored as given and passed through untouched; its meaning is left to the
         * view.
         */
        public final int codeError;

        ShowErrorCommand(int codeError) {
            super("Notify", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView mvpView) {
            mvpView.showError(codeError);
        }
    }

    /**
     * Loading and content are separate AddToEndStrategy commands that are never removed, so
     * alternating calls keep piling up and a new view replays every one of them in order.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView view: mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    public class ShowLoadingCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Example: showLoading, showContent, showLoading leaves three entries, and a late view ends on
     * showLoading because it is replayed last.
     */
    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView view: mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    public class ShowContentCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView mvpView) {
            mvpView.showContent();
        }
    }
}
