/*
 * Binds the view fields of a MessageUserViewHolder to views found by id under a root view, and
 * clears them again on unbind. The constructor does every lookup at once, and unbind may run only
 * once per binding.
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

import io.zaldara.carrotquestchat.R;

public class MessageUserViewHolder_ViewBinding implements Unbinder {
  private MessageUserViewHolder target;

  /**
   * Each lookup throws if the id is absent under source or if the view has another type. The
   * quoted field name goes into that error message.
   */
  public MessageUserViewHolder_ViewBinding(MessageUserViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvTime'", TextView.class);
    target.llContainerTime = Utils.findRequiredViewAsType(source, R.id.ll_container_time, "field 'llContainerTime'", LinearLayout.class);
    target.ivSentVia = Utils.findRequiredViewAsType(source, R.id.iv_sent_via, "field 'ivSentVia'", ImageView.class);
    target.bubbleContainer = Utils.findRequiredViewAsType(source, R.id.user_bubble_container, "field 'bubbleContainer'", LinearLayout.class);
    target.ivAvatarUser = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user, "field 'ivAvatarUser'", CircleImageView.class);
    target.mainMessageContainer = Utils.findRequiredViewAsType(source, R.id.message_user_container, "field 'mainMessageContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MessageUserViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the views.
    target.tvTime = null;
    target.llContainerTime = null;
    target.ivSentVia = null;
    target.bubbleContainer = null;
    target.ivAvatarUser = null;
    target.mainMessageContainer = null;
  }
}
