/*
 * Room's implementation of UserAppTagDao, turning UserAppTag objects into rows of their table and
 * back. The constructor builds three statement adapters once and reuses them on every call: insert
 * replaces any row with the same id, update rewrites the row found by id, and delete removes it.
 * Each write runs in its own transaction on the shared RoomDatabase. loadByAppId returns a
 * Flowable that reruns its query whenever the UserAppTag table changes and maps each row through
 * the single cursor converter.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
public final class UserAppTagDao_Impl implements UserAppTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserAppTag> __insertionAdapterOfUserAppTag;

  private final EntityDeletionOrUpdateAdapter<UserAppTag> __updateAdapterOfUserAppTag;

  private final EntityDeletionOrUpdateAdapter<UserAppTag> __deletionAdapterOfUserAppTag;

  public UserAppTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAppTag = new EntityInsertionAdapter<UserAppTag>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row already holding this id is deleted and the new one written, so
        // insert also acts as an upsert.
        return "INSERT OR REPLACE INTO `UserAppTag` (`id`,`appId`,`name`,`removed`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAppTag value) {
        // Each nullable field is bound as SQL NULL through bindNull, because bindString does not
        // accept null. getId is declared NonNull, yet it is checked the same way.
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
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // SQLite has no boolean type, so removed is stored as 1 or 0.
        stmt.bindLong(4, value.isRemoved() ? 1 : 0);
      }
    };
    this.__updateAdapterOfUserAppTag = new EntityDeletionOrUpdateAdapter<UserAppTag>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1–4 carry the new values and parameter 5 finds the row. Both 1 and 5 come
        // from getId, so update never changes a tag's key. OR ABORT makes a constraint failure
        // undo this statement and throw.
        return "UPDATE OR ABORT `UserAppTag` SET `id` = ?,`appId` = ?,`name` = ?,`removed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAppTag value) {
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
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.isRemoved() ? 1 : 0);
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
    this.__deletionAdapterOfUserAppTag = new EntityDeletionOrUpdateAdapter<UserAppTag>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed object play no part in the
        // delete.
        return "DELETE FROM `UserAppTag` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAppTag value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final UserAppTag userAppTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAppTag.insert(userAppTag);
      // The write commits only if this mark is reached. If the adapter throws, finally ends the
      // transaction without the mark and the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserAppTag userAppTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped here. A tag whose id
      // matches no row changes nothing and raises no error.
      __updateAdapterOfUserAppTag.handle(userAppTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserAppTag appTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserAppTag.handle(appTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<UserAppTag>> loadByAppId(final String appId) {
    final String _sql = "SELECT * FROM UserAppTag WHERE appId = ?";
    // The statement is taken from Room's pool with one argument slot. It is released in finalize
    // rather than after each run, because the Flowable reruns it on every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // The table-name array is what Room watches. Any write to UserAppTag, including the three
    // above, makes the Flowable emit the whole list again.
    return RxRoom.createFlowable(__db, new String[]{"UserAppTag"}, new Callable<List<UserAppTag>>() {
      @Override
      public List<UserAppTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count; an app with no tags yields an empty list, not null.
          final List<UserAppTag> _result = new ArrayList<UserAppTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserAppTag _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserAppTag(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when the garbage collector finalizes this callable.
        _statement.release();
      }
    });
  }

  private UserAppTag __entityCursorConverter_ioZaldaraCarrotquestchatDbUserAppTag(Cursor cursor) {
    // Indices are found by column name, so the converter does not depend on the SELECT order. A
    // missing column throws IllegalArgumentException.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(cursor, "removed");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpAppId = cursor.isNull(_cursorIndexOfAppId) ? null : cursor.getString(_cursorIndexOfAppId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    // Any nonzero value reads back as true, matching the 1 or 0 written by both adapters.
    final boolean _tmpRemoved = cursor.getInt(_cursorIndexOfRemoved) != 0;
    final UserAppTag _entity;
    _entity = new UserAppTag(_tmpId,_tmpAppId,_tmpName,_tmpRemoved);
    return _entity;
  }

  // Empty because none of these queries uses a TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
