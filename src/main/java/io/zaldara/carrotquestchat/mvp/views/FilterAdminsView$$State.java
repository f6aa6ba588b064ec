/*
 * Queues the admin filter's calls and forwards them to attached FilterAdminsView instances. There
 * are two calls: showing an admin list with its filter inputs, and toggling a progress bar. Each
 * call passes through beforeApply before the empty-view check, so it is kept for replay even when
 * no view is attached. afterApply runs only after at least one view has been called.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.db.Admin;

import java.util.List;

/**
 * Presents itself as a FilterAdminsView, so the presenter needs no knowledge of whether a real
 * view is currently attached.
 */
public class FilterAdminsView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.FilterAdminsView> implements io.zaldara.carrotquestchat.mvp.views.FilterAdminsView
{

    /**
     * All four arguments travel in one command and are forwarded unchanged. The method does not
     * interpret assignedAdminId or filterNotAssigned; it only keeps them together for replay.
     */
    @Override
    public void showAdminList(List<Admin> adminList, boolean isEmptyEditText, String assignedAdminId, String filterNotAssigned) {
        ShowAdminListCommand showAdminListCommand = new ShowAdminListCommand(adminList, isEmptyEditText, assignedAdminId, filterNotAssigned);
        mViewCommands.beforeApply(showAdminListCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(FilterAdminsView mvpView : mViews)
        {
            mvpView.showAdminList(adminList, isEmptyEditText, assignedAdminId, filterNotAssigned);
        }
        mViewCommands.afterApply(showAdminListCommand);
    }

    public class ShowAdminListCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterAdminsView>
    {
        /**
         * The list reference is stored without copying, so later changes the caller makes to that
         * list appear when the command is replayed.
         */
        public final List<Admin> adminList;
        public final boolean isEmptyEditText;
        public final String assignedAdminId;
        public final String filterNotAssigned;

        ShowAdminListCommand(List<Admin> adminList, boolean isEmptyEditText, String assignedAdminId, String filterNotAssigned) {
            super("showAdminList", AddToEndStrategy.class);
            this.adminList = adminList;
            this.isEmptyEditText = isEmptyEditText;
            this.assignedAdminId = assignedAdminId;
            this.filterNotAssigned = filterNotAssigned;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterAdminsView mvpView) {
            mvpView.showAdminList(adminList, isEmptyEditText, assignedAdminId, filterNotAssigned);
        }
    }

    /**
     * Under AddToEndStrategy, a true call followed by a false call queues both. A view attaching
     * afterwards therefore shows the progress bar and then hides it, in that order.
     */
    @Override
    public void changeProgressBarVisibility(boolean isShowProgress) {
        ChangeProgressBarVisibilityCommand changeProgressBarVisibilityCommand = new ChangeProgressBarVisibilityCommand(isShowProgress);
        mViewCommands.beforeApply(changeProgressBarVisibilityCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(FilterAdminsView mvpView : mViews)
        {
            mvpView.changeProgressBarVisibility(isShowProgress);
        }
        mViewCommands.afterApply(changeProgressBarVisibilityCommand);
    }

    public class ChangeProgressBarVisibilityCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.FilterAdminsView>
    {
        public final boolean isShowProgress;

        ChangeProgressBarVisibilityCommand(boolean isShowProgress) {
            super("changeProgressBarVisibility", AddToEndStrategy.class);
            this.isShowProgress = isShowProgress;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.FilterAdminsView mvpView) {
            mvpView.changeProgressBarVisibility(isShowProgress);
        }
    }

}
