/*
 * A note card view that inflates its layout into itself and binds two text views, a container and
 * a checkbox. Callers fill it with setNote and setAuthorAndTime, and control the checkbox area
 * with showCheckBox and setChecked. The checkbox is disabled at init, so it only shows state set
 * from code.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.utils.DateFormatter;

import io.zaldara.carrotquestchat.R;

import java.util.Date;

public class NoteView extends LinearLayout {

    /**
     * Kept for the resource and string lookups in the setters.
     */
    private Context context;

    @BindView(R.id.tv_text_note)
    TextView tvNote;
    @BindView(R.id.tv_author_and_time_note)
    TextView tvAuthorTime;
    @BindView(R.id.ll_container_note_user_card)
    LinearLayout container;
    @BindView(R.id.check_note)
    CheckBox checkNote;

    public NoteView(Context context) {
        this(context, null);
    }

    public NoteView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        inflate(context, R.layout.view_note_user, this);
        ButterKnife.bind(this);

        checkNote.setEnabled(false);
    }

    public void setNote(String message) {
        tvNote.setText(message);
    }

    public void setAuthorAndTime(String author, Date date) {
        // The pattern gives the day, the full month name, the literal text between them and the
        // 24-hour time. The author and this string are then inserted, in that order, into the
        // note_author_time_format resource.
        String format = DateFormatter.format(date, "d MMMM в HH:mm");
        String answer = String.format(context.getString(R.string.note_author_time_format),
                author, format);
        tvAuthorTime.setText(answer);
    }

    public void showCheckBox(boolean isShow) {
        // The value becomes the container's left padding, the first argument of setPadding, and
        // the top, right and bottom paddings are kept. Showing uses the list-item horizontal
        // margin; hiding uses the note_container_negative_padding dimension.
        int paddingEnd = isShow ?
                context.getResources().getDimensionPixelSize(R.dimen.item_list_margin_horizontal)
                : context.getResources().getDimensionPixelSize(R.dimen.note_container_negative_padding);
        container.setPadding(paddingEnd, container.getPaddingTop(),
                container.getPaddingRight(), container.getPaddingBottom());
    }

    public void setChecked(boolean isChecked) {
        checkNote.setChecked(isChecked);
    }

}
