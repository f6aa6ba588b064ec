/*
 * Assigns SegmentView's single text field from a source view by ID and nulls it on unbind. The
 * one-argument constructor binds the view against its own inflated children.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class SegmentView_ViewBinding implements Unbinder {
  private SegmentView target;

  public SegmentView_ViewBinding(SegmentView target) {
    this(target, target);
  }

  public SegmentView_ViewBinding(SegmentView target, View source) {
    this.target = target;

    target.tvSegmentName = Utils.findRequiredViewAsType(source, R.id.tv_segment_text, "field 'tvSegmentName'", TextView.class);
  }

  @Override
  public void unbind() {
    SegmentView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSegmentName = null;
  }
}
