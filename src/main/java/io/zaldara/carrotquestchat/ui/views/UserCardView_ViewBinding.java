/*
 * Finds each of the card's views by id in a source view and assigns it to the matching
 * package-private field on a UserCardView; unbind clears them again.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class UserCardView_ViewBinding implements Unbinder {
  private UserCardView target;

  @UiThread
  public UserCardView_ViewBinding(UserCardView target) {
    // Uses the card itself as the view root to search.
    this(target, target);
  }

  @UiThread
  public UserCardView_ViewBinding(UserCardView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and the message names the field it was meant
    // for.
    target.emailContainer = Utils.findRequiredView(source, R.id.tv_email_container, "field 'emailContainer'");
    target.behindEmailView = Utils.findRequiredView(source, R.id.behind_email_view, "field 'behindEmailView'");
    target.phoneContainer = Utils.findRequiredView(source, R.id.tv_phone_container, "field 'phoneContainer'");
    target.behindPhoneView = Utils.findRequiredView(source, R.id.behind_phone_view, "field 'behindPhoneView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The AsType variant also casts the found view to the given class.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_person, "field 'avatarView'", AvatarView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'etName'", EditText.class);
    target.behindNameView = Utils.findRequiredView(source, R.id.behind_name_view, "field 'behindNameView'");
    target.icEmail = Utils.findRequiredViewAsType(source, R.id.ic_email, "field 'icEmail'", ImageButton.class);
    target.icEditEmail = Utils.findRequiredViewAsType(source, R.id.ic_edit_email, "field 'icEditEmail'", ImageButton.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.icPhone = Utils.findRequiredViewAsType(source, R.id.ic_phone, "field 'icPhone'", ImageButton.class);
    target.icEditPhone = Utils.findRequiredViewAsType(source, R.id.ic_edit_phone, "field 'icEditPhone'", ImageButton.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.icEditName = Utils.findRequiredViewAsType(source, R.id.ic_edit_name, "field 'icEditName'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCardView target = this.target;
    // Calling unbind twice throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the card no longer holds references to the views.
    target.emailContainer = null;
    target.behindEmailView = null;
    target.phoneContainer = null;
    target.behindPhoneView = null;
    target.divider = null;
    target.avatarView = null;
    target.etName = null;
    target.behindNameView = null;
    target.icEmail = null;
    target.icEditEmail = null;
    target.etEmail = null;
    target.icPhone = null;
    target.icEditPhone = null;
    target.etPhone = null;
    target.icEditName = null;
  }
}
