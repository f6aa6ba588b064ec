/*
 * Implements CommandDao. Inserts bind all five public fields into an INSERT OR REPLACE inside a
 * transaction. getCommands binds the app id, walks a Cursor on the caller's thread and builds each
 * Command with its five-argument constructor. No setters are involved, so column values reach the
 * object only through that constructor call.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommandDao_Impl implements CommandDao {
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<Command> __insertionAdapterOfCommand;

  public CommandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommand = new EntityInsertionAdapter<Command>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Command` (`appId`,`command`,`description`,`type`,`usage`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Command value) {
        // The public fields are read directly; each null is bound as SQL NULL at its 1-based
        // index.
        if (value.appId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.appId);
        }
        if (value.command == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.command);
        }
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.usage == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.usage);
        }
      }
    };
  }

  @Override
  public void insert(final Command command) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommand.insert(command);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Command> getCommands(final String appId) {
    final String _sql = "SELECT * FROM Command WHERE appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null appId binds NULL, which equals no stored value, so the result is an empty list.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    // The query blocks the calling thread until the cursor is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count; with zero rows it is empty, not null.
      final List<Command> _result = new ArrayList<Command>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Command _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbCommand(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are found by name, so their order in SELECT * does not matter; a missing column
  // throws.
  private Command __entityCursorConverter_ioZaldaraCarrotquestchatDbCommand(Cursor cursor) {
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
    final int _cursorIndexOfCommand = CursorUtil.getColumnIndexOrThrow(cursor, "command");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
    final String _tmpAppId = cursor.isNull(_cursorIndexOfAppId) ? null : cursor.getString(_cursorIndexOfAppId);
    final String _tmpCommand = cursor.isNull(_cursorIndexOfCommand) ? null : cursor.getString(_cursorIndexOfCommand);
    final String _tmpDescription = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
    final String _tmpType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final String _tmpUsage = cursor.isNull(_cursorIndexOfUsage) ? null : cursor.getString(_cursorIndexOfUsage);
    final Command _entity;
    // The arguments must stay in constructor order (appId, command, description, type, usage);
    // swapping two strings would still compile but would store values in the wrong fields.
    _entity = new Command(_tmpAppId,_tmpCommand,_tmpDescription,_tmpType,_tmpUsage);
    return _entity;
  }

  // An empty list, because every column is plain text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
