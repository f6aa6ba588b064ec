/*
 * Gives the graph a UserDao taken from DatabaseModule. Every get() resolves the CarrotDb from
 * dbProvider at that moment and passes it with the module to provideUserDao. Nothing is held
 * between calls except the module and the provider.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.UserDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideUserDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDao get() {
    // Each call re-runs the module's provide method with a freshly resolved database.
    return provideUserDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideUserDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideUserDao(CarrotDb)}. */
  public static UserDao provideUserDao(DatabaseModule instance, CarrotDb db) {
    // Turns a null result into a NullPointerException, so callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDao(db));
  }
}
