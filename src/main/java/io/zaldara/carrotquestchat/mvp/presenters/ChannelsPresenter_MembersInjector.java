/*
 * Dagger members injector for ChannelsPresenter that fills fields at two levels. The first three
 * providers go to NetworkStatePresenter_MembersInjector's static setters for the base class. The
 * next five fill the fields ChannelsPresenter declares itself, including separate service, app and
 * context fields of the same types. Every provider is resolved only when injectMembers runs.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class ChannelsPresenter_MembersInjector implements MembersInjector<ChannelsPresenter> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CarrotApp> appProvider;

  /**
   * These second providers of the service, app and context types serve the same-named fields
   * declared in ChannelsPresenter.
   */
  private final Provider<CarrotService> carrotServiceProvider2;

  private final Provider<CarrotApp> appProvider2;

  private final Provider<Context> contextProvider2;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  /**
   * Three parameter types appear twice each, so a swapped pair would still compile. Order alone
   * routes the first three to the base class (service, context, app) and the next three to the
   * subclass (service, app, context).
   */
  public ChannelsPresenter_MembersInjector(
      Provider<CarrotService> carrotServiceProvider, Provider<Context> contextProvider,
      Provider<CarrotApp> appProvider, Provider<CarrotService> carrotServiceProvider2,
      Provider<CarrotApp> appProvider2, Provider<Context> contextProvider2,
      Provider<AppRepository> appRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.carrotServiceProvider2 = carrotServiceProvider2;
    this.appProvider2 = appProvider2;
    this.contextProvider2 = contextProvider2;
    this.appRepositoryProvider = appRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  /**
   * Static factory that forwards all eight providers in constructor order.
   */
  public static MembersInjector<ChannelsPresenter> create(
      Provider<CarrotService> carrotServiceProvider, Provider<Context> contextProvider,
      Provider<CarrotApp> appProvider, Provider<CarrotService> carrotServiceProvider2,
      Provider<CarrotApp> appProvider2, Provider<Context> contextProvider2,
      Provider<AppRepository> appRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    return new ChannelsPresenter_MembersInjector(carrotServiceProvider, contextProvider,
        appProvider, carrotServiceProvider2, appProvider2, contextProvider2, 
        appRepositoryProvider, dialogRepositoryProvider);
  }

  /**
   * The base-class fields are set before the subclass fields. Each get is called once per
   * injection, so paired fields of one type receive whatever their own bindings produce.
   */
  @Override
  public void injectMembers(ChannelsPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(instance, carrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, appProvider.get());
    injectCarrotService(instance, carrotServiceProvider2.get());
    injectApp(instance, appProvider2.get());
    injectContext(instance, contextProvider2.get());
    injectAppRepository(instance, appRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  /**
   * Sets only the field declared in ChannelsPresenter; the base-class field of the same type is
   * set through NetworkStatePresenter_MembersInjector.
   */
  public static void injectCarrotService(ChannelsPresenter instance, CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static void injectApp(ChannelsPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectContext(ChannelsPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * The repository setters have no base-class counterpart, so each has a single provider.
   */
  public static void injectAppRepository(ChannelsPresenter instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectDialogRepository(ChannelsPresenter instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }
}
