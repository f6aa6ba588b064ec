/*
 * Builds and holds the object graph for the chat app's test setup. The six modules given to the
 * builder become memoized providers, one per binding, and those providers serve both the getter
 * methods and the field-injection methods. Control runs from Builder.build, which checks or
 * defaults the modules, through the constructor into initialize, which wires every provider to the
 * providers it depends on. Nothing is created until a getter or inject call first asks a provider
 * for its value. From then on, every caller of the same component shares that one instance.
 */
package io.zaldara.carrotquestchat.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotApi;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotApp_MembersInjector;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.gcm.CarrotFirebaseMessagingService;
import io.zaldara.carrotquestchat.gcm.CarrotFirebaseMessagingService_MembersInjector;
import io.zaldara.carrotquestchat.app.CarrotService_MembersInjector;
import io.zaldara.carrotquestchat.core.utils.Animals;
import io.zaldara.carrotquestchat.core.utils.Animals_MembersInjector;
import io.zaldara.carrotquestchat.core.utils.MessageUtils;
import io.zaldara.carrotquestchat.core.utils.MessageUtils_MembersInjector;
import io.zaldara.carrotquestchat.db.AdminDao;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.AppAdminDao;
import io.zaldara.carrotquestchat.db.AppDao;
import io.zaldara.carrotquestchat.db.AppDialogTagDao;
import io.zaldara.carrotquestchat.db.App_MembersInjector;
import io.zaldara.carrotquestchat.db.ArticleKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.CategoryKnowledgeBaseDao;
import io.zaldara.carrotquestchat.db.ChannelDao;
import io.zaldara.carrotquestchat.db.CommandDao;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.DialogDao;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.db.DialogPojo_MembersInjector;
import io.zaldara.carrotquestchat.db.Dialog_MembersInjector;
import io.zaldara.carrotquestchat.db.Message;
import io.zaldara.carrotquestchat.db.MessageDao;
import io.zaldara.carrotquestchat.db.Message_MembersInjector;
import io.zaldara.carrotquestchat.db.TemplateDao;
import io.zaldara.carrotquestchat.db.UserCustomPropertyDao;
import io.zaldara.carrotquestchat.db.UserDao;
import io.zaldara.carrotquestchat.db.UserNoteDao;
import io.zaldara.carrotquestchat.db.UserSegmentDao;
import io.zaldara.carrotquestchat.db.UserSocialNetworkDao;
import io.zaldara.carrotquestchat.db.UserSystemPropertyDao;
import io.zaldara.carrotquestchat.db.UserTagDao;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessageDao;
import io.zaldara.carrotquestchat.di.modules.ContextModule;
import io.zaldara.carrotquestchat.di.modules.ContextModule_ProvideAppFactory;
import io.zaldara.carrotquestchat.di.modules.ContextModule_ProvideContextFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideAdminDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideAppAdminDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideAppDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideAppDialogTagDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideArticleKnowledgeBaseDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideCategoryKnowledgeBaseDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideChannelDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideCommandDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideDbFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideDeletedMessageDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideDialogDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideMessageDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideNoteDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideTemplateDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideUserCustomPropertyDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideUserDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideUserSegmentDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideUserSocialNetworkDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideUserSystemDaoFactory;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule_ProvideUserTagDaoFactory;
import io.zaldara.carrotquestchat.di.modules.RepositoryModule;
import io.zaldara.carrotquestchat.di.modules.RepositoryModule_ProvideAdminRepositoryFactory;
import io.zaldara.carrotquestchat.di.modules.RepositoryModule_ProvideAppRepositoryFactory;
import io.zaldara.carrotquestchat.di.modules.RepositoryModule_ProvideDialogRepositoryFactory;
import io.zaldara.carrotquestchat.di.modules.RepositoryModule_ProvideUserRepositoryFactory;
import io.zaldara.carrotquestchat.di.modules.test.TestApiModule;
import io.zaldara.carrotquestchat.di.modules.test.TestApiModule_ProvideApiFactory;
import io.zaldara.carrotquestchat.di.modules.test.TestCarrotModule;
import io.zaldara.carrotquestchat.di.modules.test.TestCarrotModule_ProvideCarrotServiceFactory;
import io.zaldara.carrotquestchat.di.modules.test.TestRetrofitModule;
import io.zaldara.carrotquestchat.di.modules.test.TestRetrofitModule_ProvideTestRetrofitBuilderFactory;
import io.zaldara.carrotquestchat.di.modules.test.TestRetrofitModule_ProvideTestRetrofitFactory;
import io.zaldara.carrotquestchat.holders.DialogViewHolder;
import io.zaldara.carrotquestchat.holders.DialogViewHolder_MembersInjector;
import io.zaldara.carrotquestchat.holders.MessageAdminViewHolder;
import io.zaldara.carrotquestchat.holders.MessageAdminViewHolder_MembersInjector;
import io.zaldara.carrotquestchat.holders.MessageUserViewHolder;
import io.zaldara.carrotquestchat.holders.MessageUserViewHolder_MembersInjector;
import io.zaldara.carrotquestchat.holders.NoteUserViewHolder;
import io.zaldara.carrotquestchat.holders.NoteUserViewHolder_MembersInjector;
import io.zaldara.carrotquestchat.http.Wss;
import io.zaldara.carrotquestchat.http.Wss_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.AddCustomPropertyPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.AddCustomPropertyPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.AssignedAdminPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.AssignedAdminPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.ChannelsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.ChannelsPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.DialogCardPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.DialogCardPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.DialogsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.DialogsPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.DialogsTitleBarPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.DialogsTitleBarPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.FilterAdminsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.FilterAdminsPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.FilterChannelsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.FilterChannelsPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.FilterTagsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.FilterTagsPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsTitleBarPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsTitleBarPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.LoginPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.LoginPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.MessagesPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.MessagesPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.MessagesTitleBarPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.MessagesTitleBarPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.NetworkStatePresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.NotesPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.NotesPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.ProfileAdminPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.ProfileAdminPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.SelectCustomPropertyPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.TemplateBottomSheetPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.TemplateBottomSheetPresenter_MembersInjector;
import io.zaldara.carrotquestchat.mvp.presenters.UserCardPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.UserCardPresenter_MembersInjector;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AdminRepository_MembersInjector;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository_MembersInjector;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.repository.UserRepository_MembersInjector;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.sdk.Events_MembersInjector;
import io.zaldara.carrotquestchat.services.AdminPresenceService;
import io.zaldara.carrotquestchat.services.AdminPresenceService_MembersInjector;
import io.zaldara.carrotquestchat.services.MuteNotificationService;
import io.zaldara.carrotquestchat.services.MuteNotificationService_MembersInjector;
import io.zaldara.carrotquestchat.services.NotificationService;
import io.zaldara.carrotquestchat.services.NotificationService_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.AssignedAdminActivity;
import io.zaldara.carrotquestchat.ui.activities.BaseActivity;
import io.zaldara.carrotquestchat.ui.activities.BaseActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.BaseBottomSheetActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.ChannelsActivity;
import io.zaldara.carrotquestchat.ui.activities.ChannelsActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.DialogCardActivity;
import io.zaldara.carrotquestchat.ui.activities.DialogCardActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterAdminsActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterAdminsActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.FilterChannelActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterTagsActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterTagsActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.HistoryDialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.HistoryDialogsActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.KnowledgeBaseBottomSheetActivity;
import io.zaldara.carrotquestchat.ui.activities.LaunchActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.NotesActivity;
import io.zaldara.carrotquestchat.ui.activities.NotesActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.ProfileAdminActivity;
import io.zaldara.carrotquestchat.ui.activities.ProfileAdminActivity_MembersInjector;
import io.zaldara.carrotquestchat.ui.activities.TemplateBottomSheetActivity;
import io.zaldara.carrotquestchat.ui.activities.UserCardActivity;
import io.zaldara.carrotquestchat.ui.adapters.DialogWithMessages;
import io.zaldara.carrotquestchat.ui.adapters.DialogWithMessages_MembersInjector;
import io.zaldara.carrotquestchat.ui.views.MessageInputView;
import io.zaldara.carrotquestchat.ui.views.MessageInputView_MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each component keeps its own set of providers and caches, so two components hold separate
 * memoized values. Whether they end up sharing objects depends only on what the module methods
 * return. The inject methods write into fields of objects that something else constructed, such as
 * activities, presenters, view holders, services and data rows.
 */
