/*
 * Tells the com.arellomobile.mvp library which presenter the activity holds and how to make and
 * attach it. getPresenterFields returns a single entry for filterAdminsPresenter. That entry
 * creates a new FilterAdminsPresenter on request and assigns the instance the library hands back
 * to the activity's field.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.FilterAdminsPresenter;

import java.util.ArrayList;
import java.util.List;

public class FilterAdminsActivity$$PresentersBinder extends PresenterBinder<FilterAdminsActivity> {

    public class filterAdminsPresenterBinder extends PresenterField<FilterAdminsActivity> {
        public filterAdminsPresenterBinder() {
            // Arguments: the field name, LOCAL scope, a null tag, and the presenter class.
            super("filterAdminsPresenter", PresenterType.LOCAL, null, FilterAdminsPresenter.class);
        }

        @Override
        public void bind(FilterAdminsActivity target, MvpPresenter presenter) {
            // The library passes a general MvpPresenter, so it is cast to the field's type.
            target.filterAdminsPresenter = (FilterAdminsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FilterAdminsActivity delegated) {
            // Returns a fresh instance each time it is called; when it is called is up to the
            // library.
            return new FilterAdminsPresenter();
        }
    }

    @Override
    public List<PresenterField<FilterAdminsActivity>> getPresenterFields() {
        // Capacity 1 matches the single presenter field.
        List<PresenterField<FilterAdminsActivity>> presenters = new ArrayList<>(1);
        presenters.add(new filterAdminsPresenterBinder());
        return presenters;
    }

}
