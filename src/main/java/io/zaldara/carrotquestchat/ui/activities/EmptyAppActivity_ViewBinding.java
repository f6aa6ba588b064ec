/*
 * Fills two fields of EmptyAppActivity by looking up ids under a root view, using the window's
 * decor view when no root is given. unbind nulls those fields and drops the activity, so a second
 * unbind throws.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.ErrorView;

/**
 * Binds EmptyAppActivity's app bar stub and error view and clears them on unbind.
 */
public class EmptyAppActivity_ViewBinding implements Unbinder {
  private EmptyAppActivity target;

  public EmptyAppActivity_ViewBinding(EmptyAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmptyAppActivity_ViewBinding(EmptyAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.viewStubAppBar = Utils.findRequiredViewAsType(source, R.id.view_stub_for_appbar, "field 'viewStubAppBar'", ViewStub.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ErrorView.class);
  }

  @Override
  public void unbind() {
    EmptyAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStubAppBar = null;
    target.errorView = null;
  }
}
