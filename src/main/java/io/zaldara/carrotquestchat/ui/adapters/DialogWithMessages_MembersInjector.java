/*
 * A Dagger MembersInjector that fills DialogWithMessages.context. injectMembers asks the Provider
 * for a Context on each call and passes it to injectContext, which writes the field.
 */
package io.zaldara.carrotquestchat.ui.adapters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogWithMessages_MembersInjector
    implements MembersInjector<DialogWithMessages> {
  private final Provider<Context> contextProvider;

  public DialogWithMessages_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<DialogWithMessages> create(Provider<Context> contextProvider) {
    return new DialogWithMessages_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(DialogWithMessages instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(DialogWithMessages instance, Context context) {
    // The direct write works because the field is package-private and this class is in the same
    // package.
    instance.context = context;
  }
}
