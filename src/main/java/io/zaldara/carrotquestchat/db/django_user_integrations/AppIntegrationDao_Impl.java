/*
 * Keeps the names of active integrations in the AppIntegration table, keyed by name. insert adds
 * one name in its own transaction. deleteAll clears the table through a reusable compiled DELETE.
 * getAll returns a Flowable that queries the whole table again on every change and builds each row
 * through the converter at the end.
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
public final class AppIntegrationDao_Impl implements AppIntegrationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppIntegration> __insertionAdapterOfAppIntegration;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppIntegrationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppIntegration = new EntityInsertionAdapter<AppIntegration>(__db) {
      @Override
      public String createQuery() {
        // name is the primary key, so inserting a name already stored replaces that row and leaves
        // one row per name.
        return "INSERT OR REPLACE INTO `AppIntegration` (`name`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppIntegration value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    // Compiled once and reused across deleteAll calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppIntegration";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppIntegration appIntegration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppIntegration.insert(appIntegration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<AppIntegration>> getAll() {
    final String _sql = "SELECT * FROM AppIntegration";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits on subscribe and again after every committed write to AppIntegration. Since deleteAll
    // and each insert commit separately, clearing and refilling the table can emit several
    // intermediate lists, the first of them empty.
    return RxRoom.createFlowable(__db, new String[]{"AppIntegration"}, new Callable<List<AppIntegration>>() {
      @Override
      public List<AppIntegration> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AppIntegration> _result = new ArrayList<AppIntegration>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppIntegration _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbDjango_user_integrationsAppIntegration(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Each emission reuses the same query, so it returns to the pool only when this callable
        // is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound; the statement is released in finally after endTransaction, whether
    // or not the delete succeeded.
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

  // The name column is found by name and null-checked before getString.
  private AppIntegration __entityCursorConverter_ioZaldaraCarrotquestchatDbDjango_user_integrationsAppIntegration(Cursor cursor) {
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final AppIntegration _entity;
    _entity = new AppIntegration(_tmpName);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
