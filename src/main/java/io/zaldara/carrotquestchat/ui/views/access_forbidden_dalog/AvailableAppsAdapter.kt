/*
 * Lists app names from an id-to-name map, sorted by name, and reports the id of a tapped row to an
 * AccessForbiddenDialog.Callback.
 */
package io.zaldara.carrotquestchat.ui.views.access_forbidden_dalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.zaldara.carrotquestchat.R

class AvailableAppsAdapter : RecyclerView.Adapter<AvailableAppsAdapter.AvailableAppViewHolder>() {
    private var apps: Map<String, String>? = null
    private var callback: AccessForbiddenDialog.Callback? = null

    fun setApps(apps: HashMap<String, String>) {
        // Sorted by app name
        this.apps = apps.toList().sortedBy { (_, value) -> value }.toMap()
        notifyDataSetChanged()
    }

    inner class AvailableAppViewHolder(
        val v: View
    ) : RecyclerView.ViewHolder(v), View.OnClickListener {
        /**
         * Set by bind, which runs before the row can be shown and clicked.
         */
        private lateinit var id: String

        init {
            // The listener is attached once per holder; recycling only changes the id it reports.
            v.setOnClickListener(this)
        }

        fun bind(pairIdName: Pair<String, String>) {
            id = pairIdName.first
            v.findViewById<TextView>(R.id.available_app_name_tv).text = pairIdName.second
        }

        override fun onClick(view: View?) {
            callback?.onRequest(id)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): AvailableAppViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_avaliable_app_view, parent, false)

        return AvailableAppViewHolder(v)
    }

    override fun getItemCount(): Int {
        // apps is null until setApps runs, which gives an empty list.
        return apps?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: AvailableAppViewHolder, position: Int) {
        // Keys and values of the same map iterate in the same order, so the nth key and the nth
        // value form one entry; elementAt walks the collection, so each bind costs time linear in
        // position.
        val id = apps?.keys?.elementAt(position) ?: ""
        val name = apps?.values?.elementAt(position) ?: ""

        viewHolder.bind(Pair(id, name))
    }

    fun setSelectCallback(callback: AccessForbiddenDialog.Callback) {
        this.callback = callback
    }
}
