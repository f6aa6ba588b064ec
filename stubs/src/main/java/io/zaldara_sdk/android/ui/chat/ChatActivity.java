// Stand-in for the chat SDK's support chat screen (the maker's SDK is not to be had here): a plain
// screen naming the signed-in SDK user and the properties set on it.
package io.zaldara_sdk.android.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

import io.zaldara_sdk.android.core.main.CarrotInternal;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("Support chat\nUser: ").append(CarrotInternal.getService().getSaveUserId());
        for (Map.Entry<String, String> e : CarrotInternal.getService().getUserProperties().entrySet()) {
            text.append('\n').append(e.getKey()).append(": ").append(e.getValue());
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        setContentView(view);
    }
}
