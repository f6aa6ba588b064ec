/*
 * Lists the settable parts of a messages title bar: user details, assignee, email-field state and
 * one button's enabled flag. No method has a strategy annotation, and its state class appends
 * every call.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;

public interface MessagesTitleBarView extends MvpView {

    // Common

    void setUserAvatar(String url);

    void setUserAnimalAvatar(int avatarColor, int animalRId);

    void setUserStatus(String status);

    void setUserName(String name);

    void setAssignee(String assignee);

    // Email field

    void setAppBlockEmail();

    void setInvalidUserEmail();

    void setEmptyUserEmail();

    void setValidUserEmail();

    // Buttons

    void setEnabledSendDialogToMeButton(boolean enabled);

}
