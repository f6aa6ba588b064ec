/*
 * Fills every injected field of a MessagesPresenter, including the three it inherits from
 * NetworkStatePresenter. The seven providers are stored at construction and read only in
 * injectMembers. That method calls get() on each provider once and passes the value to a static
 * setter. Setters for the inherited fields are borrowed from
 * NetworkStatePresenter_MembersInjector, and the four repository fields use this class's own
 * setters. Those four are static and public, so the same fields can be filled one at a time
 * elsewhere.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class MessagesPresenter_MembersInjector implements MembersInjector<MessagesPresenter> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MessagesPresenter_MembersInjector(Provider<CarrotService> carrotServiceProvider,
      Provider<Context> contextProvider, Provider<CarrotApp> appProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<MessagesPresenter> create(
      Provider<CarrotService> carrotServiceProvider, Provider<Context> contextProvider,
      Provider<CarrotApp> appProvider, Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MessagesPresenter_MembersInjector(carrotServiceProvider, contextProvider, appProvider, dialogRepositoryProvider, appRepositoryProvider, adminRepositoryProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(MessagesPresenter instance) {
    // The base-class fields are set through the base injector's static setters, which accept any
    // NetworkStatePresenter subtype. MessagesPresenter needs no copies of them here, and a field
    // added to the base class must also get a line here.
    NetworkStatePresenter_MembersInjector.injectCarrotService(instance, carrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, appProvider.get());
    // The repository fields declared on MessagesPresenter itself are filled after the inherited
    // ones.
    injectDialogRepository(instance, dialogRepositoryProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Plain field write with no checks; a null repository is stored unchanged.
   */
  public static void injectDialogRepository(MessagesPresenter instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }

  public static void injectAppRepository(MessagesPresenter instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectAdminRepository(MessagesPresenter instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectUserRepository(MessagesPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
