/*
 * Gives the MVP library the single presenter field of LoginActivity. getPresenterFields returns
 * one binder, whose providePresenter creates a LoginPresenter and whose bind casts and stores it
 * in loginPresenter.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.LoginPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells Moxy which field of LoginActivity holds its presenter and how to create one.
 */
public class LoginActivity$$PresentersBinder extends PresenterBinder<LoginActivity>
{
	@Override
	public List<PresenterField<LoginActivity>> getPresenterFields()
	{
		List<PresenterField<LoginActivity>> result = new ArrayList<>(1);
		result.add(new loginPresenterBinder());
		return result;
	}

	public class loginPresenterBinder extends PresenterField<LoginActivity>
	{
		public loginPresenterBinder()
		{
			// "loginPresenter" must match the field that bind assigns. Scope is LOCAL and no tag
			// is given.
			super("loginPresenter", PresenterType.LOCAL, null, LoginPresenter.class);
		}

		@Override
		public void bind(LoginActivity target, MvpPresenter presenter)
		{
			target.loginPresenter = (LoginPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(LoginActivity target)
		{
			// A fresh presenter on each request; the target activity is not used.
			return new LoginPresenter();
		}
	}
}
