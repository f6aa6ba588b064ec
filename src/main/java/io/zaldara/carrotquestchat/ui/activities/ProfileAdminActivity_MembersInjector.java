/*
 * Dagger members injector for ProfileAdminActivity. It is built from three providers, and
 * injectMembers takes one instance from each and writes it into the activity: the CarrotApp
 * through BaseActivity's injector, and the two repositories through the static helpers here. The
 * inject call in the activity's onCreate must run before any of these fields are read.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class ProfileAdminActivity_MembersInjector implements MembersInjector<ProfileAdminActivity> {
  private final Provider<CarrotApp> appProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public ProfileAdminActivity_MembersInjector(Provider<CarrotApp> appProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.appProvider = appProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<ProfileAdminActivity> create(
      Provider<CarrotApp> appProvider, Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new ProfileAdminActivity_MembersInjector(appProvider, adminRepositoryProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileAdminActivity instance) {
    // The base-class field is filled first, then the activity's own two fields.
    BaseActivity_MembersInjector.injectApp(instance, appProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  public static void injectAdminRepository(ProfileAdminActivity instance,
      AdminRepository adminRepository) {
    // A direct field write, so the target fields must stay non-private and in the same package.
    instance.adminRepository = adminRepository;
  }

  public static void injectAppRepository(ProfileAdminActivity instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
