/*
 * Supplies AppDialogTagDao by fetching CarrotDb from its provider on each get() and calling
 * DatabaseModule.provideAppDialogTagDao with it.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.AppDialogTagDao;
import io.zaldara.carrotquestchat.db.CarrotDb;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAppDialogTagDaoFactory implements Factory<AppDialogTagDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideAppDialogTagDaoFactory(DatabaseModule module,
      Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public AppDialogTagDao get() {
    // No result is stored, so two calls to get() make two module calls; sharing one DAO, as the
    // module's @Singleton scope intends, relies on a caching wrapper around this factory.
    return provideAppDialogTagDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideAppDialogTagDaoFactory create(DatabaseModule module,
      Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideAppDialogTagDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideAppDialogTagDao(CarrotDb)}. */
  public static AppDialogTagDao provideAppDialogTagDao(DatabaseModule instance, CarrotDb db) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDialogTagDao(db));
  }
}
