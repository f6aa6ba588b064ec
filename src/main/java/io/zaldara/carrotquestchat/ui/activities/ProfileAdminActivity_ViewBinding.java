/*
 * Connects the views of the profile admin screen to fields of ProfileAdminActivity and later
 * clears them. The constructor looks up each view by resource id inside a root view, checks its
 * type and assigns it to the activity. unbind nulls the same fields and drops the stored target,
 * so the binding can be cleared only once. The one-argument constructor uses the window's decor
 * view as the root, so the activity's layout must already be set when it runs.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.PersonCardView;
import io.zaldara.carrotquestchat.ui.views.TextWithSwitchView;

public class ProfileAdminActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  private ProfileAdminActivity target;

  @UiThread
  public ProfileAdminActivity_ViewBinding(ProfileAdminActivity target) {
    // Searches the whole window, so every required id must be present in the layout the activity
    // has set by now.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileAdminActivity_ViewBinding(ProfileAdminActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view has the
    // wrong class, and the quoted field name goes into its message; a layout change that drops any
    // of these ids therefore breaks binding at once.
    target.tswStatus = Utils.findRequiredViewAsType(source, R.id.tsw_status, "field 'tswStatus'", TextWithSwitchView.class);
    target.personCard = Utils.findRequiredViewAsType(source, R.id.admin_person_card, "field 'personCard'", PersonCardView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_profile_admin, "field 'toolbar'", Toolbar.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'contentContainer'", RelativeLayout.class);
    target.tvNameApp = Utils.findRequiredViewAsType(source, R.id.tv_name_app, "field 'tvNameApp'", TextView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", CoordinatorLayout.class);
    target.nsCard = Utils.findRequiredViewAsType(source, R.id.ns_card, "field 'nsCard'", CardView.class);
    target.currentNotificationsSettingsTextView = Utils.findRequiredViewAsType(source, R.id.ns_current_settings_tv, "field 'currentNotificationsSettingsTextView'", TextView.class);
    target.newLabelTextView = Utils.findRequiredViewAsType(source, R.id.new_label_tv, "field 'newLabelTextView'", TextView.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'agreementText'", TextView.class);
    target.openSupportChatText = Utils.findRequiredViewAsType(source, R.id.open_support_chat_text, "field 'openSupportChatText'", TextView.class);
    target.versionAppTextView = Utils.findRequiredViewAsType(source, R.id.version_app_text_view, "field 'versionAppTextView'", TextView.class);
    target.tswSendLogs = Utils.findRequiredViewAsType(source, R.id.tsw_send_logs, "field 'tswSendLogs'", TextWithSwitchView.class);
    target.btnDeleteAccount = Utils.findRequiredViewAsType(source, R.id.delete_account_text, "field 'btnDeleteAccount'", TextView.class);
    // Three notification switches are grouped into one list in this order: assigned to me,
    // unassigned, assigned to another. Each lookup is required and throws rather than returning
    // null, so the null filter removes nothing and the list holds all three.
    target.tswList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tsw_notify_assigned_to_me, "field 'tswList'", TextWithSwitchView.class),
        Utils.findRequiredViewAsType(source, R.id.tsw_notify_unassigned, "field 'tswList'", TextWithSwitchView.class),
        Utils.findRequiredViewAsType(source, R.id.tsw_notify_assigned_to_another, "field 'tswList'", TextWithSwitchView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAdminActivity target = this.target;
    // A second unbind call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binder no longer holds the
    // activity.
    this.target = null;

    // Nulling every bound field releases the view references held by the activity.
    target.tswStatus = null;
    target.personCard = null;
    target.toolbar = null;
    target.contentContainer = null;
    target.tvNameApp = null;
    target.parentView = null;
    target.nsCard = null;
    target.currentNotificationsSettingsTextView = null;
    target.newLabelTextView = null;
    target.agreementText = null;
    target.openSupportChatText = null;
    target.versionAppTextView = null;
    target.tswSendLogs = null;
    target.btnDeleteAccount = null;
    target.tswList = null;
  }
}
