/*
 * Supplies ChannelDao for Dagger injection by passing the CarrotDb from its provider to
 * DatabaseModule.provideChannelDao. The database is fetched on each get, so reuse of one instance
 * rests on that provider's scoping.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.ChannelDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideChannelDaoFactory implements Factory<ChannelDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideChannelDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChannelDao get() {
    return provideChannelDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideChannelDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideChannelDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideChannelDao(CarrotDb)}. */
  public static ChannelDao provideChannelDao(DatabaseModule instance, CarrotDb db) {
    // checkNotNullFromProvides throws a NullPointerException on a null result, so an injected
    // ChannelDao is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelDao(db));
  }
}
