/*
 * Sits between a presenter and its ProfileAdminView screens. Each interface call is wrapped in a
 * command object, recorded in the shared mViewCommands queue, and then forwarded to every view
 * currently in mViews. Because of the queue, a view that attaches later receives the recorded
 * calls again in their original order and reaches the same state. Every command here uses
 * AddToEndStrategy, so no call is dropped or merged and each one adds one entry. Each method keeps
 * the same order: record, forward, then afterApply, which is what stops a call made with no view
 * attached from being lost.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * mViews holds the attached views and mViewCommands the recorded command queue, both inherited
 * from MvpViewState; the library replays that queue into a view when it attaches.
 */
public class ProfileAdminView$$State extends MvpViewState<ProfileAdminView> implements ProfileAdminView {

    @Override
    public void showStatus(boolean isOn) {
        // The command captures the argument so the same value can be delivered again later; isOn
        // is a primitive, so the replayed value cannot drift from the one passed here.
        ShowStatusCommand command = new ShowStatusCommand(isOn);
        // beforeApply runs the strategy first, so the call is queued even when no view is attached
        // and the early return below skips delivery.
        mViewCommands.beforeApply(command);

        // With no view attached the call is only recorded; the next view to attach gets it during
        // replay instead of now.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        // Live views are called directly rather than through command.apply, so the live call and
        // the replay reach the same view method by two different paths.
        for (ProfileAdminView view : mViews) {
            view.showStatus(isOn);
        }

        // afterApply lets the strategy act once views have seen the command; for AddToEndStrategy
        // it does nothing, so the entry stays queued.
        mViewCommands.afterApply(command);
    }

