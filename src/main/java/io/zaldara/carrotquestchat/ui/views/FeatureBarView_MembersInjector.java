/*
 * Dagger members injector that writes a CarrotApp into FeatureBarView's app field. injectMembers
 * takes one value from the Provider for each instance it injects. The static injectApp sets the
 * field directly for callers that already hold a CarrotApp. This works only after the view exists,
 * so the view's constructor sees the field unset unless it fills the field itself.
 */
package io.zaldara.carrotquestchat.ui.views;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Provider;

public final class FeatureBarView_MembersInjector implements MembersInjector<FeatureBarView> {
  private final Provider<CarrotApp> appProvider;

  public FeatureBarView_MembersInjector(Provider<CarrotApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<FeatureBarView> create(Provider<CarrotApp> appProvider) {
    return new FeatureBarView_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(FeatureBarView instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(FeatureBarView instance, CarrotApp app) {
    instance.app = app;
  }
}
