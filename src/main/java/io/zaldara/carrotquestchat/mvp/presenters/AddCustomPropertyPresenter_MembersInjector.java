/*
 * Dagger members injector that fills the four @Inject fields of AddCustomPropertyPresenter. It
 * keeps one Provider per dependency. injectMembers calls get on each provider and hands the value
 * to a static setter, and that setter writes the presenter's package-private field directly. The
 * static setters can also be called on their own to set a single field.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class AddCustomPropertyPresenter_MembersInjector implements MembersInjector<AddCustomPropertyPresenter> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The providers are stored, not resolved here; each get runs at injection time, so the bindings
   * behind them decide whether instances are shared.
   */
  public AddCustomPropertyPresenter_MembersInjector(
      Provider<CarrotService> carrotServiceProvider,
      Provider<CarrotApp> appProvider,
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.appProvider = appProvider;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Static factory that returns the same result as calling the constructor with these four
   * providers.
   */
  public static MembersInjector<AddCustomPropertyPresenter> create(
      Provider<CarrotService> carrotServiceProvider,
      Provider<CarrotApp> appProvider,
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AddCustomPropertyPresenter_MembersInjector(
        carrotServiceProvider,
        appProvider,
        contextProvider,
        userRepositoryProvider);
  }

  /**
   * Each setter only assigns its own field, so the order of these four calls does not change the
   * result; each provider is asked once per injection.
   */
  @Override
  public void injectMembers(AddCustomPropertyPresenter instance) {
    injectCarrotService(instance, carrotServiceProvider.get());
    injectApp(instance, appProvider.get());
    injectContext(instance, contextProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Writes the field directly, which is why the presenter's injected fields cannot be private.
   */
  public static void injectCarrotService(
      AddCustomPropertyPresenter instance, CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static void injectApp(AddCustomPropertyPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectContext(AddCustomPropertyPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectUserRepository(
      AddCustomPropertyPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
