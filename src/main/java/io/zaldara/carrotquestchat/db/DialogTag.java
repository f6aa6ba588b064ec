/*
 * Room entity for the Tag table, pairing a dialog id with a tag name and a date.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * The composite key lets a dialog hold each tag name only once; inserting the same pair again
 * fails under DialogDao.insertTag's default ABORT strategy.
 */
@Entity(tableName = "Tag", primaryKeys = {"dialogId", "tag"})
public class DialogTag {
    @NonNull
    String dialogId;
    @NonNull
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
