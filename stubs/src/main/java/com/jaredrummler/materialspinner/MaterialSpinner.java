// Stand-in for the material-spinner library's MaterialSpinner. The served release keeps the members that the app's
// DropDownView subclass uses private; the modified copy the app was built against is not to be had. This one keeps
// them protected: a TextView that shows the selected item and, on a click, the item list in a popup window
// (expand shows it, collapse hides it).
package com.jaredrummler.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class MaterialSpinner extends AppCompatTextView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    protected ListView listView;
    protected MaterialSpinnerAdapter<?> adapter;
    protected boolean hideArrow = true;
    protected int popupWindowMaxHeight;
    protected int popupWindowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final PopupWindow popupWindow;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedIndex;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @SuppressWarnings("unchecked")
    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedIndex(position);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, position, id, adapter.getItem(position));
            }
            collapse();
        });
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(this::collapse);
        setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else if (adapter != null && adapter.getCount() > 0) {
                expand();
            }
        });
    }

    public <T> void setItems(List<T> items) {
        adapter = new MaterialSpinnerAdapter<>(getContext(), items);
        listView.setAdapter(adapter);
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int position) {
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            selectedIndex = position;
            setText(String.valueOf(adapter.getItem(position)));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setDropdownMaxHeight(int height) {
        popupWindowMaxHeight = height;
    }

    /** Shows the item list. */
    public void expand() {
        popupWindow.setHeight(calculatePopupWindowHeight());
        popupWindow.showAsDropDown(this);
        animateArrow(true);
    }

    /** Hides the item list. */
    public void collapse() {
        popupWindow.dismiss();
        animateArrow(false);
    }

    /** Marks the spinner open or closed (its state drawables show it). */
    protected void animateArrow(boolean shouldRotateUp) {
        setActivated(shouldRotateUp);
    }

    protected int calculatePopupWindowHeight() {
        return popupWindowHeight;
    }
}
