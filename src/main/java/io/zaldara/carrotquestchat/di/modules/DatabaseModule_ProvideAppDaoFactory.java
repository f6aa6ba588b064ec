/*
 * Builds AppDao on demand: get() pulls CarrotDb from the provider and hands it to
 * DatabaseModule.provideAppDao on the module supplied at creation.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.AppDao;
import io.zaldara.carrotquestchat.db.CarrotDb;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAppDaoFactory implements Factory<AppDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideAppDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public AppDao get() {
    return provideAppDao(module, dbProvider.get());
  }

  /**
   * create is the static entry point for building this factory; it does nothing beyond storing
   * both arguments.
   */
  public static DatabaseModule_ProvideAppDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideAppDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideAppDao(CarrotDb)}. */
  public static AppDao provideAppDao(DatabaseModule instance, CarrotDb db) {
    // A null return from provideAppDao throws instead of being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDao(db));
  }
}
