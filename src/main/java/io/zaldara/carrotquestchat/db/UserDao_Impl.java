/*
 * Room's implementation of UserDao, mapping User objects to the 14 columns of the User table and
 * back. The constructor builds one insert-or-replace adapter and one update adapter, which bind
 * the columns in the same fixed order, and each write runs through them inside a transaction.
 * Reads come in three shapes: getById runs once on the calling thread, loadAll and
 * loadPresenceById return LiveData, and loadById and loadPresenceByIdFlowable return Flowables.
 * The LiveData and Flowable reads requery after every change to the User table. Full rows pass
 * through one cursor converter, while the two presence queries read their single column directly.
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
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  // Built once and reused by every insert. Its SQL lists the 14 columns in exactly the order bind
  // fills its parameters.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a user already stored under this id is deleted and rewritten from this
        // object. Every column takes the new value, including nulls for fields the object lacks.
        return "INSERT OR REPLACE INTO `User` (`id`,`name`,`animalName`,`avatarType`,`avatarColor`,`avatar`,`geoLocation`,`isBanned`,`currentUrl`,`presence`,`isEmailUnsubscribed`,`email`,`phone`,`timezoneOffset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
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
        if (value.getAnimalName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnimalName());
        }
        // avatarType and avatarColor are ints and are always bound, so a user without them stores
        // 0 where the text fields would hold NULL.
        stmt.bindLong(4, value.getAvatarType());
        stmt.bindLong(5, value.getAvatarColor());
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getGeoLocation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGeoLocation());
        }
        // Booleans are written as 1 or 0. The converter reads any nonzero value back as true.
        stmt.bindLong(8, value.isBanned() ? 1 : 0);
        if (value.getCurrentUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCurrentUrl());
        }
        if (value.getPresence() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPresence());
        }
        stmt.bindLong(11, value.isEmailUnsubscribed() ? 1 : 0);
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhone());
        }
        if (value.getTimezoneOffset() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTimezoneOffset());
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Fifteen parameters: 1–14 are the new values in the same order as the insert, and 15 is
        // the id that selects the row.
        return "UPDATE OR ABORT `User` SET `id` = ?,`name` = ?,`animalName` = ?,`avatarType` = ?,`avatarColor` = ?,`avatar` = ?,`geoLocation` = ?,`isBanned` = ?,`currentUrl` = ?,`presence` = ?,`isEmailUnsubscribed` = ?,`email` = ?,`phone` = ?,`timezoneOffset` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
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
        if (value.getAnimalName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnimalName());
        }
        stmt.bindLong(4, value.getAvatarType());
        stmt.bindLong(5, value.getAvatarColor());
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getGeoLocation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGeoLocation());
        }
        stmt.bindLong(8, value.isBanned() ? 1 : 0);
        if (value.getCurrentUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCurrentUrl());
        }
        if (value.getPresence() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPresence());
        }
        stmt.bindLong(11, value.isEmailUnsubscribed() ? 1 : 0);
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhone());
        }
        if (value.getTimezoneOffset() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTimezoneOffset());
        }
        // Bound from the same getId as parameter 1, so an update keeps the row's id and only the
        // other 13 columns can change.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      // Only this mark lets endTransaction commit. An exception from the insert skips it, and the
      // table is left as it was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A user whose id matches no row is not written and raises no error. insert is the call that
      // creates users.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<User>> loadAll() {
    final String _sql = "SELECT * FROM User";
    // The statement has zero arguments but is still taken from Room's pool, and it is released
    // only in finalize because every refresh reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // User is the watched table, so any insert or update through this DAO gives active observers a
    // fresh full list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"User"}, false, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Rows are converted in cursor order; an empty table gives an empty list, not null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final User _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbUser(_cursor);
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
  public User getById(final String id) {
    final String _sql = "SELECT * FROM User WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Checked before the query because getById returns its result directly and does its database
    // work on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final User _result;
      // id is the primary key, so at most one row can match; when none does, the result is null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ioZaldaraCarrotquestchatDbUser(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once because this statement serves a single call.
      _statement.release();
    }
  }

  @Override
  public Flowable<User> loadById(final String id) {
    final String _sql = "SELECT * FROM User WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // RxRoom reruns the callable after each change to User. A Flowable cannot carry null, so when
    // no user has this id the Flowable emits nothing rather than null.
    return RxRoom.createFlowable(__db, new String[]{"User"}, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final User _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ioZaldaraCarrotquestchatDbUser(_cursor);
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
  public LiveData<String> loadPresenceById(final String id) {
    // Selects only presence, so the row is read from column 0 without going through the full
    // converter.
    final String _sql = "SELECT presence FROM User WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watching the whole User table means a change to any user, not only this one, reruns the
    // query and pushes the presence value again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"User"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // Both a NULL presence and a missing user give null, so observers cannot tell these
            // cases apart.
            _result = _cursor.isNull(0) ? null : _cursor.getString(0);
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
  public Flowable<String> loadPresenceByIdFlowable(final String id) {
    final String _sql = "SELECT presence FROM User WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // As with loadById, a null result is not emitted, so a missing user or a NULL presence
    // produces no item on this Flowable.
    return RxRoom.createFlowable(__db, new String[]{"User"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? null : _cursor.getString(0);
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

  private User __entityCursorConverter_ioZaldaraCarrotquestchatDbUser(Cursor cursor) {
    // Each column index is found by name, so the converter does not depend on the SELECT order. A
    // missing column throws IllegalArgumentException.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfAnimalName = CursorUtil.getColumnIndexOrThrow(cursor, "animalName");
    final int _cursorIndexOfAvatarType = CursorUtil.getColumnIndexOrThrow(cursor, "avatarType");
    final int _cursorIndexOfAvatarColor = CursorUtil.getColumnIndexOrThrow(cursor, "avatarColor");
    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
    final int _cursorIndexOfGeoLocation = CursorUtil.getColumnIndexOrThrow(cursor, "geoLocation");
    final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(cursor, "isBanned");
    final int _cursorIndexOfCurrentUrl = CursorUtil.getColumnIndexOrThrow(cursor, "currentUrl");
    final int _cursorIndexOfPresence = CursorUtil.getColumnIndexOrThrow(cursor, "presence");
    final int _cursorIndexOfIsEmailUnsubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "isEmailUnsubscribed");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
    final int _cursorIndexOfTimezoneOffset = CursorUtil.getColumnIndexOrThrow(cursor, "timezoneOffset");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpAnimalName = cursor.isNull(_cursorIndexOfAnimalName) ? null : cursor.getString(_cursorIndexOfAnimalName);
    // These two int columns are read without a null check, so a NULL cell comes back as the
    // cursor's getInt value instead of null.
    final int _tmpAvatarType = cursor.getInt(_cursorIndexOfAvatarType);
    final int _tmpAvatarColor = cursor.getInt(_cursorIndexOfAvatarColor);
    final String _tmpAvatar = cursor.isNull(_cursorIndexOfAvatar) ? null : cursor.getString(_cursorIndexOfAvatar);
    final String _tmpGeoLocation = cursor.isNull(_cursorIndexOfGeoLocation) ? null : cursor.getString(_cursorIndexOfGeoLocation);
    final boolean _tmpIsBanned = cursor.getInt(_cursorIndexOfIsBanned) != 0;
    final String _tmpCurrentUrl = cursor.isNull(_cursorIndexOfCurrentUrl) ? null : cursor.getString(_cursorIndexOfCurrentUrl);
    final String _tmpPresence = cursor.isNull(_cursorIndexOfPresence) ? null : cursor.getString(_cursorIndexOfPresence);
    final boolean _tmpIsEmailUnsubscribed = cursor.getInt(_cursorIndexOfIsEmailUnsubscribed) != 0;
    final String _tmpEmail = cursor.isNull(_cursorIndexOfEmail) ? null : cursor.getString(_cursorIndexOfEmail);
    final String _tmpPhone = cursor.isNull(_cursorIndexOfPhone) ? null : cursor.getString(_cursorIndexOfPhone);
    final String _tmpTimezoneOffset = cursor.isNull(_cursorIndexOfTimezoneOffset) ? null : cursor.getString(_cursorIndexOfTimezoneOffset);
    final User _entity;
    // The User constructor takes its arguments in its own order, which differs from the column
    // order. isBanned, currentUrl and presence come before avatar and geoLocation, so reordering
    // either list means checking the other.
    _entity = new User(_tmpId,_tmpName,_tmpAnimalName,_tmpAvatarType,_tmpAvatarColor,_tmpIsBanned,_tmpCurrentUrl,_tmpPresence,_tmpAvatar,_tmpGeoLocation,_tmpIsEmailUnsubscribed,_tmpEmail,_tmpPhone,_tmpTimezoneOffset);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because the User queries need no TypeConverter.
    return Collections.emptyList();
  }
}
