/*
 * Connects the conversation list screen's toolbar, filter buttons, profile controls, switch and
 * floating button to fields of DialogsActivity by looking each one up by id under a root view. The
 * parent binding runs first, so its own fields are filled before these. unbind() reverses the
 * work: it clears every field set here and then lets the parent clear its own. A binding can be
 * unbound only once.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.AvatarView;
import io.zaldara.carrotquestchat.ui.views.DropDownView;
import io.zaldara.carrotquestchat.ui.views.FilterButton;
import io.zaldara.carrotquestchat.ui.views.HarryPotterSwitch;
import io.zaldara.carrotquestchat.ui.views.OpenFiltersButton;
import io.zaldara_sdk.android.ui.fab.FloatingButton;

@SuppressWarnings("ALL")
public class DialogsActivity_ViewBinding extends NetworkStateActivity_ViewBinding {
  /**
   * Kept so unbind() can reach the activity again; null after unbind() marks the binding as
   * already cleared.
   */
  private DialogsActivity target;

  @UiThread
  public DialogsActivity_ViewBinding(DialogsActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogsActivity_ViewBinding(DialogsActivity target, View source) {
    // Parent fields are bound first; these lookups then use the same root view.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has another
    // type, and the quoted text names the field in that message, so each id must exist in the
    // layout when binding runs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_conversations, "field 'toolbar'", Toolbar.class);
    target.containerFilter = Utils.findRequiredViewAsType(source, R.id.scroll_container_filter, "field 'containerFilter'", HorizontalScrollView.class);
    target.btnShowFilter = Utils.findRequiredViewAsType(source, R.id.btn_show_filter, "field 'btnShowFilter'", OpenFiltersButton.class);
    target.dropDownTitle = Utils.findRequiredViewAsType(source, R.id.drop_down_title, "field 'dropDownTitle'", DropDownView.class);
    target.btnFilterChannel = Utils.findRequiredViewAsType(source, R.id.btn_filter_channels, "field 'btnFilterChannel'", FilterButton.class);
    target.btnFilterStatus = Utils.findRequiredViewAsType(source, R.id.btn_filter_close_open, "field 'btnFilterStatus'", FilterButton.class);
    target.btnFilterAdmin = Utils.findRequiredViewAsType(source, R.id.btn_filter_admin, "field 'btnFilterAdmin'", FilterButton.class);
    target.btnFilterTags = Utils.findRequiredViewAsType(source, R.id.btn_filter_tags, "field 'btnFilterTags'", FilterButton.class);
    target.btnCleanFilter = Utils.findRequiredViewAsType(source, R.id.btn_clean_filter, "field 'btnCleanFilter'", FilterButton.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_profile, "field 'avatarView'", AvatarView.class);
    target.btnOpenProfile = Utils.findRequiredViewAsType(source, R.id.btn_open_profile, "field 'btnOpenProfile'", LinearLayout.class);
    target.harryPotterSwitch = Utils.findRequiredViewAsType(source, R.id.btn_harry_potter, "field 'harryPotterSwitch'", HarryPotterSwitch.class);
    target.sdkButton = Utils.findRequiredViewAsType(source, R.id.sdk_float_button, "field 'sdkButton'", FloatingButton.class);
    target.toolbarContentContainer = Utils.findRequiredViewAsType(source, R.id.cl_toolbar_container, "field 'toolbarContentContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DialogsActivity target = this.target;
    // A second unbind() lands here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still counts as unbound.
    this.target = null;

    target.toolbar = null;
    target.containerFilter = null;
    target.btnShowFilter = null;
    target.dropDownTitle = null;
    target.btnFilterChannel = null;
    target.btnFilterStatus = null;
    target.btnFilterAdmin = null;
    target.btnFilterTags = null;
    target.btnCleanFilter = null;
    target.avatarView = null;
    target.btnOpenProfile = null;
    target.harryPotterSwitch = null;
    target.sdkButton = null;
    target.toolbarContentContainer = null;

    // Parent fields are released last, mirroring the constructor, where they were bound first.
    super.unbind();
  }
}
