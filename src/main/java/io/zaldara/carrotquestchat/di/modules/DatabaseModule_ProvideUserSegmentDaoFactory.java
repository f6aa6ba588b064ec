/*
 * Produces a UserSegmentDao for injection by forwarding to DatabaseModule. create and the
 * constructor only store the module and the database provider. The database is looked up on each
 * get(), and the module method is called with it every time.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.UserSegmentDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserSegmentDaoFactory implements Factory<UserSegmentDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideUserSegmentDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserSegmentDao get() {
    // Nothing is cached here, so two get() calls invoke provideUserSegmentDao twice.
    return provideUserSegmentDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideUserSegmentDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideUserSegmentDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideUserSegmentDao(CarrotDb)}. */
  public static UserSegmentDao provideUserSegmentDao(DatabaseModule instance, CarrotDb db) {
    // checkNotNullFromProvides throws if the module returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSegmentDao(db));
  }
}
