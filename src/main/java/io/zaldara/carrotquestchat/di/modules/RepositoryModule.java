/*
 * Supplies four repositories to Dagger, each built once per component from DAOs, CarrotService and
 * other injected objects. The AppExecutors given to the module's constructor is passed first to
 * every one of them. The repositories depend on each other: UserRepository takes AdminRepository,
 * and DialogRepository takes the user, admin and app repositories. Dagger therefore builds the
 * admin repository before the user one, and all three before the dialog one. Singleton scope means
 * DialogRepository shares the very instances the others were given.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.Module;
import dagger.Provides;

import io.zaldara.carrotquestchat.app.AppExecutors;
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

import javax.inject.Inject;
import javax.inject.Singleton;

@Module
public class RepositoryModule {
    /**
     * Not obtained through injection: whoever builds the component must create this module with an
     * AppExecutors, and all four repositories then share that one object.
     */
    private AppExecutors appExecutors;

    public RepositoryModule(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    @Provides
    @Inject
    @Singleton
    public AppRepository provideAppRepository(AppDao appDao,
                                              CarrotService carrotService,
                                              CarrotApp app,
                                              CommandDao commandDao,
                                              TemplateDao templateDao,
                                              ChannelDao channelDao,
                                              AppDialogTagDao appDialogTagDao,
                                              ArticleKnowledgeBaseDao articleDao,
                                              CategoryKnowledgeBaseDao categoryArticleDao) {
        return new AppRepository(appExecutors, appDao, carrotService, app, commandDao, templateDao, channelDao, appDialogTagDao, articleDao, categoryArticleDao);
    }

    /**
     * Taking AdminRepository as a parameter makes Dagger resolve provideAdminRepository first.
     * Because that binding is singleton-scoped, this UserRepository and the DialogRepository below
     * hold the same AdminRepository.
     */
    @Provides
    @Inject
    @Singleton
    public UserRepository provideUserRepository(UserDao userDao,
                                                CarrotService carrotService,
                                                UserCustomPropertyDao userCustomPropertyDao,
                                                UserSocialNetworkDao userSocialNetworkDao,
                                                UserNoteDao userNoteDao,
                                                UserSystemPropertyDao userSystemPropertyDao,
                                                UserSegmentDao userSegmentsDao,
                                                UserTagDao userTagDao,
                                                AdminRepository adminRepository) {
        return new UserRepository(appExecutors, userDao, carrotService, userCustomPropertyDao, userSocialNetworkDao, userNoteDao, userSystemPropertyDao, userSegmentsDao, userTagDao, adminRepository);
    }

    /**
     * Needs no other repository, so it is the leaf of the graph that the user and dialog
     * repositories build on.
     */
    @Provides
    @Inject
    @Singleton
    public AdminRepository provideAdminRepository(AdminDao adminDao,
                                                  AppAdminDao appAdminDao,
                                                  CarrotService carrotService) {
        return new AdminRepository(appExecutors, adminDao, appAdminDao, carrotService);
    }

    /**
     * Needs the whole CarrotDb alongside individual DAOs, plus all three other repositories, so it
     * is created last. A dependency from any of those back to DialogRepository would form a cycle,
     * which Dagger rejects at compile time.
     */
    @Provides
    @Inject
    @Singleton
    public DialogRepository provideDialogRepository(CarrotDb database,
                                                    CarrotService carrotService,
                                                    MessageDao messageDao,
                                                    DeletedMessageDao deletedMessageDao,
                                                    AppDialogTagDao appDialogTagDao,
                                                    DialogDao dialogDao,
                                                    UserRepository userRepository,
                                                    AdminRepository adminRepository,
                                                    AppRepository appRepository) {
        // dialogDao is passed before appDialogTagDao, the reverse of this method's parameter
        // order. Arguments go by position, so this call must follow the DialogRepository
        // constructor's order, not the order of the parameter list above.
        return new DialogRepository(appExecutors, database, carrotService, messageDao, deletedMessageDao, dialogDao, appDialogTagDao, userRepository, adminRepository, appRepository);
    }
}
