/*
 * Fills a DialogsTitleBarPresenter's three injected fields, CarrotService, CarrotApp and Context,
 * each from its own provider. create and the constructor take providers in the same order, and the
 * static inject methods each write one field and can be used alone.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;

import javax.inject.Provider;

public final class DialogsTitleBarPresenter_MembersInjector implements MembersInjector<DialogsTitleBarPresenter> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<Context> contextProvider;

  public DialogsTitleBarPresenter_MembersInjector(Provider<CarrotService> carrotServiceProvider,
      Provider<CarrotApp> appProvider, Provider<Context> contextProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.appProvider = appProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<DialogsTitleBarPresenter> create(
      Provider<CarrotService> carrotServiceProvider, Provider<CarrotApp> appProvider,
      Provider<Context> contextProvider) {
    return new DialogsTitleBarPresenter_MembersInjector(carrotServiceProvider, appProvider, contextProvider);
  }

  /**
   * Calls each provider's get once per injection and writes the fields in declaration order.
   * Unlike the other presenters' injectors, no superclass injector runs here.
   */
  @Override
  public void injectMembers(DialogsTitleBarPresenter instance) {
    injectCarrotService(instance, carrotServiceProvider.get());
    injectApp(instance, appProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectCarrotService(DialogsTitleBarPresenter instance,
      CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static void injectApp(DialogsTitleBarPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectContext(DialogsTitleBarPresenter instance, Context context) {
    instance.context = context;
  }
}
