/*
 * Mirrors AssignedAdminView for the Moxy view-state layer. Each view call is wrapped in a
 * ViewCommand, queued in mViewCommands, then forwarded to every view in mViews, so a view that
 * attaches later can be replayed the queued calls. Methods follow one order: build the command,
 * beforeApply, fan out, afterApply. Snackbar, admin list, finish, loading and content commands use
 * AddToEndStrategy and pile up in call order. The connected, airplane, no-internet and error
 * commands share the tag "Notify"; the last three use AddToEndSingleStrategy and connected uses
 * RemoveByTagAndSkipStrategy.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;

import java.util.List;

public class AssignedAdminView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> implements io.zaldara.carrotquestchat.mvp.views.AssignedAdminView
{
    @Override
    public void showSnackBar(String message) {
        io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowSnackBarCommand showSnackBarCommand
                = new io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowSnackBarCommand(message);
        mViewCommands.beforeApply(showSnackBarCommand);

        // Returning here skips afterApply but keeps the queued command, so the snackbar is still
        // shown once a view attaches.
        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AssignedAdminView view : mViews) {
            view.showSnackBar(message);
        }

        mViewCommands.afterApply(showSnackBarCommand);
    }

    /**
     * The adminList reference and assignedAdminId are stored in the command as given; each call
     * adds another command, and a replay passes every stored list again in call order.
     */
    @Override
    public void showAdminList(List<Admin> adminList, String assignedAdminId) {
        io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowAdminListCommand showAdminListCommand
                = new io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowAdminListCommand(adminList, assignedAdminId);
        mViewCommands.beforeApply(showAdminListCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AssignedAdminView view : mViews) {
            view.showAdminList(adminList, assignedAdminId);
        }

        mViewCommands.afterApply(showAdminListCommand);
    }

    /**
     * A finish request made with no view attached remains queued under AddToEndStrategy and is
     * delivered on attach.
     */
    @Override
    public void finishActivity() {
        io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.FinishActivityCommand finishActivityCommand
                = new io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.FinishActivityCommand();
        mViewCommands.beforeApply(finishActivityCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AssignedAdminView view : mViews) {
            view.finishActivity();
        }

        mViewCommands.afterApply(finishActivityCommand);
    }

    /**
     * Connected is queued through RemoveByTagAndSkipStrategy under the shared "Notify" tag;
     * forwarding to attached views is the same as in the other methods.
     */
    @Override
    public void showConnected() {
        io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowConnectedCommand showConnectedCommand
                = new io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowConnectedCommand();
        mViewCommands.beforeApply(showConnectedCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AssignedAdminView view : mViews) {
            view.showConnected();
        }

        mViewCommands.afterApply(showConnectedCommand);
    }

    /**
     * The airplane notice uses AddToEndSingleStrategy, which in Moxy removes an earlier queued
     * command of the same class before appending, so repeated calls leave one airplane command to
     * replay.
     */
    @Override
    public void showAirplane() {
        io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowAirplaneCommand showAirplaneCommand
                = new io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowAirplaneCommand();
        mViewCommands.beforeApply(showAirplaneCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AssignedAdminView view : mViews) {
            view.showAirplane();
        }

        mViewCommands.afterApply(showAirplaneCommand);
    }

    @Override
    public void showNoInternet() {
        io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowNoInternetCommand showNoInternetCommand
                = new io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowNoInternetCommand();
        mViewCommands.beforeApply(showNoInternetCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AssignedAdminView view : mViews) {
            view.showNoInternet();
        }

        mViewCommands.afterApply(showNoInternetCommand);
    }

    /**
     * codeError is passed through unchanged and kept in the command; because an earlier
     * ShowErrorCommand is dropped from the queue first, a replay carries only the code from the
     * most recent call.
     */
    @Override
    public void showError(int codeError) {
        io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowErrorCommand showErrorCommand
                = new io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowErrorCommand(codeError);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AssignedAdminView view : mViews) {
            view.showError(codeError);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * Loading and content are separate commands with their own tags, both appended by
     * AddToEndStrategy; a replay runs them in call order, so showLoading, showContent, showLoading
     * delivers all three and ends on loading.
     */
    @Override
    public void showLoading() {
        io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowLoadingCommand showLoadingCommand
                = new io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AssignedAdminView view : mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showContent() {
        io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowContentCommand showContentCommand
                = new io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State.ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AssignedAdminView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    /**
     * Keeps the message for replay; the tag "showSnackBar" with AddToEndStrategy means every
     * message is kept, not only the last.
     */
    public class ShowSnackBarCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> {
        public final String message;

        ShowSnackBarCommand(String message) {
            super("showSnackBar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AssignedAdminView mvpView) {
            mvpView.showSnackBar(message);
        }
    }

    /**
     * Stores both arguments so apply can repeat the call exactly; the list is held by reference,
     * so changes made to it after the call show up in a replay.
     */
    public class ShowAdminListCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> {
        public final List<Admin> admins;
        public final String assignedAdminId;

        ShowAdminListCommand(List<Admin> adminList, String assignedAdminId) {
            super("showAdminList", AddToEndStrategy.class);
            this.admins = adminList;
            this.assignedAdminId = assignedAdminId;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AssignedAdminView mvpView) {
            mvpView.showAdminList(admins, assignedAdminId);
        }
    }

    public class FinishActivityCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> {
        FinishActivityCommand() {
            super("finishActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AssignedAdminView mvpView) {
            mvpView.finishActivity();
        }
    }

    /**
     * Uses the "Notify" tag shared with the airplane, no-internet and error commands; how that tag
     * is handled is decided inside RemoveByTagAndSkipStrategy.
     */
    public class ShowConnectedCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> {
        ShowConnectedCommand() {
            super("Notify", RemoveByTagAndSkipStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AssignedAdminView mvpView) {
            mvpView.showConnected();
        }
    }

    /**
     * Shares the "Notify" tag; with AddToEndSingleStrategy only one ShowAirplaneCommand stays
     * queued at a time.
     */
    public class ShowAirplaneCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> {
        ShowAirplaneCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AssignedAdminView mvpView) {
            mvpView.showAirplane();
        }
    }

    /**
     * Same tag and strategy as the airplane command but a class of its own, so it keeps its own
     * single queued no-internet command.
     */
    public class ShowNoInternetCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> {
        ShowNoInternetCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AssignedAdminView mvpView) {
            mvpView.showNoInternet();
        }
    }

    /**
     * Stores the error code as an int for apply; the "Notify" tag and AddToEndSingleStrategy match
     * the other notice commands.
     */
    public class ShowErrorCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> {
        public final int codeError;

        ShowErrorCommand(int codeError) {
            super("Notify", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AssignedAdminView mvpView) {
            mvpView.showError(codeError);
        }
    }

    /**
     * Loading and content use distinct tags and AddToEndStrategy, so neither one removes the other
     * from the queue.
     */
    public class ShowLoadingCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AssignedAdminView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AssignedAdminView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AssignedAdminView mvpView) {
            mvpView.showContent();
        }
    }
}
