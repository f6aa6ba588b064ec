/*
 * Connects a DialogViewHolder to the views of one dialog row. It looks up fifteen ids in the
 * source view and stores each view, cast to its declared type, in the holder's matching field. All
 * lookups happen in the constructor, so the row layout must contain every listed id before the
 * holder's fields can be used. unbind reverses this by nulling the same fields, and it may run
 * only once per binding object.
 */
package io.zaldara.carrotquestchat.holders;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.AvatarView;

public class DialogViewHolder_ViewBinding implements Unbinder {
  private DialogViewHolder target;

  public DialogViewHolder_ViewBinding(DialogViewHolder target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type, rather than
    // leaving the field null. The quoted field description is what appears in that error message.
    target.container = Utils.findRequiredViewAsType(source, R.id.dialog_container, "field 'container'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.dialog_avatar, "field 'ivAvatar'", AvatarView.class);
    target.tvCountPart = Utils.findRequiredViewAsType(source, R.id.tv_count_part, "field 'tvCountPart'", TextView.class);
    target.ivAssigned = Utils.findRequiredViewAsType(source, R.id.ic_assigned, "field 'ivAssigned'", ImageView.class);
    target.readMark = Utils.findRequiredViewAsType(source, R.id.ic_read_mark, "field 'readMark'", AppCompatImageView.class);
    target.flagHasErrorMessage = Utils.findRequiredViewAsType(source, R.id.flag_has_error_message, "field 'flagHasErrorMessage'", AppCompatImageView.class);
    target.channelIcon = Utils.findRequiredViewAsType(source, R.id.channel_icon, "field 'channelIcon'", AppCompatImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.dialog_date, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.dialog_name, "field 'tvName'", TextView.class);
    target.tvLastMessage = Utils.findRequiredViewAsType(source, R.id.dialog_last_message, "field 'tvLastMessage'", TextView.class);
    target.tagScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container_tag, "field 'tagScrollContainer'", HorizontalScrollView.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'tagContainer'", LinearLayout.class);
    target.llPartsCount = Utils.findRequiredViewAsType(source, R.id.ll_parts_count, "field 'llPartsCount'", RelativeLayout.class);
    target.containerChannel = Utils.findRequiredViewAsType(source, R.id.container_channel, "field 'containerChannel'", RelativeLayout.class);
    target.channelLabel = Utils.findRequiredViewAsType(source, R.id.channel_label, "field 'channelLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogViewHolder target = this.target;
    // Guards against a second unbind. After the first call the binding keeps no target, so
    // repeating the call is reported as an error instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views, so the holder no
    // longer keeps them reachable. Code must not touch these fields after unbinding.
    target.container = null;
    target.ivAvatar = null;
    target.tvCountPart = null;
    target.ivAssigned = null;
    target.readMark = null;
    target.flagHasErrorMessage = null;
    target.channelIcon = null;
    target.tvDate = null;
    target.tvName = null;
    target.tvLastMessage = null;
    target.tagScrollContainer = null;
    target.tagContainer = null;
    target.llPartsCount = null;
    target.containerChannel = null;
    target.channelLabel = null;
  }
}
