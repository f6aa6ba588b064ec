// Stand-in for the material-spinner library's list adapter (see MaterialSpinner): one text row an item.
package com.jaredrummler.materialspinner;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class MaterialSpinnerAdapter<T> extends ArrayAdapter<T> {
    private final List<T> items;

    public MaterialSpinnerAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
