/*
 * A title/detail row with a switch. It inflates its layout, binds its views, and applies initial
 * title, detail, checked state and optional view IDs from the TextSwitchView XML attributes.
 * Tapping the row or the switch reaches the registered OnChangeListener through the switch's
 * checked-change listener. Both paths do nothing while the view is disabled or no listener is set.
 * setChecked(value, false) changes state without notifying, by detaching and reattaching that
 * listener around the change.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

public class TextWithSwitchView extends RelativeLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.switcher)
    SwitchCompat switcher;
    @BindView(R.id.rl_container_item_text_switch)
    RelativeLayout container;
    private Context context;
    private String title;
    /**
     * Resource IDs read from XML are boxed here, and 0 means "not given".
     */
    private Integer titleId;
    private String detail = "";
    private boolean isChecked = false;
    /**
     * Null until setOnChangeListener is called, and both click paths check it before acting.
     */
    private OnChangeListener onChangeListener;

    private Integer switchId;


    public TextWithSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public TextWithSwitchView(Context context) {
        this(context, null);
    }

    public TextWithSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflate(context, R.layout.view_text_switch, this);
        ButterKnife.bind(this);
        // Attributes are applied before the listeners below are attached, so the initial
        // setChecked from XML never reaches onChangeListener.
        initAttributes(context, attrs);

        // A row tap toggles with notification. For example, with the switch off, a tap calls
        // setChecked(true, true), the switch becomes checked, and its listener calls
        // onChange(switch, true).
        container.setOnClickListener(v -> {
            if (onChangeListener != null && isEnabled()) setChecked(!switcher.isChecked(), true);
        });

        // This listener fires for taps on the switch itself and for any programmatic change made
        // while it is attached. With no listener set, or while disabled, the switch still toggles
        // visually but nothing is reported.
        switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onChangeListener != null && isEnabled()) onChangeListener.onChange(buttonView, isChecked);
        });
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TextSwitchView);
        if (styledAttributes == null) return;
        try {
            title = styledAttributes.getString(R.styleable.TextSwitchView_tsTitle);
            detail = styledAttributes.getString(R.styleable.TextSwitchView_tsDetail);
            // A missing tsIsChecked reads as false, and missing IDs read as 0.
            isChecked = styledAttributes.getBoolean(R.styleable.TextSwitchView_tsIsChecked, false);
            switchId = styledAttributes.getResourceId(R.styleable.TextSwitchView_tsSwitchId, 0);
            titleId = styledAttributes.getResourceId(R.styleable.TextSwitchView_tsTitleId, 0);
            tvTitle.setText(title);
            tvDetail.setText(detail);
            switcher.setChecked(isChecked);
            // Only positive IDs replace the views' layout IDs. This lets XML give the switch and
            // title IDs of their own, for example to tell several instances apart.
            if (switchId > 0) switcher.setId(switchId);
            if (titleId > 0) tvTitle.setId(titleId);
        } finally {
            styledAttributes.recycle();
        }
    }

    public void setTitle(int resourceID) {
        // There is no guard for 0 here, unlike setDetail(int), so the ID must name a real string.
        setTitle(context.getString(resourceID));
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    /**
     * A resource ID of 0 clears the detail to "" instead of calling getString.
     */
    public void setDetail(int resourceID) {

        if (resourceID == 0)
            setDetail("");
        else
            setDetail(context.getString(resourceID));
    }

    public void setDetail(String detail) {
        this.detail = detail;
        tvDetail.setText(detail);
    }

    /**
     * The switch is touched only when its state differs from the requested one. Setting the same
     * value therefore fires no checked-change event, even with the listener attached.
     */
    private void setChecked(boolean isChecked) {
        this.isChecked = isChecked;

        if (switcher.isChecked() != this.isChecked) {
            switcher.setChecked(this.isChecked);
        }
    }

    public void setChecked(boolean isChecked, boolean isActiveListener) {
        // With isActiveListener false, the switch listener is detached so this change is silent.
        // It is then replaced by one that calls onChangeListener with the same enabled and null
        // checks.
        if (!isActiveListener) {
            switcher.setOnCheckedChangeListener(null);
        }

        // Routed through the private overload, so when the switch already shows the value, no
        // event fires even when isActiveListener is true.
        setChecked(isChecked);

        if (!isActiveListener) {
            switcher.setOnCheckedChangeListener(
                    (button, checked) -> {
                        if (onChangeListener != null && isEnabled()) onChangeListener.onChange(button, checked);
                    }
            );
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * The switch and the row are disabled together with this view. Because both listeners check
     * this view's isEnabled, disabling also stops onChangeListener calls from programmatic
     * changes.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        switcher.setEnabled(isEnabled);
        container.setEnabled(isEnabled);
    }

    /**
     * Receives the switch view and its new state on every reported change.
     */
    public interface OnChangeListener {
        void onChange(View view, boolean isChecked);
    }
}
