/*
 * Stores work-day rows, each tied to an app settings id, in the workDays table. insert writes one
 * row in a transaction, replacing any row it conflicts with. deleteByAppSettingsId clears one
 * settings id through a reusable compiled DELETE. The two reads return RxJava Flowables that query
 * again whenever the table changes, build rows through one shared converter, and keep their pooled
 * query until their callable is finalized.
 */
package io.zaldara.carrotquestchat.db;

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
public final class WorkDaysDao_Impl implements WorkDaysDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAppSettingsId;

  private final EntityInsertionAdapter<WorkDays> __insertionAdapterOfWorkDays;

  public WorkDaysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The DELETE is compiled once, handed out by acquire and taken back by release, which saves
    // recompiling it on each call.
    this.__preparedStmtOfDeleteByAppSettingsId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM workDays WHERE appSettingsId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfWorkDays = new EntityInsertionAdapter<WorkDays>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `workDays` (`id`,`appSettingsId`,`start`,`end`,`days`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkDays value) {
        // Binding follows the column-list order: id, appSettingsId, start, end, days; start and
        // end are bound as longs but read back with getInt.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAppSettingsId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppSettingsId());
        }
        stmt.bindLong(3, value.getStart());
        stmt.bindLong(4, value.getEnd());
        if (value.getDays() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDays());
        }
      }
    };
  }

  @Override
  public Flowable<List<WorkDays>> getWorkDaysByAppSettingsId(final String appSettingsId) {
    final String _sql = "SELECT * FROM workDays WHERE appSettingsId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appSettingsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appSettingsId);
    }
    // The Flowable emits on subscribe and again on every invalidation of workDays, whatever
    // settings id the write touched, so a subscriber can receive an unchanged list after another
    // settings id is edited.
    return RxRoom.createFlowable(__db, new String[]{"workDays"}, new Callable<List<WorkDays>>() {
      @Override
      public List<WorkDays> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching rows gives an empty list, not null.
          final List<WorkDays> _result = new ArrayList<WorkDays>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkDays _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbWorkDays(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Later emissions reuse the bound statement, so it goes back to the pool only when this
      // callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<WorkDays>> getAllWorkDays() {
    final String _sql = "SELECT * FROM workDays";
    // With no arguments nothing is bound, yet the query is still pooled and is released in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"workDays"}, new Callable<List<WorkDays>>() {
      @Override
      public List<WorkDays> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkDays> _result = new ArrayList<WorkDays>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkDays _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbWorkDays(_cursor);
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
  public void deleteByAppSettingsId(final String appSettingsId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in finally after
    // endTransaction, so it returns to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAppSettingsId.acquire();
    int _argIndex = 1;
    if (appSettingsId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appSettingsId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAppSettingsId.release(_stmt);
    }
  }

  @Override
  public void insert(final WorkDays workDays) {
    // Ending the transaction in finally commits only if setTransactionSuccessful ran; a failed
    // insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkDays.insert(workDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Indexes are looked up by name for each row, and a missing column throws.
  private WorkDays __entityCursorConverter_ioZaldaraCarrotquestchatDbWorkDays(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfAppSettingsId = CursorUtil.getColumnIndexOrThrow(cursor, "appSettingsId");
    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(cursor, "start");
    final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(cursor, "end");
    final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(cursor, "days");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpAppSettingsId = cursor.isNull(_cursorIndexOfAppSettingsId) ? null : cursor.getString(_cursorIndexOfAppSettingsId);
    // start and end are read as plain ints with no null check, unlike the three text columns.
    final int _tmpStart = cursor.getInt(_cursorIndexOfStart);
    final int _tmpEnd = cursor.getInt(_cursorIndexOfEnd);
    final String _tmpDays = cursor.isNull(_cursorIndexOfDays) ? null : cursor.getString(_cursorIndexOfDays);
    final WorkDays _entity;
    _entity = new WorkDays(_tmpId,_tmpAppSettingsId,_tmpStart,_tmpEnd,_tmpDays);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
