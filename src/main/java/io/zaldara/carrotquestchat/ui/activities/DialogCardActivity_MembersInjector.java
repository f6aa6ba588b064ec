/*
 * Fills DialogCardActivity's injected fields from four providers. injectMembers first sets the
 * inherited app through BaseActivity_MembersInjector, then the dialog, admin and app repositories,
 * each through a static setter that writes the field directly. A provider's get is called on every
 * injection, not once when the injector is built. create is a static factory that does the same as
 * the constructor.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class DialogCardActivity_MembersInjector implements MembersInjector<DialogCardActivity> {
  private final Provider<CarrotApp> appProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public DialogCardActivity_MembersInjector(Provider<CarrotApp> appProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider, Provider<AppRepository> appRepositoryProvider) {  
    this.appProvider = appProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<DialogCardActivity> create(Provider<CarrotApp> appProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider, Provider<AppRepository> appRepositoryProvider) {  
    return new DialogCardActivity_MembersInjector(appProvider, dialogRepositoryProvider, adminRepositoryProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(DialogCardActivity instance) {
    // The app field belongs to the base activity, so its setter lives in that class's injector.
    BaseActivity_MembersInjector.injectApp(instance, appProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  /**
   * These public static setters, like injectApp, can be called without an injector instance; each
   * one just assigns its field.
   */
  public static void injectDialogRepository(DialogCardActivity instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }

  public static void injectAdminRepository(DialogCardActivity instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectAppRepository(DialogCardActivity instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
