/*
 * A compound button that inflates the filter-button layout into itself and hands its image view to
 * callers. setBubbleCount is the only way the bubble label changes, and it ties the label's
 * visibility to the count.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.zaldara.carrotquestchat.R;

public class OpenFiltersButton extends ConstraintLayout {

    private TextView bubbleTextView;
    private ImageView imageView;
    private Context context;

    public OpenFiltersButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.btn_open_filters, this);
        imageView = findViewById(R.id.ib_open_close_filters);
        bubbleTextView = findViewById(R.id.tv_bubble);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * INVISIBLE keeps the bubble's space in the layout, so the button does not shift. The text is
     * still written, so 0 or -3 leave a hidden "0" or "-3", while 2 shows "2".
     */
    public void setBubbleCount(int count) {
        bubbleTextView.setText(String.valueOf(count));
        bubbleTextView.setVisibility(count <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

}
