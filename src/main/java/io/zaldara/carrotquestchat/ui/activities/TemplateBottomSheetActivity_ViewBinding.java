/*
 * Binds the template list, main container, both empty-state containers, the clear-search button
 * and the empty description text of TemplateBottomSheetActivity on top of the views bound by
 * BaseBottomSheetActivity_ViewBinding. The superclass binds first in the constructor, and unbind
 * clears this class's fields before delegating. The one-argument constructor searches the window's
 * decor view, so the bottom sheet content stub must already be inflated, which onCreate does
 * before calling ButterKnife.bind.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class TemplateBottomSheetActivity_ViewBinding extends BaseBottomSheetActivity_ViewBinding {
  private TemplateBottomSheetActivity target;

  @UiThread
  public TemplateBottomSheetActivity_ViewBinding(TemplateBottomSheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateBottomSheetActivity_ViewBinding(TemplateBottomSheetActivity target, View source) {
    // Base bottom sheet views are bound first; a missing base id fails before these lookups run.
    super(target, source);

    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails at bind time with the
    // field name in the message.
    target.listItems = Utils.findRequiredViewAsType(source, R.id.templates_rv, "field 'listItems'", RecyclerView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.templates_main_container, "field 'mainContainer'", ConstraintLayout.class);
    target.emptySearchContainer = Utils.findRequiredViewAsType(source, R.id.empty_saved_replies_search_cl, "field 'emptySearchContainer'", ConstraintLayout.class);
    target.clearSearchField = Utils.findRequiredViewAsType(source, R.id.empty_saved_replies_search_clear_btn, "field 'clearSearchField'", Button.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_saved_replies_cl, "field 'emptyContainer'", ConstraintLayout.class);
    target.emptySavedRepliesTextView = Utils.findRequiredViewAsType(source, R.id.empty_saved_replies_description_tv, "field 'emptySavedRepliesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateBottomSheetActivity target = this.target;
    // A second unbind stops here and never reaches the superclass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItems = null;
    target.mainContainer = null;
    target.emptySearchContainer = null;
    target.clearSearchField = null;
    target.emptyContainer = null;
    target.emptySavedRepliesTextView = null;

    // Base fields are cleared last, after this class's own references.
    super.unbind();
  }
}
