/*
 * Declares Room access to Django user integration rows: insert replaces a conflicting row, getAll
 * streams every row as the table changes, and the deletes remove either one id or the whole table.
 */
package io.zaldara.carrotquestchat.db.django_user_integrations;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface DjangoUserIntegrationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DjangoUserIntegration integration);

    @Query("SELECT * FROM DjangoUserIntegration")
    Flowable<List<DjangoUserIntegration>> getAll();

    @Query("DELETE FROM DjangoUserIntegration WHERE id = :id")
    void deleteById(String id);

    @Query("DELETE FROM DjangoUserIntegration")
    void deleteAll();
}
