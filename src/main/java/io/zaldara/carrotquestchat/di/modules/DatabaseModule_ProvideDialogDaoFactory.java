/*
 * Supplies DialogDao for Dagger injection by handing the CarrotDb from its provider to
 * DatabaseModule.provideDialogDao. The database is fetched on each get, so reuse of one instance
 * rests on that provider's scoping.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.DialogDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDialogDaoFactory implements Factory<DialogDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideDialogDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DialogDao get() {
    return provideDialogDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideDialogDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideDialogDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideDialogDao(CarrotDb)}. */
  public static DialogDao provideDialogDao(DatabaseModule instance, CarrotDb db) {
    // checkNotNullFromProvides throws a NullPointerException on a null result, so an injected
    // DialogDao is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideDialogDao(db));
  }
}
