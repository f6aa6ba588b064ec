/*
 * Declares the tag list, tag removal, progress and clear-button calls on top of those inherited
 * from IBaseBottomSheetView.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import io.zaldara.carrotquestchat.db.AppDialogTag;

import java.util.List;

public interface FilterTagsView extends IBaseBottomSheetView {

    void showTagList(List<AppDialogTag> archivedDialogTags);

    void showEmptyTagList();

    void changeProgressBarVisibility(boolean isShowProgress);

    /**
     * These three OneExecutionStateStrategy annotations make the dialog and the removal
     * notifications one-shot; every unannotated method here gets AddToEndStrategy in
     * FilterTagsView$$State.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showRemoveTagAlertDialog(AppDialogTag dialogTag);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNotificationRemoveTag(String tagName);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNotificationRemoveTagFailed();

    void updateBottomSheetHeight();

    void showTag(AppDialogTag tag);

    void removeTag(AppDialogTag tag);

    void setEnableClearButton();

    void setDisableClearButton();
}
