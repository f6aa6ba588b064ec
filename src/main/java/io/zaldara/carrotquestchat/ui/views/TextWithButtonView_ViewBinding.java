/*
 * The constructor looks up the text and button views under source and writes them into the
 * target's fields. unbind nulls those fields and drops the target, and a second unbind throws.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

/**
 * Binds TextWithButtonView's text and button fields.
 */
public class TextWithButtonView_ViewBinding implements Unbinder {
  private TextWithButtonView target;

  public TextWithButtonView_ViewBinding(TextWithButtonView target) {
    // With one argument, the target view is also the root that is searched for the ids.
    this(target, target);
  }

  public TextWithButtonView_ViewBinding(TextWithButtonView target, View source) {
    this.target = target;

    target.tvSegmentName = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvSegmentName'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    TextWithButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSegmentName = null;
    target.button = null;
  }
}
