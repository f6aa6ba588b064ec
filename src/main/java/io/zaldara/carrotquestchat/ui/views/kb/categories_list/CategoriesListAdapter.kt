/*
 * Shows knowledge-base entries in a RecyclerView. The adapter keeps its own mutable copy of the
 * entries, and setNewList replaces that copy in full. Each bind fills the row's text views
 * according to the entry type. About 100 ms later, on the main thread, it attaches a click
 * listener to the row. A click reads the row's position at that moment and passes that entry's id
 * and name to the presenter's onSelectCategory.
 */
package io.zaldara.carrotquestchat.ui.views.kb.categories_list

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.StringUtils
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntityType
import io.zaldara.carrotquestchat.mvp.presenters.kb.categories_list.CategoriesListPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CategoriesListAdapter(items: List<KnowledgeBaseModelEntity>, val presenter: CategoriesListPresenter)
    : RecyclerView.Adapter<CategoriesListAdapter.CategoryViewHolder>() {
    /**
     * The constructor list is copied, so later changes to the caller's list do not show up here
     * until setNewList is called.
     */
    val items: ArrayList<KnowledgeBaseModelEntity> = ArrayList(items)

    /**
     * RecyclerView uses this only when stable IDs are enabled on the adapter.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    /**
     * Clearing before adding means every old entry is dropped, and notifyDataSetChanged makes
     * every visible row rebind.
     */
    fun setNewList(list: ArrayList<KnowledgeBaseModelEntity>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kb_item_view, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: CategoryViewHolder, position: Int) {
        viewHolder.bind(items[position])
        // The click listener is attached on the main thread after a short delay
        Observable
                .just(true)
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext{
                    // The click reads adapterPosition when it happens, not the position captured
                    // at bind time, so a row that has moved since then resolves to the entry now
                    // at that index.
                    viewHolder.listen {
                        pos, type ->
                        if(pos >= 0 && pos < items.size) {
                            // The range check skips NO_POSITION (-1) for a detached row, and any
                            // index past the end of a list that has since shrunk.
                            val item = items[pos]
                            presenter.onSelectCategory(item.id, item.name)
                        }
                    }
                }.subscribe()
    }

    /**
     * Each call replaces itemView's single click listener, so rebinding a recycled holder does not
     * stack listeners; the receiver is returned for chaining.
     */
    private fun <T : RecyclerView.ViewHolder> T.listen(event: (Int, Int) -> Unit): T {
        itemView.setOnClickListener {
            event.invoke(adapterPosition, itemViewType)
        }
        return this
    }

    class CategoryViewHolder(val v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Articles show their description, or their quote if the description is null, and hide the
         * icon. Other types show an article count and an icon when one is set. For example, an
         * article with a null description and quote "x" shows "x".
         */
        fun bind(kbModel: KnowledgeBaseModelEntity) {
            v.findViewById<TextView>(R.id.name_kb_item_tv).text = kbModel.name
            if (kbModel.type == KnowledgeBaseModelEntityType.ARTICLE) {
                if (kbModel.description != null || kbModel.quote != null) {
                    v.findViewById<TextView>(R.id.description_kb_item_tv).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.description_kb_item_tv).text = kbModel.description ?: kbModel.quote
                } else {
                    v.findViewById<TextView>(R.id.description_kb_item_tv).visibility = View.GONE
                }
                v.findViewById<TextView>(R.id.icon_categoty_kb_iv).visibility = View.GONE
            } else {
                v.findViewById<TextView>(R.id.description_kb_item_tv).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.description_kb_item_tv).text = getArticlesWithEnding(kbModel.countArticlesInCategory)
                if (kbModel.icon != null) {
                    v.findViewById<TextView>(R.id.icon_categoty_kb_iv).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.icon_categoty_kb_iv).text = convertIconCode(kbModel.icon)
                } else {
                    v.findViewById<TextView>(R.id.icon_categoty_kb_iv).visibility = View.GONE
                }
            }
        }

        private fun getArticlesWithEnding(countArticles: Int): String {
            // The result is the number, a space, and the ending that StringUtils.getNumEnding
            // picks for that count from the articles_array_endings string array.
            return "$countArticles " + StringUtils.getNumEnding(countArticles.toDouble(), v.context.resources.getStringArray(R.array.articles_array_endings))
        }

        // A quoted icon code is unquoted and decoded as HTML
        @Suppress("DEPRECATION")
        private fun convertIconCode(source: String): String {
            // Both the first and the last character must be a double quote. For example, "&amp;"
            // wrapped in quotes becomes "&".
            if (source.isNotEmpty() && source.first() == '\"' && source.last() == '\"') {
                // The surrounding quotes are dropped, and entity references such as &amp; become
                // their characters. Unquoted codes are returned unchanged.
                return Html.fromHtml("<html lang=\"ru\"><body><p>${source.substring(1, source.length - 1)}</p></body></html>").toString()
            }
            return source
        }
    }
}
