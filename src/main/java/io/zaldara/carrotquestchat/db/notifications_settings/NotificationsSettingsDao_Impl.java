/*
 * Implements the notification settings DAO over Room for notifications_settings, whose rows hold
 * an id, a type and an appId, all text. Inserts, updates and a delete by appId run in transactions
 * through reusable adapters and one shared compiled statement. getCurrentNotificationsSettings
 * wraps a one-row lookup by appId in a Maybe that, when subscribed, emits the matching row or
 * completes empty if none matches. Each row read passes through a private converter that finds
 * columns by name.
 */
package io.zaldara.carrotquestchat.db.notifications_settings;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationsSettingsDao_Impl implements NotificationsSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationsSettings> __insertionAdapterOfNotificationsSettings;

  private final EntityDeletionOrUpdateAdapter<NotificationsSettings> __updateAdapterOfNotificationsSettings;

  // Compiled once and shared by every deleteAllByAppId call; its one placeholder is bound again on
  // each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByAppId;

  public NotificationsSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationsSettings = new EntityInsertionAdapter<NotificationsSettings>(__db) {
      @Override
      public String createQuery() {
        // A row that hits a uniqueness conflict is replaced; bind fills id, type and appId in this
        // order.
        return "INSERT OR REPLACE INTO `notifications_settings` (`id`,`type`,`appId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationsSettings value) {
        // All three fields are strings, so each binds SQL NULL when its getter returns null, since
        // bindString takes no null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppId());
        }
      }
    };
    this.__updateAdapterOfNotificationsSettings = new EntityDeletionOrUpdateAdapter<NotificationsSettings>(__db) {
      @Override
      public String createQuery() {
        // id is the match key and is also set to the same value, so an update never changes the
        // id; the fourth placeholder repeats it for the WHERE clause.
        return "UPDATE OR REPLACE `notifications_settings` SET `id` = ?,`type` = ?,`appId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationsSettings value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppId());
        }
        // A null id binds NULL into the WHERE clause, and id = NULL matches no row, so that update
        // writes nothing.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllByAppId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from notifications_settings where appId = ?";
        return _query;
      }
    };
  }

  @Override
  public Maybe<NotificationsSettings> getCurrentNotificationsSettings(final String appId) {
    // limit 1 keeps at most one row even when several share an appId; with no ORDER BY, the query
    // does not fix which row comes back.
    final String _sql = "SELECT * from notifications_settings where appId = ? limit 1";
    // The statement holds its bound appId for the Maybe's lifetime and is released in finalize, so
    // each subscription repeats the same lookup.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null appId binds SQL NULL, which matches no row, so the Maybe then completes empty.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    return Maybe.fromCallable(new Callable<NotificationsSettings>() {
      @Override
      public NotificationsSettings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final NotificationsSettings _result;
          // moveToFirst is false on an empty result, which leaves the result null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ioZaldaraCarrotquestchatDbNotifications_settingsNotificationsSettings(_cursor);
          } else {
            // When the callable returns null, Maybe.fromCallable completes without a value instead
            // of emitting or failing, so an empty result reaches subscribers as plain completion.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final NotificationsSettings notificationsSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationsSettings.insert(notificationsSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NotificationsSettings notificationsSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle updates only a row whose id matches; it inserts nothing, so a new row must go
      // through insert.
      __updateAdapterOfNotificationsSettings.handle(notificationsSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByAppId(final String appId) {
    __db.assertNotSuspendingTransaction();
    // acquire reuses the cached statement when it is free, so the argument must be bound again on
    // every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByAppId.acquire();
    int _argIndex = 1;
    // A null appId deletes nothing, since appId = NULL matches no row.
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    // The delete runs in its own transaction and commits only once setTransactionSuccessful has
    // run.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement can be acquired again even when the
      // delete throws.
      __preparedStmtOfDeleteAllByAppId.release(_stmt);
    }
  }

  private NotificationsSettings __entityCursorConverter_ioZaldaraCarrotquestchatDbNotifications_settingsNotificationsSettings(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
    // Each column is text and may be NULL, so isNull is checked before getString and SQL NULL
    // becomes a Java null.
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final String _tmpAppId = cursor.isNull(_cursorIndexOfAppId) ? null : cursor.getString(_cursorIndexOfAppId);
    final NotificationsSettings _entity;
    _entity = new NotificationsSettings(_tmpId,_tmpType,_tmpAppId);
    return _entity;
  }

  // Returns an empty list because none of this entity's columns needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
