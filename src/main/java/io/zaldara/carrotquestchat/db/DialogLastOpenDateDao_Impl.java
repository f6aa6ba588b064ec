/*
 * Room implementation of DialogLastOpenDateDao. Three adapters built in the constructor turn an
 * entity into INSERT OR REPLACE, DELETE and UPDATE statements, and each write method runs its
 * adapter inside its own transaction. Reads bind the argument into a pooled RoomSQLiteQuery, run
 * it through DBUtil.query and map each row into a new DialogLastOpenDatePojo. The two
 * Single-returning reads wait for subscription before querying and release the statement only in
 * finalize, whereas findByDialogId queries at once and releases it in a finally block.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DialogLastOpenDateDao_Impl implements DialogLastOpenDateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DialogLastOpenDatePojo> __insertionAdapterOfDialogLastOpenDatePojo;

  private final EntityDeletionOrUpdateAdapter<DialogLastOpenDatePojo> __deletionAdapterOfDialogLastOpenDatePojo;

  private final EntityDeletionOrUpdateAdapter<DialogLastOpenDatePojo> __updateAdapterOfDialogLastOpenDatePojo;

  public DialogLastOpenDateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means inserting a dialogId that already exists overwrites its stored lastOpenDate
    // instead of failing.
    this.__insertionAdapterOfDialogLastOpenDatePojo = new EntityInsertionAdapter<DialogLastOpenDatePojo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DialogLastOpenDatePojo` (`dialogId`,`lastOpenDate`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogLastOpenDatePojo value) {
        // Null values are bound as SQL NULL; bindLong takes a primitive long, so passing a null
        // Long would throw on unboxing.
        if (value.getDialogId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDialogId());
        }
        if (value.getLastOpenDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLastOpenDate());
        }
      }
    };
    // Deletion matches on the primary key only, so the object's lastOpenDate plays no part.
    this.__deletionAdapterOfDialogLastOpenDatePojo = new EntityDeletionOrUpdateAdapter<DialogLastOpenDatePojo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DialogLastOpenDatePojo` WHERE `dialogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogLastOpenDatePojo value) {
        if (value.getDialogId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDialogId());
        }
      }
    };
    this.__updateAdapterOfDialogLastOpenDatePojo = new EntityDeletionOrUpdateAdapter<DialogLastOpenDatePojo>(__db) {
      @Override
      public String createQuery() {
        // dialogId fills two slots: slot 1 rewrites the key column and slot 3 selects the row,
        // both from the same getter, so the key value stays the same.
        return "UPDATE OR ABORT `DialogLastOpenDatePojo` SET `dialogId` = ?,`lastOpenDate` = ? WHERE `dialogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogLastOpenDatePojo value) {
        if (value.getDialogId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDialogId());
        }
        if (value.getLastOpenDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLastOpenDate());
        }
        // If no row has this id, the update changes nothing.
        if (value.getDialogId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDialogId());
        }
      }
    };
  }

  @Override
  public void insert(final DialogLastOpenDatePojo dialogLastOpenDatePojo) {
    // Room's guard against running inside a suspending transaction comes first; the statement then
    // runs in a transaction that commits only if setTransactionSuccessful is reached before
    // endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDialogLastOpenDatePojo.insert(dialogLastOpenDatePojo);
      // Skipped when the adapter throws, so endTransaction in the finally block rolls the write
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DialogLastOpenDatePojo dialogLastOpenDatePojo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDialogLastOpenDatePojo.handle(dialogLastOpenDatePojo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DialogLastOpenDatePojo dialogLastOpenDatePojo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDialogLastOpenDatePojo.handle(dialogLastOpenDatePojo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<DialogLastOpenDatePojo> getByDialogId(final String dialogId) {
    final String _sql = "SELECT dialogId FROM DialogLastOpenDatePojo WHERE dialogId = ?";
    // The argument is bound now, so the id is fixed when the Single is created, not when it is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    // Nothing runs until subscription, and each subscription re-runs the query with the same bound
    // statement.
    return Single.fromCallable(new Callable<DialogLastOpenDatePojo>() {
      @Override
      public DialogLastOpenDatePojo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DialogLastOpenDatePojo _result;
          // Only column 0, dialogId, is selected, so the object gets its id while lastOpenDate
          // keeps its default null.
          if(_cursor.moveToFirst()) {
            _result = new DialogLastOpenDatePojo();
            final String _tmpDialogId;
            if (_cursor.isNull(0)) {
              _tmpDialogId = null;
            } else {
              _tmpDialogId = _cursor.getString(0);
            }
            _result.setDialogId(_tmpDialogId);
          } else {
            _result = null;
          }
          // With no matching row the Single fails with EmptyResultSetException, because a Single
          // cannot emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public DialogLastOpenDatePojo findByDialogId(final String dialogId) {
    final String _sql = "SELECT dialogId FROM DialogLastOpenDatePojo WHERE dialogId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    // Unlike the Single variants, this query runs synchronously on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DialogLastOpenDatePojo _result;
      if(_cursor.moveToFirst()) {
        _result = new DialogLastOpenDatePojo();
        final String _tmpDialogId;
        if (_cursor.isNull(0)) {
          _tmpDialogId = null;
        } else {
          _tmpDialogId = _cursor.getString(0);
        }
        _result.setDialogId(_tmpDialogId);
      } else {
        // Returns null when no row matches, rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because nothing uses the statement after this call returns.
      _statement.release();
    }
  }

  @Override
  public Single<List<DialogLastOpenDatePojo>> getAllOld(final long maxTime) {
    final String _sql = "SELECT dialogId FROM DialogLastOpenDatePojo WHERE lastOpenDate < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Example: with maxTime 1000, a row stored with 999 is returned but a row stored with 1000 is
    // not.
    _statement.bindLong(_argIndex, maxTime);
    return Single.fromCallable(new Callable<List<DialogLastOpenDatePojo>>() {
      @Override
      public List<DialogLastOpenDatePojo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count; when nothing matches, the result is an empty
          // list, not an error.
          final List<DialogLastOpenDatePojo> _result = new ArrayList<DialogLastOpenDatePojo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DialogLastOpenDatePojo _item;
            _item = new DialogLastOpenDatePojo();
            final String _tmpDialogId;
            if (_cursor.isNull(0)) {
              _tmpDialogId = null;
            } else {
              _tmpDialogId = _cursor.getString(0);
            }
            _item.setDialogId(_tmpDialogId);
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

  // Empty because every column is a String or a Long, which Room maps without TypeConverter
  // classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
