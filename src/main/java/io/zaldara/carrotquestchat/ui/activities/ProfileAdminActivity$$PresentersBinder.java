/*
 * Supplies the MVP library with the one presenter field of ProfileAdminActivity.
 * getPresenterFields returns a one-element list, providePresenter builds a new
 * ProfileAdminPresenter with no arguments, and bind casts whatever presenter it is handed and
 * stores it in the activity's profileAdminPresenter field.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.ProfileAdminPresenter;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdminActivity$$PresentersBinder extends PresenterBinder<ProfileAdminActivity>
{
	@Override
	public List<PresenterField<ProfileAdminActivity>> getPresenterFields()
	{
		// Capacity 1 matches the single presenter field the activity declares.
		List<PresenterField<ProfileAdminActivity>> result = new ArrayList<>(1);
		result.add(new profileAdminPresenterBinder());
		return result;
	}

	public class profileAdminPresenterBinder extends PresenterField<ProfileAdminActivity>
	{
		public profileAdminPresenterBinder()
		{
			// The first argument mirrors the activity field name that bind writes to.
			super("profileAdminPresenter", PresenterType.LOCAL, null, ProfileAdminPresenter.class);
		}

		@Override
		public void bind(ProfileAdminActivity target, MvpPresenter presenter)
		{
			// The cast expects the presenter produced by providePresenter; any other presenter
			// type fails here.
			target.profileAdminPresenter = (ProfileAdminPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ProfileAdminActivity target)
		{
			return new ProfileAdminPresenter();
		}
	}
}
