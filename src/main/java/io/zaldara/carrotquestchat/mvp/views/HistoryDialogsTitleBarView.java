/*
 * Declares four setters for the user avatar, animal avatar, status and name; none is annotated, so
 * each is queued with AddToEndStrategy.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;

public interface HistoryDialogsTitleBarView extends MvpView {

    void setUserAvatar(String url);

    void setUserAnimalAvatar(int avatarColor, int userDefaultAnimalDrawableResource);

    void setUserStatus(String status);

    void setUserName(String userName);
}
