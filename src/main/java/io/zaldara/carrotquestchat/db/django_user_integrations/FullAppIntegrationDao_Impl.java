/*
 * Implements the FullAppIntegration DAO over a Room database with SQLite statements. Writes go
 * through a reusable insertion adapter or a shared delete statement, each wrapped in a transaction
 * that commits only if setTransactionSuccessful runs before endTransaction. Reads fill a pooled
 * RoomSQLiteQuery and turn each cursor row into an entity through one private converter that finds
 * columns by name. getAll defers its read into a Flowable that Room re-runs when the
 * FullAppIntegration table changes. getIntegrationsByType reads at once and hands its query back
 * right after.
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
public final class FullAppIntegrationDao_Impl implements FullAppIntegrationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FullAppIntegration> __insertionAdapterOfFullAppIntegration;

  // Compiled once and shared by every deleteAll call, so each acquire must be paired with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FullAppIntegrationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFullAppIntegration = new EntityInsertionAdapter<FullAppIntegration>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that hits a uniqueness conflict overwrite the old one instead of
        // failing; bind fills the four placeholders in this column order.
        return "INSERT OR REPLACE INTO `FullAppIntegration` (`id`,`name`,`type`,`settings`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FullAppIntegration value) {
        // id is bound as a primitive and needs no null check. Each text column binds SQL NULL when
        // its getter returns null, since bindString takes no null value.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getSettings() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSettings());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FullAppIntegration";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FullAppIntegration integration) {
    // Rejects a call made from inside a suspending Room transaction before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFullAppIntegration.insert(integration);
      // Marking success before endTransaction is what commits the row; if insert throws, this line
      // is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<FullAppIntegration>> getAll() {
    final String _sql = "SELECT * FROM FullAppIntegration";
    // The query has no placeholders, hence zero arguments. The statement lives as long as the
    // Flowable and is released only in finalize, because every re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the FullAppIntegration table and runs the callable again after each change, so
    // an insert or deleteAll pushes a fresh full list to subscribers.
    return RxRoom.createFlowable(__db, new String[]{"FullAppIntegration"}, new Callable<List<FullAppIntegration>>() {
      @Override
      public List<FullAppIntegration> call() throws Exception {
        // The cursor is closed in finally, so it is freed even if converting a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list to the row count avoids growing it; an empty table gives an empty
          // list, never null.
          final List<FullAppIntegration> _result = new ArrayList<FullAppIntegration>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FullAppIntegration _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbDjango_user_integrationsFullAppIntegration(_cursor);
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

  @Override
  public List<FullAppIntegration> getIntegrationsByType(final String type) {
    final String _sql = "SELECT * FROM FullAppIntegration WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite numbers its placeholders from 1.
    int _argIndex = 1;
    // A null type binds SQL NULL, and type = NULL is never true in SQL, so
    // getIntegrationsByType(null) returns an empty list, not the rows whose type is NULL.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FullAppIntegration> _result = new ArrayList<FullAppIntegration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FullAppIntegration _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbDjango_user_integrationsFullAppIntegration(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single read, unlike getAll, which keeps its statement for later
      // re-runs.
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the release in finally returns it even when
    // the delete throws.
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

  private FullAppIntegration __entityCursorConverter_ioZaldaraCarrotquestchatDbDjango_user_integrationsFullAppIntegration(Cursor cursor) {
    // Columns are found by name, so SELECT * works whatever the column order, and a missing column
    // throws instead of being read wrongly.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(cursor, "settings");
    // id is read as an int with no null check, while each text column maps SQL NULL to a Java
    // null.
    final int _tmpId = cursor.getInt(_cursorIndexOfId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final String _tmpSettings = cursor.isNull(_cursorIndexOfSettings) ? null : cursor.getString(_cursorIndexOfSettings);
    final FullAppIntegration _entity;
    _entity = new FullAppIntegration(_tmpId,_tmpName,_tmpType,_tmpSettings);
    return _entity;
  }

  // Returns an empty list because none of this entity's columns needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
