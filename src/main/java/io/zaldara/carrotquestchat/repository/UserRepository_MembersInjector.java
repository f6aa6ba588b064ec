/*
 * Sets UserRepository's app field from a provider: injectMembers asks the provider on every call,
 * and the static injectApp assigns the field directly, which works because the field is
 * package-visible in this same package.
 */
package io.zaldara.carrotquestchat.repository;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Provider;

public final class UserRepository_MembersInjector implements MembersInjector<UserRepository> {
  private final Provider<CarrotApp> appProvider;

  public UserRepository_MembersInjector(Provider<CarrotApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<UserRepository> create(Provider<CarrotApp> appProvider) {
    return new UserRepository_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(UserRepository instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(UserRepository instance, CarrotApp app) {
    instance.app = app;
  }
}
