/*
 * Fills the appRepository field of an already constructed Events object from a Provider. It does
 * this either through injectMembers or by calling the static setter directly.
 */
package io.zaldara.carrotquestchat.sdk;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class Events_MembersInjector implements MembersInjector<Events> {
  private final Provider<AppRepository> appRepositoryProvider;

  public Events_MembersInjector(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<Events> create(Provider<AppRepository> appRepositoryProvider) {
    return new Events_MembersInjector(appRepositoryProvider);
  }

  @Override
  public void injectMembers(Events instance) {
    // Each call makes a fresh get(), so the Provider decides whether instances are shared.
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  public static void injectAppRepository(Events instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
