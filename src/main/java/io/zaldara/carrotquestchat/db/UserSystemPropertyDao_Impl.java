/*
 * Implements system property storage over a RoomDatabase. insert binds a UserSystemProperty into
 * an INSERT OR REPLACE wrapped in its own transaction. loadByUserId returns LiveData that reruns
 * its SELECT whenever the UserSystemProperty table is written. Loaded rows are rebuilt through the
 * three-argument constructor by looking up each column by name.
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
public final class UserSystemPropertyDao_Impl implements UserSystemPropertyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserSystemProperty> __insertionAdapterOfUserSystemProperty;

  public UserSystemPropertyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With REPLACE, storing the same (userId, propId) pair again replaces its value. For example,
    // two inserts for propId 5 leave one row holding the later value.
    this.__insertionAdapterOfUserSystemProperty = new EntityInsertionAdapter<UserSystemProperty>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserSystemProperty` (`userId`,`propId`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSystemProperty value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        // propId is an int widened to long and stored as a plain integer.
        stmt.bindLong(2, value.propId);
        // A null value is bound as SQL NULL instead of being passed to bindString, so it reads
        // back as null.
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
      }
    };
  }

  @Override
  public void insert(final UserSystemProperty item) {
    // The insert runs in a transaction that commits only if setTransactionSuccessful is reached,
    // so an exception leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSystemProperty.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UserSystemProperty>> loadByUserId(final String userId) {
    // There is no ORDER BY, so the order of the properties is whatever SQLite returns.
    final String _sql = "SELECT * FROM UserSystemProperty WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Watches the whole UserSystemProperty table, so a write for any user reruns this user's
    // query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserSystemProperty"}, false, new Callable<List<UserSystemProperty>>() {
      @Override
      public List<UserSystemProperty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A user with no stored properties, or a null userId, produces an empty list, not null.
          final List<UserSystemProperty> _result = new ArrayList<UserSystemProperty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSystemProperty _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserSystemProperty(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement serves every rerun and is returned to the pool only when the
        // Callable is finalized.
        _statement.release();
      }
    });
  }

  private UserSystemProperty __entityCursorConverter_ioZaldaraCarrotquestchatDbUserSystemProperty(Cursor cursor) {
    // Column indexes are found by name and throw if a column is missing, independent of the column
    // order of SELECT *.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfPropId = CursorUtil.getColumnIndexOrThrow(cursor, "propId");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
    final String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
    // propId is read with getInt and no null check because the field is a primitive int.
    final int _tmpPropId = cursor.getInt(_cursorIndexOfPropId);
    final String _tmpValue = cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue);
    final UserSystemProperty _entity;
    _entity = new UserSystemProperty(_tmpUserId,_tmpPropId,_tmpValue);
    return _entity;
  }

  // No type converters are needed, because the columns are only strings and an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
