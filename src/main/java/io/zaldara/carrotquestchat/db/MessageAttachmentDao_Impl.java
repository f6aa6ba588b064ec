/*
 * Carries out MessageAttachmentDao on a RoomDatabase. The constructor builds three statement
 * adapters once, each holding one SQL text and the positional binding of a MessageAttachment's
 * fields. Each write runs its adapter inside its own transaction, begun, marked successful and
 * ended in finally. getAttachmentById binds the id, runs a query, maps the first cursor row to a
 * new MessageAttachment, then closes the cursor and releases the pooled query.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class MessageAttachmentDao_Impl implements MessageAttachmentDao {
  private final RoomDatabase __db;

  /**
   * Adapters are reused for every call; the delete and update adapters both match a row by its id.
   */
  private final EntityInsertionAdapter<MessageAttachment> __insertionAdapterOfMessageAttachment;

  private final EntityDeletionOrUpdateAdapter<MessageAttachment> __deletionAdapterOfMessageAttachment;

  private final EntityDeletionOrUpdateAdapter<MessageAttachment> __updateAdapterOfMessageAttachment;

  public MessageAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageAttachment = new EntityInsertionAdapter<MessageAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row with the same id before inserting, so inserting a known id
        // overwrites it. Placeholders 1 to 8 follow this column list and must match the bind order
        // below.
        return "INSERT OR REPLACE INTO `MessageAttachment` (`id`,`type`,`size`,`fileName`,`mimeType`,`url`,`messageId`,`directory`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageAttachment value) {
        // Nullable String fields go through bindNull because bindString takes no null. size is a
        // primitive int and is always bound with bindLong.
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
        stmt.bindLong(3, value.getSize());
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimeType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessageId());
        }
        if (value.getDirectory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDirectory());
        }
      }
    };
    this.__deletionAdapterOfMessageAttachment = new EntityDeletionOrUpdateAdapter<MessageAttachment>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound. A null id binds NULL, and id = NULL matches no row, so nothing is
        // deleted.
        return "DELETE FROM `MessageAttachment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageAttachment value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfMessageAttachment = new EntityDeletionOrUpdateAdapter<MessageAttachment>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: 1 to 8 set the columns, and 9 picks the row by id. Both come from
        // getId, so the key itself never changes. OR ABORT stops the statement on a constraint
        // conflict.
        return "UPDATE OR ABORT `MessageAttachment` SET `id` = ?,`type` = ?,`size` = ?,`fileName` = ?,`mimeType` = ?,`url` = ?,`messageId` = ?,`directory` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageAttachment value) {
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
        stmt.bindLong(3, value.getSize());
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimeType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessageId());
        }
        if (value.getDirectory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDirectory());
        }
        // Parameter 9 is the WHERE id, bound from the same getter as parameter 1.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final MessageAttachment messageAttachment) {
    // Rejects being called inside a suspending Room transaction. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageAttachment.insert(messageAttachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MessageAttachment messageAttachment) {
    __db.assertNotSuspendingTransaction();
    // Same transaction pattern as insert, so a failing delete leaves the table unchanged.
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageAttachment.handle(messageAttachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MessageAttachment messageAttachment) {
    __db.assertNotSuspendingTransaction();
    // Same transaction pattern; an aborted UPDATE OR ABORT ends without success and is rolled
    // back.
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageAttachment.handle(messageAttachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MessageAttachment getAttachmentById(final String attachmentId) {
    // A null attachmentId is bound as NULL. Because id = NULL is never true in SQL, the method
    // then returns null.
    final String _sql = "SELECT * FROM MessageAttachment WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (attachmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, attachmentId);
    }
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly instead of copying it first; null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
      final MessageAttachment _result;
      // Only the first row is read, since at most one row can share the id. An empty result yields
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpSize;
        // size is a primitive int, so it is read without the null check the String columns get.
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final String _tmpDirectory;
        if (_cursor.isNull(_cursorIndexOfDirectory)) {
          _tmpDirectory = null;
        } else {
          _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
        }
        // The entity is built with its no-argument constructor and filled through setters only
        // after every column has been read.
        _result = new MessageAttachment();
        _result.setId(_tmpId);
        _result.setType(_tmpType);
        _result.setSize(_tmpSize);
        _result.setFileName(_tmpFileName);
        _result.setMimeType(_tmpMimeType);
        _result.setUrl(_tmpUrl);
        _result.setMessageId(_tmpMessageId);
        _result.setDirectory(_tmpDirectory);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including exceptions: it closes the cursor and returns the query
      // object to the pool that acquire took it from.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps directly to String or int without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
