/*
 * Dagger members injector that assigns the package-visible app field of an AdminRepository from a
 * CarrotApp provider. injectApp is static, so the factory can call it without an injector
 * instance.
 */
package io.zaldara.carrotquestchat.repository;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Provider;

public final class AdminRepository_MembersInjector implements MembersInjector<AdminRepository> {
  private final Provider<CarrotApp> appProvider;

  public AdminRepository_MembersInjector(Provider<CarrotApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<AdminRepository> create(Provider<CarrotApp> appProvider) {
    return new AdminRepository_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(AdminRepository instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(AdminRepository instance, CarrotApp app) {
    instance.app = app;
  }
}
