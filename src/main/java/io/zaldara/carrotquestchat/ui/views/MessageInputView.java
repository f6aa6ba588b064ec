/*
 * A chat message input bar that switches its controls between four modes and a separate note flag.
 * setMode sets the visible buttons, the colors and the enabled state for NORMAL, BLOCK, EDIT and
 * EDIT_NOTE. setNoteMode recolors the bar and swaps the hint. onTextChanged then keeps the send
 * and attachment buttons in step with the typed text under whatever mode and flag are current.
 * Clicks on the attachment, feature-arrow and edit buttons go to the registered listeners, and
 * other clicks fall through to the parent input view. During init, before setMode(NORMAL) runs,
 * onTextChanged treats the null mode like NORMAL.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.messages.MessageInputStyle;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.Command;
import io.zaldara.carrotquestchat.ui.adapters.CommandsAutocompleteAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MessageInputView extends InputView  {
    @BindView(R.id.input_container)
    ConstraintLayout inputContainer;

    @BindView(R.id.container_block_mod)
    ConstraintLayout blockViewContainer;

    @BindView(R.id.block_reason_question_image_button)
    ImageButton questionReasonBlock;

    /**
     * Modes accepted by setMode. NORMAL and BLOCK are typing states. EDIT and EDIT_NOTE replace
     * the send and attachment controls with apply and cancel buttons, and differ from each other
     * only in background color and apply icon.
     */
    public enum Mode  {
        NORMAL, BLOCK, EDIT, EDIT_NOTE,
    }

    @BindView(R.id.btn_attachment)
    ImageButton attachmentButton;

    @BindView(R.id.btn_show_features)
    ImageButton btnShowFeature;

    @BindView(R.id.fbv_feature_bar)
    FeatureBarView featureBarView;

    @BindView(R.id.edit_apply_btn)
    ImageButton editMessageApplyBtn;

    @BindView(R.id.edit_message_cancel_btn)
    ImageButton editMessageCancelBtn;

    /**
     * A plain background view that is shown next to the cancel button in the edit modes and
     * recolored with the other controls by setColorElements.
     */
    @BindView(R.id.dummy_bkg_button)
    View dummyEditMessageCancelBtn;

    /**
     * Records whether the arrow toggle opened the feature bar; rotateArrow reads it to pick the
     * rotation, and both edit modes reset it to false.
     */
    private boolean isShowFeatureBar = false;
    /**
     * Changed only by setNoteMode; while it is true, onTextChanged keeps the send button visible
     * and dims it instead of hiding it.
     */
    private boolean isNoteMode = false;
    private AttachmentsListener attachmentsListener;
    /**
     * Null until setMode first runs; onTextChanged and setNoteMode both branch on it.
     */
    private Mode currentMode;
    /**
     * The hint restored when note mode is turned off; setHint and setNoteMode fill it with the
     * message-mode string resource when it is empty.
     */
    private String defaultHint;
    private EditMessageCallback editMessageCallback;
    private View view;

    @Inject
    CarrotApp app;

    public interface EditMessageCallback  {
        void onCancel();
        void onEditText(String message);
    }

    public MessageInputView(Context context) {
        this(context, null);
    }

    public MessageInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageInputView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attr) {
        // Fills the app field, which setAutoCompleteAdapter needs for its mainThread executor.
        CarrotApp.getInstance().getAppComponent().inject(this);
        // View.inflate with a non-null root attaches the layout to this view and returns that
        // root, so view is this object; binding has to come after, because the bound views exist
        // only once the layout is inflated.
        view = inflate(context, R.layout.view_message_input, this);
        ButterKnife.bind(this);

        MessageInputStyle styles = MessageInputStyle.parse(context, attr);

        // Applies the chat input style, read from the XML attributes, to the inherited text field.
        messageInput.setMaxLines(styles.getInputMaxLines());
        messageInput.setHint(styles.getInputHint());
        messageInput.setText(styles.getInputText());
        messageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, styles.getInputTextSize());
        messageInput.setTextColor(styles.getInputTextColor());
        messageInput.setHintTextColor(styles.getInputHintColor());
        ViewCompat.setBackground(messageInput, styles.getInputBackground());
        setCursor(styles.getInputCursorDrawable());

        messageSendButton.setOnClickListener(this);

        messageInput.addTextChangedListener(this);
        // Clearing the text after the watcher is attached runs onTextChanged once with empty text,
        // so the input field holds an empty value and the buttons start in their empty state; any
        // styled initial text is dropped.
        messageInput.setText("");

        // Choosing an autocomplete entry replaces the whole input with that command's text.
        messageInput.setOnItemClickListener((parent, view, position, id) -> {
            Command command = (Command) parent.getAdapter().getItem(position);
            setText(command.getCommand());
        });

        //default mode
        attachmentButton.setVisibility(View.GONE);
        attachmentButton.setOnClickListener(this);
        btnShowFeature.setOnClickListener(this);

        editMessageCancelBtn.setOnClickListener(this);

        editMessageApplyBtn.setOnClickListener(this);

        // The input was just cleared, so setMode(NORMAL) makes the attachment button visible again
        // after it was hidden above.
        setMode(Mode.NORMAL);
    }

    /**
     * Routes clicks from the buttons registered in init. The send button has no case here, so its
     * clicks reach the parent's onClick through the default branch.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_attachment :
                onAddAttachments();
                break;

            case R.id.btn_show_features :
                showHideFeatureBar();
                break;

            case R.id.edit_apply_btn :
                onApplyEditText();
                break;

            case R.id.edit_message_cancel_btn :
                onCancelEditText();
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    public void showHideFeatureBar()  {
        // The flag flips first so that the bar's visibility and the arrow's rotation both follow
        // the new state.
        isShowFeatureBar = !isShowFeatureBar;
        if (isShowFeatureBar) featureBarView.show();
        else featureBarView.hide();
        rotateArrow();
    }

    public void showZoomBtn()  {
        featureBarView.showZoomBtn();
    }

    public void hideZoomBtn()  {
        featureBarView.hideZoomBtn();
    }

    public void showCalendlyBtn() {
        featureBarView.showCalendlyBtn();
    }

    public void hideCalendlyBtn() {
        featureBarView.hideCalendlyBtn();
    }

    public void showWaTemplatesBtn() {
        featureBarView.showWaTemplates();
    }

    public void hideWaTemplatesBtn() {
        featureBarView.hideWaTemplatesBtn();
    }

    /**
     * A null or empty hint falls back to the message-mode string. The value is kept in defaultHint
     * so setNoteMode can restore it after showing the note hint.
     */
    public void setHint(String textHint)  {
        if (TextUtils.isEmpty(textHint))  {
            textHint = getResources().getString(R.string.input_hint_mode_message);
        }

        defaultHint = textHint;
        messageInput.setHint(textHint);

    }

    /**
     * Disables the button and dims it to 0.3, the same level BLOCK uses. In this class only
     * setMode(NORMAL) undoes this for btnModeCommands, through setEnabledElements(true) and
     * setOpacity(1f).
     */
    public void disableCommands() {
        featureBarView.btnModeCommands.setEnabled(false);
        featureBarView.btnModeCommands.setAlpha(0.3f);
    }

    /**
     * btnModeNotes is not touched by setEnabledElements or setOpacity, so nothing in this class
     * re-enables it; the same holds for btnKnowledgeBase, btnZoom and btnCalendly below.
     */
    public void disableNotes() {
        featureBarView.btnModeNotes.setEnabled(false);
        featureBarView.btnModeNotes.setAlpha(0.3f);
    }

    public void disableKb() {
        featureBarView.btnKnowledgeBase.setEnabled(false);
        featureBarView.btnKnowledgeBase.setAlpha(0.3f);
    }

    public void disableZoom() {
        featureBarView.btnZoom.setEnabled(false);
        featureBarView.btnZoom.setAlpha(0.3f);
    }

    public void disableCalendly() {
        featureBarView.btnCalendly.setEnabled(false);
        featureBarView.btnCalendly.setAlpha(0.3f);
    }

    private void rotateArrow()  {
        // Opening turns the arrow from 0 to 180 degrees and closing turns it from 180 to 360, so
        // every toggle rotates the same way, and 360 looks the same as 0.
        int fromDegrees = isShowFeatureBar ? 0 : 180;
        int toDegrees = !isShowFeatureBar ? 360 : 180;

        float pivotX = btnShowFeature.getWidth() / 2f;
        float pivotY = btnShowFeature.getHeight() / 2f;

        Animation animationRotate = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);

        animationRotate.setDuration(200);
        // fillAfter keeps the final angle once the 200 ms animation ends; without it the arrow
        // would snap back. The pivot is the button's current center.
        animationRotate.setFillAfter(true);

        btnShowFeature.startAnimation(animationRotate);
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener)  {
        this.attachmentsListener = attachmentsListener;
    }

    public void setFeaturesListener(FeatureBarView.FeaturesListener featuresListener)  {
        featureBarView.setFeaturesListener(featuresListener);
    }

    private void onAddAttachments()  {
        // Clicks are ignored while no listener is set.
        if (attachmentsListener != null)  {
            attachmentsListener.onAddAttachments();
        }
    }

    private void onApplyEditText()  {
        // Hands the current input text to the edit callback; nothing happens when no callback is
        // set.
        if (editMessageCallback != null) {
            editMessageCallback.onEditText(messageInput.getText().toString());
        }
    }

    private void onCancelEditText() {
        if (editMessageCallback != null) {
            editMessageCallback.onCancel();
        }
    }

    /**
     * Recolors and reconfigures the bar for writing notes or for leaving note mode. It does not
     * change currentMode but reads it: in BLOCK the non-note background is the block color, and
     * note mode lifts the block overlay.
     */
    public void setNoteMode(boolean modeValue)  {
        isNoteMode = modeValue;

        //change background color for note mode
        inputContainer.setBackgroundColor(
                isNoteMode ? ContextCompat.getColor(context, R.color.input_background_note_mode) :
                        currentMode == Mode.BLOCK ? ContextCompat.getColor(context, R.color.block_input_view_bkg_color) :
                                ContextCompat.getColor(context, R.color.background_white));

        //change color icon of send button
        final Context context = this.context;
        // In note mode the send and arrow icons are tinted black; otherwise send uses the accent
        // color and the arrow uses gray.
        messageSendButton.setColorFilter(isNoteMode ? ContextCompat.getColor(context, R.color.black) :
                ContextCompat.getColor(context, R.color.color_accent), PorterDuff.Mode.SRC_IN);

        // Example: in note mode with "hi" typed the send alpha is 0.5, and with nothing typed it
        // is 0.2; outside note mode it is 1.
        messageSendButton.setAlpha(isNoteMode ? (input.length() > 0 ? 0.5f : 0.2f) : 1f);

        //change ui elemenet states
        messageSendButton.setVisibility(isNoteMode ? View.VISIBLE :
                                (input.length() > 0 ? View.VISIBLE : View.GONE));
        // Outside note mode send and attachment are exclusive here: text shows send and empty
        // input shows attachment. This depends on text length only, not on currentMode.
        attachmentButton.setVisibility(isNoteMode ? View.GONE :
                (input.length() > 0 ? View.GONE : View.VISIBLE));

        //show features icon
        btnShowFeature.setColorFilter(isNoteMode ? ContextCompat.getColor(this.context, R.color.black) :
                ContextCompat.getColor(this.context, R.color.icon_color_gray), PorterDuff.Mode.SRC_IN);
        btnShowFeature.setAlpha(isNoteMode ? 0.5f : 1f);

        // Leaving note mode restores the theme's ripple background on the arrow and send buttons,
        // borderless on API 21 and later. resourceId stays 0 if the theme lacks the attribute, and
        // then those backgrounds are left as they are.
        if(!isNoteMode) {
            TypedValue outValue = new TypedValue();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.getTheme().resolveAttribute(
                        android.R.attr.selectableItemBackgroundBorderless,
                        outValue, true);
            } else context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true);
            if (outValue.resourceId != 0) {
                btnShowFeature.setBackgroundResource(outValue.resourceId);
                messageSendButton.setBackgroundResource(outValue.resourceId);
            }
            attachmentButton.setBackgroundColor(ContextCompat.getColor(context, R.color.background_white));
        } else {
            btnShowFeature.setBackgroundColor(Color.TRANSPARENT);
            messageSendButton.setBackgroundColor(Color.TRANSPARENT);
        }

        // Covers setNoteMode running before setHint, so that turning note mode off never leaves an
        // empty hint.
        if (TextUtils.isEmpty(defaultHint)) {
            defaultHint = context.getString(R.string.input_hint_mode_message);
        }

        messageInput.setHint(isNoteMode ? context.getString(R.string.input_hint_mode_note) : defaultHint);

        messageInput.setHintTextColor(ContextCompat.getColor(context, isNoteMode ? R.color.text_black_30_opacity : R.color.text_gray_999));

        //hide block mode if needed
        if (currentMode == Mode.BLOCK)  {
            // In BLOCK, turning note mode on hides the overlay, enables the controls that BLOCK
            // disabled and focuses the input; turning it off disables them again. Their 0.3
            // opacity is not changed here.
            blockViewContainer.setVisibility(isNoteMode ? View.GONE : View.VISIBLE);
            setEnabledElements(isNoteMode);
            if (isNoteMode) messageInput.requestFocus();
        }
    }

    public void setEditMessageMod(boolean onEnable) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the text in the inherited input field, whose length setNoteMode also reads.
        input = s;

        // Note mode always shows send. Otherwise EDIT and EDIT_NOTE leave both buttons as setMode
        // set them, and the remaining modes show send only in NORMAL or before any mode with text;
        // BLOCK keeps attachment.
        if (isNoteMode)  {
            attachmentButton.setVisibility(View.GONE);
            messageSendButton.setVisibility(View.VISIBLE);
            messageSendButton.setAlpha(input.length() > 0 ? 0.5f : 0.2f);
        } else if (currentMode != Mode.EDIT && currentMode != Mode.EDIT_NOTE)  {
            if (input.length() > 0) {
                // Only NORMAL (or no mode yet) swaps attachment for send. BLOCK keeps
                // attachment visible even with text.
                if(currentMode == null || currentMode == Mode.NORMAL) {
                    messageSendButton.setVisibility(View.VISIBLE);
                    attachmentButton.setVisibility(View.GONE);
                } else  {
                    messageSendButton.setVisibility(View.GONE);
                    attachmentButton.setVisibility(View.VISIBLE);
                }

            } else  {
                messageSendButton.setVisibility(View.GONE);
                attachmentButton.setVisibility(View.VISIBLE);
            }
        }

        // Send is enabled only with non-empty text in NORMAL, before any mode is set, or in BLOCK
        // while note mode is on. In EDIT and EDIT_NOTE it is always disabled because those modes
        // use the apply button. Example: BLOCK with note mode off and "hi" typed gives false.
        messageSendButton.setEnabled(input.length() > 0 && (currentMode == null || currentMode == Mode.NORMAL ||
                (currentMode == Mode.BLOCK && isNoteMode)));

        // The outside listener is called only after the buttons have been updated.
        if (onTextChangedListener != null) {
            onTextChangedListener.onTextChanged(s, start, before, count);
        }
    }

    public void setAutoCompleteAdapter(Context context, List<Command> commands) {
        CommandsAutocompleteAdapter adapter = new CommandsAutocompleteAdapter(context, commands);
        // The adapter is built on the calling thread but set on the field through the app's
        // mainThread executor.
        app.getAppExecutors().mainThread().execute(() -> messageInput.setAdapter(adapter));
    }

    public void changeNoteMode(boolean isNoteMode) {
        // Only forwards the flag to the feature bar; the input bar's own note styling comes from
        // setNoteMode.
        featureBarView.setNoteMode(isNoteMode);
    }

    public void setMode(Mode mode) {
        this.currentMode = mode;

        // Passing a null mode throws NullPointerException at this switch, after currentMode has
        // already been set to null.
        switch(mode) {
            case NORMAL:
                // NORMAL undoes what BLOCK and the edit modes change: the overlay, background,
                // enabled state, opacity, edit buttons and arrow.
                blockViewContainer.setVisibility(View.GONE);
                if (isNoteMode) {
                    setColorElements(R.color.input_background_note_mode);
                } else {
                    setColorElements(R.color.background_white);
                }
                setEnabledElements(true);
                setOpacity(1f);

                editMessageApplyBtn.setVisibility(View.GONE);
                editMessageCancelBtn.setVisibility(View.GONE);
                dummyEditMessageCancelBtn.setVisibility(View.GONE);

                btnShowFeature.setVisibility(View.VISIBLE);

                // Only one of the two buttons is made visible here, and the other keeps its
                // previous visibility. For example, after EDIT with empty text, attachment becomes
                // visible and send stays INVISIBLE.
                if (messageInput.getText() != null && !messageInput.getText().toString().isEmpty()) {
                    messageSendButton.setVisibility(View.VISIBLE);
                } else {
                    attachmentButton.setVisibility(View.VISIBLE);
                }

                break;
            case BLOCK:
                // BLOCK keeps the attachment button's visibility but disables it and dims it to
                // 0.3, along with the input and the template, command and smile buttons.
                blockViewContainer.setVisibility(View.VISIBLE);
                messageSendButton.setVisibility(View.GONE);
                setColorElements(R.color.block_input_view_bkg_color);
                setEnabledElements(false);
                setOpacity(0.3f);
                break;
            case EDIT:
                // The feature bar is closed by setting its visibility directly and clearing the
                // flag, without the rotate animation. Attachment and send become INVISIBLE rather
                // than GONE, so they keep their layout space.
                setColorElements(R.color.background_white);
                //показываем клавиатуру
                showKeyboard();
                //скрыть блок фич
                if (isShowFeatureBar) {
                    isShowFeatureBar = false;
                    featureBarView.setVisibility(View.GONE);
                }
                //скрываем прикрепления файла и стрелку открыть блок фич и отключаем кнопку
                attachmentButton.setEnabled(false);
                attachmentButton.setVisibility(View.INVISIBLE);
                messageSendButton.setVisibility(View.INVISIBLE);
                btnShowFeature.setVisibility(View.GONE);
                view.findViewById(R.id.btn_show_features).setVisibility(View.GONE);

                //добавляем шаги - приминить, отмена
                editMessageApplyBtn.setVisibility(View.VISIBLE);
                editMessageCancelBtn.setVisibility(View.VISIBLE);
                dummyEditMessageCancelBtn.setVisibility(View.VISIBLE);
                editMessageApplyBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checked_item));
                break;
            case EDIT_NOTE:
                // Same steps as EDIT, with the note background and the gray apply icon.
                setColorElements(R.color.input_background_note_mode);
                //показываем клавиатуру
                showKeyboard();
                //скрыть блок фич
                if (isShowFeatureBar) {
                    isShowFeatureBar = false;
                    featureBarView.setVisibility(View.GONE);
                }
                //скрываем прикрепления файла и стрелку открыть блок фич и отключаем кнопку
                attachmentButton.setEnabled(false);
                attachmentButton.setVisibility(View.INVISIBLE);
                messageSendButton.setVisibility(View.INVISIBLE);
                btnShowFeature.setVisibility(View.GONE);
                view.findViewById(R.id.btn_show_features).setVisibility(View.GONE);

                //добавляем шаги - приминить, отмена
                editMessageApplyBtn.setVisibility(View.VISIBLE);
                editMessageCancelBtn.setVisibility(View.VISIBLE);
                dummyEditMessageCancelBtn.setVisibility(View.VISIBLE);
                editMessageApplyBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checked_item_gray));
                break;
        }
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setQuestionReasonBlockClickListener(View.OnClickListener onClickListener) {
        // The field is a required binding, so it is null only after unbind has cleared it.
        if (null != questionReasonBlock) {
            questionReasonBlock.setOnClickListener(onClickListener);
        }
    }

    public boolean isFeatureBarShow() {
        // Reads the bar's actual visibility rather than isShowFeatureBar, so it also reflects the
        // edit modes closing the bar directly.
        return featureBarView.getVisibility() == View.VISIBLE;
    }

    public void setEditMessageCallback(EditMessageCallback editMessageCallback) {
        this.editMessageCallback = editMessageCallback;
    }


    public interface AttachmentsListener  {
        void onAddAttachments();
    }

    /**
     * Applies one color resource to the container and to the attachment, send, arrow and dummy
     * views. This replaces any ripple background that setNoteMode set.
     */
    private void setColorElements(int id) {
        inputContainer.setBackgroundColor(getResources().getColor(id));
        attachmentButton.setBackgroundColor(getResources().getColor(id));
        messageSendButton.setBackgroundColor(getResources().getColor(id));
        btnShowFeature.setBackgroundColor(getResources().getColor(id));
        dummyEditMessageCancelBtn.setBackgroundColor(getResources().getColor(id));
    }

    /**
     * Called with false by BLOCK, with true by NORMAL, and with the note flag by setNoteMode in
     * BLOCK. The notes, knowledge-base, zoom and calendly buttons are not included.
     */
    private void setEnabledElements(boolean value) {
        attachmentButton.setEnabled(value);
        messageSendButton.setEnabled(value);
        messageInput.setEnabled(value);
        featureBarView.btnModeTemplates.setEnabled(value);
        featureBarView.btnModeCommands.setEnabled(value);
        featureBarView.btnModeSmiles.setEnabled(value);
    }

    /**
     * Leaves the alpha of the send button and the input field unchanged.
     */
    private void setOpacity(float value) {
        attachmentButton.setAlpha(value);
        featureBarView.btnModeTemplates.setAlpha(value);
        featureBarView.btnModeCommands.setAlpha(value);
        featureBarView.btnModeSmiles.setAlpha(value);
    }

    /**
     * Waits 400 ms on the io scheduler, then shows the keyboard for the input on the main thread.
     */
    private void showKeyboard() {
        // show the soft keyboard on the main thread after a short delay
        Observable.just(true)
                .delay(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(b -> {
                    // The service lookup can return null, and in that case focus is not requested
                    // either.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        messageInput.requestFocus();
                        // SHOW_FORCED opens the keyboard even though the user did not tap the
                        // field.
                        imm.showSoftInput(messageInput, InputMethodManager.SHOW_FORCED);
                    }
                })
                .subscribe();

    }

}
