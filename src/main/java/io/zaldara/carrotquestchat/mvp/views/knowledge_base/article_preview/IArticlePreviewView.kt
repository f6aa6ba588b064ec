/*
 * Callbacks that show an article preview from nullable content and description, or an error.
 */
package io.zaldara.carrotquestchat.mvp.views.knowledge_base.article_preview

interface IArticlePreviewView  {
    fun showArticle(content: String?, description: String?)
    fun showError()
}
