/*
 * Compound input row made of an auto-complete text field and an add button that is visible only
 * while the field holds text. A tag reaches the registered OnSaveTagListener by one of two paths.
 * Pressing the button sends the typed text, and picking a suggestion set up by setAutoComplete
 * sends that Tag's name. Both paths go through addTag, which clears the field after delivery. The
 * views are bound by ButterKnife right after inflation, so the bound fields are usable only once
 * the constructor has finished.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.db.Tag;
import io.zaldara.carrotquestchat.ui.adapters.TagsAutoCompleteAdapter;

import java.util.List;

public class EditTextWithButtonView extends RelativeLayout {

    @BindView(R.id.actv_add_new_tag)
    AppCompatAutoCompleteTextView autoCompleteTag;
    @BindView(R.id.btn_add_new_tag)
    Button btnAddNewTag;

    private OnSaveTagListener onSaveTagListener;

    public EditTextWithButtonView(Context context) {
        this(context, null);
    }

    public EditTextWithButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors lead here, and init must run after super so the layout can be inflated into
     * this RelativeLayout.
     */
    public EditTextWithButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_edit_text_with_button, this);
        ButterKnife.bind(this);

        autoCompleteTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the button for an empty field: deleting the last character drops the
                // length to 0 and the button becomes GONE, so the button cannot submit an empty
                // tag.
                int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
                btnAddNewTag.setVisibility(visibility);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnAddNewTag.setOnClickListener(view -> addTag(view, autoCompleteTag.getText().toString()));
    }

    public void setOnSaveTagListener(OnSaveTagListener onSaveTagListener) {
        this.onSaveTagListener = onSaveTagListener;
    }

    public String getTagText() {
        return autoCompleteTag.getText().toString();
    }

    public void setAutoComplete(Context context, List<Tag> autocompleteTagList) {
        // A threshold of 1 makes suggestions appear after the first typed character.
        autoCompleteTag.setThreshold(1);
        autoCompleteTag.setDropDownAnchor(R.id.rl_container_autocomplete_tv);
        TagsAutoCompleteAdapter adapterAutoSearch = new TagsAutoCompleteAdapter(context, autocompleteTagList);
        autoCompleteTag.setAdapter(adapterAutoSearch);
        autoCompleteTag.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the adapter that the dropdown is showing, so the item is taken
            // from that adapter rather than from autocompleteTagList by index.
            Tag tag = (Tag) parent.getAdapter().getItem(position);

            if (tag != null) {
                addTag(view, tag.getName());
            }
        });
        autoCompleteTag.setDropDownBackgroundResource(R.drawable.ic_app_file);
    }

    /**
     * Without a listener nothing is delivered and the field keeps its text. The text is cleared
     * only after onSaveTag returns, and the watcher then hides the button.
     */
    private void addTag(View view, String textTag) {
        if (onSaveTagListener != null) {
            onSaveTagListener.onSaveTag(view, textTag);
            autoCompleteTag.setText("");
        }
    }

    /**
     * The view is the clicked button or suggestion row; text from the button is whatever non-empty
     * string the user typed.
     */
    public interface OnSaveTagListener {
        void onSaveTag(View view, String tagText);
    }
}
