/*
 * Fills the user, dialog and app repository fields and the application field of a DialogViewHolder
 * through Dagger's MembersInjector contract. The constructor, or create, stores one Provider per
 * dependency. injectMembers then asks each provider for a value and hands it to the matching
 * static setter, which writes the holder's field directly. The static setters can also be called
 * alone to set a single field without touching the providers.
 */
package io.zaldara.carrotquestchat.holders;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class DialogViewHolder_MembersInjector implements MembersInjector<DialogViewHolder> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public DialogViewHolder_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider, Provider<CarrotApp> appProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
    this.appProvider = appProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<DialogViewHolder> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider, Provider<CarrotApp> appProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new DialogViewHolder_MembersInjector(userRepositoryProvider, dialogRepositoryProvider, appProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(DialogViewHolder instance) {
    // Providers are asked for their values only here, once per injected holder and in this fixed
    // order. The injector caches none of the results, so whether holders share an object depends
    // entirely on each provider.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
    injectApp(instance, appProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  public static void injectUserRepository(DialogViewHolder instance,
      UserRepository userRepository) {
    // The assignment is direct, so the holder's field must be visible from this package and must
    // not be final.
    instance.userRepository = userRepository;
  }

  public static void injectDialogRepository(DialogViewHolder instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }

  public static void injectApp(DialogViewHolder instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectAppRepository(DialogViewHolder instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
