/*
 * Implements the note DAO over a RoomDatabase by binding UserNote fields into SQLite statements
 * and reading rows back through one shared cursor-to-entity converter. Each write runs in its own
 * transaction, so a failure leaves the table unchanged. getById queries once on the calling
 * thread, while loadAllBy returns LiveData that reruns its query whenever the UserNote table is
 * invalidated. Rows are rebuilt from the five stored columns only, so the ignored admin field is
 * always null on loaded notes, and getUser then builds an Admin from adminId.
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
public final class UserNoteDao_Impl implements UserNoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserNote> __insertionAdapterOfUserNote;

  private final EntityDeletionOrUpdateAdapter<UserNote> __deletionAdapterOfUserNote;

  public UserNoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a note to INSERT OR REPLACE, so inserting an id that is already stored replaces that
    // row instead of failing. Bind positions 1 to 5 must follow the column order written in the
    // SQL.
    this.__insertionAdapterOfUserNote = new EntityInsertionAdapter<UserNote>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserNote` (`id`,`created`,`body`,`adminId`,`userId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserNote value) {
        // A null string is bound as SQL NULL explicitly instead of being passed to bindString. The
        // same pattern is repeated for body, adminId and userId.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // created holds Unix seconds as an int and is widened to long for binding. It is stored as
        // seconds, not converted to milliseconds.
        stmt.bindLong(2, value.getCreated());
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        if (value.getAdminId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdminId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
      }
    };
    // Deletion matches on id alone, so any note object that carries the same id removes the stored
    // row, whatever its other fields hold.
    this.__deletionAdapterOfUserNote = new EntityDeletionOrUpdateAdapter<UserNote>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserNote` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserNote value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final UserNote note) {
    // Refuses to run inside a suspending transaction, then wraps the insert in a transaction.
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
    // exception from the insert rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserNote.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserNote note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE bound to this note's id. An id that is not stored affects no rows
      // and raises no error.
      __deletionAdapterOfUserNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserNote getById(final String id) {
    final String _sql = "SELECT * FROM UserNote WHERE id = ?";
    // acquire takes a query object with one bind slot from a shared pool. The finally block must
    // release it so that it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Because id = NULL is never true in SQL, the lookup then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread, and nothing observes the result afterwards.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UserNote _result;
      // Only the first row is read. id is the primary key, so at most one row matches, and no
      // match yields null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserNote(_cursor);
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
  public LiveData<List<UserNote>> loadAllBy(final String userId) {
    final String _sql = "SELECT * FROM UserNote WHERE userId = ? ORDER BY created";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The Callable runs when the LiveData becomes active and again after any write to the UserNote
    // table, for any user. So every note change makes each observer refetch its list. false means
    // the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserNote"}, false, new Callable<List<UserNote>>() {
      @Override
      public List<UserNote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count. Rows come in ascending created order, and an
          // unmatched or null userId gives an empty list, not null.
          final List<UserNote> _result = new ArrayList<UserNote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserNote _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbUserNote(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same bound statement is reused by every rerun of call. It goes back to the pool only
        // when this Callable is finalized.
        _statement.release();
      }
    });
  }

  private UserNote __entityCursorConverter_ioZaldaraCarrotquestchatDbUserNote(Cursor cursor) {
    // Looks up columns by name on each call and throws if one is missing. This makes it work with
    // SELECT * whatever the column order.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(cursor, "body");
    final int _cursorIndexOfAdminId = CursorUtil.getColumnIndexOrThrow(cursor, "adminId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final int _tmpCreated = cursor.getInt(_cursorIndexOfCreated);
    final String _tmpBody = cursor.isNull(_cursorIndexOfBody) ? null : cursor.getString(_cursorIndexOfBody);
    final String _tmpAdminId = cursor.isNull(_cursorIndexOfAdminId) ? null : cursor.getString(_cursorIndexOfAdminId);
    final String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
    final UserNote _entity;
    _entity = new UserNote(_tmpId,_tmpCreated,_tmpBody,_tmpAdminId,_tmpUserId);
    return _entity;
  }

  // No type converters are needed, because every column is a String or an int stored directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
