/*
 * Implements social network storage over a RoomDatabase. insert binds a UserSocialNetwork into an
 * INSERT OR REPLACE inside its own transaction. loadByUserId returns LiveData whose query reruns
 * after any change to the UserSocialNetwork table. Rows are read back by column name through the
 * private converter, which builds each entry with the four-argument constructor.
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
public final class UserSocialNetworkDao_Impl implements UserSocialNetworkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserSocialNetwork> __insertionAdapterOfUserSocialNetwork;

  public UserSocialNetworkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE makes a repeated (userId, id) pair overwrite info and drawableResource instead of
    // failing. For example, storing network id 7 twice for one user leaves a single row holding
    // the second values.
    this.__insertionAdapterOfUserSocialNetwork = new EntityInsertionAdapter<UserSocialNetwork>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserSocialNetwork` (`userId`,`id`,`info`,`drawableResource`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSocialNetwork value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        // id and drawableResource are ints widened to long and stored as plain integers.
        stmt.bindLong(2, value.id);
        // info may be null and is then bound as SQL NULL instead of being passed to bindString.
        if (value.info == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.info);
        }
        stmt.bindLong(4, value.drawableResource);
      }
    };
  }

  @Override
  public void insert(final UserSocialNetwork item) {
    // Refuses to run inside a suspending transaction. The insert is committed only if
    // setTransactionSuccessful is reached, and the finally block always ends the transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSocialNetwork.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UserSocialNetwork>> loadByUserId(final String userId) {
    // There is no ORDER BY, so callers get rows in whatever order SQLite returns.
    final String _sql = "SELECT * FROM UserSocialNetwork WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The observed table is UserSocialNetwork as a whole, so an insert for any user makes every
    // observer re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserSocialNetwork"}, false, new Callable<List<UserSocialNetwork>>() {
      @Override
      public List<UserSocialNetwork> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty result, including the one from a null userId, is returned as an empty list,
          // never null.
          final List<UserSocialNetwork> _result = new ArrayList<UserSocialNetwork>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSocialNetwork _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserSocialNetwork(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement stays bound for every rerun and is released only when the Callable
        // is finalized.
        _statement.release();
      }
    });
  }

  private UserSocialNetwork __entityCursorConverter_ioZaldaraCarrotquestchatDbUserSocialNetwork(Cursor cursor) {
    // Indexes come from column names, so the converter does not depend on the column order of
    // SELECT *, and it throws if a column is absent.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(cursor, "info");
    final int _cursorIndexOfDrawableResource = CursorUtil.getColumnIndexOrThrow(cursor, "drawableResource");
    final String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
    // The int columns are read without a null check because the fields are primitives.
    final int _tmpId = cursor.getInt(_cursorIndexOfId);
    final String _tmpInfo = cursor.isNull(_cursorIndexOfInfo) ? null : cursor.getString(_cursorIndexOfInfo);
    final int _tmpDrawableResource = cursor.getInt(_cursorIndexOfDrawableResource);
    final UserSocialNetwork _entity;
    _entity = new UserSocialNetwork(_tmpUserId,_tmpId,_tmpInfo,_tmpDrawableResource);
    return _entity;
  }

  // No type converters are needed, because the columns are only strings and ints.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
