/*
 * Looks up ErrorView's five bound views by id in the source view, assigns them to its
 * package-private fields, and sets them to null again on unbind. The one-argument constructor
 * binds against the ErrorView itself, which is the case used by ButterKnife.bind(this) in
 * ErrorView.init. Each id must therefore exist in the inflated view_error hierarchy with the
 * declared view type, or findRequiredViewAsType fails.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class ErrorView_ViewBinding implements Unbinder {
  private ErrorView target;

  public ErrorView_ViewBinding(ErrorView target) {
    this(target, target);
  }

  public ErrorView_ViewBinding(ErrorView target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_error, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_error_description, "field 'tvDescription'", TextView.class);
    target.tvActionDescription = Utils.findRequiredViewAsType(source, R.id.action_description_tv, "field 'tvActionDescription'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", Button.class);
  }

  @Override
  public void unbind() {
    ErrorView target = this.target;
    // Guards against a double unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvActionDescription = null;
    target.btnAction = null;
  }
}
