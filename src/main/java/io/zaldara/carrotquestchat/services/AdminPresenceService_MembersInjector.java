/*
 * Fills the two repository fields of an AdminPresenceService from their Providers. The static
 * setters are public so that a subclass's injector can reuse them for the inherited fields, as
 * MuteNotificationService_MembersInjector does.
 */
package io.zaldara.carrotquestchat.services;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class AdminPresenceService_MembersInjector implements MembersInjector<AdminPresenceService> {
  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  /**
   * Providers are held rather than resolved, so nothing is fetched until injectMembers runs.
   */
  public AdminPresenceService_MembersInjector(
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<AdminPresenceService> create(
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new AdminPresenceService_MembersInjector(adminRepositoryProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(AdminPresenceService instance) {
    // Each field gets its own get() call; the order has no effect because each setter only assigns
    // one field.
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  public static void injectAdminRepository(AdminPresenceService instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectAppRepository(AdminPresenceService instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
