/*
 * Fills a title bar with one user's avatar, name and presence status. The user is looked up by id
 * in the repository when setUser is called.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.MvpPresenter;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Inject;

public class HistoryDialogsTitleBarPresenter extends MvpPresenter<HistoryDialogsTitleBarView> {

    //Dependencies
    @Inject
    UserRepository userRepository;
    @Inject
    Context context;

    /**
     * Assigned by setUser. The private setters read it, so they run only after that assignment.
     */
    private User user;

    public HistoryDialogsTitleBarPresenter() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

    }

    private void setUserAvatar() {
        // An empty avatar string selects the animal avatar built from the user's colour and
        // drawable id instead of an image.
        if (user.getAvatar().isEmpty()){
            getViewState().setUserAnimalAvatar(user.getAvatarColor(), user.getDrawableId());
        } else {
            getViewState().setUserAvatar(user.getAvatar());
        }
    }

    public void setUserStatus(String status) {
        getViewState().setUserStatus(status);
    }

    private void setUserName() {
        getViewState().setUserName(user.getName());
    }

    public void setUser(String userId) {
        this.user = userRepository.getUser(userId);

        setUserAvatar();
        setUserName();
        // The initial status is the stored user's presence. setUserStatus can also be called on
        // its own to change it later.
        setUserStatus(user.getPresence());
    }
}
