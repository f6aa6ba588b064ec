/*
 * Looks up the login screen's views by id under a root view, stores them in LoginActivity's
 * fields, and clears them again on unbind. Every lookup is required: a missing id, or a view of
 * another class, makes ButterKnife throw with the quoted field name in the message. unbind nulls
 * every field it assigned and may be called only once.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.zaldara.carrotquestchat.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the window's decor view reaches every id in the activity's layout, so this
    // constructor must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // parentView is taken as a plain View with no type check, unlike the other fields.
    target.parentView = Utils.findRequiredView(source, R.id.rl_login_container, "field 'parentView'");
    target.content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'content'", RelativeLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnShowRestore = Utils.findRequiredViewAsType(source, R.id.btn_show_restore_container, "field 'btnShowRestore'", Button.class);
    target.btnRestorePassword = Utils.findRequiredViewAsType(source, R.id.btn_restore, "field 'btnRestorePassword'", Button.class);
    target.btnShowLogin = Utils.findRequiredViewAsType(source, R.id.btn_show_login_container, "field 'btnShowLogin'", Button.class);
    target.rlContainerButtonRestore = Utils.findRequiredViewAsType(source, R.id.rl_container_button_restore, "field 'rlContainerButtonRestore'", RelativeLayout.class);
    target.rlContainerButtonLogin = Utils.findRequiredViewAsType(source, R.id.rl_container_button_login, "field 'rlContainerButtonLogin'", RelativeLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email_login, "field 'etEmail'", TextInputEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'etPassword'", TextInputEditText.class);
    target.layoutPassword = Utils.findRequiredViewAsType(source, R.id.et_password_layout, "field 'layoutPassword'", TextInputLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.parentViewCoordinator = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentViewCoordinator'", CoordinatorLayout.class);
    target.btnGoogleSignIn = Utils.findRequiredViewAsType(source, R.id.btn_google_sign_in, "field 'btnGoogleSignIn'", ConstraintLayout.class);
    target.tvSignInWithGoogle = Utils.findRequiredViewAsType(source, R.id.sign_in_with_google_tv, "field 'tvSignInWithGoogle'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are cleared.
    target.parentView = null;
    target.content = null;
    target.btnLogin = null;
    target.btnShowRestore = null;
    target.btnRestorePassword = null;
    target.btnShowLogin = null;
    target.rlContainerButtonRestore = null;
    target.rlContainerButtonLogin = null;
    target.etEmail = null;
    target.etPassword = null;
    target.layoutPassword = null;
    target.imgLogo = null;
    target.parentViewCoordinator = null;
    target.btnGoogleSignIn = null;
    target.tvSignInWithGoogle = null;
  }
}
