/*
 * Fills the injected fields of CarrotFirebaseMessagingService. injectMembers pulls one
 * CarrotService and one CarrotApp from its providers and writes them directly into the
 * package-private fields through the static helpers.
 */
package io.zaldara.carrotquestchat.gcm;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;

import javax.inject.Provider;

public final class CarrotFirebaseMessagingService_MembersInjector implements MembersInjector<CarrotFirebaseMessagingService> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<CarrotApp> appProvider;

  public CarrotFirebaseMessagingService_MembersInjector(
      Provider<CarrotService> carrotServiceProvider, Provider<CarrotApp> appProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.appProvider = appProvider;
  }

  public static MembersInjector<CarrotFirebaseMessagingService> create(
      Provider<CarrotService> carrotServiceProvider, Provider<CarrotApp> appProvider) {
    return new CarrotFirebaseMessagingService_MembersInjector(carrotServiceProvider, appProvider);
  }

  @Override
  public void injectMembers(CarrotFirebaseMessagingService instance) {
    // carrotService is set before app. Both providers are queried on every injection, so whether
    // the values are shared depends on the providers.
    injectCarrotService(instance, carrotServiceProvider.get());
    injectApp(instance, appProvider.get());
  }

  /**
   * Static, so a field can be set without an injector instance. This works because the service is
   * in the same package.
   */
  public static void injectCarrotService(CarrotFirebaseMessagingService instance,
      CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static void injectApp(CarrotFirebaseMessagingService instance, CarrotApp app) {
    instance.app = app;
  }
}
