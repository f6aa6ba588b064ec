/*
 * Fills App's adminRepository field from a Dagger Provider. create builds the injector around the
 * provider; injectMembers asks the provider for an instance on each call and hands it to the
 * static setter, which can also be called directly.
 */
package io.zaldara.carrotquestchat.db;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AdminRepository;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AdminRepository> adminRepositoryProvider;

  public App_MembersInjector(Provider<AdminRepository> adminRepositoryProvider) {
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  public static MembersInjector<App> create(Provider<AdminRepository> adminRepositoryProvider) {
    return new App_MembersInjector(adminRepositoryProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The provider is queried on every injection, so whether App instances share one repository
    // depends on how that provider is scoped.
    injectAdminRepository(instance, adminRepositoryProvider.get());
  }

  public static void injectAdminRepository(App instance, AdminRepository adminRepository) {
    // Writes the field directly, so adminRepository in App must stay visible from this package.
    instance.adminRepository = adminRepository;
  }
}
