/*
 * Connects the filter sheet's two cards, the admin list container and the four preset rows to
 * FilterAdminsActivity fields by id. The base bottom-sheet binding runs first. These ids belong to
 * content that the activity inflates from a stub, so binding must happen after that inflation or
 * the required lookups fail. unbind() clears these fields and then the parent's, and it works only
 * once.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;

@SuppressWarnings("ALL")
public class FilterAdminsActivity_ViewBinding extends BaseBottomSheetActivity_ViewBinding {
  private FilterAdminsActivity target;

  @UiThread
  public FilterAdminsActivity_ViewBinding(FilterAdminsActivity target) {
    // Uses the window's decor view as the root, so views inflated from stubs before binding can
    // also be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterAdminsActivity_ViewBinding(FilterAdminsActivity target, View source) {
    // Base bottom-sheet views are bound before this class's own views.
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or has a
    // different view type.
    target.cvOtherDialogs = Utils.findRequiredViewAsType(source, R.id.cv_other_dialogs, "field 'cvOtherDialogs'", CardView.class);
    target.cvAdmins = Utils.findRequiredViewAsType(source, R.id.cv_admins, "field 'cvAdmins'", CardView.class);
    target.listAdmins = Utils.findRequiredViewAsType(source, R.id.list_admins, "field 'listAdmins'", LinearLayout.class);
    target.itcAllDialogs = Utils.findRequiredViewAsType(source, R.id.itc_all_admins, "field 'itcAllDialogs'", IconTextCheckerView.class);
    target.itcNotAssigned = Utils.findRequiredViewAsType(source, R.id.itc_not_assigned, "field 'itcNotAssigned'", IconTextCheckerView.class);
    target.itcMyAndNotAssigned = Utils.findRequiredViewAsType(source, R.id.itc_my_and_not_assigned, "field 'itcMyAndNotAssigned'", IconTextCheckerView.class);
    target.itcMyDialogs = Utils.findRequiredViewAsType(source, R.id.itc_my_dialogs, "field 'itcMyDialogs'", IconTextCheckerView.class);
  }

  @Override
  public void unbind() {
    FilterAdminsActivity target = this.target;
    // Reached on a second unbind(), because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvOtherDialogs = null;
    target.cvAdmins = null;
    target.listAdmins = null;
    target.itcAllDialogs = null;
    target.itcNotAssigned = null;
    target.itcMyAndNotAssigned = null;
    target.itcMyDialogs = null;

    // Parent fields are cleared after this class's fields, the reverse of the constructor.
    super.unbind();
  }
}
