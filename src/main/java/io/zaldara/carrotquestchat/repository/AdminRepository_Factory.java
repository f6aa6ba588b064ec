/*
 * Dagger factory that builds AdminRepository from five providers. Four of them feed the
 * constructor through newInstance. The CarrotApp provider is then assigned to the app field
 * through AdminRepository_MembersInjector. Each get call builds a new repository.
 */
package io.zaldara.carrotquestchat.repository;

import dagger.internal.Factory;

import io.zaldara.carrotquestchat.app.AppExecutors;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.AdminDao;
import io.zaldara.carrotquestchat.db.AppAdminDao;

import javax.inject.Provider;

public final class AdminRepository_Factory implements Factory<AdminRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<AdminDao> adminDaoProvider;

  private final Provider<AppAdminDao> appAdminDaoProvider;

  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<CarrotApp> appProvider;

  public AdminRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<AdminDao> adminDaoProvider, Provider<AppAdminDao> appAdminDaoProvider,
      Provider<CarrotService> carrotServiceProvider, Provider<CarrotApp> appProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.adminDaoProvider = adminDaoProvider;
    this.appAdminDaoProvider = appAdminDaoProvider;
    this.carrotServiceProvider = carrotServiceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public AdminRepository get() {
    // The constructor already injects app through the app component. injectApp then sets the field
    // again from the provider, so the provider's value is the one kept.
    AdminRepository instance =
        newInstance(appExecutorsProvider.get(), adminDaoProvider.get(), appAdminDaoProvider.get(), carrotServiceProvider.get());
    AdminRepository_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  /**
   * Static entry point that a component uses to obtain the factory from its providers.
   */
  public static AdminRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<AdminDao> adminDaoProvider, Provider<AppAdminDao> appAdminDaoProvider,
      Provider<CarrotService> carrotServiceProvider, Provider<CarrotApp> appProvider) {
    return new AdminRepository_Factory(appExecutorsProvider, adminDaoProvider, appAdminDaoProvider, carrotServiceProvider, appProvider);
  }

  /**
   * Builds the repository from plain values; app is not set by this method itself.
   */
  public static AdminRepository newInstance(AppExecutors appExecutors, AdminDao adminDao,
      AppAdminDao appAdminDao, CarrotService carrotService) {
    return new AdminRepository(appExecutors, adminDao, appAdminDao, carrotService);
  }
}
