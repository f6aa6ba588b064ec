/*
 * Sets CarrotService's app field from a CarrotApp provider on each injectMembers call; injectApp
 * writes the package-private field directly, giving the service a reference to the application.
 */
package io.zaldara.carrotquestchat.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarrotService_MembersInjector implements MembersInjector<CarrotService> {
  private final Provider<CarrotApp> appProvider;

  public CarrotService_MembersInjector(Provider<CarrotApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<CarrotService> create(Provider<CarrotApp> appProvider) {
    return new CarrotService_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(CarrotService instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(CarrotService instance, CarrotApp app) {
    instance.app = app;
  }
}
