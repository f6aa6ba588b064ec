/*
 * Records the avatar, status and name setter calls and forwards each one to the views attached
 * now. Each method wraps its arguments in a command and queues it through
 * mViewCommands.beforeApply. It then returns early if mViews is null or empty; otherwise it calls
 * every attached view and then afterApply. All four commands use AddToEndStrategy, so nothing
 * leaves the queue, and a view that attaches later gets every call replayed in the order it was
 * made.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class HistoryDialogsTitleBarView$$State extends MvpViewState<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView> implements io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView {
    /**
     * url is passed on unchanged, null or empty included; what happens to it is up to the view.
     */
    @Override
    public void setUserAvatar(String url) {
        SetUserAvatarCommand setUserAvatarCommand = new SetUserAvatarCommand(url);
        // Queued even when no view is attached, so an avatar set before attach still reaches the
        // view.
        mViewCommands.beforeApply(setUserAvatarCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView view: mViews) {
            view.setUserAvatar(url);
        }

        // AddToEndStrategy does nothing on afterApply, so the command stays queued for views that
        // attach later.
        mViewCommands.afterApply(setUserAvatarCommand);
    }

    public class SetUserAvatarCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView> {
        public final String url;

        SetUserAvatarCommand(String url) {
            super("setUserAvatar", AddToEndStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView mvpView) {
            mvpView.setUserAvatar(url);
        }
    }

    /**
     * Both avatar setters append to the same queue, so replay applies them in call order:
     * setUserAvatar(url) followed by setUserAnimalAvatar(color, res) reaches a new view as the url
     * call first and the animal call last.
     */
    @Override
    public void setUserAnimalAvatar(int avatarColor, int userDefaultAnimalDrawableResource) {
        SetUserAnimalAvatarCommand setUserAnimalAvatarCommand = new SetUserAnimalAvatarCommand(avatarColor, userDefaultAnimalDrawableResource);
        mViewCommands.beforeApply(setUserAnimalAvatarCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView view: mViews) {
            view.setUserAnimalAvatar(avatarColor, userDefaultAnimalDrawableResource);
        }

        mViewCommands.afterApply(setUserAnimalAvatarCommand);
    }

    /**
     * Stores the two ints exactly as given; no range or validity check is made on the color or the
     * drawable resource id.
     */
    public class SetUserAnimalAvatarCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView> {
        public final int avatarColor;
        public final int userDefaultAnimalDrawableResource;

        SetUserAnimalAvatarCommand(int avatarColor, int userDefaultAnimalDrawableResource) {
            super("setUserAnimalAvatar", AddToEndStrategy.class);
            this.avatarColor = avatarColor;
            this.userDefaultAnimalDrawableResource = userDefaultAnimalDrawableResource;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView mvpView) {
            mvpView.setUserAnimalAvatar(avatarColor, userDefaultAnimalDrawableResource);
        }
    }

    /**
     * Each status change adds an entry: after setUserStatus(a) and setUserStatus(b), a newly
     * attached view is called with a and then b.
     */
    @Override
    public void setUserStatus(String status) {
        SetUserStatusCommand setUserStatusCommand = new SetUserStatusCommand(status);
        mViewCommands.beforeApply(setUserStatusCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView view: mViews) {
            view.setUserStatus(status);
        }

        mViewCommands.afterApply(setUserStatusCommand);
    }

    public class SetUserStatusCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView> {
        public final String status;

        SetUserStatusCommand(String status) {
            super("setUserStatus", AddToEndStrategy.class);
            this.status = status;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView mvpView) {
            mvpView.setUserStatus(status);
        }
    }

    /**
     * Like the other setters, the name command is never removed from the queue, so the queue grows
     * by one entry per call.
     */
    @Override
    public void setUserName(String userName) {
        SetUserNameCommand setUserNameCommand = new SetUserNameCommand(userName);
        mViewCommands.beforeApply(setUserNameCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView view: mViews) {
            view.setUserName(userName);
        }

        mViewCommands.afterApply(setUserNameCommand);
    }

    public class SetUserNameCommand extends ViewCommand<io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView> {
        public final String userName;

        SetUserNameCommand(String userName) {
            super("setUserName", AddToEndStrategy.class);
            this.userName = userName;
        }

        @Override
        public void apply(io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView mvpView) {
            mvpView.setUserName(userName);
        }
    }
}
