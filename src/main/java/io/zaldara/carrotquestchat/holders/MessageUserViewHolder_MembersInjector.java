/*
 * Sets the DialogRepository field of a MessageUserViewHolder through Dagger's MembersInjector
 * contract, taking the value from a provider on each injectMembers call.
 */
package io.zaldara.carrotquestchat.holders;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class MessageUserViewHolder_MembersInjector
    implements MembersInjector<MessageUserViewHolder> {
  private final Provider<DialogRepository> dialogRepositoryProvider;

  public MessageUserViewHolder_MembersInjector(
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  public static MembersInjector<MessageUserViewHolder> create(
      Provider<DialogRepository> dialogRepositoryProvider) {
    return new MessageUserViewHolder_MembersInjector(dialogRepositoryProvider);
  }

  @Override
  public void injectMembers(MessageUserViewHolder instance) {
    // The provider's get runs on every call, so whether holders share one repository depends on
    // how the provider is scoped.
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  /**
   * Because this is static, a component can set the field without an injector instance. The
   * assignment needs the field to be non-private and in this package.
   */
  public static void injectDialogRepository(MessageUserViewHolder instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }
}
