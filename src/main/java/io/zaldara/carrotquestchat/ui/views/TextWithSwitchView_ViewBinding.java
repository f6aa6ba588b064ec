/*
 * The constructor fills the four fields tvTitle, tvDetail, switcher and container from views found
 * under source. unbind clears them and the target in one step.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

/**
 * Binds TextWithSwitchView's title, detail, switch and row container fields.
 */
public class TextWithSwitchView_ViewBinding implements Unbinder {
  private TextWithSwitchView target;

  public TextWithSwitchView_ViewBinding(TextWithSwitchView target) {
    this(target, target);
  }

  public TextWithSwitchView_ViewBinding(TextWithSwitchView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent, and the quoted
    // field name goes into that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.rl_container_item_text_switch, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TextWithSwitchView target = this.target;
    // A null target means unbind has already run; the binder cannot be used again after this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDetail = null;
    target.switcher = null;
    target.container = null;
  }
}
