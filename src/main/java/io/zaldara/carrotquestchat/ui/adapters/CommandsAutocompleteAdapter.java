/*
 * Supplies command suggestions for an autocomplete list. The full list stays in commands, while
 * currentList holds what is shown and backs getCount, getItem and getView. The filter runs
 * findCommand, a case-insensitive prefix match over the full list, and publishResults swaps
 * currentList in only when that match is non-empty. Otherwise the adapter is invalidated and
 * currentList keeps its previous contents.
 */
package io.zaldara.carrotquestchat.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.core.content.ContextCompat;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.db.Command;
import io.zaldara.carrotquestchat.ui.views.TwoTextView;

import java.util.ArrayList;
import java.util.List;

public class CommandsAutocompleteAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private List<Command> commands;
    private List<Command> currentList;

    public CommandsAutocompleteAdapter(Context context, List<Command> commands) {
        this.context = context;
        this.commands = commands;
        // Both fields start as the same list, so every command is shown until a filter result is
        // published.
        this.currentList = commands;
    }

    @Override
    public int getCount() {
        return currentList.size();
    }

    @Override
    public Command getItem(int position) {
        return currentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an id names a different command after the list is
        // filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Command item = getItem(position);

        // convertView is ignored, so a new row is built on every call.
        final TwoTextView view = new TwoTextView(context);

        view.setName(item.getCommand());
        view.setDescription(item.getDescription());

        if (currentList.size() != 0) {
            // For example, with three matches, position 0 gets the top separator, position 2 the
            // bottom one and position 1 plain white. A single match gets the background with both
            // separators.
            if (currentList.size() == 1) {
                // IF LIST_SIZE == 1, SET SINGLE ITEM BACKGROUND
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.bkg_top_bottom_separator));
            } else {
                if (position == 0) {
                    // IF POSITION == 0, SET TOP ITEM BACKGROUND
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.bkg_top_separator));
                } else if (position == currentList.size() - 1) {
                    // IF POSITION IS THE LAST ITEM, SET BOTTOM ITEM BACKGROUND
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.bkg_bottom_separator));
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, which makes publishResults invalidate the
                // adapter.
                if (constraint != null) {
                    List<Command> list = findCommand(constraint.toString());
                    filterResults.values = list;
                    filterResults.count = list.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    // The cast holds because performFiltering only stores a List<Command> here.
                    currentList = (List<Command>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private List<Command> findCommand(String command) {
        List<Command> list = new ArrayList<>();

        // This scans commands rather than currentList, so widening a prefix after narrowing it
        // brings back earlier matches.
        for (int i = 0; i < commands.size(); i++) {
            // For example, "/He" matches "/help" and "/hello" but not "/theme".
            if (commands.get(i).getCommand().toLowerCase().startsWith(command.toLowerCase())) {
                list.add(commands.get(i));
            }
        }

        return list;
    }

}
