/*
 * Binds the three annotated fields of a HistoryCardViewHolder to views found by id in the given
 * row view, and clears them again on unbind. If an id is missing or a view has the wrong type, the
 * constructor throws instead of leaving a field null.
 */
package io.zaldara.carrotquestchat.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stfalcon.chatkit.messages.MessagesList;

import io.zaldara.carrotquestchat.R;

public class HistoryCardViewHolder_ViewBinding implements Unbinder {
  private HistoryCardViewHolder target;

  public HistoryCardViewHolder_ViewBinding(HistoryCardViewHolder target, View source) {
    this.target = target;

    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messages_history_list, "field 'messagesList'", MessagesList.class);
    target.tvCountMessage = Utils.findRequiredViewAsType(source, R.id.tv_count_message, "field 'tvCountMessage'", TextView.class);
    target.rlOpenDialog = Utils.findRequiredViewAsType(source, R.id.rl_open_dialog, "field 'rlOpenDialog'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryCardViewHolder target = this.target;
    // A binding can be unbound only once. target is cleared before the fields, so a repeated call
    // fails here rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messagesList = null;
    target.tvCountMessage = null;
    target.rlOpenDialog = null;
  }
}
