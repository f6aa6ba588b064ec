/*
 * Injects the dependencies of a UserCardPresenter from Dagger providers. It keeps two providers
 * each for CarrotService, CarrotApp and Context, plus one each for UserRepository and
 * AppRepository. injectMembers first passes the first service, context and app values to
 * NetworkStatePresenter_MembersInjector. It then assigns the second set and the repositories to
 * UserCardPresenter's own fields through the static setters below.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class UserCardPresenter_MembersInjector implements MembersInjector<UserCardPresenter> {
  /**
   * The first three providers feed the members injected through
   * NetworkStatePresenter_MembersInjector.
   */
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CarrotApp> appProvider;

  /**
   * The providers ending in 2 feed this class's own carrotService, app and context fields.
   */
  private final Provider<CarrotService> carrotServiceProvider2;

  private final Provider<CarrotApp> appProvider2;

  private final Provider<Context> contextProvider2;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public UserCardPresenter_MembersInjector(Provider<CarrotService> carrotServiceProvider,
      Provider<Context> contextProvider, Provider<CarrotApp> appProvider,
      Provider<CarrotService> carrotServiceProvider2, Provider<CarrotApp> appProvider2,
      Provider<Context> contextProvider2, Provider<UserRepository> userRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.carrotServiceProvider2 = carrotServiceProvider2;
    this.appProvider2 = appProvider2;
    this.contextProvider2 = contextProvider2;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<UserCardPresenter> create(
      Provider<CarrotService> carrotServiceProvider, Provider<Context> contextProvider,
      Provider<CarrotApp> appProvider, Provider<CarrotService> carrotServiceProvider2,
      Provider<CarrotApp> appProvider2, Provider<Context> contextProvider2,
      Provider<UserRepository> userRepositoryProvider, Provider<AppRepository> appRepositoryProvider) {
    return new UserCardPresenter_MembersInjector(carrotServiceProvider, contextProvider, appProvider, carrotServiceProvider2, appProvider2, contextProvider2, userRepositoryProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(UserCardPresenter instance) {
    // Superclass members are set before the subclass's. Each provider's get is called once per
    // injection, and whether the two providers of a type return the same object depends on how
    // Dagger binds them.
    NetworkStatePresenter_MembersInjector.injectCarrotService(instance, carrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, appProvider.get());
    injectCarrotService(instance, carrotServiceProvider2.get());
    injectApp(instance, appProvider2.get());
    injectContext(instance, contextProvider2.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  /**
   * These setters assign the package-visible fields directly, so one field can be set without the
   * providers.
   */
  public static void injectCarrotService(UserCardPresenter instance, CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static void injectApp(UserCardPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectContext(UserCardPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectUserRepository(UserCardPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAppRepository(UserCardPresenter instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
