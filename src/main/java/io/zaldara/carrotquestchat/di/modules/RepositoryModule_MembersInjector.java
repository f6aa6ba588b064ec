/*
 * Lets Dagger run the four repository-building methods of a RepositoryModule instance, giving each
 * method dependencies fetched from its own set of providers. The constructor or create stores
 * thirty providers. injectMembers pulls a value from each provider and passes the values to
 * injectProvideAppRepository, injectProvideUserRepository, injectProvideAdminRepository and
 * injectProvideDialogRepository, in that order. Each static inject method forwards its arguments
 * to the matching provide method on the module and returns the result, and injectMembers does not
 * store that result. The four calls share nothing beyond the module instance itself.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.AdminDao;
import io.zaldara.carrotquestchat.db.AppAdminDao;
import io.zaldara.carrotquestchat.db.AppDao;
import io.zaldara.carrotquestchat.db.AppDialogTagDao;
import io.zaldara.carrotquestchat.db.ArticleKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.CategoryKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.ChannelDao;
import io.zaldara.carrotquestchat.db.CommandDao;
import io.zaldara.carrotquestchat.db.DialogDao;
import io.zaldara.carrotquestchat.db.MessageDao;
import io.zaldara.carrotquestchat.db.TemplateDao;
import io.zaldara.carrotquestchat.db.UserCustomPropertyDao;
import io.zaldara.carrotquestchat.db.UserDao;
import io.zaldara.carrotquestchat.db.UserNoteDao;
import io.zaldara.carrotquestchat.db.UserSegmentDao;
import io.zaldara.carrotquestchat.db.UserSocialNetworkDao;
import io.zaldara.carrotquestchat.db.UserSystemPropertyDao;
import io.zaldara.carrotquestchat.db.UserTagDao;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessageDao;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

/**
 * Each provider field feeds exactly one argument of one of the four calls in injectMembers, which
 * is why some types appear more than once: CarrotService has four providers, and AdminRepository
 * and AppDialogTagDao have two each. Whether those duplicates hand back the same object depends on
 * how the providers passed in are bound, not on this class.
 */
public final class RepositoryModule_MembersInjector implements MembersInjector<RepositoryModule> {
  /**
   * The fields from appDaoProvider through categoryArticleDaoProvider supply, in order, the nine
   * arguments of provideAppRepository.
   */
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
   * The fields from userDaoProvider through adminRepositoryProvider supply the nine arguments of
   * provideUserRepository. The user repository gets its AdminRepository from this own provider,
   * not from the admin call in injectMembers.
   */
  private final Provider<UserDao> userDaoProvider;

  private final Provider<CarrotService> userCarrotServiceProvider;

  private final Provider<UserCustomPropertyDao> userCustomPropertyDaoProvider;

  private final Provider<UserSocialNetworkDao> userSocialNetworkDaoProvider;

  private final Provider<UserNoteDao> userNoteDaoProvider;

  private final Provider<UserSystemPropertyDao> userSystemPropertyDaoProvider;

  private final Provider<UserSegmentDao> userSegmentsDaoProvider;

  private final Provider<UserTagDao> userTagDaoProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  /**
   * adminDaoProvider, appAdminDaoProvider and adminCarrotServiceProvider supply the three
   * arguments of provideAdminRepository.
   */
  private final Provider<AdminDao> adminDaoProvider;

  private final Provider<AppAdminDao> appAdminDaoProvider;

  private final Provider<CarrotService> adminCarrotServiceProvider;

  /**
   * The fields from databaseProvider through appRepositoryProvider supply the nine arguments of
   * provideDialogRepository, including three repositories that are taken from providers rather
   * than from the earlier calls.
   */
  private final Provider<CarrotDb> databaseProvider;

  private final Provider<CarrotService> dialogCarrotServiceProvider;

  private final Provider<MessageDao> messageDaoProvider;

  private final Provider<DeletedMessageDao> deletedMessageDaoProvider;

  private final Provider<AppDialogTagDao> dialogAppDialogTagDaoProvider;

