/*
 * Declares storage for a user's system properties: an upsert keyed on user and property id, which
 * overwrites the value for a repeated pair, and LiveData of all of one user's properties.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserSystemPropertyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserSystemProperty item);

    @Query("SELECT * FROM UserSystemProperty WHERE userId = :userId")
    LiveData<List<UserSystemProperty>> loadByUserId(String userId);
}
