/*
 * Supplies TemplateDao for Dagger injection by handing the CarrotDb from its provider to
 * DatabaseModule.provideTemplateDao. Each get asks the provider for the database again, so whether
 * one instance is shared depends on that provider's scope.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.TemplateDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideTemplateDaoFactory implements Factory<TemplateDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideTemplateDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public TemplateDao get() {
    return provideTemplateDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideTemplateDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideTemplateDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideTemplateDao(CarrotDb)}. */
  public static TemplateDao provideTemplateDao(DatabaseModule instance, CarrotDb db) {
    // checkNotNullFromProvides throws a NullPointerException on a null result, so an injected
    // TemplateDao is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideTemplateDao(db));
  }
}
