/*
 * Room DAO for categories: a batch upsert, and two lookups filtered by app id, one blocking and
 * one that re-emits.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface CategoryKnowledgeBaseDao {
    /**
     * With REPLACE, a category whose id is already stored is replaced by the new values instead of
     * failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<CategoryKnowledgeBase> categories);

    @Query("SELECT * FROM CategoryKnowledgeBase WHERE appId = :appId")
    List<CategoryKnowledgeBase> getCategories(String appId);

    /**
     * The Flowable emits the current list, then emits again after each change to the
     * CategoryKnowledgeBase table.
     */
    @Query("SELECT * FROM CategoryKnowledgeBase WHERE appId = :appId")
    Flowable<List<CategoryKnowledgeBase>> getCategoriesAsyn(String appId);
}
