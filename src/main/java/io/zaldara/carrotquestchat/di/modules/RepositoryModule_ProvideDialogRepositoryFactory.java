/*
 * Supplies a DialogRepository to the dependency graph. It pulls one value from each of nine
 * providers and hands them, in a fixed order, to RepositoryModule.provideDialogRepository. A
 * component builds the factory through create() and calls get() whenever a dialog repository is
 * needed. The static provideDialogRepository does the same construction from objects the caller
 * has already resolved. Nothing is cached here, so every get() asks each provider again and runs
 * the module method again.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.AppDialogTagDao;
import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.DialogDao;
import io.zaldara.carrotquestchat.db.MessageDao;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessageDao;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

/**
 * Stores the module and providers exactly as given, with no null checks. A null provider therefore
 * fails only later, when get() dereferences it.
 */
public final class RepositoryModule_ProvideDialogRepositoryFactory implements Factory<DialogRepository> {
  /**
   * Module instance whose provideDialogRepository method actually constructs the repository.
   */
  private final RepositoryModule module;

  /**
   * Supplies the database object itself, which is passed alongside the individual DAOs below.
   */
  private final Provider<CarrotDb> databaseProvider;

  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<MessageDao> messageDaoProvider;

  private final Provider<DeletedMessageDao> deletedMessageDaoProvider;

  private final Provider<AppDialogTagDao> appDialogTagDaoProvider;

  private final Provider<DialogDao> dialogDaoProvider;

  /**
   * A DialogRepository is built on top of the user, admin and app repositories, so all three must
   * be resolvable before a dialog repository can be.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public RepositoryModule_ProvideDialogRepositoryFactory(
      RepositoryModule module,
      Provider<CarrotDb> databaseProvider,
      Provider<CarrotService> carrotServiceProvider,
      Provider<MessageDao> messageDaoProvider,
      Provider<DeletedMessageDao> deletedMessageDaoProvider,
      Provider<AppDialogTagDao> appDialogTagDaoProvider,
      Provider<DialogDao> dialogDaoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.carrotServiceProvider = carrotServiceProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.deletedMessageDaoProvider = deletedMessageDaoProvider;
    this.appDialogTagDaoProvider = appDialogTagDaoProvider;
    this.dialogDaoProvider = dialogDaoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public DialogRepository get() {
    // Providers are resolved left to right, in the same order as the module method's parameters.
    // Each call re-resolves all nine, so unscoped providers yield fresh objects every time.
    return provideDialogRepository(module, databaseProvider.get(), carrotServiceProvider.get(), messageDaoProvider.get(), deletedMessageDaoProvider.get(), appDialogTagDaoProvider.get(), dialogDaoProvider.get(), userRepositoryProvider.get(), adminRepositoryProvider.get(), appRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideDialogRepositoryFactory create(RepositoryModule module,
      Provider<CarrotDb> databaseProvider, Provider<CarrotService> carrotServiceProvider,
      Provider<MessageDao> messageDaoProvider,
      Provider<DeletedMessageDao> deletedMessageDaoProvider,
      Provider<AppDialogTagDao> appDialogTagDaoProvider, Provider<DialogDao> dialogDaoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    // Only stores references; no provider is invoked until get().
    return new RepositoryModule_ProvideDialogRepositoryFactory(module, databaseProvider, carrotServiceProvider, messageDaoProvider, deletedMessageDaoProvider, appDialogTagDaoProvider, dialogDaoProvider, userRepositoryProvider, adminRepositoryProvider, appRepositoryProvider);
  }

  public static DialogRepository provideDialogRepository(RepositoryModule instance,
      CarrotDb database, CarrotService carrotService, MessageDao messageDao,
      DeletedMessageDao deletedMessageDao, AppDialogTagDao appDialogTagDao, DialogDao dialogDao,
      UserRepository userRepository, AdminRepository adminRepository,
      AppRepository appRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a DialogRepository obtained here is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideDialogRepository(database, carrotService, messageDao, deletedMessageDao, appDialogTagDao, dialogDao, userRepository, adminRepository, appRepository));
  }
}
