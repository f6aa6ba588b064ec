/*
 * Assigns TagView's one text field from a source view by ID and nulls it on unbind. The
 * one-argument constructor binds the view against its own children.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class TagView_ViewBinding implements Unbinder {
  private TagView target;

  public TagView_ViewBinding(TagView target) {
    this(target, target);
  }

  public TagView_ViewBinding(TagView target, View source) {
    this.target = target;

    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_text, "field 'tvTagName'", TextView.class);
  }

  @Override
  public void unbind() {
    TagView target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagName = null;
  }
}
