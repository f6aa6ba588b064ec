/*
 * Tells the MVP library which presenters HistoryDialogsActivity holds and how to create and attach
 * them. getPresenterFields returns one field descriptor per presenter. For each descriptor, the
 * library calls providePresenter to build a new instance when it needs one, and bind to write that
 * instance into the matching activity field, which must be visible from this package.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsTitleBarPresenter;

import java.util.ArrayList;
import java.util.List;

public class HistoryDialogsActivity$$PresentersBinder extends PresenterBinder<HistoryDialogsActivity>
{
    @Override
    public List<PresenterField<HistoryDialogsActivity>> getPresenterFields()
    {
        // The order is fixed, with the dialogs-list presenter listed before the title-bar
        // presenter; the capacity of 2 matches the two entries.
        ArrayList result = new ArrayList(2);

        result.add(new historyDialogsPresenterBinder());
        result.add(new historyDialogsTitleBarPresenterBinder());

        return result;
    }

    public class historyDialogsTitleBarPresenterBinder extends PresenterField<HistoryDialogsActivity>
    {

        public historyDialogsTitleBarPresenterBinder()
        {
            // Uses a LOCAL type and a null tag; the class argument gives the presenter type this
            // field holds.
            super("historyDialogsTitleBarPresenter", PresenterType.LOCAL, null, HistoryDialogsTitleBarPresenter.class);
        }

        public void bind(HistoryDialogsActivity target, MvpPresenter presenter)
        {
            // The cast relies on the library passing in the instance built by providePresenter
            // below; any other presenter type would throw ClassCastException.
            target.historyDialogsTitleBarPresenter = (HistoryDialogsTitleBarPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HistoryDialogsActivity delegated)
        {
            return new HistoryDialogsTitleBarPresenter();
        }
    }

    public class historyDialogsPresenterBinder extends PresenterField<HistoryDialogsActivity>
    {

        public historyDialogsPresenterBinder()
        {
            super("historyDialogsPresenter", PresenterType.LOCAL, null, HistoryDialogsPresenter.class);
        }

        public void bind(HistoryDialogsActivity target, MvpPresenter presenter)
        {
            target.historyDialogsPresenter = (HistoryDialogsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HistoryDialogsActivity delegated)
        {
            return new HistoryDialogsPresenter();
        }
    }
}
