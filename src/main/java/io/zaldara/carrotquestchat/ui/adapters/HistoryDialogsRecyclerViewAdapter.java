package io.zaldara.carrotquestchat.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.holders.HistoryCardViewHolder;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Each card shows one dialog and its messages through that dialog's own nested adapter.
 */
public class HistoryDialogsRecyclerViewAdapter extends RecyclerView.Adapter<HistoryCardViewHolder> {

    @Inject
    DialogRepository dialogRepository;

    private List<DialogWithMessages> dialogs = new ArrayList<>();
    private OnCardClickListener cardClickListener;

    @Override
    public HistoryCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.card_view_history_dialog, parent, false);
        return new HistoryCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final HistoryCardViewHolder holder, int position) {
        holder.rlOpenDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the id matches the card's current place.
                // A click listener must be registered before any card is clicked.
                cardClickListener.onOpenDialog(dialogs.get(holder.getAdapterPosition()).getDialog().getId());
            }
        });

        // The card's count shows the dialog's partsCount.
        holder.tvCountMessage.setText(String.valueOf(dialogs.get(position).getDialog().partsCount));
        // The nested list gets the adapter stored in DialogWithMessages, so the same message
        // adapter is reattached each time this dialog is bound.
        holder.messagesList.setAdapter(dialogs.get(holder.getAdapterPosition()).getAdapter());
    }

    @Override
    public int getItemCount() {
        return dialogs.size();
    }

    /**
     * Set items, that adapter contain
     * After set call method notifyDataSetChanged()
     *
     * @param newDialogs new list, that will replace the old
     */
    public void setItems(List<DialogWithMessages> newDialogs) {
        // The list is kept by reference and every card is rebound.
        dialogs = newDialogs;
        notifyDataSetChanged();
    }

    /**
     * Interface definition for a callback to be invoked when holder.rlOpenDialog clicked on.
     */
    public interface OnCardClickListener {
        void onOpenDialog(String dialogID);
    }

    /**
     * Register a callback to be invoked when holder.rlOpenDialog clicked on.
     *
     * @param cardClickListener The callback that will run
     */
    public void setCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }


}
