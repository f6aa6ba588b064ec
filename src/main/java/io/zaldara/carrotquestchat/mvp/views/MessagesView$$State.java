/*
 * Keeps a queue of the calls a presenter makes on MessagesView and passes each call on to
 * whichever views are attached, so that a view attaching later, or returning after being
 * recreated, can be replayed into the same state. Each interface method wraps its arguments in its
 * own inner ViewCommand subclass, lets the inherited mViewCommands queue place that command
 * according to its strategy, and then calls the same method on every view in the inherited mViews.
 * During replay, the library calls each queued command's apply on the new view, which repeats the
 * original call with the stored arguments. Most commands use AddToEndStrategy, so their calls
 * accumulate and come back in call order; four network-state commands share the tag "Notify" and
 * use other strategies.
 */
package io.zaldara.carrotquestchat.mvp.views;

import android.content.Intent;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.constants.ActionsByMessage;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Command;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;
import io.reactivex.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extending MvpViewState gives this class the mViews and mViewCommands fields that the library's
 * attach and replay logic also uses. Implementing MessagesView lets a presenter call these methods
 * in place of a real view. The network-state methods near the end are not declared in MessagesView
 * and come from the interface it extends.
 */
public class MessagesView$$State extends MvpViewState<MessagesView> implements MessagesView {

    /**
     * The presenter's list reference goes both into the queued command and straight to the
     * attached views, so live delivery and later replay see the same list object.
     */
    @Override
    public void showCommands(List<Command> commands) {
        ShowCommandsCommand showCommandsCommand = new ShowCommandsCommand(commands);
        // The command is queued before the attached-view check, so the call is recorded even when
        // no view is present and still reaches the next view that attaches.
        mViewCommands.beforeApply(showCommandsCommand);

        // With no attached view there is no one to call now. Returning here also skips afterApply,
        // which is only reached after a live delivery.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view receives the call in the set's iteration order. If one view's method
        // throws, the loop stops, later views miss the call and afterApply is not run, although
        // the command is already queued.
        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showCommands(commands);
        }

