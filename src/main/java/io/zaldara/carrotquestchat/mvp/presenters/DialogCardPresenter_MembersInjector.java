/*
 * Fills a DialogCardPresenter's injected fields from eight providers. injectMembers first sets the
 * three NetworkStatePresenter fields through that class's injector, each from its own network*
 * provider, then sets the five fields DialogCardPresenter declares. CarrotService, CarrotApp and
 * Context are each fetched from two separate providers, one for the superclass field and one for
 * the subclass field. The static inject methods each write one field directly and can also be
 * called on their own.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class DialogCardPresenter_MembersInjector implements MembersInjector<DialogCardPresenter> {
  /**
   * The three network* providers feed only the NetworkStatePresenter fields.
   * carrotServiceProvider, appProvider and contextProvider feed the same-named fields in
   * DialogCardPresenter.
   */
  private final Provider<CarrotService> networkCarrotServiceProvider;

  private final Provider<Context> networkContextProvider;

  private final Provider<CarrotApp> networkAppProvider;

  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  public DialogCardPresenter_MembersInjector(Provider<CarrotService> networkCarrotServiceProvider,
      Provider<Context> networkContextProvider, Provider<CarrotApp> networkAppProvider,
      Provider<CarrotService> carrotServiceProvider, Provider<CarrotApp> appProvider,
      Provider<Context> contextProvider, Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.networkCarrotServiceProvider = networkCarrotServiceProvider;
    this.networkContextProvider = networkContextProvider;
    this.networkAppProvider = networkAppProvider;
    this.carrotServiceProvider = carrotServiceProvider;
    this.appProvider = appProvider;
    this.contextProvider = contextProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  /**
   * Arguments must follow the constructor's order; the three network* providers come first, and
   * swapping same-typed providers would still compile.
   */
  public static MembersInjector<DialogCardPresenter> create(
      Provider<CarrotService> networkCarrotServiceProvider,
      Provider<Context> networkContextProvider, Provider<CarrotApp> networkAppProvider,
      Provider<CarrotService> carrotServiceProvider, Provider<CarrotApp> appProvider,
      Provider<Context> contextProvider, Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    return new DialogCardPresenter_MembersInjector(networkCarrotServiceProvider, networkContextProvider, networkAppProvider, carrotServiceProvider, appProvider, contextProvider, adminRepositoryProvider, dialogRepositoryProvider);
  }

  /**
   * Superclass fields are written before subclass fields. Each provider's get is called once per
   * injection, so whether both fields of a type get the same instance depends on how those
   * providers are scoped.
   */
  @Override
  public void injectMembers(DialogCardPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(instance, networkCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, networkContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, networkAppProvider.get());
    injectCarrotService(instance, carrotServiceProvider.get());
    injectApp(instance, appProvider.get());
    injectContext(instance, contextProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  /**
   * Writes the CarrotService field DialogCardPresenter declares, not the inherited one.
   */
  public static void injectCarrotService(DialogCardPresenter instance,
      CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static void injectApp(DialogCardPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectContext(DialogCardPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectAdminRepository(DialogCardPresenter instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectDialogRepository(DialogCardPresenter instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }
}
