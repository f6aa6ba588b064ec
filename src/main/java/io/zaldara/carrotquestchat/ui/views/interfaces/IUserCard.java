/*
 * Contract for a user profile card view. It covers setters for app and user ids, avatar, name,
 * contact fields and status; actions that copy, share or dial; callbacks to apply saved name,
 * email and phone, with matching error displays; a night alert; and toggles that make name, email
 * or phone editable.
 */
package io.zaldara.carrotquestchat.ui.views.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.zaldara.carrotquestchat.db.User;

public interface IUserCard {
    void setAppId(String id);

    void setUserId(String id);

    void setAvatar(Drawable avatarDrawable, int colorSeed);

    void setAvatar(String url);

    void setName(String name);

    void setEmail(String email);

    void setPhone(String phone);

    void setStatus(String statusText);

    void init(Context context);

    void copyEmail();

    void shareEmail();

    void callToPhone();

    void copyPhone();

    void call(String phone);

    void updateSavedEmail(String email);

    void updateSavedPhone(String phone);

    void updateSavedName(String name);

    void showErrorSaveEmail();

    void showErrorSavePhone();

    void showErrorSaveName();

    void showNightAlert(String hintText, User user);

    void setEditableModName(boolean isEditable);

    void setEditableModEmail(boolean isEditable);

    void setEditableModPhone(boolean isEditable);
}
