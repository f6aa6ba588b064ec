/*
 * Fills both CarrotApp fields of a BaseBottomSheetActivity: first the one declared in
 * BaseActivity, through BaseActivity_MembersInjector.injectApp, then the subclass's own field of
 * the same name, each from its own provider.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Provider;

public final class BaseBottomSheetActivity_MembersInjector implements MembersInjector<BaseBottomSheetActivity> {
  private final Provider<CarrotApp> appProvider;

  private final Provider<CarrotApp> bottomSheetAppProvider;

  public BaseBottomSheetActivity_MembersInjector(Provider<CarrotApp> appProvider,
      Provider<CarrotApp> bottomSheetAppProvider) {
    this.appProvider = appProvider;
    this.bottomSheetAppProvider = bottomSheetAppProvider;
  }

  public static MembersInjector<BaseBottomSheetActivity> create(Provider<CarrotApp> appProvider,
      Provider<CarrotApp> bottomSheetAppProvider) {
    return new BaseBottomSheetActivity_MembersInjector(appProvider, bottomSheetAppProvider);
  }

  @Override
  public void injectMembers(BaseBottomSheetActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, appProvider.get());
    injectApp(instance, bottomSheetAppProvider.get());
  }

  /**
   * Because the parameter type is BaseBottomSheetActivity, instance.app resolves to the subclass's
   * field, not BaseActivity's.
   */
  public static void injectApp(BaseBottomSheetActivity instance, CarrotApp app) {
    instance.app = app;
  }
}
