/*
 * Binds the toolbar, title and property list container of SelectCustomPropertyActivity on top of
 * the views bound by NetworkStateActivity_ViewBinding. The constructor lets the superclass bind
 * first, and unbind clears this class's fields before delegating.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class SelectCustomPropertyActivity_ViewBinding extends NetworkStateActivity_ViewBinding {
  private SelectCustomPropertyActivity target;

  @UiThread
  public SelectCustomPropertyActivity_ViewBinding(SelectCustomPropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCustomPropertyActivity_ViewBinding(SelectCustomPropertyActivity target, View source) {
    // Base views are bound first, so any required base id that is missing fails before these
    // lookups.
    super(target, source);

    this.target = target;

    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'titleToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'toolbar'", Toolbar.class);
    target.llPropsContainer = Utils.findRequiredViewAsType(source, R.id.ll_list_props_container, "field 'llPropsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectCustomPropertyActivity target = this.target;
    // A second call stops here and never reaches the superclass unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleToolbar = null;
    target.toolbar = null;
    target.llPropsContainer = null;

    // Base fields are released only after this class's own fields.
    super.unbind();
  }
}
