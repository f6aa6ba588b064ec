/*
 * Stores and reads chat dialogs and their tags in two SQLite tables through Room, implementing the
 * DialogDao interface. Writes go through insert, update and delete adapters or shared statements
 * built once in the constructor, and each write runs in its own transaction, so a failure rolls
 * that change back. Reads that return a Dialog make two passes over one cursor. The first pass
 * collects the dialog ids, then fetchDialogTags loads the matching DialogTag rows in batched IN
 * queries, and the second pass turns each row into a DialogPojo wrapped in a Dialog with its tag
 * list attached. Observable reads hand the same query to Room's invalidation tracker or to RxRoom,
 * so they re-run whenever a listed table changes.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * All per-call data lives in local variables, and the only fields are the database and the
 * adapters and statements built once in the constructor. Calls therefore share no mutable state of
 * their own beyond what those Room objects hold.
 */
public final class DialogDao_Impl implements DialogDao {
  /**
   * Every transaction, cursor, adapter and shared statement in this class runs against this one
   * database. The adapters and statements below are each bound to it in the constructor and cannot
   * be pointed elsewhere later.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole DialogPojo rows with INSERT OR REPLACE. Inserting a dialog that collides with a
   * stored row on a uniqueness constraint replaces that row instead of throwing.
   */
  private final EntityInsertionAdapter<DialogPojo> __insertionAdapterOfDialogPojo;

  /**
   * Writes DialogTag rows with INSERT OR REPLACE. Adding the same tag twice, where it hits a
   * uniqueness constraint, overwrites the older row rather than failing the insert.
   */
  private final EntityInsertionAdapter<DialogTag> __insertionAdapterOfDialogTag;

  /**
   * Deletes DialogPojo rows by id alone. Every other field of the object passed in is ignored when
   * the row is matched.
   */
  private final EntityDeletionOrUpdateAdapter<DialogPojo> __deletionAdapterOfDialogPojo;

