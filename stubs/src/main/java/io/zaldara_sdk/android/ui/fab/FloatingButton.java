// Stand-in for the chat SDK's floating chat button (the maker's SDK is not to be had here): a chat icon
// that opens the SDK chat when tapped.
package io.zaldara_sdk.android.ui.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.zaldara_sdk.android.Carrot;

public class FloatingButton extends FrameLayout {

    public FloatingButton(Context context) {
        this(context, null);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.sym_action_chat);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> Carrot.openChat(getContext()));
    }
}
