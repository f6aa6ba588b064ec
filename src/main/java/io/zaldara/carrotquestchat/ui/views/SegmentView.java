/*
 * Inflates view_segment with this FrameLayout as the parent, then binds tvSegmentName.
 * setNameSegment writes straight into that TextView.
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
 * Read-only bubble with the name of a segment the user belongs to.
 */
public class SegmentView extends FrameLayout {

    @BindView(R.id.tv_segment_text)
    TextView tvSegmentName;

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_segment, this);
        // Must come after inflate, because binding looks up tv_segment_text among the children
        // that inflate has just added and fails if it is missing.
        ButterKnife.bind(this);
    }

    public void setNameSegment(String nameSegment) {
        tvSegmentName.setText(nameSegment);
    }
}
