/*
 * Provides a UserTagDao by calling DatabaseModule with the CarrotDb from dbProvider. The
 * constructor and create just keep both references. The database lookup and the module call both
 * happen again on each get().
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.UserTagDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserTagDaoFactory implements Factory<UserTagDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideUserTagDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserTagDao get() {
    // The database is resolved per call, not once at construction.
    return provideUserTagDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideUserTagDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideUserTagDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideUserTagDao(CarrotDb)}. */
  public static UserTagDao provideUserTagDao(DatabaseModule instance, CarrotDb db) {
    // A null DAO from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserTagDao(db));
  }
}
