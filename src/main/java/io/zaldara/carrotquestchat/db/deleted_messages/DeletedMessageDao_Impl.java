/*
 * Keeps a record of deleted messages in the deleted_message table, one row per message id together
 * with its conversation id. insert writes a record in a transaction, replacing any conflicting
 * row. deleteByMessageId drops one record through a reusable compiled DELETE. Two Flowable reads
 * return every record or only those of one conversation, querying again each time the table
 * changes. Both reads share one row converter and keep their pooled query until their callable is
 * finalized.
 */
package io.zaldara.carrotquestchat.db.deleted_messages;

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
public final class DeletedMessageDao_Impl implements DeletedMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeletedMessage> __insertionAdapterOfDeletedMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  public DeletedMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeletedMessage = new EntityInsertionAdapter<DeletedMessage>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts on a unique key is replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `deleted_message` (`messageId`,`conversationId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeletedMessage value) {
        // Parameters follow the column list, messageId then conversationId; null strings are bound
        // as SQL NULL.
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConversationId());
        }
      }
    };
    // Compiled once and reused across deleteByMessageId calls through acquire and release.
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from deleted_message where messageId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DeletedMessage deletedMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeletedMessage.insert(deletedMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<DeletedMessage>> getAllDeletedMessages() {
    final String _sql = "SELECT * from deleted_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the full list on subscribe and again whenever any write invalidates deleted_message.
    return RxRoom.createFlowable(__db, new String[]{"deleted_message"}, new Callable<List<DeletedMessage>>() {
      @Override
      public List<DeletedMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DeletedMessage> _result = new ArrayList<DeletedMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeletedMessage _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbDeleted_messagesDeletedMessage(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Each emission reuses the same query, so it is released only when this callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<DeletedMessage>> getAllDeletedMessagesByConversationId(final String conversationId) {
    final String _sql = "SELECT * from deleted_message where conversationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // Invalidation covers the whole table, so a record added for another conversation also
    // triggers a fresh query and an emission here.
    return RxRoom.createFlowable(__db, new String[]{"deleted_message"}, new Callable<List<DeletedMessage>>() {
      @Override
      public List<DeletedMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A conversation with no records yields an empty list.
          final List<DeletedMessage> _result = new ArrayList<DeletedMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeletedMessage _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbDeleted_messagesDeletedMessage(_cursor);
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
  public void deleteByMessageId(final String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
    int _argIndex = 1;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    // The transaction commits only if executeUpdateDelete returns; either way, the statement is
    // released in finally after endTransaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMessageId.release(_stmt);
    }
  }

  // Both columns are found by name for each row and are null-checked before getString.
  private DeletedMessage __entityCursorConverter_ioZaldaraCarrotquestchatDbDeleted_messagesDeletedMessage(Cursor cursor) {
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
    final String _tmpMessageId = cursor.isNull(_cursorIndexOfMessageId) ? null : cursor.getString(_cursorIndexOfMessageId);
    final String _tmpConversationId = cursor.isNull(_cursorIndexOfConversationId) ? null : cursor.getString(_cursorIndexOfConversationId);
    final DeletedMessage _entity;
    _entity = new DeletedMessage(_tmpMessageId,_tmpConversationId);
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
