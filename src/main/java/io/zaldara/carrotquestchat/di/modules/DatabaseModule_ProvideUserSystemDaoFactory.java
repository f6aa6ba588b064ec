/*
 * Serves UserSystemPropertyDao through DatabaseModule.provideUserSystemDao. The module and the
 * CarrotDb provider are stored at construction. On every get() the database is resolved and passed
 * to the static proxy, which calls the module method and rejects a null result.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.UserSystemPropertyDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserSystemDaoFactory implements Factory<UserSystemPropertyDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideUserSystemDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserSystemPropertyDao get() {
    // The method name says system DAO while the type is UserSystemPropertyDao; both refer to the
    // same module method.
    return provideUserSystemDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideUserSystemDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideUserSystemDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideUserSystemDao(CarrotDb)}. */
  public static UserSystemPropertyDao provideUserSystemDao(DatabaseModule instance, CarrotDb db) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSystemDao(db));
  }
}
