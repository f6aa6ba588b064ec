/*
 * Records and forwards SelectCustomPropertyView calls: each call becomes a command, goes into
 * mViewCommands, then reaches every attached view. Unlike a plain history, the four network-state
 * commands share the tag "Notify". Three of them use AddToEndSingleStrategy, so the queue keeps at
 * most one of each of those. showListProperties, showLoading and showContent use AddToEndStrategy
 * and are kept on every call.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;

import java.util.List;

public class SelectCustomPropertyView$$State extends MvpViewState<SelectCustomPropertyView> implements SelectCustomPropertyView {

    @Override
    public void showListProperties(List<String> plist) {
        // The command keeps the same List object the caller passed in, and that object is what the
        // view receives now and on replay.
        ShowListPropertiesCommand command = new ShowListPropertiesCommand(plist);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SelectCustomPropertyView view : mViews) {
            view.showListProperties(plist);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showConnected() {
        ShowConnectedCommand command = new ShowConnectedCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SelectCustomPropertyView view : mViews) {
            view.showConnected();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showAirplane() {
        ShowAirplaneCommand command = new ShowAirplaneCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SelectCustomPropertyView view : mViews) {
            view.showAirplane();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showNoInternet() {
        ShowNoInternetCommand command = new ShowNoInternetCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SelectCustomPropertyView view : mViews) {
            view.showNoInternet();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showError(int codeError) {
        ShowErrorCommand command = new ShowErrorCommand(codeError);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SelectCustomPropertyView view : mViews) {
            view.showError(codeError);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SelectCustomPropertyView view : mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SelectCustomPropertyView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(command);
    }

    public class ShowListPropertiesCommand extends ViewCommand<SelectCustomPropertyView> {
        public final List<String> plist;

        ShowListPropertiesCommand(List<String> plist) {
            super("showListProperties", AddToEndStrategy.class);
            this.plist = plist;
        }

        @Override
        public void apply(SelectCustomPropertyView mvpView) {
            mvpView.showListProperties(plist);
        }
    }

    public class ShowConnectedCommand extends ViewCommand<SelectCustomPropertyView> {
        ShowConnectedCommand() {
            // Sharing the "Notify" tag with the airplane, no-internet and error commands links it
            // to them for any strategy that matches by tag; its own strategy is the project's
            // RemoveByTagAndSkipStrategy.
            super("Notify", RemoveByTagAndSkipStrategy.class);
        }

        @Override
        public void apply(SelectCustomPropertyView mvpView) {
            mvpView.showConnected();
        }
    }

    public class ShowAirplaneCommand extends ViewCommand<SelectCustomPropertyView> {
        ShowAirplaneCommand() {
            // AddToEndSingleStrategy removes an earlier command of this same class before
            // appending, so two showAirplane calls leave one entry; it matches by class, not by
            // the shared tag.
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SelectCustomPropertyView mvpView) {
            mvpView.showAirplane();
        }
    }

    public class ShowNoInternetCommand extends ViewCommand<SelectCustomPropertyView> {
        ShowNoInternetCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SelectCustomPropertyView mvpView) {
            mvpView.showNoInternet();
        }
    }

    public class ShowErrorCommand extends ViewCommand<SelectCustomPropertyView> {
        public final int codeError;

        ShowErrorCommand(int codeError) {
            // Only the latest error stays queued: showError(1) followed by showError(2) replays
            // just showError(2).
            super("Notify", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(SelectCustomPropertyView mvpView) {
            mvpView.showError(codeError);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<SelectCustomPropertyView> {
        ShowLoadingCommand() {
            // showLoading and showContent append on every call, so a replay runs each of them in
            // the order they happened, and the last one decides what the view ends on.
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(SelectCustomPropertyView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<SelectCustomPropertyView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(SelectCustomPropertyView mvpView) {
            mvpView.showContent();
        }
    }
}
