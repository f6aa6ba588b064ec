/*
 * Builds its two children in code rather than from a layout: a full-size ImageView filled with the
 * whitesmoke color, then a ProgressBar centred by its FrameLayout gravity. The ProgressBar draws
 * over the image because it is added second. Every constructor ends in the three-argument one with
 * defStyle 0.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import io.zaldara.carrotquestchat.R;

/**
 * Placeholder shown while the images of a message load: an image frame with a spinner centred on
 * it.
 */
public class ProgressLoadImageView extends FrameLayout {

    public ProgressLoadImageView(Context context) {
        this(context, null);
    }

    public ProgressLoadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLoadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(getResources().getColor(R.color.background_whitesmoke));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
