/*
 * Callbacks for a category list of KnowledgeBaseModelEntity items: showing it, errors for empty
 * and failed loads, clearing articles, and starting the article list for a category by id and
 * name.
 */
package io.zaldara.carrotquestchat.mvp.views.knowledge_base.categories_list

import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity

import java.util.ArrayList

interface ICategoriesListView {
    fun showCategories(items: ArrayList<KnowledgeBaseModelEntity>)
    fun showError()
    fun startShowArticles(categoryId: String, categoryName: String)
    fun showCategoryListEmptyError()
    fun showCategoryListLoadError()
    fun clearArticlesList()
}
