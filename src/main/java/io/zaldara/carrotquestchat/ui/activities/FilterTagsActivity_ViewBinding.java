/*
 * Binds FilterTagsActivity's views by id. The constructor lets the superclass bind its views
 * first, then looks up thirteen views in source and stores them in the activity fields. unbind
 * clears those fields before delegating to the superclass, and it can succeed only once per
 * binding.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.ErrorView;

public class FilterTagsActivity_ViewBinding extends BaseBottomSheetActivity_ViewBinding {
  private FilterTagsActivity target;

  @UiThread
  public FilterTagsActivity_ViewBinding(FilterTagsActivity target) {
    // The default source is the window's decor view, so ids are looked up across the whole window,
    // including content inflated from the stub before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterTagsActivity_ViewBinding(FilterTagsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error message.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.evEmptyTagsList = Utils.findRequiredViewAsType(source, R.id.ev_empty_tags_list, "field 'evEmptyTagsList'", ErrorView.class);
    target.evNotFindTags = Utils.findRequiredViewAsType(source, R.id.ev_not_find_tags, "field 'evNotFindTags'", ErrorView.class);
    target.fbContainer = Utils.findRequiredViewAsType(source, R.id.fb_items, "field 'fbContainer'", FlexboxLayout.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_fb, "field 'scrollContainer'", NestedScrollView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
    target.btnCleanTagFilter = Utils.findRequiredViewAsType(source, R.id.btn_clean_filter_tag, "field 'btnCleanTagFilter'", Button.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_cv, "field 'errorView'", ConstraintLayout.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_content_container, "field 'errorContainer'", LinearLayout.class);
    target.titleErrorTextView = Utils.findRequiredViewAsType(source, R.id.title_error_tv, "field 'titleErrorTextView'", TextView.class);
    target.descriptionErrorTextView = Utils.findRequiredViewAsType(source, R.id.description_error_tv, "field 'descriptionErrorTextView'", TextView.class);
    target.retryAgainLoadButton = Utils.findRequiredViewAsType(source, R.id.error_repeat_btn, "field 'retryAgainLoadButton'", Button.class);
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterTagsActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call is detected above.
    this.target = null;

    target.rlContainer = null;
    target.evEmptyTagsList = null;
    target.evNotFindTags = null;
    target.fbContainer = null;
    target.scrollContainer = null;
    target.btnApply = null;
    target.btnCleanTagFilter = null;
    target.errorView = null;
    target.errorContainer = null;
    target.titleErrorTextView = null;
    target.descriptionErrorTextView = null;
    target.retryAgainLoadButton = null;
    target.errorIv = null;

    // The superclass is unbound last, reversing the constructor's order.
    super.unbind();
  }
}
