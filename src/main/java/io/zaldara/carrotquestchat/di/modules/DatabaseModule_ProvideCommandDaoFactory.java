/*
 * Supplies CommandDao for Dagger injection by handing the CarrotDb from its provider to
 * DatabaseModule.provideCommandDao. Each get asks the provider for the database again, so whether
 * one instance is shared depends on that provider's scope.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.CommandDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCommandDaoFactory implements Factory<CommandDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideCommandDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public CommandDao get() {
    return provideCommandDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideCommandDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideCommandDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideCommandDao(CarrotDb)}. */
  public static CommandDao provideCommandDao(DatabaseModule instance, CarrotDb db) {
    // checkNotNullFromProvides throws a NullPointerException on a null result, so an injected
    // CommandDao is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCommandDao(db));
  }
}
