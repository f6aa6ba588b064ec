/*
 * Shows a list of CalendlyEvent names in a RecyclerView and reports the tapped event through an
 * optional ITapCallback. setEvents replaces the list and redraws every row. Each bind sets the
 * row's name and a new click listener.
 */
package io.zaldara.carrotquestchat.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.domain.entities.CalendlyEvent

class CalendlyEventsAdapter : RecyclerView.Adapter<CalendlyEventsAdapter.CalendlyEventViewHolder>() {

    interface ITapCallback {
        fun onResponse(event: CalendlyEvent)
    }

    private val events = ArrayList<CalendlyEvent>()

    private var tapCallback: ITapCallback? = null

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen until
     * setEvents runs again.
     */
    fun setEvents(events: ArrayList<CalendlyEvent>){
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CalendlyEventViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.calendly_event_item, parent, false)
        return CalendlyEventViewHolder(v)
    }

    override fun getItemCount() = events.size

    override fun onBindViewHolder(holder: CalendlyEventViewHolder, position: Int) {
        if (events.size > position){
            holder.bind(events[position])

            // The listener reads adapterPosition at click time rather than the bound position, so
            // the value can be -1 while a layout update is pending; the bounds check drops such
            // clicks, and a null tapCallback ignores them.
            holder.listen { position, _ ->
                if (position >= 0 && position < events.size) {
                    val event = events[position]
                    tapCallback?.onResponse(event)
                }
            }
        }
    }

    fun setTapCallback(callback: ITapCallback) {
        tapCallback = callback
    }

    private fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
        // Replaces any listener left by an earlier bind of the same recycled holder.
        itemView.setOnClickListener {
            event.invoke(adapterPosition, itemViewType)
        }
        return this
    }

    class CalendlyEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(event: CalendlyEvent) {
            val eventTv: TextView = itemView.findViewById(R.id.calendly_event_name_tv)
            eventTv.text = event.name
        }
    }
}
