/*
 * Runs the action-message operations against a Room database. The constructor builds three
 * adapters once, for insert, delete and update, and each binds the entity's string fields to its
 * statement's parameters. Each write method wraps its adapter call in a transaction that commits
 * only if no exception escapes. getById runs a one-shot query and maps the first row. loadAll
 * returns LiveData that reruns its query whenever the ActionMessage table is reported changed.
 * Rows are mapped by column name, so the table must expose id, type, body and nextBranchId.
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
public final class ActionMessageDao_Impl implements ActionMessageDao {
  // Shared by every adapter and query here; all writes begin and end their transactions on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ActionMessage> __insertionAdapterOfActionMessage;

  private final EntityDeletionOrUpdateAdapter<ActionMessage> __deletionAdapterOfActionMessage;

  private final EntityDeletionOrUpdateAdapter<ActionMessage> __updateAdapterOfActionMessage;

  public ActionMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, inserting an action that conflicts with an existing row replaces
    // that row instead of failing.
    this.__insertionAdapterOfActionMessage = new EntityInsertionAdapter<ActionMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ActionMessage` (`id`,`type`,`body`,`nextBranchId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionMessage value) {
        // Each field binds SQL NULL when it is null, rather than passing null to bindString.
        // Parameter indexes 1 to 4 follow the column order in the INSERT.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        if (value.getNextBranchId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNextBranchId());
        }
      }
    };
    // Rows are matched only by id, so the other fields of the passed object play no part. A null
    // id binds NULL, and in SQL `id = NULL` matches no row.
    this.__deletionAdapterOfActionMessage = new EntityDeletionOrUpdateAdapter<ActionMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ActionMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // The row is selected by the id bound to parameter 5. An object whose id matches no row
    // changes nothing, and a constraint conflict aborts the statement.
    this.__updateAdapterOfActionMessage = new EntityDeletionOrUpdateAdapter<ActionMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ActionMessage` SET `id` = ?,`type` = ?,`body` = ?,`nextBranchId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        if (value.getNextBranchId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNextBranchId());
        }
        // The id is bound twice: slot 1 rewrites the id column with its current value, and slot 5
        // picks the row in the WHERE clause.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final ActionMessage action) {
    __db.assertNotSuspendingTransaction();
    // The transaction is ended in finally. setTransactionSuccessful is reached only if the insert
    // returns normally, so a thrown error leaves the write uncommitted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActionMessage.insert(action);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ActionMessage action) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE bound to this entity's id.
      __deletionAdapterOfActionMessage.handle(action);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ActionMessage action) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-only-on-success pattern as insert; handle runs the UPDATE for this entity.
      __updateAdapterOfActionMessage.handle(action);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ActionMessage getById(final String id) {
    final String _sql = "SELECT * FROM ActionMessage WHERE id = ?";
    // Takes a pooled statement with one argument slot; it is handed back by release in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; getColumnIndexOrThrow throws if a column is
      // missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfNextBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextBranchId");
      final ActionMessage _result;
      // Only the first row is read and any further rows are ignored. When no row matches, the
      // method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new ActionMessage();
        final String _tmpId;
        // isNull is checked before getString so that a NULL column yields a null field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _result.setBody(_tmpBody);
        final String _tmpNextBranchId;
        if (_cursor.isNull(_cursorIndexOfNextBranchId)) {
          _tmpNextBranchId = null;
        } else {
          _tmpNextBranchId = _cursor.getString(_cursorIndexOfNextBranchId);
        }
        _result.setNextBranchId(_tmpNextBranchId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ActionMessage>> loadAll() {
    final String _sql = "SELECT * FROM ActionMessage";
    // This statement is reused by every rerun of the query below, so it is released only in
    // finalize and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the ActionMessage table. The false flag runs the query outside a
    // transaction, and the Callable runs again each time the table is invalidated while the
    // LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ActionMessage"}, false, new Callable<List<ActionMessage>>() {
      @Override
      public List<ActionMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfNextBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextBranchId");
          // Presized to the row count; an empty table gives an empty list, not null.
          final List<ActionMessage> _result = new ArrayList<ActionMessage>(_cursor.getCount());
          // Starting before the first row, moveToNext visits each row exactly once.
          while(_cursor.moveToNext()) {
            final ActionMessage _item;
            _item = new ActionMessage();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpNextBranchId;
            if (_cursor.isNull(_cursorIndexOfNextBranchId)) {
              _tmpNextBranchId = null;
            } else {
              _tmpNextBranchId = _cursor.getString(_cursorIndexOfNextBranchId);
            }
            _item.setNextBranchId(_tmpNextBranchId);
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

  // Returns an empty list, since every column maps to a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
