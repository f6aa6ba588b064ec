/*
 * Implements AdminDao on a RoomDatabase: writes go through three adapters that bind an Admin's
 * seven string fields into fixed INSERT, DELETE and UPDATE statements, each call in its own
 * transaction, and every read maps its rows through one shared cursor converter. Reads come in
 * three forms: blocking ones that run at once and release their pooled query in a finally block,
 * LiveData that re-runs the query when observed tables change, and Flowable streams that do the
 * same through RxRoom. Queries scoped to an app join AppAdmin on adminId, and the observable ones
 * also watch AppAdmin.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
public final class AdminDao_Impl implements AdminDao {
  // All statements, transactions and invalidation tracking in this class run against this one
  // database.
  private final RoomDatabase __db;

  // Because of INSERT OR REPLACE, inserting an Admin whose id is already stored replaces that row
  // instead of failing on the primary key.
  private final EntityInsertionAdapter<Admin> __insertionAdapterOfAdmin;

  private final EntityDeletionOrUpdateAdapter<Admin> __deletionAdapterOfAdmin;

  private final EntityDeletionOrUpdateAdapter<Admin> __updateAdapterOfAdmin;

  public AdminDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdmin = new EntityInsertionAdapter<Admin>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 7 below; change one and the other must
        // follow.
        return "INSERT OR REPLACE INTO `Admin` (`id`,`name`,`avatar`,`type`,`internalName`,`permissions`,`presence`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Admin value) {
        // Each field is null-checked because bindString cannot take null; a null field is stored
        // as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getInternalName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInternalName());
        }
        if (value.getPermissions() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPermissions());
        }
        if (value.getPresence() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPresence());
        }
      }
    };
    this.__deletionAdapterOfAdmin = new EntityDeletionOrUpdateAdapter<Admin>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the row is removed whatever its other columns hold; a null id
        // binds NULL, and id = NULL matches no row.
        return "DELETE FROM `Admin` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Admin value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAdmin = new EntityDeletionOrUpdateAdapter<Admin>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, at 1 to set it and at 8 for the WHERE clause; if no row has that
        // id nothing changes, and OR ABORT makes a constraint conflict fail this statement.
        return "UPDATE OR ABORT `Admin` SET `id` = ?,`name` = ?,`avatar` = ?,`type` = ?,`internalName` = ?,`permissions` = ?,`presence` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Admin value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getInternalName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInternalName());
        }
        if (value.getPermissions() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPermissions());
        }
        if (value.getPresence() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPresence());
        }
        // Position 8 reads the same getter as position 1, so an update targets the row with the
        // Admin's current id.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final Admin admin) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdmin.insert(admin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every Admin in the array is written in one transaction, so one failing row rolls back the
  // whole call.
  @Override
  public void insert(final Admin... author) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdmin.insert(author);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Admin> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as the array form; an empty list writes nothing.
      __insertionAdapterOfAdmin.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Admin admin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted; the count is dropped, so deleting a missing
      // Admin passes silently.
      __deletionAdapterOfAdmin.handle(admin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Admin admin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so updating an Admin that is not stored
      // does nothing and reports nothing.
      __updateAdapterOfAdmin.handle(admin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Admin> loadById(final String id) {
    final String _sql = "SELECT * FROM Admin WHERE id = ?";
    // acquire takes a query from a shared pool sized for one argument; it must be released once no
    // longer needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL is never true the LiveData holds null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Only changes to Admin trigger a re-run; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Admin"}, false, new Callable<Admin>() {
      @Override
      public Admin call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Admin _result;
          // Only the first row is read; with no row the value is null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ioZaldaraCarrotquestchatDbAdmin(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every re-run, so it goes back to the pool only when this
      // Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Admin getById(final String id) {
    final String _sql = "SELECT * FROM Admin WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs on the calling thread, unlike the observable forms.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Admin _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ioZaldaraCarrotquestchatDbAdmin(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, since the cursor was built from it; this form is
      // finished after one call.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Admin>> loadAll() {
    final String _sql = "SELECT * FROM Admin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches all rows of Admin, not filtered by app.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Admin"}, false, new Callable<List<Admin>>() {
      @Override
      public List<Admin> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row count sizes the list up front; an empty table gives an empty list, not null.
          final List<Admin> _result = new ArrayList<Admin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Admin _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAdmin(_cursor);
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
  public List<Admin> getAll(final String appId) {
    // Only admins with an AppAdmin row for appId are returned; an Admin with no link to that app
    // is left out. Admin.* keeps AppAdmin's columns out of the rows the converter reads.
    final String _sql = "SELECT Admin.* FROM Admin INNER JOIN AppAdmin ON Admin.id = AppAdmin.adminId WHERE AppAdmin.appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Blocking counterpart of getAdminsList: the same join, run once on the calling thread.
      final List<Admin> _result = new ArrayList<Admin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Admin _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAdmin(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Admin> getAdminNameStartWith(final String appId, final String name) {
    // name is bound unchanged, so any % or _ wildcard must already be in it; without one, LIKE
    // matches only the whole name, ignoring ASCII case. For example, "Ann%" matches "anna".
    final String _sql = "SELECT Admin.* FROM Admin INNER JOIN AppAdmin ON Admin.id = AppAdmin.adminId WHERE AppAdmin.appId = ? AND Admin.name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Admin> _result = new ArrayList<Admin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Admin _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAdmin(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<Admin> getAdmin(final String id) {
    final String _sql = "SELECT * FROM Admin WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Emits the row and then again after each change to Admin, while subscribed.
    return RxRoom.createFlowable(__db, new String[]{"Admin"}, new Callable<Admin>() {
      @Override
      public Admin call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Admin _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ioZaldaraCarrotquestchatDbAdmin(_cursor);
          } else {
            _result = null;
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
  public Flowable<List<Admin>> getAdminsList(final String appId) {
    final String _sql = "SELECT Admin.* FROM Admin INNER JOIN AppAdmin ON Admin.id = AppAdmin.adminId WHERE AppAdmin.appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // Watching AppAdmin too means linking or unlinking an admin re-runs the query even when no
    // Admin row changed.
    return RxRoom.createFlowable(__db, new String[]{"Admin","AppAdmin"}, new Callable<List<Admin>>() {
      @Override
      public List<Admin> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Admin> _result = new ArrayList<Admin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Admin _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAdmin(_cursor);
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
  public LiveData<List<Admin>> loadAll(final String appId) {
    final String _sql = "SELECT Admin.* FROM Admin INNER JOIN AppAdmin ON Admin.id = AppAdmin.adminId WHERE AppAdmin.appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // LiveData counterpart of getAdminsList, watching the same two tables.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Admin","AppAdmin"}, false, new Callable<List<Admin>>() {
      @Override
      public List<Admin> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Admin> _result = new ArrayList<Admin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Admin _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbAdmin(_cursor);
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

  private Admin __entityCursorConverter_ioZaldaraCarrotquestchatDbAdmin(Cursor cursor) {
    // Indexes are looked up by name on every row; getColumnIndexOrThrow throws if the projection
    // lacks one of the seven columns, which every query here avoids by selecting Admin.* or *.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfInternalName = CursorUtil.getColumnIndexOrThrow(cursor, "internalName");
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
    final int _cursorIndexOfPresence = CursorUtil.getColumnIndexOrThrow(cursor, "presence");
    // isNull is checked first so SQL NULL stays Java null.
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpAvatar = cursor.isNull(_cursorIndexOfAvatar) ? null : cursor.getString(_cursorIndexOfAvatar);
    final String _tmpType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final String _tmpInternalName = cursor.isNull(_cursorIndexOfInternalName) ? null : cursor.getString(_cursorIndexOfInternalName);
    final String _tmpPermissions = cursor.isNull(_cursorIndexOfPermissions) ? null : cursor.getString(_cursorIndexOfPermissions);
    final String _tmpPresence = cursor.isNull(_cursorIndexOfPresence) ? null : cursor.getString(_cursorIndexOfPresence);
    final Admin _entity;
    // The argument order differs from the column order: _tmpPresence is passed third, before
    // _tmpAvatar.
    _entity = new Admin(_tmpId,_tmpName,_tmpPresence,_tmpAvatar,_tmpType,_tmpInternalName,_tmpPermissions);
    return _entity;
  }

  // Every Admin column is a plain string, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
