/*
 * Error or empty-state panel showing an icon, a title, an optional description, an optional action
 * button and an optional line describing the action. Initial content comes from the ErrorView XML
 * attributes, which are read once in initAttributes after the layout is inflated and bound. After
 * that, the setters update both the cached fields and the matching views. The description and the
 * button hide themselves when given empty text or resource 0, so a caller switching between states
 * must reset them explicitly.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

public class ErrorView extends RelativeLayout {

    @BindView(R.id.iv_icon_error)
    ImageView ivIcon;
    @BindView(R.id.tv_error_title)
    TextView tvTitle;
    @BindView(R.id.tv_error_description)
    TextView tvDescription;
    @BindView(R.id.action_description_tv)
    TextView tvActionDescription;
    @BindView(R.id.btn_action)
    Button btnAction;


    private int imageDrawableResId;
    private String title;
    private String actionName;
    private String description;
    /**
     * Kept so the setters can resolve resource ids after construction.
     */
    private Context context;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflate(context, R.layout.view_error, this);
        ButterKnife.bind(this);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read only after ButterKnife.bind because the values are written straight
        // into bound views.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ErrorView);
        if (ta == null) return;

        try {
            actionName = ta.getString(R.styleable.ErrorView_errorActionName);
            title = ta.getString(R.styleable.ErrorView_errorTitle);
            description = ta.getString(R.styleable.ErrorView_errorDescription);
            // A result of 0 means there is no icon attribute, so the layout's own drawable is left
            // as it is.
            imageDrawableResId = ta.getResourceId(R.styleable.ErrorView_errorIcon, 0);
            if (imageDrawableResId != 0) {
                ivIcon.setImageDrawable(AppCompatResources.getDrawable(context, imageDrawableResId));
            }

            //Button text
            if (TextUtils.isEmpty(actionName)) {
                // A missing or empty attribute hides the button instead of showing it blank.
                btnAction.setVisibility(GONE);
            } else {
                btnAction.setText(actionName);
                btnAction.setVisibility(VISIBLE);
            }

            //Description
            if (TextUtils.isEmpty(description)) {
                tvDescription.setVisibility(GONE);
            } else {
                tvDescription.setVisibility(VISIBLE);
                tvDescription.setText(description);
            }

            //Title
            tvTitle.setText(title);
        } finally {
            // recycle runs even if a view update throws, which returns the TypedArray to the
            // framework.
            ta.recycle();
        }
    }


    public void setIcon(int imageResID) {
        imageDrawableResId = imageResID;
        ivIcon.setImageDrawable(AppCompatResources.getDrawable(context, imageResID));
    }

    public void setTitle(int titleResID) {
        setTitle(context.getString(titleResID));
    }

    public void setTitle(String titleString) {
        title = titleString;
        tvTitle.setText(title);
    }

    /**
     * Resource 0 is treated as no description and hides the view instead of being resolved.
     */
    public void setDescription(int descriptionRes) {
        if (descriptionRes == 0)
            setDescription("");
        else
            setDescription(context.getString(descriptionRes));
    }

    public void setDescription(String descriptionText) {
        description = descriptionText;

        // Empty text hides the view without clearing it, so the previous text stays in it but is
        // not shown.
        if (descriptionText.isEmpty()) {
            tvDescription.setVisibility(GONE);
        } else {
            tvDescription.setText(description);
            tvDescription.setVisibility(VISIBLE);
        }
    }

    public void setButtonText(int buttonTextRes) {
        // Uses the same convention as setDescription: 0 clears actionName and hides the button,
        // and any other id sets the button's text and shows it.
        actionName = buttonTextRes == 0 ? "" : context.getString(buttonTextRes);

        if (buttonTextRes == 0) {
            btnAction.setVisibility(GONE);
        } else {
            btnAction.setVisibility(VISIBLE);
            btnAction.setText(context.getString(buttonTextRes));
        }
    }

    /**
     * null only hides the button and leaves any earlier click listener attached. The visibility
     * set here overrides the one set by setButtonText.
     */
    public void setAction(View.OnClickListener action) {
        if (action == null) {
            btnAction.setVisibility(GONE);
        } else {
            btnAction.setVisibility(VISIBLE);
            btnAction.setOnClickListener(action);
        }
    }

    /**
     * Shows the line whatever the text is; nothing in this class hides it again.
     */
    public void setActionDescription(String textDescription) {
        tvActionDescription.setText(textDescription);
        tvActionDescription.setVisibility(VISIBLE);
    }

    /**
     * Changes the current LayoutParams in place, so the new size applies when the icon is next
     * laid out.
     */
    public void setIconSize(int width, int height) {
        ivIcon.getLayoutParams().width = width;
        ivIcon.getLayoutParams().height = height;
    }

    /**
     * Replaces the title's params with new WRAP_CONTENT LinearLayout params, so other params the
     * title had are dropped. size is in pixels.
     */
    public void setTopMarginTitle(int size) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, size, 0, 0);
        tvTitle.setLayoutParams(lp);
    }
}
