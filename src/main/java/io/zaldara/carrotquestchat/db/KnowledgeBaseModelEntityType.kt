/*
 * Tells which KnowledgeBaseModelEntity constructor built an item: from an article or from a
 * category.
 */
package io.zaldara.carrotquestchat.db

enum class KnowledgeBaseModelEntityType {
    ARTICLE, CATEGORY
}
