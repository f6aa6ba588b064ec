/*
 * Assigns SocialNetworkView's name, link, icon and container fields from a source view by ID and
 * nulls all four on unbind. The one-argument constructor binds the view to its own inflated
 * children, which is how SocialNetworkView's init calls it.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class SocialNetworkView_ViewBinding implements Unbinder {
  private SocialNetworkView target;

  public SocialNetworkView_ViewBinding(SocialNetworkView target) {
    this(target, target);
  }

  public SocialNetworkView_ViewBinding(SocialNetworkView target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is absent or the view has another type, and the quoted
    // field name goes into that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_social_network, "field 'tvName'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link_social_network, "field 'tvLink'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon_social_network, "field 'ivIcon'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container_social_network, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SocialNetworkView target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLink = null;
    target.ivIcon = null;
    target.llContainer = null;
  }
}
