/*
 * Menu row showing an optional left icon, a title and an optional check mark, all configured from
 * XML attributes. The constructors inflate the row layout, bind its child views into the annotated
 * fields, then read the styled attributes and apply them to those views. The setters update the
 * stored values and the matching child view together, so later calls override what the XML set.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

/**
 * View, используемое для отображения пункта меню с текстом и чекбоксом
 **/

public class IconTextCheckerView extends RelativeLayout {

    /**
     * Bound by ButterKnife.bind in init; null until then and after unbind.
     */
    @BindView(R.id.iv_icon_item)
    ImageView iconLeft;
    @BindView(R.id.icon_container)
    ConstraintLayout iconContainer;
    @BindView(R.id.im_icon_bubble_avatar)
    ImageView iconBubbleAvatar;
    @BindView(R.id.tv_item)
    TextView tvTitle;
    @BindView(R.id.iv_check_item)
    ImageView ivCheck;

    /**
     * Kept so setTitle(int) can resolve string resources after construction.
     */
    private Context context;

    private String title;
    private boolean showChecker;
    private int textColor;
    private int leftIconDrawableResId;
    /**
     * 0 means no tint; any non-zero color is applied with SRC_IN.
     */
    private int leftIconColor;

    public IconTextCheckerView(Context context) {
        this(context, null);
    }

    public IconTextCheckerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextCheckerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    private void init(Context context,AttributeSet attrs){
        this.context = context;
        // Inflation must happen before bind so the ids exist, and bind before initAttributes
        // because that method writes to the bound views.
        inflate(context, R.layout.view_item_icon_text_cheker, this);
        ButterKnife.bind(this);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context,AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IconTextCheckerView);
        // With no attributes, the views keep the inflated layout's defaults.
        if (attributes == null) {
            return;
        }
        // recycle in finally releases the array even if applying a value throws.
        try {
            title = attributes.getString(R.styleable.IconTextCheckerView_itcTitle);
            showChecker = attributes.getBoolean(R.styleable.IconTextCheckerView_itcShowChecker,false);
            leftIconDrawableResId = attributes.getResourceId(R.styleable.IconTextCheckerView_itcIconLeft, 0);
            // A missing title color falls back to the text_black color resource.
            textColor = attributes.getColor(R.styleable.IconTextCheckerView_itcTitleColor,  ContextCompat.getColor(context, R.color.text_black));
            leftIconColor = attributes.getColor(R.styleable.IconTextCheckerView_itcIconLeftColor,0);
            // A resource id of 0 means no icon was given, so both the icon and its container are
            // hidden.
            if ( leftIconDrawableResId!=0){
                iconLeft.setVisibility(VISIBLE);
                iconContainer.setVisibility(VISIBLE);
                iconLeft.setImageDrawable(AppCompatResources.getDrawable(context, leftIconDrawableResId));
            } else {
                iconLeft.setVisibility(GONE);
                iconContainer.setVisibility(GONE);
            }
            ivCheck.setVisibility(showChecker?VISIBLE:GONE);
            tvTitle.setText(title);
            tvTitle.setTextColor(textColor);
            if (leftIconColor!=0) iconLeft.setColorFilter(leftIconColor, PorterDuff.Mode.SRC_IN);
        } finally {
            attributes.recycle();
        }
    }

    public void setTitle(int textRes){
        // Resource id 0 yields an empty title instead of a resource lookup.
        setTitle(textRes == 0 ? "" : context.getString(textRes));
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public String getTitle() {
        return title;
    }

    public void showChecker(boolean show){
        showChecker=show;
        ivCheck.setVisibility(show?VISIBLE:GONE);
    }
    public void setTextColor(int textColor){
        this.textColor=textColor;
        tvTitle.setTextColor(textColor);
    }

    public void setLeftIconColor(int leftIconColor) {
        this.leftIconColor = leftIconColor;
        // Passing 0 leaves any earlier color filter in place, because only non-zero colors are
        // applied.
        if (leftIconColor!=0) iconLeft.setColorFilter(leftIconColor, PorterDuff.Mode.SRC_IN);
    }

    public void setIconLeft(Drawable d) {
        // Null hides the icon together with its container; any other drawable shows both.
        if(d != null) {
            iconLeft.setVisibility(VISIBLE);
            iconContainer.setVisibility(VISIBLE);
            iconLeft.setImageDrawable(d);
        } else {
            iconLeft.setVisibility(GONE);
            iconContainer.setVisibility(GONE);
        }
    }

    public ImageView getIconLeft() {
        return this.iconLeft;
    }

    public ConstraintLayout getIconContainer() { return this.iconContainer; }

    public void setIconBubbleAvatar(Drawable d) {
        // Null is ignored, so this never hides the avatar or the container.
        if (d != null) {
            this.iconBubbleAvatar.setVisibility(VISIBLE);
            this.iconContainer.setVisibility(VISIBLE);
            this.iconBubbleAvatar.setImageDrawable(d);
        }
    }
}
