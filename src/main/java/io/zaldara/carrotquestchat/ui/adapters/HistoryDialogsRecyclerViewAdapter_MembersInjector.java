/*
 * A Dagger MembersInjector that fills HistoryDialogsRecyclerViewAdapter.dialogRepository. create
 * wraps a Provider, and injectMembers gets one DialogRepository from it on each call and hands it
 * to injectDialogRepository.
 */
package io.zaldara.carrotquestchat.ui.adapters;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class HistoryDialogsRecyclerViewAdapter_MembersInjector
    implements MembersInjector<HistoryDialogsRecyclerViewAdapter> {
  private final Provider<DialogRepository> dialogRepositoryProvider;

  public HistoryDialogsRecyclerViewAdapter_MembersInjector(
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  /**
   * This factory only wraps the given provider. Nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<HistoryDialogsRecyclerViewAdapter> create(
      Provider<DialogRepository> dialogRepositoryProvider) {
    return new HistoryDialogsRecyclerViewAdapter_MembersInjector(dialogRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryDialogsRecyclerViewAdapter instance) {
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  public static void injectDialogRepository(
      HistoryDialogsRecyclerViewAdapter instance, DialogRepository dialogRepository) {
    // The assignment depends on the field being non-private and in the same package.
    instance.dialogRepository = dialogRepository;
  }
}
