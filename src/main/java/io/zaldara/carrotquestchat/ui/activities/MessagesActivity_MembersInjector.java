/*
 * Sets the injected fields of MessagesActivity from three providers. injectMembers first fills the
 * app field through the base-activity injector, then the admin and dialog repositories. Each
 * provider's get is called once per injection; create only wraps the providers, so nothing is
 * obtained until injectMembers runs.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class MessagesActivity_MembersInjector implements MembersInjector<MessagesActivity> {
  private final Provider<CarrotApp> appProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  public MessagesActivity_MembersInjector(Provider<CarrotApp> appProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.appProvider = appProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  public static MembersInjector<MessagesActivity> create(Provider<CarrotApp> appProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    return new MessagesActivity_MembersInjector(appProvider, adminRepositoryProvider, dialogRepositoryProvider);
  }

  @Override
  public void injectMembers(MessagesActivity instance) {
    // The app field is set through the parent injector because it is declared on the base activity
    // type.
    BaseActivity_MembersInjector.injectApp(instance, appProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  public static void injectAdminRepository(MessagesActivity instance,
      AdminRepository adminRepository) {
    // Public static setters let a single field be injected on its own, for example from another
    // injector.
    instance.adminRepository = adminRepository;
  }

  public static void injectDialogRepository(MessagesActivity instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }
}
