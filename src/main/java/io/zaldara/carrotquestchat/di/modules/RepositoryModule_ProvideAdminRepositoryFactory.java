/*
 * Builds an AdminRepository on demand. get() fetches an AdminDao, an AppAdminDao and a
 * CarrotService from the stored providers and hands them, with the module, to the static
 * provideAdminRepository, which calls the module method and rejects a null result.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.AdminDao;
import io.zaldara.carrotquestchat.db.AppAdminDao;
import io.zaldara.carrotquestchat.repository.AdminRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAdminRepositoryFactory implements Factory<AdminRepository> {
  private final RepositoryModule module;

  private final Provider<AdminDao> adminDaoProvider;

  private final Provider<AppAdminDao> appAdminDaoProvider;

  private final Provider<CarrotService> carrotServiceProvider;

  /**
   * Only stores references; no provider is queried before get() runs.
   */
  public RepositoryModule_ProvideAdminRepositoryFactory(
      RepositoryModule module,
      Provider<AdminDao> adminDaoProvider,
      Provider<AppAdminDao> appAdminDaoProvider,
      Provider<CarrotService> carrotServiceProvider) {
    this.module = module;
    this.adminDaoProvider = adminDaoProvider;
    this.appAdminDaoProvider = appAdminDaoProvider;
    this.carrotServiceProvider = carrotServiceProvider;
  }

  @Override
  public AdminRepository get() {
    // Each call queries the providers and the module again, because this class keeps no cached
    // repository.
    return provideAdminRepository(module, adminDaoProvider.get(), appAdminDaoProvider.get(), carrotServiceProvider.get());
  }

  /**
   * Equivalent to the constructor, with parameters matched by position.
   */
  public static RepositoryModule_ProvideAdminRepositoryFactory create(
      RepositoryModule module,
      Provider<AdminDao> adminDaoProvider,
      Provider<AppAdminDao> appAdminDaoProvider,
      Provider<CarrotService> carrotServiceProvider) {
    return new RepositoryModule_ProvideAdminRepositoryFactory(module, adminDaoProvider, appAdminDaoProvider, carrotServiceProvider);
  }

  public static AdminRepository provideAdminRepository(
      RepositoryModule instance,
      AdminDao adminDao,
      AppAdminDao appAdminDao,
      CarrotService carrotService) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdminRepository(adminDao, appAdminDao, carrotService));
  }
}