  private final Provider<DialogDao> dialogDaoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdminRepository> dialogAdminRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  /**
   * Only stores the providers and never calls get(), so no dependency is created until
   * injectMembers runs. Parameters are matched by position, and several share a type, so swapping
   * two Provider<CarrotService> arguments still compiles but routes a service to the wrong
   * repository call.
   */
  public RepositoryModule_MembersInjector(
      Provider<AppDao> appDaoProvider,
      Provider<CarrotService> carrotServiceProvider,
      Provider<CarrotApp> appProvider,
      Provider<CommandDao> commandDaoProvider,
      Provider<TemplateDao> templateDaoProvider,
      Provider<ChannelDao> channelDaoProvider,
      Provider<AppDialogTagDao> appDialogTagDaoProvider,
      Provider<ArticleKnowledgeBaseDao> articleDaoProvider,
      Provider<CategoryKnowledgeBaseDao> categoryArticleDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<CarrotService> userCarrotServiceProvider,
      Provider<UserCustomPropertyDao> userCustomPropertyDaoProvider,
      Provider<UserSocialNetworkDao> userSocialNetworkDaoProvider,
      Provider<UserNoteDao> userNoteDaoProvider,
      Provider<UserSystemPropertyDao> userSystemPropertyDaoProvider,
      Provider<UserSegmentDao> userSegmentsDaoProvider,
      Provider<UserTagDao> userTagDaoProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AdminDao> adminDaoProvider,
      Provider<AppAdminDao> appAdminDaoProvider,
      Provider<CarrotService> adminCarrotServiceProvider,
      Provider<CarrotDb> databaseProvider,
      Provider<CarrotService> dialogCarrotServiceProvider,
      Provider<MessageDao> messageDaoProvider,
      Provider<DeletedMessageDao> deletedMessageDaoProvider,
      Provider<AppDialogTagDao> dialogAppDialogTagDaoProvider,
      Provider<DialogDao> dialogDaoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> dialogAdminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.appDaoProvider = appDaoProvider;
    this.carrotServiceProvider = carrotServiceProvider;
    this.appProvider = appProvider;
    this.commandDaoProvider = commandDaoProvider;
    this.templateDaoProvider = templateDaoProvider;
    this.channelDaoProvider = channelDaoProvider;
    this.appDialogTagDaoProvider = appDialogTagDaoProvider;
    this.articleDaoProvider = articleDaoProvider;
    this.categoryArticleDaoProvider = categoryArticleDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.userCarrotServiceProvider = userCarrotServiceProvider;
    this.userCustomPropertyDaoProvider = userCustomPropertyDaoProvider;
    this.userSocialNetworkDaoProvider = userSocialNetworkDaoProvider;
    this.userNoteDaoProvider = userNoteDaoProvider;
    this.userSystemPropertyDaoProvider = userSystemPropertyDaoProvider;
    this.userSegmentsDaoProvider = userSegmentsDaoProvider;
    this.userTagDaoProvider = userTagDaoProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.adminDaoProvider = adminDaoProvider;
    this.appAdminDaoProvider = appAdminDaoProvider;
    this.adminCarrotServiceProvider = adminCarrotServiceProvider;
    this.databaseProvider = databaseProvider;
    this.dialogCarrotServiceProvider = dialogCarrotServiceProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.deletedMessageDaoProvider = deletedMessageDaoProvider;
    this.dialogAppDialogTagDaoProvider = dialogAppDialogTagDaoProvider;
    this.dialogDaoProvider = dialogDaoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dialogAdminRepositoryProvider = dialogAdminRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  /**
   * Forwards all thirty providers unchanged and in the same order to the constructor. A new
   * dependency has to go in the same position here, in the constructor and in the field list.
   */
  public static MembersInjector<RepositoryModule> create(
      Provider<AppDao> appDaoProvider,
      Provider<CarrotService> carrotServiceProvider,
      Provider<CarrotApp> appProvider,
      Provider<CommandDao> commandDaoProvider,
      Provider<TemplateDao> templateDaoProvider,
      Provider<ChannelDao> channelDaoProvider,
      Provider<AppDialogTagDao> appDialogTagDaoProvider,
      Provider<ArticleKnowledgeBaseDao> articleDaoProvider,
      Provider<CategoryKnowledgeBaseDao> categoryArticleDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<CarrotService> userCarrotServiceProvider,
      Provider<UserCustomPropertyDao> userCustomPropertyDaoProvider,
      Provider<UserSocialNetworkDao> userSocialNetworkDaoProvider,
      Provider<UserNoteDao> userNoteDaoProvider,
      Provider<UserSystemPropertyDao> userSystemPropertyDaoProvider,
      Provider<UserSegmentDao> userSegmentsDaoProvider,
      Provider<UserTagDao> userTagDaoProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<AdminDao> adminDaoProvider,
      Provider<AppAdminDao> appAdminDaoProvider,
      Provider<CarrotService> adminCarrotServiceProvider,
      Provider<CarrotDb> databaseProvider,
      Provider<CarrotService> dialogCarrotServiceProvider,
      Provider<MessageDao> messageDaoProvider,
      Provider<DeletedMessageDao> deletedMessageDaoProvider,
      Provider<AppDialogTagDao> dialogAppDialogTagDaoProvider,
      Provider<DialogDao> dialogDaoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdminRepository> dialogAdminRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new RepositoryModule_MembersInjector(appDaoProvider, carrotServiceProvider, appProvider, commandDaoProvider, templateDaoProvider, channelDaoProvider, appDialogTagDaoProvider, articleDaoProvider, categoryArticleDaoProvider, userDaoProvider, userCarrotServiceProvider, userCustomPropertyDaoProvider, userSocialNetworkDaoProvider, userNoteDaoProvider, userSystemPropertyDaoProvider, userSegmentsDaoProvider, userTagDaoProvider, adminRepositoryProvider, adminDaoProvider, appAdminDaoProvider, adminCarrotServiceProvider, databaseProvider, dialogCarrotServiceProvider, messageDaoProvider, deletedMessageDaoProvider, dialogAppDialogTagDaoProvider, dialogDaoProvider, userRepositoryProvider, dialogAdminRepositoryProvider, appRepositoryProvider);
  }

  /**
   * Forwards the nine app dependencies to the module's provideAppRepository and returns its
   * result. Unlike the factory classes, it does not check that result for null, so a null
   * repository is returned as is.
   */
  public static AppRepository injectProvideAppRepository(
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
    return instance.provideAppRepository(appDao, carrotService, app, commandDao, templateDao, channelDao, appDialogTagDao, articleDao, categoryArticleDao);
  }

  /**
   * Uses the same forwarding pattern for provideUserRepository, with the AdminRepository as the
   * last argument to match the module method's order.
   */
  public static UserRepository injectProvideUserRepository(
      RepositoryModule instance,
      UserDao userDao,
      CarrotService carrotService,
      UserCustomPropertyDao userCustomPropertyDao,
      UserSocialNetworkDao userSocialNetworkDao,
      UserNoteDao userNoteDao,
      UserSystemPropertyDao userSystemPropertyDao,
      UserSegmentDao userSegmentsDao,
      UserTagDao userTagDao,
      AdminRepository adminRepository) {
    return instance.provideUserRepository(userDao, carrotService, userCustomPropertyDao, userSocialNetworkDao, userNoteDao, userSystemPropertyDao, userSegmentsDao, userTagDao, adminRepository);
  }

  /**
   * Forwards the two admin DAOs and the service to provideAdminRepository. With three arguments it
   * is the smallest of the four calls.
   */
  public static AdminRepository injectProvideAdminRepository(
      RepositoryModule instance,
      AdminDao adminDao,
      AppAdminDao appAdminDao,
      CarrotService carrotService) {
    return instance.provideAdminRepository(adminDao, appAdminDao, carrotService);
  }

  /**
   * Forwards to provideDialogRepository. The caller must already hold user, admin and app
   * repositories, because this method builds none of them.
   */
  public static DialogRepository injectProvideDialogRepository(
      RepositoryModule instance,
      CarrotDb database,
      CarrotService carrotService,
      MessageDao messageDao,
      DeletedMessageDao deletedMessageDao,
      AppDialogTagDao appDialogTagDao,
      DialogDao dialogDao,
      UserRepository userRepository,
      AdminRepository adminRepository,
      AppRepository appRepository) {
    return instance.provideDialogRepository(database, carrotService, messageDao, deletedMessageDao, appDialogTagDao, dialogDao, userRepository, adminRepository, appRepository);
  }

  /**
   * On each invocation, calls get() once on every provider, left to right within each call, and
   * runs the module calls in the order app, user, admin, dialog. The returned repositories are
   * dropped, so the only observable effect is what the provide methods and the providers' get()
   * calls do. If a provider or provide method throws, the sequence stops and the later calls are
   * not made.
   */
  @Override
  public void injectMembers(RepositoryModule instance) {
    injectProvideAppRepository(instance, appDaoProvider.get(), carrotServiceProvider.get(), appProvider.get(), commandDaoProvider.get(), templateDaoProvider.get(), channelDaoProvider.get(), appDialogTagDaoProvider.get(), articleDaoProvider.get(), categoryArticleDaoProvider.get());
    injectProvideUserRepository(instance, userDaoProvider.get(), userCarrotServiceProvider.get(), userCustomPropertyDaoProvider.get(), userSocialNetworkDaoProvider.get(), userNoteDaoProvider.get(), userSystemPropertyDaoProvider.get(), userSegmentsDaoProvider.get(), userTagDaoProvider.get(), adminRepositoryProvider.get());
    injectProvideAdminRepository(instance, adminDaoProvider.get(), appAdminDaoProvider.get(), adminCarrotServiceProvider.get());
    // The user, admin and app repositories passed here come from userRepositoryProvider,
    // dialogAdminRepositoryProvider and appRepositoryProvider, not from the three calls just
    // above.
    injectProvideDialogRepository(instance, databaseProvider.get(), dialogCarrotServiceProvider.get(), messageDaoProvider.get(), deletedMessageDaoProvider.get(), dialogAppDialogTagDaoProvider.get(), dialogDaoProvider.get(), userRepositoryProvider.get(), dialogAdminRepositoryProvider.get(), appRepositoryProvider.get());
  }
}
