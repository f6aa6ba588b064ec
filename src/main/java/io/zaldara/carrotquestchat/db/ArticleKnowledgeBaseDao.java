/*
 * Declares Room access to knowledge base articles: a bulk upsert, a one-shot lookup by category,
 * and a Flowable lookup by app and category that emits again whenever the table changes.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ArticleKnowledgeBaseDao {
    /**
     * REPLACE overwrites any article that has the same id, so reloading a category refreshes it in
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<ArticleKnowledgeBase> articles);

    /**
     * Filters only by category, across all apps, and has no ORDER BY, so the row order is not
     * fixed.
     */
    @Query("SELECT * FROM ArticleKnowledgeBase WHERE categoryId = :categoryId")
    List<ArticleKnowledgeBase> getArticles(String categoryId);

    /**
     * Returns a Flowable that emits a fresh list after each change to the ArticleKnowledgeBase
     * table.
     */
    @Query("SELECT * FROM ArticleKnowledgeBase WHERE appId = :appId AND categoryId = :categoryId")
    Flowable<List<ArticleKnowledgeBase>> getArticlesByCategoryAsyn(String appId, String categoryId);
}
