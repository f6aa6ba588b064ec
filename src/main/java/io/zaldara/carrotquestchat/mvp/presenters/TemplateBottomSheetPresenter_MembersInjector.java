/*
 * Fills the three injected fields of a TemplateBottomSheetPresenter from Dagger providers. create
 * wraps the providers in a new injector, and injectMembers calls get on each provider and passes
 * the value to a static setter that assigns the field directly.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class TemplateBottomSheetPresenter_MembersInjector implements MembersInjector<TemplateBottomSheetPresenter> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  public TemplateBottomSheetPresenter_MembersInjector(Provider<AppRepository> appRepositoryProvider,
      Provider<CarrotApp> appProvider, Provider<AdminRepository> adminRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.appProvider = appProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  public static MembersInjector<TemplateBottomSheetPresenter> create(
      Provider<AppRepository> appRepositoryProvider, Provider<CarrotApp> appProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    return new TemplateBottomSheetPresenter_MembersInjector(appRepositoryProvider, appProvider, adminRepositoryProvider);
  }

  @Override
  public void injectMembers(TemplateBottomSheetPresenter instance) {
    injectAppRepository(instance, appRepositoryProvider.get());
    injectApp(instance, appProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
  }

  /**
   * The static setters write the package-visible fields directly, so one field can be set without
   * touching the providers or the other fields.
   */
  public static void injectAppRepository(TemplateBottomSheetPresenter instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectApp(TemplateBottomSheetPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectAdminRepository(TemplateBottomSheetPresenter instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }
}
