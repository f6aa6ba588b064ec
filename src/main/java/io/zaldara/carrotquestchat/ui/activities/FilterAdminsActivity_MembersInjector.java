/*
 * Fills the activity's injected fields. The app object is set through the BaseActivity injector
 * and again through the BaseBottomSheetActivity injector, each from its own provider, and then the
 * AdminRepository is set. Each provider's get() is called once per injectMembers call, so whether
 * the objects are shared depends on how the providers were bound.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;

import javax.inject.Provider;

public final class FilterAdminsActivity_MembersInjector implements MembersInjector<FilterAdminsActivity> {
  private final Provider<CarrotApp> appProvider;

  /**
   * A separate provider for the bottom-sheet base class's own app field, which is set apart from
   * BaseActivity's.
   */
  private final Provider<CarrotApp> bottomSheetAppProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  public FilterAdminsActivity_MembersInjector(Provider<CarrotApp> appProvider,
      Provider<CarrotApp> bottomSheetAppProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    this.appProvider = appProvider;
    this.bottomSheetAppProvider = bottomSheetAppProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  public static MembersInjector<FilterAdminsActivity> create(Provider<CarrotApp> appProvider,
      Provider<CarrotApp> bottomSheetAppProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    return new FilterAdminsActivity_MembersInjector(appProvider, bottomSheetAppProvider, adminRepositoryProvider);
  }

  @Override
  public void injectMembers(FilterAdminsActivity instance) {
    // Superclass fields are filled before this class's own field.
    BaseActivity_MembersInjector.injectApp(instance, appProvider.get());
    BaseBottomSheetActivity_MembersInjector.injectApp(instance, bottomSheetAppProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
  }

  /**
   * Static and public, so the field can be set on its own; it assigns the package-visible field
   * directly.
   */
  public static void injectAdminRepository(FilterAdminsActivity instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }
}
