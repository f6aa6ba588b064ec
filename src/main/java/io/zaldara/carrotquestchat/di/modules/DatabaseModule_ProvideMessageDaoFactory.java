/*
 * Supplies MessageDao for Dagger injection by passing the CarrotDb from its provider to
 * DatabaseModule.provideMessageDao. Each get asks the provider again, so whether the same database
 * is used depends on that provider's scope.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.MessageDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMessageDaoFactory implements Factory<MessageDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideMessageDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public MessageDao get() {
    return provideMessageDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideMessageDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideMessageDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideMessageDao(CarrotDb)}. */
  public static MessageDao provideMessageDao(DatabaseModule instance, CarrotDb db) {
    // checkNotNullFromProvides throws a NullPointerException on a null result, so an injected
    // MessageDao is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideMessageDao(db));
  }
}
