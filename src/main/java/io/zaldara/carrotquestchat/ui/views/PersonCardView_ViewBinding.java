/*
 * Fills PersonCardView's four annotated view fields from a source view and clears them on unbind.
 * The one-argument constructor uses the card itself as the source, which lets the card bind the
 * children it inflated into itself.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class PersonCardView_ViewBinding implements Unbinder {
  private PersonCardView target;

  public PersonCardView_ViewBinding(PersonCardView target) {
    this(target, target);
  }

  public PersonCardView_ViewBinding(PersonCardView target, View source) {
    this.target = target;

    // Each lookup is required. Utils.findRequiredViewAsType throws if the ID is missing or the
    // view has another type, and the quoted field name appears in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
    target.tvSubtitleOne = Utils.findRequiredViewAsType(source, R.id.tv_person_subtitle_one, "field 'tvSubtitleOne'", TextView.class);
    target.tvSubtitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_person_subtitle_two, "field 'tvSubtitleTwo'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_person, "field 'avatarView'", AvatarView.class);
  }

  @Override
  public void unbind() {
    PersonCardView target = this.target;
    // Unbinding twice throws, because the first call nulls target. Afterwards the binding holds no
    // reference to the card.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSubtitleOne = null;
    target.tvSubtitleTwo = null;
    target.avatarView = null;
  }
}
