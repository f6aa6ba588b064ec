/*
 * Shows one user's notes in a chat-style list, adds notes typed into the input field and deletes
 * notes the user selects. onCreate first injects the repositories and inflates the content and
 * app-bar stubs. It then binds the views, sets up a selectable adapter, observes the user's notes
 * from UserRepository and sends each submitted note to the presenter. Selecting a note enters a
 * delete state that recolours the status bar, toolbar and title, swaps the navigation icon, shows
 * checkboxes and reveals the delete menu item. The isDeleteState flag and the saved menu are
 * shared by the selection callback, setDeleteState and the menu handlers.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.StringUtils;
import io.zaldara.carrotquestchat.db.UserNote;
import io.zaldara.carrotquestchat.holders.NoteUserViewHolder;
import io.zaldara.carrotquestchat.mvp.presenters.NotesPresenter;
import io.zaldara.carrotquestchat.mvp.views.NotesView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.ui.adapters.NotDateMessageListAdapter;
import io.zaldara.carrotquestchat.ui.views.CarrotDialog;
import io.zaldara.carrotquestchat.ui.views.InputView;
import io.zaldara.carrotquestchat.ui.views.NoteView;

import javax.inject.Inject;

public class NotesActivity extends NetworkStateActivity implements NotesView {

    /**
     * True while the delete state is active. Only the selection listener sets it to true, and
     * setDeleteState(false) clears it.
     */
    private boolean isDeleteState = false;

    @BindView(R.id.tv_title_toolbar)
    TextView titleToolbar;
    @BindView(R.id.toolbar_base)
    Toolbar toolbar;
    @BindView(R.id.notes_list)
    MessagesList listNotes;
    @BindView(R.id.input_note)
    InputView inputNote;

    MessageHolders holders;

    private NotDateMessageListAdapter<UserNote> adapter;
    /**
     * Saved in onCreateOptionsMenu and still null until then, which is why setDeleteState checks
     * it before use.
     */
    private Menu menu;

    @Inject
    UserRepository userRepository;
    @Inject
    AdminRepository adminRepository;

    @InjectPresenter
    NotesPresenter notesPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come first because userRepository is used further down in this method.
        CarrotApp.getInstance().getAppComponent().inject(this);
        // This is null if the intent lacks the extra, and it is passed as is to loadNotes and to
        // addNote.
        final String userId = getIntent().getStringExtra(IntentKeys.ID_USER);

        // Both stubs have to be inflated before ButterKnife.bind, because the bound views sit
        // inside these layouts and binding fails when a required view is missing.
        ViewStub contentView = findViewById(R.id.view_stub_for_content);
        contentView.setLayoutResource(R.layout.list_notes);
        View view = contentView.inflate();

        ViewStub viewStubForAppbar = findViewById(R.id.view_stub_for_appbar);
        viewStubForAppbar.setLayoutResource(R.layout.appbar_base);
        viewStubForAppbar.inflate();

        ButterKnife.bind(this);
        // Starts with the plain notes title. The count is only shown while notes are selected.
        setTitleToolbar(false, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view.setBackgroundColor(context.getResources().getColor(R.color.background_white));
        errorView.setBackgroundColor(context.getResources().getColor(R.color.background_white));

        // Incoming and outgoing notes use the same holder and layout, so a note looks the same
        // whoever wrote it.
        holders = new MessageHolders();
        holders.setIncomingTextConfig(
                NoteUserViewHolder.class,
                R.layout.item_with_note_view);
        holders.setOutcomingTextConfig(
                NoteUserViewHolder.class,
                R.layout.item_with_note_view);

        adapter = new NotDateMessageListAdapter<UserNote>("0", holders, null);
        // The first selection change enters the delete state once, and each change then rewrites
        // the title with the current count. Example: selecting a third note calls
        // setTitleToolbar(true, 3). Deselecting every note shows a count of 0 but leaves the
        // delete state on.
        adapter.enableSelectionMode(new MessagesListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int count) {
                if (!isDeleteState) {
                    isDeleteState = true;
                    setDeleteState(isDeleteState);
                }
                setTitleToolbar(true, count);
            }
        });
        listNotes.setAdapter(adapter);

        // On each emission the list is cleared and refilled, so deleted or added notes show up
        // without manual edits. A null list leaves the adapter empty.
        userRepository.loadNotes(userId).observe(this,
                notes -> {
                    adapter.clear();
                    if (notes != null) {
                        adapter.addToEnd(notes, false);
                        adapter.notifyDataSetChanged();
                    }
                });

        inputNote.setInputListener(new InputView.InputListener() {
            @Override
            public boolean onSubmit(CharSequence input) {
                // Leaves the delete state before adding, so any selection is dropped while the
                // list refreshes.
                setDeleteState(false);
                notesPresenter.addNote(userId, input.toString());
                return true;
            }
        });
    }

    @Override
    public void showSnackBar(String message) {
        showSnackBar(parentView, message);
    }

    @Override
    public void showConnected() {
        showContent();
    }

    @Override
    public boolean contentExist() {
        return false;
    }

    /**
     * Only the false branch clears the selection, the title and the flag. The true branch expects
     * the caller to have set the flag already. All the styling below follows the parameter, not
     * the field.
     */
    private void setDeleteState(final boolean isDeleteState) {
        if (!isDeleteState) {
            adapter.unselectAllItems();
            setTitleToolbar(false, 0);
            this.isDeleteState = false;
        }
        showCheckbox(isDeleteState);
        // Status bar colouring needs API 21 or later. The window must draw the system bar
        // background and must not have a translucent status bar, or the colour has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(
                    ContextCompat.getColor(
                            context,
                            isDeleteState ? R.color.gray_status_bar : R.color.color_primary_dark));
        }

        toolbar.setBackgroundColor(ContextCompat.getColor(
                context,
                isDeleteState ? R.color.white : R.color.color_primary));
        titleToolbar.setTextColor(ContextCompat.getColor(
                context,
                isDeleteState ? R.color.text_black : R.color.text_white));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(
                context,
                isDeleteState ? R.drawable.ic_close_black : R.drawable.ic_back));
        // The listener is replaced on each call and keeps this call's parameter. In the delete
        // state the close icon leaves that state; otherwise it goes back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDeleteState)
                    setDeleteState(false);
                else
                    onBackClick();
            }
        });

        // The delete item is visible only while in the delete state. Before the menu exists,
        // nothing is updated here.
        if (menu != null) {
            MenuItem deleteItem = menu.findItem(R.id.menu_delete_notes);
            if (deleteItem != null)
                deleteItem.setVisible(isDeleteState);
        }
    }

    /**
     * Only reaches item views that are laid out right now. findViewByPosition returns null for
     * positions off screen, and those are skipped. The cast expects each item root to be a
     * NoteView.
     */
    private void showCheckbox(boolean isDeleteState) {
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            NoteView noteView = (NoteView) listNotes.getLayoutManager().findViewByPosition(pos);
            if (noteView != null) {
                noteView.showCheckBox(isDeleteState);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete_notes, menu);
        menu.getItem(0);
        this.menu = menu;
        return true;
    }

    /**
     * Pressing delete with nothing selected just leaves the delete state. With a selection it asks
     * for confirmation and passes the count to the dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_delete_notes)
            return super.onOptionsItemSelected(item);

        if (adapter.getSelectedMessages().size() == 0)
            setDeleteState(false);
        else
            showDialogDeleteNote(adapter.getSelectedMessages().size());

        return true;
    }

    /**
     * The title shows the selected count only when the isDeleteState argument is true; otherwise
     * it shows the fixed notes title.
     */
    private void setTitleToolbar(boolean isDeleteState, int countSelectedItems) {
        String title = getString(R.string.notes_card_title);
        titleToolbar.setText(isDeleteState ? getNoteWithEnding(countSelectedItems) : title);
    }

    /**
     * Picks a word ending for the count from the notes_array_endings array through
     * StringUtils.getNumEnding. It then fills note_title_format with the count and that ending.
     */
    private String getNoteWithEnding(int countSelectedItems) {
        String numEnding = StringUtils.getNumEnding(
                countSelectedItems,
                context.getResources().getStringArray(R.array.notes_array_endings));
        return String.format(getString(R.string.note_title_format), countSelectedItems, numEnding);
    }

    private void showDialogDeleteNote(int notesCount) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deleteNotes must read the selection before setDeleteState(false) unselects every
                // item. Swapping these two lines would pass an empty selection.
                notesPresenter.deleteNotes(adapter.getSelectedMessages());
                setDeleteState(false);
            }
        };
        // Reuses getNoteWithEnding, so the dialog names the count in the same wording as the
        // toolbar.
        String description = String.format(getString(R.string.dialog_delete_note_description), getNoteWithEnding(notesCount));
        CarrotDialog.createAndShow(context, "", description, R.string.action_delete, 0, onClickListener, null);
    }

    @Override
    public String getErrorMessage() {
        // Fills the retry format with the list_properties string.
        return String.format(getString(R.string.format_description_try_again_later),
                getString(R.string.list_properties));
    }

    @Override
    public View.OnClickListener tryAgainAction() {
        // Retrying only shows the content again. It does not reload the notes.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        };
    }
}
