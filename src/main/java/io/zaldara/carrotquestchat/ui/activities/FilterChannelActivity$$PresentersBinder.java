/*
 * Tells the MVP framework that FilterChannelActivity has one presenter field, channelsPresenter.
 * The framework asks this binder for the field list, gets a new FilterChannelsPresenter from
 * providePresenter, and then stores it in the activity through bind.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.FilterChannelsPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class FilterChannelActivity$$PresentersBinder extends PresenterBinder<FilterChannelActivity> {
	@Override
	public List<PresenterField<FilterChannelActivity>> getPresenterFields() {
		List<PresenterField<FilterChannelActivity>> list = new ArrayList<>(1);
		list.add(new channelsPresenterBinder());
		return list;
	}

	public class channelsPresenterBinder extends PresenterField<FilterChannelActivity> {
		public channelsPresenterBinder() {
			// The name "channelsPresenter" and FilterChannelsPresenter.class identify the field.
			// LOCAL scope with a null tag ties the presenter to this activity rather than sharing
			// it.
			super("channelsPresenter", PresenterType.LOCAL, null, FilterChannelsPresenter.class);
		}

		@Override
		public void bind(FilterChannelActivity target, MvpPresenter presenter) {
			// The framework hands over an untyped MvpPresenter, so it is cast back to the concrete
			// type the activity field declares.
			target.channelsPresenter = (FilterChannelsPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(FilterChannelActivity delegated) {
			return new FilterChannelsPresenter();
		}
	}
}
