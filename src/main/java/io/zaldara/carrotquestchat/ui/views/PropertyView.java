/*
 * A name/value row that inflates its layout, binds its views, and then reads initial name and
 * value from the PropertyView XML attributes. Later setters overwrite both the cached strings and
 * the views. An empty value hides the value text view on either path, so a row can show only its
 * name.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

public class PropertyView extends RelativeLayout {
    @BindView(R.id.tv_property_name)
    TextView tvPropertyName;
    @BindView(R.id.tv_property_value)
    TextView tvPropertyValue;
    @BindView(R.id.ll_container_property)
    LinearLayout container;
    private Context context;
    private String propertyName;
    private String propertyValue = "";

    private boolean isSystemProp = false;

    public PropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public PropertyView(Context context) {
        this(context, null);
    }

    public PropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read after ButterKnife.bind because initAttributes writes into the bound text
     * views.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflate(context, R.layout.view_property, this);
        ButterKnife.bind(this);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.PropertyView);
        if (styledAttributes == null) return;
        try {
            // An attribute missing from XML reads as null, and that includes the one-argument
            // constructor, which passes null attrs. So propertyValue can be null here despite its
            // "" default, which is why the check below tests for null as well as empty.
            propertyName = styledAttributes.getString(R.styleable.PropertyView_propertyName);
            propertyValue = styledAttributes.getString(R.styleable.PropertyView_propertyValue);

            tvPropertyName.setText(propertyName);

            if (propertyValue == null || propertyValue.isEmpty()) {
                tvPropertyValue.setVisibility(GONE);
            } else {
                tvPropertyValue.setVisibility(VISIBLE);
                tvPropertyValue.setText(propertyValue);
            }

        } finally {
            // Recycling in finally hands the TypedArray back even if a setter above throws.
            styledAttributes.recycle();
        }


    }

    /**
     * There is no guard for 0 here, unlike setPropertyValue(int), so the ID must name a real
     * string.
     */
    public void setPropertyName(int resourceID) {
        setPropertyName(context.getString(resourceID));
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
        tvPropertyName.setText(propertyName);
    }

    public void setPropertyValue(int resourceID) {

        // A resource ID of 0 maps to "", which hides the value line.
        if (resourceID == 0)
            setPropertyValue("");
        else
            setPropertyValue(context.getString(resourceID));
    }

    /**
     * value must be non-null because isEmpty is called on it directly. For example, "" hides the
     * line and "42" shows "42".
     */
    public void setPropertyValue(String value) {
        propertyValue = value;
        if (value.isEmpty()) {
            tvPropertyValue.setVisibility(GONE);
        } else {
            tvPropertyValue.setVisibility(VISIBLE);
            tvPropertyValue.setText(value);
        }
    }
}
