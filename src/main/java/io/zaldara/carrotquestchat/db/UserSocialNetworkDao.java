/*
 * Declares storage for a user's social network entries: an upsert keyed on user and integer
 * network id, and LiveData of every entry stored for one user, in no set order.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserSocialNetworkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserSocialNetwork item);

    @Query("SELECT * FROM UserSocialNetwork WHERE userId = :userId")
    LiveData<List<UserSocialNetwork>> loadByUserId(String userId);
}
