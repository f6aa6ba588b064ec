/*
 * Fills NotesActivity's injected fields from three providers. The app reference is set through
 * BaseActivity's injector, then userRepository, then adminRepository. Each injectMembers call asks
 * each provider for a value once. create is a static factory with the same arguments as the
 * constructor. The static inject methods each set a single field, so they can be called without an
 * injector instance.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class NotesActivity_MembersInjector implements MembersInjector<NotesActivity> {
  private final Provider<CarrotApp> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  public NotesActivity_MembersInjector(
      Provider<CarrotApp> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  public static MembersInjector<NotesActivity> create(
      Provider<CarrotApp> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    return new NotesActivity_MembersInjector(
        appProvider, userRepositoryProvider, adminRepositoryProvider);
  }

  @Override
  public void injectMembers(NotesActivity instance) {
    // The app field belongs to the base activity, so its own injector sets it here.
    BaseActivity_MembersInjector.injectApp(instance, appProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
  }

  public static void injectUserRepository(
      NotesActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAdminRepository(
      NotesActivity instance, AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }
}
