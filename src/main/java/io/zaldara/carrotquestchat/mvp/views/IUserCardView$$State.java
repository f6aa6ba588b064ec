/*
 * Records every call on the user card view as a command object and forwards it to the attached
 * views, so a screen that detaches and reattaches can be rebuilt from the stored commands. Each
 * interface method builds its command and passes it to mViewCommands.beforeApply, where the
 * command's strategy places it in the stored queue. If no view is attached, the method stops
 * there; otherwise it calls the same method on each attached view and then afterApply. The inner
 * command classes carry the arguments and replay them through apply, and each one's tag and
 * strategy class decide how the queue keeps or drops it.
 */
package io.zaldara.carrotquestchat.mvp.views;

import android.graphics.drawable.Drawable;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.db.Tag;
import io.zaldara.carrotquestchat.db.UserCustomProperty;
import io.zaldara.carrotquestchat.db.UserNote;
import io.zaldara.carrotquestchat.db.UserSegment;
import io.zaldara.carrotquestchat.db.UserSocialNetwork;
import io.zaldara.carrotquestchat.db.UserSystemProperty;
import io.zaldara.carrotquestchat.db.UserTag;
import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;

import java.util.List;

/**
 * Implements IUserCardView itself so a presenter can call it like a real view; mViews and
 * mViewCommands are inherited from MvpViewState and are shared by every method below.
 */
public class IUserCardView$$State extends MvpViewState<IUserCardView> implements IUserCardView {

    /**
     * Every method in this class follows the same pattern. The command is queued before the
     * attached-views check, so a message sent while nothing is attached is still stored and
     * delivered once a view attaches and the state is replayed.
     */
    @Override
    public void showSnackBar(String message) {
        ShowSnackBarCommand command = new ShowSnackBarCommand(message);
        // Runs the strategy of ShowSnackBarCommand, AddToEndStrategy, which appends it to the
        // queue; after three calls with no view attached, three snack bar commands are stored and
        // replayed in that order.
        mViewCommands.beforeApply(command);

        // With no attached views the method returns early and skips afterApply, so the queued
        // command waits for replay instead of being treated as already delivered.
        if (mViews == null || mViews.isEmpty())
            return;

        // Attached views get the live call directly here; the stored command is used only for
        // later replay.
        for (IUserCardView view : mViews) view.showSnackBar(message);
        // Gives the strategy its post-delivery hook, reached only when at least one view received
        // the call.
        mViewCommands.afterApply(command);
    }

