// Stand-in for ChatKit's MessagesList (not served by any registry here): a RecyclerView that lays a MessagesListAdapter out
// bottom-up (position 0, the newest item, at the bottom) and gives the adapter its layout manager.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessagesList extends RecyclerView {

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof MessagesListAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
            setLayoutManager(layoutManager);
            ((MessagesListAdapter<?>) adapter).setLayoutManager(layoutManager);
        }
        super.setAdapter(adapter);
    }
}
