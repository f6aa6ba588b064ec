/*
 * Finds the title, description and container views of OnBoardingFragment under the given root and
 * assigns them. Each lookup fails if the view is missing or has another type. unbind clears those
 * three fields, and a second unbind throws because the stored target is already null.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class OnBoardingFragment_ViewBinding implements Unbinder {
  private OnBoardingFragment target;

  public OnBoardingFragment_ViewBinding(OnBoardingFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_page, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description_page, "field 'tvDescription'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.onboarding_fragment_container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnBoardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.container = null;
  }
}
