/*
 * Tells the MVP library how to fill DialogsActivity's two presenter fields. getPresenterFields
 * returns one binder object per field. The library asks each binder for a new presenter through
 * providePresenter and hands it back through bind, which casts it into the activity field. Both
 * binders use LOCAL scope with no tag, and each field name given to a constructor matches the
 * field its bind assigns.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.DialogsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.DialogsTitleBarPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the two presenter fields of DialogsActivity so the MVP library can create them and assign
 * them to the activity.
 */
public class DialogsActivity$$PresentersBinder extends PresenterBinder<DialogsActivity>
{
    @Override
    public List<PresenterField<DialogsActivity>> getPresenterFields()
    {
        // Capacity 2 matches the two binders added below, and the list order is the order in which
        // they are returned.
        List<PresenterField<DialogsActivity>> result = new ArrayList<>(2);

        result.add(new dialogsPresenterBinder());
        result.add(new dialogsTitleBarPresenterBinder());

        return result;
    }

    public class dialogsPresenterBinder extends PresenterField<DialogsActivity>
    {
        public dialogsPresenterBinder()
        {
            super("dialogsPresenter", PresenterType.LOCAL, null, DialogsPresenter.class);
        }

        @Override
        public void bind(DialogsActivity target, MvpPresenter presenter)
        {
            // The cast assumes the presenter handed in is the DialogsPresenter created below; any
            // other type would throw ClassCastException.
            target.dialogsPresenter = (DialogsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DialogsActivity delegated)
        {
            return new DialogsPresenter();
        }
    }

    public class dialogsTitleBarPresenterBinder extends PresenterField<DialogsActivity>
    {
        public dialogsTitleBarPresenterBinder()
        {
            super("dialogsTitleBarPresenter", PresenterType.LOCAL, null, DialogsTitleBarPresenter.class);
        }

        @Override
        public void bind(DialogsActivity target, MvpPresenter presenter)
        {
            target.dialogsTitleBarPresenter = (DialogsTitleBarPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DialogsActivity delegated)
        {
            return new DialogsTitleBarPresenter();
        }
    }
}
