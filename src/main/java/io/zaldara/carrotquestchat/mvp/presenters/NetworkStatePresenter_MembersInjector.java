/*
 * Fills the three fields NetworkStatePresenter declares: service, context and app. The class is
 * generic over the view type, so one set of static setters serves every presenter subclass.
 * MessagesPresenter_MembersInjector uses them for its inherited fields. injectMembers reads each
 * stored provider once and assigns the values in declaration order.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.mvp.views.NetworkStateView;

import javax.inject.Provider;

public final class NetworkStatePresenter_MembersInjector<View extends NetworkStateView> implements MembersInjector<NetworkStatePresenter<View>> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CarrotApp> appProvider;

  public NetworkStatePresenter_MembersInjector(Provider<CarrotService> carrotServiceProvider,
      Provider<Context> contextProvider, Provider<CarrotApp> appProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
  }

  /**
   * The view type is only carried along for type checking. The created injector behaves the same
   * for any view type.
   */
  public static <View extends NetworkStateView> MembersInjector<NetworkStatePresenter<View>> create(
      Provider<CarrotService> carrotServiceProvider, Provider<Context> contextProvider,
      Provider<CarrotApp> appProvider) {
    return new NetworkStatePresenter_MembersInjector<View>(carrotServiceProvider, contextProvider, appProvider);
  }

  @Override
  public void injectMembers(NetworkStatePresenter<View> instance) {
    injectCarrotService(instance, carrotServiceProvider.get());
    injectContext(instance, contextProvider.get());
    injectApp(instance, appProvider.get());
  }

  /**
   * Static and generic, so injectors for subclasses can call it on their own instances instead of
   * copying the assignment. It writes the field directly without checks.
   */
  public static <View extends NetworkStateView> void injectCarrotService(
      NetworkStatePresenter<View> instance, CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static <View extends NetworkStateView> void injectContext(NetworkStatePresenter<View> instance,
      Context context) {
    instance.context = context;
  }

  public static <View extends NetworkStateView> void injectApp(NetworkStatePresenter<View> instance,
      CarrotApp app) {
    instance.app = app;
  }
}
