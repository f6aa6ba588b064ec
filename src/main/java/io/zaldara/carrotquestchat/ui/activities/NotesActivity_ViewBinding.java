/*
 * Finds the four views NotesActivity marks with @BindView and assigns them after the parent
 * binding has bound its own views. The one-argument constructor uses the window's decor view as
 * the root to search. Each lookup fails when the view is missing or has another type. unbind
 * clears the four fields and then calls the parent's unbind.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.stfalcon.chatkit.messages.MessagesList;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.InputView;

public class NotesActivity_ViewBinding extends NetworkStateActivity_ViewBinding {
  private NotesActivity target;

  public NotesActivity_ViewBinding(NotesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotesActivity_ViewBinding(NotesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'titleToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'toolbar'", Toolbar.class);
    target.listNotes = Utils.findRequiredViewAsType(source, R.id.notes_list, "field 'listNotes'", MessagesList.class);
    target.inputNote = Utils.findRequiredViewAsType(source, R.id.input_note, "field 'inputNote'", InputView.class);
  }

  @Override
  public void unbind() {
    NotesActivity target = this.target;
    // Clearing target makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleToolbar = null;
    target.toolbar = null;
    target.listNotes = null;
    target.inputNote = null;

    // The parent is unbound last, after this class's fields are cleared.
    super.unbind();
  }
}