    @Override
    public void showSnackBar(String message) {
        // Repeated snack bars each stay queued: calls with "Saved" and then "Error" are both shown
        // again, in that order, to a view that attaches later.
        ShowSnackBarCommand command = new ShowSnackBarCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.showSnackBar(message);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showNotify(String alertKey, boolean isOn) {
        // Both key and flag are captured, so calls for different alert keys, say "a" on and then
        // "b" off, replay as two separate entries rather than one replacing the other.
        ShowNotifyCommand command = new ShowNotifyCommand(alertKey, isOn);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.showNotify(alertKey, isOn);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(String message) {
        ShowToastCommand command = new ShowToastCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.showToast(message);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setAdminAvatar(String url) {
        // url is stored exactly as given, null included, and the same value reaches the view on
        // replay.
        SetAdminAvatarCommand command = new SetAdminAvatarCommand(url);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.setAdminAvatar(url);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setAdminStatus(String status) {
        SetAdminStatusCommand command = new SetAdminStatusCommand(status);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.setAdminStatus(status);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setAdminNamesAndEmail(String name, String internalName, String email) {
        // The three strings travel together in one command, so a replay never pairs a name from
        // one call with an email from another.
        SetAdminNamesAndEmailCommand command = new SetAdminNamesAndEmailCommand(name, internalName, email);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.setAdminNamesAndEmail(name, internalName, email);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void enableSwitchers() {
        // Enable and disable are separate commands with separate tags, so a queue holding disable
        // then enable replays both and ends enabled; call order decides the final state.
        EnableSwitchersCommand command = new EnableSwitchersCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.enableSwitchers();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void disableSwitchers() {
        DisableSwitchersCommand command = new DisableSwitchersCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.disableSwitchers();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void logout() {
        // logout is queued like any other call, so a view that attaches after it still receives
        // logout during replay.
        LogoutCommand command = new LogoutCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.logout();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showDeleteAccountAlert() {
        // Each alert call adds a queue entry, so showing the alert twice makes a later-attached
        // view show it twice as well.
        ShowDeleteAccountAlertCommand command = new ShowDeleteAccountAlertCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.showDeleteAccountAlert();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showHasForbiddenAppsAlert(String title, String description) {
        ShowHasForbiddenAppsAlertCommand command = new ShowHasForbiddenAppsAlertCommand(title, description);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.showHasForbiddenAppsAlert(title, description);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showDeleteAccountError(String error) {
        ShowDeleteAccountErrorCommand command = new ShowDeleteAccountErrorCommand(error);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ProfileAdminView view : mViews) {
            view.showDeleteAccountError(error);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each nested command holds one call's arguments as final fields and, in apply, makes that
     * call on the view the library hands it during replay.
     */
    public class ShowStatusCommand extends ViewCommand<ProfileAdminView> {
        public final boolean isOn;

        ShowStatusCommand(boolean isOn) {
            // The first argument is the command's tag, here the method name; the second picks the
            // strategy that decides how this command enters the queue.
            super("showStatus", AddToEndStrategy.class);
            this.isOn = isOn;
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.showStatus(isOn);
        }
    }

    public class ShowSnackBarCommand extends ViewCommand<ProfileAdminView> {
        public final String message;

        ShowSnackBarCommand(String message) {
            super("showSnackBar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.showSnackBar(message);
        }
    }

    public class ShowNotifyCommand extends ViewCommand<ProfileAdminView> {
        public final String alertKey;
        public final boolean isOn;

        ShowNotifyCommand(String alertKey, boolean isOn) {
            super("showNotify", AddToEndStrategy.class);
            this.alertKey = alertKey;
            this.isOn = isOn;
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.showNotify(alertKey, isOn);
        }
    }

    public class ShowToastCommand extends ViewCommand<ProfileAdminView> {
        public final String message;

        ShowToastCommand(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.showToast(message);
        }
    }

    public class SetAdminAvatarCommand extends ViewCommand<ProfileAdminView> {
        public final String url;

        SetAdminAvatarCommand(String url) {
            super("setAdminAvatar", AddToEndStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.setAdminAvatar(url);
        }
    }

    public class SetAdminStatusCommand extends ViewCommand<ProfileAdminView> {
        public final String status;

        SetAdminStatusCommand(String status) {
            super("setAdminStatus", AddToEndStrategy.class);
            this.status = status;
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.setAdminStatus(status);
        }
    }

    public class SetAdminNamesAndEmailCommand extends ViewCommand<ProfileAdminView> {
        public final String name;
        public final String internalName;
        public final String email;

        SetAdminNamesAndEmailCommand(String name, String internalName, String email) {
            super("setAdminNamesAndEmail", AddToEndStrategy.class);
            this.name = name;
            this.internalName = internalName;
            this.email = email;
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.setAdminNamesAndEmail(name, internalName, email);
        }
    }

    /**
     * Commands for argument-free calls carry no fields, so one instance differs from another only
     * by its place in the queue.
     */
    public class EnableSwitchersCommand extends ViewCommand<ProfileAdminView> {
        EnableSwitchersCommand() {
            super("enableSwitchers", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.enableSwitchers();
        }
    }

    public class DisableSwitchersCommand extends ViewCommand<ProfileAdminView> {
        DisableSwitchersCommand() {
            super("disableSwitchers", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.disableSwitchers();
        }
    }

    public class LogoutCommand extends ViewCommand<ProfileAdminView> {
        LogoutCommand() {
            super("logout", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.logout();
        }
    }

    public class ShowDeleteAccountAlertCommand extends ViewCommand<ProfileAdminView> {
        ShowDeleteAccountAlertCommand() {
            super("showDeleteAccountAlert", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.showDeleteAccountAlert();
        }
    }

    public class ShowHasForbiddenAppsAlertCommand extends ViewCommand<ProfileAdminView> {
        public final String title;
        public final String description;

        ShowHasForbiddenAppsAlertCommand(String title, String description) {
            super("showHasForbiddenAppsAlert", AddToEndStrategy.class);
            this.title = title;
            this.description = description;
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.showHasForbiddenAppsAlert(title, description);
        }
    }

    /**
     * The error text stays with the command, so a replay shows the same message that was first
     * sent.
     */
    public class ShowDeleteAccountErrorCommand extends ViewCommand<ProfileAdminView> {
        public final String error;

        ShowDeleteAccountErrorCommand(String error) {
            super("showDeleteAccountError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ProfileAdminView mvpView) {
            mvpView.showDeleteAccountError(error);
        }
    }
}
