package io.zaldara.carrotquestchat.mvp.views;

import io.zaldara.carrotquestchat.db.AppDialogTag;

import java.util.List;

/**
 * connect and the network and error messages implemented by its $$State are inherited through
 * IBaseBottomSheetView.
 */
public interface FilterTagsView extends IBaseBottomSheetView {

    void showTagList(List<AppDialogTag> archivedDialogTags);

    void showEmptyTagList();

    void changeProgressBarVisibility(boolean isShowProgress);

    void showRemoveTagAlertDialog(AppDialogTag dialogTag);

    void showNotificationRemoveTag(String tagName);

    void showNotificationRemoveTagFailed();

    void updateBottomSheetHeight();

    void showTag(AppDialogTag tag);

    void removeTag(AppDialogTag tag);

    void setEnableClearButton();

    void setDisableClearButton();
}