  /**
   * Rewrites every column of a DialogPojo row. The id is bound twice: once as a new value and once
   * for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<DialogPojo> __updateAdapterOfDialogPojo;

  /**
   * A shared statement is compiled once and lent out by acquire and taken back by release. Every
   * method that uses one pairs the two calls in try and finally, so the statement returns to the
   * pool even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Holds the DELETE that removes one tag name from every dialog at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveTag;

  /**
   * Holds the DELETE that removes one tag from one dialog only.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTag;

  /**
   * Holds the DELETE keyed on userId, with a single placeholder inside its IN list.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserIds;

  /**
   * Holds the DELETE that removes a single dialog by its id string, with no DialogPojo object
   * needed.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

  /**
   * Supplies only the SQL text and the bind logic. Each adapter and statement asks for its SQL
   * through createQuery when it prepares a statement, and nothing runs against the database during
   * construction.
   */
  public DialogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDialogPojo = new EntityInsertionAdapter<DialogPojo>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the placeholder numbers used in bind below: id is 1
        // and message is 24. Adding or moving a column means renumbering every bind index after
        // it, or values will land in the wrong columns.
        return "INSERT OR REPLACE INTO `DialogPojo` (`id`,`appId`,`userId`,`replied`,`type`,`lastUpdate`,`partsCount`,`assigneeId`,`closed`,`read`,`externalService`,`randomId`,`channelId`,`adminUnreadCount`,`notAnsweredAdminRepliesCount`,`lastUserReplyTime`,`lastReplyTime`,`externalId`,`lastMessageId`,`replyLastType`,`isTemp`,`delayedUntil`,`delayIsExpired`,`message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogPojo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.appId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appId);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The read paths turn
        // any non-zero value back into true.
        _tmp = value.isReplied() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        // lastUpdate and partsCount are primitives, so they are bound without a null check. load
        // later orders rows by lastUpdate, largest first.
        stmt.bindLong(6, value.lastUpdate);
        stmt.bindLong(7, value.partsCount);
        if (value.getAssigneeId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAssigneeId());
        }
        final int _tmp_1;
        _tmp_1 = value.closed ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getExternalService() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExternalService());
        }
        if (value.getRandomId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRandomId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChannelId());
        }
        if (value.getAdminUnreadCount() == null) {
          stmt.bindNull(14);
        } else {
          // adminUnreadCount is a string field, so it is stored and read back as text, not as a
          // number.
          stmt.bindString(14, value.getAdminUnreadCount());
        }
        // Bound as a long with no null check, because the getter's value is used directly as a
        // primitive.
        stmt.bindLong(15, value.getNotAnsweredAdminRepliesCount());
        if (value.getLastUserReplyTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastUserReplyTime());
        }
        if (value.getLastReplyTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLastReplyTime());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExternalId());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLastMessageId());
        }
        if (value.getReplyLastType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReplyLastType());
        }
        final Integer _tmp_3;
        // isTemp is a nullable Boolean with three stored states: null becomes NULL, true becomes 1
        // and false becomes 0. The NULL case matters for load and loadLastMessageId, whose NOT
        // isTemp filter leaves out NULL rows as well as rows holding 1.
        _tmp_3 = value.getTemp() == null ? null : (value.getTemp() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
        // delayedUntil and delayIsExpired are primitives, bound as a long and as 1 or 0 with no
        // null branch.
        stmt.bindLong(22, value.delayedUntil);
        final int _tmp_4;
        _tmp_4 = value.delayIsExpired ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
        if (value.getMessage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMessage());
        }
      }
    };
    this.__insertionAdapterOfDialogTag = new EntityInsertionAdapter<DialogTag>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the placeholder numbers: dialogId is 1, tag is 2 and date is 3.
        return "INSERT OR REPLACE INTO `DialogTag` (`dialogId`,`tag`,`date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogTag value) {
        if (value.dialogId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.dialogId);
        }
        if (value.tag == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tag);
        }
        // date is a nullable Long, so a tag may be stored without a date. Under the ORDER BY date
        // in loadTags and getTags, SQLite sorts such NULL rows before every dated tag.
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDate());
        }
      }
    };
    this.__deletionAdapterOfDialogPojo = new EntityDeletionOrUpdateAdapter<DialogPojo>(__db) {
      @Override
      public String createQuery() {
        // Matches rows by id only. If getId returns null, the bound NULL makes the comparison
        // never true, and nothing is deleted.
        return "DELETE FROM `DialogPojo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogPojo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDialogPojo = new EntityDeletionOrUpdateAdapter<DialogPojo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement. The id appears both
        // in SET and in WHERE, so a row is found by its current id and its id is written back
        // unchanged.
        return "UPDATE OR ABORT `DialogPojo` SET `id` = ?,`appId` = ?,`userId` = ?,`replied` = ?,`type` = ?,`lastUpdate` = ?,`partsCount` = ?,`assigneeId` = ?,`closed` = ?,`read` = ?,`externalService` = ?,`randomId` = ?,`channelId` = ?,`adminUnreadCount` = ?,`notAnsweredAdminRepliesCount` = ?,`lastUserReplyTime` = ?,`lastReplyTime` = ?,`externalId` = ?,`lastMessageId` = ?,`replyLastType` = ?,`isTemp` = ?,`delayedUntil` = ?,`delayIsExpired` = ?,`message` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogPojo value) {
        // Placeholders 1 to 24 are bound exactly as in the insert adapter. Any change to one
        // mapping has to be mirrored in the other.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.appId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appId);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        _tmp = value.isReplied() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        stmt.bindLong(6, value.lastUpdate);
        stmt.bindLong(7, value.partsCount);
        if (value.getAssigneeId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAssigneeId());
        }
        final int _tmp_1;
        _tmp_1 = value.closed ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getExternalService() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExternalService());
        }
        if (value.getRandomId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRandomId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChannelId());
        }
        if (value.getAdminUnreadCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdminUnreadCount());
        }
        stmt.bindLong(15, value.getNotAnsweredAdminRepliesCount());
        if (value.getLastUserReplyTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastUserReplyTime());
        }
        if (value.getLastReplyTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLastReplyTime());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExternalId());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLastMessageId());
        }
        if (value.getReplyLastType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReplyLastType());
        }
        final Integer _tmp_3;
        _tmp_3 = value.getTemp() == null ? null : (value.getTemp() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
        stmt.bindLong(22, value.delayedUntil);
        final int _tmp_4;
        _tmp_4 = value.delayIsExpired ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
        if (value.getMessage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMessage());
        }
        // Placeholder 25 feeds the WHERE clause and comes from the same getId call as placeholder
        // 1. A DialogPojo with a null id therefore matches no row, and the update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every dialog whose appId equals the argument. With a null argument the bound
        // NULL never compares equal, so no row is removed.
        final String _query = "DELETE FROM DialogPojo WHERE appId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Not limited to one dialog: every DialogTag row carrying this tag name is deleted,
        // whatever its dialogId.
        final String _query = "DELETE FROM DialogTag WHERE tag = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so only the tag on that one dialog is removed. The same tag
        // on other dialogs stays.
        final String _query = "DELETE FROM DialogTag WHERE dialogId = ? AND tag = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The IN list holds a single placeholder, so whatever string is bound is compared as one
        // whole value against each row's userId.
        final String _query = "DELETE FROM DialogPojo WHERE userId IN (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes one dialog by id string. The DialogTag rows for that id are not named in this
        // statement.
        final String _query = "DELETE FROM DialogPojo WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DialogPojo dialog) {
    // Room check that throws if this blocking call is made inside a suspending Room transaction.
    // It runs before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if setTransactionSuccessful is reached. If the adapter throws,
    // endTransaction in finally rolls the change back.
    __db.beginTransaction();
    try {
      // The adapter binds the DialogPojo through bind above and executes the INSERT OR REPLACE.
      __insertionAdapterOfDialogPojo.insert(dialog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTag(final DialogTag dialogTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert, here for one DialogTag row.
      __insertionAdapterOfDialogTag.insert(dialogTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DialogPojo dialog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the id and runs the DELETE. When no row has that id, nothing is removed
      // and no error is raised.
      __deletionAdapterOfDialogPojo.handle(dialog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DialogPojo dialog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has the dialog's id, zero rows change and the call still returns normally. A
      // constraint violation throws instead, skipping setTransactionSuccessful, so endTransaction
      // rolls back.
      __updateAdapterOfDialogPojo.handle(dialog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String appId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. Its release sits in the
    // finally block, so it comes back even if the DELETE throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null appId is bound as NULL. Since NULL never equals anything in SQL, this call then
    // deletes nothing.
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows. The count is discarded, so callers
      // cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement stays bound and owned by this call
      // until the transaction has finished.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void removeTag(final String tagName) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as delete(String), keyed on the tag name
    // alone.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTag.acquire();
    int _argIndex = 1;
    if (tagName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tagName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTag.release(_stmt);
    }
  }

  @Override
  public void deleteTag(final String dialogId, final String tag) {
    __db.assertNotSuspendingTransaction();
    // Two placeholders, bound in the order the SQL names them: dialogId first, tag second.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTag.acquire();
    int _argIndex = 1;
    if (dialogId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dialogId);
    }
    // The index is set explicitly because the second placeholder belongs to tag. Swapping the two
    // bindings would silently match the wrong rows.
    _argIndex = 2;
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tag);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTag.release(_stmt);
    }
  }

  @Override
  public void deleteByUserIds(final String userIds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserIds.acquire();
    int _argIndex = 1;
    if (userIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The whole userIds string is bound as one parameter. The DELETE compares it with each
      // userId as a single value and does not split it into separate ids.
      _stmt.bindString(_argIndex, userIds);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserIds.release(_stmt);
    }
  }

  @Override
  public void deleteBy(final String dialogId) {
    __db.assertNotSuspendingTransaction();
    // Same pattern as the other shared-statement deletes. The id is bound once and the statement
    // is returned in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
    int _argIndex = 1;
    if (dialogId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dialogId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBy.release(_stmt);
    }
  }

  @Override
  public Dialog getBy(final String dialogId) {
    final String _sql = "SELECT * FROM DialogPojo as d WHERE id = ?";
    // Takes a query object with room for one argument from Room's pool. The finally block at the
    // end of this method hands it back with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    __db.assertNotSuspendingTransaction();
    // The flag passed as true lets Room copy the cursor's rows before use. This method walks the
    // cursor twice, once for ids and once for rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Each column index is looked up by name and throws if the column is absent. A schema change
      // is therefore caught here rather than read from the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfPartsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCount");
      final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfExternalService = CursorUtil.getColumnIndexOrThrow(_cursor, "externalService");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfAdminUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adminUnreadCount");
      final int _cursorIndexOfNotAnsweredAdminRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notAnsweredAdminRepliesCount");
      final int _cursorIndexOfLastUserReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUserReplyTime");
      final int _cursorIndexOfLastReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReplyTime");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
      final int _cursorIndexOfReplyLastType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyLastType");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemp");
      final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
      final int _cursorIndexOfDelayIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "delayIsExpired");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      // Collect the dialog ids first so their tags are loaded in one pass
      final ArrayMap<String, ArrayList<DialogTag>> _collectionTags = new ArrayMap<String, ArrayList<DialogTag>>();
      while (_cursor.moveToNext()) {
        // Rows with a NULL id are skipped, and a repeated id reuses the list already in the map.
        // Each distinct id gets exactly one list.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          ArrayList<DialogTag> _tmpTagsCollection = _collectionTags.get(_tmpKey);
          if (_tmpTagsCollection == null) {
            _tmpTagsCollection = new ArrayList<DialogTag>();
            _collectionTags.put(_tmpKey, _tmpTagsCollection);
          }
        }
      }
      // The first loop left the cursor past the last row. Moving to position -1 puts it back
      // before the first row so the second pass can read again.
      _cursor.moveToPosition(-1);
      // fetchDialogTags fills the lists already stored in the map in place. The rows must be
      // mapped after this call, or each Dialog would receive an empty list.
      fetchDialogTags(_collectionTags);
      final Dialog _result;
      // Only the first row is turned into a Dialog. Any further rows returned for the same id are
      // ignored.
      if(_cursor.moveToFirst()) {
        final DialogPojo _tmpDialog;
        // The DialogPojo becomes null only when every one of the 24 columns is NULL. A row with
        // even one value yields a DialogPojo, with NULL strings kept as null fields.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfReplied) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfPartsCount) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfClosed) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfExternalService) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfAdminUnreadCount) && _cursor.isNull(_cursorIndexOfNotAnsweredAdminRepliesCount) && _cursor.isNull(_cursorIndexOfLastUserReplyTime) && _cursor.isNull(_cursorIndexOfLastReplyTime) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfReplyLastType) && _cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfDelayIsExpired) && _cursor.isNull(_cursorIndexOfMessage)) {
          _tmpDialog = null;
        } else {
          _tmpDialog = new DialogPojo();
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _tmpDialog.setId(_tmpId);
          if (_cursor.isNull(_cursorIndexOfAppId)) {
            _tmpDialog.appId = null;
          } else {
            _tmpDialog.appId = _cursor.getString(_cursorIndexOfAppId);
          }
          final String _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          _tmpDialog.setUserId(_tmpUserId);
          final boolean _tmpReplied;
          final int _tmp;
          // Any non-zero integer reads as true: a stored 2 gives replied == true, and only 0 gives
          // false.
          _tmp = _cursor.getInt(_cursorIndexOfReplied);
          _tmpReplied = _tmp != 0;
          _tmpDialog.setReplied(_tmpReplied);
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpDialog.type = null;
          } else {
            _tmpDialog.type = _cursor.getString(_cursorIndexOfType);
          }
          // Read without a null check because these fields are primitives. The bind side never
          // stores NULL in them.
          _tmpDialog.lastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
          _tmpDialog.partsCount = _cursor.getInt(_cursorIndexOfPartsCount);
          final String _tmpAssigneeId;
          if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
            _tmpAssigneeId = null;
          } else {
            _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
          }
          _tmpDialog.setAssigneeId(_tmpAssigneeId);
          final boolean _tmpClosed;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
          _tmpClosed = _tmp_1 != 0;
          _tmpDialog.closed = _tmpClosed;
          final boolean _tmpRead;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
          _tmpRead = _tmp_2 != 0;
          _tmpDialog.setRead(_tmpRead);
          final String _tmpExternalService;
          if (_cursor.isNull(_cursorIndexOfExternalService)) {
            _tmpExternalService = null;
          } else {
            _tmpExternalService = _cursor.getString(_cursorIndexOfExternalService);
          }
          _tmpDialog.setExternalService(_tmpExternalService);
          final String _tmpRandomId;
          if (_cursor.isNull(_cursorIndexOfRandomId)) {
            _tmpRandomId = null;
          } else {
            _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
          }
          _tmpDialog.setRandomId(_tmpRandomId);
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          _tmpDialog.setChannelId(_tmpChannelId);
          final String _tmpAdminUnreadCount;
          if (_cursor.isNull(_cursorIndexOfAdminUnreadCount)) {
            _tmpAdminUnreadCount = null;
          } else {
            // adminUnreadCount comes back as text, mirroring how the adapters stored it with
            // bindString.
            _tmpAdminUnreadCount = _cursor.getString(_cursorIndexOfAdminUnreadCount);
          }
          _tmpDialog.setAdminUnreadCount(_tmpAdminUnreadCount);
          final int _tmpNotAnsweredAdminRepliesCount;
          _tmpNotAnsweredAdminRepliesCount = _cursor.getInt(_cursorIndexOfNotAnsweredAdminRepliesCount);
          _tmpDialog.setNotAnsweredAdminRepliesCount(_tmpNotAnsweredAdminRepliesCount);
          final String _tmpLastUserReplyTime;
          if (_cursor.isNull(_cursorIndexOfLastUserReplyTime)) {
            _tmpLastUserReplyTime = null;
          } else {
            _tmpLastUserReplyTime = _cursor.getString(_cursorIndexOfLastUserReplyTime);
          }
          _tmpDialog.setLastUserReplyTime(_tmpLastUserReplyTime);
          final String _tmpLastReplyTime;
          if (_cursor.isNull(_cursorIndexOfLastReplyTime)) {
            _tmpLastReplyTime = null;
          } else {
            _tmpLastReplyTime = _cursor.getString(_cursorIndexOfLastReplyTime);
          }
          _tmpDialog.setLastReplyTime(_tmpLastReplyTime);
          final String _tmpExternalId;
          if (_cursor.isNull(_cursorIndexOfExternalId)) {
            _tmpExternalId = null;
          } else {
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
          }
          _tmpDialog.setExternalId(_tmpExternalId);
          final String _tmpLastMessageId;
          if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
            _tmpLastMessageId = null;
          } else {
            _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
          }
          _tmpDialog.setLastMessageId(_tmpLastMessageId);
          final String _tmpReplyLastType;
          if (_cursor.isNull(_cursorIndexOfReplyLastType)) {
            _tmpReplyLastType = null;
          } else {
            _tmpReplyLastType = _cursor.getString(_cursorIndexOfReplyLastType);
          }
          _tmpDialog.setReplyLastType(_tmpReplyLastType);
          final Boolean _tmpTemp;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfTemp)) {
            _tmp_3 = null;
          } else {
            // isTemp keeps its three states on the way back. NULL becomes a null Boolean, 0
            // becomes false, and any other number becomes true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfTemp);
          }
          _tmpTemp = _tmp_3 == null ? null : _tmp_3 != 0;
          _tmpDialog.setTemp(_tmpTemp);
          final long _tmpDelayedUntil;
          _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
          _tmpDialog.delayedUntil = _tmpDelayedUntil;
          final boolean _tmpDelayIsExpired;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfDelayIsExpired);
          _tmpDelayIsExpired = _tmp_4 != 0;
          _tmpDialog.delayIsExpired = _tmpDelayIsExpired;
          final String _tmpMessage;
          if (_cursor.isNull(_cursorIndexOfMessage)) {
            _tmpMessage = null;
          } else {
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
          }
          _tmpDialog.setMessage(_tmpMessage);
        }
        // The tag list is looked up by the row's id string, the same key the first pass used. A
        // row with a NULL id never entered the map and finds nothing.
        ArrayList<DialogTag> _tmpTagsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_1);
        }
        final ArrayList<DialogTag> _tmpTagsCollection_2;
        // A dialog whose id found no list still gets a new empty list. Dialog.tags is therefore
        // never null on this path.
        if(_tmpTagsCollection_1 == null) {
          _tmpTagsCollection_2 = new ArrayList<DialogTag>();
        } else {
          _tmpTagsCollection_2 = _tmpTagsCollection_1;
        }
        // Dialog wraps the DialogPojo even when it is null, which happens when every column of the
        // row was NULL.
        _result = new Dialog(_tmpDialog);
        _result.tags = _tmpTagsCollection_2;
      } else {
        // An empty result, meaning no dialog has this id, makes the method return null instead of
        // a Dialog.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit path, including an
      // exception thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Dialog> getDialogBy(final String dialogId) {
    final String _sql = "SELECT * FROM DialogPojo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    // Room runs this callable when the LiveData becomes active and again after writes to DialogTag
    // or DialogPojo. A change to tags alone also produces a fresh Dialog.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DialogTag","DialogPojo"}, false, new Callable<Dialog>() {
      @Override
      public Dialog call() throws Exception {
        // The flag passed as true lets Room copy the cursor, since the body below walks it twice:
        // first for ids, then for rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfPartsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCount");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
          final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfExternalService = CursorUtil.getColumnIndexOrThrow(_cursor, "externalService");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfAdminUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adminUnreadCount");
          final int _cursorIndexOfNotAnsweredAdminRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notAnsweredAdminRepliesCount");
          final int _cursorIndexOfLastUserReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUserReplyTime");
          final int _cursorIndexOfLastReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReplyTime");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
          final int _cursorIndexOfReplyLastType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyLastType");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemp");
          final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
          final int _cursorIndexOfDelayIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "delayIsExpired");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final ArrayMap<String, ArrayList<DialogTag>> _collectionTags = new ArrayMap<String, ArrayList<DialogTag>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<DialogTag> _tmpTagsCollection = _collectionTags.get(_tmpKey);
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<DialogTag>();
                _collectionTags.put(_tmpKey, _tmpTagsCollection);
              }
            }
          }
          // Rewinds before the second pass. fetchDialogTags then fills the id lists before any row
          // is mapped, in the same order as getBy.
          _cursor.moveToPosition(-1);
          fetchDialogTags(_collectionTags);
          final Dialog _result;
          // As in getBy, only the first row becomes the emitted Dialog, and no row means the
          // LiveData receives null.
          if(_cursor.moveToFirst()) {
            final DialogPojo _tmpDialog;
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfReplied) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfPartsCount) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfClosed) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfExternalService) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfAdminUnreadCount) && _cursor.isNull(_cursorIndexOfNotAnsweredAdminRepliesCount) && _cursor.isNull(_cursorIndexOfLastUserReplyTime) && _cursor.isNull(_cursorIndexOfLastReplyTime) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfReplyLastType) && _cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfDelayIsExpired) && _cursor.isNull(_cursorIndexOfMessage)) {
              _tmpDialog = null;
            } else {
              _tmpDialog = new DialogPojo();
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              _tmpDialog.setId(_tmpId);
              if (_cursor.isNull(_cursorIndexOfAppId)) {
                _tmpDialog.appId = null;
              } else {
                _tmpDialog.appId = _cursor.getString(_cursorIndexOfAppId);
              }
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              _tmpDialog.setUserId(_tmpUserId);
              final boolean _tmpReplied;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfReplied);
              _tmpReplied = _tmp != 0;
              _tmpDialog.setReplied(_tmpReplied);
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpDialog.type = null;
              } else {
                _tmpDialog.type = _cursor.getString(_cursorIndexOfType);
              }
              _tmpDialog.lastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
              _tmpDialog.partsCount = _cursor.getInt(_cursorIndexOfPartsCount);
              final String _tmpAssigneeId;
              if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
                _tmpAssigneeId = null;
              } else {
                _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
              }
              _tmpDialog.setAssigneeId(_tmpAssigneeId);
              final boolean _tmpClosed;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
              _tmpClosed = _tmp_1 != 0;
              _tmpDialog.closed = _tmpClosed;
              final boolean _tmpRead;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
              _tmpRead = _tmp_2 != 0;
              _tmpDialog.setRead(_tmpRead);
              final String _tmpExternalService;
              if (_cursor.isNull(_cursorIndexOfExternalService)) {
                _tmpExternalService = null;
              } else {
                _tmpExternalService = _cursor.getString(_cursorIndexOfExternalService);
              }
              _tmpDialog.setExternalService(_tmpExternalService);
              final String _tmpRandomId;
              if (_cursor.isNull(_cursorIndexOfRandomId)) {
                _tmpRandomId = null;
              } else {
                _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
              }
              _tmpDialog.setRandomId(_tmpRandomId);
              final String _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
              }
              _tmpDialog.setChannelId(_tmpChannelId);
              final String _tmpAdminUnreadCount;
              if (_cursor.isNull(_cursorIndexOfAdminUnreadCount)) {
                _tmpAdminUnreadCount = null;
              } else {
                _tmpAdminUnreadCount = _cursor.getString(_cursorIndexOfAdminUnreadCount);
              }
              _tmpDialog.setAdminUnreadCount(_tmpAdminUnreadCount);
              final int _tmpNotAnsweredAdminRepliesCount;
              _tmpNotAnsweredAdminRepliesCount = _cursor.getInt(_cursorIndexOfNotAnsweredAdminRepliesCount);
              _tmpDialog.setNotAnsweredAdminRepliesCount(_tmpNotAnsweredAdminRepliesCount);
              final String _tmpLastUserReplyTime;
              if (_cursor.isNull(_cursorIndexOfLastUserReplyTime)) {
                _tmpLastUserReplyTime = null;
              } else {
                _tmpLastUserReplyTime = _cursor.getString(_cursorIndexOfLastUserReplyTime);
              }
              _tmpDialog.setLastUserReplyTime(_tmpLastUserReplyTime);
              final String _tmpLastReplyTime;
              if (_cursor.isNull(_cursorIndexOfLastReplyTime)) {
                _tmpLastReplyTime = null;
              } else {
                _tmpLastReplyTime = _cursor.getString(_cursorIndexOfLastReplyTime);
              }
              _tmpDialog.setLastReplyTime(_tmpLastReplyTime);
              final String _tmpExternalId;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmpExternalId = null;
              } else {
                _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
              }
              _tmpDialog.setExternalId(_tmpExternalId);
              final String _tmpLastMessageId;
              if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
                _tmpLastMessageId = null;
              } else {
                _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
              }
              _tmpDialog.setLastMessageId(_tmpLastMessageId);
              final String _tmpReplyLastType;
              if (_cursor.isNull(_cursorIndexOfReplyLastType)) {
                _tmpReplyLastType = null;
              } else {
                _tmpReplyLastType = _cursor.getString(_cursorIndexOfReplyLastType);
              }
              _tmpDialog.setReplyLastType(_tmpReplyLastType);
              final Boolean _tmpTemp;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTemp)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfTemp);
              }
              _tmpTemp = _tmp_3 == null ? null : _tmp_3 != 0;
              _tmpDialog.setTemp(_tmpTemp);
              final long _tmpDelayedUntil;
              _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
              _tmpDialog.delayedUntil = _tmpDelayedUntil;
              final boolean _tmpDelayIsExpired;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfDelayIsExpired);
              _tmpDelayIsExpired = _tmp_4 != 0;
              _tmpDialog.delayIsExpired = _tmpDelayIsExpired;
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              }
              _tmpDialog.setMessage(_tmpMessage);
            }
            ArrayList<DialogTag> _tmpTagsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_1);
            }
            final ArrayList<DialogTag> _tmpTagsCollection_2;
            if(_tmpTagsCollection_1 == null) {
              _tmpTagsCollection_2 = new ArrayList<DialogTag>();
            } else {
              _tmpTagsCollection_2 = _tmpTagsCollection_1;
            }
            _result = new Dialog(_tmpDialog);
            _result.tags = _tmpTagsCollection_2;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed. The bound statement must stay alive for the next re-run
          // after an invalidation.
          _cursor.close();
        }
      }

      // The pooled query is handed back only when this callable is garbage-collected, because it
      // serves every re-run for the LiveData's whole lifetime.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Dialog> getDialogById(final String dialogId) {
    final String _sql = "SELECT * FROM DialogPojo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    // Changes to either listed table trigger a new query, so a tag insert or delete refreshes the
    // dialog's tags too.
    return RxRoom.createFlowable(__db, new String[]{"DialogTag","DialogPojo"}, new Callable<Dialog>() {
      @Override
      public Dialog call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfPartsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCount");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
          final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfExternalService = CursorUtil.getColumnIndexOrThrow(_cursor, "externalService");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfAdminUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adminUnreadCount");
          final int _cursorIndexOfNotAnsweredAdminRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notAnsweredAdminRepliesCount");
          final int _cursorIndexOfLastUserReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUserReplyTime");
          final int _cursorIndexOfLastReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReplyTime");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
          final int _cursorIndexOfReplyLastType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyLastType");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemp");
          final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
          final int _cursorIndexOfDelayIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "delayIsExpired");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final ArrayMap<String, ArrayList<DialogTag>> _collectionTags = new ArrayMap<String, ArrayList<DialogTag>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<DialogTag> _tmpTagsCollection = _collectionTags.get(_tmpKey);
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<DialogTag>();
                _collectionTags.put(_tmpKey, _tmpTagsCollection);
              }
            }
          }
          // Rewinds the cursor, then fills every id's tag list before the rows are mapped.
          // Reversing those two steps would leave the tags empty.
          _cursor.moveToPosition(-1);
          fetchDialogTags(_collectionTags);
          final Dialog _result;
          // Only the first row matters here. A query that yields no row produces a null result
          // from the callable.
          if(_cursor.moveToFirst()) {
            final DialogPojo _tmpDialog;
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfReplied) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfPartsCount) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfClosed) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfExternalService) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfAdminUnreadCount) && _cursor.isNull(_cursorIndexOfNotAnsweredAdminRepliesCount) && _cursor.isNull(_cursorIndexOfLastUserReplyTime) && _cursor.isNull(_cursorIndexOfLastReplyTime) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfReplyLastType) && _cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfDelayIsExpired) && _cursor.isNull(_cursorIndexOfMessage)) {
              _tmpDialog = null;
            } else {
              _tmpDialog = new DialogPojo();
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              _tmpDialog.setId(_tmpId);
              if (_cursor.isNull(_cursorIndexOfAppId)) {
                _tmpDialog.appId = null;
              } else {
                _tmpDialog.appId = _cursor.getString(_cursorIndexOfAppId);
              }
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              _tmpDialog.setUserId(_tmpUserId);
              final boolean _tmpReplied;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfReplied);
              _tmpReplied = _tmp != 0;
              _tmpDialog.setReplied(_tmpReplied);
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpDialog.type = null;
              } else {
                _tmpDialog.type = _cursor.getString(_cursorIndexOfType);
              }
              _tmpDialog.lastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
              _tmpDialog.partsCount = _cursor.getInt(_cursorIndexOfPartsCount);
              final String _tmpAssigneeId;
              if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
                _tmpAssigneeId = null;
              } else {
                _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
              }
              _tmpDialog.setAssigneeId(_tmpAssigneeId);
              final boolean _tmpClosed;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
              _tmpClosed = _tmp_1 != 0;
              _tmpDialog.closed = _tmpClosed;
              final boolean _tmpRead;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
              _tmpRead = _tmp_2 != 0;
              _tmpDialog.setRead(_tmpRead);
              final String _tmpExternalService;
              if (_cursor.isNull(_cursorIndexOfExternalService)) {
                _tmpExternalService = null;
              } else {
                _tmpExternalService = _cursor.getString(_cursorIndexOfExternalService);
              }
              _tmpDialog.setExternalService(_tmpExternalService);
              final String _tmpRandomId;
              if (_cursor.isNull(_cursorIndexOfRandomId)) {
                _tmpRandomId = null;
              } else {
                _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
              }
              _tmpDialog.setRandomId(_tmpRandomId);
              final String _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
              }
              _tmpDialog.setChannelId(_tmpChannelId);
              final String _tmpAdminUnreadCount;
              if (_cursor.isNull(_cursorIndexOfAdminUnreadCount)) {
                _tmpAdminUnreadCount = null;
              } else {
                _tmpAdminUnreadCount = _cursor.getString(_cursorIndexOfAdminUnreadCount);
              }
              _tmpDialog.setAdminUnreadCount(_tmpAdminUnreadCount);
              final int _tmpNotAnsweredAdminRepliesCount;
              _tmpNotAnsweredAdminRepliesCount = _cursor.getInt(_cursorIndexOfNotAnsweredAdminRepliesCount);
              _tmpDialog.setNotAnsweredAdminRepliesCount(_tmpNotAnsweredAdminRepliesCount);
              final String _tmpLastUserReplyTime;
              if (_cursor.isNull(_cursorIndexOfLastUserReplyTime)) {
                _tmpLastUserReplyTime = null;
              } else {
                _tmpLastUserReplyTime = _cursor.getString(_cursorIndexOfLastUserReplyTime);
              }
              _tmpDialog.setLastUserReplyTime(_tmpLastUserReplyTime);
              final String _tmpLastReplyTime;
              if (_cursor.isNull(_cursorIndexOfLastReplyTime)) {
                _tmpLastReplyTime = null;
              } else {
                _tmpLastReplyTime = _cursor.getString(_cursorIndexOfLastReplyTime);
              }
              _tmpDialog.setLastReplyTime(_tmpLastReplyTime);
              final String _tmpExternalId;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmpExternalId = null;
              } else {
                _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
              }
              _tmpDialog.setExternalId(_tmpExternalId);
              final String _tmpLastMessageId;
              if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
                _tmpLastMessageId = null;
              } else {
                _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
              }
              _tmpDialog.setLastMessageId(_tmpLastMessageId);
              final String _tmpReplyLastType;
              if (_cursor.isNull(_cursorIndexOfReplyLastType)) {
                _tmpReplyLastType = null;
              } else {
                _tmpReplyLastType = _cursor.getString(_cursorIndexOfReplyLastType);
              }
              _tmpDialog.setReplyLastType(_tmpReplyLastType);
              final Boolean _tmpTemp;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTemp)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfTemp);
              }
              _tmpTemp = _tmp_3 == null ? null : _tmp_3 != 0;
              _tmpDialog.setTemp(_tmpTemp);
              final long _tmpDelayedUntil;
              _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
              _tmpDialog.delayedUntil = _tmpDelayedUntil;
              final boolean _tmpDelayIsExpired;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfDelayIsExpired);
              _tmpDelayIsExpired = _tmp_4 != 0;
              _tmpDialog.delayIsExpired = _tmpDelayIsExpired;
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              }
              _tmpDialog.setMessage(_tmpMessage);
            }
            ArrayList<DialogTag> _tmpTagsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_1);
            }
            final ArrayList<DialogTag> _tmpTagsCollection_2;
            if(_tmpTagsCollection_1 == null) {
              _tmpTagsCollection_2 = new ArrayList<DialogTag>();
            } else {
              _tmpTagsCollection_2 = _tmpTagsCollection_1;
            }
            _result = new Dialog(_tmpDialog);
            _result.tags = _tmpTagsCollection_2;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes only the cursor and keeps the bound statement for RxRoom's next re-query.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is garbage-collected, as in getDialogBy.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Dialog>> load(final String appId) {
    final String _sql = "SELECT * FROM DialogPojo WHERE appId = ?  AND NOT isTemp ORDER BY lastUpdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // Tracking both tables means a change to any tag or any dialog re-runs the whole list query
    // and rebuilds every Dialog in it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DialogTag","DialogPojo"}, false, new Callable<List<Dialog>>() {
      @Override
      public List<Dialog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfPartsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCount");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
          final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfExternalService = CursorUtil.getColumnIndexOrThrow(_cursor, "externalService");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfAdminUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adminUnreadCount");
          final int _cursorIndexOfNotAnsweredAdminRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notAnsweredAdminRepliesCount");
          final int _cursorIndexOfLastUserReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUserReplyTime");
          final int _cursorIndexOfLastReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReplyTime");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
          final int _cursorIndexOfReplyLastType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyLastType");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemp");
          final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
          final int _cursorIndexOfDelayIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "delayIsExpired");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          // The id map is filled before any Dialog is built. Every tag of every listed dialog is
          // then loaded through fetchDialogTags in batches rather than one query per row.
          final ArrayMap<String, ArrayList<DialogTag>> _collectionTags = new ArrayMap<String, ArrayList<DialogTag>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<DialogTag> _tmpTagsCollection = _collectionTags.get(_tmpKey);
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<DialogTag>();
                _collectionTags.put(_tmpKey, _tmpTagsCollection);
              }
            }
          }
          _cursor.moveToPosition(-1);
          fetchDialogTags(_collectionTags);
          // The list is sized from the cursor's row count, since the second pass adds exactly one
          // Dialog for each row.
          final List<Dialog> _result = new ArrayList<Dialog>(_cursor.getCount());
          // The second pass walks the rows in the query's order, so the list keeps the lastUpdate
          // DESC ordering.
          while(_cursor.moveToNext()) {
            final DialogPojo _tmpDialog;
            // A row whose columns are all NULL still adds an entry, a Dialog wrapping a null
            // DialogPojo, so the list length always equals the row count.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfReplied) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfPartsCount) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfClosed) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfExternalService) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfAdminUnreadCount) && _cursor.isNull(_cursorIndexOfNotAnsweredAdminRepliesCount) && _cursor.isNull(_cursorIndexOfLastUserReplyTime) && _cursor.isNull(_cursorIndexOfLastReplyTime) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfReplyLastType) && _cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfDelayIsExpired) && _cursor.isNull(_cursorIndexOfMessage)) {
              _tmpDialog = null;
            } else {
              _tmpDialog = new DialogPojo();
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              _tmpDialog.setId(_tmpId);
              if (_cursor.isNull(_cursorIndexOfAppId)) {
                _tmpDialog.appId = null;
              } else {
                _tmpDialog.appId = _cursor.getString(_cursorIndexOfAppId);
              }
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              _tmpDialog.setUserId(_tmpUserId);
              final boolean _tmpReplied;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfReplied);
              _tmpReplied = _tmp != 0;
              _tmpDialog.setReplied(_tmpReplied);
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpDialog.type = null;
              } else {
                _tmpDialog.type = _cursor.getString(_cursorIndexOfType);
              }
              _tmpDialog.lastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
              _tmpDialog.partsCount = _cursor.getInt(_cursorIndexOfPartsCount);
              final String _tmpAssigneeId;
              if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
                _tmpAssigneeId = null;
              } else {
                _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
              }
              _tmpDialog.setAssigneeId(_tmpAssigneeId);
              final boolean _tmpClosed;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
              _tmpClosed = _tmp_1 != 0;
              _tmpDialog.closed = _tmpClosed;
              final boolean _tmpRead;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
              _tmpRead = _tmp_2 != 0;
              _tmpDialog.setRead(_tmpRead);
              final String _tmpExternalService;
              if (_cursor.isNull(_cursorIndexOfExternalService)) {
                _tmpExternalService = null;
              } else {
                _tmpExternalService = _cursor.getString(_cursorIndexOfExternalService);
              }
              _tmpDialog.setExternalService(_tmpExternalService);
              final String _tmpRandomId;
              if (_cursor.isNull(_cursorIndexOfRandomId)) {
                _tmpRandomId = null;
              } else {
                _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
              }
              _tmpDialog.setRandomId(_tmpRandomId);
              final String _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
              }
              _tmpDialog.setChannelId(_tmpChannelId);
              final String _tmpAdminUnreadCount;
              if (_cursor.isNull(_cursorIndexOfAdminUnreadCount)) {
                _tmpAdminUnreadCount = null;
              } else {
                _tmpAdminUnreadCount = _cursor.getString(_cursorIndexOfAdminUnreadCount);
              }
              _tmpDialog.setAdminUnreadCount(_tmpAdminUnreadCount);
              final int _tmpNotAnsweredAdminRepliesCount;
              _tmpNotAnsweredAdminRepliesCount = _cursor.getInt(_cursorIndexOfNotAnsweredAdminRepliesCount);
              _tmpDialog.setNotAnsweredAdminRepliesCount(_tmpNotAnsweredAdminRepliesCount);
              final String _tmpLastUserReplyTime;
              if (_cursor.isNull(_cursorIndexOfLastUserReplyTime)) {
                _tmpLastUserReplyTime = null;
              } else {
                _tmpLastUserReplyTime = _cursor.getString(_cursorIndexOfLastUserReplyTime);
              }
              _tmpDialog.setLastUserReplyTime(_tmpLastUserReplyTime);
              final String _tmpLastReplyTime;
              if (_cursor.isNull(_cursorIndexOfLastReplyTime)) {
                _tmpLastReplyTime = null;
              } else {
                _tmpLastReplyTime = _cursor.getString(_cursorIndexOfLastReplyTime);
              }
              _tmpDialog.setLastReplyTime(_tmpLastReplyTime);
              final String _tmpExternalId;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmpExternalId = null;
              } else {
                _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
              }
              _tmpDialog.setExternalId(_tmpExternalId);
              final String _tmpLastMessageId;
              if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
                _tmpLastMessageId = null;
              } else {
                _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
              }
              _tmpDialog.setLastMessageId(_tmpLastMessageId);
              final String _tmpReplyLastType;
              if (_cursor.isNull(_cursorIndexOfReplyLastType)) {
                _tmpReplyLastType = null;
              } else {
                _tmpReplyLastType = _cursor.getString(_cursorIndexOfReplyLastType);
              }
              _tmpDialog.setReplyLastType(_tmpReplyLastType);
              final Boolean _tmpTemp;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTemp)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfTemp);
              }
              _tmpTemp = _tmp_3 == null ? null : _tmp_3 != 0;
              _tmpDialog.setTemp(_tmpTemp);
              final long _tmpDelayedUntil;
              _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
              _tmpDialog.delayedUntil = _tmpDelayedUntil;
              final boolean _tmpDelayIsExpired;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfDelayIsExpired);
              _tmpDelayIsExpired = _tmp_4 != 0;
              _tmpDialog.delayIsExpired = _tmpDelayIsExpired;
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              }
              _tmpDialog.setMessage(_tmpMessage);
            }
            ArrayList<DialogTag> _tmpTagsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_1);
            }
            final ArrayList<DialogTag> _tmpTagsCollection_2;
            if(_tmpTagsCollection_1 == null) {
              _tmpTagsCollection_2 = new ArrayList<DialogTag>();
            } else {
              _tmpTagsCollection_2 = _tmpTagsCollection_1;
            }
            final Dialog _item;
            _item = new Dialog(_tmpDialog);
            _item.tags = _tmpTagsCollection_2;
            // Rows that share an id get the same ArrayList instance as their tags, because both
            // look it up under one map key.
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
  public List<Dialog> getDialogs(final String appId) {
    final String _sql = "SELECT * FROM DialogPojo WHERE appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    // The flag passed as true lets Room copy the cursor before the two passes below read it.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfPartsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCount");
      final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfExternalService = CursorUtil.getColumnIndexOrThrow(_cursor, "externalService");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfAdminUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adminUnreadCount");
      final int _cursorIndexOfNotAnsweredAdminRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notAnsweredAdminRepliesCount");
      final int _cursorIndexOfLastUserReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUserReplyTime");
      final int _cursorIndexOfLastReplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReplyTime");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
      final int _cursorIndexOfReplyLastType = CursorUtil.getColumnIndexOrThrow(_cursor, "replyLastType");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemp");
      final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
      final int _cursorIndexOfDelayIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "delayIsExpired");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final ArrayMap<String, ArrayList<DialogTag>> _collectionTags = new ArrayMap<String, ArrayList<DialogTag>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          ArrayList<DialogTag> _tmpTagsCollection = _collectionTags.get(_tmpKey);
          if (_tmpTagsCollection == null) {
            _tmpTagsCollection = new ArrayList<DialogTag>();
            _collectionTags.put(_tmpKey, _tmpTagsCollection);
          }
        }
      }
      // Rewinds before fetchDialogTags runs and before the second pass maps rows, as in load.
      _cursor.moveToPosition(-1);
      fetchDialogTags(_collectionTags);
      // One Dialog is added per row, each with the tag list gathered under its id, or a new empty
      // list when the id is NULL.
      final List<Dialog> _result = new ArrayList<Dialog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DialogPojo _tmpDialog;
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfReplied) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfPartsCount) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfClosed) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfExternalService) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfAdminUnreadCount) && _cursor.isNull(_cursorIndexOfNotAnsweredAdminRepliesCount) && _cursor.isNull(_cursorIndexOfLastUserReplyTime) && _cursor.isNull(_cursorIndexOfLastReplyTime) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfLastMessageId) && _cursor.isNull(_cursorIndexOfReplyLastType) && _cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfDelayIsExpired) && _cursor.isNull(_cursorIndexOfMessage)) {
          _tmpDialog = null;
        } else {
          _tmpDialog = new DialogPojo();
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _tmpDialog.setId(_tmpId);
          if (_cursor.isNull(_cursorIndexOfAppId)) {
            _tmpDialog.appId = null;
          } else {
            _tmpDialog.appId = _cursor.getString(_cursorIndexOfAppId);
          }
          final String _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          _tmpDialog.setUserId(_tmpUserId);
          final boolean _tmpReplied;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfReplied);
          _tmpReplied = _tmp != 0;
          _tmpDialog.setReplied(_tmpReplied);
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpDialog.type = null;
          } else {
            _tmpDialog.type = _cursor.getString(_cursorIndexOfType);
          }
          _tmpDialog.lastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
          _tmpDialog.partsCount = _cursor.getInt(_cursorIndexOfPartsCount);
          final String _tmpAssigneeId;
          if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
            _tmpAssigneeId = null;
          } else {
            _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
          }
          _tmpDialog.setAssigneeId(_tmpAssigneeId);
          final boolean _tmpClosed;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
          _tmpClosed = _tmp_1 != 0;
          _tmpDialog.closed = _tmpClosed;
          final boolean _tmpRead;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
          _tmpRead = _tmp_2 != 0;
          _tmpDialog.setRead(_tmpRead);
          final String _tmpExternalService;
          if (_cursor.isNull(_cursorIndexOfExternalService)) {
            _tmpExternalService = null;
          } else {
            _tmpExternalService = _cursor.getString(_cursorIndexOfExternalService);
          }
          _tmpDialog.setExternalService(_tmpExternalService);
          final String _tmpRandomId;
          if (_cursor.isNull(_cursorIndexOfRandomId)) {
            _tmpRandomId = null;
          } else {
            _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
          }
          _tmpDialog.setRandomId(_tmpRandomId);
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          _tmpDialog.setChannelId(_tmpChannelId);
          final String _tmpAdminUnreadCount;
          if (_cursor.isNull(_cursorIndexOfAdminUnreadCount)) {
            _tmpAdminUnreadCount = null;
          } else {
            _tmpAdminUnreadCount = _cursor.getString(_cursorIndexOfAdminUnreadCount);
          }
          _tmpDialog.setAdminUnreadCount(_tmpAdminUnreadCount);
          final int _tmpNotAnsweredAdminRepliesCount;
          _tmpNotAnsweredAdminRepliesCount = _cursor.getInt(_cursorIndexOfNotAnsweredAdminRepliesCount);
          _tmpDialog.setNotAnsweredAdminRepliesCount(_tmpNotAnsweredAdminRepliesCount);
          final String _tmpLastUserReplyTime;
          if (_cursor.isNull(_cursorIndexOfLastUserReplyTime)) {
            _tmpLastUserReplyTime = null;
          } else {
            _tmpLastUserReplyTime = _cursor.getString(_cursorIndexOfLastUserReplyTime);
          }
          _tmpDialog.setLastUserReplyTime(_tmpLastUserReplyTime);
          final String _tmpLastReplyTime;
          if (_cursor.isNull(_cursorIndexOfLastReplyTime)) {
            _tmpLastReplyTime = null;
          } else {
            _tmpLastReplyTime = _cursor.getString(_cursorIndexOfLastReplyTime);
          }
          _tmpDialog.setLastReplyTime(_tmpLastReplyTime);
          final String _tmpExternalId;
          if (_cursor.isNull(_cursorIndexOfExternalId)) {
            _tmpExternalId = null;
          } else {
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
          }
          _tmpDialog.setExternalId(_tmpExternalId);
          final String _tmpLastMessageId;
          if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
            _tmpLastMessageId = null;
          } else {
            _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
          }
          _tmpDialog.setLastMessageId(_tmpLastMessageId);
          final String _tmpReplyLastType;
          if (_cursor.isNull(_cursorIndexOfReplyLastType)) {
            _tmpReplyLastType = null;
          } else {
            _tmpReplyLastType = _cursor.getString(_cursorIndexOfReplyLastType);
          }
          _tmpDialog.setReplyLastType(_tmpReplyLastType);
          final Boolean _tmpTemp;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfTemp)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfTemp);
          }
          _tmpTemp = _tmp_3 == null ? null : _tmp_3 != 0;
          _tmpDialog.setTemp(_tmpTemp);
          final long _tmpDelayedUntil;
          _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
          _tmpDialog.delayedUntil = _tmpDelayedUntil;
          final boolean _tmpDelayIsExpired;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfDelayIsExpired);
          _tmpDelayIsExpired = _tmp_4 != 0;
          _tmpDialog.delayIsExpired = _tmpDelayIsExpired;
          final String _tmpMessage;
          if (_cursor.isNull(_cursorIndexOfMessage)) {
            _tmpMessage = null;
          } else {
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
          }
          _tmpDialog.setMessage(_tmpMessage);
        }
        ArrayList<DialogTag> _tmpTagsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_1);
        }
        final ArrayList<DialogTag> _tmpTagsCollection_2;
        if(_tmpTagsCollection_1 == null) {
          _tmpTagsCollection_2 = new ArrayList<DialogTag>();
        } else {
          _tmpTagsCollection_2 = _tmpTagsCollection_1;
        }
        final Dialog _item;
        _item = new Dialog(_tmpDialog);
        _item.tags = _tmpTagsCollection_2;
        _result.add(_item);
      }
      // The cursor is closed and the statement released in finally, so the pooled query goes back
      // even when mapping throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DialogTag>> loadTags(final String dialogId) {
    final String _sql = "SELECT * FROM DialogTag WHERE dialogId = ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"DialogTag"}, false, new Callable<List<DialogTag>>() {
      @Override
      public List<DialogTag> call() throws Exception {
        // The flag passed as false means no cursor copy is requested, since this query is read in
        // a single pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final List<DialogTag> _result = new ArrayList<DialogTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DialogTag _item;
            final String _tmpDialogId;
            if (_cursor.isNull(_cursorIndexOfDialogId)) {
              _tmpDialogId = null;
            } else {
              _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            // Each row becomes a DialogTag through its three-argument constructor. NULL columns
            // arrive as null fields, including a null Long date.
            _item = new DialogTag(_tmpDialogId,_tmpTag,_tmpDate);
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
  public List<DialogTag> getTags(final String dialogId) {
    final String _sql = "SELECT * FROM DialogTag WHERE dialogId = ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<DialogTag> _result = new ArrayList<DialogTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DialogTag _item;
        final String _tmpDialogId;
        if (_cursor.isNull(_cursorIndexOfDialogId)) {
          _tmpDialogId = null;
        } else {
          _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        }
        _item = new DialogTag(_tmpDialogId,_tmpTag,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<String> getAssigneeId(final String dialogId) {
    final String _sql = "SELECT assigneeId FROM DialogPojo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    // Only DialogPojo is tracked, so tag changes do not re-run this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DialogPojo"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // Index 0 is used because the SELECT names a single column, so no name lookup is
            // needed.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
  public Channel getChannel(final String dialogId) {
    final String _sql = "SELECT * FROM Channel WHERE id = (SELECT channelId FROM DialogPojo WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    __db.assertNotSuspendingTransaction();
    // Only the first matching Channel row is read, in a single pass, so no cursor copy is
    // requested.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReadPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "readPermission");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final Channel _result;
      if(_cursor.moveToFirst()) {
        _result = new Channel();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpReadPermission;
        final int _tmp;
        // readPermission is stored as an integer, and any non-zero value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfReadPermission);
        _tmpReadPermission = _tmp != 0;
        _result.setReadPermission(_tmpReadPermission);
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _result.appId = null;
        } else {
          _result.appId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<String> loadLastMessageId(final String dialogId) {
    final String _sql = "SELECT lastMessageId FROM DialogPojo WHERE id = ? AND NOT isTemp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    // Re-runs after any DialogPojo write, so clearing isTemp on the dialog later makes its id
    // appear.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DialogPojo"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // Reads the single selected column by index. A NULL lastMessageId gives null, the
              // same value as a missing row.
              _result = _cursor.getString(0);
            }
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

  /**
   * Appends to each list in _map the DialogTag rows whose dialogId equals that list's key. The
   * lists are changed in place, and nothing is returned or replaced in the map.
   */
  private void fetchDialogTags(final ArrayMap<String, ArrayList<DialogTag>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map returns at once. Without this, the query built below would end in an empty IN
    // ().
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are queried in batches of 999 keys
    if(_map.size() > 999) {
      // The inner map shares the very list objects held by _map. Tags added during the recursive
      // call therefore land in the caller's lists.
      final ArrayMap<String, ArrayList<DialogTag>> _tmpInnerMap = new ArrayMap<String, ArrayList<DialogTag>>(999);
      int __tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        __tmpIndex++;
        // With 2500 keys the loop flushes a full batch at 999 and again at 1998, after which the
        // remaining 502 are flushed below.
        if(__tmpIndex == 999) {
          fetchDialogTags(_tmpInnerMap);
          // clear drops only the inner map's entries. The lists themselves stay referenced from
          // _map with their tags kept.
          _tmpInnerMap.clear();
          __tmpIndex = 0;
        }
      }
      // Flushes the final partial batch, if any. Without it, the keys after the last full 999
      // would get no tags.
      if(__tmpIndex > 0) {
        fetchDialogTags(_tmpInnerMap);
      }
    } else {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // The selected columns appear in a fixed order that the hardcoded indices 0, 1 and 2 below
      // rely on.
      _stringBuilder.append("SELECT `dialogId`,`tag`,`date` FROM `DialogTag` WHERE `dialogId` IN (");
      final int _inputSize = __mapKeySet.size();
      // Appends one placeholder per key, separated by commas. Three keys produce "?,?,?".
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      // Keys are bound in key set iteration order. Since IN does not care about order, only the
      // count has to match the placeholders.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
      final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
      try {
        // If the cursor has no dialogId column, the method returns and every list stays as it was.
        final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dialogId");
        if (_itemKeyIndex == -1) {
          return;
        }
        // These indices follow the SELECT order above, so they are not looked up by name.
        final int _cursorIndexOfDialogId = 0;
        final int _cursorIndexOfTag = 1;
        final int _cursorIndexOfDate = 2;
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_itemKeyIndex)) {
            final String _tmpKey = _cursor.getString(_itemKeyIndex);
            // A returned row is added only when its dialogId is a key in _map. The map lookup uses
            // String equality on the id text.
            final ArrayList<DialogTag> _tmpRelation = _map.get(_tmpKey);
            if (_tmpRelation != null) {
              final DialogTag _item_1;
              final String _tmpDialogId;
              if (_cursor.isNull(_cursorIndexOfDialogId)) {
                _tmpDialogId = null;
              } else {
                _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
              }
              final String _tmpTag;
              if (_cursor.isNull(_cursorIndexOfTag)) {
                _tmpTag = null;
              } else {
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
              }
              final Long _tmpDate;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
              } else {
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
              }
              _item_1 = new DialogTag(_tmpDialogId,_tmpTag,_tmpDate);
              // The query has no ORDER BY, so the tag order inside a Dialog is SQLite's return
              // order, unlike loadTags and getTags, which sort by date.
              _tmpRelation.add(_item_1);
            }
          }
        }
      } finally {
        _cursor.close();
      }
    }
  }

  /**
   * Returns an empty list, since every conversion in this class, such as booleans to 1 and 0, is
   * written out inline without Room type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
