package io.zaldara.carrotquestchat.db;

import androidx.room.Entity;

/**
 * One tag attached to a dialog. loadTags orders tags by date, oldest first.
 */
@Entity(tableName = "Tag")
public class DialogTag {
    String dialogId;
    public String tag;
    private Long date;

    public DialogTag(String dialogId, String tag, Long date) {
        this.dialogId = dialogId;
        this.tag = tag;
        this.date = date;
    }

    public String getTag() {
        return tag;
    }

    public Long getDate() {
        return date;
    }


}
