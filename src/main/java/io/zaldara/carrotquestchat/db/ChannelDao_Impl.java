/*
 * Implements ChannelDao. An insertion adapter writes one Channel per transaction with INSERT OR
 * REPLACE, and every list query binds its arguments, walks a Cursor and maps rows through one
 * private converter. getChannels, getChannelsContains and isReadPermission run on the caller's
 * thread. getChannelsFlowable and loadAll wrap the same mapping in a Callable that Room reruns
 * after writes to the Channel table, keeping their bound statement alive across runs.
 * isReadPermission reads only the first column of the first row and falls back to false.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
public final class ChannelDao_Impl implements ChannelDao {
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  public ChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Channel` (`id`,`name`,`readPermission`,`appId`,`type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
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
        // The boolean is stored as 1 or 0; the converter turns it back with a nonzero test.
        stmt.bindLong(3, value.isReadPermission() ? 1 : 0);
        // appId has no getter, so the public field is read directly.
        if (value.appId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.appId);
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
      }
    };
  }

  @Override
  public void insert(final Channel channel) {
    __db.assertNotSuspendingTransaction();
    // Even a single row is inserted in a transaction; if the insert throws, endTransaction runs
    // without the success mark and nothing is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannel.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Channel> getChannels(final String appId) {
    final String _sql = "SELECT * FROM Channel WHERE appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null appId binds NULL, which never equals a stored value, so the list comes back empty.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Channel _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbChannel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Channel> getChannelsContains(final String appId, final String name) {
    // The name is bound verbatim as the LIKE pattern, so the caller adds any wildcards; for
    // example, "%sales%" matches every name containing "sales". SQLite also compares ASCII letters
    // case-insensitively by default, so "Sales" matches as well.
    final String _sql = "SELECT * FROM Channel WHERE appId = ? AND name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // The second placeholder receives the pattern; a null pattern makes LIKE yield NULL, so no row
    // matches.
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Channel _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbChannel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Channel>> getChannelsFlowable(final String appId) {
    final String _sql = "SELECT * FROM Channel WHERE appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // Only writes to the Channel table trigger a rerun of this callable.
    return RxRoom.createFlowable(__db, new String[]{"Channel"}, new Callable<List<Channel>>() {
      @Override
      public List<Channel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Channel _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbChannel(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement bound above outlives each run and is returned to the pool only when the
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Channel>> loadAll(final String appId) {
    final String _sql = "SELECT * FROM Channel WHERE appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // The false argument runs each query outside a transaction. The array names the table whose
    // changes refresh the LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<List<Channel>>() {
      @Override
      public List<Channel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Channel _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbChannel(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released when the callable is collected, not after a single query,
      // because LiveData may rerun it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public boolean isReadPermission(final String appId, final String channelId) {
    final String _sql = "SELECT readPermission FROM Channel WHERE appId = ? AND id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    _argIndex = 2;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // At most one row can match, because id is the primary key. When the channel is not stored,
      // or either argument is null, moveToFirst fails and the result is false. A stored 1 in
      // column 0 gives true and a stored 0 gives false.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps the current cursor row into a Channel by column name, turning NULL text into null and the
  // integer flag into a boolean.
  private Channel __entityCursorConverter_ioZaldaraCarrotquestchatDbChannel(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfReadPermission = CursorUtil.getColumnIndexOrThrow(cursor, "readPermission");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    // Any nonzero value reads as true, matching the 1 or 0 written by the adapter.
    final boolean _tmpReadPermission = cursor.getInt(_cursorIndexOfReadPermission) != 0;
    final String _tmpAppId = cursor.isNull(_cursorIndexOfAppId) ? null : cursor.getString(_cursorIndexOfAppId);
    final String _tmpType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final Channel _entity;
    _entity = new Channel();
    _entity.setId(_tmpId);
    _entity.setName(_tmpName);
    _entity.setReadPermission(_tmpReadPermission);
    // Written straight to the public field, since Channel has no setter for it.
    _entity.appId = _tmpAppId;
    _entity.setType(_tmpType);
    return _entity;
  }

  // An empty list, because no column needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
