package io.zaldara.carrotquestchat.ui.views;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.jaredrummler.materialspinner.MaterialSpinner;

import io.zaldara.carrotquestchat.R;

/**
 * Expand and collapse show and hide the list as the spinner does, and animate the arrow unless it is hidden.
 */
public class DropDownView extends MaterialSpinner {


    private int listViewTopPadding;

    public DropDownView(Context context) {
        super(context);
        init(context);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_12);
        int paddingTopBottom = getPaddingTop();
        setPadding(padding, paddingTopBottom, padding, paddingTopBottom);
        listView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_white));
        // Stored because the popup height adds it once for the top and once for the bottom.
        listViewTopPadding =  context.getResources().getDimensionPixelSize(R.dimen.margin_8);
        listView.setPadding(listView.getPaddingLeft(), listViewTopPadding, listView.getPaddingRight(), listViewTopPadding);
        // Screen height minus 100 px. For example, 1920 gives 1820.
        setDropdownMaxHeight(getResources().getDisplayMetrics().heightPixels - 100);
    }

    @Override
    public void expand() {
        super.expand();
        if (!hideArrow) {
            animateArrow(true);
        }
    }

    @Override
    public void collapse() {
        super.collapse();
        if (!hideArrow) {
            animateArrow(false);
        }
    }

    @Override
    protected int calculatePopupWindowHeight() {

        // If the adapter is null, we have nothing to display
        if (adapter == null) {
            return ActionBar.LayoutParams.WRAP_CONTENT;
        }

        // Calculate the height needed to display all the items, taking into account any set max height
        final float itemHeight = getResources().getDimension(R.dimen.ms__item_height);
        final float spaceHeight = adapter.getCount() * itemHeight;

        // If the specified max height has been exceeded, we use the max height as the popup window height
        if (popupWindowMaxHeight > 0 && spaceHeight > popupWindowMaxHeight) {
            return  (int) popupWindowMaxHeight;

            // If a fixed popup height has been specified, use that instead of the calculated height
        } else if (popupWindowHeight != ActionBar.LayoutParams.MATCH_PARENT
                && popupWindowHeight != ActionBar.LayoutParams.WRAP_CONTENT
                && popupWindowHeight <= spaceHeight) {
            return  popupWindowHeight;
        }
        // Example: 3 items of 48 px with 8 px padding give 144 + 16 = 160. If the count is 0 but
        // getItems holds one entry, one item height is reserved instead.
        return (spaceHeight == 0 && adapter.getItems().size() == 1) ? (int) itemHeight + 2 * listViewTopPadding : (int) spaceHeight + 2 * listViewTopPadding;
    }


}
