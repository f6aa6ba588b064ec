/*
 * Supplies the presenter for FilterTagsActivity's filterTagsPresenter field to the MVP library.
 * getPresenterFields returns a single field descriptor. Its providePresenter builds a fresh
 * FilterTagsPresenter, and its bind method stores the presenter it is given in the activity field.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.FilterTagsPresenter;

import java.util.ArrayList;
import java.util.List;

public class FilterTagsActivity$$PresentersBinder extends PresenterBinder<FilterTagsActivity> {
    @Override
    public List<PresenterField<FilterTagsActivity>> getPresenterFields() {
        List<PresenterField<FilterTagsActivity>> allPresenters = new ArrayList<>(1);
        allPresenters.add(new filterTagsPresenterBinder());
        return allPresenters;
    }

    
    public class filterTagsPresenterBinder extends PresenterField<FilterTagsActivity> {
        public filterTagsPresenterBinder() {
            // Registered under the tag "filterTagsPresenter" with LOCAL type and a null presenter
            // id, for the FilterTagsPresenter class.
            super(
                    "filterTagsPresenter", PresenterType.LOCAL,
                    null,
                    FilterTagsPresenter.class);
        }

        @Override
        public void bind(FilterTagsActivity target, MvpPresenter presenter) {
            // The cast matches the class declared in the constructor and the type created by
            // providePresenter.
            target.filterTagsPresenter = (FilterTagsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FilterTagsActivity target) {
            return new FilterTagsPresenter();
        }
    }
}
