/*
 * Queues the title bar's two calls, the app list with a position and the admin avatar with a
 * status, and forwards each to the attached DialogsTitleBarView instances. Each method queues its
 * command through beforeApply, returns early when mViews is null or empty, and otherwise forwards
 * the call and then runs afterApply. Queued commands are replayed to views that attach later.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.db.App;

import java.util.List;

/**
 * Stands in for the title bar view, so the presenter's calls land here first and go to real views
 * through mViews.
 */
public class DialogsTitleBarView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.DialogsTitleBarView> implements io.zaldara.carrotquestchat.mvp.views.DialogsTitleBarView
{

    /**
     * Both arguments go into one command, so on replay the list and the position always arrive
     * together. With no view attached, the call only adds the command to the queue.
     */
    @Override
    public void setApps(List<App> apps, int position) {
        SetAppsCommand setAppsCommand = new SetAppsCommand(apps, position);
        mViewCommands.beforeApply(setAppsCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogsTitleBarView mvpView : mViews)
        {
            mvpView.setApps(apps, position);
        }
        mViewCommands.afterApply(setAppsCommand);
    }

    public class SetAppsCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogsTitleBarView>
    {
        /**
         * Holds the caller's list reference; the list is not copied, so later changes to that list
         * show up on replay.
         */
        public final List<App> apps;
        public final int position;

        SetAppsCommand(List<App> apps, int position) {
            super("setApps", AddToEndStrategy.class);
            this.apps = apps;
            this.position = position;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogsTitleBarView mvpView) {
            mvpView.setApps(apps, position);
        }
    }

    /**
     * Each call appends a new command under AddToEndStrategy, so three avatar updates replay as
     * three calls, with the last url and status applied last.
     */
    @Override
    public void setAdminAvatar(String url, String status) {
        SetAdminAvatarCommand setAdminAvatarCommand = new SetAdminAvatarCommand(url, status);
        mViewCommands.beforeApply(setAdminAvatarCommand);

        if (mViews == null || mViews.isEmpty()) return;

        for(DialogsTitleBarView mvpView : mViews)
        {
            mvpView.setAdminAvatar(url, status);
        }
        mViewCommands.afterApply(setAdminAvatarCommand);
    }

    public class SetAdminAvatarCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.DialogsTitleBarView>
    {
        public final String url;
        public final String status;

        SetAdminAvatarCommand(String url, String status) {
            super("setAdminAvatar", AddToEndStrategy.class);
            this.url = url;
            this.status = status;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.DialogsTitleBarView mvpView) {
            mvpView.setAdminAvatar(url, status);
        }
    }

}
