/*
 * Binds five fields by id under the source view, from the admin avatar to the row container.
 * unbind nulls the same five fields and the target.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

/**
 * Fills ViewItemAdmin's bound fields by id (view_item_admin layout).
 */
public class ViewItemAdmin_ViewBinding implements Unbinder {
  private ViewItemAdmin target;

  @UiThread
  public ViewItemAdmin_ViewBinding(ViewItemAdmin target) {
    this(target, target);
  }

  @UiThread
  public ViewItemAdmin_ViewBinding(ViewItemAdmin target, View source) {
    this.target = target;

    // The view under admin_avatar must be an AvatarView; a view of another class fails the typed
    // lookup.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.admin_avatar, "field 'avatarView'", AvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvInternalName = Utils.findRequiredViewAsType(source, R.id.tv_internal_name, "field 'tvInternalName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_admin, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewItemAdmin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.tvName = null;
    target.ivCheck = null;
    target.tvInternalName = null;
    target.container = null;
  }
}
