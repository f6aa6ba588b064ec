/*
 * Assigns SuggestTagView's text and container fields from a source view by ID and clears them on
 * unbind. The one-argument constructor uses the view itself as the source.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class SuggestTagView_ViewBinding implements Unbinder {
  private SuggestTagView target;

  public SuggestTagView_ViewBinding(SuggestTagView target) {
    this(target, target);
  }

  public SuggestTagView_ViewBinding(SuggestTagView target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.suggest_tag_tv, "field 'tvName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.suggest_tag_container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuggestTagView target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.container = null;
  }
}
