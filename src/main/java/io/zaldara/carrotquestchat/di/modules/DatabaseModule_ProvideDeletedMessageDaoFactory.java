/*
 * Supplies DeletedMessageDao for Dagger injection by taking a CarrotDb from its provider and
 * passing it to DatabaseModule.provideDeletedMessageDao. Each get fetches the database again, so
 * whether the same instance is reused depends on how that provider is scoped.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessageDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDeletedMessageDaoFactory implements Factory<DeletedMessageDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideDeletedMessageDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DeletedMessageDao get() {
    return provideDeletedMessageDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideDeletedMessageDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideDeletedMessageDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideDeletedMessageDao(CarrotDb)}. */
  public static DeletedMessageDao provideDeletedMessageDao(DatabaseModule instance, CarrotDb db) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so an
    // injected DeletedMessageDao is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeletedMessageDao(db));
  }
}
