/*
 * Adapter and Filter share currentList. performFiltering builds a fresh list from tags on the
 * filter's worker thread, publishResults swaps it in on the UI thread, and getCount, getItem and
 * getView then read the new list. convertResultToString turns a chosen Tag back into its name,
 * which becomes the text put into the field.
 */
package io.zaldara.carrotquestchat.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import io.zaldara.carrotquestchat.db.Tag;
import io.zaldara.carrotquestchat.ui.views.SuggestTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete list of tags. tags keeps the full set; currentList holds the tags whose name
 * contains the typed text, ignoring case.
 */
public class TagsAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final List<Tag> tags;
    private List<Tag> currentList;

    public TagsAutoCompleteAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
        // Starts as the very list passed in, not a copy, so every tag shows before any filtering.
        // The first publishResults replaces it with a new list.
        this.currentList = tags;
    }

    @Override
    public int getCount() {
        return currentList.size();
    }

    @Override
    public Tag getItem(int position) {
        return currentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id refers to a different tag after each filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a SuggestTagView is recycled; any other convertView is replaced by a new view.
        SuggestTagView view = convertView instanceof SuggestTagView ? (SuggestTagView) convertView : new SuggestTagView(context);
        view.setName(getItem(position).getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<Tag> list = new ArrayList<>();
                // A null constraint becomes the empty string, which every name contains, so all
                // tags match. "Ur" becomes "ur" and matches both "Urgent" and "Return".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                for (Tag tag : tags) {
                    if (tag.getName().toLowerCase().contains(text)) {
                        list.add(tag);
                    }
                }
                filterResults.values = list;
                filterResults.count = list.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                currentList = (List<Tag>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // An empty result is still stored, then reported as invalidated rather than
                    // changed.
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Tag) resultValue).getName();
            }
        };
    }
}
