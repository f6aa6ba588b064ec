/*
 * Fills EditTextWithButtonView's two bound fields by id lookup in the source view and clears them
 * again on unbind. The one-argument constructor uses the view itself as the source, which is the
 * case ButterKnife.bind(this) relies on. findRequiredViewAsType fails if an id is absent or has
 * the wrong type.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class EditTextWithButtonView_ViewBinding implements Unbinder {
  private EditTextWithButtonView target;

  public EditTextWithButtonView_ViewBinding(EditTextWithButtonView target) {
    this(target, target);
  }

  public EditTextWithButtonView_ViewBinding(EditTextWithButtonView target, View source) {
    this.target = target;

    target.autoCompleteTag = Utils.findRequiredViewAsType(source, R.id.actv_add_new_tag, "field 'autoCompleteTag'", AppCompatAutoCompleteTextView.class);
    target.btnAddNewTag = Utils.findRequiredViewAsType(source, R.id.btn_add_new_tag, "field 'btnAddNewTag'", Button.class);
  }

  @Override
  public void unbind() {
    EditTextWithButtonView target = this.target;
    // unbind may run only once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoCompleteTag = null;
    target.btnAddNewTag = null;
  }
}
