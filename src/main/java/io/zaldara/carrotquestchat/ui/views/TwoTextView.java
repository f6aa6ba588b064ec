/*
 * A name/description list item that inflates its layout and binds its two text views and
 * container. Setting the description decides whether the description line is shown and then
 * recalculates the container's vertical padding. That padding step also runs once at init, so the
 * first layout already matches the description's initial visibility.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

public class TwoTextView extends LinearLayout {

    private Context context;

    @BindView(R.id.tv_name)
    TextView tvName;


    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.two_text_container)
    LinearLayout container;

    public TwoTextView(Context context) {
        this(context, null);
    }

    public TwoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;

        inflate(context, R.layout.view_two_text, this);
        ButterKnife.bind(this);

        // Runs after binding so the padding matches whatever description visibility the layout
        // starts with.
        setContainerVerticalPadding();
    }

    public void setName(String nameTag) {
        tvName.setText(nameTag);
    }

    /**
     * description must be non-null because isEmpty is called on it. An empty string hides the
     * line, and any other text shows it.
     */
    public void setDescription(String description) {
        if(description.isEmpty())
            tvDescription.setVisibility(GONE);
        else {
            tvDescription.setText(description);
            tvDescription.setVisibility(VISIBLE);
        }
        setContainerVerticalPadding();
    }

    /**
     * Limits the name to count lines and ends longer names with an ellipsis.
     */
    public void setMaxLines(int count) {
        tvName.setMaxLines(count);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Returns the name currently shown, as read back from the text view.
     */
    public String getName() {
        return tvName.getText().toString();
    }

    /**
     * A single-line row (description GONE) gets margin_14 above and below, and a two-line row gets
     * item_list_margin_horizontal instead. The left and right padding are read back and kept.
     */
    private void setContainerVerticalPadding(){
        int paddingVertical = tvDescription.getVisibility() == GONE ?
            getResources().getDimensionPixelSize(R.dimen.margin_14) :
            getResources().getDimensionPixelSize(R.dimen.item_list_margin_horizontal);
        container.setPadding(
            container.getPaddingLeft(),
            paddingVertical,
            container.getPaddingRight(),
            paddingVertical);
    }
}