    @Override
    public void showUserAvatar(String avatar) {
        // The avatar argument is stored in the command's url field, and replay passes it back
        // unchanged to showUserAvatar.
        ShowUserAvatarCommand command = new ShowUserAvatarCommand(avatar);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showUserAvatar(avatar);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showUserAnimalAvatar(Drawable colorDrawable, int animalDrawableId) {
        // The Drawable and the int id are captured together, so a replay reproduces the same pair
        // in a single call.
        ShowUserAnimalAvatarCommand command = new ShowUserAnimalAvatarCommand(colorDrawable, animalDrawableId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showUserAnimalAvatar(colorDrawable, animalDrawableId);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showUserStatus(String status) {
        ShowUserStatusCommand command = new ShowUserStatusCommand(status);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showUserStatus(status);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showUserNamesAndContacts(String name, String email, String phone) {
        // All three strings are kept in one command, so a replay restores name, email and phone
        // together; null values are stored and passed on as they are.
        ShowUserNamesAndContactsCommand command = new ShowUserNamesAndContactsCommand(name, email, phone);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showUserNamesAndContacts(name, email, phone);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showNotes(List<UserNote> notesList) {
        // The command keeps the caller's list reference, not a copy, so a replay passes the same
        // list object, including any changes made to it after this call.
        ShowNotesCommand command = new ShowNotesCommand(notesList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showNotes(notesList);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showSocialNetworks(List<UserSocialNetwork> networkList) {
        ShowSocialNetworksCommand command = new ShowSocialNetworksCommand(networkList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showSocialNetworks(networkList);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showGeoLocation(String geoLocation) {
        ShowGeoLocationCommand command = new ShowGeoLocationCommand(geoLocation);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showGeoLocation(geoLocation);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showLocalTime(String localTime) {
        ShowLocalTimeCommand command = new ShowLocalTimeCommand(localTime);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showLocalTime(localTime);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showCurrentUrl(String url) {
        ShowCurrentUrlCommand command = new ShowCurrentUrlCommand(url);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showCurrentUrl(url);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showSystemProps(List<UserSystemProperty> systemPropList) {
        ShowSystemPropsCommand command = new ShowSystemPropsCommand(systemPropList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showSystemProps(systemPropList);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showCustomProps(List<UserCustomProperty> customPropList) {
        ShowCustomPropsCommand command = new ShowCustomPropsCommand(customPropList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showCustomProps(customPropList);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showSegments(List<UserSegment> segmentList) {
        // Segment and tag lists follow the same pattern as notes: the list reference is queued
        // with AddToEndStrategy, and each call adds one more entry.
        ShowSegmentsCommand command = new ShowSegmentsCommand(segmentList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showSegments(segmentList);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showTags(List<UserTag> tagList) {
        ShowTagsCommand command = new ShowTagsCommand(tagList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showTags(tagList);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showMailListsStatus(boolean isEmailUnsubscribed) {
        // Boolean state commands also use AddToEndStrategy. Calling this with true and then false
        // queues both values, and a replay applies them in that order, ending on false.
        ShowMailListsStatusCommand command = new ShowMailListsStatusCommand(isEmailUnsubscribed);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showMailListsStatus(isEmailUnsubscribed);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showBannedStatus(boolean isBanned) {
        ShowBannedStatusCommand command = new ShowBannedStatusCommand(isBanned);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showBannedStatus(isBanned);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showHideProgress(boolean isVisible) {
        // Progress visibility accumulates the same way: a true call followed later by a false call
        // stores both commands, and a reattached view runs both in order.
        ShowHideProgressCommand command = new ShowHideProgressCommand(isVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showHideProgress(isVisible);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showHideAlertDialog(boolean isVisible) {
        ShowHideAlertDialogCommand command = new ShowHideAlertDialogCommand(isVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showHideAlertDialog(isVisible);
        mViewCommands.afterApply(command);
    }

    @Override
    public void hideLocalTime() {
        // The hide command is queued on its own and does not remove earlier ShowLocalTimeCommand
        // entries. On replay, local time is shown and then hidden in the order the calls were
        // made.
        HideLocalTimeCommand command = new HideLocalTimeCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.hideLocalTime();
        mViewCommands.afterApply(command);
    }

    @Override
    public void showAutoCompleteTags(List<Tag> tagList) {
        // Autocomplete suggestions are typed as Tag rather than UserTag, but they are queued and
        // replayed exactly like showTags.
        ShowAutoCompleteTagsCommand command = new ShowAutoCompleteTagsCommand(tagList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showAutoCompleteTags(tagList);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showConnected() {
        // showConnected uses the custom RemoveByTagAndSkipStrategy with the tag "Notify", which it
        // shares with the airplane, no-internet and error commands. How it is stored is therefore
        // decided by that strategy, not by AddToEndStrategy.
        ShowConnectedCommand command = new ShowConnectedCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showConnected();
        mViewCommands.afterApply(command);
    }

    @Override
    public void showAirplane() {
        // showAirplane, showNoInternet and showError use AddToEndSingleStrategy, which removes an
        // earlier queued command of the same class before appending the new one.
        ShowAirplaneCommand command = new ShowAirplaneCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showAirplane();
        mViewCommands.afterApply(command);
    }

    @Override
    public void showNoInternet() {
        ShowNoInternetCommand command = new ShowNoInternetCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showNoInternet();
        mViewCommands.afterApply(command);
    }

    @Override
    public void showError(int codeError) {
        // With AddToEndSingleStrategy, calling showError(1) and then showError(2) while detached
        // leaves only the command holding 2 in the queue.
        ShowErrorCommand command = new ShowErrorCommand(codeError);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showError(codeError);
        mViewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // showLoading and showContent use AddToEndStrategy, so alternating calls accumulate and a
        // reattached view sees each switch in order.
        ShowLoadingCommand command = new ShowLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showLoading();
        mViewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (IUserCardView view : mViews) view.showContent();
        mViewCommands.afterApply(command);
    }

    /**
     * Each command class stores the arguments of one interface call in public final fields and
     * reapplies them in apply when the state is replayed onto a view.
     */
    public class ShowSnackBarCommand extends ViewCommand<IUserCardView> {

        public final String message;

        ShowSnackBarCommand(String message) {
            // The first argument is the command's tag, here the method name; the second is the
            // strategy class that the queue consults in beforeApply and afterApply.
            super("showSnackBar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showSnackBar(message);
        }
    }

    public class ShowUserAvatarCommand extends ViewCommand<IUserCardView> {

        public final String url;

        ShowUserAvatarCommand(String url) {
            super("showUserAvatar", AddToEndStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showUserAvatar(url);
        }
    }

    public class ShowUserAnimalAvatarCommand extends ViewCommand<IUserCardView> {

        public final Drawable colorDrawable;
        public final int animalDrawableId;

        ShowUserAnimalAvatarCommand(Drawable colorDrawable, int animalDrawableId) {
            super("showUserAnimalAvatar", AddToEndStrategy.class);
            this.colorDrawable = colorDrawable;
            this.animalDrawableId = animalDrawableId;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showUserAnimalAvatar(colorDrawable, animalDrawableId);
        }
    }

    public class ShowUserStatusCommand extends ViewCommand<IUserCardView> {

        public final String status;

        ShowUserStatusCommand(String status) {
            super("showUserStatus", AddToEndStrategy.class);
            this.status = status;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showUserStatus(status);
        }
    }

    public class ShowUserNamesAndContactsCommand extends ViewCommand<IUserCardView> {

        public final String name;
        public final String email;
        public final String phone;

        ShowUserNamesAndContactsCommand(String name, String email, String phone) {
            super("showUserNamesAndContacts", AddToEndStrategy.class);
            this.name = name;
            this.email = email;
            this.phone = phone;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showUserNamesAndContacts(name, email, phone);
        }
    }

    public class ShowNotesCommand extends ViewCommand<IUserCardView> {

        public final List<UserNote> notes;

        ShowNotesCommand(List<UserNote> notes) {
            super("showNotes", AddToEndStrategy.class);
            this.notes = notes;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showNotes(notes);
        }
    }

    public class ShowSocialNetworksCommand extends ViewCommand<IUserCardView> {

        public final List<UserSocialNetwork> networks;

        ShowSocialNetworksCommand(List<UserSocialNetwork> networks) {
            super("showSocialNetworks", AddToEndStrategy.class);
            this.networks = networks;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showSocialNetworks(networks);
        }
    }

    public class ShowGeoLocationCommand extends ViewCommand<IUserCardView> {

        public final String geo;

        ShowGeoLocationCommand(String geo) {
            super("showGeoLocation", AddToEndStrategy.class);
            this.geo = geo;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showGeoLocation(geo);
        }
    }

    public class ShowLocalTimeCommand extends ViewCommand<IUserCardView> {

        public final String localTime;

        ShowLocalTimeCommand(String localTime) {
            super("showLocalTime", AddToEndStrategy.class);
            this.localTime = localTime;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showLocalTime(localTime);
        }
    }

    public class ShowCurrentUrlCommand extends ViewCommand<IUserCardView> {

        public final String url;

        ShowCurrentUrlCommand(String url) {
            super("showCurrentUrl", AddToEndStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showCurrentUrl(url);
        }
    }

    public class ShowSystemPropsCommand extends ViewCommand<IUserCardView> {

        public final List<UserSystemProperty> systemProps;

        ShowSystemPropsCommand(List<UserSystemProperty> systemProps) {
            super("showSystemProps", AddToEndStrategy.class);
            this.systemProps = systemProps;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showSystemProps(systemProps);
        }
    }

    public class ShowCustomPropsCommand extends ViewCommand<IUserCardView> {

        public final List<UserCustomProperty> customProps;

        ShowCustomPropsCommand(List<UserCustomProperty> customProps) {
            super("showCustomProps", AddToEndStrategy.class);
            this.customProps = customProps;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showCustomProps(customProps);
        }
    }

    public class ShowSegmentsCommand extends ViewCommand<IUserCardView> {

        public final List<UserSegment> segments;

        ShowSegmentsCommand(List<UserSegment> segments) {
            super("showSegments", AddToEndStrategy.class);
            this.segments = segments;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showSegments(segments);
        }
    }

    public class ShowTagsCommand extends ViewCommand<IUserCardView> {

        public final List<UserTag> tags;

        ShowTagsCommand(List<UserTag> tags) {
            super("showTags", AddToEndStrategy.class);
            this.tags = tags;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showTags(tags);
        }
    }

    public class ShowMailListsStatusCommand extends ViewCommand<IUserCardView> {

        public final boolean isEmailUnsubscribed;

        ShowMailListsStatusCommand(boolean isEmailUnsubscribed) {
            super("showMailListsStatus", AddToEndStrategy.class);
            this.isEmailUnsubscribed = isEmailUnsubscribed;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showMailListsStatus(isEmailUnsubscribed);
        }
    }

    public class ShowBannedStatusCommand extends ViewCommand<IUserCardView> {

        public final boolean isBanned;

        ShowBannedStatusCommand(boolean isBanned) {
            super("showBannedStatus", AddToEndStrategy.class);
            this.isBanned = isBanned;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showBannedStatus(isBanned);
        }
    }

    public class ShowHideProgressCommand extends ViewCommand<IUserCardView> {

        public final boolean isVisible;

        ShowHideProgressCommand(boolean isVisible) {
            super("showHideProgress", AddToEndStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showHideProgress(isVisible);
        }
    }

    public class ShowHideAlertDialogCommand extends ViewCommand<IUserCardView> {

        public final boolean isVisible;

        ShowHideAlertDialogCommand(boolean isVisible) {
            super("showHideAlertDialog", AddToEndStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showHideAlertDialog(isVisible);
        }
    }

    /**
     * Carries no data, so apply simply repeats the parameterless call.
     */
    public class HideLocalTimeCommand extends ViewCommand<IUserCardView> {

        HideLocalTimeCommand() {
            super("hideLocalTime", AddToEndStrategy.class);
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.hideLocalTime();
        }
    }

    public class ShowAutoCompleteTagsCommand extends ViewCommand<IUserCardView> {

        public final List<Tag> tags;

        ShowAutoCompleteTagsCommand(List<Tag> tags) {
            super("showAutoCompleteTags", AddToEndStrategy.class);
            this.tags = tags;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showAutoCompleteTags(tags);
        }
    }

    /**
     * The tag "Notify" is shared with ShowAirplaneCommand, ShowNoInternetCommand and
     * ShowErrorCommand. RemoveByTagAndSkipStrategy receives this command in beforeApply and
     * afterApply, so its rules govern how the connected state is kept.
     */
    public class ShowConnectedCommand extends ViewCommand<IUserCardView> {

        ShowConnectedCommand() {
            super("Notify", RemoveByTagAndSkipStrategy.class);
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showConnected();
        }
    }

    public class ShowAirplaneCommand extends ViewCommand<IUserCardView> {

        ShowAirplaneCommand() {
            // AddToEndSingleStrategy matches by command class, not by tag. A no-internet command
            // therefore does not displace an airplane command, even though both carry "Notify".
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showAirplane();
        }
    }

    public class ShowNoInternetCommand extends ViewCommand<IUserCardView> {

        ShowNoInternetCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showNoInternet();
        }
    }

    public class ShowErrorCommand extends ViewCommand<IUserCardView> {

        public final int codeError;

        ShowErrorCommand(int codeError) {
            super("Notify", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showError(codeError);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<IUserCardView> {

        ShowLoadingCommand() {
            // Loading and content use their method names as tags rather than "Notify", unlike the
            // four connection-related commands above.
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<IUserCardView> {

        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(IUserCardView mvpView) {
            mvpView.showContent();
        }
    }
}
