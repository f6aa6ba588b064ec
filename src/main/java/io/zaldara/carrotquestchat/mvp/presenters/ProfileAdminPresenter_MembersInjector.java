/*
 * Dagger members injector that sets the five @Inject fields of a ProfileAdminPresenter from stored
 * providers. injectMembers calls get() once on each provider and assigns the results through the
 * public static helpers, in this order: carrotService, appRepository, adminRepository, app,
 * context. These helpers write straight into package-visible fields, so the presenter's field
 * names and visibility must match them.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class ProfileAdminPresenter_MembersInjector implements MembersInjector<ProfileAdminPresenter> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only keeps the providers. Nothing is resolved until injectMembers runs.
   */
  public ProfileAdminPresenter_MembersInjector(Provider<CarrotService> carrotServiceProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider, Provider<CarrotApp> appProvider,
      Provider<Context> contextProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appProvider = appProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same providers.
   */
  public static MembersInjector<ProfileAdminPresenter> create(
      Provider<CarrotService> carrotServiceProvider, Provider<AppRepository> appRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider, Provider<CarrotApp> appProvider,
      Provider<Context> contextProvider) {
    return new ProfileAdminPresenter_MembersInjector(carrotServiceProvider, appRepositoryProvider, adminRepositoryProvider, appProvider, contextProvider);
  }

  @Override
  public void injectMembers(ProfileAdminPresenter instance) {
    // Each call to injectMembers obtains fresh values from the providers. Whether they are shared
    // instances depends on the providers' scope.
    injectCarrotService(instance, carrotServiceProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectApp(instance, appProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Writes the field directly, so ProfileAdminPresenter.carrotService must not become private.
   */
  public static void injectCarrotService(ProfileAdminPresenter instance,
      CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static void injectAppRepository(ProfileAdminPresenter instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectAdminRepository(ProfileAdminPresenter instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  /**
   * Sets the CarrotApp field that the presenter uses for the app id and install id.
   */
  public static void injectApp(ProfileAdminPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  /**
   * Sets the context the presenter uses to read string resources.
   */
  public static void injectContext(ProfileAdminPresenter instance, Context context) {
    instance.context = context;
  }
}
