/*
 * Finds the bubble's image view and blur overlay by id in a given root view and assigns them to
 * the bubble's fields, failing through Utils.findRequiredViewAsType when a view is missing or has
 * the wrong type. unbind nulls those fields again.
 */
package io.zaldara.carrotquestchat.ui.views.image_bubbles;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.CircularBlurView;

public class ContentImageBubble_ViewBinding implements Unbinder {
  private ContentImageBubble target;

  public ContentImageBubble_ViewBinding(ContentImageBubble target) {
    // Uses the bubble itself as the root that is searched.
    this(target, target);
  }

  public ContentImageBubble_ViewBinding(ContentImageBubble target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_attach, "field 'imageView'", ContentImageView.class);
    target.circularBlur = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'circularBlur'", CircularBlurView.class);
  }

  @Override
  public void unbind() {
    ContentImageBubble target = this.target;
    // Clearing target before the fields makes each binding single-use; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.circularBlur = null;
  }
}
