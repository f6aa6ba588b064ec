// Stand-in for ChatKit's MessagesListAdapter (not served by any registry here): a RecyclerView adapter over `items`, where
// position 0 is the newest message (MessagesList draws it at the bottom). Older pages go to the end through addToEnd; each
// day's messages are followed by a date header (Wrapper of a Date), which therefore shows above them on screen.
// With a SelectionListener, a long click starts selecting and clicks then toggle rows; otherwise a long click goes to the
// OnMessageLongClickListener.
package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

    protected MessageHolders holders;
    protected String senderId;
    protected List<Wrapper> items = new ArrayList<>();
    protected ImageLoader imageLoader;
    protected RecyclerView.LayoutManager layoutManager;

    private int selectedItemsCount;
    private SelectionListener selectionListener;
    private OnMessageLongClickListener<MESSAGE> onMessageLongClickListener;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Wrapper wrapper = items.get(position);
        if (holder instanceof MessageHolders.BaseMessageViewHolder) {
            MessageHolders.BaseMessageViewHolder messageHolder = (MessageHolders.BaseMessageViewHolder) holder;
            messageHolder.isSelected = wrapper.isSelected;
            messageHolder.imageLoader = imageLoader;
            holder.itemView.setOnClickListener(v -> {
                if (selectionListener != null && selectedItemsCount > 0) toggleSelection(wrapper);
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (selectionListener != null) {
                    toggleSelection(wrapper);
                    return true;
                }
                if (onMessageLongClickListener == null) return false;
                onMessageLongClickListener.onMessageLongClick((MESSAGE) wrapper.item);
                return true;
            });
        }
        holder.onBind(wrapper.item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position).item, senderId);
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Appends older messages (newest first, or oldest first with reverse), with their date headers. */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) return;
        if (reverse) Collections.reverse(messages);
        int last = items.size() - 1;
        if (last >= 0 && items.get(last).item instanceof Date
                && DateFormatter.isSameDay(messages.get(0).getCreatedAt(), (Date) items.get(last).item)) {
            items.remove(last);
            notifyItemRemoved(last);
        }
        int oldSize = items.size();
        generateDateHeaders(messages);
        notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    /** Appends the messages, each day's run followed by a header of that day. */
    protected void generateDateHeaders(List<MESSAGE> messages) {
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            items.add(new Wrapper<>(message));
            if (i == messages.size() - 1 || !DateFormatter.isSameDay(message.getCreatedAt(), messages.get(i + 1).getCreatedAt())) {
                items.add(new Wrapper<>(message.getCreatedAt()));
            }
        }
    }

    protected boolean isPreviousSameDate(int position, Date dateToCompare) {
        if (position >= items.size() || !(items.get(position).item instanceof IMessage)) return false;
        return DateFormatter.isSameDay(dateToCompare, ((IMessage) items.get(position).item).getCreatedAt());
    }

    protected int getMessagePositionById(String id) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i).item;
            if (item instanceof IMessage && Objects.equals(((IMessage) item).getId(), id)) return i;
        }
        return -1;
    }

    public void update(MESSAGE message) {
        update(message.getId(), message);
    }

    public void update(String oldId, MESSAGE newMessage) {
        int position = getMessagePositionById(oldId);
        if (position >= 0) {
            items.get(position).item = newMessage;
            notifyItemChanged(position);
        }
    }

    public void delete(MESSAGE message) {
        deleteById(message.getId());
    }

    /** Removes the message, and its date header when no message of that day is left before it. */
    public void deleteById(String id) {
        int position = getMessagePositionById(id);
        if (position < 0) return;
        if (items.remove(position).isSelected) selectedItemsCount--;
        notifyItemRemoved(position);
        if (position < items.size() && items.get(position).item instanceof Date
                && (position == 0 || items.get(position - 1).item instanceof Date)) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        items.clear();
        selectedItemsCount = 0;
        notifyDataSetChanged();
    }

    // A null listener is accepted here. ChatKit rejects it with IllegalArgumentException.
    public void enableSelectionMode(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public ArrayList<MESSAGE> getSelectedMessages() {
        ArrayList<MESSAGE> selected = new ArrayList<>();
        for (Wrapper wrapper : items) {
            if (wrapper.isSelected && wrapper.item instanceof IMessage) selected.add((MESSAGE) wrapper.item);
        }
        return selected;
    }

    // The SelectionListener is not told that the count dropped to 0, unlike in ChatKit.
    public void unselectAllItems() {
        for (Wrapper wrapper : items) wrapper.isSelected = false;
        selectedItemsCount = 0;
        notifyDataSetChanged();
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener<MESSAGE> onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    private void toggleSelection(Wrapper wrapper) {
        wrapper.isSelected = !wrapper.isSelected;
        selectedItemsCount += wrapper.isSelected ? 1 : -1;
        notifyItemChanged(items.indexOf(wrapper));
        selectionListener.onSelectionChanged(selectedItemsCount);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnMessageLongClickListener<MESSAGE> {
        void onMessageLongClick(MESSAGE message);
    }

    /** One list item: a message or a date header (Date). */
    public static class Wrapper<DATA> {
        public DATA item;
        public boolean isSelected;

        public Wrapper(DATA item) {
            this.item = item;
        }
    }
}
