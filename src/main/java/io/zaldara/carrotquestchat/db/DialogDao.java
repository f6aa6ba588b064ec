/*
 * Room data access for dialogs and their tags. The LiveData and Flowable queries re-emit when the
 * tables they read change, while the methods with plain return types run once on the calling
 * thread. Dialog rows are written through DialogPojo, the entity mapped to the Dialog table, and
 * read back as Dialog.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

import static androidx.room.OnConflictStrategy.ABORT;

@Dao
public interface DialogDao {
    /**
     * LEFT JOIN keeps dialogs whose lastMessageId matches no message, with lastMessageText null in
     * that case. Dialogs with the newest lastUpdate come first.
     */
    @Query("SELECT Dialog.*, Message.body AS lastMessageText FROM Dialog" +
                " LEFT JOIN Message ON Dialog.lastMessageId = Message.id WHERE userId = :userId ORDER BY Dialog.lastUpdate DESC")
    LiveData<List<Dialog>> load(String userId);


    @Query("SELECT * FROM Dialog WHERE id = :dialogId")
    LiveData<Dialog> getDialogBy(@NonNull String dialogId);

    @Query("SELECT * FROM Dialog WHERE id = :dialogId")
    Dialog getBy(@NonNull String dialogId);

    /**
     * Sorts by the length of externalId, longest first; a NULL externalId gives a NULL length,
     * which SQLite places last in descending order.
     */
    @Query("SELECT * FROM Dialog WHERE userId = :userId ORDER BY length(externalId) DESC")
    List<Dialog> getDialogs(@NonNull String userId);

    /**
     * Picks the dialog's newest message by messageDate and emits null when the dialog has no
     * messages.
     */
    @Query("SELECT id FROM Message WHERE dialog_id = :dialogId ORDER BY messageDate DESC LIMIT 1")
    LiveData<String> loadLastMessageId(@NonNull String dialogId);

    @Query("SELECT DISTINCT * FROM Tag WHERE dialog_id = :dialogId")
    List<DialogTag> getTags(@NonNull String dialogId);

    @Query("SELECT DISTINCT * FROM Tag WHERE dialog_id = :dialogId ORDER BY date ASC")
    LiveData<List<DialogTag>> loadTags(@NonNull String dialogId);

    @Query("DELETE FROM Tag WHERE id = :tag")
    void removeTag(String tag);


    @Query("SELECT assigneeId FROM Dialog WHERE id = :dialogId")
    LiveData<String> getAssigneeId(String dialogId);

    @Query("SELECT Dialog_channel.id, appId FROM Dialog_channel LEFT JOIN Dialog ON channelId = Dialog_channel.id WHERE Dialog.id = :dialogId")
    Channel getChannel(String dialogId);


    @Query("DELETE FROM Dialog WHERE id = :id")
    void delete(String id);

    @Query("DELETE FROM Tag WHERE dialog_id = :dialogId AND tag = :tag")
    void deleteTag(String dialogId, String tag);


    @Delete
    void delete(DialogPojo dialog);

    @Query("DELETE FROM Dialog WHERE userId = :userIds")
    void deleteByUserIds(String userIds);

    /**
     * ABORT makes inserting an id that already exists fail instead of replacing the row.
     */
    @Insert(onConflict = ABORT)
    void insert(DialogPojo dialog);

    @Update(onConflict = ABORT)
    void update(DialogPojo messages);


    @Query("DELETE FROM Tag WHERE dialog_id = :dialogId")
    void deleteBy(String dialogId);

    @Insert
    void insertTag(DialogTag tag);

    @Query("SELECT * FROM Dialog WHERE id = :id")
    Flowable<Dialog> getDialogById(String id);
}
