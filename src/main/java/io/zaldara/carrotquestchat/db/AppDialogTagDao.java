/*
 * Declares the Room access to app conversation tags: upserts on the appId and name key, deletes by
 * entity or by that key, and reads that return a one-shot list or a LiveData that is observed.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Conversation tags of an app, oldest first.
 */
@Dao
public interface AppDialogTagDao {
    /**
     * REPLACE means inserting a tag whose appId and name already exist overwrites its id, color
     * and created instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppDialogTag tag);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AppDialogTag> tags);

    /**
     * Matches on the key alone, so only appId and name of the passed tag matter.
     */
    @Delete
    void delete(AppDialogTag tag);

    /**
     * Deletes by key without building an entity; when no row matches, the table is left unchanged.
     */
    @Query("DELETE FROM AppDialogTag WHERE appId = :appId AND name = :name")
    void delete(String appId, String name);

    @Query("SELECT * FROM AppDialogTag WHERE appId = :appId ORDER BY created")
    List<AppDialogTag> getAppDialogTags(String appId);

    /**
     * name is a LIKE pattern.
     */
    @Query("SELECT * FROM AppDialogTag WHERE appId = :appId AND name LIKE :name ORDER BY created")
    List<AppDialogTag> getAppDialogTagsStartWith(String appId, String name);

    /**
     * Runs the same query as getAppDialogTags but wraps it in LiveData, which re-queries and posts
     * a new list whenever the AppDialogTag table changes.
     */
    @Query("SELECT * FROM AppDialogTag WHERE appId = :appId ORDER BY created")
    LiveData<List<AppDialogTag>> loadAll(String appId);
}
