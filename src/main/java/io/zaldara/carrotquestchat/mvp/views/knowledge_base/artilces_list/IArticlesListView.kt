/*
 * Callbacks for an article list of KnowledgeBaseModelEntity items: showing the list, general and
 * search errors, and opening one chosen article.
 */
package io.zaldara.carrotquestchat.mvp.views.knowledge_base.artilces_list

import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity

import java.util.ArrayList

interface IArticlesListView {
    fun showArticles(articles: ArrayList<KnowledgeBaseModelEntity>)
    fun showError()
    fun showSearchError()
    fun openArticle(article: KnowledgeBaseModelEntity)
}
