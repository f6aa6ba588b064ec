/*
 * Shows a user's avatar, status, name, email and phone in a card, and lets each of the three text
 * fields switch between a read-only display and an edit mode. Every tap, long press, keyboard
 * action and focus loss goes to UserCardProfilePresenter, which calls back through the IUserCard
 * methods here to toggle edit mode, share, copy, dial or report errors. savedName, savedEmail and
 * savedPhone hold the last value set for each field. They are used to restore a field left empty
 * and to decide whether its edit icon shows. userId and appId go out with every save, so they stay
 * null until setUserId and setAppId are called.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.vanniktech.rxpermission.Permission;
import com.vanniktech.rxpermission.RealRxPermission;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.mvp.presenters.UserCardProfilePresenter;
import io.zaldara.carrotquestchat.ui.views.interfaces.IUserCard;
import io.zaldara.carrotquestchat.ui.views.local_time_alert.LocalTimeUserAlertDialogFragment;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Card that shows and edits the user's name, email and phone.
 */
public class UserCardView extends CardView implements IUserCard {

    private static final String TAG = "UserCardView";

    /**
     * Built with this view at field initialisation, so it exists before init wires any listener to
     * it.
     */
    private UserCardProfilePresenter presenter = new UserCardProfilePresenter(this);
    /**
     * Collects the permission-request subscription that each call() with a non-empty phone adds.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Set by setX and updateSavedX and read by the focus listeners and text watchers; init seeds
     * them from the inflated text, so they start non-null.
     */
    private String savedEmail;
    private String savedPhone;
    private String savedName;

    /**
     * Used for resources, system services and starting activities; showNightAlert only works when
     * this is an AppCompatActivity.
     */
    private Context context;
    /**
     * Passed unchanged to the presenter's save calls and to onCall.
     */
    private String userId;
    private String appId;

