/*
 * Supplies a UserCustomPropertyDao to the dependency graph by delegating to DatabaseModule. Each
 * get() call first asks dbProvider for the CarrotDb, then hands it and the module to the static
 * proxy. The module method therefore runs again on every call, and this factory caches nothing.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.UserCustomPropertyDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserCustomPropertyDaoFactory implements Factory<UserCustomPropertyDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideUserCustomPropertyDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserCustomPropertyDao get() {
    // The database is requested here rather than in the constructor, so building the factory never
    // resolves the CarrotDb.
    return provideUserCustomPropertyDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideUserCustomPropertyDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideUserCustomPropertyDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideUserCustomPropertyDao(CarrotDb)}. */
  public static UserCustomPropertyDao provideUserCustomPropertyDao(DatabaseModule instance, CarrotDb db) {
    // A null from the module method throws NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUserCustomPropertyDao(db));
  }
}
