/*
 * Implements the day notification settings DAO over Room for day_notifications_settings, where
 * each row holds a day name, a start time, an end time and an enabled flag. Inserts and updates
 * run in transactions through reusable adapters that bind the entity's fields, and the update
 * matches rows by name. getDays wraps one read of every row in a Maybe that runs only when
 * subscribed and, unlike a Flowable, never re-runs after later changes. Rows turn back into
 * entities through one private converter that finds columns by name.
 */
package io.zaldara.carrotquestchat.db.notifications_settings;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DayNotificationsSettingsDao_Impl implements DayNotificationsSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DayNotificationsSettings> __insertionAdapterOfDayNotificationsSettings;

  private final EntityDeletionOrUpdateAdapter<DayNotificationsSettings> __updateAdapterOfDayNotificationsSettings;

  public DayNotificationsSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDayNotificationsSettings = new EntityInsertionAdapter<DayNotificationsSettings>(__db) {
      @Override
      public String createQuery() {
        // A row that hits a uniqueness conflict is replaced, not rejected; bind fills the
        // placeholders in the order name, startTime, endTime, isEnabled.
        return "INSERT OR REPLACE INTO `day_notifications_settings` (`name`,`startTime`,`endTime`,`isEnabled`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayNotificationsSettings value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and the converter reads any
        // non-zero value as true.
        stmt.bindLong(4, value.isEnabled() ? 1 : 0);
      }
    };
    this.__updateAdapterOfDayNotificationsSettings = new EntityDeletionOrUpdateAdapter<DayNotificationsSettings>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder repeats name for the WHERE clause. The same name is both set and
        // matched, so an update cannot rename a day.
        return "UPDATE OR REPLACE `day_notifications_settings` SET `name` = ?,`startTime` = ?,`endTime` = ?,`isEnabled` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayNotificationsSettings value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.isEnabled() ? 1 : 0);
        // A null name binds NULL into the WHERE clause, and name = NULL matches no row, so
        // updating an entity with a null name changes nothing.
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
      }
    };
  }

  @Override
  public Maybe<List<DayNotificationsSettings>> getDays() {
    final String _sql = "SELECT * from day_notifications_settings";
    // The statement has no arguments. It lives as long as the Maybe and is released in finalize,
    // not after the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query until subscription. The callable always returns a list, empty
    // for an empty table, so the Maybe emits that list and never completes empty.
    return Maybe.fromCallable(new Callable<List<DayNotificationsSettings>>() {
      @Override
      public List<DayNotificationsSettings> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DayNotificationsSettings> _result = new ArrayList<DayNotificationsSettings>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DayNotificationsSettings _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbNotifications_settingsDayNotificationsSettings(_cursor);
            _result.add(_item);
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
  public void insert(final DayNotificationsSettings dayNotificationsSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDayNotificationsSettings.insert(dayNotificationsSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DayNotificationsSettings dayNotificationsSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this entity's name. If no row has that name, nothing is written
      // and no row is added, so a new day must go through insert.
      __updateAdapterOfDayNotificationsSettings.handle(dayNotificationsSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private DayNotificationsSettings __entityCursorConverter_ioZaldaraCarrotquestchatDbNotifications_settingsDayNotificationsSettings(Cursor cursor) {
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
    final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled");
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    // Both times are read with getInt, the type the entity constructor takes.
    final int _tmpStartTime = cursor.getInt(_cursorIndexOfStartTime);
    final int _tmpEndTime = cursor.getInt(_cursorIndexOfEndTime);
    final boolean _tmpIsEnabled = cursor.getInt(_cursorIndexOfIsEnabled) != 0;
    final DayNotificationsSettings _entity;
    _entity = new DayNotificationsSettings(_tmpName,_tmpStartTime,_tmpEndTime,_tmpIsEnabled);
    return _entity;
  }

  // Returns an empty list because none of this entity's columns needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