public final class DaggerTestAppComponent implements TestAppComponent {
  /**
   * Memoized Context from ContextModule. It goes to presenters, Wss, MessageUtils and
   * DialogWithMessages, but no other provider in initialize uses it. It is kept separate from
   * provideAppProvider, although both come from the same module.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Top of a four-level chain: the service needs the API, the API needs Retrofit, and Retrofit
   * needs the Retrofit.Builder. The first get() here therefore builds all four, innermost first.
   */
  private Provider<CarrotService> provideCarrotServiceProvider;

  /**
   * Reachable only through the carrot service chain; no getter returns it. It is assigned inside
   * the nested expression in initialize rather than by a statement of its own.
   */
  private Provider<CarrotApi> provideApiProvider;

  /**
   * Middle link of the network chain. Its factory receives the TestRetrofitModule and the builder
   * provider, and its value feeds only the API provider.
   */
  private Provider<Retrofit> provideTestRetrofitProvider;

  /**
   * Innermost link of the network chain. Its factory takes only the TestRetrofitModule, so it is
   * the first network object built whenever the chain is first used.
   */
  private Provider<Retrofit.Builder> provideTestRetrofitBuilderProvider;

  /**
   * The CarrotApp from ContextModule. Many activities, presenters, services and repositories below
   * receive it, so its first get() usually happens during the first injection rather than inside
   * initialize.
   */
  private Provider<CarrotApp> provideAppProvider;

  /**
   * Root of all database bindings. Because it is memoized, every DAO in this component is obtained
   * from one CarrotDb object, and DialogRepository also receives this provider directly.
   */
  private Provider<CarrotDb> provideDbProvider;

  /**
   * Each DAO provider from here down wraps a DatabaseModule factory that is handed
   * provideDbProvider. They are grouped roughly by the repository that consumes them: app, then
   * dialog, then user, then admin.
   */
  private Provider<AppDao> provideAppDaoProvider;

  private Provider<CommandDao> provideCommandDaoProvider;

  private Provider<TemplateDao> provideTemplateDaoProvider;

  private Provider<ChannelDao> provideChannelDaoProvider;

  /**
   * Shared by two repositories: both the app and the dialog repository factories receive this same
   * provider, so they see one memoized AppDialogTagDao.
   */
  private Provider<AppDialogTagDao> provideAppDialogTagDaoProvider;

  private Provider<ArticleKnowledgeBaseDao> provideArticleKnowledgeBaseDaoProvider;

  private Provider<CategoryKnowledgeBaseDao> provideCategoryKnowledgeBaseDaoProvider;

  /**
   * Needs seven DAOs plus the carrot service and CarrotApp. DialogRepository depends on it, so it
   * must exist before the dialog repository provider is wired.
   */
  private Provider<AppRepository> provideAppRepositoryProvider;

  /**
   * Its DAO goes only to the dialog repository, together with the deleted-message and dialog DAOs.
   */
  private Provider<MessageDao> provideMessageDaoProvider;

  private Provider<DeletedMessageDao> provideDeletedMessageDaoProvider;

  private Provider<DialogDao> provideDialogDaoProvider;

  /**
   * The user-related DAOs from here through the tag DAO each feed only the user repository.
   */
  private Provider<UserDao> provideUserDaoProvider;

  private Provider<UserCustomPropertyDao> provideUserCustomPropertyDaoProvider;

  private Provider<UserSocialNetworkDao> provideUserSocialNetworkDaoProvider;

  private Provider<UserNoteDao> provideNoteDaoProvider;

  private Provider<UserSystemPropertyDao> provideUserSystemDaoProvider;

  private Provider<UserSegmentDao> provideUserSegmentDaoProvider;

