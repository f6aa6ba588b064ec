/*
 * Sets the repository and app fields of a FilterChannelsPresenter from Dagger providers.
 * injectMembers reads each provider once and hands the value to a static per-field helper that
 * other injectors can also call.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class FilterChannelsPresenter_MembersInjector implements MembersInjector<FilterChannelsPresenter> {
  /**
   * Queried on each injectMembers call; its scoping decides whether the repository instance is
   * shared.
   */
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CarrotApp> appProvider;

  public FilterChannelsPresenter_MembersInjector(Provider<AppRepository> appRepositoryProvider,
      Provider<CarrotApp> appProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.appProvider = appProvider;
  }

  public static MembersInjector<FilterChannelsPresenter> create(
      Provider<AppRepository> appRepositoryProvider, Provider<CarrotApp> appProvider) {
    return new FilterChannelsPresenter_MembersInjector(appRepositoryProvider, appProvider);
  }

  @Override
  public void injectMembers(FilterChannelsPresenter instance) {
    // A second injection of the same presenter replaces both fields with new provider values.
    injectAppRepository(instance, appRepositoryProvider.get());
    injectApp(instance, appProvider.get());
  }

  public static void injectAppRepository(FilterChannelsPresenter instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectApp(FilterChannelsPresenter instance, CarrotApp app) {
    instance.app = app;
  }
}