        // afterApply lets the command's strategy adjust the queue once the call has been
        // delivered; AddToEndStrategy leaves the queue as it is at this point.
        mViewCommands.afterApply(showCommandsCommand);
    }

    /**
     * Holds the argument of one showCommands call so that the call can be repeated on a view that
     * attaches later. Command is the imported db entity type and is unrelated to ViewCommand.
     */
    public class ShowCommandsCommand extends ViewCommand<MessagesView> {
        /**
         * Same list object the presenter passed, so changes made to it after the call are visible
         * when the command is replayed.
         */
        public final List<Command> commands;

        ShowCommandsCommand(List<Command> commands) {
            // The tag is the method name. Under AddToEndStrategy every showCommands call stays
            // queued, so three calls replay as three showCommands calls in order, and the last
            // list is applied last.
            super("showCommands", AddToEndStrategy.class);
            this.commands = commands;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showCommands(commands);
        }
    }

    /**
     * The command stays queued under AddToEndStrategy, so every view that attaches later is asked
     * to open this bottom sheet again, once for each earlier call.
     */
    @Override
    public void showBottomSheetForTemplates() {
        ShowBottomSheetForTemplatesCommand showBottomSheetForTemplatesCommand = new ShowBottomSheetForTemplatesCommand();
        mViewCommands.beforeApply(showBottomSheetForTemplatesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showBottomSheetForTemplates();
        }

        mViewCommands.afterApply(showBottomSheetForTemplatesCommand);
    }

    /**
     * Carries no arguments; apply only repeats the call.
     */
    public class ShowBottomSheetForTemplatesCommand extends ViewCommand<MessagesView> {
        ShowBottomSheetForTemplatesCommand() {
            super("showBottomSheetForTemplates", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showBottomSheetForTemplates();
        }
    }

    /**
     * Has its own command class and tag, so knowledge-base sheet requests are queued and replayed
     * apart from the template sheet requests, each keeping its place in call order.
     */
    @Override
    public void showBottomSheetForKnowledgeBase() {
        ShowBottomSheetForKnowledgeBaseCommand showBottomSheetForKnowledgeBaseCommand = new ShowBottomSheetForKnowledgeBaseCommand();
        mViewCommands.beforeApply(showBottomSheetForKnowledgeBaseCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showBottomSheetForKnowledgeBase();
        }

        mViewCommands.afterApply(showBottomSheetForKnowledgeBaseCommand);
    }

    public class ShowBottomSheetForKnowledgeBaseCommand extends ViewCommand<MessagesView> {
        ShowBottomSheetForKnowledgeBaseCommand() {
            super("showBottomSheetForKnowledgeBase", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showBottomSheetForKnowledgeBase();
        }
    }

    /**
     * Example: showBottomSheetForZoom followed by showBottomSheetForCalendly queues two commands,
     * and replay opens the Zoom sheet first and the Calendly sheet second.
     */
    @Override
    public void showBottomSheetForCalendly() {
        ShowBottomSheetForCalendlyCommand showBottomSheetForCalendlyCommand = new ShowBottomSheetForCalendlyCommand();
        mViewCommands.beforeApply(showBottomSheetForCalendlyCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showBottomSheetForCalendly();
        }

        mViewCommands.afterApply(showBottomSheetForCalendlyCommand);
    }

    public class ShowBottomSheetForCalendlyCommand extends ViewCommand<MessagesView> {
        ShowBottomSheetForCalendlyCommand() {
            super("showBottomSheetForCalendly", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showBottomSheetForCalendly();
        }
    }

    /**
     * The Zoom sheet request is recorded even while no view is attached, because the command is
     * queued before the attached-view check.
     */
    @Override
    public void showBottomSheetForZoom() {
        ShowBottomSheetForZoomCommand showBottomSheetForZoomCommand = new ShowBottomSheetForZoomCommand();
        mViewCommands.beforeApply(showBottomSheetForZoomCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showBottomSheetForZoom();
        }

        mViewCommands.afterApply(showBottomSheetForZoomCommand);
    }

    public class ShowBottomSheetForZoomCommand extends ViewCommand<MessagesView> {
        ShowBottomSheetForZoomCommand() {
            super("showBottomSheetForZoom", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showBottomSheetForZoom();
        }
    }

    /**
     * Each call adds one ShowBottomSheetForWaTemplatesCommand, and none is removed by its
     * strategy, so the count of replays equals the count of calls.
     */
    @Override
    public void showBottomSheetForWaTemplates() {
        ShowBottomSheetForWaTemplatesCommand showBottomSheetForWaTemplatesCommand = new ShowBottomSheetForWaTemplatesCommand();
        mViewCommands.beforeApply(showBottomSheetForWaTemplatesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showBottomSheetForWaTemplates();
        }

        mViewCommands.afterApply(showBottomSheetForWaTemplatesCommand);
    }

    public class ShowBottomSheetForWaTemplatesCommand extends ViewCommand<MessagesView> {
        ShowBottomSheetForWaTemplatesCommand() {
            super("showBottomSheetForWaTemplates", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showBottomSheetForWaTemplates();
        }
    }

    /**
     * The Dialog parameter is the io.zaldara.carrotquestchat.db.Dialog entity, not an Android
     * dialog class.
     */
    @Override
    public void showDialog(Dialog dialog) {
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(dialog);
        mViewCommands.beforeApply(showDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showDialog(dialog);
        }

        mViewCommands.afterApply(showDialogCommand);
    }

    public class ShowDialogCommand extends ViewCommand<MessagesView> {
        /**
         * Kept as the reference passed in. Replay shows whatever state this object has at replay
         * time, not at call time.
         */
        public final Dialog dialog;

        ShowDialogCommand(Dialog dialog) {
            // Every showDialog call stays queued. Replay hands each earlier Dialog over in turn,
            // so a new view ends on the most recent one.
            super("showDialog", AddToEndStrategy.class);
            this.dialog = dialog;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showDialog(dialog);
        }
    }

    /**
     * No arguments are stored, so two calls queue two identical commands and replay shows this
     * warning twice.
     */
    @Override
    public void showYandexHardExpireWarning() {
        ShowYandexHardExpireWarningCommand showYandexHardExpireWarningCommand = new ShowYandexHardExpireWarningCommand();
        mViewCommands.beforeApply(showYandexHardExpireWarningCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showYandexHardExpireWarning();
        }

        mViewCommands.afterApply(showYandexHardExpireWarningCommand);
    }

    /**
     * Apply only repeats the call, because the warning needs no data from the presenter.
     */
    public class ShowYandexHardExpireWarningCommand extends ViewCommand<MessagesView> {
        ShowYandexHardExpireWarningCommand() {
            super("showYandexHardExpireWarning", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showYandexHardExpireWarning();
        }
    }

    /**
     * Recorded and replayed independently of the Yandex warning. Calling both queues both, and
     * they come back in call order.
     */
    @Override
    public void showFacebookHardExpireWarning() {
        ShowFacebookHardExpireWarningCommand showFacebookHardExpireWarningCommand = new ShowFacebookHardExpireWarningCommand();
        mViewCommands.beforeApply(showFacebookHardExpireWarningCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showFacebookHardExpireWarning();
        }

        mViewCommands.afterApply(showFacebookHardExpireWarningCommand);
    }

    public class ShowFacebookHardExpireWarningCommand extends ViewCommand<MessagesView> {
        ShowFacebookHardExpireWarningCommand() {
            super("showFacebookHardExpireWarning", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showFacebookHardExpireWarning();
        }
    }

    /**
     * Uses the same AddToEndStrategy recording as the warnings, so a view that attaches later is
     * shown this block reason once per earlier call.
     */
    @Override
    public void showReasonBlockYandex() {
        ShowReasonBlockYandexCommand showReasonBlockYandexCommand = new ShowReasonBlockYandexCommand();
        mViewCommands.beforeApply(showReasonBlockYandexCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showReasonBlockYandex();
        }

        mViewCommands.afterApply(showReasonBlockYandexCommand);
    }

    public class ShowReasonBlockYandexCommand extends ViewCommand<MessagesView> {
        ShowReasonBlockYandexCommand() {
            super("showReasonBlockYandex", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showReasonBlockYandex();
        }
    }

    /**
     * Example: showReasonBlockYandex then showReasonBlockFacebook queues two separate commands,
     * and replay shows the Yandex reason first.
     */
    @Override
    public void showReasonBlockFacebook() {
        ShowReasonBlockFacebookCommand showReasonBlockFacebookCommand = new ShowReasonBlockFacebookCommand();
        mViewCommands.beforeApply(showReasonBlockFacebookCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showReasonBlockFacebook();
        }

        mViewCommands.afterApply(showReasonBlockFacebookCommand);
    }

    public class ShowReasonBlockFacebookCommand extends ViewCommand<MessagesView> {
        ShowReasonBlockFacebookCommand() {
            super("showReasonBlockFacebook", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showReasonBlockFacebook();
        }
    }

    /**
     * The command carries no data; any reason text has to come from the view itself.
     */
    @Override
    public void showReasonWhatsappBlock() {
        ShowReasonWhatsappBlockCommand showReasonWhatsappBlockCommand = new ShowReasonWhatsappBlockCommand();
        mViewCommands.beforeApply(showReasonWhatsappBlockCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showReasonWhatsappBlock();
        }

        mViewCommands.afterApply(showReasonWhatsappBlockCommand);
    }

    public class ShowReasonWhatsappBlockCommand extends ViewCommand<MessagesView> {
        ShowReasonWhatsappBlockCommand() {
            super("showReasonWhatsappBlock", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showReasonWhatsappBlock();
        }
    }

    /**
     * Recorded even when no view is attached, so the paused warning reaches the first view that
     * attaches afterwards.
     */
    @Override
    public void showWhatsAppIntegrationPausedWarning() {
        ShowWhatsAppIntegrationPausedWarningCommand showWhatsAppIntegrationPausedWarningCommand = new ShowWhatsAppIntegrationPausedWarningCommand();
        mViewCommands.beforeApply(showWhatsAppIntegrationPausedWarningCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showWhatsAppIntegrationPausedWarning();
        }

        mViewCommands.afterApply(showWhatsAppIntegrationPausedWarningCommand);
    }

    public class ShowWhatsAppIntegrationPausedWarningCommand extends ViewCommand<MessagesView> {
        ShowWhatsAppIntegrationPausedWarningCommand() {
            super("showWhatsAppIntegrationPausedWarning", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showWhatsAppIntegrationPausedWarning();
        }
    }

    /**
     * Each hint is queued, so replay sets every earlier hint in order and the view ends with the
     * most recent one.
     */
    @Override
    public void setHintInput(String textHint) {
        SetHintInputCommand setHintInputCommand = new SetHintInputCommand(textHint);
        mViewCommands.beforeApply(setHintInputCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().setHintInput(textHint);
        }

        mViewCommands.afterApply(setHintInputCommand);
    }

    public class SetHintInputCommand extends ViewCommand<MessagesView> {
        /**
         * String reference as passed; a null hint is stored and replayed as null without any check
         * here.
         */
        public final String textHint;

        SetHintInputCommand(String textHint) {
            super("setHintInput", AddToEndStrategy.class);
            this.textHint = textHint;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.setHintInput(textHint);
        }
    }

    /**
     * Example: blockInput(true) then blockInput(false) leaves both commands queued. Replay applies
     * true and then false, so a new view ends unblocked, matching the last live call.
     */
    @Override
    public void blockInput(boolean isBlock) {
        BlockInputCommand blockInputCommand = new BlockInputCommand(isBlock);
        mViewCommands.beforeApply(blockInputCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().blockInput(isBlock);
        }

        mViewCommands.afterApply(blockInputCommand);
    }

    public class BlockInputCommand extends ViewCommand<MessagesView> {
        /**
         * A primitive copied when the command is built, so nothing the caller does afterwards can
         * change what is replayed.
         */
        public final boolean isBlock;

        BlockInputCommand(boolean isBlock) {
            super("blockInput", AddToEndStrategy.class);
            this.isBlock = isBlock;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.blockInput(isBlock);
        }
    }

    /**
     * The Intent stays queued under AddToEndStrategy, so each view that attaches later is also
     * asked to start it, once per earlier call.
     */
    @Override
    public void startActivity(Intent intent) {
        StartActivityCommand startActivityCommand = new StartActivityCommand(intent);
        mViewCommands.beforeApply(startActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().startActivity(intent);
        }

        mViewCommands.afterApply(startActivityCommand);
    }

    public class StartActivityCommand extends ViewCommand<MessagesView> {
        /**
         * Same Intent object the presenter built. Extras added to it after the call are present on
         * replay.
         */
        public final Intent intent;

        StartActivityCommand(Intent intent) {
            super("startActivity", AddToEndStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.startActivity(intent);
        }
    }

    /**
     * Has its own command class, separate from BlockInputCommand, so on replay blockInputForWa and
     * blockInput calls are applied in the order they were originally made.
     */
    @Override
    public void blockInputForWa() {
        BlockInputForWaCommand blockInputForWaCommand = new BlockInputForWaCommand();
        mViewCommands.beforeApply(blockInputForWaCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().blockInputForWa();
        }

        mViewCommands.afterApply(blockInputForWaCommand);
    }

    public class BlockInputForWaCommand extends ViewCommand<MessagesView> {
        BlockInputForWaCommand() {
            super("blockInputForWa", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.blockInputForWa();
        }
    }

    /**
     * Pairs with removeLocalTimeMessage: an add followed by a remove queues two commands, and
     * replay runs both, the add first, so a new view ends without the message.
     */
    @Override
    public void addLocalTimeMessage(MessageWithAttachments message) {
        AddLocalTimeMessageCommand addLocalTimeMessageCommand = new AddLocalTimeMessageCommand(message);
        mViewCommands.beforeApply(addLocalTimeMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().addLocalTimeMessage(message);
        }

        mViewCommands.afterApply(addLocalTimeMessageCommand);
    }

    public class AddLocalTimeMessageCommand extends ViewCommand<MessagesView> {
        /**
         * Reference to the message that was passed; replay hands the view this same object.
         */
        public final MessageWithAttachments message;

        AddLocalTimeMessageCommand(MessageWithAttachments message) {
            super("addLocalTimeMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.addLocalTimeMessage(message);
        }
    }

    /**
     * No argument says which message to remove, so the view decides. Replay calls it once for each
     * earlier removal.
     */
    @Override
    public void removeLocalTimeMessage() {
        RemoveLocalTimeMessageCommand removeLocalTimeMessageCommand = new RemoveLocalTimeMessageCommand();
        mViewCommands.beforeApply(removeLocalTimeMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().removeLocalTimeMessage();
        }

        mViewCommands.afterApply(removeLocalTimeMessageCommand);
    }

    public class RemoveLocalTimeMessageCommand extends ViewCommand<MessagesView> {
        RemoveLocalTimeMessageCommand() {
            super("removeLocalTimeMessage", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.removeLocalTimeMessage();
        }
    }

    /**
     * Example: showLoader(m) then hideLoader() replays as both calls in that order. If hideLoader
     * was never called, a view that attaches later is shown the loader for m again.
     */
    @Override
    public void showLoader(MessageWithAttachments message) {
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand(message);
        mViewCommands.beforeApply(showLoaderCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showLoader(message);
        }

        mViewCommands.afterApply(showLoaderCommand);
    }

    public class ShowLoaderCommand extends ViewCommand<MessagesView> {
        public final MessageWithAttachments message;

        ShowLoaderCommand(MessageWithAttachments message) {
            super("showLoader", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showLoader(message);
        }
    }

    /**
     * Carries no message, unlike showLoader, so replay cannot tie this hide to a particular
     * loader.
     */
    @Override
    public void hideLoader() {
        HideLoaderCommand hideLoaderCommand = new HideLoaderCommand();
        mViewCommands.beforeApply(hideLoaderCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().hideLoader();
        }

        mViewCommands.afterApply(hideLoaderCommand);
    }

    public class HideLoaderCommand extends ViewCommand<MessagesView> {
        HideLoaderCommand() {
            super("hideLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.hideLoader();
        }
    }

    /**
     * Example: showZoomBtn, hideZoomBtn, showZoomBtn queues three commands. Replay runs all three
     * in order, leaving the button visible as it was after the last live call.
     */
    @Override
    public void showZoomBtn() {
        ShowZoomBtnCommand showZoomBtnCommand = new ShowZoomBtnCommand();
        mViewCommands.beforeApply(showZoomBtnCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showZoomBtn();
        }

        mViewCommands.afterApply(showZoomBtnCommand);
    }

    public class ShowZoomBtnCommand extends ViewCommand<MessagesView> {
        ShowZoomBtnCommand() {
            super("showZoomBtn", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showZoomBtn();
        }
    }

    /**
     * Queued alongside ShowZoomBtnCommand rather than replacing it, so button visibility on replay
     * comes from running the show and hide calls in call order.
     */
    @Override
    public void hideZoomBtn() {
        HideZoomBtnCommand hideZoomBtnCommand = new HideZoomBtnCommand();
        mViewCommands.beforeApply(hideZoomBtnCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().hideZoomBtn();
        }

        mViewCommands.afterApply(hideZoomBtnCommand);
    }

    public class HideZoomBtnCommand extends ViewCommand<MessagesView> {
        HideZoomBtnCommand() {
            super("hideZoomBtn", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.hideZoomBtn();
        }
    }

    /**
     * Calendly button calls accumulate in the queue just as the Zoom button calls do; the last
     * show or hide call decides the replayed state.
     */
    @Override
    public void showCalendlyBtn() {
        ShowCalendlyBtnCommand showCalendlyBtnCommand = new ShowCalendlyBtnCommand();
        mViewCommands.beforeApply(showCalendlyBtnCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showCalendlyBtn();
        }

        mViewCommands.afterApply(showCalendlyBtnCommand);
    }

    public class ShowCalendlyBtnCommand extends ViewCommand<MessagesView> {
        ShowCalendlyBtnCommand() {
            super("showCalendlyBtn", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showCalendlyBtn();
        }
    }

    /**
     * Without a later showCalendlyBtn, replay ends with the Calendly button hidden.
     */
    @Override
    public void hideCalendlyBtn() {
        HideCalendlyBtnCommand hideCalendlyBtnCommand = new HideCalendlyBtnCommand();
        mViewCommands.beforeApply(hideCalendlyBtnCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().hideCalendlyBtn();
        }

        mViewCommands.afterApply(hideCalendlyBtnCommand);
    }

    public class HideCalendlyBtnCommand extends ViewCommand<MessagesView> {
        HideCalendlyBtnCommand() {
            super("hideCalendlyBtn", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.hideCalendlyBtn();
        }
    }

    /**
     * Show and hide for this button have separate command classes, so both kinds stay in the queue
     * and the last one called decides the replayed state.
     */
    @Override
    public void showWaTemplatesBtn() {
        ShowWaTemplatesBtnCommand showWaTemplatesBtnCommand = new ShowWaTemplatesBtnCommand();
        mViewCommands.beforeApply(showWaTemplatesBtnCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showWaTemplatesBtn();
        }

        mViewCommands.afterApply(showWaTemplatesBtnCommand);
    }

    public class ShowWaTemplatesBtnCommand extends ViewCommand<MessagesView> {
        ShowWaTemplatesBtnCommand() {
            super("showWaTemplatesBtn", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showWaTemplatesBtn();
        }
    }

    /**
     * Recorded before the attached-view check, so hiding the button while no view is attached
     * still takes effect on the next view that attaches.
     */
    @Override
    public void hideWaTemplatesBtn() {
        HideWaTemplatesBtnCommand hideWaTemplatesBtnCommand = new HideWaTemplatesBtnCommand();
        mViewCommands.beforeApply(hideWaTemplatesBtnCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().hideWaTemplatesBtn();
        }

        mViewCommands.afterApply(hideWaTemplatesBtnCommand);
    }

    public class HideWaTemplatesBtnCommand extends ViewCommand<MessagesView> {
        HideWaTemplatesBtnCommand() {
            super("hideWaTemplatesBtn", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.hideWaTemplatesBtn();
        }
    }

    /**
     * Each call stays queued, so a view that attaches later is shown this snackbar again with the
     * same userName, once per earlier call.
     */
    @Override
    public void showCalendlySnackbarWithIntegration(String userName) {
        ShowCalendlySnackbarWithIntegrationCommand showCalendlySnackbarWithIntegrationCommand = new ShowCalendlySnackbarWithIntegrationCommand(userName);
        mViewCommands.beforeApply(showCalendlySnackbarWithIntegrationCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showCalendlySnackbarWithIntegration(userName);
        }

        mViewCommands.afterApply(showCalendlySnackbarWithIntegrationCommand);
    }

    public class ShowCalendlySnackbarWithIntegrationCommand extends ViewCommand<MessagesView> {
        /**
         * The name passed to the view on replay; whatever String arrived, null included, is stored
         * unchanged.
         */
        public final String userName;

        ShowCalendlySnackbarWithIntegrationCommand(String userName) {
            super("showCalendlySnackbarWithIntegration", AddToEndStrategy.class);
            this.userName = userName;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showCalendlySnackbarWithIntegration(userName);
        }
    }

    /**
     * The admin and operator variants are separate commands. Calling both queues both, and replay
     * shows them in call order.
     */
    @Override
    public void showCalendlySnackbarWithoutIntegrationForAdmin(String userName) {
        ShowCalendlySnackbarWithoutIntegrationForAdminCommand showCalendlySnackbarWithoutIntegrationForAdminCommand = new ShowCalendlySnackbarWithoutIntegrationForAdminCommand(userName);
        mViewCommands.beforeApply(showCalendlySnackbarWithoutIntegrationForAdminCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showCalendlySnackbarWithoutIntegrationForAdmin(userName);
        }

        mViewCommands.afterApply(showCalendlySnackbarWithoutIntegrationForAdminCommand);
    }

    public class ShowCalendlySnackbarWithoutIntegrationForAdminCommand extends ViewCommand<MessagesView> {
        public final String userName;

        ShowCalendlySnackbarWithoutIntegrationForAdminCommand(String userName) {
            super("showCalendlySnackbarWithoutIntegrationForAdmin", AddToEndStrategy.class);
            this.userName = userName;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showCalendlySnackbarWithoutIntegrationForAdmin(userName);
        }
    }

    /**
     * The command stores userName just as the admin variant does; only the view method it calls
     * differs.
     */
    @Override
    public void showCalendlySnackbarWithoutIntegrationForOperator(String userName) {
        ShowCalendlySnackbarWithoutIntegrationForOperatorCommand showCalendlySnackbarWithoutIntegrationForOperatorCommand = new ShowCalendlySnackbarWithoutIntegrationForOperatorCommand(userName);
        mViewCommands.beforeApply(showCalendlySnackbarWithoutIntegrationForOperatorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showCalendlySnackbarWithoutIntegrationForOperator(userName);
        }

        mViewCommands.afterApply(showCalendlySnackbarWithoutIntegrationForOperatorCommand);
    }

    public class ShowCalendlySnackbarWithoutIntegrationForOperatorCommand extends ViewCommand<MessagesView> {
        public final String userName;

        ShowCalendlySnackbarWithoutIntegrationForOperatorCommand(String userName) {
            super("showCalendlySnackbarWithoutIntegrationForOperator", AddToEndStrategy.class);
            this.userName = userName;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showCalendlySnackbarWithoutIntegrationForOperator(userName);
        }
    }

    /**
     * Takes no arguments, unlike the Calendly snackbars, so the command only repeats the call.
     */
    @Override
    public void showZoomSnackbarWithIntegration() {
        ShowZoomSnackbarWithIntegrationCommand showZoomSnackbarWithIntegrationCommand = new ShowZoomSnackbarWithIntegrationCommand();
        mViewCommands.beforeApply(showZoomSnackbarWithIntegrationCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showZoomSnackbarWithIntegration();
        }

        mViewCommands.afterApply(showZoomSnackbarWithIntegrationCommand);
    }

    public class ShowZoomSnackbarWithIntegrationCommand extends ViewCommand<MessagesView> {
        ShowZoomSnackbarWithIntegrationCommand() {
            super("showZoomSnackbarWithIntegration", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showZoomSnackbarWithIntegration();
        }
    }

    /**
     * Recorded under AddToEndStrategy; a view that attaches later shows this admin snackbar once
     * for each earlier call.
     */
    @Override
    public void showZoomSnackbarForLinkSimilarServicesForAdmin() {
        ShowZoomSnackbarForLinkSimilarServicesForAdminCommand showZoomSnackbarForLinkSimilarServicesForAdminCommand = new ShowZoomSnackbarForLinkSimilarServicesForAdminCommand();
        mViewCommands.beforeApply(showZoomSnackbarForLinkSimilarServicesForAdminCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showZoomSnackbarForLinkSimilarServicesForAdmin();
        }

        mViewCommands.afterApply(showZoomSnackbarForLinkSimilarServicesForAdminCommand);
    }

    public class ShowZoomSnackbarForLinkSimilarServicesForAdminCommand extends ViewCommand<MessagesView> {
        ShowZoomSnackbarForLinkSimilarServicesForAdminCommand() {
            super("showZoomSnackbarForLinkSimilarServicesForAdmin", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showZoomSnackbarForLinkSimilarServicesForAdmin();
        }
    }

    /**
     * The operator counterpart of the admin snackbar above. Neither one removes the other from the
     * queue.
     */
    @Override
    public void showZoomSnackbarForLinkSimilarServicesForOperator() {
        ShowZoomSnackbarForLinkSimilarServicesForOperatorCommand showZoomSnackbarForLinkSimilarServicesForOperatorCommand = new ShowZoomSnackbarForLinkSimilarServicesForOperatorCommand();
        mViewCommands.beforeApply(showZoomSnackbarForLinkSimilarServicesForOperatorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showZoomSnackbarForLinkSimilarServicesForOperator();
        }

        mViewCommands.afterApply(showZoomSnackbarForLinkSimilarServicesForOperatorCommand);
    }

    public class ShowZoomSnackbarForLinkSimilarServicesForOperatorCommand extends ViewCommand<MessagesView> {
        ShowZoomSnackbarForLinkSimilarServicesForOperatorCommand() {
            super("showZoomSnackbarForLinkSimilarServicesForOperator", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showZoomSnackbarForLinkSimilarServicesForOperator();
        }
    }

    /**
     * Queued independently of the similar-services snackbars, so after calls to both kinds replay
     * shows each of them.
     */
    @Override
    public void showZoomSnackbarForLinkZoomForAdmin() {
        ShowZoomSnackbarForLinkZoomForAdminCommand showZoomSnackbarForLinkZoomForAdminCommand = new ShowZoomSnackbarForLinkZoomForAdminCommand();
        mViewCommands.beforeApply(showZoomSnackbarForLinkZoomForAdminCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showZoomSnackbarForLinkZoomForAdmin();
        }

        mViewCommands.afterApply(showZoomSnackbarForLinkZoomForAdminCommand);
    }

    public class ShowZoomSnackbarForLinkZoomForAdminCommand extends ViewCommand<MessagesView> {
        ShowZoomSnackbarForLinkZoomForAdminCommand() {
            super("showZoomSnackbarForLinkZoomForAdmin", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showZoomSnackbarForLinkZoomForAdmin();
        }
    }

    /**
     * A view attaching later receives this operator snackbar again for each recorded call, after
     * any commands queued before it.
     */
    @Override
    public void showZoomSnackbarForLinkZoomForOperator() {
        ShowZoomSnackbarForLinkZoomForOperatorCommand showZoomSnackbarForLinkZoomForOperatorCommand = new ShowZoomSnackbarForLinkZoomForOperatorCommand();
        mViewCommands.beforeApply(showZoomSnackbarForLinkZoomForOperatorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showZoomSnackbarForLinkZoomForOperator();
        }

        mViewCommands.afterApply(showZoomSnackbarForLinkZoomForOperatorCommand);
    }

    public class ShowZoomSnackbarForLinkZoomForOperatorCommand extends ViewCommand<MessagesView> {
        ShowZoomSnackbarForLinkZoomForOperatorCommand() {
            super("showZoomSnackbarForLinkZoomForOperator", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showZoomSnackbarForLinkZoomForOperator();
        }
    }

    /**
     * Each edit request is queued with its message, so replay starts editing every earlier message
     * in turn, ending on the most recent one.
     */
    @Override
    public void onEditMessageMod(MessageWithAttachments message) {
        OnEditMessageModCommand onEditMessageModCommand = new OnEditMessageModCommand(message);
        mViewCommands.beforeApply(onEditMessageModCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().onEditMessageMod(message);
        }

        mViewCommands.afterApply(onEditMessageModCommand);
    }

    public class OnEditMessageModCommand extends ViewCommand<MessagesView> {
        /**
         * Reference to the message being edited; later changes to that object show on replay.
         */
        public final MessageWithAttachments message;

        OnEditMessageModCommand(MessageWithAttachments message) {
            super("onEditMessageMod", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.onEditMessageMod(message);
        }
    }

    /**
     * Both arguments are stored as passed. Because the actions list is shared, items removed from
     * it after the call change what replay offers.
     */
    @Override
    public void showBottomSheetForMessageMenu(MessageWithAttachments message, ArrayList<ActionsByMessage> actions) {
        ShowBottomSheetForMessageMenuCommand showBottomSheetForMessageMenuCommand = new ShowBottomSheetForMessageMenuCommand(message, actions);
        mViewCommands.beforeApply(showBottomSheetForMessageMenuCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showBottomSheetForMessageMenu(message, actions);
        }

        mViewCommands.afterApply(showBottomSheetForMessageMenuCommand);
    }

    public class ShowBottomSheetForMessageMenuCommand extends ViewCommand<MessagesView> {
        public final MessageWithAttachments message;

        public final ArrayList<ActionsByMessage> actions;

        ShowBottomSheetForMessageMenuCommand(MessageWithAttachments message, ArrayList<ActionsByMessage> actions) {
            // The tag differs from the flutter-sourced menu below, so the two menu variants are
            // recorded as different commands.
            super("showBottomSheetForMessageMenu", AddToEndStrategy.class);
            this.message = message;
            this.actions = actions;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showBottomSheetForMessageMenu(message, actions);
        }
    }

    /**
     * Example: setInputText("a") then setInputText("ab") queues both. Replay sets "a" and then
     * "ab", so a new view ends with the later text.
     */
    @Override
    public void setInputText(String messageText) {
        SetInputTextCommand setInputTextCommand = new SetInputTextCommand(messageText);
        mViewCommands.beforeApply(setInputTextCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().setInputText(messageText);
        }

        mViewCommands.afterApply(setInputTextCommand);
    }

    public class SetInputTextCommand extends ViewCommand<MessagesView> {
        public final String messageText;

        SetInputTextCommand(String messageText) {
            super("setInputText", AddToEndStrategy.class);
            this.messageText = messageText;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.setInputText(messageText);
        }
    }

    /**
     * Edit mode and note edit mode are separate commands; both stay queued, and replay switches
     * modes in the order of the original calls.
     */
    @Override
    public void inputSetEditMode() {
        InputSetEditModeCommand inputSetEditModeCommand = new InputSetEditModeCommand();
        mViewCommands.beforeApply(inputSetEditModeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().inputSetEditMode();
        }

        mViewCommands.afterApply(inputSetEditModeCommand);
    }

    public class InputSetEditModeCommand extends ViewCommand<MessagesView> {
        InputSetEditModeCommand() {
            super("inputSetEditMode", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.inputSetEditMode();
        }
    }

    /**
     * Carries no message, so any text to edit must be sent separately, for example through
     * setInputText, and the two are replayed in call order.
     */
    @Override
    public void inputSetEditNoteMode() {
        InputSetEditNoteModeCommand inputSetEditNoteModeCommand = new InputSetEditNoteModeCommand();
        mViewCommands.beforeApply(inputSetEditNoteModeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().inputSetEditNoteMode();
        }

        mViewCommands.afterApply(inputSetEditNoteModeCommand);
    }

    public class InputSetEditNoteModeCommand extends ViewCommand<MessagesView> {
        InputSetEditNoteModeCommand() {
            super("inputSetEditNoteMode", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.inputSetEditNoteMode();
        }
    }

    /**
     * Both ids are stored in separate fields and given back in the same userId, appId order.
     * Assigning them the other way round in the constructor would swap them on replay without any
     * error.
     */
    @Override
    public void showUserCard(String userId, String appId) {
        ShowUserCardCommand showUserCardCommand = new ShowUserCardCommand(userId, appId);
        mViewCommands.beforeApply(showUserCardCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showUserCard(userId, appId);
        }

        mViewCommands.afterApply(showUserCardCommand);
    }

    public class ShowUserCardCommand extends ViewCommand<MessagesView> {
        /**
         * String passed first to showUserCard; no check is made on its value.
         */
        public final String userId;

        public final String appId;

        ShowUserCardCommand(String userId, String appId) {
            super("showUserCard", AddToEndStrategy.class);
            this.userId = userId;
            this.appId = appId;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showUserCard(userId, appId);
        }
    }

    /**
     * The Admin reference is stored as passed; replay shows the title for this same object.
     */
    @Override
    public void updateAssignedTitle(Admin admin) {
        UpdateAssignedTitleCommand updateAssignedTitleCommand = new UpdateAssignedTitleCommand(admin);
        mViewCommands.beforeApply(updateAssignedTitleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().updateAssignedTitle(admin);
        }

        mViewCommands.afterApply(updateAssignedTitleCommand);
    }

    public class UpdateAssignedTitleCommand extends ViewCommand<MessagesView> {
        /**
         * Same Admin object the presenter passed in; its state at replay time is what the view
         * sees.
         */
        public final Admin admin;

        UpdateAssignedTitleCommand(Admin admin) {
            super("updateAssignedTitle", AddToEndStrategy.class);
            this.admin = admin;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.updateAssignedTitle(admin);
        }
    }

    /**
     * Every status update is queued. Example: three updates replay as three calls in order,
     * leaving the view on the third presence value.
     */
    @Override
    public void updateUserStatus(String presence) {
        UpdateUserStatusCommand updateUserStatusCommand = new UpdateUserStatusCommand(presence);
        mViewCommands.beforeApply(updateUserStatusCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().updateUserStatus(presence);
        }

        mViewCommands.afterApply(updateUserStatusCommand);
    }

    public class UpdateUserStatusCommand extends ViewCommand<MessagesView> {
        public final String presence;

        UpdateUserStatusCommand(String presence) {
            super("updateUserStatus", AddToEndStrategy.class);
            this.presence = presence;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.updateUserStatus(presence);
        }
    }

    /**
     * Each list is queued separately. After N loads, replay calls showMessages N times, once with
     * each list in the order it arrived.
     */
    @Override
    public void showMessages(List<MessageWithAttachments> messages) {
        ShowMessagesCommand showMessagesCommand = new ShowMessagesCommand(messages);
        mViewCommands.beforeApply(showMessagesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showMessages(messages);
        }

        mViewCommands.afterApply(showMessagesCommand);
    }

    public class ShowMessagesCommand extends ViewCommand<MessagesView> {
        /**
         * Same list object the presenter passed; items added to it after the call also appear on
         * replay.
         */
        public final List<MessageWithAttachments> messages;

        ShowMessagesCommand(List<MessageWithAttachments> messages) {
            super("showMessages", AddToEndStrategy.class);
            this.messages = messages;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showMessages(messages);
        }
    }

    /**
     * Error lists are kept apart from showMessages calls, but both use AddToEndStrategy, so their
     * relative call order is kept on replay.
     */
    @Override
    public void showErrorMessages(List<MessageWithAttachments> errorMessages) {
        ShowErrorMessagesCommand showErrorMessagesCommand = new ShowErrorMessagesCommand(errorMessages);
        mViewCommands.beforeApply(showErrorMessagesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showErrorMessages(errorMessages);
        }

        mViewCommands.afterApply(showErrorMessagesCommand);
    }

    public class ShowErrorMessagesCommand extends ViewCommand<MessagesView> {
        public final List<MessageWithAttachments> errorMessages;

        ShowErrorMessagesCommand(List<MessageWithAttachments> errorMessages) {
            super("showErrorMessages", AddToEndStrategy.class);
            this.errorMessages = errorMessages;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showErrorMessages(errorMessages);
        }
    }

    /**
     * Takes a message id rather than a message object, unlike showBottomSheetForMessageMenu. The
     * id and the actions list are stored as passed.
     */
    @Override
    public void showBottomSheetForMessageMenuFromFlutter(String messageId, ArrayList<ActionsByMessage> actions) {
        ShowBottomSheetForMessageMenuFromFlutterCommand showBottomSheetForMessageMenuFromFlutterCommand = new ShowBottomSheetForMessageMenuFromFlutterCommand(messageId, actions);
        mViewCommands.beforeApply(showBottomSheetForMessageMenuFromFlutterCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showBottomSheetForMessageMenuFromFlutter(messageId, actions);
        }

        mViewCommands.afterApply(showBottomSheetForMessageMenuFromFlutterCommand);
    }

    public class ShowBottomSheetForMessageMenuFromFlutterCommand extends ViewCommand<MessagesView> {
        public final String messageId;

        public final ArrayList<ActionsByMessage> actions;

        ShowBottomSheetForMessageMenuFromFlutterCommand(String messageId, ArrayList<ActionsByMessage> actions) {
            super("showBottomSheetForMessageMenuFromFlutter", AddToEndStrategy.class);
            this.messageId = messageId;
            this.actions = actions;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showBottomSheetForMessageMenuFromFlutter(messageId, actions);
        }
    }

    /**
     * The observer reference is kept in the command, so a view that attaches later receives the
     * same observer instance and reports its results to it.
     */
    @Override
    public void startAttachSending(Observer<File> selectObserver) {
        StartAttachSendingCommand startAttachSendingCommand = new StartAttachSendingCommand(selectObserver);
        mViewCommands.beforeApply(startAttachSendingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().startAttachSending(selectObserver);
        }

        mViewCommands.afterApply(startAttachSendingCommand);
    }

    public class StartAttachSendingCommand extends ViewCommand<MessagesView> {
        /**
         * Shared with every view this command reaches, live or on replay; events from all of them
         * arrive at this one observer.
         */
        public final Observer<File> selectObserver;

        StartAttachSendingCommand(Observer<File> selectObserver) {
            super("startAttachSending", AddToEndStrategy.class);
            this.selectObserver = selectObserver;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.startAttachSending(selectObserver);
        }
    }

    /**
     * Every opened path stays queued, so replay opens each earlier image again in call order.
     */
    @Override
    public void openImage(String path) {
        OpenImageCommand openImageCommand = new OpenImageCommand(path);
        mViewCommands.beforeApply(openImageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().openImage(path);
        }

        mViewCommands.afterApply(openImageCommand);
    }

    public class OpenImageCommand extends ViewCommand<MessagesView> {
        public final String path;

        OpenImageCommand(String path) {
            super("openImage", AddToEndStrategy.class);
            this.path = path;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.openImage(path);
        }
    }

    /**
     * Declared on the interface MessagesView extends. Its tag is "Notify", shared with
     * showAirplane, showNoInternet and showError, instead of the method name; how the queue treats
     * it is decided by RemoveByTagAndSkipStrategy, a project class.
     */
    @Override
    public void showConnected() {
        io.zaldara.carrotquestchat.mvp.views.MessagesView$$State.ShowConnectedCommand showConnectedCommand = new ShowConnectedCommand();
        mViewCommands.beforeApply(showConnectedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showConnected();
        }

        // Reached only after a live delivery, so whatever RemoveByTagAndSkipStrategy does after
        // delivery does not run for calls made while no view is attached.
        mViewCommands.afterApply(showConnectedCommand);
    }

    public class ShowConnectedCommand extends ViewCommand<MessagesView> {
        ShowConnectedCommand() {
            // This is the only command here that uses RemoveByTagAndSkipStrategy.
            super("Notify", RemoveByTagAndSkipStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showConnected();
        }
    }

    /**
     * AddToEndSingleStrategy removes an earlier queued command of this same class before
     * appending. Three calls therefore leave one ShowAirplaneCommand in the queue, and replay
     * shows it once.
     */
    @Override
    public void showAirplane() {
        io.zaldara.carrotquestchat.mvp.views.MessagesView$$State.ShowAirplaneCommand showAirplaneCommand = new ShowAirplaneCommand();
        mViewCommands.beforeApply(showAirplaneCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showAirplane();
        }

        mViewCommands.afterApply(showAirplaneCommand);
    }

    public class ShowAirplaneCommand extends ViewCommand<MessagesView> {
        ShowAirplaneCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showAirplane();
        }
    }

    /**
     * At most one ShowNoInternetCommand stays queued, and it moves to the end on each new call,
     * after commands queued in between.
     */
    @Override
    public void showNoInternet() {
        io.zaldara.carrotquestchat.mvp.views.MessagesView$$State.ShowNoInternetCommand showNoInternetCommand = new ShowNoInternetCommand();
        mViewCommands.beforeApply(showNoInternetCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showNoInternet();
        }

        mViewCommands.afterApply(showNoInternetCommand);
    }

    public class ShowNoInternetCommand extends ViewCommand<MessagesView> {
        ShowNoInternetCommand() {
            super("Notify", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showNoInternet();
        }
    }

    /**
     * Example: showError(1) then showError(2) ends with only the second command queued, so replay
     * calls showError(2) once.
     */
    @Override
    public void showError(int codeError) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(codeError);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showError(codeError);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<MessagesView> {
        /**
         * An int copied when the command is built; replay passes the same code.
         */
        public final int codeError;

        ShowErrorCommand(int codeError) {
            super("Notify", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showError(codeError);
        }
    }

    /**
     * Its tag is the method name and it uses AddToEndStrategy, unlike the "Notify" commands, so
     * every loading call accumulates in the queue.
     */
    @Override
    public void showLoading() {
        io.zaldara.carrotquestchat.mvp.views.MessagesView$$State.ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showLoading();
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    public class ShowLoadingCommand extends ViewCommand<MessagesView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Example: showLoading then showContent queues both, and replay runs them in that order, so a
     * new view ends showing content.
     */
    @Override
    public void showContent() {
        io.zaldara.carrotquestchat.mvp.views.MessagesView$$State.ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        Iterator<MessagesView> it$ = mViews.iterator();
        while (it$.hasNext()) {
            it$.next().showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    public class ShowContentCommand extends ViewCommand<MessagesView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessagesView mvpView) {
            mvpView.showContent();
        }
    }
}
