/*
 * Extends the NetworkStateActivity binding. The superclass binds its own fields first, then this
 * class fills HistoryDialogsActivity's title, toolbar, list and user fields from the same root
 * view. unbind clears these fields before delegating, so each level clears only what it set.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.AvatarView;

/**
 * Binds HistoryDialogsActivity's toolbar, title, user and list fields after the NetworkStateActivity ones.
 */
public class HistoryDialogsActivity_ViewBinding extends NetworkStateActivity_ViewBinding {
  private HistoryDialogsActivity target;

  public HistoryDialogsActivity_ViewBinding(HistoryDialogsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryDialogsActivity_ViewBinding(HistoryDialogsActivity target, View source) {
    // The base binding runs first with the same target and root view.
    super(target, source);

    // This target field is separate from the one the superclass keeps, so each level can detect
    // its own double unbind.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_assigned, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_messages, "field 'toolbar'", Toolbar.class);
    target.rvHistoryDialogs = Utils.findRequiredViewAsType(source, R.id.rv_history_dialogs, "field 'rvHistoryDialogs'", RecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivUserAvatar'", AvatarView.class);
  }

  @Override
  public void unbind() {
    HistoryDialogsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvHistoryDialogs = null;
    target.tvUserName = null;
    target.ivUserAvatar = null;

    // The superclass clears its fields last and applies its own already-cleared check.
    super.unbind();
  }
}
