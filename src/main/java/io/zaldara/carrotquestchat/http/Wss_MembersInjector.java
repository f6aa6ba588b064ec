/*
 * Populates the five @Inject fields of a Wss (context, user, dialog and admin repositories, and
 * the application), each from its own provider through Dagger's MembersInjector contract. Wss
 * reads context and the repositories only after the inject call in its constructor, so they must
 * be filled by then.
 */
package io.zaldara.carrotquestchat.http;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class Wss_MembersInjector implements MembersInjector<Wss> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<CarrotApp> appProvider;

  public Wss_MembersInjector(
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<CarrotApp> appProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appProvider = appProvider;
  }

  /**
   * create takes the providers in the same order as the constructor. All five types differ, so
   * swapping two arguments fails to compile rather than silently crossing fields.
   */
  public static MembersInjector<Wss> create(
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<CarrotApp> appProvider) {
    return new Wss_MembersInjector(
        contextProvider,
        userRepositoryProvider,
        dialogRepositoryProvider,
        adminRepositoryProvider,
        appProvider);
  }

  @Override
  public void injectMembers(Wss instance) {
    // Fields are set in declaration order, and each provider's get runs once per injectMembers
    // call. Provider scoping therefore decides whether separate Wss objects share instances.
    injectContext(instance, contextProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectApp(instance, appProvider.get());
  }

  /**
   * The static setters write the fields directly, which requires the Wss fields to stay
   * non-private and this class to sit in the same package.
   */
  public static void injectContext(Wss instance, Context context) {
    instance.context = context;
  }

  public static void injectUserRepository(Wss instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectDialogRepository(Wss instance, DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }

  public static void injectAdminRepository(Wss instance, AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectApp(Wss instance, CarrotApp app) {
    instance.app = app;
  }
}
