/*
 * Mirrors AddCustomPropertyView for the Moxy view-state layer. Each view call is wrapped in a
 * ViewCommand, queued in mViewCommands and forwarded to every view in mViews, so a view that
 * attaches later can be replayed the queued calls. Every method follows one order: build the
 * command, queue it with beforeApply, fan out to the views, then call afterApply. All three
 * commands use AddToEndStrategy, so each call is appended and kept rather than replacing an
 * earlier one.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class AddCustomPropertyView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView> implements io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView
{
    /**
     * The command is queued before any check for views, so a message sent while no view is
     * attached is not lost; it waits in the queue and reaches the view once it attaches and the
     * queue is replayed.
     */
    @Override
    public void showSnackBar(String message) {
        io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView$$State.ShowSnackBarCommand showSnackBarCommand
                = new io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView$$State.ShowSnackBarCommand(message);
        mViewCommands.beforeApply(showSnackBarCommand);

        // With no attached view the method returns before afterApply, and the command stays in the
        // queue as beforeApply left it.
        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView view : mViews) {
            view.showSnackBar(message);
        }

        mViewCommands.afterApply(showSnackBarCommand);
    }

    @Override
    public void showHideProgress(boolean visible) {
        io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView$$State.ShowHideProgressCommand showHideProgressCommand
                = new io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView$$State.ShowHideProgressCommand(visible);
        mViewCommands.beforeApply(showHideProgressCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView view : mViews) {
            view.showHideProgress(visible);
        }

        mViewCommands.afterApply(showHideProgressCommand);
    }

    @Override
    public void finishActivity() {
        io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView$$State.FinishActivityCommand finishActivityCommand
                = new io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView$$State.FinishActivityCommand();
        mViewCommands.beforeApply(finishActivityCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for (io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView view : mViews) {
            view.finishActivity();
        }

        mViewCommands.afterApply(finishActivityCommand);
    }

    /**
     * Keeps the message so apply can repeat the snackbar call; under tag "showSnackBar" with
     * AddToEndStrategy, three messages sent in a row give three queued commands, not one.
     */
    public class ShowSnackBarCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView> {
        public final String message;

        ShowSnackBarCommand(String message) {
            super("showSnackBar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView mvpView) {
            mvpView.showSnackBar(message);
        }
    }

    public class ShowHideProgressCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView> {
        public final boolean isVisible;

        ShowHideProgressCommand(boolean visible) {
            super("showHideProgress", AddToEndStrategy.class);
            this.isVisible = visible;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView mvpView) {
            mvpView.showHideProgress(isVisible);
        }
    }

    /**
     * Carries no data; under AddToEndStrategy a finish request stays queued and is delivered to a
     * view that attaches after the call.
     */
    public class FinishActivityCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView> {
        FinishActivityCommand() {
            super("finishActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView mvpView) {
            mvpView.finishActivity();
        }
    }
}
