/*
 * Implements AppDao on a RoomDatabase for the AppPojo table, handing reads back as App objects
 * that each wrap one mapped AppPojo. Inserts and updates go through adapters and deletes through
 * two shared statements, each call in its own transaction; reads are blocking calls, or LiveData
 * and Flowable streams re-run when AppPojo changes. Booleans are stored as 1 or 0, isActive may
 * also be NULL, and prefPresence crosses PresenceConverter in both directions.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.zaldara.carrotquestchat.constants.Presence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDao_Impl implements AppDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: inserting an AppPojo with a stored id replaces the whole row.
  private final EntityInsertionAdapter<AppPojo> __insertionAdapterOfAppPojo;

  private final EntityDeletionOrUpdateAdapter<AppPojo> __updateAdapterOfAppPojo;

  // Compiled once and shared; each acquire is paired with a release in finally so the statement is
  // free for the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAppById;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppPojo = new EntityInsertionAdapter<AppPojo>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes bind positions 1 to 9 in bind below.
        return "INSERT OR REPLACE INTO `AppPojo` (`id`,`name`,`notifyAssignedToMe`,`notifyUnassigned`,`notifyAssignedToAnother`,`isActive`,`language`,`color`,`prefPresence`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPojo value) {
        // Fields are read directly, not through getters; each nullable one binds NULL when null
        // since bindString cannot take null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // Primitive flags always bind 1 or 0: notifyAssignedToMe true becomes 1, false 0.
        stmt.bindLong(3, value.notifyAssignedToMe ? 1 : 0);
        stmt.bindLong(4, value.notifyUnassigned ? 1 : 0);
        stmt.bindLong(5, value.notifyAssignedToAnother ? 1 : 0);
        // isActive is a nullable Boolean, so it keeps three states: null binds NULL, true 1, false
        // 0.
        final Integer _tmp_6 = value.isActive == null ? null : (value.isActive ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_6);
        }
        if (value.language == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.language);
        }
        if (value.color == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.color);
        }
        // PresenceConverter turns the enum into the stored string; when it returns null the column
        // is NULL.
        final String _tmp_9 = PresenceConverter.toString(value.prefPresence);
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
      }
    };
    this.__updateAdapterOfAppPojo = new EntityDeletionOrUpdateAdapter<AppPojo>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine to set every column and the tenth for the WHERE id; OR ABORT
        // fails the statement on a constraint conflict.
        return "UPDATE OR ABORT `AppPojo` SET `id` = ?,`name` = ?,`notifyAssignedToMe` = ?,`notifyUnassigned` = ?,`notifyAssignedToAnother` = ?,`isActive` = ?,`language` = ?,`color` = ?,`prefPresence` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPojo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.notifyAssignedToMe ? 1 : 0);
        stmt.bindLong(4, value.notifyUnassigned ? 1 : 0);
        stmt.bindLong(5, value.notifyAssignedToAnother ? 1 : 0);
        final Integer _tmp_6 = value.isActive == null ? null : (value.isActive ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_6);
        }
        if (value.language == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.language);
        }
        if (value.color == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.color);
        }
        final String _tmp_9 = PresenceConverter.toString(value.prefPresence);
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        // The WHERE id comes from the same field as position 1, so the update targets the row with
        // the object's current id.
        if (value.id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAppById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppPojo WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppPojo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppPojo author) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction is not marked successful and endTransaction rolls it
      // back.
      __insertionAdapterOfAppPojo.insert(author);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<AppPojo> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction, so one failing row undoes the whole list.
      __insertionAdapterOfAppPojo.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AppPojo item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so updating an app that is not stored changes nothing
      // and reports nothing.
      __updateAdapterOfAppPojo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAppById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken and bound before the transaction starts, and handed back in
    // finally whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is back for the next caller
      // whether the delete succeeded or threw.
      __preparedStmtOfDeleteAppById.release(_stmt);
    }
  }

  // Removes every row of AppPojo; with no WHERE clause there is nothing to bind.
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<App> loadById(final String id) {
    final String _sql = "SELECT * FROM AppPojo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Re-runs only when AppPojo changes; an id with no row, or a null id, yields a null value.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AppPojo"}, false, new Callable<App>() {
      @Override
      public App call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final App _result;
          if(_cursor.moveToFirst()) {
            // Only the first row is used; the mapped AppPojo is wrapped in a new App.
            _result = new App(__entityCursorConverter_ioZaldaraCarrotquestchatDbAppPojo(_cursor));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement serves every re-run, so it goes back to the pool only when this Callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public App getById(final String id) {
    final String _sql = "SELECT * FROM AppPojo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Blocking: runs on the calling thread and releases the query in finally.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final App _result;
      if(_cursor.moveToFirst()) {
        _result = new App(__entityCursorConverter_ioZaldaraCarrotquestchatDbAppPojo(_cursor));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<App>> loadAll() {
    // Watches the whole AppPojo table; every stored app is listed.
    final String _sql = "SELECT * FROM AppPojo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"AppPojo"}, false, new Callable<List<App>>() {
      @Override
      public List<App> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<App> _result = new ArrayList<App>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final App _item;
            _item = new App(__entityCursorConverter_ioZaldaraCarrotquestchatDbAppPojo(_cursor));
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
  public Flowable<List<App>> getAllObservable() {
    final String _sql = "SELECT * FROM AppPojo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Flowable form of loadAll: the same unfiltered query, emitted again after each AppPojo change
    // while subscribed.
    return RxRoom.createFlowable(__db, new String[]{"AppPojo"}, new Callable<List<App>>() {
      @Override
      public List<App> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<App> _result = new ArrayList<App>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final App _item;
            _item = new App(__entityCursorConverter_ioZaldaraCarrotquestchatDbAppPojo(_cursor));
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

  // One-shot read of all apps on the calling thread, with the same mapping as loadAll.
  @Override
  public List<App> getAll() {
    final String _sql = "SELECT * FROM AppPojo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<App> _result = new ArrayList<App>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final App _item;
        _item = new App(__entityCursorConverter_ioZaldaraCarrotquestchatDbAppPojo(_cursor));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private AppPojo __entityCursorConverter_ioZaldaraCarrotquestchatDbAppPojo(Cursor cursor) {
    // Indexes are found by name on every row; a query missing any of the nine columns throws here.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfNotifyAssignedToMe = CursorUtil.getColumnIndexOrThrow(cursor, "notifyAssignedToMe");
    final int _cursorIndexOfNotifyUnassigned = CursorUtil.getColumnIndexOrThrow(cursor, "notifyUnassigned");
    final int _cursorIndexOfNotifyAssignedToAnother = CursorUtil.getColumnIndexOrThrow(cursor, "notifyAssignedToAnother");
    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
    final int _cursorIndexOfPrefPresence = CursorUtil.getColumnIndexOrThrow(cursor, "prefPresence");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    // Any non-zero stored value reads as true, e.g. 2 gives true and 0 false.
    final boolean _tmpNotifyAssignedToMe = cursor.getInt(_cursorIndexOfNotifyAssignedToMe) != 0;
    final boolean _tmpNotifyUnassigned = cursor.getInt(_cursorIndexOfNotifyUnassigned) != 0;
    final boolean _tmpNotifyAssignedToAnother = cursor.getInt(_cursorIndexOfNotifyAssignedToAnother) != 0;
    // isNull is checked first so a NULL isActive comes back as null rather than false.
    final Boolean _tmpIsActive = cursor.isNull(_cursorIndexOfIsActive) ? null : cursor.getInt(_cursorIndexOfIsActive) != 0;
    final String _tmpLanguage = cursor.isNull(_cursorIndexOfLanguage) ? null : cursor.getString(_cursorIndexOfLanguage);
    final String _tmpColor = cursor.isNull(_cursorIndexOfColor) ? null : cursor.getString(_cursorIndexOfColor);
    // The converter receives null for a NULL column and decides what Presence that becomes.
    final Presence _tmpPrefPresence = PresenceConverter.toPresence(cursor.isNull(_cursorIndexOfPrefPresence) ? null : cursor.getString(_cursorIndexOfPrefPresence));
    final AppPojo _entity;
    _entity = new AppPojo(_tmpId,_tmpName,_tmpNotifyAssignedToMe,_tmpNotifyUnassigned,_tmpNotifyAssignedToAnother,_tmpIsActive,_tmpLanguage,_tmpColor,_tmpPrefPresence);
    return _entity;
  }

  // Empty: PresenceConverter is only called through static methods here, so no converter instance
  // has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
