/*
 * Implements the DAO for the appSettings table: one upsert plus two Flowable reads, one filtered
 * by app id and one over all rows. Each read binds its query once and passes a callable to RxRoom,
 * which runs it on subscription and again after every change to appSettings, emitting a new list
 * each time. Rows are rebuilt by one shared converter through the AppSettings constructor.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppSettingsDao_Impl implements AppSettingsDao {
  private final RoomDatabase __db;

  // Writes through INSERT OR REPLACE, so a row that clashes on the table's key replaces the stored
  // one.
  private final EntityInsertionAdapter<AppSettings> __insertionAdapterOfAppSettings;

  public AppSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppSettings = new EntityInsertionAdapter<AppSettings>(__db) {
      @Override
      public String createQuery() {
        // The table name is the lowercase "appSettings"; the four placeholders match the bind
        // indices one to one.
        return "INSERT OR REPLACE INTO `appSettings` (`id`,`appId`,`timezone`,`timezoneOffset`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppSettings value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppId());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimezone());
        }
        // The int offset is widened to long for binding and read back with getInt in the
        // converter, so values stay within int range.
        stmt.bindLong(4, value.getTimezoneOffset());
      }
    };
  }

  @Override
  public Flowable<List<AppSettings>> getAppSettingsByAppId(final String appId) {
    final String _sql = "SELECT * FROM appSettings WHERE appId = ?";
    // Bound once before the Flowable exists; every emission reuses this statement, and a null
    // appId matches no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // RxRoom re-runs call each time the appSettings table changes, so subscribers get the full
    // current list again, not just the changed rows.
    return RxRoom.createFlowable(__db, new String[]{"appSettings"}, new Callable<List<AppSettings>>() {
      @Override
      public List<AppSettings> call() throws Exception {
        // Only the cursor is closed here, because later emissions still need the bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppSettings> _result = new ArrayList<AppSettings>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppSettings _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAppSettings(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only once the callable is collected, after the Flowable can no longer re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<AppSettings>> getAllAppSettings() {
    final String _sql = "SELECT * FROM appSettings";
    // Takes no arguments, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"appSettings"}, new Callable<List<AppSettings>>() {
      @Override
      public List<AppSettings> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppSettings> _result = new ArrayList<AppSettings>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppSettings _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAppSettings(_cursor);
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
  public void insert(final AppSettings appSettings) {
    // The insert runs inside a transaction that commits only if the adapter returns without
    // throwing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppSettings.insert(appSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up every column by name, so a missing column throws instead of reading the wrong index.
  private AppSettings __entityCursorConverter_ioZaldaraCarrotquestchatDbAppSettings(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
    final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(cursor, "timezone");
    final int _cursorIndexOfTimezoneOffset = CursorUtil.getColumnIndexOrThrow(cursor, "timezoneOffset");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpAppId = cursor.isNull(_cursorIndexOfAppId) ? null : cursor.getString(_cursorIndexOfAppId);
    final String _tmpTimezone = cursor.isNull(_cursorIndexOfTimezone) ? null : cursor.getString(_cursorIndexOfTimezone);
    // The offset is a primitive int, so it has no null check.
    final int _tmpTimezoneOffset = cursor.getInt(_cursorIndexOfTimezoneOffset);
    final AppSettings _entity;
    _entity = new AppSettings(_tmpId,_tmpAppId,_tmpTimezone,_tmpTimezoneOffset);
    return _entity;
  }

  // No type converters are needed, since every column is text or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
