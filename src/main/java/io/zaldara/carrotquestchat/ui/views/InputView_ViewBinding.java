/*
 * Binds the composer's send button, input container and text field to its fields by id, and
 * releases them. The constructor looks up each required child under the source view and casts it
 * to the field's type. unbind nulls those fields and can run only once per binding.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class InputView_ViewBinding implements Unbinder {
    private InputView target;

    public InputView_ViewBinding(InputView target) {
        // Uses the composer view itself as the root to search for the children.
        this(target, target);
    }

    public InputView_ViewBinding(InputView target, View source) {
        this.target = target;

        // Throws if the id is missing or has another type, naming the field in the error text.
        target.messageSendButton = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'messageSendButton'", ImageButton.class);
        target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", ConstraintLayout.class);
        target.messageInput = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'messageInput'", AppCompatAutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        InputView target = this.target;
        // A repeated unbind throws, since the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageSendButton = null;
        target.inputContainer = null;
        target.messageInput = null;
    }
}
