/*
 * Sets the app field of a BaseActivity from a Provider<CarrotApp>. The constructor or create
 * stores the provider, and injectMembers takes one instance from it on each call and passes it to
 * the static injectApp.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<CarrotApp> appProvider;

  public BaseActivity_MembersInjector(Provider<CarrotApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<CarrotApp> appProvider) {
    return new BaseActivity_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(BaseActivity instance, CarrotApp app) {
    instance.app = app;
  }
}
