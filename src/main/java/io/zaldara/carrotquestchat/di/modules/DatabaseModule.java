/*
 * Opens the app's Room database, stored in the file carrot.db, and exposes each DAO it contains as
 * a separate binding. The module keeps the Application passed to its constructor, so it must be
 * created by hand and handed to the component builder. provideDb runs once per component under
 * @Singleton, and every DAO method takes that CarrotDb, so all DAOs share one database instance.
 */
package io.zaldara.carrotquestchat.di.modules;

import android.app.Application;

import androidx.room.Room;

import dagger.Module;
import dagger.Provides;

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

import javax.inject.Singleton;

@Module
public class DatabaseModule {

    /**
     * Serves only as the Context for Room's builder, which places the database file in this
     * application's storage.
     */
    private Application application;

    public DatabaseModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public CarrotDb provideDb() {
        // allowMainThreadQueries lets queries run on the UI thread, where Room would otherwise
        // throw. fallbackToDestructiveMigration means that when the schema version changes without
        // a matching migration, Room drops and recreates the tables and all stored rows are lost.
        return Room.databaseBuilder(application, CarrotDb.class, "carrot.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    @Provides
    @Singleton
    public AppDao provideAppDao(CarrotDb db) {
        return db.appDao();
    }

    @Provides
    @Singleton
    public UserDao provideUserDao(CarrotDb db) {
        return db.userDao();
    }

    @Provides
    @Singleton
    public AdminDao provideAdminDao(CarrotDb db) {
        return db.adminDao();
    }

    @Provides
    @Singleton
    public AppAdminDao provideAppAdminDao(CarrotDb db) {
        return db.appAdminDao();
    }

    @Provides
    @Singleton
    public UserCustomPropertyDao provideUserCustomPropertyDao(CarrotDb db) {
        return db.userCustomPropertyDao();
    }

    @Provides
    @Singleton
    public UserSocialNetworkDao provideUserSocialNetworkDao(CarrotDb db) {
        return db.userSocialNetworkDao();
    }

    @Provides
    @Singleton
    public UserNoteDao provideNoteDao(CarrotDb db) {
        return db.userNoteDao();
    }

    @Provides
    @Singleton
    public UserSystemPropertyDao provideUserSystemDao(CarrotDb db) {
        return db.userSystemPropertyDao();
    }

    @Provides
    @Singleton
    public UserSegmentDao provideUserSegmentDao(CarrotDb db) {
        return db.userSegmentDao();
    }

    @Provides
    @Singleton
    public UserTagDao provideUserTagDao(CarrotDb db) {
        return db.userTagDao();
    }

    @Provides
    @Singleton
    public MessageDao provideMessageDao(CarrotDb db) {
        return db.messageDao();
    }

    @Provides
    @Singleton
    public DialogDao provideDialogDao(CarrotDb db) {
        return db.dialogDao();
    }

    @Provides
    @Singleton
    public CommandDao provideCommandDao(CarrotDb db) {
        return db.commandDao();
    }

    @Provides
    @Singleton
    public TemplateDao provideTemplateDao(CarrotDb db) {
        return db.templateDao();
    }

    @Provides
    @Singleton
    public ChannelDao provideChannelDao(CarrotDb db) {
        return db.channelDao();
    }

    @Provides
    @Singleton
    public AppDialogTagDao provideAppDialogTagDao(CarrotDb db) {
        return db.appDialogTagDao();
    }

    @Provides
    @Singleton
    public ArticleKnowledgeBaseDao provideArticleKnowledgeBaseDao(CarrotDb db) {
        return db.articleKnowledgeBaseDao();
    }

    @Provides
    @Singleton
    public CategoryKnowledgeBaseDao provideCategoryKnowledgeBaseDao(CarrotDb db) {
        return db.categoryKnowledgeBaseDao();
    }

    @Provides
    @Singleton
    public DeletedMessageDao provideDeletedMessageDao(CarrotDb db) {
        return db.deletedMessageDao();
    }

}
