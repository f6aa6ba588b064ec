/*
 * Forwards each list diff event to the bound RecyclerView adapter as the matching notify call.
 * Events that arrive while no adapter is bound are dropped, but insertions still update
 * firstInsert.
 */
package io.zaldara.carrotquestchat.ui.views.kb

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class RecyclerListUpdateCallback: ListUpdateCallback {
    var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    /**
     * -1 until the first insertion, then the lowest position any onInserted reported; for example,
     * inserts at 5 and then 2 leave 2. Nothing here resets it.
     */
    var firstInsert = -1

    fun bind(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?) {
        this.adapter = adapter
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter?.notifyItemRangeChanged(position, count, payload)
    }
    override fun onInserted(position: Int, count: Int) {
        if (firstInsert == -1 || firstInsert > position) {
            firstInsert = position
        }
        adapter?.notifyItemRangeInserted(position, count)
    }
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter?.notifyItemMoved(fromPosition, toPosition)
    }
    override fun onRemoved(position: Int, count: Int) {
        adapter?.notifyItemRangeRemoved(position, count)
    }
}
