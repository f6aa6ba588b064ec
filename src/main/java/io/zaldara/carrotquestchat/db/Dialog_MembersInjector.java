/*
 * Dagger members injector for Dialog. Each time injectMembers runs, it fills the admin and dialog
 * repository fields from its two providers. Unlike the DialogPojo injector, it injects no user
 * repository.
 */
package io.zaldara.carrotquestchat.db;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class Dialog_MembersInjector implements MembersInjector<Dialog> {
  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  public Dialog_MembersInjector(Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  public static MembersInjector<Dialog> create(
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    return new Dialog_MembersInjector(adminRepositoryProvider, dialogRepositoryProvider);
  }

  @Override
  public void injectMembers(Dialog instance) {
    // Fetches from the providers on every call, admin first and then dialog.
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  /**
   * Static helper that sets one field, for use when the repository instance is already at hand.
   */
  public static void injectAdminRepository(Dialog instance, AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectDialogRepository(Dialog instance, DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }
}
