/*
 * Records every call meant for the dialogs screen so that a view that attaches later can be
 * brought to the same state. Each DialogsView method wraps its arguments in a ViewCommand and
 * passes it to the inherited queue mViewCommands through beforeApply. It then forwards the call to
 * each view currently in mViews and finally calls afterApply. The strategy class given to each
 * command's constructor decides what beforeApply keeps in the queue, and Moxy reapplies that queue
 * when a view attaches. Most commands use AddToEndStrategy with their method name as tag, while
 * the network and error commands share the tag "Notify".
 */
package io.zaldara.carrotquestchat.mvp.views;

import android.graphics.drawable.Drawable;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

/**
 * Presenters call this proxy instead of a real view. The proxy works on two fields it shares with
 * MvpViewState: mViews, the set of attached views, and mViewCommands, the queue. Every method must
 * queue its command before it forwards the call, or a view that attaches later would miss it.
 */
public class DialogsView$$State extends MvpViewState<DialogsView> implements DialogsView {

    @Override
    public void showSubscriptionError() {
        // Every method below follows the same four steps as this one: build the command, queue it,
        // forward the call to attached views, then run afterApply.
        ShowSubscriptionErrorCommand command = new ShowSubscriptionErrorCommand();
        // The command is queued before the check for attached views, so the call is recorded even
        // when no view is present and is applied once one attaches.
        this.mViewCommands.beforeApply(command);

        // With no attached view the method returns here and skips afterApply. AddToEndStrategy
        // does nothing in that hook, so the only effect is that the call waits in the queue.
        if(mViews == null || mViews.isEmpty()) return;

        // The call goes straight to each view instead of through command.apply. Both reach the
        // same view method, so the two paths must stay in step if either is changed.
        for(DialogsView view : this.mViews) {
            view.showSubscriptionError();
        }

        // afterApply runs only after every attached view has received the call, so a strategy that
        // drops commands once they have run sees them as done.
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showEmptyList(boolean isEmptyFilter) {
        // isEmptyFilter is kept in the command, so a replay shows the same variant of the empty
        // state.
        ShowEmptyListCommand command = new ShowEmptyListCommand(isEmptyFilter);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showEmptyList(isEmptyFilter);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showStatusButton(String title) {
        // The title string is stored as given and passed back unchanged on replay.
        ShowStatusButtonCommand command = new ShowStatusButtonCommand(title);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showStatusButton(title);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showAssignedButton(String title) {
        // This is the first of four showAssignedButton overloads. All four share one tag, but each
        // has its own command class, so a replay calls the same overload that was called here.
        ShowAssignedButtonCommand command = new ShowAssignedButtonCommand(title);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showAssignedButton(title);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showAssignedButton(String title, Drawable drawable) {
        // ShowAssignedButton1Command keeps the Drawable, so a replay resolves to the (String,
        // Drawable) overload and not the (String, String) one.
        ShowAssignedButton1Command command = new ShowAssignedButton1Command(title, drawable);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showAssignedButton(title, drawable);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showAssignedButton(String title, String url) {
        // The second String is stored in a field named url and is passed back in the same
        // position. The interface gives that parameter a different name, which does not change the
        // call.
        ShowAssignedButton2Command command = new ShowAssignedButton2Command(title, url);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showAssignedButton(title, url);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showAssignedButton(String title, String url, Drawable bubbleDrawable) {
        // Three arguments go into ShowAssignedButton3Command. Because it uses AddToEndStrategy, a
        // view restored from the queue receives every overload call made so far, in order.
        ShowAssignedButton3Command command = new ShowAssignedButton3Command(title, url, bubbleDrawable);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showAssignedButton(title, url, bubbleDrawable);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showTagsButton(String title) {
        // The tag and strategy are the same kind as for the status button, so calls are only
        // appended and never replaced.
        ShowTagsButtonCommand command = new ShowTagsButtonCommand(title);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showTagsButton(title);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showChannelButton(String title) {
        // Both showChannelButton overloads share the tag "showChannelButton" and are told apart by
        // their command classes.
        ShowChannelButtonCommand command = new ShowChannelButtonCommand(title);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showChannelButton(title);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showChannelButton(String title, Drawable drawable) {
        // The Drawable reference is held by the command for as long as it stays in the queue.
        ShowChannelButton1Command command = new ShowChannelButton1Command(title, drawable);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showChannelButton(title, drawable);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showCountFilters(int count) {
        // Worked example: showCountFilters(2) followed by showCountFilters(0) queues both
        // commands. A view that attaches afterwards receives 2 and then 0, so it ends showing 0.
        ShowCountFiltersCommand command = new ShowCountFiltersCommand(count);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showCountFilters(count);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void updateAdmin(Admin admin) {
        // The command keeps the Admin reference it was given, not a copy, so a replay passes the
        // same object.
        UpdateAdminCommand command = new UpdateAdminCommand(admin);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.updateAdmin(admin);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void updateAppList(List<App> appList) {
        // The list reference is stored as given. If the caller changes the list afterwards, a
        // replay passes the changed contents.
        UpdateAppListCommand command = new UpdateAppListCommand(appList);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.updateAppList(appList);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void updateDiffDialogs(List<Dialog> res) {
        // Every diff list is appended. A view that attaches after three updates receives all three
        // lists in order, not only the latest one.
        UpdateDiffDialogsCommand command = new UpdateDiffDialogsCommand(res);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.updateDiffDialogs(res);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showFiltersPanel() {
        // Show and hide have separate tags, and both only append. Worked example: show, hide, show
        // replays as three calls and leaves the panel shown.
        ShowFiltersPanelCommand command = new ShowFiltersPanelCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showFiltersPanel();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideFiltersPanel() {
        // The matching hide command. Its place in the queue relative to the show commands decides
        // the final state of the panel after a replay.
        HideFiltersPanelCommand command = new HideFiltersPanelCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.hideFiltersPanel();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void openFilterBottomSheet(Class classActivity, int requestCode, HashMap<String, String> selectedFilters) {
        // The activity class, requestCode and the same selectedFilters map object travel with the
        // command, so a replay reopens the sheet with that map as it is at replay time.
        OpenFilterBottomSheetCommand command = new OpenFilterBottomSheetCommand(classActivity, requestCode, selectedFilters);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.openFilterBottomSheet(classActivity, requestCode, selectedFilters);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showRate(Observer<Boolean> canceledObserver) {
        // The same Observer instance is passed to every view that receives this command, both now
        // and on replay.
        ShowRateCommand command = new ShowRateCommand(canceledObserver);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showRate(canceledObserver);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showWhatIsNew() {
        ShowWhatIsNewCommand command = new ShowWhatIsNewCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showWhatIsNew();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showAccessForbiddenDialog(HashMap<String, String> actualApps, String currentApp) {
        // The map and the current app string are stored together, so a replay shows the dialog
        // with the same pair.
        ShowAccessForbiddenDialogCommand command = new ShowAccessForbiddenDialogCommand(actualApps, currentApp);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showAccessForbiddenDialog(actualApps, currentApp);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void selectApp(App app) {
        // The App reference is queued, so a restored view selects the same object that was passed
        // here.
        SelectAppCommand command = new SelectAppCommand(app);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.selectApp(app);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void fillAppsMenu(List<App> apps) {
        // The apps list goes into its own command, separate from updateAppList, even though both
        // take a List<App>.
        FillAppsMenuCommand command = new FillAppsMenuCommand(apps);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.fillAppsMenu(apps);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideSwipeToRefreshIndicator() {
        // The hide is queued like any other call, so it is replayed too, even if no refresh
        // indicator is showing at that point.
        HideSwipeToRefreshIndicatorCommand command = new HideSwipeToRefreshIndicatorCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.hideSwipeToRefreshIndicator();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showEmptyAppsError() {
        // This command takes no arguments, so repeated calls queue identical commands, each of
        // which is applied on replay.
        ShowEmptyAppsErrorCommand command = new ShowEmptyAppsErrorCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showEmptyAppsError();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showErrorAppsForOtherService() {
        // This error does not use the "Notify" tag, so it sits outside that group and is only
        // appended.
        ShowErrorAppsForOtherServiceCommand command = new ShowErrorAppsForOtherServiceCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showErrorAppsForOtherService();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void goToConversation(String conversationId) {
        // The conversation id is queued with AddToEndStrategy like the other calls, so it is
        // passed again when a view is restored from the queue.
        GoToConversationCommand command = new GoToConversationCommand(conversationId);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.goToConversation(conversationId);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showSdkButton() {
        // Like the filters panel, show and hide each append a command, and the last one in the
        // queue decides the visibility after a replay.
        ShowSdkButtonCommand command = new ShowSdkButtonCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showSdkButton();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideSdkButton() {
        // The hide counterpart, whose position relative to the show commands in the queue sets the
        // final state.
        HideSdkButtonCommand command = new HideSdkButtonCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.hideSdkButton();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showFirstNotificationsSettingsDialog(String workDaysStr, String timezone) {
        // Both strings are stored as given and passed back in the same order on replay.
        ShowFirstNotificationsSettingsDialogCommand command = new ShowFirstNotificationsSettingsDialogCommand(workDaysStr, timezone);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showFirstNotificationsSettingsDialog(workDaysStr, timezone);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showChangeScheduleDialog(String workDaysStr, String timezone) {
        // This takes the same two values as the notifications dialog but uses its own tag, so the
        // two dialogs are queued independently.
        ShowChangeScheduleDialogCommand command = new ShowChangeScheduleDialogCommand(workDaysStr, timezone);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showChangeScheduleDialog(workDaysStr, timezone);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showConnected() {
        // This is the only command using RemoveByTagAndSkipStrategy. It shares the tag "Notify"
        // with the error and offline commands, and that strategy class defines how the queue
        // changes.
        ShowConnectedCommand command = new ShowConnectedCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showConnected();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showAirplane() {
        // AddToEndSingleStrategy removes an earlier queued command of the same class before
        // appending this one, so repeated calls leave at most one airplane command in the queue.
        ShowAirplaneCommand command = new ShowAirplaneCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showAirplane();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showNoInternet() {
        // The same single-per-class rule applies: ten calls to showNoInternet leave one command in
        // the queue.
        ShowNoInternetCommand command = new ShowNoInternetCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showNoInternet();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showError(int codeError) {
        // Worked example: showError(1) then showError(2) leaves only the command with 2 queued,
        // because the strategy compares command classes, not tags or codes.
        ShowErrorCommand command = new ShowErrorCommand(codeError);
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showError(codeError);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // The loading and content states are only appended. Worked example: loading, content,
        // loading replays as three calls and ends in loading.
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showLoading();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        // The last of these state calls in the queue decides what a restored view shows.
        ShowContentCommand command = new ShowContentCommand();
        this.mViewCommands.beforeApply(command);

        if(mViews == null || mViews.isEmpty()) return;

        for(DialogsView view : this.mViews) {
            view.showContent();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * These command classes are non-static inner classes, so each instance holds a reference to
     * this state object. Each one pairs a tag and a strategy with a call to replay.
     */
    public class ShowContentCommand extends ViewCommand<DialogsView> {
        /**
         * The constructors are package-private, so commands are created only from this package, in
         * practice by the methods above.
         */
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            // apply replays the stored call, with the stored arguments, on one view at a time.
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<DialogsView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<DialogsView> {
        /**
         * codeError is final, so the replayed call shows the same code that was first passed.
         */
        public final int codeError;

        ShowErrorCommand(int codeError) {
            // "Notify" is shared by four commands. AddToEndSingleStrategy matches by class, so
            // only earlier ShowErrorCommands are replaced.
            super("Notify", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showError(codeError);
        }
    }

    public class ShowNoInternetCommand extends ViewCommand<DialogsView> {
        ShowNoInternetCommand() {
            // This uses the same tag and single-per-class strategy as ShowErrorCommand, but as a
            // different class it does not replace queued error commands.
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showNoInternet();
        }
    }

    public class ShowAirplaneCommand extends ViewCommand<DialogsView> {
        ShowAirplaneCommand() {
            // A queued airplane command is replaced only by a newer ShowAirplaneCommand.
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showAirplane();
        }
    }

    public class ShowConnectedCommand extends ViewCommand<DialogsView> {
        ShowConnectedCommand() {
            // Here the "Notify" tag goes together with the app's own strategy class, which unlike
            // the single-per-class strategy can act on the tag shared with the three commands
            // above.
            super("Notify", RemoveByTagAndSkipStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showConnected();
        }
    }

    public class ShowChangeScheduleDialogCommand extends ViewCommand<DialogsView> {
        /**
         * Both strings are final and fixed when the command is created.
         */
        public final String workDaysStr;
        public final String timezone;

        ShowChangeScheduleDialogCommand(String workDaysStr, String timezone) {
            super("showChangeScheduleDialog", AddToEndStrategy.class);
            this.workDaysStr = workDaysStr;
            this.timezone = timezone;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showChangeScheduleDialog(workDaysStr, timezone);
        }
    }

    public class ShowFirstNotificationsSettingsDialogCommand extends ViewCommand<DialogsView> {
        /**
         * These are the same two fields as in ShowChangeScheduleDialogCommand, but the tag
         * "showFirstNotificationsSettingsDialog" keeps the two commands apart.
         */
        public final String workDaysStr;
        public final String timezone;

        ShowFirstNotificationsSettingsDialogCommand(String workDaysStr, String timezone) {
            super("showFirstNotificationsSettingsDialog", AddToEndStrategy.class);
            this.workDaysStr = workDaysStr;
            this.timezone = timezone;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showFirstNotificationsSettingsDialog(workDaysStr, timezone);
        }
    }

    public class HideSdkButtonCommand extends ViewCommand<DialogsView> {
        HideSdkButtonCommand() {
            super("hideSdkButton", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.hideSdkButton();
        }
    }

    public class ShowSdkButtonCommand extends ViewCommand<DialogsView> {
        ShowSdkButtonCommand() {
            super("showSdkButton", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showSdkButton();
        }
    }

    public class GoToConversationCommand extends ViewCommand<DialogsView> {
        /**
         * The id is kept for as long as this command stays in the queue.
         */
        public final String conversationId;

        GoToConversationCommand(String conversationId) {
            super("goToConversation", AddToEndStrategy.class);
            this.conversationId = conversationId;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.goToConversation(conversationId);
        }
    }

    public class ShowErrorAppsForOtherServiceCommand extends ViewCommand<DialogsView> {
        ShowErrorAppsForOtherServiceCommand() {
            super("showErrorAppsForOtherService", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showErrorAppsForOtherService();
        }
    }

    public class ShowEmptyAppsErrorCommand extends ViewCommand<DialogsView> {
        ShowEmptyAppsErrorCommand() {
            super("showEmptyAppsError", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showEmptyAppsError();
        }
    }

    public class HideSwipeToRefreshIndicatorCommand extends ViewCommand<DialogsView> {
        HideSwipeToRefreshIndicatorCommand() {
            super("hideSwipeToRefreshIndicator", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.hideSwipeToRefreshIndicator();
        }
    }

    public class FillAppsMenuCommand extends ViewCommand<DialogsView> {
        /**
         * The list reference from fillAppsMenu is held here without copying.
         */
        public final List<App> apps;

        FillAppsMenuCommand(List<App> apps) {
            super("fillAppsMenu", AddToEndStrategy.class);
            this.apps = apps;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.fillAppsMenu(apps);
        }
    }

    public class SelectAppCommand extends ViewCommand<DialogsView> {
        /**
         * The App reference is held so the replay selects the same object.
         */
        public final App app;

        SelectAppCommand(App app) {
            super("selectApp", AddToEndStrategy.class);
            this.app = app;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.selectApp(app);
        }
    }

    public class ShowAccessForbiddenDialogCommand extends ViewCommand<DialogsView> {
        /**
         * The map is stored by reference, so a replay reflects any change to it since the call.
         */
        public final HashMap<String, String> actualApps;
        public final String currentApp;

        ShowAccessForbiddenDialogCommand(HashMap<String, String> actualApps, String currentApp) {
            super("showAccessForbiddenDialog", AddToEndStrategy.class);
            this.actualApps = actualApps;
            this.currentApp = currentApp;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showAccessForbiddenDialog(actualApps, currentApp);
        }
    }

    public class ShowWhatIsNewCommand extends ViewCommand<DialogsView> {
        ShowWhatIsNewCommand() {
            super("showWhatIsNew", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showWhatIsNew();
        }
    }

    public class ShowRateCommand extends ViewCommand<DialogsView> {
        /**
         * The observer is kept by this command for as long as it stays queued.
         */
        public final Observer<Boolean> canceledObserver;

        ShowRateCommand(Observer<Boolean> canceledObserver) {
            super("showRate", AddToEndStrategy.class);
            this.canceledObserver = canceledObserver;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showRate(canceledObserver);
        }
    }

    public class OpenFilterBottomSheetCommand extends ViewCommand<DialogsView> {
        /**
         * The raw Class value and the requestCode are stored unchanged for the replay.
         */
        public final Class classActivity;
        public final int requestCode;
        public final HashMap<String, String> selectedFilters;

        OpenFilterBottomSheetCommand(Class classActivity, int requestCode, HashMap<String, String> selectedFilters) {
            super("openFilterBottomSheet", AddToEndStrategy.class);
            this.classActivity = classActivity;
            this.requestCode = requestCode;
            this.selectedFilters = selectedFilters;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.openFilterBottomSheet(classActivity, requestCode, selectedFilters);
        }
    }

    public class HideFiltersPanelCommand extends ViewCommand<DialogsView> {
        HideFiltersPanelCommand() {
            super("hideFiltersPanel", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.hideFiltersPanel();
        }
    }

    public class ShowFiltersPanelCommand extends ViewCommand<DialogsView> {
        ShowFiltersPanelCommand() {
            super("showFiltersPanel", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showFiltersPanel();
        }
    }

    public class UpdateDiffDialogsCommand extends ViewCommand<DialogsView> {
        /**
         * The field is named dialogs while the proxy method calls its argument res; they hold the
         * same reference.
         */
        public final List<Dialog> dialogs;

        UpdateDiffDialogsCommand(List<Dialog> dialogs) {
            super("updateDiffDialogs", AddToEndStrategy.class);
            this.dialogs = dialogs;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.updateDiffDialogs(dialogs);
        }
    }

    public class UpdateAppListCommand extends ViewCommand<DialogsView> {
        /**
         * The list passed to updateAppList is held here, separate from FillAppsMenuCommand.
         */
        public final List<App> apps;

        UpdateAppListCommand(List<App> apps) {
            super("updateAppList", AddToEndStrategy.class);
            this.apps = apps;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.updateAppList(apps);
        }
    }

    public class UpdateAdminCommand extends ViewCommand<DialogsView> {
        /**
         * The Admin reference is final and passed back unchanged.
         */
        public final Admin admin;

        UpdateAdminCommand(Admin admin) {
            super("updateAdmin", AddToEndStrategy.class);
            this.admin = admin;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.updateAdmin(admin);
        }
    }

    public class ShowCountFiltersCommand extends ViewCommand<DialogsView> {
        /**
         * A primitive count is copied into the field, so later changes by the caller cannot affect
         * the replay.
         */
        public final int count;

        ShowCountFiltersCommand(int count) {
            super("showCountFilters", AddToEndStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showCountFilters(count);
        }
    }

    /**
     * The numeral in the class name only separates the overloads. Its tag is the same as
     * ShowChannelButtonCommand's.
     */
    public class ShowChannelButton1Command extends ViewCommand<DialogsView> {
        public final String title;
        public final Drawable drawable;

        ShowChannelButton1Command(String title, Drawable drawable) {
            super("showChannelButton", AddToEndStrategy.class);
            this.title = title;
            this.drawable = drawable;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showChannelButton(title, drawable);
        }
    }

    public class ShowChannelButtonCommand extends ViewCommand<DialogsView> {
        /**
         * The single-argument channel command keeps only the title.
         */
        public final String title;

        ShowChannelButtonCommand(String title) {
            super("showChannelButton", AddToEndStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showChannelButton(title);
        }
    }

    public class ShowTagsButtonCommand extends ViewCommand<DialogsView> {
        /**
         * The title is replayed through showTagsButton.
         */
        public final String title;

        ShowTagsButtonCommand(String title) {
            super("showTagsButton", AddToEndStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showTagsButton(title);
        }
    }

    public class ShowAssignedButton3Command extends ViewCommand<DialogsView> {
        /**
         * The three fields are passed back in the order they were received, matching the
         * three-argument overload.
         */
        public final String title;
        public final String url;
        public final Drawable bubbleDrawable;

        ShowAssignedButton3Command(String title, String url, Drawable bubbleDrawable) {
            super("showAssignedButton", AddToEndStrategy.class);
            this.title = title;
            this.url = url;
            this.bubbleDrawable = bubbleDrawable;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showAssignedButton(title, url, bubbleDrawable);
        }
    }

    public class ShowAssignedButton2Command extends ViewCommand<DialogsView> {
        /**
         * Two Strings select the (String, String) overload on apply.
         */
        public final String title;
        public final String url;

        ShowAssignedButton2Command(String title, String url) {
            super("showAssignedButton", AddToEndStrategy.class);
            this.title = title;
            this.url = url;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showAssignedButton(title, url);
        }
    }

    public class ShowAssignedButton1Command extends ViewCommand<DialogsView> {
        /**
         * The Drawable field makes apply resolve to the (String, Drawable) overload.
         */
        public final String title;
        public final Drawable drawable;

        ShowAssignedButton1Command(String title, Drawable drawable) {
            super("showAssignedButton", AddToEndStrategy.class);
            this.title = title;
            this.drawable = drawable;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showAssignedButton(title, drawable);
        }
    }

    public class ShowAssignedButtonCommand extends ViewCommand<DialogsView> {
        /**
         * The single-argument overload shares the tag "showAssignedButton" with the other three.
         */
        public final String title;

        ShowAssignedButtonCommand(String title) {
            super("showAssignedButton", AddToEndStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showAssignedButton(title);
        }
    }

    public class ShowStatusButtonCommand extends ViewCommand<DialogsView> {
        /**
         * The title is replayed through showStatusButton.
         */
        public final String title;

        ShowStatusButtonCommand(String title) {
            super("showStatusButton", AddToEndStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showStatusButton(title);
        }
    }

    public class ShowEmptyListCommand extends ViewCommand<DialogsView> {
        /**
         * The flag is final and decides which empty-state variant is shown on replay.
         */
        public final boolean isEmptyFilter;

        ShowEmptyListCommand(boolean isEmptyFilter) {
            super("showEmptyList", AddToEndStrategy.class);
            this.isEmptyFilter = isEmptyFilter;
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showEmptyList(isEmptyFilter);
        }
    }

    public class ShowSubscriptionErrorCommand extends ViewCommand<DialogsView> {
        ShowSubscriptionErrorCommand() {
            // The tag "showSubscriptionError" and AddToEndStrategy mean every call is appended and
            // replayed.
            super("showSubscriptionError", AddToEndStrategy.class);
        }

        @Override
        public void apply(DialogsView mvpView) {
            mvpView.showSubscriptionError();
        }
    }
}
