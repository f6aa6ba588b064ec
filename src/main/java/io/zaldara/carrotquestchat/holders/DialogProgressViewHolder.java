/*
 * A dialog-list row holder whose onBind is empty, so binding a Dialog leaves the row's view
 * exactly as it was inflated.
 */
package io.zaldara.carrotquestchat.holders;

import android.view.View;

import com.stfalcon.chatkit.dialogs.DialogsListAdapter;

import io.zaldara.carrotquestchat.db.Dialog;

public class DialogProgressViewHolder extends DialogsListAdapter.BaseDialogViewHolder<Dialog> {

    public DialogProgressViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(final Dialog dialog) {

    }

}
