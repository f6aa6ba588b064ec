/*
 * A list row holder for a history card that exposes its message list, message-count text and
 * open-dialog container as public fields.
 */
package io.zaldara.carrotquestchat.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.messages.MessagesList;

import io.zaldara.carrotquestchat.R;

public class HistoryCardViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.messages_history_list)
    public MessagesList messagesList;
    @BindView(R.id.tv_count_message)
    public TextView tvCountMessage;
    @BindView(R.id.rl_open_dialog)
    public RelativeLayout rlOpenDialog;

    public HistoryCardViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor fills the three annotated fields from itemView before any
        // caller can read them. Each id must therefore exist in the row layout.
        ButterKnife.bind(this, itemView);
    }
}
