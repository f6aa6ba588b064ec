/*
 * Dagger members injector for DialogPojo. It keeps one Provider per repository, and on each
 * injectMembers call it asks each provider for an instance and writes that instance into the
 * matching field. The static inject methods each assign a single field, and they need those fields
 * to be visible within this package. DialogPojo's constructor triggers this injection through the
 * application component.
 */
package io.zaldara.carrotquestchat.db;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class DialogPojo_MembersInjector implements MembersInjector<DialogPojo> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  public DialogPojo_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<DialogPojo> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    return new DialogPojo_MembersInjector(userRepositoryProvider, adminRepositoryProvider, dialogRepositoryProvider);
  }

  @Override
  public void injectMembers(DialogPojo instance) {
    // The providers are asked again on every call, in the order user, admin, dialog; whether each
    // DialogPojo gets shared or new repository instances depends on how those bindings are scoped.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so it works only while the field is not private.
   */
  public static void injectUserRepository(DialogPojo instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAdminRepository(DialogPojo instance, AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectDialogRepository(DialogPojo instance, DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }
}
