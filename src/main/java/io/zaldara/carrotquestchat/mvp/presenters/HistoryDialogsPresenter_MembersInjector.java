/*
 * Injects a HistoryDialogsPresenter in two layers. First it sets the three fields declared by
 * NetworkStatePresenter through that class's static helpers, then the four fields the presenter
 * declares itself. Both layers declare app and context fields, so the injector keeps a separate
 * provider for each layer's copy. The static create factory and the per-field helpers let other
 * injectors reuse these steps.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class HistoryDialogsPresenter_MembersInjector implements MembersInjector<HistoryDialogsPresenter> {
  /**
   * Feeds only the base-class carrotService field; HistoryDialogsPresenter declares no such field.
   */
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CarrotApp> appProvider;

  /**
   * Kept apart from appProvider because the subclass's app field is a different field from the
   * base's, and each gets its own value.
   */
  private final Provider<CarrotApp> ownAppProvider;

  private final Provider<Context> ownContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  /**
   * The providers are positional, base-class ones first, and create passes them in the same order.
   */
  public HistoryDialogsPresenter_MembersInjector(Provider<CarrotService> carrotServiceProvider,
      Provider<Context> contextProvider, Provider<CarrotApp> appProvider,
      Provider<CarrotApp> ownAppProvider, Provider<Context> ownContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.ownAppProvider = ownAppProvider;
    this.ownContextProvider = ownContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  public static MembersInjector<HistoryDialogsPresenter> create(
      Provider<CarrotService> carrotServiceProvider, Provider<Context> contextProvider,
      Provider<CarrotApp> appProvider, Provider<CarrotApp> ownAppProvider,
      Provider<Context> ownContextProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    return new HistoryDialogsPresenter_MembersInjector(carrotServiceProvider, contextProvider, appProvider, ownAppProvider, ownContextProvider, userRepositoryProvider, dialogRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryDialogsPresenter instance) {
    // Base-class fields are set before the subclass's own. The two app and context pairs are
    // distinct fields, so neither write overwrites the other.
    NetworkStatePresenter_MembersInjector.injectCarrotService(instance, carrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, appProvider.get());
    injectApp(instance, ownAppProvider.get());
    injectContext(instance, ownContextProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  /**
   * Writes the subclass's app field, which hides the base field of the same name. Code in
   * NetworkStatePresenter still reads its own copy.
   */
  public static void injectApp(HistoryDialogsPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectContext(HistoryDialogsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectUserRepository(HistoryDialogsPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectDialogRepository(HistoryDialogsPresenter instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }
}
