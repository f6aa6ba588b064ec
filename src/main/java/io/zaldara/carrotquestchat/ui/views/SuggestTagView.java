/*
 * A tag chip that inflates its layout into itself and binds a text view and a container. The name
 * is set, read back and optionally clamped to a number of lines, and the text view is the only
 * state.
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

public class SuggestTagView extends LinearLayout {

    private Context context;

    @BindView(R.id.suggest_tag_tv)
    TextView tvName;
    @BindView(R.id.suggest_tag_container)
    LinearLayout container;

    public SuggestTagView(Context context) {
        this(context, null);
    }

    public SuggestTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;

        inflate(context, R.layout.suggest_tag_view, this);
        ButterKnife.bind(this);
    }

    public void setName(String nameTag) {
        tvName.setText(nameTag);
    }

    /**
     * Clamping lines also sets end ellipsis, so a name longer than count lines ends in "…" instead
     * of being cut off.
     */
    public void setMaxLines(int count){
        tvName.setMaxLines(count);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The name is read back from the text view, so it reflects whatever was last set, including
     * any text given in the layout.
     */
    public String getName(){
        return tvName.getText().toString();
    }
}
