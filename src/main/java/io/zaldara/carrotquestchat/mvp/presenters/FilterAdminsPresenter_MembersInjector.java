/*
 * Fills the two injected fields of a FilterAdminsPresenter from Dagger providers. injectMembers
 * pulls one value from each provider, and each static helper writes a single field, so other
 * injectors can reuse them.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;

import javax.inject.Provider;

public final class FilterAdminsPresenter_MembersInjector implements MembersInjector<FilterAdminsPresenter> {
  /**
   * Read with get() on every injectMembers call, so the provider's scoping decides whether
   * presenters share one repository.
   */
  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<CarrotApp> appProvider;

  public FilterAdminsPresenter_MembersInjector(Provider<AdminRepository> adminRepositoryProvider,
      Provider<CarrotApp> appProvider) {
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appProvider = appProvider;
  }

  public static MembersInjector<FilterAdminsPresenter> create(
      Provider<AdminRepository> adminRepositoryProvider, Provider<CarrotApp> appProvider) {
    return new FilterAdminsPresenter_MembersInjector(adminRepositoryProvider, appProvider);
  }

  @Override
  public void injectMembers(FilterAdminsPresenter instance) {
    // Each call takes fresh values from both providers, so injecting the same presenter twice
    // overwrites both fields.
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectApp(instance, appProvider.get());
  }

  public static void injectAdminRepository(FilterAdminsPresenter instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectApp(FilterAdminsPresenter instance, CarrotApp app) {
    instance.app = app;
  }
}
