/*
 * Dagger factory for AppRepository. It passes all ten dependencies, CarrotApp included, straight
 * to the constructor, with no member-injection step afterwards. Each get call pulls a value from
 * every provider and builds a new repository. The order of the constructor arguments is
 * appExecutors, appDao, carrotService, app, then the command, template, channel, dialog tag,
 * article and category DAOs; newInstance and get both follow it.
 */
package io.zaldara.carrotquestchat.repository;

import dagger.internal.Factory;

import io.zaldara.carrotquestchat.app.AppExecutors;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.AppDao;
import io.zaldara.carrotquestchat.db.AppDialogTagDao;
import io.zaldara.carrotquestchat.db.ArticleKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.CategoryKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.ChannelDao;
import io.zaldara.carrotquestchat.db.CommandDao;
import io.zaldara.carrotquestchat.db.TemplateDao;

import javax.inject.Provider;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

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
   * Only stores the providers. Nothing is resolved until get is called, so every build takes fresh
   * values from them.
   */
  public AppRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDao> appDaoProvider, Provider<CarrotService> carrotServiceProvider,
      Provider<CarrotApp> appProvider, Provider<CommandDao> commandDaoProvider,
      Provider<TemplateDao> templateDaoProvider, Provider<ChannelDao> channelDaoProvider,
      Provider<AppDialogTagDao> appDialogTagDaoProvider,
      Provider<ArticleKnowledgeBaseDao> articleDaoProvider,
      Provider<CategoryKnowledgeBaseDao> categoryArticleDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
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
    // Each provider's get runs once per call, in the order of the constructor parameters.
    return newInstance(appExecutorsProvider.get(), appDaoProvider.get(), carrotServiceProvider.get(), appProvider.get(), commandDaoProvider.get(), templateDaoProvider.get(), channelDaoProvider.get(), appDialogTagDaoProvider.get(), articleDaoProvider.get(), categoryArticleDaoProvider.get());
  }

  /**
   * Static entry point taking the same ten providers in the same order as the constructor.
   */
  public static AppRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDao> appDaoProvider, Provider<CarrotService> carrotServiceProvider,
      Provider<CarrotApp> appProvider, Provider<CommandDao> commandDaoProvider,
      Provider<TemplateDao> templateDaoProvider, Provider<ChannelDao> channelDaoProvider,
      Provider<AppDialogTagDao> appDialogTagDaoProvider,
      Provider<ArticleKnowledgeBaseDao> articleDaoProvider,
      Provider<CategoryKnowledgeBaseDao> categoryArticleDaoProvider) {
    return new AppRepository_Factory(appExecutorsProvider, appDaoProvider, carrotServiceProvider, appProvider, commandDaoProvider, templateDaoProvider, channelDaoProvider, appDialogTagDaoProvider, articleDaoProvider, categoryArticleDaoProvider);
  }

  /**
   * Builds the repository from values that are already resolved. Every dependency, including the
   * CarrotApp, arrives through the constructor.
   */
  public static AppRepository newInstance(AppExecutors appExecutors, AppDao appDao,
      CarrotService carrotService, CarrotApp app, CommandDao commandDao, TemplateDao templateDao,
      ChannelDao channelDao, AppDialogTagDao appDialogTagDao, ArticleKnowledgeBaseDao articleDao,
      CategoryKnowledgeBaseDao categoryArticleDao) {
    return new AppRepository(appExecutors, appDao, carrotService, app, commandDao, templateDao, channelDao, appDialogTagDao, articleDao, categoryArticleDao);
  }
}