    @BindView(R.id.tv_email_container)
    View emailContainer;
    @BindView(R.id.behind_email_view)
    View behindEmailView;
    @BindView(R.id.tv_phone_container)
    View phoneContainer;
    @BindView(R.id.behind_phone_view)
    View behindPhoneView;
    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.avatar_person)
    AvatarView avatarView;
    @BindView(R.id.et_person_name)
    EditText etName;
    @BindView(R.id.behind_name_view)
    View behindNameView;
    @BindView(R.id.ic_email)
    ImageButton icEmail;
    @BindView(R.id.ic_edit_email)
    ImageButton icEditEmail;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.ic_phone)
    ImageButton icPhone;
    @BindView(R.id.ic_edit_phone)
    ImageButton icEditPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.ic_edit_name)
    ImageButton icEditName;

    public UserCardView(Context context) {
        super(context);
        init(context);
    }

    public UserCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the layout must be inflated and bound before setListeners or
     * changeUnderLineColor touch any bound field.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        inflate(context, R.layout.card_view_user, this);
        ButterKnife.bind(this);

        // Drops the card's corner rounding.
        setRadius(0);
        setListeners();
        // A white underline is the read-only look; setEditableMod* switches it to the accent
        // colour while editing.
        changeUnderLineColor(etEmail, context.getResources().getColor(R.color.white));
        changeUnderLineColor(etPhone, context.getResources().getColor(R.color.white));
        changeUnderLineColor(etName, context.getResources().getColor(R.color.white));
        savedEmail = etEmail.getText().toString();
        savedPhone = etPhone.getText().toString();
        savedName = etName.getText().toString();
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    private void setListeners() {
        icEmail.setOnClickListener(v -> presenter.onClickEmail());
        icEditEmail.setOnClickListener(v -> presenter.onClickEditEmail());

        // Returning true consumes the long press, so the overlay's click listener does not also
        // fire.
        behindEmailView.setOnLongClickListener(v -> {
            presenter.onLongClickEmail();
            return true;
        });

        icPhone.setOnClickListener(v -> presenter.onClickPhone());
        icEditPhone.setOnClickListener(v -> presenter.onClickEditPhone());

        behindPhoneView.setOnLongClickListener(v -> {
            presenter.onLongClickPhone();
            return true;
        });

        // Done saves only non-empty email text; returning false lets the framework's default Done
        // handling run afterwards.
        etEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && etEmail.getText() != null && etEmail.getText().length() > 0) {
                presenter.onSaveEmail(userId, etEmail.getText().toString(), appId);
            }
            return false;
        });

        etPhone.setOnEditorActionListener((v, actionId, event) -> {
            // Unlike email, phone and name always consume Done; empty text is not saved here and
            // is only restored when the field loses focus.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (etPhone.getText() != null && etPhone.getText().length() > 0) {
                    presenter.onSavePhone(userId, etPhone.getText().toString(), appId);
                }
                return true;
            }
            return false;
        });

        etName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (etName.getText() != null && etName.getText().length() > 0) {
                    presenter.onSaveName(userId, etName.getText().toString(), appId);
                }
                return true;
            }
            return false;
        });

        etEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (etEmail.getText() != null && etEmail.getText().length() > 0) {
                    presenter.onSaveEmail(userId, etEmail.getText().toString(), appId);
                } else {
                    etEmail.setText(savedEmail);
                }
                setEditableModEmail(false);
            }
        });

        etPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (etPhone.getText() != null && etPhone.getText().length() > 0) {
                    presenter.onSavePhone(userId, etPhone.getText().toString(), appId);
                } else {
                    etPhone.setText(savedPhone);
                }
                setEditableModPhone(false);
            }
        });

        etName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (etName.getText() != null && etName.getText().length() > 0) {
                    presenter.onSaveName(userId, etName.getText().toString(), appId);
                } else {
                    etName.setText(savedName);
                }
                setEditableModName(false);
            }
        });

        icEditName.setOnClickListener(v -> presenter.onClickEditName());

        // When nothing is being edited and an email exists, a tap runs the email action; if any
        // field is in edit mode or the email is empty, it starts editing instead.
        behindEmailView.setOnClickListener(v -> {
            if (!isChangeMod() && etEmail.getText().length() > 0) {
                presenter.onClickEmail();
            } else {
                presenter.onClickEditEmail();
            }
        });

        behindPhoneView.setOnClickListener(v -> {
            if (!isChangeMod() && etPhone.getText().length() > 0) {
                presenter.onClickPhone();
            } else {
                presenter.onClickEditPhone();
            }
        });

        // Tapping the name overlay does nothing while idle with a name present; it starts editing
        // only during edit mode or when the name is empty.
        behindNameView.setOnClickListener(v -> {
            if (isChangeMod() || etName.getText().length() <= 0) {
                presenter.onClickEditName();
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etEmail.getText() != null && (etEmail.getText().length() > 0 || savedEmail.isEmpty())) {
                    if (icEditEmail.getVisibility() == GONE) {
                        icEditEmail.setVisibility(VISIBLE);
                    }
                } else {
                    icEditEmail.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etPhone.getText() != null && (etPhone.getText().length() > 0 || savedPhone.isEmpty())) {
                    if (icEditPhone.getVisibility() == GONE) {
                        icEditPhone.setVisibility(VISIBLE);
                    }
                } else {
                    icEditPhone.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etName.getText() != null && (etName.getText().length() > 0 || savedName.isEmpty())) {
                    if (icEditName.getVisibility() == GONE) {
                        icEditName.setVisibility(VISIBLE);
                    }
                } else {
                    icEditName.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Null and the literal "null" become empty. setText fires the text watcher before savedName is
     * reassigned, so icon visibility is judged against the previous saved value.
     */
    @Override
    public void setName(String name) {
        if (name == null || "null".equals(name)) {
            name = "";
        }
        etName.setText(name);
        savedName = name;
    }

    @Override
    public void setEmail(String email) {
        if (email == null || "null".equals(email)) {
            email = "";
        }
        etEmail.setText(email);
        savedEmail = email;
    }

    @Override
    public void setPhone(String phone) {
        if (phone == null || "null".equals(phone)) {
            phone = "";
        }

        etPhone.setText(phone);
        savedPhone = phone;
    }

    @Override
    public void setAvatar(String avatarUrl) {
        // Loads the image from the URL into the avatar's ImageView.
        ImageUtilsKt.load(context, avatarUrl, getImageViewAvatar());
    }

    @Override
    public void setAvatar(Drawable drawableGradient, @DrawableRes int animalDrawableId) {
        // Places the drawable resource over the given gradient, which becomes the avatar's
        // background.
        getImageViewAvatar().setImageDrawable(AppCompatResources.getDrawable(context, animalDrawableId));
        GraphicUtils.setBackgroundView(getImageViewAvatar(), drawableGradient);
    }

    @Override
    public void setStatus(String status) {
        avatarView.setStatus(status);
    }

    /**
     * Enabling swaps the icon to a checkmark whose click saves and opens the keyboard; disabling
     * restores the edit click. Both replace the click listener set in setListeners. The overlay is
     * hidden while editing so taps reach the EditText.
     */
    @Override
    public void setEditableModEmail(boolean isEditable) {
        changeEditableEditText(etEmail, isEditable);
        icEditEmail.setImageResource(isEditable ? R.drawable.ic_checkmark_blue : R.drawable.ic_cq_edit_message_action);

        if (isEditable) {
            showKeyboard(etEmail);
            icEditEmail.setOnClickListener(v -> presenter.onSaveEmail(userId, etEmail.getText().toString(), appId));
        } else {
            hideKeyboard(etEmail);
            icEditEmail.setOnClickListener(v -> presenter.onClickEditEmail());
        }

        behindEmailView.setVisibility(isEditable ? GONE : VISIBLE);
        changeUnderLineColor(etEmail, isEditable
                ? context.getResources().getColor(R.color.color_accent)
                : context.getResources().getColor(R.color.white));
    }

    @Override
    public void setEditableModPhone(boolean isEditable) {
        changeEditableEditText(etPhone, isEditable);
        icEditPhone.setImageResource(isEditable ? R.drawable.ic_checkmark_blue : R.drawable.ic_cq_edit_message_action);

        if (isEditable) {
            showKeyboard(etPhone);
            icEditPhone.setOnClickListener(v -> presenter.onSavePhone(userId, etPhone.getText().toString(), appId));
        } else {
            hideKeyboard(etPhone);
            icEditPhone.setOnClickListener(v -> presenter.onClickEditPhone());
        }

        behindPhoneView.setVisibility(isEditable ? GONE : VISIBLE);
        changeUnderLineColor(etPhone, isEditable
                ? context.getResources().getColor(R.color.color_accent)
                : context.getResources().getColor(R.color.white));
    }

    /**
     * Unlike email and phone, the name has no overlay visibility change here; behindNameView keeps
     * its state.
     */
    @Override
    public void setEditableModName(boolean isEditable) {
        changeEditableEditText(etName, isEditable);
        icEditName.setImageResource(isEditable ? R.drawable.ic_checkmark_blue : R.drawable.ic_cq_edit_message_action);

        if (isEditable) {
            showKeyboard(etName);
            icEditName.setOnClickListener(v -> presenter.onSaveName(userId, etName.getText().toString(), appId));
        } else {
            hideKeyboard(etName);
            icEditName.setOnClickListener(v -> presenter.onClickEditName());
        }

        changeUnderLineColor(etName, isEditable
                ? context.getResources().getColor(R.color.color_accent)
                : context.getResources().getColor(R.color.white));
    }

    @Override
    public void shareEmail() {
        // Builds a mailto: URI from the current text; ACTION_SENDTO with it targets apps that
        // handle email, and a missing handler is only logged.
        String uriString = "mailto:" + etEmail.getText().toString();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(uriString));
        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email_title)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Send email failed: " + e.toString());
        }
    }

    @Override
    public void callToPhone() {
        // Does not dial directly; it hands the current phone text and userId to the presenter.
        presenter.onCall(userId, etPhone.getText().toString());
    }

    @Override
    public void copyEmail() {
        // Copies the plain text under the platform's "copy" label, then confirms with a long
        // snackbar on the root view.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getString(android.R.string.copy), etEmail.getText().toString());
        clipboardManager.setPrimaryClip(clip);
        Snackbar.make(getRootView(), context.getString(R.string.email_is_copied), Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void copyPhone() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getString(android.R.string.copy), etPhone.getText().toString());
        clipboardManager.setPrimaryClip(clip);
        Snackbar.make(getRootView(), context.getString(R.string.phone_is_copied), Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void showErrorSaveEmail() {
        showError(context.getString(R.string.error_email_card_view));
    }

    @Override
    public void showErrorSavePhone() {
        showError(context.getString(R.string.error_phone_card_view));
    }

    @Override
    public void showErrorSaveName() {
        showError(context.getString(R.string.error_name_card_view));
    }

    /**
     * Unlike setEmail, this changes only the fallback value and leaves the field's text alone.
     */
    @Override
    public void updateSavedEmail(String email) {
        savedEmail = email;
    }

    @Override
    public void updateSavedPhone(String phone) {
        savedPhone = phone;
    }

    @Override
    public void call(String phone) {
        // A null or empty phone does nothing. Otherwise, CALL_PHONE is requested, and each emitted
        // Permission opens the dialer through a chooser. The dialer gets etPhone's formatted text
        // rather than the argument. ACTION_DIAL pre-fills the number without placing the call.
        if (phone != null && !phone.isEmpty()) {
            compositeDisposable.add(RealRxPermission.getInstance(context).request(Manifest.permission.CALL_PHONE).subscribe((Permission permission) -> {
                String formatPhoneNumber = PhoneNumberUtils.formatNumber(etPhone.getText().toString());
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", formatPhoneNumber, null));
                context.startActivity(Intent.createChooser(callIntent, context.getString(R.string.make_call)));
            }));
        }
    }

    @Override
    public void showNightAlert(String phone, User user) {
        // With any other context type, no dialog is shown.
        if (context instanceof AppCompatActivity) {
            new LocalTimeUserAlertDialogFragment(phone, user).show(((AppCompatActivity) context).getSupportFragmentManager(), "localTimeUserAlertDialogFragment");
        }
    }

    @Override
    public void updateSavedName(String name) {
        savedName = name;
    }

    private ImageView getImageViewAvatar() {
        return avatarView.getImageViewAvatar();
    }

    /**
     * All five flags move together, so a read-only field can take neither focus, nor taps, nor
     * show a cursor.
     */
    private void changeEditableEditText(EditText editText, boolean isEditable) {
        editText.setEnabled(isEditable);
        editText.setFocusable(isEditable);
        editText.setClickable(isEditable);
        editText.setFocusableInTouchMode(isEditable);
        editText.setCursorVisible(isEditable);
    }

    private void showKeyboard(EditText editText) {
        // Focus is requested first so the soft keyboard attaches to this field; the cursor is then
        // put after the last character.
        editText.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        editText.setSelection(editText.getText().length());
    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the field's window, with flags 0.
        keyboard.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void changeUnderLineColor(EditText editText, @ColorInt int color) {
        // SRC_IN keeps the background drawable's shape and replaces its colour, tinting the
        // underline.
        editText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private void showError(String error) {
        Snackbar snackbar = Snackbar.make(getRootView(), error, Snackbar.LENGTH_LONG);
        // The red background tells errors apart from the copy confirmations, which use the default
        // look.
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.notify_red));
        snackbar.show();
    }

    /**
     * The enabled state is the edit-mode flag set by changeEditableEditText, so this is true while
     * any of the three fields is being edited.
     */
    private boolean isChangeMod() {
        return etEmail.isEnabled() || etPhone.isEnabled() || etName.isEnabled();
    }

}
