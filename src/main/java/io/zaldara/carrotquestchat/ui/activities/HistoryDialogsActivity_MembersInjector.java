/*
 * Fills the injected fields of HistoryDialogsActivity from three providers. injectMembers first
 * sets the app field through the base-activity injector, then sets the user and dialog
 * repositories. Each provider's get is called once per injection, and the static inject methods
 * let each field be set on its own.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class HistoryDialogsActivity_MembersInjector implements MembersInjector<HistoryDialogsActivity> {
  private final Provider<CarrotApp> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  public HistoryDialogsActivity_MembersInjector(Provider<CarrotApp> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  public static MembersInjector<HistoryDialogsActivity> create(
      Provider<CarrotApp> appProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    return new HistoryDialogsActivity_MembersInjector(appProvider, userRepositoryProvider, dialogRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryDialogsActivity instance) {
    // The app field is set through the parent injector because it belongs to the base activity
    // type.
    BaseActivity_MembersInjector.injectApp(instance, appProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  public static void injectUserRepository(HistoryDialogsActivity instance,
      UserRepository userRepository) {
    // This direct assignment only works because the field is non-private and visible in this
    // package.
    instance.userRepository = userRepository;
  }

  public static void injectDialogRepository(HistoryDialogsActivity instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }
}
