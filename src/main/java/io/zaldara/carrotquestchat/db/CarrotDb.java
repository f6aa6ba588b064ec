/*
 * Declares the Room database for 31 entity classes at schema version 2, with exportSchema off so
 * no schema file is written at build time, and one abstract accessor per DAO. Callers take a DAO
 * from a database instance and run their queries through it. DialogTag is listed as an entity but
 * has no accessor of its own here.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessage;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessageDao;
import io.zaldara.carrotquestchat.db.django_user_integrations.AppIntegration;
import io.zaldara.carrotquestchat.db.django_user_integrations.AppIntegrationDao;
import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegration;
import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegrationDao;
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegration;
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegrationDao;
import io.zaldara.carrotquestchat.db.notifications_settings.DayNotificationsSettings;
import io.zaldara.carrotquestchat.db.notifications_settings.DayNotificationsSettingsDao;
import io.zaldara.carrotquestchat.db.notifications_settings.NotificationsSettings;
import io.zaldara.carrotquestchat.db.notifications_settings.NotificationsSettingsDao;

/**
 * The app's local database, file "carrot.db" (see DatabaseModule). The implementation is
 * CarrotDb_Impl.
 */
@Database(entities = {AppPojo.class, Admin.class, AppAdmin.class, User.class, UserCustomProperty.class,
        UserSocialNetwork.class, UserNote.class, UserSystemProperty.class, UserSegment.class, UserTag.class,
        UserAppTag.class, DialogPojo.class, DialogTag.class, DialogLastOpenDatePojo.class, Message.class,
        MessageAttachment.class, ActionMessage.class, Channel.class, Command.class, Template.class,
        AppDialogTag.class, ArticleKnowledgeBase.class, CategoryKnowledgeBase.class, AppSettings.class,
        WorkDays.class, DeletedMessage.class, NotificationsSettings.class, DayNotificationsSettings.class,
        AppIntegration.class, DjangoUserIntegration.class, FullAppIntegration.class}, version = 2, exportSchema = false)
public abstract class CarrotDb extends RoomDatabase {
    // Each accessor returns one cached instance per database object: the subclass builds it on the
    // first call and reuses it afterwards, so callers need not hold DAOs themselves.
    public abstract AppDao appDao();

    public abstract AdminDao adminDao();

    public abstract AppAdminDao appAdminDao();

    // Deleting a User through this DAO also removes that user's rows in the six User child tables,
    // because their foreign keys cascade on delete.
    public abstract UserDao userDao();

    public abstract UserCustomPropertyDao userCustomPropertyDao();

    public abstract UserSocialNetworkDao userSocialNetworkDao();

    public abstract UserNoteDao userNoteDao();

    public abstract UserSystemPropertyDao userSystemPropertyDao();

    public abstract UserSegmentDao userSegmentDao();

    public abstract UserTagDao userTagDao();

    public abstract UserAppTagDao userAppTagDao();

    public abstract DialogDao dialogDao();

    public abstract DialogLastOpenDateDao dialogLastOpenDateDao();

    // Message rows carry no foreign keys, so deletes through this DAO leave attachment and action
    // rows in their own tables.
    public abstract MessageDao messageDao();

    public abstract MessageAttachmentDao messageAttachmentDao();

    public abstract ActionMessageDao actionMessageDao();

    public abstract ChannelDao channelDao();

    public abstract CommandDao commandDao();

    public abstract TemplateDao templateDao();

    public abstract AppDialogTagDao appDialogTagDao();

    public abstract ArticleKnowledgeBaseDao articleKnowledgeBaseDao();

    public abstract CategoryKnowledgeBaseDao categoryKnowledgeBaseDao();

    // AppSettings rows are parents of WorkDays rows: a WorkDays row needs its appSettingsId to
    // exist, and is removed when that settings row is deleted.
    public abstract AppSettingsDao appSettingsDao();

    public abstract WorkDaysDao workDaysDao();

    public abstract DeletedMessageDao deletedMessageDao();

    public abstract NotificationsSettingsDao notificationsSettingsDao();

    public abstract DayNotificationsSettingsDao dayNotificationsSettingsDao();

    public abstract AppIntegrationDao appIntegrationDao();

    public abstract DjangoUserIntegrationDao djangoUserIntegrationDao();

    public abstract FullAppIntegrationDao fullAppIntegrationDao();
}
