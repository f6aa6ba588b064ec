/*
 * A tag chip inflated from chips_tag_view, whose child views ButterKnife binds into the annotated
 * fields. Callers set the text, background, left icon and delete button. setSelectedState swaps
 * background, text color and delete icon together.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

public class ChipsTagView extends LinearLayout {
    /**
     * These fields are filled by ButterKnife.bind in init and stay null until then, so no setter
     * may run before construction ends.
     */
    @BindView(R.id.tv_tag_text)
    TextView tvTagName;
    @BindView(R.id.btn_delete_tag)
    ImageButton btnDeleteTag;
    @BindView(R.id.ic_left_tag)
    ImageView iconLeft;
    @BindView(R.id.rl_container_tag)
    RelativeLayout rlContainerTag;
    private boolean isSelected;
    private Context context;

    public ChipsTagView(Context context) {
        this(context, null);
    }

    public ChipsTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipsTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflate(context, R.layout.chips_tag_view, this);
        // Binding must follow inflate, as the views it looks up exist only after the layout has
        // been added to this view.
        ButterKnife.bind(this);
    }

    public void setNameTag(String nameTag) {
        tvTagName.setText(nameTag);
    }

    /**
     * Изменение фона тега
     * @param resId ресурс фона
     */
    public void setBackgroundTag(@DrawableRes int resId) {
        rlContainerTag.setBackground(ContextCompat.getDrawable(context, resId));
    }

    public void showHideLeftIcon(boolean isVisible) {
        iconLeft.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setActionDelete(OnClickListener onClickListener) {
        btnDeleteTag.setOnClickListener(onClickListener);
    }

    public void showButtonDelete(boolean isVisible) {
        btnDeleteTag.setVisibility(isVisible ? VISIBLE : GONE);
        // Hiding the delete button sets the right padding to tag_big_left_padding to fill its
        // space; showing it keeps the current right padding, so a padding set by an earlier hide
        // stays.
        int right = isVisible ? rlContainerTag.getPaddingRight()
                : context.getResources().getDimensionPixelSize(R.dimen.tag_big_left_padding);

        rlContainerTag.setPadding(rlContainerTag.getPaddingLeft(),
                rlContainerTag.getPaddingTop(),
                right, rlContainerTag.getPaddingBottom());
    }

    public String getNameTag() {
        return tvTagName.getText().toString();
    }

    /**
     * Выбрать тег
     * @param selected true - выбрать, false - снять выбор
     */
    public void setSelectedState(boolean selected) {
        this.isSelected = selected;

        // Selected chips get the selected bubble, white text and the selected remove icon;
        // unselected ones get the plain bubble, accent text and plain icon.
        setBackgroundTag(selected ? R.drawable.dialog_tag_bubble_selected : R.drawable.dialog_tag_bubble);
        final int colorText = selected ? R.color.text_white : R.color.color_accent;
        tvTagName.setTextColor(ContextCompat.getColor(context, colorText));

        btnDeleteTag.setImageDrawable(ContextCompat.getDrawable(context,
                selected ? R.drawable.ic_remove_tag_selected : R.drawable.ic_remove_tag));
    }
}
