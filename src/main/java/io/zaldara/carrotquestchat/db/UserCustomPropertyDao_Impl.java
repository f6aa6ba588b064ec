/*
 * Room's implementation of UserCustomPropertyDao, mapping UserCustomProperty objects to rows of
 * their table and back. The constructor builds an insert-or-replace adapter and an update adapter,
 * both keyed on userId and name, and each write runs inside its own transaction. getByName queries
 * synchronously on the calling thread and returns the matching row or null. loadByUserId returns
 * LiveData that requeries whenever the table is invalidated. Both reads share one cursor
 * converter, which builds each object through its three-argument constructor.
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
public final class UserCustomPropertyDao_Impl implements UserCustomPropertyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserCustomProperty> __insertionAdapterOfUserCustomProperty;

  private final EntityDeletionOrUpdateAdapter<UserCustomProperty> __updateAdapterOfUserCustomProperty;

  public UserCustomPropertyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserCustomProperty = new EntityInsertionAdapter<UserCustomProperty>(__db) {
      @Override
      public String createQuery() {
        // A conflict on the (userId, name) key replaces the old row, so inserting the same name
        // twice for a user keeps only the last value.
        return "INSERT OR REPLACE INTO `UserCustomProperty` (`userId`,`name`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCustomProperty value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
      }
    };
    this.__updateAdapterOfUserCustomProperty = new EntityDeletionOrUpdateAdapter<UserCustomProperty>(__db) {
      @Override
      public String createQuery() {
        // Parameters 4 and 5 find the row by the same fields bound as 1 and 2, so update can
        // change only value and never moves a property to another user or name.
        return "UPDATE OR ABORT `UserCustomProperty` SET `userId` = ?,`name` = ?,`value` = ? WHERE `userId` = ? AND `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCustomProperty value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
      }
    };
  }

  @Override
  public void insert(final UserCustomProperty property) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction wraps the single statement, so the replace's delete and insert commit
      // together or not at all.
      __insertionAdapterOfUserCustomProperty.insert(property);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserCustomProperty property) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A property whose key matches no row is not written and raises no error. Only insert
      // creates rows.
      __updateAdapterOfUserCustomProperty.handle(property);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserCustomProperty getByName(final long userId, final String name) {
    final String _sql = "SELECT * FROM UserCustomProperty WHERE userId = ? AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Blocking reads are checked here because this method does its database work on the caller's
    // thread before returning.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UserCustomProperty _result;
      // The key lets at most one row match. When moveToFirst finds none, the result is null rather
      // than an exception.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserCustomProperty(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This one-shot read releases its pooled statement at once, unlike the observable query
      // below, which keeps it for reruns.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<UserCustomProperty>> loadByUserId(final long userId) {
    final String _sql = "SELECT * FROM UserCustomProperty WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // false means the query is not wrapped in a transaction. The LiveData computes only while it
    // has active observers, and again after each change to UserCustomProperty.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserCustomProperty"}, false, new Callable<List<UserCustomProperty>>() {
      @Override
      public List<UserCustomProperty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A user with no properties gives an empty list, not null.
          final List<UserCustomProperty> _result = new ArrayList<UserCustomProperty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserCustomProperty _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserCustomProperty(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement returns to the pool only when this callable is garbage-collected, since
        // every refresh of the LiveData reuses it.
        _statement.release();
      }
    });
  }

  private UserCustomProperty __entityCursorConverter_ioZaldaraCarrotquestchatDbUserCustomProperty(Cursor cursor) {
    // Column indices are looked up by name for each row, so the converter works whatever order the
    // SELECT returns, and it throws if a column is missing.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
    final String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpValue = cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue);
    final UserCustomProperty _entity;
    _entity = new UserCustomProperty(_tmpUserId,_tmpName,_tmpValue);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because no TypeConverter is involved in these queries.
    return Collections.emptyList();
  }
}
