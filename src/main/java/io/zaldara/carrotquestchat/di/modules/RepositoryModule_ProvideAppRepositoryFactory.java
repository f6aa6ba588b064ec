/*
 * Builds an AppRepository on demand from nine dependencies. The constructor or create stores the
 * module and one provider per dependency. get() calls every provider once, in parameter order, and
 * passes the values to the static provideAppRepository. That method invokes the module's
 * provideAppRepository and fails with NullPointerException if it returns null.
 * RepositoryModule_MembersInjector passes the same nine dependencies, in the same order, for its
 * app call.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.AppDao;
import io.zaldara.carrotquestchat.db.AppDialogTagDao;
import io.zaldara.carrotquestchat.db.ArticleKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.CategoryKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.ChannelDao;
import io.zaldara.carrotquestchat.db.CommandDao;
import io.zaldara.carrotquestchat.db.TemplateDao;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAppRepositoryFactory implements Factory<AppRepository> {
  /**
   * The module whose provideAppRepository does the actual construction; the same instance is used
   * on every get().
   */
  private final RepositoryModule module;

  private final Provider<AppDao> appDaoProvider;

  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<CarrotApp> appProvider;

  private final Provider<CommandDao> commandDaoProvider;

  private final Provider<TemplateDao> templateDaoProvider;

  private final Provider<ChannelDao> channelDaoProvider;

  private final Provider<AppDialogTagDao> appDialogTagDaoProvider;

  private final Provider<ArticleKnowledgeBaseDao> articleDaoProvider;

  private final Provider<CategoryKnowledgeBaseDao> categoryArticleDaoProvider;

  /**
   * Only stores references, so no dependency is created until the first get().
   */
  public RepositoryModule_ProvideAppRepositoryFactory(
      RepositoryModule module,
      Provider<AppDao> appDaoProvider,
      Provider<CarrotService> carrotServiceProvider,
      Provider<CarrotApp> appProvider,
      Provider<CommandDao> commandDaoProvider,
      Provider<TemplateDao> templateDaoProvider,
      Provider<ChannelDao> channelDaoProvider,
      Provider<AppDialogTagDao> appDialogTagDaoProvider,
      Provider<ArticleKnowledgeBaseDao> articleDaoProvider,
      Provider<CategoryKnowledgeBaseDao> categoryArticleDaoProvider) {
    this.module = module;
    this.appDaoProvider = appDaoProvider;
    this.carrotServiceProvider = carrotServiceProvider;
    this.appProvider = appProvider;
    this.commandDaoProvider = commandDaoProvider;
    this.templateDaoProvider = templateDaoProvider;
    this.channelDaoProvider = channelDaoProvider;
    this.appDialogTagDaoProvider = appDialogTagDaoProvider;
    this.articleDaoProvider = articleDaoProvider;
    this.categoryArticleDaoProvider = categoryArticleDaoProvider;
  }

  @Override
  public AppRepository get() {
    // Nothing is cached here: two get() calls query all nine providers twice and call the module
    // method twice. Any reuse of a repository has to come from outside this class.
    return provideAppRepository(module, appDaoProvider.get(), carrotServiceProvider.get(), appProvider.get(), commandDaoProvider.get(), templateDaoProvider.get(), channelDaoProvider.get(), appDialogTagDaoProvider.get(), articleDaoProvider.get(), categoryArticleDaoProvider.get());
  }

  /**
   * Same as the constructor. No two of the nine providers share a type, so a swapped argument
   * fails to compile instead of being wired to the wrong dependency.
   */
  public static RepositoryModule_ProvideAppRepositoryFactory create(
      RepositoryModule module,
      Provider<AppDao> appDaoProvider,
      Provider<CarrotService> carrotServiceProvider,
      Provider<CarrotApp> appProvider,
      Provider<CommandDao> commandDaoProvider,
      Provider<TemplateDao> templateDaoProvider,
      Provider<ChannelDao> channelDaoProvider,
      Provider<AppDialogTagDao> appDialogTagDaoProvider,
      Provider<ArticleKnowledgeBaseDao> articleDaoProvider,
      Provider<CategoryKnowledgeBaseDao> categoryArticleDaoProvider) {
    return new RepositoryModule_ProvideAppRepositoryFactory(module, appDaoProvider, carrotServiceProvider, appProvider, commandDaoProvider, templateDaoProvider, channelDaoProvider, appDialogTagDaoProvider, articleDaoProvider, categoryArticleDaoProvider);
  }

  public static AppRepository provideAppRepository(
      RepositoryModule instance,
      AppDao appDao,
      CarrotService carrotService,
      CarrotApp app,
      CommandDao commandDao,
      TemplateDao templateDao,
      ChannelDao channelDao,
      AppDialogTagDao appDialogTagDao,
      ArticleKnowledgeBaseDao articleDao,
      CategoryKnowledgeBaseDao categoryArticleDao) {
    // A null from the module method turns into a NullPointerException here, instead of a null
    // reaching the code that asked for the repository.
    return Preconditions.checkNotNullFromProvides(instance.provideAppRepository(appDao, carrotService, app, commandDao, templateDao, channelDao, appDialogTagDao, articleDao, categoryArticleDao));
  }
}
