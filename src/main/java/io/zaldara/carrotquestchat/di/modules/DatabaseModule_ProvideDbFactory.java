/*
 * Supplies the CarrotDb that the DAO factories draw on by calling DatabaseModule.provideDb on the
 * stored module; it needs no other provider.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;

public final class DatabaseModule_ProvideDbFactory implements Factory<CarrotDb> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideDbFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public CarrotDb get() {
    return provideDb(module);
  }

  public static DatabaseModule_ProvideDbFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideDbFactory(module);
  }

  /** Proxies {@link DatabaseModule#provideDb()}. */
  public static CarrotDb provideDb(DatabaseModule instance) {
    // Throws a NullPointerException if provideDb returns null, so every DAO factory receives a
    // database.
    return Preconditions.checkNotNullFromProvides(instance.provideDb());
  }
}
