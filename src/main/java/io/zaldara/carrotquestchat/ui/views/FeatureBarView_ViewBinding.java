/*
 * Binds FeatureBarView's eight button fields by id from the source view and clears them on unbind.
 * Six are looked up as ImageView and two as ImageButton, matching the field types.
 * findRequiredViewAsType throws if an id is missing or its view has another type, so the layout
 * and the field types must change together. The one-argument constructor uses the bar itself as
 * the source, which is what ButterKnife.bind(this) in init does.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class FeatureBarView_ViewBinding implements Unbinder {
  private FeatureBarView target;

  public FeatureBarView_ViewBinding(FeatureBarView target) {
    this(target, target);
  }

  public FeatureBarView_ViewBinding(FeatureBarView target, View source) {
    this.target = target;

    // These assignments write the view's fields directly, which is why the @BindView fields cannot
    // be private.
    target.btnModeNotes = Utils.findRequiredViewAsType(source, R.id.btn_mode_notes, "field 'btnModeNotes'", ImageView.class);
    target.btnModeTemplates = Utils.findRequiredViewAsType(source, R.id.btn_mode_templates, "field 'btnModeTemplates'", ImageView.class);
    target.btnModeCommands = Utils.findRequiredViewAsType(source, R.id.btn_mode_commands, "field 'btnModeCommands'", ImageView.class);
    target.btnModeSmiles = Utils.findRequiredViewAsType(source, R.id.btn_mode_smiles, "field 'btnModeSmiles'", ImageView.class);
    target.btnKnowledgeBase = Utils.findRequiredViewAsType(source, R.id.btn_knowledge_base, "field 'btnKnowledgeBase'", ImageView.class);
    target.btnCalendly = Utils.findRequiredViewAsType(source, R.id.btn_calendly, "field 'btnCalendly'", ImageView.class);
    target.btnZoom = Utils.findRequiredViewAsType(source, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    target.btnWhatsAppTemplates = Utils.findRequiredViewAsType(source, R.id.btn_wa_templates, "field 'btnWhatsAppTemplates'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FeatureBarView target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnModeNotes = null;
    target.btnModeTemplates = null;
    target.btnModeCommands = null;
    target.btnModeSmiles = null;
    target.btnKnowledgeBase = null;
    target.btnCalendly = null;
    target.btnZoom = null;
    target.btnWhatsAppTemplates = null;
  }
}
