/*
 * Supplies AdminDao by taking a CarrotDb from its provider and passing it to
 * DatabaseModule.provideAdminDao on the stored module.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.AdminDao;
import io.zaldara.carrotquestchat.db.CarrotDb;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAdminDaoFactory implements Factory<AdminDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideAdminDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public AdminDao get() {
    // The database is looked up on each call rather than at construction, so the factory can be
    // built before any CarrotDb exists.
    return provideAdminDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideAdminDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideAdminDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideAdminDao(CarrotDb)}. */
  public static AdminDao provideAdminDao(DatabaseModule instance, CarrotDb db) {
    // Fails with a NullPointerException if the module returns a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideAdminDao(db));
  }
}
