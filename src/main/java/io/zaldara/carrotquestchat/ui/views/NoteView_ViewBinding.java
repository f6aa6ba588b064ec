/*
 * Binds NoteView's four fields to views under source and clears them on unbind. It has no parent
 * binding, so unbind only nulls the fields; a second call throws IllegalStateException because
 * target is already null.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class NoteView_ViewBinding implements Unbinder {
  private NoteView target;

  public NoteView_ViewBinding(NoteView target) {
    this(target, target);
  }

  public NoteView_ViewBinding(NoteView target, View source) {
    this.target = target;

    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_text_note, "field 'tvNote'", TextView.class);
    target.tvAuthorTime = Utils.findRequiredViewAsType(source, R.id.tv_author_and_time_note, "field 'tvAuthorTime'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container_note_user_card, "field 'container'", LinearLayout.class);
    // Each lookup throws if the id is missing or the view has another type.
    target.checkNote = Utils.findRequiredViewAsType(source, R.id.check_note, "field 'checkNote'", CheckBox.class);
  }

  @Override
  public void unbind() {
    NoteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
    target.tvAuthorTime = null;
    target.container = null;
    target.checkNote = null;
  }
}
