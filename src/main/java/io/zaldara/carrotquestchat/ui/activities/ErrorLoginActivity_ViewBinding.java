/*
 * Looks up ErrorLoginActivity's toolbar and error view by id, under either a given view or the
 * window's decor view, and assigns them to the activity. unbind may run only once, since it drops
 * its target.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.ErrorView;

/**
 * Binds ErrorLoginActivity's toolbar and error view and clears them on unbind.
 */
public class ErrorLoginActivity_ViewBinding implements Unbinder {
  private ErrorLoginActivity target;

  public ErrorLoginActivity_ViewBinding(ErrorLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorLoginActivity_ViewBinding(ErrorLoginActivity target, View source) {
    this.target = target;

    // If either id is absent or of the wrong class, binding fails at once instead of leaving a
    // null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_login, "field 'toolbar'", Toolbar.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ErrorView.class);
  }

  @Override
  public void unbind() {
    ErrorLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.errorView = null;
  }
}
