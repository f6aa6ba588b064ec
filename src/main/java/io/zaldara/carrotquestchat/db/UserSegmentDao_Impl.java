/*
 * Implements segment storage over a RoomDatabase. insert binds a UserSegment into an INSERT OR
 * REPLACE inside its own transaction. loadByUserId returns LiveData whose query reruns whenever
 * the UserSegment table changes. Both directions map the three columns by name: writes through the
 * adapter's bind method and reads through the private cursor converter.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
public final class UserSegmentDao_Impl implements UserSegmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserSegment> __insertionAdapterOfUserSegment;

  public UserSegmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE means that inserting the same (userId, id) pair again overwrites its name instead of
    // raising a constraint error, so storing the same segments a second time is harmless.
    this.__insertionAdapterOfUserSegment = new EntityInsertionAdapter<UserSegment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserSegment` (`userId`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSegment value) {
        // The fields are annotated non-null but are public and mutable, so a null is still bound
        // as SQL NULL instead of being handed to bindString.
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
      }
    };
  }

  @Override
  public void insert(final UserSegment item) {
    // The transaction commits only when setTransactionSuccessful runs. Any exception skips that
    // call, and endTransaction in finally rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSegment.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UserSegment>> loadByUserId(final String userId) {
    // There is no ORDER BY, so the list comes in whatever order SQLite returns, and callers should
    // not rely on that order.
    final String _sql = "SELECT * FROM UserSegment WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Observes the whole UserSegment table, so a write for any user reruns this user's query as
    // well.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserSegment"}, false, new Callable<List<UserSegment>>() {
      @Override
      public List<UserSegment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A user with no stored segments, or a null userId, yields an empty list.
          final List<UserSegment> _result = new ArrayList<UserSegment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSegment _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserSegment(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is shared by every rerun, so it goes back to the pool only when the
        // Callable is finalized.
        _statement.release();
      }
    });
  }

  private UserSegment __entityCursorConverter_ioZaldaraCarrotquestchatDbUserSegment(Cursor cursor) {
    // Column indexes are resolved by name for each row and throw if a column is missing.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final UserSegment _entity;
    _entity = new UserSegment(_tmpUserId,_tmpId,_tmpName);
    return _entity;
  }

  // No type converters are needed, because all three columns are plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
