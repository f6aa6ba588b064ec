/*
 * Implements CarrotDb for Room: it builds the SQLite open helper whose delegate creates, drops,
 * opens and validates the 31 tables, registers the same tables with the invalidation tracker,
 * empties them all on request, and hands out one lazily built DAO per accessor. Room calls
 * createOpenHelper and createInvalidationTracker while the database initialises, and the
 * delegate's hooks then run as the file is created, upgraded or opened. Each DAO is constructed
 * with this database object. The volatile DAO fields are the only state this class adds, and each
 * is written at most once, under the instance lock.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessageDao;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessageDao_Impl;
import io.zaldara.carrotquestchat.db.django_user_integrations.AppIntegrationDao;
import io.zaldara.carrotquestchat.db.django_user_integrations.AppIntegrationDao_Impl;
import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegrationDao;
import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegrationDao_Impl;
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegrationDao;
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegrationDao_Impl;
import io.zaldara.carrotquestchat.db.notifications_settings.DayNotificationsSettingsDao;
import io.zaldara.carrotquestchat.db.notifications_settings.DayNotificationsSettingsDao_Impl;
import io.zaldara.carrotquestchat.db.notifications_settings.NotificationsSettingsDao;
import io.zaldara.carrotquestchat.db.notifications_settings.NotificationsSettingsDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarrotDb_Impl extends CarrotDb {
  // Cached AppDao, null until appDao() first runs. This field and the 29 below it follow one
  // pattern: each is volatile, so the unlocked read in its getter sees a fully constructed object
  // that another thread published under the lock.
  private volatile AppDao _appDao;

  private volatile AdminDao _adminDao;

  private volatile AppAdminDao _appAdminDao;

  private volatile UserDao _userDao;

  private volatile UserCustomPropertyDao _userCustomPropertyDao;

  private volatile UserSocialNetworkDao _userSocialNetworkDao;

  private volatile UserNoteDao _userNoteDao;

  private volatile UserSystemPropertyDao _userSystemPropertyDao;

  private volatile UserSegmentDao _userSegmentDao;

  private volatile UserTagDao _userTagDao;

  private volatile UserAppTagDao _userAppTagDao;

  private volatile DialogDao _dialogDao;

  private volatile DialogLastOpenDateDao _dialogLastOpenDateDao;

  private volatile MessageDao _messageDao;

  private volatile MessageAttachmentDao _messageAttachmentDao;

  private volatile ActionMessageDao _actionMessageDao;

  private volatile ChannelDao _channelDao;

  private volatile CommandDao _commandDao;

  private volatile TemplateDao _templateDao;

  private volatile AppDialogTagDao _appDialogTagDao;

  private volatile ArticleKnowledgeBaseDao _articleKnowledgeBaseDao;

  private volatile CategoryKnowledgeBaseDao _categoryKnowledgeBaseDao;

  private volatile AppSettingsDao _appSettingsDao;

  private volatile WorkDaysDao _workDaysDao;

  private volatile DeletedMessageDao _deletedMessageDao;

  private volatile NotificationsSettingsDao _notificationsSettingsDao;

  private volatile DayNotificationsSettingsDao _dayNotificationsSettingsDao;

  private volatile AppIntegrationDao _appIntegrationDao;

  private volatile DjangoUserIntegrationDao _djangoUserIntegrationDao;

  private volatile FullAppIntegrationDao _fullAppIntegrationDao;

  // Wraps Room's open logic in a RoomOpenHelper callback and hands it to the configured helper
  // factory; the delegate hooks below run when that helper actually opens the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 here must equal the version in CarrotDb's @Database annotation. RoomOpenHelper
    // compares it with the file's stored version to choose between creation, migration or a
    // destructive rebuild, and on open checks the hash in room_master_table against the identity
    // hash passed after this delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs on a file with no schema yet; every statement uses IF NOT EXISTS, so a table that
        // is already present keeps its old columns instead of failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppAdmin` (`appId` TEXT NOT NULL, `adminId` TEXT NOT NULL, PRIMARY KEY(`appId`, `adminId`))");
        // DialogPojo has no foreign keys; appId, userId, channelId and lastMessageId are plain
        // TEXT columns, so a dialog may name rows that are not stored locally.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DialogPojo` (`id` TEXT NOT NULL, `appId` TEXT, `userId` TEXT, `replied` INTEGER NOT NULL, `type` TEXT, `lastUpdate` INTEGER NOT NULL, `partsCount` INTEGER NOT NULL, `assigneeId` TEXT, `closed` INTEGER NOT NULL, `read` INTEGER NOT NULL, `externalService` TEXT, `randomId` TEXT, `channelId` TEXT, `adminUnreadCount` TEXT, `notAnsweredAdminRepliesCount` INTEGER NOT NULL, `lastUserReplyTime` TEXT, `lastReplyTime` TEXT, `externalId` TEXT, `lastMessageId` TEXT, `replyLastType` TEXT, `isTemp` INTEGER, `delayedUntil` INTEGER NOT NULL, `delayIsExpired` INTEGER NOT NULL, `message` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DialogTag` (`dialogId` TEXT NOT NULL, `tag` TEXT NOT NULL, `date` INTEGER, PRIMARY KEY(`dialogId`, `tag`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DialogLastOpenDatePojo` (`dialogId` TEXT NOT NULL, `lastOpenDate` INTEGER, PRIMARY KEY(`dialogId`))");
        // Message links to its dialog, attachments and actions only through TEXT columns
        // (dialogId, attachmentIds, actionsIds); with no foreign key, removing a Message leaves
        // the MessageAttachment and ActionMessage rows untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, `randomId` TEXT, `created` INTEGER NOT NULL, `body` TEXT, `type` TEXT, `fromUserId` TEXT, `fromAdminId` TEXT, `tag` TEXT, `assigneeId` TEXT, `sentVia` TEXT, `isRead` INTEGER NOT NULL, `dialogId` TEXT, `storeType` INTEGER NOT NULL, `sendErrorMessage` TEXT, `channelName` TEXT, `first` INTEGER NOT NULL, `attachmentIds` TEXT, `actionsIds` TEXT, `delayedUntil` INTEGER NOT NULL, `articleId` TEXT, `articleName` TEXT, `articleDesc` TEXT, `bodyJson` TEXT, `metaData` TEXT, `isDelete` INTEGER NOT NULL, `isEdited` INTEGER NOT NULL, `lastEditTimeStamp` INTEGER, `inEditProcess` INTEGER NOT NULL, `inboundEmail` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageAttachment` (`id` TEXT NOT NULL, `type` TEXT, `size` INTEGER NOT NULL, `fileName` TEXT, `mimeType` TEXT, `url` TEXT, `messageId` TEXT, `directory` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActionMessage` (`id` TEXT NOT NULL, `type` TEXT, `body` TEXT, `nextBranchId` TEXT, PRIMARY KEY(`id`))");
        // `order` is quoted with backticks because ORDER is an SQL keyword; any hand-written query
        // on Template has to quote it the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Template` (`id` INTEGER NOT NULL, `body` TEXT, `appId` TEXT, `header` TEXT, `order` INTEGER NOT NULL, `bodyHeadline` TEXT, `headerHeadline` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` TEXT NOT NULL, `name` TEXT, `readPermission` INTEGER NOT NULL, `appId` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Admin` (`id` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `type` TEXT, `internalName` TEXT, `permissions` TEXT, `presence` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppPojo` (`id` TEXT NOT NULL, `name` TEXT, `notifyAssignedToMe` INTEGER NOT NULL, `notifyUnassigned` INTEGER NOT NULL, `notifyAssignedToAnother` INTEGER NOT NULL, `isActive` INTEGER, `language` TEXT, `color` TEXT, `prefPresence` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `name` TEXT, `animalName` TEXT, `avatarType` INTEGER NOT NULL, `avatarColor` INTEGER NOT NULL, `avatar` TEXT, `geoLocation` TEXT, `isBanned` INTEGER NOT NULL, `currentUrl` TEXT, `presence` TEXT, `isEmailUnsubscribed` INTEGER NOT NULL, `email` TEXT, `phone` TEXT, `timezoneOffset` TEXT, PRIMARY KEY(`id`))");
        // This table and the five after it through UserTag reference User.id with ON DELETE
        // CASCADE, so deleting a User deletes that user's properties, networks, notes, system
        // properties, segments and tags, but only while foreign keys are on, as onOpen sets them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserCustomProperty` (`userId` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`userId`, `name`), FOREIGN KEY(`userId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserSocialNetwork` (`userId` TEXT NOT NULL, `id` INTEGER NOT NULL, `info` TEXT, `drawableResource` INTEGER NOT NULL, PRIMARY KEY(`userId`, `id`), FOREIGN KEY(`userId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unlike its siblings, UserNote is keyed by id alone and its userId may be NULL; SQLite
        // does not check a NULL foreign key, so a note without a user is accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserNote` (`id` TEXT NOT NULL, `created` INTEGER NOT NULL, `body` TEXT, `adminId` TEXT, `userId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserSystemProperty` (`userId` TEXT NOT NULL, `propId` INTEGER NOT NULL, `value` TEXT, PRIMARY KEY(`userId`, `propId`), FOREIGN KEY(`userId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserSegment` (`userId` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`userId`, `id`), FOREIGN KEY(`userId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserTag` (`userId` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`userId`, `id`), FOREIGN KEY(`userId`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // UserAppTag has no foreign key to User and is keyed by its own id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserAppTag` (`id` TEXT NOT NULL, `appId` TEXT, `name` TEXT, `removed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Command` (`appId` TEXT NOT NULL, `command` TEXT NOT NULL, `description` TEXT, `type` TEXT, `usage` TEXT, PRIMARY KEY(`appId`, `command`))");
        // The (appId, name) key allows the same tag name once per app; id is nullable and is not
        // part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppDialogTag` (`appId` TEXT NOT NULL, `name` TEXT NOT NULL, `id` TEXT, `color` TEXT, `created` INTEGER NOT NULL, PRIMARY KEY(`appId`, `name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleKnowledgeBase` (`id` TEXT NOT NULL, `appId` TEXT, `categoryId` TEXT, `name` TEXT, `shortDescription` TEXT, `created` TEXT, `updated` TEXT, `isPublic` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `content` TEXT, `quote` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryKnowledgeBase` (`id` TEXT NOT NULL, `appId` TEXT, `name` TEXT, `priority` INTEGER NOT NULL, `icon` TEXT, `countArticlesInCategory` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // appSettings, workDays, deleted_message and the two notification tables use names that
        // differ from their entity classes; raw SQL, the drop and delete lists and the
        // invalidation tracker all have to use these table names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appSettings` (`id` TEXT NOT NULL, `appId` TEXT NOT NULL, `timezone` TEXT NOT NULL, `timezoneOffset` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each workDays row must point at an existing appSettings row and is deleted with it; the
        // index on appSettingsId, created next, lets SQLite find those child rows without a full
        // table scan.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workDays` (`id` TEXT NOT NULL, `appSettingsId` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `days` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`appSettingsId`) REFERENCES `appSettings`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_workDays_appSettingsId` ON `workDays` (`appSettingsId`)");
        // Keyed by messageId alone, so one message can be recorded only once whatever its
        // conversationId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deleted_message` (`messageId` TEXT NOT NULL, `conversationId` TEXT NOT NULL, PRIMARY KEY(`messageId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications_settings` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `appId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `day_notifications_settings` (`name` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppIntegration` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DjangoUserIntegration` (`id` TEXT NOT NULL, `type` TEXT, `created` TEXT, `djangoUserId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FullAppIntegration` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `settings` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room stores the schema's identity hash at row 42 and compares it on every open; this
        // string has to equal the first hash passed at the end of this delegate, or opening fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b71ad2e102d2f60214efd3d1e431014')");
      }

      // Used when Room rebuilds the file instead of migrating it: every entity table is dropped,
      // then callbacks hear of the destructive migration, and createAllTables runs afterwards to
      // rebuild the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AppAdmin`");
        _db.execSQL("DROP TABLE IF EXISTS `DialogPojo`");
        _db.execSQL("DROP TABLE IF EXISTS `DialogTag`");
        _db.execSQL("DROP TABLE IF EXISTS `DialogLastOpenDatePojo`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageAttachment`");
        _db.execSQL("DROP TABLE IF EXISTS `ActionMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `Template`");
        _db.execSQL("DROP TABLE IF EXISTS `Channel`");
        _db.execSQL("DROP TABLE IF EXISTS `Admin`");
        _db.execSQL("DROP TABLE IF EXISTS `AppPojo`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `UserCustomProperty`");
        _db.execSQL("DROP TABLE IF EXISTS `UserSocialNetwork`");
        _db.execSQL("DROP TABLE IF EXISTS `UserNote`");
        _db.execSQL("DROP TABLE IF EXISTS `UserSystemProperty`");
        _db.execSQL("DROP TABLE IF EXISTS `UserSegment`");
        _db.execSQL("DROP TABLE IF EXISTS `UserTag`");
        _db.execSQL("DROP TABLE IF EXISTS `UserAppTag`");
        _db.execSQL("DROP TABLE IF EXISTS `Command`");
        _db.execSQL("DROP TABLE IF EXISTS `AppDialogTag`");
        _db.execSQL("DROP TABLE IF EXISTS `ArticleKnowledgeBase`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoryKnowledgeBase`");
        _db.execSQL("DROP TABLE IF EXISTS `appSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `workDays`");
        _db.execSQL("DROP TABLE IF EXISTS `deleted_message`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `day_notifications_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `AppIntegration`");
        _db.execSQL("DROP TABLE IF EXISTS `DjangoUserIntegration`");
        _db.execSQL("DROP TABLE IF EXISTS `FullAppIntegration`");
        // mCallbacks stays null when the builder registered no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a brand-new file, after createAllTables, so callbacks can seed data into
      // tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that RoomDatabase holds the open connection before the tracker and the
        // callbacks use it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before user callbacks run, so writes they
        // make are already seen by observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room drops FTS sync triggers before any migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * There are no migrations (the database is rebuilt on a version change), so the schema made by
       * createAllTables is taken as valid without a column-by-column check.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3b71ad2e102d2f60214efd3d1e431014", "edd30487625916a5a44ca0aea23817b1");
    // configuration.name is the database file name; a null name makes SupportSQLiteOpenHelper open
    // an in-memory database instead.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder's configuration, so the SQLite implementation is
    // chosen there and not in this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 31 names must match the SQL table names exactly, including appSettings and
    // deleted_message; a table left off this list would not notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppAdmin","DialogPojo","DialogTag","DialogLastOpenDatePojo","Message","MessageAttachment","ActionMessage","Template","Channel","Admin","AppPojo","User","UserCustomProperty","UserSocialNetwork","UserNote","UserSystemProperty","UserSegment","UserTag","UserAppTag","Command","AppDialogTag","ArticleKnowledgeBase","CategoryKnowledgeBase","appSettings","workDays","deleted_message","notifications_settings","day_notifications_settings","AppIntegration","DjangoUserIntegration","FullAppIntegration");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferral lets a parent such as User be deleted before its children without an immediate
        // constraint error; the CASCADE actions still remove the child rows, and by commit every
        // table is empty anyway.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `AppAdmin`");
      _db.execSQL("DELETE FROM `DialogPojo`");
      _db.execSQL("DELETE FROM `DialogTag`");
      _db.execSQL("DELETE FROM `DialogLastOpenDatePojo`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `MessageAttachment`");
      _db.execSQL("DELETE FROM `ActionMessage`");
      _db.execSQL("DELETE FROM `Template`");
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `Admin`");
      _db.execSQL("DELETE FROM `AppPojo`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `UserCustomProperty`");
      _db.execSQL("DELETE FROM `UserSocialNetwork`");
      _db.execSQL("DELETE FROM `UserNote`");
      _db.execSQL("DELETE FROM `UserSystemProperty`");
      _db.execSQL("DELETE FROM `UserSegment`");
      _db.execSQL("DELETE FROM `UserTag`");
      _db.execSQL("DELETE FROM `UserAppTag`");
      _db.execSQL("DELETE FROM `Command`");
      _db.execSQL("DELETE FROM `AppDialogTag`");
      _db.execSQL("DELETE FROM `ArticleKnowledgeBase`");
      _db.execSQL("DELETE FROM `CategoryKnowledgeBase`");
      _db.execSQL("DELETE FROM `appSettings`");
      _db.execSQL("DELETE FROM `workDays`");
      _db.execSQL("DELETE FROM `deleted_message`");
      _db.execSQL("DELETE FROM `notifications_settings`");
      _db.execSQL("DELETE FROM `day_notifications_settings`");
      _db.execSQL("DELETE FROM `AppIntegration`");
      _db.execSQL("DELETE FROM `DjangoUserIntegration`");
      _db.execSQL("DELETE FROM `FullAppIntegration`");
      // Reached only if every DELETE succeeded; if one throws, endTransaction in the finally block
      // rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores the enforcement that was switched off before the transaction on devices below
        // API 21.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Copies pages from the write-ahead log into the main database file; only the side effect
      // matters, so the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller wrapped clearAllTables
      // in an outer one; otherwise it rebuilds the file to release the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds one entry per DAO accessor, each listing the converter classes that the DAO's
  // implementation reports it needs; Room reads the map while the database initialises to check
  // the converters supplied through the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdminDao.class, AdminDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppAdminDao.class, AppAdminDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserCustomPropertyDao.class, UserCustomPropertyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserSocialNetworkDao.class, UserSocialNetworkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserNoteDao.class, UserNoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserSystemPropertyDao.class, UserSystemPropertyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserSegmentDao.class, UserSegmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserTagDao.class, UserTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserAppTagDao.class, UserAppTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DialogDao.class, DialogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DialogLastOpenDateDao.class, DialogLastOpenDateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageAttachmentDao.class, MessageAttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActionMessageDao.class, ActionMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommandDao.class, CommandDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateDao.class, TemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDialogTagDao.class, AppDialogTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleKnowledgeBaseDao.class, ArticleKnowledgeBaseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryKnowledgeBaseDao.class, CategoryKnowledgeBaseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppSettingsDao.class, AppSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkDaysDao.class, WorkDaysDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeletedMessageDao.class, DeletedMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationsSettingsDao.class, NotificationsSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DayNotificationsSettingsDao.class, DayNotificationsSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppIntegrationDao.class, AppIntegrationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DjangoUserIntegrationDao.class, DjangoUserIntegrationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FullAppIntegrationDao.class, FullAppIntegrationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation: every later call returns the same AppDao_Impl. The DAO getters
  // below repeat this shape.
  @Override
  public AppDao appDao() {
    // Fast path: once the DAO is built it is returned without taking the lock.
    if (_appDao != null) {
      return _appDao;
    } else {
      // The lock on this database serialises first creation across all DAO getters; the second
      // null check stops a thread that waited here from building a second AppDao_Impl.
      synchronized(this) {
        if(_appDao == null) {
          // The DAO is constructed with this database instance.
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public AdminDao adminDao() {
    if (_adminDao != null) {
      return _adminDao;
    } else {
      synchronized(this) {
        if(_adminDao == null) {
          _adminDao = new AdminDao_Impl(this);
        }
        return _adminDao;
      }
    }
  }

  @Override
  public AppAdminDao appAdminDao() {
    if (_appAdminDao != null) {
      return _appAdminDao;
    } else {
      synchronized(this) {
        if(_appAdminDao == null) {
          _appAdminDao = new AppAdminDao_Impl(this);
        }
        return _appAdminDao;
      }
    }
  }

  // Any User row deleted through this DAO takes its rows in the six child tables with it, since
  // onOpen enabled foreign keys on the connection.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Rows here are keyed by (userId, name) and need a matching User row when they are written, or
  // SQLite rejects the write with a constraint error.
  @Override
  public UserCustomPropertyDao userCustomPropertyDao() {
    if (_userCustomPropertyDao != null) {
      return _userCustomPropertyDao;
    } else {
      synchronized(this) {
        if(_userCustomPropertyDao == null) {
          _userCustomPropertyDao = new UserCustomPropertyDao_Impl(this);
        }
        return _userCustomPropertyDao;
      }
    }
  }

  @Override
  public UserSocialNetworkDao userSocialNetworkDao() {
    if (_userSocialNetworkDao != null) {
      return _userSocialNetworkDao;
    } else {
      synchronized(this) {
        if(_userSocialNetworkDao == null) {
          _userSocialNetworkDao = new UserSocialNetworkDao_Impl(this);
        }
        return _userSocialNetworkDao;
      }
    }
  }

  @Override
  public UserNoteDao userNoteDao() {
    if (_userNoteDao != null) {
      return _userNoteDao;
    } else {
      synchronized(this) {
        if(_userNoteDao == null) {
          _userNoteDao = new UserNoteDao_Impl(this);
        }
        return _userNoteDao;
      }
    }
  }

  @Override
  public UserSystemPropertyDao userSystemPropertyDao() {
    if (_userSystemPropertyDao != null) {
      return _userSystemPropertyDao;
    } else {
      synchronized(this) {
        if(_userSystemPropertyDao == null) {
          _userSystemPropertyDao = new UserSystemPropertyDao_Impl(this);
        }
        return _userSystemPropertyDao;
      }
    }
  }

  @Override
  public UserSegmentDao userSegmentDao() {
    if (_userSegmentDao != null) {
      return _userSegmentDao;
    } else {
      synchronized(this) {
        if(_userSegmentDao == null) {
          _userSegmentDao = new UserSegmentDao_Impl(this);
        }
        return _userSegmentDao;
      }
    }
  }

  @Override
  public UserTagDao userTagDao() {
    if (_userTagDao != null) {
      return _userTagDao;
    } else {
      synchronized(this) {
        if(_userTagDao == null) {
          _userTagDao = new UserTagDao_Impl(this);
        }
        return _userTagDao;
      }
    }
  }

  @Override
  public UserAppTagDao userAppTagDao() {
    if (_userAppTagDao != null) {
      return _userAppTagDao;
    } else {
      synchronized(this) {
        if(_userAppTagDao == null) {
          _userAppTagDao = new UserAppTagDao_Impl(this);
        }
        return _userAppTagDao;
      }
    }
  }

  // DialogPojo has no foreign keys, so dialogs can be stored before the user, app or channel rows
  // they name.
  @Override
  public DialogDao dialogDao() {
    if (_dialogDao != null) {
      return _dialogDao;
    } else {
      synchronized(this) {
        if(_dialogDao == null) {
          _dialogDao = new DialogDao_Impl(this);
        }
        return _dialogDao;
      }
    }
  }

  // DialogLastOpenDatePojo is keyed by dialogId alone and has no link to DialogPojo, so its rows
  // outlive a deleted dialog unless they are removed separately.
  @Override
  public DialogLastOpenDateDao dialogLastOpenDateDao() {
    if (_dialogLastOpenDateDao != null) {
      return _dialogLastOpenDateDao;
    } else {
      synchronized(this) {
        if(_dialogLastOpenDateDao == null) {
          _dialogLastOpenDateDao = new DialogLastOpenDateDao_Impl(this);
        }
        return _dialogLastOpenDateDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // Attachments point at a message only through the nullable messageId column, so nothing removes
  // them when the Message row goes.
  @Override
  public MessageAttachmentDao messageAttachmentDao() {
    if (_messageAttachmentDao != null) {
      return _messageAttachmentDao;
    } else {
      synchronized(this) {
        if(_messageAttachmentDao == null) {
          _messageAttachmentDao = new MessageAttachmentDao_Impl(this);
        }
        return _messageAttachmentDao;
      }
    }
  }

  @Override
  public ActionMessageDao actionMessageDao() {
    if (_actionMessageDao != null) {
      return _actionMessageDao;
    } else {
      synchronized(this) {
        if(_actionMessageDao == null) {
          _actionMessageDao = new ActionMessageDao_Impl(this);
        }
        return _actionMessageDao;
      }
    }
  }

  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public CommandDao commandDao() {
    if (_commandDao != null) {
      return _commandDao;
    } else {
      synchronized(this) {
        if(_commandDao == null) {
          _commandDao = new CommandDao_Impl(this);
        }
        return _commandDao;
      }
    }
  }

  @Override
  public TemplateDao templateDao() {
    if (_templateDao != null) {
      return _templateDao;
    } else {
      synchronized(this) {
        if(_templateDao == null) {
          _templateDao = new TemplateDao_Impl(this);
        }
        return _templateDao;
      }
    }
  }

  @Override
  public AppDialogTagDao appDialogTagDao() {
    if (_appDialogTagDao != null) {
      return _appDialogTagDao;
    } else {
      synchronized(this) {
        if(_appDialogTagDao == null) {
          _appDialogTagDao = new AppDialogTagDao_Impl(this);
        }
        return _appDialogTagDao;
      }
    }
  }

  @Override
  public ArticleKnowledgeBaseDao articleKnowledgeBaseDao() {
    if (_articleKnowledgeBaseDao != null) {
      return _articleKnowledgeBaseDao;
    } else {
      synchronized(this) {
        if(_articleKnowledgeBaseDao == null) {
          _articleKnowledgeBaseDao = new ArticleKnowledgeBaseDao_Impl(this);
        }
        return _articleKnowledgeBaseDao;
      }
    }
  }

  @Override
  public CategoryKnowledgeBaseDao categoryKnowledgeBaseDao() {
    if (_categoryKnowledgeBaseDao != null) {
      return _categoryKnowledgeBaseDao;
    } else {
      synchronized(this) {
        if(_categoryKnowledgeBaseDao == null) {
          _categoryKnowledgeBaseDao = new CategoryKnowledgeBaseDao_Impl(this);
        }
        return _categoryKnowledgeBaseDao;
      }
    }
  }

  // Deleting an appSettings row also deletes its workDays rows through the cascading foreign key.
  @Override
  public AppSettingsDao appSettingsDao() {
    if (_appSettingsDao != null) {
      return _appSettingsDao;
    } else {
      synchronized(this) {
        if(_appSettingsDao == null) {
          _appSettingsDao = new AppSettingsDao_Impl(this);
        }
        return _appSettingsDao;
      }
    }
  }

  // workDays.appSettingsId must name an existing appSettings row when a row is written, so
  // settings have to be stored before their work days.
  @Override
  public WorkDaysDao workDaysDao() {
    if (_workDaysDao != null) {
      return _workDaysDao;
    } else {
      synchronized(this) {
        if(_workDaysDao == null) {
          _workDaysDao = new WorkDaysDao_Impl(this);
        }
        return _workDaysDao;
      }
    }
  }

  // deleted_message holds at most one row per messageId, since that column alone is the primary
  // key.
  @Override
  public DeletedMessageDao deletedMessageDao() {
    if (_deletedMessageDao != null) {
      return _deletedMessageDao;
    } else {
      synchronized(this) {
        if(_deletedMessageDao == null) {
          _deletedMessageDao = new DeletedMessageDao_Impl(this);
        }
        return _deletedMessageDao;
      }
    }
  }

  @Override
  public NotificationsSettingsDao notificationsSettingsDao() {
    if (_notificationsSettingsDao != null) {
      return _notificationsSettingsDao;
    } else {
      synchronized(this) {
        if(_notificationsSettingsDao == null) {
          _notificationsSettingsDao = new NotificationsSettingsDao_Impl(this);
        }
        return _notificationsSettingsDao;
      }
    }
  }

  // day_notifications_settings is keyed by name alone, so each name has exactly one start time,
  // end time and enabled flag.
  @Override
  public DayNotificationsSettingsDao dayNotificationsSettingsDao() {
    if (_dayNotificationsSettingsDao != null) {
      return _dayNotificationsSettingsDao;
    } else {
      synchronized(this) {
        if(_dayNotificationsSettingsDao == null) {
          _dayNotificationsSettingsDao = new DayNotificationsSettingsDao_Impl(this);
        }
        return _dayNotificationsSettingsDao;
      }
    }
  }

  // AppIntegration has a single column, name, which is also its key, so each name is stored at
  // most once.
  @Override
  public AppIntegrationDao appIntegrationDao() {
    if (_appIntegrationDao != null) {
      return _appIntegrationDao;
    } else {
      synchronized(this) {
        if(_appIntegrationDao == null) {
          _appIntegrationDao = new AppIntegrationDao_Impl(this);
        }
        return _appIntegrationDao;
      }
    }
  }

  @Override
  public DjangoUserIntegrationDao djangoUserIntegrationDao() {
    if (_djangoUserIntegrationDao != null) {
      return _djangoUserIntegrationDao;
    } else {
      synchronized(this) {
        if(_djangoUserIntegrationDao == null) {
          _djangoUserIntegrationDao = new DjangoUserIntegrationDao_Impl(this);
        }
        return _djangoUserIntegrationDao;
      }
    }
  }

  // FullAppIntegration rows must carry name, type and settings, all NOT NULL; id is an INTEGER
  // primary key, so SQLite uses it as the row id.
  @Override
  public FullAppIntegrationDao fullAppIntegrationDao() {
    if (_fullAppIntegrationDao != null) {
      return _fullAppIntegrationDao;
    } else {
      synchronized(this) {
        if(_fullAppIntegrationDao == null) {
          _fullAppIntegrationDao = new FullAppIntegrationDao_Impl(this);
        }
        return _fullAppIntegrationDao;
      }
    }
  }
}
