/*
 * Finds each view that BaseBottomSheetActivity marks with @BindView and stores it in the matching
 * field, then clears those fields on unbind. The one-argument constructor searches the activity's
 * decor view, and the two-argument one searches any given root.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.zaldara.carrotquestchat.R;

public class BaseBottomSheetActivity_ViewBinding implements Unbinder {
  private BaseBottomSheetActivity target;

  public BaseBottomSheetActivity_ViewBinding(BaseBottomSheetActivity target) {
    // The decor view is the root of the whole window, so any id in the layout set by
    // setContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BaseBottomSheetActivity_ViewBinding(BaseBottomSheetActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing, and the
    // AsType form also fails on a view of another class; binding stops at the first failure,
    // leaving later fields unset.
    target.touchOutside = Utils.findRequiredView(source, R.id.touch_outside, "field 'touchOutside'");
    target.llBottomSheetContainer = Utils.findRequiredViewAsType(source, io.carrrot.CarrrotApp.R.id.ll_bottom_sheet_content_container, "field 'llBottomSheetContainer'", ConstraintLayout.class);
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressBar.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.normal_state_header, "field 'headerContainer'", ConstraintLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backButton'", ImageButton.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchButton'", ImageButton.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendButton'", ImageButton.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, io.carrrot.CarrrotApp.R.id.search_container, "field 'searchContainer'", ConstraintLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, io.carrrot.CarrrotApp.R.id.et_search, "field 'etSearch'", EditText.class);
    target.cleanSearchButton = Utils.findRequiredViewAsType(source, io.carrrot.CarrrotApp.R.id.btn_clean_search, "field 'cleanSearchButton'", ImageButton.class);
    target.backSearchButton = Utils.findRequiredViewAsType(source, R.id.back_search_btn, "field 'backSearchButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BaseBottomSheetActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields, since each one is null.
    target.touchOutside = null;
    target.llBottomSheetContainer = null;
    target.rlSearchContainer = null;
    target.progress = null;
    target.headerContainer = null;
    target.backButton = null;
    target.titleTextView = null;
    target.searchButton = null;
    target.sendButton = null;
    target.searchContainer = null;
    target.etSearch = null;
    target.cleanSearchButton = null;
    target.backSearchButton = null;
  }
}
