/*
 * Declares the user custom property access that Room implements. insert overwrites a row with the
 * same user and name, update rewrites a matching row, getByName returns a single row at once, and
 * loadByUserId observes all of a user's rows as LiveData.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UserCustomPropertyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserCustomProperty property);

    @Update
    void update(UserCustomProperty property);

    @Query("SELECT * FROM UserCustomProperty WHERE userId = :userId AND name = :name")
    UserCustomProperty getByName(long userId, String name);

    @Query("SELECT * FROM UserCustomProperty WHERE userId = :userId")
    LiveData<List<UserCustomProperty>> loadByUserId(long userId);
}
