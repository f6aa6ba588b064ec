/*
 * Declares Room access to the User table. insert replaces a user with the same id and update
 * rewrites a matching one. Reads come as a blocking single lookup, or as LiveData and Flowable
 * streams of all users, one user, or one user's presence text.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);

    @Update
    void update(User user);

    @Query("SELECT * FROM User")
    LiveData<List<User>> loadAll();

    @Query("SELECT * FROM User WHERE id = :id")
    User getById(String id);

    @Query("SELECT * FROM User WHERE id = :id")
    Flowable<User> loadById(String id);

    @Query("SELECT presence FROM User WHERE id = :id")
    LiveData<String> loadPresenceById(String id);

    @Query("SELECT presence FROM User WHERE id = :id")
    Flowable<String> loadPresenceByIdFlowable(String id);
}
