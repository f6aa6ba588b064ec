/*
 * Connects MessageInputView's bound fields to views in its inflated layout and clears them again.
 * The constructor lets the parent binding fill the inherited fields first, then looks up each id
 * under source. unbind nulls these fields before handing off to the parent, and a second unbind
 * throws IllegalStateException.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class MessageInputView_ViewBinding extends InputView_ViewBinding {
  private MessageInputView target;

  public MessageInputView_ViewBinding(MessageInputView target) {
    // The one-argument form searches the view itself, which fits a view that inflates its layout
    // into itself.
    this(target, target);
  }

  public MessageInputView_ViewBinding(MessageInputView target, View source) {
    super(target, source);

    this.target = target;

    // Each typed lookup throws if the id is absent or the view has another class, so a layout
    // change fails at bind time instead of at first use.
    target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", ConstraintLayout.class);
    target.blockViewContainer = Utils.findRequiredViewAsType(source, R.id.container_block_mod, "field 'blockViewContainer'", ConstraintLayout.class);
    target.questionReasonBlock = Utils.findRequiredViewAsType(source, R.id.block_reason_question_image_button, "field 'questionReasonBlock'", ImageButton.class);
    target.attachmentButton = Utils.findRequiredViewAsType(source, R.id.btn_attachment, "field 'attachmentButton'", ImageButton.class);
    target.btnShowFeature = Utils.findRequiredViewAsType(source, R.id.btn_show_features, "field 'btnShowFeature'", ImageButton.class);
    target.featureBarView = Utils.findRequiredViewAsType(source, R.id.fbv_feature_bar, "field 'featureBarView'", FeatureBarView.class);
    target.editMessageApplyBtn = Utils.findRequiredViewAsType(source, R.id.edit_apply_btn, "field 'editMessageApplyBtn'", ImageButton.class);
    target.editMessageCancelBtn = Utils.findRequiredViewAsType(source, R.id.edit_message_cancel_btn, "field 'editMessageCancelBtn'", ImageButton.class);
    // The dummy field is a plain View, so the untyped lookup is used.
    target.dummyEditMessageCancelBtn = Utils.findRequiredView(source, R.id.dummy_bkg_button, "field 'dummyEditMessageCancelBtn'");
  }

  @Override
  public void unbind() {
    MessageInputView target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputContainer = null;
    target.blockViewContainer = null;
    target.questionReasonBlock = null;
    target.attachmentButton = null;
    target.btnShowFeature = null;
    target.featureBarView = null;
    target.editMessageApplyBtn = null;
    target.editMessageCancelBtn = null;
    target.dummyEditMessageCancelBtn = null;

    // The parent's fields are cleared last, after this class's fields.
    super.unbind();
  }
}
