/*
 * A row of styled text with an optional action button. setFullText writes the text.
 * setButtonIntent shows the button only when RomUtils.isIntentAvailable accepts the intent, and in
 * that case it can also swap the text for a shorter version.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.notify.RomUtils;

public class TextWithButtonView extends RelativeLayout {

    @BindView(R.id.text)
    TextView tvSegmentName;
    @BindView(R.id.button)
    Button button;

    public TextWithButtonView(Context context) {
        this(context, null);
    }

    public TextWithButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextWithButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.text_with_button, this);
        ButterKnife.bind(this);
    }

    public void setFullText(Spanned name) {
        tvSegmentName.setText(name);
    }

    /**
     * When the intent check fails, nothing changes: the button keeps the visibility the layout
     * gave it and the full text stays. The click lambda captures the intent and starts it from
     * this view's context on each tap. A null shortText keeps the text already set.
     */
    public void setButtonIntent(Intent intent, String buttonLabel, Spanned shortText) {
        if (RomUtils.isIntentAvailable(intent, getContext())) {
            button.setVisibility(VISIBLE);
            button.setText(buttonLabel);
            button.setOnClickListener(view -> getContext().startActivity(intent));
            if (shortText != null) {
                tvSegmentName.setText(shortText);
            }
        }
    }
}
