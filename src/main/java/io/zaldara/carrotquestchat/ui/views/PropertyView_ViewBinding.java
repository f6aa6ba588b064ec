/*
 * Assigns PropertyView's name, value and container fields from a source view by ID and nulls them
 * on unbind. The one-argument form binds the view against its own children.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class PropertyView_ViewBinding implements Unbinder {
  private PropertyView target;

  public PropertyView_ViewBinding(PropertyView target) {
    this(target, target);
  }

  public PropertyView_ViewBinding(PropertyView target, View source) {
    this.target = target;

    // These are required lookups. A missing ID or wrong view type throws, naming the quoted field.
    target.tvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tvPropertyName'", TextView.class);
    target.tvPropertyValue = Utils.findRequiredViewAsType(source, R.id.tv_property_value, "field 'tvPropertyValue'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container_property, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PropertyView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPropertyName = null;
    target.tvPropertyValue = null;
    target.container = null;
  }
}
