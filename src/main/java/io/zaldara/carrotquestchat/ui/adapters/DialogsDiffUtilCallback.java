package io.zaldara.carrotquestchat.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;

import io.zaldara.carrotquestchat.db.Dialog;

import java.util.List;

/**
 * DiffUtilCallback supports with comparing Dialogs lists and invoking update only that dialogs, that list changed
 */
public class DialogsDiffUtilCallback extends DiffUtil.Callback {

    /**
     * Both lists must be set before DiffUtil runs, because the sizes and items are read from them.
     */
    private List<Dialog> oldList;
    private List<Dialog> newList;

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        Dialog oldDialog = oldList.get(oldPosition);
        Dialog newDialog = newList.get(newPosition);
        // Items are the same dialog when their ids match. The old dialog's id must be non-null.
        return oldDialog.getId().equals(newDialog.getId());
    }

    /**
     * checked: equalsTags
     * checked: equalsAssignee
     * checked: equalsLastMessageId
     * checked: equalsChannel
     * checked: equalsAdminUnreadCount
     * @param oldPosition of dialog, which contents checking
     * @param newPosition of dialog, which contents checking
     * @return true if all checks true, else false
     */
    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        Dialog oldDialog = oldList.get(oldPosition);
        Dialog newDialog = newList.get(newPosition);

        if (oldDialog != null && newDialog != null) {
            // Tags are compared only by count. Swapping one tag for another keeps the contents
            // equal.
            boolean equalsTags = oldDialog.tags.size() == newDialog.tags.size();
            // A null assignee on either side is treated as an empty string, so two unassigned
            // dialogs compare as equal.
            boolean equalsAssignee = (oldDialog.getDialog().getAssigneeId() != null ?
                    oldDialog.getDialog().getAssigneeId() : "").
                    equals(newDialog.getDialog().getAssigneeId() != null ?
                            newDialog.getDialog().getAssigneeId() : "");
            // The old dialog's lastMessageId must be non-null.
            boolean equalsLastMessageId = oldDialog.getDialog().getLastMessageId()
                    .equals(newDialog.getDialog().getLastMessageId());
            // For channel and unread count, a null value on the old side makes the contents
            // differ. The item is then rebound even if both sides are null.
            boolean equalsChannel = oldDialog.getDialog().getChannelId() != null &&
                    oldDialog.getDialog().getChannelId().equals(newDialog.getDialog().getChannelId());
            boolean equalsAdminUnreadCount = oldDialog.getDialog().getAdminUnreadCount() != null &&
                    oldDialog.getDialog().getAdminUnreadCount().equals(newDialog.getDialog().getAdminUnreadCount());
            return equalsTags && equalsAssignee && equalsLastMessageId && equalsChannel && equalsAdminUnreadCount;
        } else return false;
    }


    /**
     * Request rewrite oldList
     *
     * @param oldList set as oldList in DiffUtilCallback
     */
    public void setOldList(List<Dialog> oldList) {
        this.oldList = oldList;
    }

    /**
     * Request rewrite newList
     */
    public void setNewList(List<Dialog> newList) {
        this.newList = newList;
    }

}
