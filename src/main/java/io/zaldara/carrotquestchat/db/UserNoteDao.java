/*
 * Declares Room access to admin notes: upserting or deleting one note by its id, fetching one note
 * by id, and watching all of a user's notes in ascending creation order.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserNoteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserNote note);

    @Delete
    void delete(UserNote note);

    @Query("SELECT * FROM UserNote WHERE id = :id")
    UserNote getById(String id);

    @Query("SELECT * FROM UserNote WHERE userId = :userId ORDER BY created")
    LiveData<List<UserNote>> loadAllBy(String userId);
}
