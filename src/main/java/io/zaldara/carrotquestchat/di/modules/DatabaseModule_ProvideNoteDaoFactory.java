/*
 * Supplies UserNoteDao for Dagger injection through DatabaseModule.provideNoteDao, passing it the
 * CarrotDb from its provider. The database is fetched on each get, so reuse of one instance rests
 * on that provider's scoping.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.UserNoteDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideNoteDaoFactory implements Factory<UserNoteDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideNoteDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserNoteDao get() {
    return provideNoteDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideNoteDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideNoteDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideNoteDao(CarrotDb)}. */
  public static UserNoteDao provideNoteDao(DatabaseModule instance, CarrotDb db) {
    // Throws a NullPointerException if provideNoteDao returns null, so an injected UserNoteDao is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideNoteDao(db));
  }
}
