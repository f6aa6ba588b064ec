/*
 * Fills a ChipsTagView's four view fields by id when constructed and clears them on unbind. Each
 * lookup is required and type-checked, so a missing or mismatched view fails at bind time with the
 * field name in the message.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class ChipsTagView_ViewBinding implements Unbinder {
  private ChipsTagView target;

  @UiThread
  public ChipsTagView_ViewBinding(ChipsTagView target) {
    // The single-argument form searches the chip's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public ChipsTagView_ViewBinding(ChipsTagView target, View source) {
    this.target = target;

    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_text, "field 'tvTagName'", TextView.class);
    target.btnDeleteTag = Utils.findRequiredViewAsType(source, R.id.btn_delete_tag, "field 'btnDeleteTag'", ImageButton.class);
    target.iconLeft = Utils.findRequiredViewAsType(source, R.id.ic_left_tag, "field 'iconLeft'", ImageView.class);
    target.rlContainerTag = Utils.findRequiredViewAsType(source, R.id.rl_container_tag, "field 'rlContainerTag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChipsTagView target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagName = null;
    target.btnDeleteTag = null;
    target.iconLeft = null;
    target.rlContainerTag = null;
  }
}
