/*
 * Built the same way as SegmentView but with the view_tag layout: it inflates into this
 * FrameLayout, binds tvTagName, and setNameTag sets that view's text.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

/**
 * Small read-only tag bubble, as shown in a conversation row.
 */
public class TagView extends FrameLayout {

    @BindView(R.id.tv_tag_text)
    TextView tvTagName;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_tag, this);
        // Runs in the constructor, so tvTagName is already bound before any caller can reach
        // setNameTag.
        ButterKnife.bind(this);
    }

    public void setNameTag(String nameTag) {
        tvTagName.setText(nameTag);
    }
}
