/*
 * Stores integration rows with four text columns (id, type, created, djangoUserId) in the
 * DjangoUserIntegration table. insert writes one row in a transaction, replacing any row it
 * conflicts with. deleteById and deleteAll each run their own compiled DELETE, kept for reuse
 * between calls. getAll returns a Flowable that queries the whole table again on every change,
 * builds rows through the converter at the end, and releases its pooled query only when its
 * callable is finalized.
 */
package io.zaldara.carrotquestchat.db.django_user_integrations;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DjangoUserIntegrationDao_Impl implements DjangoUserIntegrationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DjangoUserIntegration> __insertionAdapterOfDjangoUserIntegration;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DjangoUserIntegrationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDjangoUserIntegration = new EntityInsertionAdapter<DjangoUserIntegration>(__db) {
      @Override
      public String createQuery() {
        // Parameters are bound one to four in the column order above; every column is text, and a
        // null value is bound as SQL NULL.
        return "INSERT OR REPLACE INTO `DjangoUserIntegration` (`id`,`type`,`created`,`djangoUserId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DjangoUserIntegration value) {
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
        if (value.getCreated() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreated());
        }
        if (value.getDjangoUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDjangoUserId());
        }
      }
    };
    // The by-id and whole-table deletes each keep their own shared statement, so either can be
    // acquired without recompiling.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DjangoUserIntegration WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DjangoUserIntegration";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DjangoUserIntegration integration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDjangoUserIntegration.insert(integration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<DjangoUserIntegration>> getAll() {
    final String _sql = "SELECT * FROM DjangoUserIntegration";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits on subscribe and again after any insert, deleteById or deleteAll commits, since all
    // three write this table.
    return RxRoom.createFlowable(__db, new String[]{"DjangoUserIntegration"}, new Callable<List<DjangoUserIntegration>>() {
      @Override
      public List<DjangoUserIntegration> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table yields an empty list.
          final List<DjangoUserIntegration> _result = new ArrayList<DjangoUserIntegration>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DjangoUserIntegration _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbDjango_user_integrationsDjangoUserIntegration(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Each emission reuses the same query, so it returns to the pool only when this callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The statement is bound before the transaction and released in finally after endTransaction,
    // so it returns to its holder even when the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Removes every row with no arguments bound; the transaction commits only if
    // executeUpdateDelete returns.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Indexes are looked up by name for each row, so a missing column throws; all four columns are
  // null-checked before getString.
  private DjangoUserIntegration __entityCursorConverter_ioZaldaraCarrotquestchatDbDjango_user_integrationsDjangoUserIntegration(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
    final int _cursorIndexOfDjangoUserId = CursorUtil.getColumnIndexOrThrow(cursor, "djangoUserId");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final String _tmpCreated = cursor.isNull(_cursorIndexOfCreated) ? null : cursor.getString(_cursorIndexOfCreated);
    final String _tmpDjangoUserId = cursor.isNull(_cursorIndexOfDjangoUserId) ? null : cursor.getString(_cursorIndexOfDjangoUserId);
    final DjangoUserIntegration _entity;
    _entity = new DjangoUserIntegration(_tmpId,_tmpType,_tmpCreated,_tmpDjangoUserId);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
