/*
 * Fills a DialogsPresenter's injected fields from seven providers. injectMembers sets the three
 * NetworkStatePresenter fields (CarrotService, Context, CarrotApp) through that class's injector,
 * then writes four repositories straight onto the presenter. Unlike the card presenter's injector,
 * each of CarrotService, Context and CarrotApp has one provider here, and it feeds only the
 * superclass field. Each static inject method sets one package-visible field and can be used by
 * itself.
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

public final class DialogsPresenter_MembersInjector implements MembersInjector<DialogsPresenter> {
  /**
   * The first three providers serve NetworkStatePresenter's fields; the last four serve the
   * repository fields DialogsPresenter declares.
   */
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  public DialogsPresenter_MembersInjector(Provider<CarrotService> carrotServiceProvider,
      Provider<Context> contextProvider, Provider<CarrotApp> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  /**
   * Takes the providers in the constructor's order and wraps them in a new injector on each call.
   */
  public static MembersInjector<DialogsPresenter> create(
      Provider<CarrotService> carrotServiceProvider, Provider<Context> contextProvider,
      Provider<CarrotApp> appProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    return new DialogsPresenter_MembersInjector(carrotServiceProvider, contextProvider, appProvider, userRepositoryProvider, appRepositoryProvider, dialogRepositoryProvider, adminRepositoryProvider);
  }

  /**
   * Each get is called once per injection, in this order: superclass fields first, then user, app,
   * dialog and admin repositories.
   */
  @Override
  public void injectMembers(DialogsPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(instance, carrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, appProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
  }

  /**
   * Sets the userRepository field directly, with no checks.
   */
  public static void injectUserRepository(DialogsPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAppRepository(DialogsPresenter instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectDialogRepository(DialogsPresenter instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }

  public static void injectAdminRepository(DialogsPresenter instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }
}
