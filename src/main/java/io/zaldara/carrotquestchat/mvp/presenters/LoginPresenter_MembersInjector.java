/*
 * Assigns a LoginPresenter its service, context and user repository, taken from three stored
 * providers. create and the constructor only keep the providers. injectMembers pulls one value
 * from each and hands it to the matching static setter, and each setter does one plain field
 * assignment. Because the setters are static, other code can fill a single field of an existing
 * presenter without building this object.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoginPresenter_MembersInjector(
      Provider<CarrotService> carrotServiceProvider,
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<CarrotService> carrotServiceProvider,
      Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoginPresenter_MembersInjector(carrotServiceProvider, contextProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // The order is service, then context, then repository; none of the setters reads another
    // field, so the order does not change the result.
    injectCarrotService(instance, carrotServiceProvider.get());
    injectContext(instance, contextProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Overwrites any value already in the field; a null argument is stored as is.
   */
  public static void injectCarrotService(LoginPresenter instance, CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static void injectContext(LoginPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectUserRepository(LoginPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
