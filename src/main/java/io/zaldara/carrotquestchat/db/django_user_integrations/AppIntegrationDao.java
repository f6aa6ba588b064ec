/*
 * Declares Room access to the set of active integration names: insert replaces an equal name,
 * getAll streams the table as it changes, and deleteAll empties it.
 */
package io.zaldara.carrotquestchat.db.django_user_integrations;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface AppIntegrationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppIntegration appIntegration);

    @Query("SELECT * FROM AppIntegration")
    Flowable<List<AppIntegration>> getAll();

    @Query("DELETE FROM AppIntegration")
    void deleteAll();
}
