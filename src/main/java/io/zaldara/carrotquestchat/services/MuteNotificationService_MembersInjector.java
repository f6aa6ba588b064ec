/*
 * Fills a MuteNotificationService in three steps. First it fills the two fields inherited from
 * AdminPresenceService through that class's static setters, then the subclass's own appRepository
 * field. The subclass declares a field with the same name as the inherited one, so two separate
 * AppRepository providers are taken and each field gets its own get() result.
 */
package io.zaldara.carrotquestchat.services;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class MuteNotificationService_MembersInjector implements MembersInjector<MuteNotificationService> {
  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider2;

  public MuteNotificationService_MembersInjector(Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider, Provider<AppRepository> appRepositoryProvider2) {
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.appRepositoryProvider2 = appRepositoryProvider2;
  }

  public static MembersInjector<MuteNotificationService> create(
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider, Provider<AppRepository> appRepositoryProvider2) {
    return new MuteNotificationService_MembersInjector(adminRepositoryProvider, appRepositoryProvider, appRepositoryProvider2
    );
  }

  @Override
  public void injectMembers(MuteNotificationService instance) {
    // The parent's setters accept this instance because a MuteNotificationService is an
    // AdminPresenceService.
    AdminPresenceService_MembersInjector.injectAdminRepository(instance, adminRepositoryProvider.get());
    AdminPresenceService_MembersInjector.injectAppRepository(instance, appRepositoryProvider.get());
    // This assignment targets the subclass's own field, which is the one
    // MuteNotificationService.run() reads.
    injectAppRepository(instance, appRepositoryProvider2.get());
  }

  public static void injectAppRepository(MuteNotificationService instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
