/*
 * Declares the Room operations on the FullAppIntegration table: an insert that replaces a
 * conflicting row, a live stream of every row, a one-time filter by type and a full wipe.
 */
package io.zaldara.carrotquestchat.db.django_user_integrations;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface FullAppIntegrationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FullAppIntegration integration);

    @Query("SELECT * FROM FullAppIntegration")
    Flowable<List<FullAppIntegration>> getAll();

    /**
     * Unlike getAll this returns a plain list, so it reads once on the calling thread and does not
     * react to later changes.
     */
    @Query("SELECT * FROM FullAppIntegration WHERE type = :type")
    List<FullAppIntegration> getIntegrationsByType(String type);

    @Query("DELETE FROM FullAppIntegration")
    void deleteAll();
}
