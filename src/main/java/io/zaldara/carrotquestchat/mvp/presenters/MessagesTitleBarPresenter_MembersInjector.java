/*
 * Assigns a MessagesTitleBarPresenter its context, user repository, admin repository and app
 * object from four stored providers. create wraps the constructor, which only keeps the providers.
 * injectMembers takes one value from each provider and passes it to the matching static setter.
 * The setters assign package-visible fields directly. This matches how the presenter's own
 * constructor injects itself through the application component.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class MessagesTitleBarPresenter_MembersInjector implements MembersInjector<MessagesTitleBarPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<CarrotApp> appProvider;

  public MessagesTitleBarPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider, Provider<CarrotApp> appProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appProvider = appProvider;
  }

  public static MembersInjector<MessagesTitleBarPresenter> create(
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<CarrotApp> appProvider) {
    return new MessagesTitleBarPresenter_MembersInjector(contextProvider, userRepositoryProvider, adminRepositoryProvider, appProvider);
  }

  @Override
  public void injectMembers(MessagesTitleBarPresenter instance) {
    // Calls get() once per provider on every injectMembers call. Injecting the same presenter
    // twice replaces all four fields with fresh provider values.
    injectContext(instance, contextProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectApp(instance, appProvider.get());
  }

  /**
   * Direct field assignment with no validation; static, so it can update one field without running
   * the full injection.
   */
  public static void injectContext(MessagesTitleBarPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectUserRepository(MessagesTitleBarPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAdminRepository(MessagesTitleBarPresenter instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectApp(MessagesTitleBarPresenter instance, CarrotApp app) {
    instance.app = app;
  }
}
