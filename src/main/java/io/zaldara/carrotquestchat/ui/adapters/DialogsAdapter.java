package io.zaldara.carrotquestchat.ui.adapters;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;

import java.util.List;

/**
 * DialogsAdapter for displaying dialogs in DialogsList
 * using {@link com.stfalcon.chatkit.dialogs.DialogsListAdapter}
 */
public class DialogsAdapter<DIALOG extends IDialog> extends DialogsListAdapter {

    public DialogsAdapter(final int itemLayoutId, final Class holderClass, final ImageLoader imageLoader) {
        super(itemLayoutId, holderClass, imageLoader);
    }

    /**
     * Get dialogs, that contained to Adapter.
     *
     * @return items list
     */
    public List getItems() {
        // Returns the base adapter's own list directly, so changes to it change what the adapter
        // holds.
        return items;
    }

    /**
     * Set dialogs without refreshing Adapter.
     */
    public void setItemsWithoutUpdate(List<DIALOG> items) {
        // No notify call is made here. Rows are not redrawn until the caller notifies the adapter,
        // for example by dispatching a DiffUtil result.
        this.items = items;
    }

}
