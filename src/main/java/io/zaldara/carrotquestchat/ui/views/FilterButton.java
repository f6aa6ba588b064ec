/*
 * Compound filter control showing a name, an optional icon and an optional bubble image. The name,
 * the icon and a clean-style flag are read from the FilterButton XML attributes during init, and
 * the flag chooses the text colour and ripple background. Afterwards callers can replace the name,
 * set the icon from a Drawable or an image URL, or show the bubble. Views are found by id right
 * after inflation, so every view field is set once construction returns.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;

public class FilterButton extends LinearLayout {

    private TextView tvFilterName;
    private ConstraintLayout iconContainer;
    private ImageView ivFilterIcon, ivBubbleIcon;
    private String nameFilter;

    private Context context;
    private Drawable iconDrawable;

    public FilterButton(Context context) {
        this(context, null);
    }

    public FilterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflate(context, R.layout.filter_button, this);

        tvFilterName = findViewById(R.id.tv_filter_text);
        iconContainer = findViewById(R.id.icon_container);
        ivBubbleIcon = findViewById(R.id.im_icon_bubble_avatar);
        ivFilterIcon = findViewById(R.id.iv_filter_icon);
        LinearLayout container = findViewById(R.id.btn_filter_container);

        // nameFilter is read before the try so it is kept even if loading the icon fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterButton);
        nameFilter = a.getString(R.styleable.FilterButton_filterName);
        try {
            // Below LOLLIPOP the drawable is resolved from the resource id through ContextCompat.
            // The -1 default and the > 0 check leave iconDrawable null when the attribute is
            // absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconDrawable = a.getDrawable(R.styleable.FilterButton_filterIcon);
            } else {
                int imageResourceId = a.getResourceId(R.styleable.FilterButton_filterIcon, -1);
                if (imageResourceId > 0) {
                    iconDrawable = ContextCompat.getDrawable(getContext(), imageResourceId);
                }
            }
            // A null icon hides the whole icon container.
            setIcon(iconDrawable);
        }catch (Exception e){
            Log.d("CARROT",e.toString());
        }

        // The default false selects white text and filter_button_ripple.
        boolean isClean = a.getBoolean(R.styleable.FilterButton_filterStyleClean, false);
        a.recycle();

        tvFilterName.setText(nameFilter);
        if (isClean) {
            tvFilterName.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
            container.setBackgroundResource(R.drawable.filter_clean_button_ripple);
        } else {
            tvFilterName.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            container.setBackgroundResource(R.drawable.filter_button_ripple);
        }
    }

    private void setIcon(Drawable icon) {
        if (icon == null) {
            iconContainer.setVisibility(GONE);
        } else {
            iconContainer.setVisibility(VISIBLE);
            ivFilterIcon.setImageDrawable(icon);
        }
    }

    public void setFilterName(int filterName) {
        this.setFilterName(context.getString(filterName));
    }

    public void setFilterName(String filterName) {
        this.nameFilter = filterName;
        this.tvFilterName.setText(filterName);
    }

    /**
     * Setting a Drawable icon hides the bubble.
     */
    public void setFilterIcon(Drawable icon) {
        this.iconDrawable = icon;
        setIcon(icon);
        this.ivBubbleIcon.setVisibility(GONE);
    }

    public void setFilterIcon(String url) {
        // A null or empty URL leaves the current icon and bubble as they are.
        if (url == null || url.isEmpty()) {
            return;
        }

        // The icon container is shown here so the loaded image appears.
        iconContainer.setVisibility(VISIBLE);
        ImageUtilsKt.loadCircleImage(context, url, ivFilterIcon);
        ivFilterIcon.setVisibility(VISIBLE);
        // As with the Drawable setter, the bubble is hidden.
        ivBubbleIcon.setVisibility(GONE);
    }

    /**
     * Shows the bubble and leaves the main icon and its container unchanged.
     */
    public void setBubbleIcon(Drawable bubbleIcon) {
        ivBubbleIcon.setVisibility(VISIBLE);
        ivBubbleIcon.setImageDrawable(bubbleIcon);
    }

    /**
     * Returns the displayed text rather than nameFilter; the two match after setFilterName, and
     * the result is empty rather than null when no name was set.
     */
    public String getFilterName() {
        return tvFilterName.getText().toString();
    }
}
