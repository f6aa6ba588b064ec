/*
 * Declares Room access to user tags: insert overwrites a row with the same user id and tag id,
 * delete matches that pair, and a user's tags come as observed LiveData or as a one-off list.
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
public interface UserTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserTag tag);

    @Delete
    void delete(UserTag tag);

    @Query("SELECT * FROM UserTag WHERE userId = :userId AND id = :id")
    UserTag getById(String userId, long id);

    @Query("SELECT * FROM UserTag WHERE userId = :userId")
    LiveData<List<UserTag>> loadByUserId(String userId);

    @Query("SELECT * FROM UserTag WHERE userId = :userId")
    List<UserTag> loadByUserIdList(String userId);
}
