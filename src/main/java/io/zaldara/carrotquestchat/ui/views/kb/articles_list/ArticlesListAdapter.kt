/*
 * Shows knowledge-base entries, both articles and categories, as RecyclerView rows, and sends taps
 * on entries that have a categoryId to ArticlesListPresenter.onSelectArticle. The adapter keeps
 * its own copy of the entries. setNewList replaces that copy and redraws every row, while
 * ArticlesListFragment edits the public items list itself before dispatching diff updates. On each
 * bind the view holder fills in the name, a description or article count, and an optional icon;
 * about 100 ms later a click listener is attached on the main thread. That listener looks up the
 * entry by the holder's position when the row is clicked, not by the position it was bound at.
 */
package io.zaldara.carrotquestchat.ui.views.kb.articles_list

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
import io.zaldara.carrotquestchat.mvp.presenters.kb.artilces_list.ArticlesListPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ArticlesListAdapter(items: List<KnowledgeBaseModelEntity>, val presenter: ArticlesListPresenter)
    : RecyclerView.Adapter<ArticlesListAdapter.ArticleViewHolder>() {

    /**
     * A copy of the constructor's list, so later edits to the caller's list do not reach the
     * adapter. It is public because ArticlesListFragment clears and refills it directly.
     */
    val items = arrayListOf<KnowledgeBaseModelEntity>()

    init {
        this.items.addAll(items)
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    /**
     * Copies the given entries and redraws every row, so there are no per-item animations.
     */
    fun setNewList(list: ArrayList<KnowledgeBaseModelEntity>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kb_item_view, parent, false)
        return ArticleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: ArticleViewHolder, position: Int) {
        viewHolder.bind(items[position])
        // The click listener is attached after a short delay on the main thread
        Observable
            .just(true)
            .delay(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // setOnClickListener replaces any listener already on the recycled itemView, so
                // each row keeps a single listener. Until the delay ends, the listener from the
                // row's previous binding is still active.
                viewHolder
                    .listen { position, _ ->
                        if (position >= 0 && position < items.size) {
                            // The range check above rejects NO_POSITION (-1), which
                            // adapterPosition returns while the holder has no position. It also
                            // rejects a position that points past a list that has since shrunk.
                            val article = items[position]
                            // A tap on an entry whose categoryId is null does nothing.
                            if (article.categoryId != null) {
                                presenter.onSelectArticle(article)
                            }
                        }
                    }
            }
            .subscribe()
    }


    /**
     * The listener reads adapterPosition and itemViewType at click time, not at bind time. It
     * returns the holder so calls can be chained.
     */
    private fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
        itemView.setOnClickListener {
            event.invoke(adapterPosition, itemViewType)
        }
        return this
    }

    /**
     * bind sets every visibility on each call, so a recycled row never keeps the description or
     * icon of the entry it showed before.
     */
    class ArticleViewHolder(val v: View) : RecyclerView.ViewHolder(v) {

        fun bind(kbModel: KnowledgeBaseModelEntity) {
            v.findViewById<TextView>(R.id.name_kb_item_tv).text = kbModel.name
            if (kbModel.type == KnowledgeBaseModelEntityType.ARTICLE) {
                if (kbModel.description != null || kbModel.quote != null) {
                    v.findViewById<TextView>(R.id.description_kb_item_tv).visibility = View.VISIBLE
                    // The description wins over the quote. For example, a null description with
                    // quote "x" shows "x".
                    v.findViewById<TextView>(R.id.description_kb_item_tv).text = kbModel.description
                            ?: kbModel.quote
                } else {
                    v.findViewById<TextView>(R.id.description_kb_item_tv).visibility = View.GONE
                }
                v.findViewById<TextView>(R.id.icon_categoty_kb_iv).visibility = View.GONE
            } else {
                v.findViewById<TextView>(R.id.description_kb_item_tv).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.description_kb_item_tv).text = getArticlesWithEnding(kbModel.countArticlesInCategory)
                // The icon is hidden first and shown again only for a non-null icon, so a recycled
                // category row does not keep an earlier icon.
                v.findViewById<TextView>(R.id.icon_categoty_kb_iv).visibility = View.GONE
                kbModel.icon?.let { icon ->
                    v.findViewById<TextView>(R.id.icon_categoty_kb_iv).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.icon_categoty_kb_iv).text = convertIconCode(icon)
                }
            }
        }

        private fun getArticlesWithEnding(countArticles: Int): String {
            // Shows the count followed by the ending that StringUtils.getNumEnding picks from
            // articles_array_endings for that count.
            return "${countArticles} ${StringUtils.getNumEnding(countArticles.toDouble(), v.context.resources.getStringArray(R.array.articles_array_endings))}"
        }

        /**
         * A value wrapped in double quotes has them stripped and its HTML entities decoded, so
         * "\"&amp;\"" becomes "&". Anything else is returned unchanged.
         */
        private fun convertIconCode(source: String): String {
            var result = source
            // An empty string is returned unchanged; without this check, first() would throw.
            if (source.length > 0) {
                if (source.first() == '\"' && source.last() == '\"') {
                    result = source.substring(1, result.length - 1)
                    result = Html.fromHtml("<html lang=\"ru\"><body><p>$result</p></body></html>").toString()
                }
            }

            return result
        }

    }
}
