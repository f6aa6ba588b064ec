/*
 * Tells the MVP presenter library about the one presenter DialogCardActivity holds.
 * getPresenterFields returns a single field entry. The library asks that entry's providePresenter
 * for a fresh DialogCardPresenter, then passes the presenter to bind, which writes it into the
 * activity's dialogCardPresenter field.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.DialogCardPresenter;

import java.util.ArrayList;
import java.util.List;

public class DialogCardActivity$$PresentersBinder extends PresenterBinder<DialogCardActivity> {
    @Override
    public List<PresenterField<DialogCardActivity>> getPresenterFields() {
        List<PresenterField<DialogCardActivity>> presenterBinders =
            new ArrayList<>(1);
        presenterBinders.add(new dialogCardPresenterBinder());
        return presenterBinders;
    }

    public class dialogCardPresenterBinder extends PresenterField<DialogCardActivity> {
        public dialogCardPresenterBinder() {
            // Registers the entry under the field's name, with the LOCAL presenter type and no
            // tag.
            super("dialogCardPresenter", PresenterType.LOCAL, null,
                DialogCardPresenter.class);
        }

        @Override
        public void bind(DialogCardActivity target, MvpPresenter presenter) {
            // The cast relies on providePresenter having built a DialogCardPresenter; a presenter
            // of any other type would throw ClassCastException here.
            target.dialogCardPresenter = (DialogCardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DialogCardActivity delegated) {
            return new DialogCardPresenter();
        }
    }
}
