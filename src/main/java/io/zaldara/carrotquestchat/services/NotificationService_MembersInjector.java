/*
 * Fills the CarrotApp and AppRepository fields of a NotificationService from their Providers. It
 * does this either all at once through injectMembers or one field at a time through the public
 * static setters.
 */
package io.zaldara.carrotquestchat.services;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<CarrotApp> appProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public NotificationService_MembersInjector(Provider<CarrotApp> appProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.appProvider = appProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<NotificationService> create(Provider<CarrotApp> appProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new NotificationService_MembersInjector(appProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // app is set first, though the order has no effect, since each setter only assigns one field.
    injectApp(instance, appProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  /**
   * Setting app gives NotificationService the Context it uses for system services and for building
   * notifications.
   */
  public static void injectApp(NotificationService instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectAppRepository(NotificationService instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
