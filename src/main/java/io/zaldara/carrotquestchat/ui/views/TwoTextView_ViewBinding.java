/*
 * Binds three fields by the ids tv_name, tv_description and two_text_container under the given
 * source view. unbind clears the same three fields.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

/**
 * Binds TwoTextView's name, description and container fields.
 */
public class TwoTextView_ViewBinding implements Unbinder {
  private TwoTextView target;

  public TwoTextView_ViewBinding(TwoTextView target) {
    this(target, target);
  }

  public TwoTextView_ViewBinding(TwoTextView target, View source) {
    this.target = target;

    // A layout that lacks any of these ids makes construction throw, so the binding fails at once
    // instead of leaving a field null.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.two_text_container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TwoTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
    target.container = null;
  }
}
