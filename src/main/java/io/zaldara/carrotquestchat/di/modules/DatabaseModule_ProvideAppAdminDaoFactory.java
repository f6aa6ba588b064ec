/*
 * Produces AppAdminDao from a provided CarrotDb through DatabaseModule.provideAppAdminDao,
 * following the same factory shape as the other DAO factories.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.AppAdminDao;
import io.zaldara.carrotquestchat.db.CarrotDb;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAppAdminDaoFactory implements Factory<AppAdminDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideAppAdminDaoFactory(DatabaseModule module,
      Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public AppAdminDao get() {
    // dbProvider.get() runs before the module call, so a failure while opening the database
    // surfaces here, before the DAO is requested from it.
    return provideAppAdminDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideAppAdminDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideAppAdminDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideAppAdminDao(CarrotDb)}. */
  public static AppAdminDao provideAppAdminDao(DatabaseModule instance, CarrotDb db) {
    // checkNotNullFromProvides turns a null DAO into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppAdminDao(db));
  }
}
