/*
 * Lists past search strings in a RecyclerView and passes the string of a tapped row to the
 * ITapCallback set through setTapCallback. setHistory copies the given strings and redraws every
 * row. Taps made before a callback is set are dropped. The tap handler looks up the string by the
 * holder's position at click time, so it reads the list as it is when the row is clicked.
 */
package io.zaldara.carrotquestchat.ui.views.kb.articles_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.zaldara.carrotquestchat.R

import java.util.ArrayList

class SearchKnBaseHistoryAdapter: RecyclerView.Adapter<SearchKnBaseHistoryAdapter.SearchKnBaseViewHolder>() {

    /**
     * Filled only by setHistory, which copies into it, so later edits to the caller's list do not
     * show.
     */
    private val items = ArrayList<String>()
    private var tapCallback: ITapCallback? = null

    fun setHistory(historyItems: ArrayList<String>) {
        items.clear()
        items.addAll(historyItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchKnBaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kb_search_string_item, parent, false)
        return SearchKnBaseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: SearchKnBaseViewHolder, position: Int) {
        if (items.size > position) {
            viewHolder.bind(items[position])
            // Each bind replaces the row's click listener, so a recycled row keeps one listener.
            viewHolder
                    .listen { position, _ ->
                        if (position >= 0 && position < items.size) {
                            // The lambda's position hides the bind argument; it is the adapter
                            // position when clicked, already range-checked above.
                            val searchString = items[position]
                            tapCallback?.onResponse(searchString)
                        }
                    }
        }
    }

    private fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
        itemView.setOnClickListener {
            event.invoke(adapterPosition, itemViewType)
        }
        return this
    }

    fun setTapCallback(callback: ITapCallback) {
        tapCallback = callback
    }

    class SearchKnBaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(searchString: String) {
            itemView.findViewById<TextView>(R.id.search_string_tv).text = searchString
        }
    }


    /**
     * Receives the search string of the tapped row.
     */
    interface ITapCallback {
        fun onResponse(searchString: String)
    }
}
