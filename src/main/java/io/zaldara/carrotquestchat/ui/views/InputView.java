/*
 * Chat message composer made of a text field and a send button. init inflates the layout, binds
 * the views, applies the chatkit MessageInputStyle parsed from the XML attributes, and registers
 * this view as the button's click listener and the field's text watcher. Each text change stores
 * the current text, enables and fades the send button, and forwards the change to an optional
 * OnTextChangedListener. A send click hands the stored text to the InputListener and clears the
 * field only when that listener returns true.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.messages.MessageInputStyle;

import io.zaldara.carrotquestchat.R;

import java.lang.reflect.Field;

/**
 * @see <span>View, Используемая для написания сообщений в чате</span>
 **/

public class InputView extends RelativeLayout
        implements View.OnClickListener, TextWatcher {

    @BindView(R.id.btn_send)
    protected ImageButton messageSendButton;
    @BindView(R.id.input_container)
    protected ConstraintLayout inputContainer;
    @BindView(R.id.et_input_message)
    AppCompatAutoCompleteTextView messageInput;
    protected Context context;
    /**
     * Latest text seen by onTextChanged; it is the value passed to InputListener.onSubmit.
     */
    protected CharSequence input;
    protected OnTextChangedListener onTextChangedListener;
    private InputListener inputListener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        // Assigned after init, so init works only from its context parameter, while
        // showSoftKeyboard relies on this field.
        this.context = context;
    }

    protected void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_base_input, this);
        ButterKnife.bind(this);

        MessageInputStyle style = MessageInputStyle.parse(context, attrs);

        messageInput.setMaxLines(style.getInputMaxLines());
        messageInput.setHint(style.getInputHint());
        messageInput.setText(style.getInputText());
        messageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getInputTextSize());
        messageInput.setTextColor(style.getInputTextColor());
        messageInput.setHintTextColor(style.getInputHintColor());
        ViewCompat.setBackground(messageInput, style.getInputBackground());
        // A null cursor drawable from the style keeps the platform cursor.
        setCursor(style.getInputCursorDrawable());

        messageSendButton.setOnClickListener(this);
        messageInput.addTextChangedListener(this);
        // Setting the text after the watcher is registered runs onTextChanged, which sets input to
        // the empty text and disables the send button; without it input would still be null when
        // its length is read below.
        messageInput.setText("");

        messageSendButton.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
        // Input is empty here, so the button starts at alpha 0.2.
        messageSendButton.setAlpha(input.length() > 0 ? 0.5f : 0.2f);
        // Replaces the hint taken from the style.
        messageInput.setHint(R.string.input_hint_mode_note);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        input = s;
        // One or more characters enable the button at alpha 0.5; an empty field disables it at
        // 0.2.
        boolean isEnabled = s.length() > 0;
        messageSendButton.setEnabled(isEnabled);
        messageSendButton.setAlpha(isEnabled ? 0.5f : 0.2f);
        if (onTextChangedListener != null) onTextChangedListener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // Clearing the field runs onTextChanged again, which disables the button.
            if (onSubmit()) messageInput.setText("");
        }
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    protected boolean onSubmit() {
        // With no listener set, the result is false and the typed text stays in the field.
        return this.inputListener != null && this.inputListener.onSubmit(input);
    }

    protected void setCursor(Drawable drawable) {
        if (drawable == null) return;
        try {
            // Reads private TextView fields by reflection.
            Field drawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            drawableResField.setAccessible(true);
            Object drawableFieldOwner;
            Class<?> drawableFieldClass;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { /* before API 16 the cursor drawable is held by TextView itself */
                drawableFieldOwner = messageInput;
                drawableFieldClass = TextView.class;
            } else { /* from API 16 on it is held by the TextView's Editor */
                Field editorField = TextView.class.getDeclaredField("mEditor");
                editorField.setAccessible(true);
                drawableFieldOwner = editorField.get(messageInput);
                drawableFieldClass = drawableFieldOwner.getClass();
            }
            Field drawableField = drawableFieldClass.getDeclaredField("mCursorDrawable");
            drawableField.setAccessible(true);
            // Both entries of the cursor array get the same drawable; any reflection failure is
            // swallowed, leaving the default cursor.
            drawableField.set(drawableFieldOwner, new Drawable[]{drawable, drawable});
        } catch (Exception ignored) {
        }
    }

    /**
     * Returning true from onSubmit makes the view clear the field.
     */
    public interface InputListener {

        /**
         * @param input input
         * @see <span>This gets called when user want to send a message</span>
         **/
        boolean onSubmit(CharSequence input);
    }

    public void setText(String message){
        messageInput.setText(message);
        showSoftKeyboard(messageInput);
        // Puts the caret after the last character, e.g. at 5 for "hello".
        messageInput.setSelection(messageInput.getText().length());
    }

    public String getText(){
        // Returns "" instead of null when the field or its text is missing.
        return messageInput != null && messageInput.getText() != null ? messageInput.getText().toString() : "";
    }

    public int getCursorPosition(){
        return messageInput.getSelectionStart();
    }

    public void setCursorPosition(int positions){
        messageInput.setSelection(positions);
    }

    public void setOnTextChangedListener(OnTextChangedListener mOnTextChangedListener){
        this.onTextChangedListener=mOnTextChangedListener;
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually took focus; a null input method
        // service is skipped.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public interface OnTextChangedListener{
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

}
