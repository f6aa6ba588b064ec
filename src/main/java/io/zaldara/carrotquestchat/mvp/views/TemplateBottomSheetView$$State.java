/*
 * Records and forwards TemplateBottomSheetView calls. Each call is wrapped in a command, appended
 * to mViewCommands, then passed to every attached view, so a view attaching later is replayed the
 * full history. Every command uses AddToEndStrategy, so list loads, search results, selections and
 * empty-state changes all stay queued in call order. A replayed view reaches the current screen
 * only because later calls sit after earlier ones in the queue.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.db.Template;

import java.util.List;

public class TemplateBottomSheetView$$State extends MvpViewState<TemplateBottomSheetView> implements TemplateBottomSheetView {

    @Override
    public void changeProgressBarVisibility(boolean isShowProgress) {
        // A show-then-hide pair, true then false, is replayed as two calls, so a newly attached
        // view receives true and then false and ends with the progress bar hidden.
        ChangeProgressBarVisibilityCommand command = new ChangeProgressBarVisibilityCommand(isShowProgress);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (TemplateBottomSheetView view : mViews) {
            view.changeProgressBarVisibility(isShowProgress);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showTemplateList(List<Template> templateList) {
        // The command holds the list object as passed, so the view receives that same object both
        // now and on replay.
        ShowTemplateListCommand command = new ShowTemplateListCommand(templateList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (TemplateBottomSheetView view : mViews) {
            view.showTemplateList(templateList);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showFoundTemplates(List<Template> templateList) {
        // Search results have their own tag, separate from showTemplateList, so a queue holding a
        // full list and then results replays both, in that order.
        ShowFoundTemplatesCommand command = new ShowFoundTemplatesCommand(templateList);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (TemplateBottomSheetView view : mViews) {
            view.showFoundTemplates(templateList);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void selectTemplate(Template template) {
        // Selections are queued too; a view attaching after a selection receives selectTemplate
        // again during replay.
        SelectTemplateCommand command = new SelectTemplateCommand(template);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (TemplateBottomSheetView view : mViews) {
            view.selectTemplate(template);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showEmptyList() {
        ShowEmptyListCommand command = new ShowEmptyListCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (TemplateBottomSheetView view : mViews) {
            view.showEmptyList();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showEmptyResultSearch() {
        ShowEmptyResultSearchCommand command = new ShowEmptyResultSearchCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (TemplateBottomSheetView view : mViews) {
            view.showEmptyResultSearch();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void updateEmptyListText(int resourceStringId) {
        // Only the int resource id is stored, not any text, and the view receives that id
        // unchanged.
        UpdateEmptyListTextCommand command = new UpdateEmptyListTextCommand(resourceStringId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (TemplateBottomSheetView view : mViews) {
            view.updateEmptyListText(resourceStringId);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each command stores its call's arguments in final fields and repeats that call in apply when
     * the library replays the queue into a view.
     */
    public class ChangeProgressBarVisibilityCommand extends ViewCommand<TemplateBottomSheetView> {
        public final boolean isShowProgress;

        ChangeProgressBarVisibilityCommand(boolean isShowProgress) {
            // The tag and strategy passed to the super constructor decide how the queue treats the
            // command; AddToEndStrategy never removes older entries.
            super("changeProgressBarVisibility", AddToEndStrategy.class);
            this.isShowProgress = isShowProgress;
        }

        @Override
        public void apply(TemplateBottomSheetView mvpView) {
            mvpView.changeProgressBarVisibility(isShowProgress);
        }
    }

    public class ShowTemplateListCommand extends ViewCommand<TemplateBottomSheetView> {
        public final List<Template> templateList;

        ShowTemplateListCommand(List<Template> templateList) {
            super("showTemplateList", AddToEndStrategy.class);
            this.templateList = templateList;
        }

        @Override
        public void apply(TemplateBottomSheetView mvpView) {
            mvpView.showTemplateList(templateList);
        }
    }

    public class ShowFoundTemplatesCommand extends ViewCommand<TemplateBottomSheetView> {
        public final List<Template> templateList;

        ShowFoundTemplatesCommand(List<Template> templateList) {
            super("showFoundTemplates", AddToEndStrategy.class);
            this.templateList = templateList;
        }

        @Override
        public void apply(TemplateBottomSheetView mvpView) {
            mvpView.showFoundTemplates(templateList);
        }
    }

    public class SelectTemplateCommand extends ViewCommand<TemplateBottomSheetView> {
        public final Template template;

        SelectTemplateCommand(Template template) {
            super("selectTemplate", AddToEndStrategy.class);
            this.template = template;
        }

        @Override
        public void apply(TemplateBottomSheetView mvpView) {
            mvpView.selectTemplate(template);
        }
    }

    /**
     * Argument-free commands such as this one carry no state, and apply needs only the view.
     */
    public class ShowEmptyListCommand extends ViewCommand<TemplateBottomSheetView> {
        ShowEmptyListCommand() {
            super("showEmptyList", AddToEndStrategy.class);
        }

        @Override
        public void apply(TemplateBottomSheetView mvpView) {
            mvpView.showEmptyList();
        }
    }

    public class ShowEmptyResultSearchCommand extends ViewCommand<TemplateBottomSheetView> {
        ShowEmptyResultSearchCommand() {
            super("showEmptyResultSearch", AddToEndStrategy.class);
        }

        @Override
        public void apply(TemplateBottomSheetView mvpView) {
            mvpView.showEmptyResultSearch();
        }
    }

    public class UpdateEmptyListTextCommand extends ViewCommand<TemplateBottomSheetView> {
        public final int resourceStringId;

        UpdateEmptyListTextCommand(int resourceStringId) {
            // The stored id is passed through unchanged on replay.
            super("updateEmptyListText", AddToEndStrategy.class);
            this.resourceStringId = resourceStringId;
        }

        @Override
        public void apply(TemplateBottomSheetView mvpView) {
            mvpView.updateEmptyListText(resourceStringId);
        }
    }
}
