/*
 * Declares the store of when each dialog was last opened, keyed by dialog id, with single-row
 * lookups and a query for rows opened before a cutoff time.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface DialogLastOpenDateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DialogLastOpenDatePojo dialogLastOpenDatePojo);

    @Delete
    void delete(DialogLastOpenDatePojo dialogLastOpenDatePojo);

    @Update
    void update(DialogLastOpenDatePojo dialogLastOpenDatePojo);

    @Query("SELECT dialogId FROM DialogLastOpenDatePojo WHERE dialogId = :dialogId")
    Single<DialogLastOpenDatePojo> getByDialogId(String dialogId);

    @Query("SELECT dialogId FROM DialogLastOpenDatePojo WHERE dialogId = :dialogId")
    DialogLastOpenDatePojo findByDialogId(String dialogId);

    /**
     * Matches only times strictly earlier than maxTime; rows whose lastOpenDate is NULL never
     * match.
     */
    @Query("SELECT dialogId FROM DialogLastOpenDatePojo WHERE lastOpenDate < :maxTime")
    Single<List<DialogLastOpenDatePojo>> getAllOld(long maxTime);

}
