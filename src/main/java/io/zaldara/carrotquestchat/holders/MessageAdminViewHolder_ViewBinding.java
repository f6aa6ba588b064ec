/*
 * Connects a MessageAdminViewHolder to the views of its row and later releases them. The
 * constructor looks up each view by id inside source and writes it into one of the holder's
 * fields. unbind then clears those same fields so the holder no longer keeps the views alive.
 * unbind can succeed only once per binding object.
 */
package io.zaldara.carrotquestchat.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.zaldara.carrotquestchat.R;

public class MessageAdminViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs; null afterwards marks this binding as cleared.
   */
  private MessageAdminViewHolder target;

  public MessageAdminViewHolder_ViewBinding(MessageAdminViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type, and the quoted field
    // name goes into the error thrown when it does not. A layout missing any of these ids
    // therefore fails here, at construction, rather than later.
    target.ivAvatarAdmin = Utils.findRequiredViewAsType(source, R.id.iv_avatar_admin, "field 'ivAvatarAdmin'", CircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvTime'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_loading_message, "field 'progress'", CircularProgressBar.class);
    target.llContainerTime = Utils.findRequiredViewAsType(source, R.id.ll_container_time, "field 'llContainerTime'", LinearLayout.class);
    target.icMsgRead = Utils.findRequiredViewAsType(source, R.id.ic_msg_read, "field 'icMsgRead'", ImageView.class);
    target.icMsgEdited = Utils.findRequiredViewAsType(source, R.id.ic_msg_edited, "field 'icMsgEdited'", ImageView.class);
    target.ivSentVia = Utils.findRequiredViewAsType(source, R.id.iv_sent_via, "field 'ivSentVia'", ImageView.class);
    target.ivSendError = Utils.findRequiredViewAsType(source, R.id.iv_send_error, "field 'ivSendError'", ImageView.class);
    target.bubbleContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'bubbleContainer'", LinearLayout.class);
    target.mainMessageContainer = Utils.findRequiredViewAsType(source, R.id.message_admin_container, "field 'mainMessageContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MessageAdminViewHolder target = this.target;
    // Copying to a local and nulling the field before clearing the views makes a second call fail
    // at once instead of touching an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order.
    target.ivAvatarAdmin = null;
    target.tvTime = null;
    target.progress = null;
    target.llContainerTime = null;
    target.icMsgRead = null;
    target.icMsgEdited = null;
    target.ivSentVia = null;
    target.ivSendError = null;
    target.bubbleContainer = null;
    target.mainMessageContainer = null;
  }
}
