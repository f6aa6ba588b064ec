/*
 * Creates DialogRepository objects for Dagger: the factory keeps eleven providers, and each get()
 * call resolves ten of them into constructor arguments, builds the repository, then resolves the
 * eleventh to fill the app field through DialogRepository_MembersInjector. Construction always
 * runs before that field is set, so the repository's constructor cannot rely on app. The static
 * create and newInstance methods let callers build the factory or a bare repository without going
 * through get().
 */
package io.zaldara.carrotquestchat.repository;

import dagger.internal.Factory;

import io.zaldara.carrotquestchat.app.AppExecutors;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.AppDialogTagDao;
import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.DialogDao;
import io.zaldara.carrotquestchat.db.MessageDao;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessageDao;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, whose get() must hand back a ready DialogRepository every time it
 * is called.
 */
public final class DialogRepository_Factory implements Factory<DialogRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<CarrotDb> databaseProvider;

  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<MessageDao> messageDaoProvider;

  private final Provider<DeletedMessageDao> deletedMessageDaoProvider;

  private final Provider<DialogDao> dialogDaoProvider;

  private final Provider<AppDialogTagDao> appDialogTagDaoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  /**
   * This is the only provider not passed to the constructor; its value goes to the app field after
   * construction.
   */
  private final Provider<CarrotApp> appProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public DialogRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<CarrotDb> databaseProvider, Provider<CarrotService> carrotServiceProvider,
      Provider<MessageDao> messageDaoProvider, Provider<DeletedMessageDao> deletedMessageDaoProvider,
      Provider<DialogDao> dialogDaoProvider, Provider<AppDialogTagDao> appDialogTagDaoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider, Provider<CarrotApp> appProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.databaseProvider = databaseProvider;
    this.carrotServiceProvider = carrotServiceProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.deletedMessageDaoProvider = deletedMessageDaoProvider;
    this.dialogDaoProvider = dialogDaoProvider;
    this.appDialogTagDaoProvider = appDialogTagDaoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.appProvider = appProvider;
  }

  @Override
  public DialogRepository get() {
    // Calls get() on every provider on each invocation; whether two repositories share a DAO or
    // service depends on how those providers are scoped, not on this factory.
    DialogRepository instance = newInstance(appExecutorsProvider.get(), databaseProvider.get(), carrotServiceProvider.get(), messageDaoProvider.get(), deletedMessageDaoProvider.get(), dialogDaoProvider.get(), appDialogTagDaoProvider.get(), userRepositoryProvider.get(), adminRepositoryProvider.get(), appRepositoryProvider.get());
    // Has to come after newInstance because it needs the built object; without it app stays unset.
    DialogRepository_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static DialogRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<CarrotDb> databaseProvider, Provider<CarrotService> carrotServiceProvider,
      Provider<MessageDao> messageDaoProvider, Provider<DeletedMessageDao> deletedMessageDaoProvider,
      Provider<DialogDao> dialogDaoProvider, Provider<AppDialogTagDao> appDialogTagDaoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider, Provider<CarrotApp> appProvider) {
    // Same as calling the constructor, with the providers in the same order.
    return new DialogRepository_Factory(appExecutorsProvider, databaseProvider, carrotServiceProvider, messageDaoProvider, deletedMessageDaoProvider, dialogDaoProvider, appDialogTagDaoProvider, userRepositoryProvider, adminRepositoryProvider, appRepositoryProvider, appProvider);
  }

  public static DialogRepository newInstance(AppExecutors appExecutors, CarrotDb database,
      CarrotService carrotService, MessageDao messageDao, DeletedMessageDao deletedMessageDao,
      DialogDao dialogDao, AppDialogTagDao appDialogTagDao, UserRepository userRepository,
      AdminRepository adminRepository, AppRepository appRepository) {
    // Returns a repository whose app field is still unset, so code calling this directly must call
    // injectApp itself.
    return new DialogRepository(appExecutors, database, carrotService, messageDao, deletedMessageDao, dialogDao, appDialogTagDao, userRepository, adminRepository, appRepository);
  }
}
