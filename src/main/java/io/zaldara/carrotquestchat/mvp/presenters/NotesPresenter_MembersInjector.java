/*
 * Dagger members injector that fills the five injected fields of a NotesPresenter from providers
 * it holds. Each injectMembers call asks every provider for a value once and writes the fields in
 * a fixed order: carrotService, context and app first, then the user and admin repositories. The
 * first three fields are written through the static helpers of
 * NetworkStatePresenter_MembersInjector, and the last two through the static helpers in this
 * class.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class NotesPresenter_MembersInjector implements MembersInjector<NotesPresenter> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  /**
   * Only stores the providers. No dependency is resolved until injectMembers calls get().
   */
  public NotesPresenter_MembersInjector(Provider<CarrotService> carrotServiceProvider,
      Provider<Context> contextProvider, Provider<CarrotApp> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor from the same five providers.
   */
  public static MembersInjector<NotesPresenter> create(Provider<CarrotService> carrotServiceProvider,
      Provider<Context> contextProvider, Provider<CarrotApp> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    return new NotesPresenter_MembersInjector(carrotServiceProvider, contextProvider, appProvider, userRepositoryProvider, adminRepositoryProvider);
  }

  @Override
  public void injectMembers(NotesPresenter instance) {
    // These three fields are written by NetworkStatePresenter_MembersInjector's static setters, so
    // that class must keep injectCarrotService, injectContext and injectApp with these signatures.
    io.zaldara.carrotquestchat.mvp.presenters.NetworkStatePresenter_MembersInjector.injectCarrotService(instance, carrotServiceProvider.get());
    io.zaldara.carrotquestchat.mvp.presenters.NetworkStatePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    io.zaldara.carrotquestchat.mvp.presenters.NetworkStatePresenter_MembersInjector.injectApp(instance, appProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so NotesPresenter.userRepository must stay visible within this
   * package and must not be private.
   */
  public static void injectUserRepository(NotesPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAdminRepository(NotesPresenter instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }
}
