/*
 * Fills the four injected fields of a MessageUtils from javax.inject Providers. injectMembers asks
 * each provider for a value at call time, in the order context, admin repository, app and user
 * repository. It writes each value straight into the package-visible field of the same name, which
 * is why those fields are not private. Each static inject method sets one field and can be used on
 * its own. create is a plain factory equal to calling the constructor.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class MessageUtils_MembersInjector implements MembersInjector<MessageUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MessageUtils_MembersInjector(Provider<Context> contextProvider,
      Provider<AdminRepository> adminRepositoryProvider, Provider<CarrotApp> appProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<MessageUtils> create(Provider<Context> contextProvider,
      Provider<AdminRepository> adminRepositoryProvider, Provider<CarrotApp> appProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MessageUtils_MembersInjector(
        contextProvider, adminRepositoryProvider, appProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(MessageUtils instance) {
    // Values are fetched on every injection and not kept by this class.
    injectContext(instance, contextProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectApp(instance, appProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectContext(MessageUtils instance, Context context) {
    instance.context = context;
  }

  public static void injectAdminRepository(MessageUtils instance, AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectApp(MessageUtils instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectUserRepository(MessageUtils instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
