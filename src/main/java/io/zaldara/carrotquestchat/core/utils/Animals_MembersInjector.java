/*
 * Members injector for Animals. injectMembers takes a CarrotApp from the provider at call time and
 * stores it in the app field through the static injectApp, which can also be called directly with
 * a given app.
 */
package io.zaldara.carrotquestchat.core.utils;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Provider;

public final class Animals_MembersInjector implements MembersInjector<Animals> {
  private final Provider<CarrotApp> appProvider;

  public Animals_MembersInjector(Provider<CarrotApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<Animals> create(Provider<CarrotApp> appProvider) {
    return new Animals_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(Animals instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(Animals instance, CarrotApp app) {
    instance.app = app;
  }
}
