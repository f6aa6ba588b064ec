/*
 * Tells the MVP library which field of NotesActivity holds a presenter, how to create that
 * presenter and how to store it. getPresenterFields returns a single field binder for
 * "notesPresenter". The library can ask that binder for a new NotesPresenter through
 * providePresenter, then hand a presenter to bind, which stores it in the activity's field.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.NotesPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder of presenters of {@link io.zaldara.carrotquestchat.ui.activities.NotesActivity}
 *
 * @see io.zaldara.carrotquestchat.ui.activities.NotesActivity
 * @see MvpPresenter
 * @see PresenterBinder
 */
public class NotesActivity$$PresentersBinder extends PresenterBinder<NotesActivity> {


    /**
     * Builds a new one-element list on each call, so callers never share or change a stored list.
     */
    @Override
    public List<PresenterField<NotesActivity>> getPresenterFields() {
        List<PresenterField<NotesActivity>> list = new ArrayList<PresenterField<NotesActivity>>(1);
        list.add(new notesPresenterBinder());

        return list;
    }

    /**
     * Binder for field notesPresenter of {@link io.zaldara.carrotquestchat.ui.activities.NotesActivity}
     *
     * @see MvpPresenter
     * @see PresenterField
     * @see io.zaldara.carrotquestchat.mvp.presenters.NotesPresenter
     * @see io.zaldara.carrotquestchat.ui.activities.NotesActivity
     */
    public class notesPresenterBinder extends PresenterField<NotesActivity> {

        public notesPresenterBinder() {
            // Describes the field by its name, a LOCAL presenter type, a null tag and the
            // NotesPresenter class the binder works with.
            super("notesPresenter", PresenterType.LOCAL, null, NotesPresenter.class);
        }


        @Override
        public void bind(NotesActivity target, MvpPresenter presenter) {
            // The cast holds for presenters made by providePresenter below, which are always
            // NotesPresenter instances.
            target.notesPresenter = (NotesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(NotesActivity delegated) {
            // Returns a new instance on each call and ignores the activity passed in.
            return new NotesPresenter();
        }
    }

}
