/*
 * Fills the context and user repository fields of a HistoryDialogsTitleBarPresenter from two
 * providers. The constructor and create only store the providers, and nothing is read from them
 * until injectMembers runs. The static setters write straight into package-visible fields, so they
 * can also be used without an injector instance.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class HistoryDialogsTitleBarPresenter_MembersInjector implements MembersInjector<HistoryDialogsTitleBarPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public HistoryDialogsTitleBarPresenter_MembersInjector(
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<HistoryDialogsTitleBarPresenter> create(
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new HistoryDialogsTitleBarPresenter_MembersInjector(contextProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryDialogsTitleBarPresenter instance) {
    // Each provider is asked once per call, so a provider that hands out new objects gives each
    // presenter its own instance.
    injectContext(instance, contextProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectContext(HistoryDialogsTitleBarPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectUserRepository(HistoryDialogsTitleBarPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
