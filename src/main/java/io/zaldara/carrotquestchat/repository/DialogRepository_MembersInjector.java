/*
 * Fills the app field of an already built DialogRepository: injectMembers resolves the provider
 * and hands the value to the static injectApp, which the factory also calls directly.
 */
package io.zaldara.carrotquestchat.repository;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Provider;

public final class DialogRepository_MembersInjector implements MembersInjector<DialogRepository> {
  private final Provider<CarrotApp> appProvider;

  public DialogRepository_MembersInjector(Provider<CarrotApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<DialogRepository> create(Provider<CarrotApp> appProvider) {
    return new DialogRepository_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(DialogRepository instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(DialogRepository instance, CarrotApp app) {
    // A plain field write, so a second call replaces the earlier value.
    instance.app = app;
  }
}
