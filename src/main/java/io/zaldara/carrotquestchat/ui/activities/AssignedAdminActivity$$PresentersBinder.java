/*
 * Describes AssignedAdminActivity's single presenter field to Moxy. getPresenterFields returns one
 * descriptor. Its providePresenter creates a fresh AssignedAdminPresenter, and its bind writes the
 * presenter into the activity. The activity never constructs the presenter itself.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.AssignedAdminPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the presenter field of AssignedAdminActivity so the MVP library can create it and assign
 * it to the activity.
 */
public class AssignedAdminActivity$$PresentersBinder extends PresenterBinder<AssignedAdminActivity> {

    @Override
    public List<PresenterField<AssignedAdminActivity>> getPresenterFields() {
        // The capacity of 1 matches the one presenter field added below.
        List<PresenterField<AssignedAdminActivity>> list = new ArrayList<>(1);
        list.add(new assignedAdminPresenterBinder());
        return list;
    }

    public class assignedAdminPresenterBinder extends PresenterField<AssignedAdminActivity> {

        public assignedAdminPresenterBinder() {
            // The name must match the activity's field name.
            super("assignedAdminPresenter", PresenterType.LOCAL, null, AssignedAdminPresenter.class);
        }

        @Override
        public void bind(AssignedAdminActivity target, MvpPresenter presenter) {
            // A direct field write, so the activity's field must stay non-private and keep exactly
            // this type.
            target.assignedAdminPresenter = (AssignedAdminPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AssignedAdminActivity delegated) {
            // A plain constructor call; the presenter receives nothing from the activity.
            return new AssignedAdminPresenter();
        }
    }
}