  private Provider<UserTagDao> provideUserTagDaoProvider;

  /**
   * The two admin DAOs feed only AdminRepository in this class.
   */
  private Provider<AdminDao> provideAdminDaoProvider;

  private Provider<AppAdminDao> provideAppAdminDaoProvider;

  /**
   * Lowest of the repositories: it needs just two DAOs and the carrot service. The user and dialog
   * repositories both take it as a dependency.
   */
  private Provider<AdminRepository> provideAdminRepositoryProvider;

  /**
   * Depends on the admin repository and is itself a dependency of the dialog repository, which
   * places it between them in the wiring order.
   */
  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * The most connected binding. It takes the database, the carrot service, four DAOs and all three
   * other repositories, so its first get() can build most of the graph in one call.
   */
  private Provider<DialogRepository> provideDialogRepositoryProvider;

  /**
   * Private, so instances come only from Builder.build. That guarantees every module argument is
   * non-null, because the setters reject null and build either checks or defaults each module.
   */
  private DaggerTestAppComponent(
      ContextModule contextModuleParam,
      TestCarrotModule testCarrotModuleParam,
      TestApiModule testApiModuleParam,
      TestRetrofitModule testRetrofitModuleParam,
      DatabaseModule databaseModuleParam,
      RepositoryModule repositoryModuleParam) {
    // All wiring happens here, once, before any getter or inject call can run. After this the
    // modules are held only inside the factories, not in fields of this class.
    initialize(
        contextModuleParam,
        testCarrotModuleParam,
        testApiModuleParam,
        testRetrofitModuleParam,
        databaseModuleParam,
        repositoryModuleParam);
  }

