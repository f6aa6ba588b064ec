/*
 * Connects DialogCardActivity's view fields to views under a given root, which by default is the
 * window's decor view. The base binding runs first. Then each of the twelve fields is found by id
 * and type through a required lookup, which throws if the id is missing or the view has another
 * type, so both layout stubs must be inflated before binding. unbind nulls the same fields, throws
 * IllegalStateException if called a second time, and then lets the base class clear its own
 * fields.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.EditTextWithButtonView;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;
import io.zaldara.carrotquestchat.ui.views.ViewItemAdmin;

public class DialogCardActivity_ViewBinding extends NetworkStateActivity_ViewBinding {
  private DialogCardActivity target;

  public DialogCardActivity_ViewBinding(DialogCardActivity target) {
    // With no explicit root, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DialogCardActivity_ViewBinding(DialogCardActivity target, View source) {
    // The superclass binds the inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    // The quoted field description is used in the error message when a lookup fails.
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'titleToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'toolbar'", Toolbar.class);
    target.itcCurrentChannel = Utils.findRequiredViewAsType(source, R.id.itc_current_channel, "field 'itcCurrentChannel'", IconTextCheckerView.class);
    target.itcAssignedNoOne = Utils.findRequiredViewAsType(source, R.id.itc_assigned_no_one, "field 'itcAssignedNoOne'", IconTextCheckerView.class);
    target.viaAssignedAdmin = Utils.findRequiredViewAsType(source, R.id.via_assigned_admin, "field 'viaAssignedAdmin'", ViewItemAdmin.class);
    target.fblTagContainer = Utils.findRequiredViewAsType(source, R.id.fbl_dialog_tags_container, "field 'fblTagContainer'", FlexboxLayout.class);
    target.etBtnAddNewTag = Utils.findRequiredViewAsType(source, R.id.etbtn_add_new_dialog_tag, "field 'etBtnAddNewTag'", EditTextWithButtonView.class);
    target.itcCloseDialog = Utils.findRequiredViewAsType(source, R.id.itc_close_dialog, "field 'itcCloseDialog'", IconTextCheckerView.class);
    target.itcCloseAndRemoveAssignmentDialog = Utils.findRequiredViewAsType(source, R.id.itc_close_and_remove_assignment_dialog, "field 'itcCloseAndRemoveAssignmentDialog'", IconTextCheckerView.class);
    target.itcDelayDialog = Utils.findRequiredViewAsType(source, R.id.itc_delay_dialog, "field 'itcDelayDialog'", IconTextCheckerView.class);
    target.sendDialogToMeCheckerView = Utils.findRequiredViewAsType(source, R.id.itc_send_dialog_to_me, "field 'sendDialogToMeCheckerView'", IconTextCheckerView.class);
    target.sendDialogToUserCheckerView = Utils.findRequiredViewAsType(source, R.id.itc_send_dialog_to_user, "field 'sendDialogToUserCheckerView'", IconTextCheckerView.class);
  }

  @Override
  public void unbind() {
    DialogCardActivity target = this.target;
    // The stored target also serves as the bound flag: it becomes null after the first unbind, so
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleToolbar = null;
    target.toolbar = null;
    target.itcCurrentChannel = null;
    target.itcAssignedNoOne = null;
    target.viaAssignedAdmin = null;
    target.fblTagContainer = null;
    target.etBtnAddNewTag = null;
    target.itcCloseDialog = null;
    target.itcCloseAndRemoveAssignmentDialog = null;
    target.itcDelayDialog = null;
    target.sendDialogToMeCheckerView = null;
    target.sendDialogToUserCheckerView = null;

    // The base class clears its fields last, after this class's own.
    super.unbind();
  }
}
