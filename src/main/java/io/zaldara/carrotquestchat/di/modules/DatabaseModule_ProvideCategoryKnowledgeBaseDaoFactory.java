/*
 * Supplies CategoryKnowledgeBaseDao for Dagger injection by fetching a CarrotDb from its provider
 * and passing it to DatabaseModule.provideCategoryKnowledgeBaseDao. The database is fetched again
 * on each get, so whether the same instance is reused depends on how that provider is scoped.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.CategoryKnowledgeBaseDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCategoryKnowledgeBaseDaoFactory implements Factory<CategoryKnowledgeBaseDao> {
  private final DatabaseModule module;

  /**
   * A provider is held instead of a CarrotDb, so the database is obtained only when get is called.
   */
  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideCategoryKnowledgeBaseDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public CategoryKnowledgeBaseDao get() {
    return provideCategoryKnowledgeBaseDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideCategoryKnowledgeBaseDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideCategoryKnowledgeBaseDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideCategoryKnowledgeBaseDao(CarrotDb)}. */
  public static CategoryKnowledgeBaseDao provideCategoryKnowledgeBaseDao(DatabaseModule instance, CarrotDb db) {
    // Throws a NullPointerException if the module returns null, so an injected
    // CategoryKnowledgeBaseDao is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryKnowledgeBaseDao(db));
  }
}
