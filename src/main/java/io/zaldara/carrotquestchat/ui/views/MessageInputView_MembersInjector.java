/*
 * Sets MessageInputView's app field from a Provider of CarrotApp. injectMembers calls the provider
 * on each injection and passes the result to injectApp, which assigns the field directly.
 */
package io.zaldara.carrotquestchat.ui.views;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Provider;

public final class MessageInputView_MembersInjector implements MembersInjector<MessageInputView> {
  private final Provider<CarrotApp> appProvider;

  public MessageInputView_MembersInjector(Provider<CarrotApp> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<MessageInputView> create(Provider<CarrotApp> appProvider) {
    return new MessageInputView_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(MessageInputView instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(MessageInputView instance, CarrotApp app) {
    // Because the field is assigned directly, it cannot be private in MessageInputView.
    instance.app = app;
  }
}
