/*
 * Connects a MessageSystemViewHolder to its one TextView: the constructor finds tv_system_message
 * in source and stores it in tvMessage, and unbind clears it.
 */
package io.zaldara.carrotquestchat.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class MessageSystemViewHolder_ViewBinding implements Unbinder {
  private MessageSystemViewHolder target;

  public MessageSystemViewHolder_ViewBinding(MessageSystemViewHolder target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_system_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageSystemViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
  }
}
