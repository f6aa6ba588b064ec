/*
 * Implements the user tag DAO on a Room database. insert and delete bind a UserTag into a prepared
 * statement and run it inside a transaction. The three reads bind their arguments into a pooled
 * query, walk the cursor and build each UserTag through one shared row converter. The LiveData
 * read keeps its query for every re-run and frees it only when its callable is finalized, while
 * the two direct reads free it as soon as the cursor is closed.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserTagDao_Impl implements UserTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserTag> __insertionAdapterOfUserTag;

  private final EntityDeletionOrUpdateAdapter<UserTag> __deletionAdapterOfUserTag;

  public UserTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a second insert with the same userId and id overwrite the stored
    // name instead of failing on the primary key.
    this.__insertionAdapterOfUserTag = new EntityInsertionAdapter<UserTag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserTag` (`userId`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTag value) {
        // Parameters are 1-based in column-list order (userId, id, name); a null string is bound
        // as SQL NULL instead of being passed to bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    // Only the key columns are bound, so a UserTag whose name differs from the stored one still
    // deletes the stored row.
    this.__deletionAdapterOfUserTag = new EntityDeletionOrUpdateAdapter<UserTag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserTag` WHERE `userId` = ? AND `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTag value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getId());
      }
    };
  }

  @Override
  public void insert(final UserTag tag) {
    // The finally block always ends the transaction, which commits only if
    // setTransactionSuccessful was reached; if the insert throws, the write is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserTag.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserTag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A key with no matching row deletes nothing and raises no error.
      __deletionAdapterOfUserTag.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserTag getById(final String userId, final long id) {
    final String _sql = "SELECT * FROM UserTag WHERE userId = ? AND id = ?";
    // The query object comes from Room's pool, sized for two arguments; releasing it in the
    // finally block returns it for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UserTag _result;
      // userId and id form the primary key, so at most one row matches; no match gives null rather
      // than an exception.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserTag(_cursor);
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
  public LiveData<List<UserTag>> loadByUserId(final String userId) {
    final String _sql = "SELECT * FROM UserTag WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The LiveData re-runs this callable whenever the UserTag table is invalidated, for example by
    // an insert or delete for any user, and the statement bound above is reused on every run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserTag"}, false, new Callable<List<UserTag>>() {
      @Override
      public List<UserTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row count presizes the list; a user with no tags gets an empty list, never null.
          final List<UserTag> _result = new ArrayList<UserTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserTag _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserTag(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement cannot be released after one run because later invalidations run it again,
      // so it returns to the pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UserTag> loadByUserIdList(final String userId) {
    final String _sql = "SELECT * FROM UserTag WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UserTag> _result = new ArrayList<UserTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserTag _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserTag(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column indexes are looked up by name for each converted row, so a missing column throws; the
  // text columns are checked with isNull before reading.
  private UserTag __entityCursorConverter_ioZaldaraCarrotquestchatDbUserTag(Cursor cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
    final long _tmpId = cursor.getLong(_cursorIndexOfId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final UserTag _entity;
    _entity = new UserTag(_tmpUserId,_tmpId,_tmpName);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
