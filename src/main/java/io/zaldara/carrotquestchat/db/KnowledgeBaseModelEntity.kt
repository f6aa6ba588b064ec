/*
 * Flattens either a knowledge-base article or a category into one shape. type records which
 * constructor filled it, and fields the source lacks get fixed defaults.
 */
package io.zaldara.carrotquestchat.db

class KnowledgeBaseModelEntity {
    val id: String

    val name: String

    val description: String?

    val icon: String?

    val quote: String?

    val created: String?

    val updated: String?

    val isPublic: Boolean

    val content: String?

    val appId: String

    val categoryId: String?

    val priority: Int

    val type: KnowledgeBaseModelEntityType

    val countArticlesInCategory: Int

    constructor(article: ArticleKnowledgeBase) {
        this.type = KnowledgeBaseModelEntityType.ARTICLE
        this.id = article.id
        this.name = article.name
        this.priority = article.priority
        this.appId = article.appId
        this.categoryId = article.categoryId
        // An empty short description is stored as null, so callers test one empty case.
        this.description = if (article.shortDescription.isEmpty()) {
            null
        } else {
            article.shortDescription
        }
        this.created = article.created
        this.updated = article.updated
        this.isPublic = article.isPublic
        // Articles carry an empty icon and a zero article count, since those belong to categories.
        this.icon = ""
        this.countArticlesInCategory = 0
        this.content = article.content
        this.quote = article.quote
    }

    constructor(category: CategoryKnowledgeBase) {
        this.type = KnowledgeBaseModelEntityType.CATEGORY
        this.id = category.id
        this.name = category.name
        this.priority = category.priority
        this.appId = category.appId
        // Categories have no parent category, no description or timestamps, and are always public.
        this.categoryId = null
        this.description = null
        this.created = null
        this.updated = null
        this.isPublic = true
        this.icon = category.icon
        this.countArticlesInCategory = category.countArticlesInCategory
        // Content and quote are empty strings here, not null, unlike the other category-only gaps.
        this.content = ""
        this.quote = ""
    }
}
