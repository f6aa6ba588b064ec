/*
 * Supplies a MessageAdminViewHolder with its dialog and admin repositories through Dagger's
 * MembersInjector contract. Two providers are held from construction. injectMembers reads one
 * value from each and passes it to a static setter that writes the holder's field. The static
 * setters let a caller set either repository alone, without going through the providers.
 */
package io.zaldara.carrotquestchat.holders;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class MessageAdminViewHolder_MembersInjector implements MembersInjector<MessageAdminViewHolder> {
  private final Provider<DialogRepository> dialogRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  public MessageAdminViewHolder_MembersInjector(
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    this.dialogRepositoryProvider = dialogRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  public static MembersInjector<MessageAdminViewHolder> create(
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    return new MessageAdminViewHolder_MembersInjector(dialogRepositoryProvider, adminRepositoryProvider);
  }

  @Override
  public void injectMembers(MessageAdminViewHolder instance) {
    // The dialog repository is set before the admin repository, and each provider's get() runs
    // exactly once per injected holder.
    injectDialogRepository(instance, dialogRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
  }

  public static void injectDialogRepository(MessageAdminViewHolder instance,
      DialogRepository dialogRepository) {
    // The field is written directly, so on the holder it must be visible to this package and not
    // final.
    instance.dialogRepository = dialogRepository;
  }

  public static void injectAdminRepository(MessageAdminViewHolder instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }
}
