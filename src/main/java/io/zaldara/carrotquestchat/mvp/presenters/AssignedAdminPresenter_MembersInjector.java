/*
 * Dagger members injector for AssignedAdminPresenter that fills fields at two levels. The first
 * three providers feed the static setters of NetworkStatePresenter_MembersInjector for the base
 * class. The other five fill the fields declared in AssignedAdminPresenter itself. The service,
 * the app and the context each have two providers because the subclass declares its own fields of
 * those types. Every provider is resolved only inside injectMembers.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class AssignedAdminPresenter_MembersInjector implements MembersInjector<AssignedAdminPresenter> {
  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CarrotApp> appProvider;

  /**
   * These second providers of the service, app and context types serve the same-named fields
   * declared in AssignedAdminPresenter, not the base class.
   */
  private final Provider<CarrotService> carrotServiceProvider2;

  private final Provider<CarrotApp> appProvider2;

  private final Provider<Context> contextProvider2;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  /**
   * Three parameter types appear twice each, so swapping such a pair would still compile. Position
   * alone decides which provider goes to the base class: the base uses service, context, app, and
   * the subclass uses service, app, context.
   */
  public AssignedAdminPresenter_MembersInjector(
      Provider<CarrotService> carrotServiceProvider, Provider<Context> contextProvider,
      Provider<CarrotApp> appProvider, Provider<CarrotService> carrotServiceProvider2,
      Provider<CarrotApp> appProvider2, Provider<Context> contextProvider2,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    this.carrotServiceProvider = carrotServiceProvider;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.carrotServiceProvider2 = carrotServiceProvider2;
    this.appProvider2 = appProvider2;
    this.contextProvider2 = contextProvider2;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
  }

  public static MembersInjector<AssignedAdminPresenter> create(
      Provider<CarrotService> carrotServiceProvider, Provider<Context> contextProvider,
      Provider<CarrotApp> appProvider, Provider<CarrotService> carrotServiceProvider2,
      Provider<CarrotApp> appProvider2, Provider<Context> contextProvider2,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider) {
    // Static factory that forwards all eight providers in constructor order.
    return new AssignedAdminPresenter_MembersInjector(carrotServiceProvider, contextProvider,
        appProvider, carrotServiceProvider2, appProvider2, contextProvider2, 
        adminRepositoryProvider, dialogRepositoryProvider);
  }

  /**
   * The base-class fields are set before the subclass fields. Each provider's get is called once
   * per injection, so the two providers of one type may hand out the same instance or different
   * ones, depending on their binding.
   */
  @Override
  public void injectMembers(AssignedAdminPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(instance, carrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, appProvider.get());
    injectCarrotService(instance, carrotServiceProvider2.get());
    injectApp(instance, appProvider2.get());
    injectContext(instance, contextProvider2.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectDialogRepository(instance, dialogRepositoryProvider.get());
  }

  /**
   * Sets only the carrotService field declared in AssignedAdminPresenter; the base-class field is
   * set through NetworkStatePresenter_MembersInjector.
   */
  public static void injectCarrotService(AssignedAdminPresenter instance,
      CarrotService carrotService) {
    instance.carrotService = carrotService;
  }

  public static void injectApp(AssignedAdminPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectContext(AssignedAdminPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * The repository setters have no base-class counterpart, so each has a single provider.
   */
  public static void injectAdminRepository(AssignedAdminPresenter instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectDialogRepository(AssignedAdminPresenter instance,
      DialogRepository dialogRepository) {
    instance.dialogRepository = dialogRepository;
  }
}
