/*
 * Supplies ArticleKnowledgeBaseDao for Dagger injection by taking a CarrotDb from its provider and
 * passing it to DatabaseModule.provideArticleKnowledgeBaseDao. Each get asks the provider for the
 * database again, so whether the same database is reused depends on how that provider is scoped.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.ArticleKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.CarrotDb;

import javax.inject.Provider;

public final class DatabaseModule_ProvideArticleKnowledgeBaseDaoFactory implements Factory<ArticleKnowledgeBaseDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideArticleKnowledgeBaseDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ArticleKnowledgeBaseDao get() {
    return provideArticleKnowledgeBaseDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideArticleKnowledgeBaseDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideArticleKnowledgeBaseDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideArticleKnowledgeBaseDao(CarrotDb)}. */
  public static ArticleKnowledgeBaseDao provideArticleKnowledgeBaseDao(DatabaseModule instance, CarrotDb db) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // an injected ArticleKnowledgeBaseDao is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideArticleKnowledgeBaseDao(db));
  }
}
