/*
 * Fills the four view fields of a NetworkStateActivity by id from a view tree and clears them
 * again through ButterKnife's Unbinder. The one-argument constructor searches the window's decor
 * view, so it works only after setContentView has run.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.ErrorView;

public class NetworkStateActivity_ViewBinding implements Unbinder {
  private NetworkStateActivity target;

  public NetworkStateActivity_ViewBinding(NetworkStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworkStateActivity_ViewBinding(NetworkStateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so a
    // layout lacking any of these four ids fails here.
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ErrorView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'content'", RelativeLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    NetworkStateActivity target = this.target;
    // unbind works once; a second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.progressView = null;
    target.content = null;
    target.parentView = null;
  }
}
