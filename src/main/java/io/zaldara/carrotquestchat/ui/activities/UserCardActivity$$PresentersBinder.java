/*
 * A single PresenterField subclass describes UserCardActivity's only presenter. The MVP library
 * reads it through getPresenterFields, gets the presenter from providePresenter and passes it back
 * to bind, which stores it on the activity.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.UserCardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the presenter field of UserCardActivity so the MVP library can create it and assign it to
 * the activity.
 */
public class UserCardActivity$$PresentersBinder extends PresenterBinder<UserCardActivity> {

    @Override
    public List<PresenterField<UserCardActivity>> getPresenterFields() {
        // Sized for the one field added below.
        List<PresenterField<UserCardActivity>> list = new ArrayList<>(1);
        list.add(new userCardPresenterBinder());
        return list;
    }

    public class userCardPresenterBinder extends PresenterField<UserCardActivity> {

        public userCardPresenterBinder() {
            super("userCardPresenter", PresenterType.LOCAL, null, UserCardPresenter.class);
        }

        @Override
        public void bind(UserCardActivity target, MvpPresenter presenter) {
            // The cast holds because providePresenter returns a UserCardPresenter;
            // userCardPresenter must stay non-private for this direct write from another class.
            target.userCardPresenter = (UserCardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(UserCardActivity delegated) {
            // Builds a new presenter and does not read the activity argument.
            return new UserCardPresenter();
        }
    }
}