  /**
   * Returns an empty Builder. The context, Retrofit, database and repository modules must be set
   * on it before build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments is a dependency order. Each factory is handed provider fields by
   * value when it is created, so reading a field before it is assigned would pass its current null
   * into the factory. Place any new binding after every provider it depends on.
   */
  private void initialize(
      final ContextModule contextModuleParam,
      final TestCarrotModule testCarrotModuleParam,
      final TestApiModule testApiModuleParam,
      final TestRetrofitModule testRetrofitModuleParam,
      final DatabaseModule databaseModuleParam,
      final RepositoryModule repositoryModuleParam) {
    // Context depends only on its module, so it can be wired first.
    this.provideContextProvider =
        DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
    // The network chain is wired inside out in one expression. Each inner assignment stores its
    // provider in a field and also yields it as the argument of the enclosing factory. The
    // builder, Retrofit and API fields are therefore set as side effects before the service
    // factory is created.
    this.provideCarrotServiceProvider =
        DoubleCheck.provider(
            TestCarrotModule_ProvideCarrotServiceFactory.create(
                testCarrotModuleParam,
                this.provideApiProvider = DoubleCheck.provider(
                    TestApiModule_ProvideApiFactory.create(
                        testApiModuleParam,
                        this.provideTestRetrofitProvider = DoubleCheck.provider(
                            TestRetrofitModule_ProvideTestRetrofitFactory.create(
                                testRetrofitModuleParam,
                                this.provideTestRetrofitBuilderProvider = DoubleCheck.provider(
                                    TestRetrofitModule_ProvideTestRetrofitBuilderFactory.create(
                                        testRetrofitModuleParam))))))));
    // CarrotApp comes from ContextModule like the Context, but through its own factory and its own
    // memoized provider.
    this.provideAppProvider =
        DoubleCheck.provider(ContextModule_ProvideAppFactory.create(contextModuleParam));
    // Must be assigned before any DAO provider below, since each DAO factory is handed this field.
    this.provideDbProvider = DoubleCheck.provider(DatabaseModule_ProvideDbFactory.create(databaseModuleParam));
    // Example of the DAO pattern. The first getAppRepository() call asks this provider, which asks
    // provideDbProvider, which obtains the CarrotDb from the module once. Every later DAO provider
    // then reuses that cached database.
    this.provideAppDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideAppDaoFactory.create(
                databaseModuleParam, provideDbProvider));
    this.provideCommandDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideCommandDaoFactory.create(databaseModuleParam, provideDbProvider));
    this.provideTemplateDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideTemplateDaoFactory.create(
                databaseModuleParam, provideDbProvider));
    this.provideChannelDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideChannelDaoFactory.create(databaseModuleParam, provideDbProvider));
    // This DAO provider is later passed to both the app repository factory and the dialog
    // repository factory.
    this.provideAppDialogTagDaoProvider =
            DoubleCheck.provider(
                    DatabaseModule_ProvideAppDialogTagDaoFactory.create(databaseModuleParam, provideDbProvider));
    // The knowledge-base article and category DAOs go only to the app repository.
    this.provideArticleKnowledgeBaseDaoProvider =
            DoubleCheck.provider(
                    DatabaseModule_ProvideArticleKnowledgeBaseDaoFactory.create(databaseModuleParam, provideDbProvider));
    this.provideCategoryKnowledgeBaseDaoProvider =
            DoubleCheck.provider(
                    DatabaseModule_ProvideCategoryKnowledgeBaseDaoFactory.create(databaseModuleParam, provideDbProvider));
    // The arguments must follow the order of the factory's create signature. Every provider passed
    // here was assigned above, including the network chain and CarrotApp.
    this.provideAppRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideAppRepositoryFactory.create(
                repositoryModuleParam,
                provideAppDaoProvider,
                provideCarrotServiceProvider,
                provideAppProvider,
                provideCommandDaoProvider,
                provideTemplateDaoProvider,
                provideChannelDaoProvider,
                provideAppDialogTagDaoProvider,
                provideArticleKnowledgeBaseDaoProvider,
                provideCategoryKnowledgeBaseDaoProvider));
    // DAOs for the dialog repository begin here. The app repository needs none of them, so they
    // can follow it.
    this.provideMessageDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideMessageDaoFactory.create(databaseModuleParam, provideDbProvider));
    this.provideDeletedMessageDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideDeletedMessageDaoFactory.create(
                databaseModuleParam, provideDbProvider));
    this.provideDialogDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideDialogDaoFactory.create(databaseModuleParam, provideDbProvider));
    // User-detail DAOs from here through the tag DAO: user, custom property, social network, note,
    // system property, segment and tag.
    this.provideUserDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvideUserDaoFactory.create(databaseModuleParam, provideDbProvider));
    this.provideUserCustomPropertyDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideUserCustomPropertyDaoFactory.create(
                databaseModuleParam, provideDbProvider));
    this.provideUserSocialNetworkDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideUserSocialNetworkDaoFactory.create(
                databaseModuleParam, provideDbProvider));
    this.provideNoteDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvideNoteDaoFactory.create(databaseModuleParam, provideDbProvider));
    this.provideUserSystemDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideUserSystemDaoFactory.create(databaseModuleParam, provideDbProvider));
    this.provideUserSegmentDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideUserSegmentDaoFactory.create(
                databaseModuleParam, provideDbProvider));
    this.provideUserTagDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvideUserTagDaoFactory.create(databaseModuleParam, provideDbProvider));
    // The admin DAOs are declared after the user DAOs but before the admin repository, which is
    // the only one that reads them.
    this.provideAdminDaoProvider =
        DoubleCheck.provider(DatabaseModule_ProvideAdminDaoFactory.create(databaseModuleParam, provideDbProvider));
    this.provideAppAdminDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideAppAdminDaoFactory.create(databaseModuleParam, provideDbProvider));
    // Must precede the user and dialog repository providers, since both receive this field.
    this.provideAdminRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideAdminRepositoryFactory.create(
                repositoryModuleParam,
                provideAdminDaoProvider,
                provideAppAdminDaoProvider,
                provideCarrotServiceProvider));
    // Receives seven DAOs, the carrot service and the admin repository provider. The admin
    // repository itself is not built until this repository is first requested.
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideUserRepositoryFactory.create(
                repositoryModuleParam,
                provideUserDaoProvider,
                provideCarrotServiceProvider,
                provideUserCustomPropertyDaoProvider,
                provideUserSocialNetworkDaoProvider,
                provideNoteDaoProvider,
                provideUserSystemDaoProvider,
                provideUserSegmentDaoProvider,
                provideUserTagDaoProvider,
                provideAdminRepositoryProvider));
    // Last assignment, because it needs the app, user and admin repository providers. A first
    // get() here can build the database, the network chain and all four repositories in one call.
    this.provideDialogRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideDialogRepositoryFactory.create(
                repositoryModuleParam,
                provideDbProvider,
                provideCarrotServiceProvider,
                provideMessageDaoProvider,
                provideDeletedMessageDaoProvider,
                provideAppDialogTagDaoProvider,
                provideDialogDaoProvider,
                provideUserRepositoryProvider,
                provideAdminRepositoryProvider,
                provideAppRepositoryProvider));
  }

  /**
   * Each getter calls get() on a memoized provider. Repeated calls return the same object, and the
   * first call may build that object's whole dependency chain.
   */
  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  /**
   * The first call builds the Retrofit builder, then Retrofit, then the API, then the service.
   */
  @Override
  public CarrotService getCarrotService() {
    return provideCarrotServiceProvider.get();
  }

  @Override
  public CarrotApp getApp() {
    return provideAppProvider.get();
  }

  /**
   * The same CarrotDb that every DAO provider in this component was built from.
   */
  @Override
  public CarrotDb getDb() {
    return provideDbProvider.get();
  }

  @Override
  public AppRepository getAppRepository() {
    return provideAppRepositoryProvider.get();
  }

  /**
   * Can also trigger construction of the app, user and admin repositories if they are not cached
   * yet.
   */
  @Override
  public DialogRepository getDialogRepository() {
    return provideDialogRepositoryProvider.get();
  }

  /**
   * Also builds the admin repository on first use, because this repository depends on it.
   */
  @Override
  public UserRepository getUserRepository() {
    return provideUserRepositoryProvider.get();
  }

  /**
   * The same admin repository instance that the user and dialog repositories were given.
   */
  @Override
  public AdminRepository getAdminRepository() {
    return provideAdminRepositoryProvider.get();
  }

  /**
   * Each public inject overload hands the instance to a private helper that fills its fields. Java
   * picks the overload by the argument's static type, so a subclass passed as a BaseActivity
   * receives only what injectBaseActivity writes.
   */
  @Override
  public void inject(LoginPresenter loginPresenter) {
    injectLoginPresenter(loginPresenter);
  }

  @Override
  public void inject(Animals animals) {
    injectAnimals(animals);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(UserCardActivity userCardActivity) {
    injectUserCardActivity(userCardActivity);
  }

  @Override
  public void inject(MessagesActivity messagesActivity) {
    injectMessagesActivity(messagesActivity);
  }

  @Override
  public void inject(ProfileAdminActivity messagesActivity) {
    injectProfileAdminActivity(messagesActivity);
  }

  @Override
  public void inject(NotesActivity notesActivity) {
    injectNotesActivity(notesActivity);
  }

  @Override
  public void inject(AssignedAdminActivity assignedAdminActivity) {
    injectAssignedAdminActivity(assignedAdminActivity);
  }

  @Override
  public void inject(ChannelsActivity channelsActivity) {
    injectChannelsActivity(channelsActivity);
  }

  @Override
  public void inject(HistoryDialogsActivity historyDialogsActivity) {
    injectHistoryDialogsActivity(historyDialogsActivity);
  }

  @Override
  public void inject(FilterChannelActivity filterChannelActivity) {
    injectFilterChannelActivity(filterChannelActivity);
  }

  @Override
  public void inject(FilterAdminsActivity filterAdminsActivity) {
    injectFilterAdminsActivity(filterAdminsActivity);
  }

  @Override
  public void inject(FilterTagsActivity filterTagsActivity) {
    injectFilterTagsActivity(filterTagsActivity);
  }

  @Override
  public void inject(TemplateBottomSheetActivity templateBottomSheetActivity) {
    injectTemplateBottomSheetActivity(templateBottomSheetActivity);
  }

  @Override
  public void inject(KnowledgeBaseBottomSheetActivity knowledgeBaseBottomSheetActivity) {
    injectKnowledgeBaseBottomSheetActivity(knowledgeBaseBottomSheetActivity);
  }

  @Override
  public void inject(DialogsTitleBarPresenter dialogsTitleBarPresenter) {
    injectDialogsTitleBarPresenter(dialogsTitleBarPresenter);
  }

  @Override
  public void inject(DialogsPresenter dialogsPresenter) {
    injectDialogsPresenter(dialogsPresenter);
  }

  @Override
  public void inject(DialogsActivity dialogsPresenter) {
    injectDialogsActivity(dialogsPresenter);
  }

  @Override
  public void inject(MessagesTitleBarPresenter messagesTitleBarPresenter) {
    injectMessagesTitleBarPresenter(messagesTitleBarPresenter);
  }

  @Override
  public void inject(MessagesPresenter messagesPresenter) {
    injectMessagesPresenter(messagesPresenter);
  }

  @Override
  public void inject(LaunchActivity launchActivity) {
    injectLaunchActivity(launchActivity);
  }

  /**
   * Fills fields of a CarrotService object supplied by the caller. This is separate from
   * getCarrotService, which returns the component's own memoized service.
   */
  @Override
  public void inject(CarrotService carrotService) {
    injectCarrotService(carrotService);
  }

  @Override
  public void inject(ProfileAdminPresenter profileAdminPresenter) {
    injectProfileAdminPresenter(profileAdminPresenter);
  }

  @Override
  public void inject(UserCardPresenter userCardPresenter) {
    injectUserCardPresenter(userCardPresenter);
  }

  @Override
  public void inject(DialogViewHolder dialogViewHolder) {
    injectDialogViewHolder(dialogViewHolder);
  }

  @Override
  public void inject(Wss wss) {
    injectWss(wss);
  }

  @Override
  public void inject(CarrotFirebaseMessagingService carrotFirebaseMessagingService) {
    injectCarrotFirebaseMessagingService(carrotFirebaseMessagingService);
  }

  /**
   * Fills fields of the CarrotApp passed in. Nothing here ties it to the instance that
   * provideAppProvider returns.
   */
  @Override
  public void inject(CarrotApp carrotApp) {
    injectCarrotApp(carrotApp);
  }

  @Override
  public void inject(AddCustomPropertyPresenter addCustomPropertyPresenter) {
    injectAddCustomPropertyPresenter(addCustomPropertyPresenter);
  }

  @Override
  public void inject(SelectCustomPropertyPresenter selectCustomPropertyPresenter) {
    injectSelectCustomPropertyPresenter(selectCustomPropertyPresenter);
  }

  @Override
  public void inject(AdminPresenceService adminPresenceService) {
    injectAdminPresenceService(adminPresenceService);
  }

  @Override
  public void inject(MuteNotificationService adminPresenceService) {
    injectMuteNotificationService(adminPresenceService);
  }

  @Override
  public void inject(NotesPresenter notesPresenter) {
    injectNotesPresenter(notesPresenter);
  }

  @Override
  public void inject(NoteUserViewHolder noteUserViewHolder) {
    injectNoteUserViewHolder(noteUserViewHolder);
  }

  /**
   * Entity objects such as Message, Dialog, DialogPojo and App are filled through these overloads,
   * which gives each row object references to the shared repositories.
   */
  @Override
  public void inject(Message message) {
    injectMessage(message);
  }

  @Override
  public void inject(MessageUtils messageUtils) {
    injectMessageUtils(messageUtils);
  }

  @Override
  public void inject(MessageAdminViewHolder messageAdminViewHolder) {
    injectMessageAdminViewHolder(messageAdminViewHolder);
  }

  @Override
  public void inject(MessageInputView messageInputView) {
    injectMessageInputView(messageInputView);
  }

  @Override
  public void inject(DialogCardPresenter dialogCardPresenter) {
    injectDialogCardPresenter(dialogCardPresenter);
  }

  @Override
  public void inject(DialogCardActivity dialogCardActivity) {
    injectDialogCardActivity(dialogCardActivity);
  }

  @Override
  public void inject(DialogPojo dialog) {
    injectDialogPojo(dialog);
  }

  @Override
  public void inject(AssignedAdminPresenter assignedAdminPresenter) {
    injectAssignedAdminPresenter(assignedAdminPresenter);
  }

  @Override
  public void inject(ChannelsPresenter channelsPresenter) {
    injectChannelsPresenter(channelsPresenter);
  }

  @Override
  public void inject(FilterAdminsPresenter filterAdminsPresenter) {
    injectFilterAdminsPresenter(filterAdminsPresenter);
  }

  @Override
  public void inject(FilterTagsPresenter filterTagsPresenter) {
    injectFilterTagsPresenter(filterTagsPresenter);
  }

  @Override
  public void inject(TemplateBottomSheetPresenter templateBottomSheetPresenter) {
    injectTemplateBottomSheetPresenter(templateBottomSheetPresenter);
  }

  @Override
  public void inject(FilterChannelsPresenter filterChannelsPresenter) {
    injectFilterChannelsPresenter(filterChannelsPresenter);
  }

  @Override
  public void inject(HistoryDialogsPresenter historyDialogsPresenter) {
    injectHistoryDialogsPresenter(historyDialogsPresenter);
  }

  @Override
  public void inject(HistoryDialogsTitleBarPresenter historyDialogsTitleBarPresenter) {
    injectHistoryDialogsTitleBarPresenter(historyDialogsTitleBarPresenter);
  }

  @Override
  public void inject(MessageUserViewHolder messageUserViewHolder) {
    injectMessageUserViewHolder(messageUserViewHolder);
  }

  @Override
  public void inject(DialogWithMessages dialogWithMessages) {
    injectDialogWithMessages(dialogWithMessages);
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(Dialog dialog) {
    injectDialog(dialog);
  }

  /**
   * Fills fields of a repository instance passed in by the caller. The repository providers in
   * this class do not route their own instances through this method.
   */
  @Override
  public void inject(DialogRepository dialogRepository) {
    injectDialogRepository(dialogRepository);
  }

  @Override
  public void inject(AdminRepository adminRepository) {
    injectAdminRepository(adminRepository);
  }

  @Override
  public void inject(UserRepository userRepository) {
    injectUserRepository(userRepository);
  }

  @Override
  public void inject(NotificationService notificationService) {
    injectNotificationService(notificationService);
  }

  @Override
  public void inject(Events events) {
    injectEvents(events);
  }

  /**
   * Writes the service, Context and user repository. Fetching the user repository may also build
   * the admin repository and the network chain on first use. Like every helper below, it returns
   * the same object it was given, and the public inject discards that return value.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    LoginPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    LoginPresenter_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the CarrotApp.
   */
  private Animals injectAnimals(Animals instance) {
    Animals_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Writes only the app field declared on BaseActivity.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Only the app field inherited from BaseActivity is written; no UserCardActivity-specific
   * injector is called.
   */
  private UserCardActivity injectUserCardActivity(UserCardActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Base field first, then its own repositories. The admin repository is fetched before the dialog
   * one. When the dialog repository is built it needs the admin repository again, and finds it
   * already cached.
   */
  private MessagesActivity injectMessagesActivity(MessagesActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    MessagesActivity_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    MessagesActivity_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * App, then the admin and app repositories. On first use, the app repository get() builds the
   * network chain and the app-side DAOs.
   */
  private ProfileAdminActivity injectProfileAdminActivity(ProfileAdminActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    ProfileAdminActivity_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    ProfileAdminActivity_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * App, then the user repository followed by the admin repository. The admin get() is a cache
   * hit, because building the user repository already required it.
   */
  private NotesActivity injectNotesActivity(NotesActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    NotesActivity_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    NotesActivity_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the BaseActivity app field.
   */
  private AssignedAdminActivity injectAssignedAdminActivity(AssignedAdminActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * App, then the app and dialog repositories. After the app repository is cached, the dialog
   * repository's build reuses it.
   */
  private ChannelsActivity injectChannelsActivity(ChannelsActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    ChannelsActivity_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    ChannelsActivity_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * App, then the user and dialog repositories. Building the user repository caches the admin
   * repository, so the dialog build needs to create only the app repository and its DAOs.
   */
  private HistoryDialogsActivity injectHistoryDialogsActivity(HistoryDialogsActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    HistoryDialogsActivity_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    HistoryDialogsActivity_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes the app twice, through the BaseActivity and BaseBottomSheetActivity injectors. Both
   * get() calls return the same memoized CarrotApp.
   */
  private FilterChannelActivity injectFilterChannelActivity(FilterChannelActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    BaseBottomSheetActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Both base app fields, then the admin repository for the activity's own field.
   */
  private FilterAdminsActivity injectFilterAdminsActivity(FilterAdminsActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    BaseBottomSheetActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    FilterAdminsActivity_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    return instance;
  }

  /**
   * Both base app fields, then the app repository.
   */
  private FilterTagsActivity injectFilterTagsActivity(FilterTagsActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    BaseBottomSheetActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    FilterTagsActivity_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the two inherited app fields, each with the same cached CarrotApp.
   */
  private TemplateBottomSheetActivity injectTemplateBottomSheetActivity(
      TemplateBottomSheetActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    BaseBottomSheetActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Same two inherited app fields as the other bottom sheet activities; nothing of its own.
   */
  private KnowledgeBaseBottomSheetActivity injectKnowledgeBaseBottomSheetActivity(
          KnowledgeBaseBottomSheetActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    BaseBottomSheetActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Service, app and Context only; no repository is touched, so injecting this presenter never
   * builds the database.
   */
  private DialogsTitleBarPresenter injectDialogsTitleBarPresenter(DialogsTitleBarPresenter instance) {
    DialogsTitleBarPresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    DialogsTitleBarPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    DialogsTitleBarPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * Writes the inherited NetworkStatePresenter fields first, then four repositories. The user
   * repository is fetched first, which caches the admin repository. The final admin get() then
   * returns that same object without building anything.
   */
  private DialogsPresenter injectDialogsPresenter(DialogsPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    DialogsPresenter_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    DialogsPresenter_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    DialogsPresenter_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    DialogsPresenter_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the BaseActivity app field.
   */
  private DialogsActivity injectDialogsActivity(DialogsActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Context, then the user and admin repositories, then the app. The admin get() is a cache hit,
   * since the user repository needed it first.
   */
  private MessagesTitleBarPresenter injectMessagesTitleBarPresenter(MessagesTitleBarPresenter instance) {
    MessagesTitleBarPresenter_MembersInjector.injectContext(
        instance, provideContextProvider.get());
    MessagesTitleBarPresenter_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    MessagesTitleBarPresenter_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    MessagesTitleBarPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Writes the inherited network fields, then the dialog repository first. Building it creates the
   * app, user and admin repositories, so the three repository gets that follow are all cache hits.
   */
  private MessagesPresenter injectMessagesPresenter(MessagesPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    MessagesPresenter_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    MessagesPresenter_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    MessagesPresenter_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    MessagesPresenter_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the BaseActivity app field.
   */
  private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Gives a CarrotService object the app. The service returned by provideCarrotServiceProvider
   * comes from TestCarrotModule, and this class never passes it through here.
   */
  private CarrotService injectCarrotService(CarrotService instance) {
    CarrotService_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Service, both repositories, app and Context, each taken from its memoized provider.
   */
  private ProfileAdminPresenter injectProfileAdminPresenter(ProfileAdminPresenter instance) {
    ProfileAdminPresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    ProfileAdminPresenter_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    ProfileAdminPresenter_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    ProfileAdminPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    ProfileAdminPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * Service, Context and app are written twice: once through NetworkStatePresenter's injector and
   * once through UserCardPresenter's. Since each provider is memoized, both writes store the same
   * objects. The user and app repositories follow.
   */
  private UserCardPresenter injectUserCardPresenter(UserCardPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    UserCardPresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    UserCardPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    UserCardPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    UserCardPresenter_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    UserCardPresenter_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * Two repositories, the app, then the app repository again. The app repository is already cached
   * by then, because the dialog repository needed it.
   */
  private DialogViewHolder injectDialogViewHolder(DialogViewHolder instance) {
    DialogViewHolder_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    DialogViewHolder_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    DialogViewHolder_MembersInjector.injectApp(instance, provideAppProvider.get());
    DialogViewHolder_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the carrot service and the app are written.
   */
  private CarrotFirebaseMessagingService injectCarrotFirebaseMessagingService(
      CarrotFirebaseMessagingService instance) {
    CarrotFirebaseMessagingService_MembersInjector.injectCarrotService(instance, provideCarrotServiceProvider.get());
    CarrotFirebaseMessagingService_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Context, three repositories and the app. Fetching the user repository first means the later
   * admin get() returns the cached instance.
   */
  private Wss injectWss(Wss instance) {
    Wss_MembersInjector.injectContext(instance, provideContextProvider.get());
    Wss_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    Wss_MembersInjector.injectDialogRepository(instance, provideDialogRepositoryProvider.get());
    Wss_MembersInjector.injectAdminRepository(instance, provideAdminRepositoryProvider.get());
    Wss_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * The admin repository is requested first. The app repository, requested last, needs the
   * CarrotApp from provideAppProvider, so on first use this also obtains that app object through
   * ContextModule.
   */
  private CarrotApp injectCarrotApp(CarrotApp instance) {
    CarrotApp_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    CarrotApp_MembersInjector.injectCarrotService(instance, provideCarrotServiceProvider.get());
    CarrotApp_MembersInjector.injectAppRepository(instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * Service, app, Context and the user repository.
   */
  private AddCustomPropertyPresenter injectAddCustomPropertyPresenter(
      AddCustomPropertyPresenter instance) {
    AddCustomPropertyPresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    AddCustomPropertyPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    AddCustomPropertyPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    AddCustomPropertyPresenter_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the NetworkStatePresenter fields are written; no injector of its own is called.
   */
  private SelectCustomPropertyPresenter injectSelectCustomPropertyPresenter(
      SelectCustomPropertyPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Two repositories; neither the app nor the Context is written.
   */
  private AdminPresenceService injectAdminPresenceService(AdminPresenceService instance) {
    AdminPresenceService_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    AdminPresenceService_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * Runs the AdminPresenceService injector first for the inherited fields, then its own app
   * repository field. Both app-repository writes use the same cached instance.
   */
  private MuteNotificationService injectMuteNotificationService(MuteNotificationService instance) {
    AdminPresenceService_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    AdminPresenceService_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    MuteNotificationService_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * Network fields, then the user repository and the admin repository; the latter is already
   * cached by the user build.
   */
  private NotesPresenter injectNotesPresenter(NotesPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    NotesPresenter_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    NotesPresenter_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the admin repository.
   */
  private NoteUserViewHolder injectNoteUserViewHolder(NoteUserViewHolder instance) {
    NoteUserViewHolder_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    return instance;
  }

  /**
   * Gives a Message row the admin and user repositories. Both are the component-wide instances,
   * not per-message copies.
   */
  private Message injectMessage(Message instance) {
    Message_MembersInjector.injectAdminRepository(instance, provideAdminRepositoryProvider.get());
    Message_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Context, the admin repository, the app and the user repository, in that order.
   */
  private MessageUtils injectMessageUtils(MessageUtils instance) {
    MessageUtils_MembersInjector.injectContext(instance, provideContextProvider.get());
    MessageUtils_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    MessageUtils_MembersInjector.injectApp(instance, provideAppProvider.get());
    MessageUtils_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Dialog repository first, so the admin get() after it is a cache hit.
   */
  private MessageAdminViewHolder injectMessageAdminViewHolder(MessageAdminViewHolder instance) {
    MessageAdminViewHolder_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    MessageAdminViewHolder_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the app.
   */
  private MessageInputView injectMessageInputView(MessageInputView instance) {
    MessageInputView_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Like UserCardPresenter, this writes the service, Context and app through both the
   * NetworkStatePresenter and its own injector, storing the same cached objects each time. It then
   * adds the admin and dialog repositories.
   */
  private DialogCardPresenter injectDialogCardPresenter(DialogCardPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    DialogCardPresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    DialogCardPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    DialogCardPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    DialogCardPresenter_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    DialogCardPresenter_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * App, then the dialog, admin and app repositories. The last two are already cached by the
   * dialog build.
   */
  private DialogCardActivity injectDialogCardActivity(DialogCardActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, provideAppProvider.get());
    DialogCardActivity_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    DialogCardActivity_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    DialogCardActivity_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * User, admin and dialog repositories, so each DialogPojo holds references to the same three
   * shared repository objects.
   */
  private DialogPojo injectDialogPojo(DialogPojo instance) {
    DialogPojo_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    DialogPojo_MembersInjector.injectAdminRepository(instance, provideAdminRepositoryProvider.get());
    DialogPojo_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * Same double write of the service, Context and app as the other card presenters, followed by
   * the admin and dialog repositories.
   */
  private AssignedAdminPresenter injectAssignedAdminPresenter(AssignedAdminPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    AssignedAdminPresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    AssignedAdminPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    AssignedAdminPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    AssignedAdminPresenter_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    AssignedAdminPresenter_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * Network fields written twice through two injectors, then the app and dialog repositories.
   */
  private ChannelsPresenter injectChannelsPresenter(ChannelsPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    ChannelsPresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    ChannelsPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    ChannelsPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    ChannelsPresenter_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    ChannelsPresenter_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * Admin repository and app only.
   */
  private FilterAdminsPresenter injectFilterAdminsPresenter(FilterAdminsPresenter instance) {
    FilterAdminsPresenter_MembersInjector.injectAdminRepository(
        instance, provideAdminRepositoryProvider.get());
    FilterAdminsPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * App repository, app and Context; building the app repository does not involve the user or
   * admin repositories.
   */
  private FilterTagsPresenter injectFilterTagsPresenter(FilterTagsPresenter instance) {
    FilterTagsPresenter_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    FilterTagsPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    FilterTagsPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * App repository, app and admin repository. On first use, the admin get() builds its two DAOs
   * and reuses the cached carrot service.
   */
  private TemplateBottomSheetPresenter injectTemplateBottomSheetPresenter(
      TemplateBottomSheetPresenter instance) {
    TemplateBottomSheetPresenter_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    TemplateBottomSheetPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    TemplateBottomSheetPresenter_MembersInjector.injectAdminRepository(
      instance, provideAdminRepositoryProvider.get());
    return instance;
  }

  /**
   * App repository and app only.
   */
  private FilterChannelsPresenter injectFilterChannelsPresenter(FilterChannelsPresenter instance) {
    FilterChannelsPresenter_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    FilterChannelsPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * The app and Context are written twice (network and own injector), while the service is written
   * once. The user and dialog repositories follow.
   */
  private HistoryDialogsPresenter injectHistoryDialogsPresenter(HistoryDialogsPresenter instance) {
    NetworkStatePresenter_MembersInjector.injectCarrotService(
        instance, provideCarrotServiceProvider.get());
    NetworkStatePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    NetworkStatePresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    HistoryDialogsPresenter_MembersInjector.injectApp(instance, provideAppProvider.get());
    HistoryDialogsPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    HistoryDialogsPresenter_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    HistoryDialogsPresenter_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * Context and user repository only.
   */
  private HistoryDialogsTitleBarPresenter injectHistoryDialogsTitleBarPresenter(
      HistoryDialogsTitleBarPresenter instance) {
    HistoryDialogsTitleBarPresenter_MembersInjector.injectContext(
        instance, provideContextProvider.get());
    HistoryDialogsTitleBarPresenter_MembersInjector.injectUserRepository(
        instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the dialog repository, whose first get() builds most of the graph.
   */
  private MessageUserViewHolder injectMessageUserViewHolder(MessageUserViewHolder instance) {
    MessageUserViewHolder_MembersInjector.injectDialogRepository(
        instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the Context; no repository is built.
   */
  private DialogWithMessages injectDialogWithMessages(DialogWithMessages instance) {
    DialogWithMessages_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * Gives an App row the admin repository and nothing else.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectAdminRepository(instance, provideAdminRepositoryProvider.get());
    return instance;
  }

  /**
   * Admin repository, then dialog repository. The dialog build reuses the admin repository cached
   * by the first call.
   */
  private Dialog injectDialog(Dialog instance) {
    Dialog_MembersInjector.injectAdminRepository(instance, provideAdminRepositoryProvider.get());
    Dialog_MembersInjector.injectDialogRepository(instance, provideDialogRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the app into the given repository object.
   */
  private DialogRepository injectDialogRepository(DialogRepository instance) {
    DialogRepository_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Writes only the app into the given admin repository object.
   */
  private AdminRepository injectAdminRepository(AdminRepository instance) {
    AdminRepository_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * Writes only the app into the given user repository object.
   */
  private UserRepository injectUserRepository(UserRepository instance) {
    UserRepository_MembersInjector.injectApp(instance, provideAppProvider.get());
    return instance;
  }

  /**
   * App, then the app repository.
   */
  private NotificationService injectNotificationService(NotificationService instance) {
    NotificationService_MembersInjector.injectApp(instance, provideAppProvider.get());
    NotificationService_MembersInjector.injectAppRepository(
        instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * Writes only the app repository.
   */
  private Events injectEvents(Events instance) {
    Events_MembersInjector.injectAppRepository(instance, provideAppRepositoryProvider.get());
    return instance;
  }

  /**
   * Collects the six modules. Setters reject null at once, and build() decides which missing
   * modules are errors and which get defaults.
   */
  public static final class Builder {
    /**
     * All six start null. Because the setters never store null, a null field at build() means its
     * setter was never called.
     */
    private ContextModule contextModule;

    private TestCarrotModule testCarrotModule;

    private TestApiModule testApiModule;

    private TestRetrofitModule testRetrofitModule;

    private DatabaseModule databaseModule;

    private RepositoryModule repositoryModule;

    /**
     * Private, so a Builder is obtained only through DaggerTestAppComponent.builder().
     */
    private Builder() {}

    /**
     * checkNotNull throws NullPointerException on null, so a null module fails here rather than at
     * build(). Calling a setter twice keeps the last module.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Optional: when this is never called, build() creates a TestCarrotModule with its no-argument
     * constructor.
     */
    public Builder testCarrotModule(TestCarrotModule testCarrotModule) {
      this.testCarrotModule = Preconditions.checkNotNull(testCarrotModule);
      return this;
    }

    /**
     * Optional as well; build() falls back to a new TestApiModule.
     */
    public Builder testApiModule(TestApiModule testApiModule) {
      this.testApiModule = Preconditions.checkNotNull(testApiModule);
      return this;
    }

    /**
     * Required: build() throws if no Retrofit module was given.
     */
    public Builder testRetrofitModule(TestRetrofitModule testRetrofitModule) {
      this.testRetrofitModule = Preconditions.checkNotNull(testRetrofitModule);
      return this;
    }

    /**
     * Required; build() throws without it.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Required; build() throws without it.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Checks run in field order, so with several modules missing the error names the first one.
     * For example, a builder given only contextModule fails on TestRetrofitModule, because the two
     * test modules between them are defaulted.
     */
    public TestAppComponent build() {
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      // The default is stored on the builder, so calling build() twice reuses the same default
      // module in both components.
      if (testCarrotModule == null) {
        this.testCarrotModule = new TestCarrotModule();
      }
      if (testApiModule == null) {
        this.testApiModule = new TestApiModule();
      }
      // checkBuilderRequirement throws IllegalStateException when the module is null, naming the
      // class passed as its second argument.
      Preconditions.checkBuilderRequirement(testRetrofitModule, TestRetrofitModule.class);
      Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
      Preconditions.checkBuilderRequirement(repositoryModule, RepositoryModule.class);
      // Each build() call makes a new component with its own providers and caches, even when it
      // comes from the same builder.
      return new DaggerTestAppComponent(
          contextModule,
          testCarrotModule,
          testApiModule,
          testRetrofitModule,
          databaseModule,
          repositoryModule);
    }
  }
}
