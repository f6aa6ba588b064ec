/*
 * Declares storage for a user's segments: an upsert keyed on user and segment id, and LiveData
 * listing every segment stored for one user, in no set order.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserSegmentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserSegment item);

    @Query("SELECT * FROM UserSegment WHERE userId = :userId")
    LiveData<List<UserSegment>> loadByUserId(String userId);
}
