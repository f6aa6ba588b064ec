/*
 * Finds OnBoardingActivity's onboarding views in a root view and assigns them straight to the
 * activity's package-visible fields, then clears those fields again on unbind. The constructors do
 * all lookups at once, so every listed id must exist in the inflated layout before binding.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import io.zaldara.carrotquestchat.R;

/**
 * Binds OnBoardingActivity's video, pager, indicator and button views and clears them on unbind.
 */
public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the lookups below fail.
   */
  public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change fails at bind time rather than leaving a null field.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'textureView'", TextureView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.flIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'flIndicatorContainer'", FlexboxLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.ic_logo, "field 'logo'", ImageView.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing the target before the fields makes a second unbind throw instead of
    // silently nulling fields again.
    OnBoardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.pager = null;
    target.flIndicatorContainer = null;
    target.btnNext = null;
    target.videoContainer = null;
    target.logo = null;
    target.placeHolder = null;
    target.imgPhone = null;
  }
}
