/*
 * Room entity holding one row per dialog id, with the time that dialog was last opened;
 * DialogLastOpenDateDao reads and writes it.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DialogLastOpenDatePojo {

    @PrimaryKey
    @NonNull
    private String dialogId;

    /**
     * Nullable; a null is stored as SQL NULL, and such a row never satisfies the time comparison
     * in getAllOld.
     */
    @ColumnInfo
    @Nullable
    private Long lastOpenDate;

    public DialogLastOpenDatePojo(@NonNull String dialogId, @Nullable Long lastOpenDate) {
        this.dialogId = dialogId;
        this.lastOpenDate = lastOpenDate;
    }

    /**
     * No-argument constructor the generated DAO calls before it sets dialogId from a cursor.
     */
    public DialogLastOpenDatePojo() {
    }

    @NonNull
    public String getDialogId() {
        return dialogId;
    }

    @Nullable
    public Long getLastOpenDate() {
        return lastOpenDate;
    }

    public void setDialogId(@NonNull String dialogId) {
        this.dialogId = dialogId;
    }

    public void setLastOpenDate(@Nullable Long lastOpenDate) {
        this.lastOpenDate = lastOpenDate;
    }
}
