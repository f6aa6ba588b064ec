/*
 * Implements the tag DAO on a RoomDatabase, turning each declared method into bound SQLite
 * statements. Writes go through adapters or a shared statement inside a transaction that commits
 * only when the step completes. One-shot reads bind a pooled query, map each cursor row through
 * one converter and release the query at once. loadAll keeps its bound query alive and hands it to
 * the invalidation tracker, so the list is rebuilt each time the table changes.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDialogTagDao_Impl implements AppDialogTagDao {
  // Database that every statement runs on; it also supplies the transactions and the table
  // invalidation tracking used by loadAll.
  private final RoomDatabase __db;

  // Shared by both insert overloads, so a single tag and a list are written with the same SQL and
  // binding.
  private final EntityInsertionAdapter<AppDialogTag> __insertionAdapterOfAppDialogTag;

  private final EntityDeletionOrUpdateAdapter<AppDialogTag> __deletionAdapterOfAppDialogTag;

  // Reused across calls to delete(String, String); each acquire must be paired with a release, or
  // later calls cannot get the statement back.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AppDialogTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDialogTag = new EntityInsertionAdapter<AppDialogTag>(__db) {
      @Override
      public String createQuery() {
        // The five placeholders are filled by position in bind, so the column order here and the
        // bind indices must change together.
        return "INSERT OR REPLACE INTO `AppDialogTag` (`appId`,`name`,`id`,`color`,`created`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDialogTag value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        // created is a primitive long, so it is always bound as a number and has no null branch.
        stmt.bindLong(5, value.getCreated());
      }
    };
    this.__deletionAdapterOfAppDialogTag = new EntityDeletionOrUpdateAdapter<AppDialogTag>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses only the primary key columns, matching how the entity defines
        // equality.
        return "DELETE FROM `AppDialogTag` WHERE `appId` = ? AND `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDialogTag value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppDialogTag WHERE appId = ? AND name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppDialogTag tag) {
    // Fails fast when called from inside a suspending transaction, where this blocking write
    // cannot take part.
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached; if the
    // insert throws, the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppDialogTag.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<AppDialogTag> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every row commits or none do; an
      // empty list commits nothing.
      __insertionAdapterOfAppDialogTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppDialogTag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the key-based delete for the tag; a tag with no stored row deletes nothing and
      // does not throw.
      __deletionAdapterOfAppDialogTag.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String appId, final String name) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts; the release in finally hands the statement
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and "appId = NULL" is never true in SQL, so a null
    // appId or name deletes nothing.
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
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
  public List<AppDialogTag> getAppDialogTags(final String appId) {
    final String _sql = "SELECT * FROM AppDialogTag WHERE appId = ? ORDER BY created";
    // Takes a pooled query with one argument slot; it is released in finally once the list is
    // built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal, so callers must keep it off the main
    // thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list; an empty result yields an empty list, never null.
      final List<AppDialogTag> _result = new ArrayList<AppDialogTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppDialogTag _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAppDialogTag(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppDialogTag> getAppDialogTagsStartWith(final String appId, final String name) {
    final String _sql = "SELECT * FROM AppDialogTag WHERE appId = ? AND name LIKE ? ORDER BY created";
    // name goes to LIKE unchanged, so callers supply the wildcards: "sup%" matches "support" and
    // "Supply", since SQLite's LIKE ignores ASCII case by default.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AppDialogTag> _result = new ArrayList<AppDialogTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppDialogTag _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAppDialogTag(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AppDialogTag>> loadAll(final String appId) {
    final String _sql = "SELECT * FROM AppDialogTag WHERE appId = ? ORDER BY created";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // Watches the AppDialogTag table outside a transaction; while the LiveData is active, each
    // change to the table runs call again and posts a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AppDialogTag"}, false, new Callable<List<AppDialogTag>>() {
      @Override
      public List<AppDialogTag> call() throws Exception {
        // The same bound statement is reused on every re-query, so call closes only the cursor and
        // never releases the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppDialogTag> _result = new ArrayList<AppDialogTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppDialogTag _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAppDialogTag(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is collected, because each re-query still
      // needs the bound appId.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Maps the cursor's current row into a tag. Columns are looked up by name, so their order in
  // SELECT * does not matter, and a missing column throws.
  private AppDialogTag __entityCursorConverter_ioZaldaraCarrotquestchatDbAppDialogTag(Cursor cursor) {
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
    final String _tmpAppId = cursor.isNull(_cursorIndexOfAppId) ? null : cursor.getString(_cursorIndexOfAppId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpColor = cursor.isNull(_cursorIndexOfColor) ? null : cursor.getString(_cursorIndexOfColor);
    final long _tmpCreated = cursor.getLong(_cursorIndexOfCreated);
    final AppDialogTag _entity;
    _entity = new AppDialogTag(_tmpAppId,_tmpName,_tmpId,_tmpColor,_tmpCreated);
    return _entity;
  }

  // Reports no type converters, since every column is plain text or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
