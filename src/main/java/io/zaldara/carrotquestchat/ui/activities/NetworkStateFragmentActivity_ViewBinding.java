/*
 * Looks up the error, progress, content and parent views of a NetworkStateFragmentActivity by id
 * and stores them in its fields, and unbind later sets them back to null. The one-argument
 * constructor searches the decor view, so setContentView must already have run.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.ErrorView;

public class NetworkStateFragmentActivity_ViewBinding implements Unbinder {
  private NetworkStateFragmentActivity target;

  public NetworkStateFragmentActivity_ViewBinding(NetworkStateFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworkStateFragmentActivity_ViewBinding(NetworkStateFragmentActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or its view is not of the requested class, so every
    // one of these four views is required.
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ErrorView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'content'", RelativeLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    NetworkStateFragmentActivity target = this.target;
    // Guards against a second unbind; the first call nulls target, so repeating it throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.progressView = null;
    target.content = null;
    target.parentView = null;
  }
}
