/*
 * Stores chat messages and their file attachments in two SQLite tables, Message and
 * MessageAttachment, through the Room library, and implements the abstract reads and writes that
 * MessageDao declares. Writes go through entity adapters built once in the constructor, or through
 * shared prepared statements. Each write acquires its statement, binds it, runs it inside a
 * transaction and releases it. Most reads select Message rows by dialog id and storeType, newest
 * first. They collect the row ids, load every matching attachment with one IN query per batch of
 * keys, and pair each Message with its list in a MessageWithAttachments. Two reads return Flowable
 * streams and one returns LiveData; these re-run when the tables they observe change, while the
 * remaining reads are blocking calls that run on the single RoomDatabase held in __db.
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
 * Implements every MessageDao member that the class body overrides, against the RoomDatabase
 * passed to the constructor. All its state is final and set once in the constructor: the database
 * handle, four entity adapters and seven shared statements. The read methods map every Message
 * column by name and attach MessageAttachment rows through the private relation fetch. A column
 * added to Message must therefore be handled in the insert binder, in the update binder and in
 * every read mapper, or the three will disagree about the row layout.
 */
@SuppressWarnings("unchecked")
public final class MessageDao_Impl extends MessageDao {
  /**
   * The one database that every adapter, shared statement and query runs against. Transactions
   * begun on it nest, so a call made while an outer transaction is open joins that transaction
   * instead of committing on its own.
   */
  private final RoomDatabase __db;

  /**
   * Writes one MessageAttachment row per call, replacing any row it collides with. It is used only
   * by insert(MessageAttachment).
   */
  private final EntityInsertionAdapter<MessageAttachment> __insertionAdapterOfMessageAttachment;

  /**
   * Writes one Message row, replacing any row it collides with, and can return the rowid of the
   * stored row. It is used by insertMessage.
   */
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  /**
   * Deletes the Message row whose id equals the entity's id. Every other field of the entity
   * passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  /**
   * Rewrites all 29 columns of the Message row whose id equals the entity's current id.
   */
  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  /**
   * Statement that sets isRead for a whole dialog, but only on rows with storeType 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadStatus;

  /**
   * Statement that sets the isDelete flag of one message, found by id, without removing the row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeleteStatus;

  /**
   * Statement that sets the inEditProcess flag of one message, found by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEditProcessStatus;

  /**
   * Statement with no parameters that resets inEditProcess to 0 on every Message row in the table,
   * across all dialogs.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearEditProcessStatus;

  /**
   * Statement that deletes a dialog's rows with storeType 0 or 3, except the one row whose id is
   * given.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Statement that removes every Message row of a dialog, whatever its storeType.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDialogId;

  /**
   * Statement that moves a message from one id to another and keeps the old id in randomId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageId;

  /**
   * Builds each adapter and each shared statement once. Each object holds only its SQL text and
   * its binding logic, and takes a compiled statement from __db when it is first used, so the
   * constructor itself runs no SQL.
   */
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Attachment binder: the eight placeholders are filled in the column order of the INSERT, from
    // 1 to 8. The column list and the bind indexes below must be kept in step.
    this.__insertionAdapterOfMessageAttachment = new EntityInsertionAdapter<MessageAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row colliding on a primary or unique key is removed and this one
        // is inserted in its place. Saving the same attachment twice therefore overwrites the
        // stored row instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `MessageAttachment` (`id`,`type`,`size`,`fileName`,`mimeType`,`url`,`messageId`,`directory`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageAttachment value) {
        // Each nullable String field binds SQL NULL when the getter returns null, and the text
        // otherwise. The same pattern repeats for every String column below, so a null field is
        // stored as NULL and reads back as null.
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

        // size is bound without a null branch, so this adapter never writes NULL into the size
        // column; whatever number the getter yields is stored as an integer.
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

        // messageId is the value the relation fetch later compares against Message.id. An
        // attachment is found for a message only when this string equals the owning message's id
        // exactly.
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
    // Message binder for INSERT OR REPLACE: parameter k receives the k-th column named in the
    // INSERT list, 29 in all, from id at 1 to inboundEmail at 29.
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // On a key collision the old Message row is deleted before the new one is inserted, so
        // insertMessage reports the rowid of the newly inserted row, not that of the row it
        // replaced.
        return "INSERT OR REPLACE INTO `Message` (`id`,`randomId`,`created`,`body`,`type`,`fromUserId`,`fromAdminId`,`tag`,`assigneeId`,`sentVia`,`isRead`,`dialogId`,`storeType`,`sendErrorMessage`,`channelName`,`first`,`attachmentIds`,`actionsIds`,`delayedUntil`,`articleId`,`articleName`,`articleDesc`,`bodyJson`,`metaData`,`isDelete`,`isEdited`,`lastEditTimeStamp`,`inEditProcess`,`inboundEmail`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }

        if (value.getRandomId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRandomId());
        }

        // created is bound as a plain long with no null branch. It drives the ORDER BY created
        // DESC of the list reads, so a larger value sorts earlier in their results.
        stmt.bindLong(3, value.getCreated());

        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }

        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }

        if (value.getFromUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFromUserId());
        }

        if (value.getFromAdminId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFromAdminId());
        }

        if (value.getTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTag());
        }

        if (value.getAssigneeId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAssigneeId());
        }

        if (value.getSentVia() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSentVia());
        }

        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0. The read mappers turn
        // any non-zero value back into true, so a stored 2 would also read as true.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(11, _tmp);

        if (value.getDialogId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDialogId());
        }

        // storeType is stored as a raw integer. The queries in this class filter on the values 0,
        // 1, 2 and 3, so the reads that return a message depend entirely on this number.
        stmt.bindLong(13, value.getStoreType());

        if (value.getSendErrorMessage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSendErrorMessage());
        }

        if (value.getChannelName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getChannelName());
        }

        final int _tmp_1;
        _tmp_1 = value.isFirst() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);

        // The attachment id list is flattened into one string by ListConverter.toString. When that
        // call returns null the column is set to NULL; the read side passes the stored text, or
        // null, back to ListConverter.toList.
        final String _tmp_2 = ListConverter.toString(value.getAttachmentIds());

        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }

        // actionsIds makes the same ListConverter round trip as attachmentIds, in column 18
        // instead of 17.
        final String _tmp_3 = ListConverter.toString(value.getActionsIds());

        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }

        // delayedUntil, like created, is a plain long bound without a null branch, so this adapter
        // never writes NULL into it.
        stmt.bindLong(19, value.getDelayedUntil());

        if (value.getArticleId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getArticleId());
        }

        if (value.getArticleName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getArticleName());
        }

        if (value.getArticleDesc() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getArticleDesc());
        }

        if (value.getBodyJson() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBodyJson());
        }

        if (value.getMetaData() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMetaData());
        }

        final int _tmp_4;
        _tmp_4 = value.isDelete() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);

        final int _tmp_5;
        _tmp_5 = value.isEdited() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);

        // lastEditTimeStamp is the only numeric column with a null branch. A null getter value
        // stores NULL and reads back as null, while a set value is unboxed and bound as a long.
        if (value.getLastEditTimeStamp() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getLastEditTimeStamp());
        }

        final int _tmp_6;
        // The inEditProcess flag is read through inEditProcess() rather than a getter named with
        // is, and is stored as 1 or 0 like the other booleans.
        _tmp_6 = value.inEditProcess() ? 1 : 0;
        stmt.bindLong(28, _tmp_6);

        // inboundEmail is the last of the 29 columns. A new column would be appended after it as
        // parameter 30 here, and the update binder's WHERE parameter would move from 30 to 31.
        if (value.getInboundEmail() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getInboundEmail());
        }
      }
    };
    // Deletion binder: only the id is bound, so any Message object that carries the right id
    // removes the stored row, whatever its other fields hold.
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // With a null id the WHERE clause compares id = NULL, which SQL never treats as true, so
        // nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }

      }
    };
    // Update binder: parameters 1 to 29 carry the new column values in the same order as the
    // insert binder, and parameter 30 carries the id used to find the row.
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this one statement with an exception instead
        // of replacing rows. Both the SET id and the WHERE id come from the same getId, so this
        // update can never change a message's id; updateMessageId is the method that does that.
        return "UPDATE OR ABORT `Message` SET `id` = ?,`randomId` = ?,`created` = ?,`body` = ?,`type` = ?,`fromUserId` = ?,`fromAdminId` = ?,`tag` = ?,`assigneeId` = ?,`sentVia` = ?,`isRead` = ?,`dialogId` = ?,`storeType` = ?,`sendErrorMessage` = ?,`channelName` = ?,`first` = ?,`attachmentIds` = ?,`actionsIds` = ?,`delayedUntil` = ?,`articleId` = ?,`articleName` = ?,`articleDesc` = ?,`bodyJson` = ?,`metaData` = ?,`isDelete` = ?,`isEdited` = ?,`lastEditTimeStamp` = ?,`inEditProcess` = ?,`inboundEmail` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // These 29 bindings repeat the insert binder field by field. Both binders must change
        // together when a column is added, or values would land in the wrong columns of one of the
        // two statements.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }

        if (value.getRandomId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRandomId());
        }

        stmt.bindLong(3, value.getCreated());

        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }

        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }

        if (value.getFromUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFromUserId());
        }

        if (value.getFromAdminId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFromAdminId());
        }

        if (value.getTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTag());
        }

        if (value.getAssigneeId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAssigneeId());
        }

        if (value.getSentVia() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSentVia());
        }

        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(11, _tmp);

        if (value.getDialogId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDialogId());
        }

        stmt.bindLong(13, value.getStoreType());

        if (value.getSendErrorMessage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSendErrorMessage());
        }

        if (value.getChannelName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getChannelName());
        }

        final int _tmp_1;
        _tmp_1 = value.isFirst() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);

        final String _tmp_2 = ListConverter.toString(value.getAttachmentIds());

        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }

        final String _tmp_3 = ListConverter.toString(value.getActionsIds());

        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }

        stmt.bindLong(19, value.getDelayedUntil());

        if (value.getArticleId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getArticleId());
        }

        if (value.getArticleName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getArticleName());
        }

        if (value.getArticleDesc() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getArticleDesc());
        }

        if (value.getBodyJson() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBodyJson());
        }

        if (value.getMetaData() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMetaData());
        }

        final int _tmp_4;
        _tmp_4 = value.isDelete() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);

        final int _tmp_5;
        _tmp_5 = value.isEdited() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);

        if (value.getLastEditTimeStamp() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getLastEditTimeStamp());
        }

        final int _tmp_6;
        _tmp_6 = value.inEditProcess() ? 1 : 0;
        stmt.bindLong(28, _tmp_6);

        if (value.getInboundEmail() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getInboundEmail());
        }

        // The 30th parameter is the WHERE id. With a null id no row matches and the update changes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getId());
        }
      }
    };
    // Only rows with storeType 0 change. Rows of the same dialog with other store types keep their
    // isRead value.
    this.__preparedStmtOfUpdateReadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Message SET isRead = ? WHERE dialogId = ? AND storeType = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeleteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isDelete is a flag on the row: the row stays and still appears in the list reads, none
        // of which filter on isDelete.
        final String _query = "UPDATE Message SET isDelete = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEditProcessStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the row with the given id changes; a missing id updates zero rows without error.
        final String _query = "UPDATE Message SET inEditProcess = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearEditProcessStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every message in the table, across all dialogs, gets inEditProcess 0.
        final String _query = "UPDATE Message SET inEditProcess = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: dialogId 'd1' and exceptId 'm5' remove every d1 row with storeType 0 or 3 other
        // than m5, while d1 rows with storeType 1 or 2 survive. If exceptId is null, id <> NULL is
        // never true and nothing at all is deleted.
        final String _query = "DELETE FROM Message WHERE dialogId = ? AND (storeType=0 OR storeType=3) AND id <> ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDialogId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all store types of the dialog, including the storeType 1 and 2 rows that
        // delete(dialogId, exceptId) leaves alone.
        final String _query = "DELETE FROM Message WHERE dialogId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is new id, new randomId, old id: the row found by the old id takes the
        // new id and keeps the old one in randomId.
        final String _query = "UPDATE Message SET id =?, randomId = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Stores one attachment inside its own transaction. If the insert throws, endTransaction runs
   * without setTransactionSuccessful and the write is rolled back.
   */
  @Override
  public void insert(final MessageAttachment messageAttachment) {
    // Throws if this blocking call is made from within a suspending Room transaction, before any
    // statement is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageAttachment.insert(messageAttachment);
      // Marking success before endTransaction is what makes endTransaction commit. When this runs
      // inside an outer transaction, the commit waits for that outer one to finish.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  long insertMessage(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      // The value is computed before the finally block runs, so endTransaction commits after the
      // rowid is taken but before the caller receives it.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean insert(final Message message, final List<MessageAttachment> attachments) {
    __db.beginTransaction();
    try {
      // Any transaction begun on __db during super.insert nests inside this one. A nested
      // transaction that ends without being marked successful makes this outer transaction roll
      // back as a whole.
      boolean _result = super.insert(message, attachments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateReadStatus(final boolean isRead, final String dialogId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the reusable compiled statement when no other caller holds it, and a newly
    // compiled one otherwise. The release in finally frees the reusable one; without it, later
    // callers would keep compiling fresh statements.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadStatus.acquire();
    // Parameters are bound by position: _argIndex 1 is isRead and 2 is dialogId, matching the
    // order of ? in the statement's SQL.
    int _argIndex = 1;
    final int _tmp;
    _tmp = isRead ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (dialogId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dialogId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which is not used here; zero
      // matching rows is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release follows endTransaction in the same finally block, so the statement is handed back
      // even when the update throws.
      __preparedStmtOfUpdateReadStatus.release(_stmt);
    }
  }

  @Override
  public void updateDeleteStatus(final String messageId, final boolean isDelete) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeleteStatus.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isDelete ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeleteStatus.release(_stmt);
    }
  }

  @Override
  public void updateEditProcessStatus(final String messageId, final boolean isEdit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEditProcessStatus.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound first because it is the first ? in the SQL, even though it is the method's
    // second argument.
    _tmp = isEdit ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEditProcessStatus.release(_stmt);
    }
  }

  @Override
  public void clearEditProcessStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearEditProcessStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearEditProcessStatus.release(_stmt);
    }
  }

  @Override
  public void delete(final String dialogId, final String exceptId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (dialogId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dialogId);
    }
    // The excluded id is bound at position 2, after the dialog id, following the order of ? in the
    // SQL.
    _argIndex = 2;
    if (exceptId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, exceptId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByDialogId(final String dialogId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDialogId.acquire();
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
      __preparedStmtOfDeleteByDialogId.release(_stmt);
    }
  }

  @Override
  public void updateMessageId(final String tempId, final String realId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageId.acquire();
    int _argIndex = 1;
    // Position 1 is the new id, bound from realId even though realId is the method's second
    // argument.
    if (realId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, realId);
    }
    _argIndex = 2;
    // tempId is bound twice, once as the new randomId and once in the WHERE clause. A null tempId
    // would store NULL in randomId but also matches no row, so nothing changes.
    if (tempId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tempId);
    }
    _argIndex = 3;
    if (tempId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tempId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageId.release(_stmt);
    }
  }

  @Override
  public Flowable<List<MessageWithAttachments>> loadBy(final String dialogId) {
    final String _sql = "SELECT * FROM Message WHERE dialogId = ? AND (storeType=0 OR storeType=3) ORDER BY created DESC";
    // The query object is bound once here, before the Flowable exists. dialogId is therefore fixed
    // for the life of the stream, and every re-run reuses this binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    // Listing both tables means that a change to attachments alone also triggers a re-run, which
    // keeps the attachment lists in emitted items current.
    return RxRoom.createFlowable(__db, new String[]{"MessageAttachment","Message"}, new Callable<List<MessageWithAttachments>>() {
      @Override
      public List<MessageWithAttachments> call() throws Exception {
        // The callable wraps the message query and the attachment query in one transaction, so
        // both read the same state of the two tables.
        __db.beginTransaction();
        try {
          // maybeCopy is true: DBUtil may copy a large windowed cursor into memory, which keeps
          // the result stable for the two passes made over it below.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Indexes are looked up by column name, so a column missing from the table throws here
            // instead of producing wrong values further on.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
            final int _cursorIndexOfFromAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAdminId");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
            final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
            final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "storeType");
            final int _cursorIndexOfSendErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sendErrorMessage");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
            final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
            final int _cursorIndexOfAttachmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentIds");
            final int _cursorIndexOfActionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsIds");
            final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "articleName");
            final int _cursorIndexOfArticleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "articleDesc");
            final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
            final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
            final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
            final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "isEdited");
            final int _cursorIndexOfLastEditTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditTimeStamp");
            final int _cursorIndexOfInEditProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inEditProcess");
            final int _cursorIndexOfInboundEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundEmail");
            // Maps each distinct message id to the list that will receive its attachments; the
            // lists start empty and are filled by the relation fetch.
            final ArrayMap<String, ArrayList<MessageAttachment>> _collectionMessageAttachment = new ArrayMap<String, ArrayList<MessageAttachment>>();
            // First pass: every non-null id is registered before any Message is built, so the
            // attachments for all rows can be loaded with one query per batch of keys.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfId);
                // A repeated id reuses the existing list instead of creating a second one, so rows
                // that share an id also share one attachment list.
                ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionMessageAttachment.get(_tmpKey);
                if (_tmpAttachmentsCollection == null) {
                  _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
                  _collectionMessageAttachment.put(_tmpKey, _tmpAttachmentsCollection);
                }
              }
            }
            // Rewinds to before the first row. Without this step the second loop would start past
            // the end and return an empty list.
            _cursor.moveToPosition(-1);
            // Fills the registered lists in place; the map's values are the very objects the
            // second pass hands out.
            __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_collectionMessageAttachment);
            // Capacity is the row count, so the result list does not grow while items are added.
            final List<MessageWithAttachments> _result = new ArrayList<MessageWithAttachments>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Message _item;
              // A row maps to a null Message only when all 29 columns are NULL; any non-null
              // column produces a Message, and the wrapper is added either way. Rows matched by
              // this query have non-null dialogId and storeType, so they always take the else
              // branch.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfFromUserId) && _cursor.isNull(_cursorIndexOfFromAdminId) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfSentVia) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfDialogId) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfSendErrorMessage) && _cursor.isNull(_cursorIndexOfChannelName) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfAttachmentIds) && _cursor.isNull(_cursorIndexOfActionsIds) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfArticleName) && _cursor.isNull(_cursorIndexOfArticleDesc) && _cursor.isNull(_cursorIndexOfBodyJson) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfIsEdited) && _cursor.isNull(_cursorIndexOfLastEditTimeStamp) && _cursor.isNull(_cursorIndexOfInEditProcess) && _cursor.isNull(_cursorIndexOfInboundEmail)) {
                _item = null;
              } else {
                _item = new Message();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpRandomId;
                if (_cursor.isNull(_cursorIndexOfRandomId)) {
                  _tmpRandomId = null;
                } else {
                  _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
                }
                _item.setRandomId(_tmpRandomId);
                final long _tmpCreated;
                // getLong on a NULL column gives 0 on Android's cursors, so created never comes
                // back null.
                _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                _item.setCreated(_tmpCreated);
                final String _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                  _tmpBody = null;
                } else {
                  _tmpBody = _cursor.getString(_cursorIndexOfBody);
                }
                _item.setBody(_tmpBody);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpFromUserId;
                if (_cursor.isNull(_cursorIndexOfFromUserId)) {
                  _tmpFromUserId = null;
                } else {
                  _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
                }
                _item.setFromUserId(_tmpFromUserId);
                final String _tmpFromAdminId;
                if (_cursor.isNull(_cursorIndexOfFromAdminId)) {
                  _tmpFromAdminId = null;
                } else {
                  _tmpFromAdminId = _cursor.getString(_cursorIndexOfFromAdminId);
                }
                _item.setFromAdminId(_tmpFromAdminId);
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                  _tmpTag = null;
                } else {
                  _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                _item.setTag(_tmpTag);
                final String _tmpAssigneeId;
                if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
                  _tmpAssigneeId = null;
                } else {
                  _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
                }
                _item.setAssigneeId(_tmpAssigneeId);
                final String _tmpSentVia;
                if (_cursor.isNull(_cursorIndexOfSentVia)) {
                  _tmpSentVia = null;
                } else {
                  _tmpSentVia = _cursor.getString(_cursorIndexOfSentVia);
                }
                _item.setSentVia(_tmpSentVia);
                final boolean _tmpRead;
                final int _tmp;
                // isRead reads back as true for any non-zero integer; a NULL reads as 0 and
                // becomes false.
                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpRead = _tmp != 0;
                _item.setRead(_tmpRead);
                final String _tmpDialogId;
                if (_cursor.isNull(_cursorIndexOfDialogId)) {
                  _tmpDialogId = null;
                } else {
                  _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
                }
                _item.setDialogId(_tmpDialogId);
                final int _tmpStoreType;
                // storeType is read as a plain int; for rows of this query it is 0 or 3.
                _tmpStoreType = _cursor.getInt(_cursorIndexOfStoreType);
                _item.setStoreType(_tmpStoreType);
                final String _tmpSendErrorMessage;
                if (_cursor.isNull(_cursorIndexOfSendErrorMessage)) {
                  _tmpSendErrorMessage = null;
                } else {
                  _tmpSendErrorMessage = _cursor.getString(_cursorIndexOfSendErrorMessage);
                }
                _item.setSendErrorMessage(_tmpSendErrorMessage);
                final String _tmpChannelName;
                if (_cursor.isNull(_cursorIndexOfChannelName)) {
                  _tmpChannelName = null;
                } else {
                  _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                }
                _item.setChannelName(_tmpChannelName);
                final boolean _tmpFirst;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
                _tmpFirst = _tmp_1 != 0;
                _item.setFirst(_tmpFirst);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAttachmentIds)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentIds);
                }
                final List<String> _tmpAttachmentIds;
                // The raw text, or null, is handed to ListConverter.toList, the counterpart of the
                // toString call used when binding.
                _tmpAttachmentIds = ListConverter.toList(_tmp_2);
                _item.setAttachmentIds(_tmpAttachmentIds);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfActionsIds)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfActionsIds);
                }
                final List<String> _tmpActionsIds;
                _tmpActionsIds = ListConverter.toList(_tmp_3);
                _item.setActionsIds(_tmpActionsIds);
                final long _tmpDelayedUntil;
                _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
                _item.setDelayedUntil(_tmpDelayedUntil);
                final String _tmpArticleId;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                  _tmpArticleId = null;
                } else {
                  _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                }
                _item.setArticleId(_tmpArticleId);
                final String _tmpArticleName;
                if (_cursor.isNull(_cursorIndexOfArticleName)) {
                  _tmpArticleName = null;
                } else {
                  _tmpArticleName = _cursor.getString(_cursorIndexOfArticleName);
                }
                _item.setArticleName(_tmpArticleName);
                final String _tmpArticleDesc;
                if (_cursor.isNull(_cursorIndexOfArticleDesc)) {
                  _tmpArticleDesc = null;
                } else {
                  _tmpArticleDesc = _cursor.getString(_cursorIndexOfArticleDesc);
                }
                _item.setArticleDesc(_tmpArticleDesc);
                final String _tmpBodyJson;
                if (_cursor.isNull(_cursorIndexOfBodyJson)) {
                  _tmpBodyJson = null;
                } else {
                  _tmpBodyJson = _cursor.getString(_cursorIndexOfBodyJson);
                }
                _item.setBodyJson(_tmpBodyJson);
                final String _tmpMetaData;
                if (_cursor.isNull(_cursorIndexOfMetaData)) {
                  _tmpMetaData = null;
                } else {
                  _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
                }
                _item.setMetaData(_tmpMetaData);
                final boolean _tmpIsDelete;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
                _tmpIsDelete = _tmp_4 != 0;
                _item.setDelete(_tmpIsDelete);
                final boolean _tmpIsEdited;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsEdited);
                _tmpIsEdited = _tmp_5 != 0;
                _item.setEdited(_tmpIsEdited);
                // lastEditTimeStamp is read into a boxed Long so that NULL survives as null
                // instead of collapsing to 0 as created and delayedUntil would.
                final Long _tmpLastEditTimeStamp;
                if (_cursor.isNull(_cursorIndexOfLastEditTimeStamp)) {
                  _tmpLastEditTimeStamp = null;
                } else {
                  _tmpLastEditTimeStamp = _cursor.getLong(_cursorIndexOfLastEditTimeStamp);
                }
                _item.setLastEditTimeStamp(_tmpLastEditTimeStamp);
                final boolean _tmpInEditProcess;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfInEditProcess);
                _tmpInEditProcess = _tmp_6 != 0;
                _item.setInEditProcess(_tmpInEditProcess);
                final String _tmpInboundEmail;
                if (_cursor.isNull(_cursorIndexOfInboundEmail)) {
                  _tmpInboundEmail = null;
                } else {
                  _tmpInboundEmail = _cursor.getString(_cursorIndexOfInboundEmail);
                }
                _item.setInboundEmail(_tmpInboundEmail);
              }
              // Second lookup by id: a row with a non-null id finds the list registered in the
              // first pass, which may be empty.
              ArrayList<MessageAttachment> _tmpAttachmentsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                _tmpAttachmentsCollection_1 = _collectionMessageAttachment.get(_tmpKey_1);
              }
              // Rows with a null id were never registered, so they get a fresh empty list;
              // attachments is therefore never null in the result.
              if (_tmpAttachmentsCollection_1 == null) {
                _tmpAttachmentsCollection_1 = new ArrayList<MessageAttachment>();
              }
              // Each row becomes one MessageWithAttachments, appended in cursor order, which is
              // created DESC.
              final MessageWithAttachments _tmpItem = new MessageWithAttachments();
              _tmpItem.message = _item;
              _tmpItem.attachments = _tmpAttachmentsCollection_1;
              _result.add(_tmpItem);
            }
            // Only reads happen here, but the transaction is still marked successful so that
            // endTransaction ends it normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query object is returned only when the callable is garbage collected, because
      // the Flowable may run the callable many times and no single run is known to be the last.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MessageWithAttachments> getDraftBy(final String dialogId) {
    // storeType 2 rows appear in none of the other reads here, which filter on 0, 1, 3, or 0 and
    // 3.
    final String _sql = "SELECT * FROM Message WHERE dialogId = ? AND storeType = 2 ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Copying cursor as in loadBy; the rows are walked twice here as well.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
        final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
        final int _cursorIndexOfFromAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAdminId");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
        final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
        final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "storeType");
        final int _cursorIndexOfSendErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sendErrorMessage");
        final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
        final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
        final int _cursorIndexOfAttachmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentIds");
        final int _cursorIndexOfActionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsIds");
        final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
        final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "articleName");
        final int _cursorIndexOfArticleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "articleDesc");
        final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
        final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
        final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "isEdited");
        final int _cursorIndexOfLastEditTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditTimeStamp");
        final int _cursorIndexOfInEditProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inEditProcess");
        final int _cursorIndexOfInboundEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundEmail");
        final ArrayMap<String, ArrayList<MessageAttachment>> _collectionMessageAttachment = new ArrayMap<String, ArrayList<MessageAttachment>>();
        // First pass over the matching rows: collects their ids, so the attachments of up to 999
        // rows need only one query.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionMessageAttachment.get(_tmpKey);
            if (_tmpAttachmentsCollection == null) {
              _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
              _collectionMessageAttachment.put(_tmpKey, _tmpAttachmentsCollection);
            }
          }
        }
        // Back to position -1, so the next moveToNext lands on the first row again.
        _cursor.moveToPosition(-1);
        __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_collectionMessageAttachment);
        final List<MessageWithAttachments> _result = new ArrayList<MessageWithAttachments>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Message _item;
          // Rows here have storeType 2 and the bound dialogId, so this all-NULL branch is not
          // taken for them and every wrapper gets a Message.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfFromUserId) && _cursor.isNull(_cursorIndexOfFromAdminId) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfSentVia) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfDialogId) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfSendErrorMessage) && _cursor.isNull(_cursorIndexOfChannelName) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfAttachmentIds) && _cursor.isNull(_cursorIndexOfActionsIds) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfArticleName) && _cursor.isNull(_cursorIndexOfArticleDesc) && _cursor.isNull(_cursorIndexOfBodyJson) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfIsEdited) && _cursor.isNull(_cursorIndexOfLastEditTimeStamp) && _cursor.isNull(_cursorIndexOfInEditProcess) && _cursor.isNull(_cursorIndexOfInboundEmail)) {
            _item = null;
          } else {
            _item = new Message();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpRandomId;
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null;
            } else {
              _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
            }
            _item.setRandomId(_tmpRandomId);
            final long _tmpCreated;
            // created feeds the DESC ordering; two rows with equal created come back in an order
            // SQLite chooses.
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpFromUserId;
            if (_cursor.isNull(_cursorIndexOfFromUserId)) {
              _tmpFromUserId = null;
            } else {
              _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
            }
            _item.setFromUserId(_tmpFromUserId);
            final String _tmpFromAdminId;
            if (_cursor.isNull(_cursorIndexOfFromAdminId)) {
              _tmpFromAdminId = null;
            } else {
              _tmpFromAdminId = _cursor.getString(_cursorIndexOfFromAdminId);
            }
            _item.setFromAdminId(_tmpFromAdminId);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final String _tmpAssigneeId;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmpAssigneeId = null;
            } else {
              _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            _item.setAssigneeId(_tmpAssigneeId);
            final String _tmpSentVia;
            if (_cursor.isNull(_cursorIndexOfSentVia)) {
              _tmpSentVia = null;
            } else {
              _tmpSentVia = _cursor.getString(_cursorIndexOfSentVia);
            }
            _item.setSentVia(_tmpSentVia);
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpRead = _tmp != 0;
            _item.setRead(_tmpRead);
            final String _tmpDialogId;
            if (_cursor.isNull(_cursorIndexOfDialogId)) {
              _tmpDialogId = null;
            } else {
              _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
            }
            _item.setDialogId(_tmpDialogId);
            final int _tmpStoreType;
            _tmpStoreType = _cursor.getInt(_cursorIndexOfStoreType);
            _item.setStoreType(_tmpStoreType);
            final String _tmpSendErrorMessage;
            if (_cursor.isNull(_cursorIndexOfSendErrorMessage)) {
              _tmpSendErrorMessage = null;
            } else {
              _tmpSendErrorMessage = _cursor.getString(_cursorIndexOfSendErrorMessage);
            }
            _item.setSendErrorMessage(_tmpSendErrorMessage);
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            _item.setChannelName(_tmpChannelName);
            final boolean _tmpFirst;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
            _tmpFirst = _tmp_1 != 0;
            _item.setFirst(_tmpFirst);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAttachmentIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentIds);
            }
            final List<String> _tmpAttachmentIds;
            // The id list stored in the message row is set independently of the MessageAttachment
            // rows loaded by the relation; both end up in the result.
            _tmpAttachmentIds = ListConverter.toList(_tmp_2);
            _item.setAttachmentIds(_tmpAttachmentIds);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActionsIds)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActionsIds);
            }
            final List<String> _tmpActionsIds;
            _tmpActionsIds = ListConverter.toList(_tmp_3);
            _item.setActionsIds(_tmpActionsIds);
            final long _tmpDelayedUntil;
            _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
            _item.setDelayedUntil(_tmpDelayedUntil);
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
            final String _tmpArticleName;
            if (_cursor.isNull(_cursorIndexOfArticleName)) {
              _tmpArticleName = null;
            } else {
              _tmpArticleName = _cursor.getString(_cursorIndexOfArticleName);
            }
            _item.setArticleName(_tmpArticleName);
            final String _tmpArticleDesc;
            if (_cursor.isNull(_cursorIndexOfArticleDesc)) {
              _tmpArticleDesc = null;
            } else {
              _tmpArticleDesc = _cursor.getString(_cursorIndexOfArticleDesc);
            }
            _item.setArticleDesc(_tmpArticleDesc);
            final String _tmpBodyJson;
            if (_cursor.isNull(_cursorIndexOfBodyJson)) {
              _tmpBodyJson = null;
            } else {
              _tmpBodyJson = _cursor.getString(_cursorIndexOfBodyJson);
            }
            _item.setBodyJson(_tmpBodyJson);
            final String _tmpMetaData;
            if (_cursor.isNull(_cursorIndexOfMetaData)) {
              _tmpMetaData = null;
            } else {
              _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
            }
            _item.setMetaData(_tmpMetaData);
            final boolean _tmpIsDelete;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_4 != 0;
            _item.setDelete(_tmpIsDelete);
            final boolean _tmpIsEdited;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = _tmp_5 != 0;
            _item.setEdited(_tmpIsEdited);
            final Long _tmpLastEditTimeStamp;
            if (_cursor.isNull(_cursorIndexOfLastEditTimeStamp)) {
              _tmpLastEditTimeStamp = null;
            } else {
              _tmpLastEditTimeStamp = _cursor.getLong(_cursorIndexOfLastEditTimeStamp);
            }
            _item.setLastEditTimeStamp(_tmpLastEditTimeStamp);
            final boolean _tmpInEditProcess;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfInEditProcess);
            _tmpInEditProcess = _tmp_6 != 0;
            _item.setInEditProcess(_tmpInEditProcess);
            final String _tmpInboundEmail;
            if (_cursor.isNull(_cursorIndexOfInboundEmail)) {
              _tmpInboundEmail = null;
            } else {
              _tmpInboundEmail = _cursor.getString(_cursorIndexOfInboundEmail);
            }
            _item.setInboundEmail(_tmpInboundEmail);
          }
          ArrayList<MessageAttachment> _tmpAttachmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            _tmpAttachmentsCollection_1 = _collectionMessageAttachment.get(_tmpKey_1);
          }
          // A row with a non-null id always finds its list, possibly empty; only a null-id row
          // gets a new one here.
          if (_tmpAttachmentsCollection_1 == null) {
            _tmpAttachmentsCollection_1 = new ArrayList<MessageAttachment>();
          }
          final MessageWithAttachments _tmpItem = new MessageWithAttachments();
          _tmpItem.message = _item;
          _tmpItem.attachments = _tmpAttachmentsCollection_1;
          _result.add(_tmpItem);
        }
        // Marked successful before returning. The inner finally then closes the cursor and
        // releases the query, and only after that does the outer finally end the transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closing the cursor and returning the pooled query happen inside the transaction, before
        // endTransaction runs.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageWithAttachments> getAll(final String dialogId) {
    final String _sql = "SELECT * FROM Message WHERE dialogId = ? AND storeType = 0 ORDER BY created DESC";
    // acquire takes a pooled query object sized for one argument; the object goes back to the pool
    // in the inner finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
        final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
        final int _cursorIndexOfFromAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAdminId");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
        final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
        final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "storeType");
        final int _cursorIndexOfSendErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sendErrorMessage");
        final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
        final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
        final int _cursorIndexOfAttachmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentIds");
        final int _cursorIndexOfActionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsIds");
        final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
        final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "articleName");
        final int _cursorIndexOfArticleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "articleDesc");
        final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
        final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
        final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "isEdited");
        final int _cursorIndexOfLastEditTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditTimeStamp");
        final int _cursorIndexOfInEditProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inEditProcess");
        final int _cursorIndexOfInboundEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundEmail");
        final ArrayMap<String, ArrayList<MessageAttachment>> _collectionMessageAttachment = new ArrayMap<String, ArrayList<MessageAttachment>>();
        // First pass. Example: rows with ids m3, m2 and m1 register three keys with empty lists; a
        // further row repeating m2 would add nothing.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionMessageAttachment.get(_tmpKey);
            if (_tmpAttachmentsCollection == null) {
              _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
              _collectionMessageAttachment.put(_tmpKey, _tmpAttachmentsCollection);
            }
          }
        }
        // Rewind, so the same cursor can be reused for building the results.
        _cursor.moveToPosition(-1);
        __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_collectionMessageAttachment);
        final List<MessageWithAttachments> _result = new ArrayList<MessageWithAttachments>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Message _item;
          // This query selects storeType = 0, so storeType is never NULL in its rows and none of
          // them can meet this all-NULL condition.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfFromUserId) && _cursor.isNull(_cursorIndexOfFromAdminId) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfSentVia) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfDialogId) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfSendErrorMessage) && _cursor.isNull(_cursorIndexOfChannelName) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfAttachmentIds) && _cursor.isNull(_cursorIndexOfActionsIds) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfArticleName) && _cursor.isNull(_cursorIndexOfArticleDesc) && _cursor.isNull(_cursorIndexOfBodyJson) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfIsEdited) && _cursor.isNull(_cursorIndexOfLastEditTimeStamp) && _cursor.isNull(_cursorIndexOfInEditProcess) && _cursor.isNull(_cursorIndexOfInboundEmail)) {
            _item = null;
          } else {
            _item = new Message();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpRandomId;
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null;
            } else {
              _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
            }
            _item.setRandomId(_tmpRandomId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpFromUserId;
            if (_cursor.isNull(_cursorIndexOfFromUserId)) {
              _tmpFromUserId = null;
            } else {
              _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
            }
            _item.setFromUserId(_tmpFromUserId);
            final String _tmpFromAdminId;
            if (_cursor.isNull(_cursorIndexOfFromAdminId)) {
              _tmpFromAdminId = null;
            } else {
              _tmpFromAdminId = _cursor.getString(_cursorIndexOfFromAdminId);
            }
            _item.setFromAdminId(_tmpFromAdminId);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final String _tmpAssigneeId;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmpAssigneeId = null;
            } else {
              _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            _item.setAssigneeId(_tmpAssigneeId);
            final String _tmpSentVia;
            if (_cursor.isNull(_cursorIndexOfSentVia)) {
              _tmpSentVia = null;
            } else {
              _tmpSentVia = _cursor.getString(_cursorIndexOfSentVia);
            }
            _item.setSentVia(_tmpSentVia);
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpRead = _tmp != 0;
            _item.setRead(_tmpRead);
            final String _tmpDialogId;
            if (_cursor.isNull(_cursorIndexOfDialogId)) {
              _tmpDialogId = null;
            } else {
              _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
            }
            _item.setDialogId(_tmpDialogId);
            final int _tmpStoreType;
            _tmpStoreType = _cursor.getInt(_cursorIndexOfStoreType);
            _item.setStoreType(_tmpStoreType);
            final String _tmpSendErrorMessage;
            if (_cursor.isNull(_cursorIndexOfSendErrorMessage)) {
              _tmpSendErrorMessage = null;
            } else {
              _tmpSendErrorMessage = _cursor.getString(_cursorIndexOfSendErrorMessage);
            }
            _item.setSendErrorMessage(_tmpSendErrorMessage);
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            _item.setChannelName(_tmpChannelName);
            final boolean _tmpFirst;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
            _tmpFirst = _tmp_1 != 0;
            _item.setFirst(_tmpFirst);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAttachmentIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentIds);
            }
            final List<String> _tmpAttachmentIds;
            _tmpAttachmentIds = ListConverter.toList(_tmp_2);
            _item.setAttachmentIds(_tmpAttachmentIds);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActionsIds)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActionsIds);
            }
            final List<String> _tmpActionsIds;
            _tmpActionsIds = ListConverter.toList(_tmp_3);
            _item.setActionsIds(_tmpActionsIds);
            final long _tmpDelayedUntil;
            _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
            _item.setDelayedUntil(_tmpDelayedUntil);
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
            final String _tmpArticleName;
            if (_cursor.isNull(_cursorIndexOfArticleName)) {
              _tmpArticleName = null;
            } else {
              _tmpArticleName = _cursor.getString(_cursorIndexOfArticleName);
            }
            _item.setArticleName(_tmpArticleName);
            final String _tmpArticleDesc;
            if (_cursor.isNull(_cursorIndexOfArticleDesc)) {
              _tmpArticleDesc = null;
            } else {
              _tmpArticleDesc = _cursor.getString(_cursorIndexOfArticleDesc);
            }
            _item.setArticleDesc(_tmpArticleDesc);
            final String _tmpBodyJson;
            if (_cursor.isNull(_cursorIndexOfBodyJson)) {
              _tmpBodyJson = null;
            } else {
              _tmpBodyJson = _cursor.getString(_cursorIndexOfBodyJson);
            }
            _item.setBodyJson(_tmpBodyJson);
            final String _tmpMetaData;
            if (_cursor.isNull(_cursorIndexOfMetaData)) {
              _tmpMetaData = null;
            } else {
              _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
            }
            _item.setMetaData(_tmpMetaData);
            final boolean _tmpIsDelete;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_4 != 0;
            _item.setDelete(_tmpIsDelete);
            final boolean _tmpIsEdited;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = _tmp_5 != 0;
            _item.setEdited(_tmpIsEdited);
            final Long _tmpLastEditTimeStamp;
            if (_cursor.isNull(_cursorIndexOfLastEditTimeStamp)) {
              _tmpLastEditTimeStamp = null;
            } else {
              _tmpLastEditTimeStamp = _cursor.getLong(_cursorIndexOfLastEditTimeStamp);
            }
            _item.setLastEditTimeStamp(_tmpLastEditTimeStamp);
            final boolean _tmpInEditProcess;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfInEditProcess);
            _tmpInEditProcess = _tmp_6 != 0;
            _item.setInEditProcess(_tmpInEditProcess);
            final String _tmpInboundEmail;
            if (_cursor.isNull(_cursorIndexOfInboundEmail)) {
              _tmpInboundEmail = null;
            } else {
              _tmpInboundEmail = _cursor.getString(_cursorIndexOfInboundEmail);
            }
            _item.setInboundEmail(_tmpInboundEmail);
          }
          // The attachment list lookup mirrors the one in loadBy: registered ids get their filled
          // list, and a null id gets an empty one.
          ArrayList<MessageAttachment> _tmpAttachmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            _tmpAttachmentsCollection_1 = _collectionMessageAttachment.get(_tmpKey_1);
          }
          if (_tmpAttachmentsCollection_1 == null) {
            _tmpAttachmentsCollection_1 = new ArrayList<MessageAttachment>();
          }
          final MessageWithAttachments _tmpItem = new MessageWithAttachments();
          _tmpItem.message = _item;
          _tmpItem.attachments = _tmpAttachmentsCollection_1;
          _result.add(_tmpItem);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageAttachment> getAttachmentsBy(final String messageId) {
    // Filters on the same messageId column the relation fetch uses, so it returns the same rows
    // the list reads attach to a message with this id.
    final String _sql = "SELECT * FROM MessageAttachment WHERE messageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false; this cursor is walked only once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
      // Every row becomes a MessageAttachment; there is no all-NULL check here, so even a row of
      // NULLs yields an object.
      final List<MessageAttachment> _result = new ArrayList<MessageAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageAttachment _item;
        _item = new MessageAttachment();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final int _tmpSize;
        // size is read as an int; a NULL reads as 0.
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        _item.setMimeType(_tmpMimeType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final String _tmpDirectory;
        if (_cursor.isNull(_cursorIndexOfDirectory)) {
          _tmpDirectory = null;
        } else {
          _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
        }
        _item.setDirectory(_tmpDirectory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageAttachment getAttachmentById(final String id) {
    final String _sql = "SELECT * FROM MessageAttachment WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
      final MessageAttachment _result;
      // moveToFirst is false on an empty result, which leads to the null return; any further row
      // with the same id is ignored.
      if(_cursor.moveToFirst()) {
        _result = new MessageAttachment();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        _result.setMimeType(_tmpMimeType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final String _tmpDirectory;
        if (_cursor.isNull(_cursorIndexOfDirectory)) {
          _tmpDirectory = null;
        } else {
          _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
        }
        _result.setDirectory(_tmpDirectory);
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
  public Flowable<List<MessageWithAttachments>> loadErrorsBy(final String dialogId) {
    final String _sql = "SELECT * FROM Message WHERE dialogId = ? AND storeType = 1 ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    // As in loadBy, the bound query is captured by the callable and reused on every re-run.
    return RxRoom.createFlowable(__db, new String[]{"MessageAttachment","Message"}, new Callable<List<MessageWithAttachments>>() {
      @Override
      public List<MessageWithAttachments> call() throws Exception {
        // This callable opens no transaction of its own, so the message query and the attachment
        // query run as two separate statements.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
          final int _cursorIndexOfFromAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAdminId");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
          final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
          final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "storeType");
          final int _cursorIndexOfSendErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sendErrorMessage");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
          final int _cursorIndexOfAttachmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentIds");
          final int _cursorIndexOfActionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsIds");
          final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
          final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "articleName");
          final int _cursorIndexOfArticleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "articleDesc");
          final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
          final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "isEdited");
          final int _cursorIndexOfLastEditTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditTimeStamp");
          final int _cursorIndexOfInEditProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inEditProcess");
          final int _cursorIndexOfInboundEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundEmail");
          final ArrayMap<String, ArrayList<MessageAttachment>> _collectionMessageAttachment = new ArrayMap<String, ArrayList<MessageAttachment>>();
          // First pass over the storeType 1 rows, collecting ids for the relation fetch in the
          // same way as loadBy.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionMessageAttachment.get(_tmpKey);
              if (_tmpAttachmentsCollection == null) {
                _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
                _collectionMessageAttachment.put(_tmpKey, _tmpAttachmentsCollection);
              }
            }
          }
          // Rewind before mapping, so the second loop starts at the first row.
          _cursor.moveToPosition(-1);
          __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_collectionMessageAttachment);
          // Sized to the row count before it is filled.
          final List<MessageWithAttachments> _result = new ArrayList<MessageWithAttachments>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            // The query pins storeType = 1 and dialogId to the bound value, so a matched row
            // cannot be all NULL and this branch is not taken for it.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfFromUserId) && _cursor.isNull(_cursorIndexOfFromAdminId) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfSentVia) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfDialogId) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfSendErrorMessage) && _cursor.isNull(_cursorIndexOfChannelName) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfAttachmentIds) && _cursor.isNull(_cursorIndexOfActionsIds) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfArticleName) && _cursor.isNull(_cursorIndexOfArticleDesc) && _cursor.isNull(_cursorIndexOfBodyJson) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfIsEdited) && _cursor.isNull(_cursorIndexOfLastEditTimeStamp) && _cursor.isNull(_cursorIndexOfInEditProcess) && _cursor.isNull(_cursorIndexOfInboundEmail)) {
              _item = null;
            } else {
              _item = new Message();
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              _item.setId(_tmpId);
              final String _tmpRandomId;
              if (_cursor.isNull(_cursorIndexOfRandomId)) {
                _tmpRandomId = null;
              } else {
                _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
              }
              _item.setRandomId(_tmpRandomId);
              final long _tmpCreated;
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
              _item.setCreated(_tmpCreated);
              final String _tmpBody;
              if (_cursor.isNull(_cursorIndexOfBody)) {
                _tmpBody = null;
              } else {
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
              }
              _item.setBody(_tmpBody);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              _item.setType(_tmpType);
              final String _tmpFromUserId;
              if (_cursor.isNull(_cursorIndexOfFromUserId)) {
                _tmpFromUserId = null;
              } else {
                _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
              }
              _item.setFromUserId(_tmpFromUserId);
              final String _tmpFromAdminId;
              if (_cursor.isNull(_cursorIndexOfFromAdminId)) {
                _tmpFromAdminId = null;
              } else {
                _tmpFromAdminId = _cursor.getString(_cursorIndexOfFromAdminId);
              }
              _item.setFromAdminId(_tmpFromAdminId);
              final String _tmpTag;
              if (_cursor.isNull(_cursorIndexOfTag)) {
                _tmpTag = null;
              } else {
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
              }
              _item.setTag(_tmpTag);
              final String _tmpAssigneeId;
              if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
                _tmpAssigneeId = null;
              } else {
                _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
              }
              _item.setAssigneeId(_tmpAssigneeId);
              final String _tmpSentVia;
              if (_cursor.isNull(_cursorIndexOfSentVia)) {
                _tmpSentVia = null;
              } else {
                _tmpSentVia = _cursor.getString(_cursorIndexOfSentVia);
              }
              _item.setSentVia(_tmpSentVia);
              final boolean _tmpRead;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsRead);
              _tmpRead = _tmp != 0;
              _item.setRead(_tmpRead);
              final String _tmpDialogId;
              if (_cursor.isNull(_cursorIndexOfDialogId)) {
                _tmpDialogId = null;
              } else {
                _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
              }
              _item.setDialogId(_tmpDialogId);
              final int _tmpStoreType;
              _tmpStoreType = _cursor.getInt(_cursorIndexOfStoreType);
              _item.setStoreType(_tmpStoreType);
              final String _tmpSendErrorMessage;
              if (_cursor.isNull(_cursorIndexOfSendErrorMessage)) {
                _tmpSendErrorMessage = null;
              } else {
                _tmpSendErrorMessage = _cursor.getString(_cursorIndexOfSendErrorMessage);
              }
              _item.setSendErrorMessage(_tmpSendErrorMessage);
              final String _tmpChannelName;
              if (_cursor.isNull(_cursorIndexOfChannelName)) {
                _tmpChannelName = null;
              } else {
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
              }
              _item.setChannelName(_tmpChannelName);
              final boolean _tmpFirst;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
              _tmpFirst = _tmp_1 != 0;
              _item.setFirst(_tmpFirst);
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfAttachmentIds)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentIds);
              }
              final List<String> _tmpAttachmentIds;
              _tmpAttachmentIds = ListConverter.toList(_tmp_2);
              _item.setAttachmentIds(_tmpAttachmentIds);
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfActionsIds)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfActionsIds);
              }
              final List<String> _tmpActionsIds;
              _tmpActionsIds = ListConverter.toList(_tmp_3);
              _item.setActionsIds(_tmpActionsIds);
              final long _tmpDelayedUntil;
              _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
              _item.setDelayedUntil(_tmpDelayedUntil);
              final String _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
              }
              _item.setArticleId(_tmpArticleId);
              final String _tmpArticleName;
              if (_cursor.isNull(_cursorIndexOfArticleName)) {
                _tmpArticleName = null;
              } else {
                _tmpArticleName = _cursor.getString(_cursorIndexOfArticleName);
              }
              _item.setArticleName(_tmpArticleName);
              final String _tmpArticleDesc;
              if (_cursor.isNull(_cursorIndexOfArticleDesc)) {
                _tmpArticleDesc = null;
              } else {
                _tmpArticleDesc = _cursor.getString(_cursorIndexOfArticleDesc);
              }
              _item.setArticleDesc(_tmpArticleDesc);
              final String _tmpBodyJson;
              if (_cursor.isNull(_cursorIndexOfBodyJson)) {
                _tmpBodyJson = null;
              } else {
                _tmpBodyJson = _cursor.getString(_cursorIndexOfBodyJson);
              }
              _item.setBodyJson(_tmpBodyJson);
              final String _tmpMetaData;
              if (_cursor.isNull(_cursorIndexOfMetaData)) {
                _tmpMetaData = null;
              } else {
                _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
              }
              _item.setMetaData(_tmpMetaData);
              final boolean _tmpIsDelete;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
              _tmpIsDelete = _tmp_4 != 0;
              _item.setDelete(_tmpIsDelete);
              final boolean _tmpIsEdited;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsEdited);
              _tmpIsEdited = _tmp_5 != 0;
              _item.setEdited(_tmpIsEdited);
              final Long _tmpLastEditTimeStamp;
              if (_cursor.isNull(_cursorIndexOfLastEditTimeStamp)) {
                _tmpLastEditTimeStamp = null;
              } else {
                _tmpLastEditTimeStamp = _cursor.getLong(_cursorIndexOfLastEditTimeStamp);
              }
              _item.setLastEditTimeStamp(_tmpLastEditTimeStamp);
              final boolean _tmpInEditProcess;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfInEditProcess);
              _tmpInEditProcess = _tmp_6 != 0;
              _item.setInEditProcess(_tmpInEditProcess);
              final String _tmpInboundEmail;
              if (_cursor.isNull(_cursorIndexOfInboundEmail)) {
                _tmpInboundEmail = null;
              } else {
                _tmpInboundEmail = _cursor.getString(_cursorIndexOfInboundEmail);
              }
              _item.setInboundEmail(_tmpInboundEmail);
            }
            ArrayList<MessageAttachment> _tmpAttachmentsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpAttachmentsCollection_1 = _collectionMessageAttachment.get(_tmpKey_1);
            }
            if (_tmpAttachmentsCollection_1 == null) {
              _tmpAttachmentsCollection_1 = new ArrayList<MessageAttachment>();
            }
            final MessageWithAttachments _tmpItem = new MessageWithAttachments();
            _tmpItem.message = _item;
            _tmpItem.attachments = _tmpAttachmentsCollection_1;
            _result.add(_tmpItem);
          }
          // No transaction to mark here. The list is built fresh on every run, so separate
          // emissions never share a list object.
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
  public MessageWithAttachments getErrorMessage(final String dialogId) {
    // No ORDER BY: when several storeType 1 rows exist, which one comes first is left to SQLite.
    final String _sql = "SELECT * FROM Message WHERE dialogId = ? AND storeType = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    __db.assertNotSuspendingTransaction();
    // Copying cursor again, as the rows are walked twice even though at most one is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
      final int _cursorIndexOfFromAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAdminId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
      final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "storeType");
      final int _cursorIndexOfSendErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sendErrorMessage");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
      final int _cursorIndexOfAttachmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentIds");
      final int _cursorIndexOfActionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsIds");
      final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "articleName");
      final int _cursorIndexOfArticleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "articleDesc");
      final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "isEdited");
      final int _cursorIndexOfLastEditTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditTimeStamp");
      final int _cursorIndexOfInEditProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inEditProcess");
      final int _cursorIndexOfInboundEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundEmail");
      final ArrayMap<String, ArrayList<MessageAttachment>> _collectionMessageAttachment = new ArrayMap<String, ArrayList<MessageAttachment>>();
      // Attachments are collected for every matching row, though only the first row becomes the
      // result.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfId);
          ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionMessageAttachment.get(_tmpKey);
          if (_tmpAttachmentsCollection == null) {
            _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
            _collectionMessageAttachment.put(_tmpKey, _tmpAttachmentsCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_collectionMessageAttachment);
      final MessageWithAttachments _result;
      // Only the first row is mapped; moveToFirst positions the cursor on it directly.
      if(_cursor.moveToFirst()) {
        final Message _item;
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfFromUserId) && _cursor.isNull(_cursorIndexOfFromAdminId) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfSentVia) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfDialogId) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfSendErrorMessage) && _cursor.isNull(_cursorIndexOfChannelName) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfAttachmentIds) && _cursor.isNull(_cursorIndexOfActionsIds) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfArticleName) && _cursor.isNull(_cursorIndexOfArticleDesc) && _cursor.isNull(_cursorIndexOfBodyJson) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfIsEdited) && _cursor.isNull(_cursorIndexOfLastEditTimeStamp) && _cursor.isNull(_cursorIndexOfInEditProcess) && _cursor.isNull(_cursorIndexOfInboundEmail)) {
          _item = null;
        } else {
          _item = new Message();
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpRandomId;
          if (_cursor.isNull(_cursorIndexOfRandomId)) {
            _tmpRandomId = null;
          } else {
            _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
          }
          _item.setRandomId(_tmpRandomId);
          final long _tmpCreated;
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
          _item.setCreated(_tmpCreated);
          final String _tmpBody;
          if (_cursor.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
          }
          _item.setBody(_tmpBody);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item.setType(_tmpType);
          final String _tmpFromUserId;
          if (_cursor.isNull(_cursorIndexOfFromUserId)) {
            _tmpFromUserId = null;
          } else {
            _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
          }
          _item.setFromUserId(_tmpFromUserId);
          final String _tmpFromAdminId;
          if (_cursor.isNull(_cursorIndexOfFromAdminId)) {
            _tmpFromAdminId = null;
          } else {
            _tmpFromAdminId = _cursor.getString(_cursorIndexOfFromAdminId);
          }
          _item.setFromAdminId(_tmpFromAdminId);
          final String _tmpTag;
          if (_cursor.isNull(_cursorIndexOfTag)) {
            _tmpTag = null;
          } else {
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
          }
          _item.setTag(_tmpTag);
          final String _tmpAssigneeId;
          if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
            _tmpAssigneeId = null;
          } else {
            _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
          }
          _item.setAssigneeId(_tmpAssigneeId);
          final String _tmpSentVia;
          if (_cursor.isNull(_cursorIndexOfSentVia)) {
            _tmpSentVia = null;
          } else {
            _tmpSentVia = _cursor.getString(_cursorIndexOfSentVia);
          }
          _item.setSentVia(_tmpSentVia);
          final boolean _tmpRead;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsRead);
          _tmpRead = _tmp != 0;
          _item.setRead(_tmpRead);
          final String _tmpDialogId;
          if (_cursor.isNull(_cursorIndexOfDialogId)) {
            _tmpDialogId = null;
          } else {
            _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
          }
          _item.setDialogId(_tmpDialogId);
          final int _tmpStoreType;
          _tmpStoreType = _cursor.getInt(_cursorIndexOfStoreType);
          _item.setStoreType(_tmpStoreType);
          final String _tmpSendErrorMessage;
          if (_cursor.isNull(_cursorIndexOfSendErrorMessage)) {
            _tmpSendErrorMessage = null;
          } else {
            _tmpSendErrorMessage = _cursor.getString(_cursorIndexOfSendErrorMessage);
          }
          _item.setSendErrorMessage(_tmpSendErrorMessage);
          final String _tmpChannelName;
          if (_cursor.isNull(_cursorIndexOfChannelName)) {
            _tmpChannelName = null;
          } else {
            _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
          }
          _item.setChannelName(_tmpChannelName);
          final boolean _tmpFirst;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
          _tmpFirst = _tmp_1 != 0;
          _item.setFirst(_tmpFirst);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfAttachmentIds)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentIds);
          }
          final List<String> _tmpAttachmentIds;
          _tmpAttachmentIds = ListConverter.toList(_tmp_2);
          _item.setAttachmentIds(_tmpAttachmentIds);
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfActionsIds)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfActionsIds);
          }
          final List<String> _tmpActionsIds;
          _tmpActionsIds = ListConverter.toList(_tmp_3);
          _item.setActionsIds(_tmpActionsIds);
          final long _tmpDelayedUntil;
          _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
          _item.setDelayedUntil(_tmpDelayedUntil);
          final String _tmpArticleId;
          if (_cursor.isNull(_cursorIndexOfArticleId)) {
            _tmpArticleId = null;
          } else {
            _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
          }
          _item.setArticleId(_tmpArticleId);
          final String _tmpArticleName;
          if (_cursor.isNull(_cursorIndexOfArticleName)) {
            _tmpArticleName = null;
          } else {
            _tmpArticleName = _cursor.getString(_cursorIndexOfArticleName);
          }
          _item.setArticleName(_tmpArticleName);
          final String _tmpArticleDesc;
          if (_cursor.isNull(_cursorIndexOfArticleDesc)) {
            _tmpArticleDesc = null;
          } else {
            _tmpArticleDesc = _cursor.getString(_cursorIndexOfArticleDesc);
          }
          _item.setArticleDesc(_tmpArticleDesc);
          final String _tmpBodyJson;
          if (_cursor.isNull(_cursorIndexOfBodyJson)) {
            _tmpBodyJson = null;
          } else {
            _tmpBodyJson = _cursor.getString(_cursorIndexOfBodyJson);
          }
          _item.setBodyJson(_tmpBodyJson);
          final String _tmpMetaData;
          if (_cursor.isNull(_cursorIndexOfMetaData)) {
            _tmpMetaData = null;
          } else {
            _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
          }
          _item.setMetaData(_tmpMetaData);
          final boolean _tmpIsDelete;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
          _tmpIsDelete = _tmp_4 != 0;
          _item.setDelete(_tmpIsDelete);
          final boolean _tmpIsEdited;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsEdited);
          _tmpIsEdited = _tmp_5 != 0;
          _item.setEdited(_tmpIsEdited);
          final Long _tmpLastEditTimeStamp;
          if (_cursor.isNull(_cursorIndexOfLastEditTimeStamp)) {
            _tmpLastEditTimeStamp = null;
          } else {
            _tmpLastEditTimeStamp = _cursor.getLong(_cursorIndexOfLastEditTimeStamp);
          }
          _item.setLastEditTimeStamp(_tmpLastEditTimeStamp);
          final boolean _tmpInEditProcess;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfInEditProcess);
          _tmpInEditProcess = _tmp_6 != 0;
          _item.setInEditProcess(_tmpInEditProcess);
          final String _tmpInboundEmail;
          if (_cursor.isNull(_cursorIndexOfInboundEmail)) {
            _tmpInboundEmail = null;
          } else {
            _tmpInboundEmail = _cursor.getString(_cursorIndexOfInboundEmail);
          }
          _item.setInboundEmail(_tmpInboundEmail);
        }
        ArrayList<MessageAttachment> _tmpAttachmentsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          _tmpAttachmentsCollection_1 = _collectionMessageAttachment.get(_tmpKey_1);
        }
        if (_tmpAttachmentsCollection_1 == null) {
          _tmpAttachmentsCollection_1 = new ArrayList<MessageAttachment>();
        }
        _result = new MessageWithAttachments();
        _result.message = _item;
        _result.attachments = _tmpAttachmentsCollection_1;
      } else {
        // No matching row gives null rather than a wrapper holding a null message.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageWithAttachments getMessage(final String id) {
    final String _sql = "SELECT * FROM Message WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // maybeCopy is true even for a single-row lookup, since the cursor is still walked twice.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
        final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
        final int _cursorIndexOfFromAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAdminId");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
        final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
        final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "storeType");
        final int _cursorIndexOfSendErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sendErrorMessage");
        final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
        final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
        final int _cursorIndexOfAttachmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentIds");
        final int _cursorIndexOfActionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsIds");
        final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
        final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "articleName");
        final int _cursorIndexOfArticleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "articleDesc");
        final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
        final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
        final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "isEdited");
        final int _cursorIndexOfLastEditTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditTimeStamp");
        final int _cursorIndexOfInEditProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inEditProcess");
        final int _cursorIndexOfInboundEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundEmail");
        final ArrayMap<String, ArrayList<MessageAttachment>> _collectionMessageAttachment = new ArrayMap<String, ArrayList<MessageAttachment>>();
        // Registers each distinct id found; for a single matching row that is one key.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionMessageAttachment.get(_tmpKey);
            if (_tmpAttachmentsCollection == null) {
              _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
              _collectionMessageAttachment.put(_tmpKey, _tmpAttachmentsCollection);
            }
          }
        }
        // Rewind; moveToFirst below would reposition the cursor in any case.
        _cursor.moveToPosition(-1);
        __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_collectionMessageAttachment);
        final MessageWithAttachments _result;
        // Only the first row counts; if several rows shared an id, the rest are ignored.
        if(_cursor.moveToFirst()) {
          final Message _item;
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfFromUserId) && _cursor.isNull(_cursorIndexOfFromAdminId) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfSentVia) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfDialogId) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfSendErrorMessage) && _cursor.isNull(_cursorIndexOfChannelName) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfAttachmentIds) && _cursor.isNull(_cursorIndexOfActionsIds) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfArticleName) && _cursor.isNull(_cursorIndexOfArticleDesc) && _cursor.isNull(_cursorIndexOfBodyJson) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfIsEdited) && _cursor.isNull(_cursorIndexOfLastEditTimeStamp) && _cursor.isNull(_cursorIndexOfInEditProcess) && _cursor.isNull(_cursorIndexOfInboundEmail)) {
            _item = null;
          } else {
            _item = new Message();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpRandomId;
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null;
            } else {
              _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
            }
            _item.setRandomId(_tmpRandomId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpFromUserId;
            if (_cursor.isNull(_cursorIndexOfFromUserId)) {
              _tmpFromUserId = null;
            } else {
              _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
            }
            _item.setFromUserId(_tmpFromUserId);
            final String _tmpFromAdminId;
            if (_cursor.isNull(_cursorIndexOfFromAdminId)) {
              _tmpFromAdminId = null;
            } else {
              _tmpFromAdminId = _cursor.getString(_cursorIndexOfFromAdminId);
            }
            _item.setFromAdminId(_tmpFromAdminId);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final String _tmpAssigneeId;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmpAssigneeId = null;
            } else {
              _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            _item.setAssigneeId(_tmpAssigneeId);
            final String _tmpSentVia;
            if (_cursor.isNull(_cursorIndexOfSentVia)) {
              _tmpSentVia = null;
            } else {
              _tmpSentVia = _cursor.getString(_cursorIndexOfSentVia);
            }
            _item.setSentVia(_tmpSentVia);
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpRead = _tmp != 0;
            _item.setRead(_tmpRead);
            final String _tmpDialogId;
            if (_cursor.isNull(_cursorIndexOfDialogId)) {
              _tmpDialogId = null;
            } else {
              _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
            }
            _item.setDialogId(_tmpDialogId);
            final int _tmpStoreType;
            _tmpStoreType = _cursor.getInt(_cursorIndexOfStoreType);
            _item.setStoreType(_tmpStoreType);
            final String _tmpSendErrorMessage;
            if (_cursor.isNull(_cursorIndexOfSendErrorMessage)) {
              _tmpSendErrorMessage = null;
            } else {
              _tmpSendErrorMessage = _cursor.getString(_cursorIndexOfSendErrorMessage);
            }
            _item.setSendErrorMessage(_tmpSendErrorMessage);
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            _item.setChannelName(_tmpChannelName);
            final boolean _tmpFirst;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
            _tmpFirst = _tmp_1 != 0;
            _item.setFirst(_tmpFirst);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAttachmentIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentIds);
            }
            final List<String> _tmpAttachmentIds;
            _tmpAttachmentIds = ListConverter.toList(_tmp_2);
            _item.setAttachmentIds(_tmpAttachmentIds);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActionsIds)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActionsIds);
            }
            final List<String> _tmpActionsIds;
            _tmpActionsIds = ListConverter.toList(_tmp_3);
            _item.setActionsIds(_tmpActionsIds);
            final long _tmpDelayedUntil;
            _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
            _item.setDelayedUntil(_tmpDelayedUntil);
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
            final String _tmpArticleName;
            if (_cursor.isNull(_cursorIndexOfArticleName)) {
              _tmpArticleName = null;
            } else {
              _tmpArticleName = _cursor.getString(_cursorIndexOfArticleName);
            }
            _item.setArticleName(_tmpArticleName);
            final String _tmpArticleDesc;
            if (_cursor.isNull(_cursorIndexOfArticleDesc)) {
              _tmpArticleDesc = null;
            } else {
              _tmpArticleDesc = _cursor.getString(_cursorIndexOfArticleDesc);
            }
            _item.setArticleDesc(_tmpArticleDesc);
            final String _tmpBodyJson;
            if (_cursor.isNull(_cursorIndexOfBodyJson)) {
              _tmpBodyJson = null;
            } else {
              _tmpBodyJson = _cursor.getString(_cursorIndexOfBodyJson);
            }
            _item.setBodyJson(_tmpBodyJson);
            final String _tmpMetaData;
            if (_cursor.isNull(_cursorIndexOfMetaData)) {
              _tmpMetaData = null;
            } else {
              _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
            }
            _item.setMetaData(_tmpMetaData);
            final boolean _tmpIsDelete;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_4 != 0;
            _item.setDelete(_tmpIsDelete);
            final boolean _tmpIsEdited;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = _tmp_5 != 0;
            _item.setEdited(_tmpIsEdited);
            final Long _tmpLastEditTimeStamp;
            if (_cursor.isNull(_cursorIndexOfLastEditTimeStamp)) {
              _tmpLastEditTimeStamp = null;
            } else {
              _tmpLastEditTimeStamp = _cursor.getLong(_cursorIndexOfLastEditTimeStamp);
            }
            _item.setLastEditTimeStamp(_tmpLastEditTimeStamp);
            final boolean _tmpInEditProcess;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfInEditProcess);
            _tmpInEditProcess = _tmp_6 != 0;
            _item.setInEditProcess(_tmpInEditProcess);
            final String _tmpInboundEmail;
            if (_cursor.isNull(_cursorIndexOfInboundEmail)) {
              _tmpInboundEmail = null;
            } else {
              _tmpInboundEmail = _cursor.getString(_cursorIndexOfInboundEmail);
            }
            _item.setInboundEmail(_tmpInboundEmail);
          }
          ArrayList<MessageAttachment> _tmpAttachmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            _tmpAttachmentsCollection_1 = _collectionMessageAttachment.get(_tmpKey_1);
          }
          if (_tmpAttachmentsCollection_1 == null) {
            _tmpAttachmentsCollection_1 = new ArrayList<MessageAttachment>();
          }
          _result = new MessageWithAttachments();
          _result.message = _item;
          _result.attachments = _tmpAttachmentsCollection_1;
        } else {
          _result = null;
        }
        // The transaction only groups the two reads; marking it successful lets endTransaction
        // close it normally.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MessageWithAttachments getMessageByIdOrRandomId(final String id) {
    final String _sql = "SELECT * FROM Message WHERE id = ? OR randomId = ?";
    // Two arguments, because the same value fills both placeholders of the OR.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The second binding repeats the first; a null id binds NULL twice and matches no row.
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
        final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
        final int _cursorIndexOfFromAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAdminId");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
        final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
        final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "storeType");
        final int _cursorIndexOfSendErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sendErrorMessage");
        final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
        final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
        final int _cursorIndexOfAttachmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentIds");
        final int _cursorIndexOfActionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsIds");
        final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
        final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "articleName");
        final int _cursorIndexOfArticleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "articleDesc");
        final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
        final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
        final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "isEdited");
        final int _cursorIndexOfLastEditTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditTimeStamp");
        final int _cursorIndexOfInEditProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inEditProcess");
        final int _cursorIndexOfInboundEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundEmail");
        final ArrayMap<String, ArrayList<MessageAttachment>> _collectionMessageAttachment = new ArrayMap<String, ArrayList<MessageAttachment>>();
        // If one row matches by id and another by randomId, both ids are registered and both sets
        // of attachments are loaded, though only one row is returned.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionMessageAttachment.get(_tmpKey);
            if (_tmpAttachmentsCollection == null) {
              _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
              _collectionMessageAttachment.put(_tmpKey, _tmpAttachmentsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_collectionMessageAttachment);
        final MessageWithAttachments _result;
        // With two matching rows, SQLite decides which comes first, as this query has no ORDER BY.
        if(_cursor.moveToFirst()) {
          final Message _item;
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfFromUserId) && _cursor.isNull(_cursorIndexOfFromAdminId) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfSentVia) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfDialogId) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfSendErrorMessage) && _cursor.isNull(_cursorIndexOfChannelName) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfAttachmentIds) && _cursor.isNull(_cursorIndexOfActionsIds) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfArticleName) && _cursor.isNull(_cursorIndexOfArticleDesc) && _cursor.isNull(_cursorIndexOfBodyJson) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfIsEdited) && _cursor.isNull(_cursorIndexOfLastEditTimeStamp) && _cursor.isNull(_cursorIndexOfInEditProcess) && _cursor.isNull(_cursorIndexOfInboundEmail)) {
            _item = null;
          } else {
            _item = new Message();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpRandomId;
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null;
            } else {
              _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
            }
            _item.setRandomId(_tmpRandomId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpFromUserId;
            if (_cursor.isNull(_cursorIndexOfFromUserId)) {
              _tmpFromUserId = null;
            } else {
              _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
            }
            _item.setFromUserId(_tmpFromUserId);
            final String _tmpFromAdminId;
            if (_cursor.isNull(_cursorIndexOfFromAdminId)) {
              _tmpFromAdminId = null;
            } else {
              _tmpFromAdminId = _cursor.getString(_cursorIndexOfFromAdminId);
            }
            _item.setFromAdminId(_tmpFromAdminId);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final String _tmpAssigneeId;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmpAssigneeId = null;
            } else {
              _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            _item.setAssigneeId(_tmpAssigneeId);
            final String _tmpSentVia;
            if (_cursor.isNull(_cursorIndexOfSentVia)) {
              _tmpSentVia = null;
            } else {
              _tmpSentVia = _cursor.getString(_cursorIndexOfSentVia);
            }
            _item.setSentVia(_tmpSentVia);
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpRead = _tmp != 0;
            _item.setRead(_tmpRead);
            final String _tmpDialogId;
            if (_cursor.isNull(_cursorIndexOfDialogId)) {
              _tmpDialogId = null;
            } else {
              _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
            }
            _item.setDialogId(_tmpDialogId);
            final int _tmpStoreType;
            _tmpStoreType = _cursor.getInt(_cursorIndexOfStoreType);
            _item.setStoreType(_tmpStoreType);
            final String _tmpSendErrorMessage;
            if (_cursor.isNull(_cursorIndexOfSendErrorMessage)) {
              _tmpSendErrorMessage = null;
            } else {
              _tmpSendErrorMessage = _cursor.getString(_cursorIndexOfSendErrorMessage);
            }
            _item.setSendErrorMessage(_tmpSendErrorMessage);
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            _item.setChannelName(_tmpChannelName);
            final boolean _tmpFirst;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
            _tmpFirst = _tmp_1 != 0;
            _item.setFirst(_tmpFirst);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAttachmentIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentIds);
            }
            final List<String> _tmpAttachmentIds;
            _tmpAttachmentIds = ListConverter.toList(_tmp_2);
            _item.setAttachmentIds(_tmpAttachmentIds);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActionsIds)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActionsIds);
            }
            final List<String> _tmpActionsIds;
            _tmpActionsIds = ListConverter.toList(_tmp_3);
            _item.setActionsIds(_tmpActionsIds);
            final long _tmpDelayedUntil;
            _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
            _item.setDelayedUntil(_tmpDelayedUntil);
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
            final String _tmpArticleName;
            if (_cursor.isNull(_cursorIndexOfArticleName)) {
              _tmpArticleName = null;
            } else {
              _tmpArticleName = _cursor.getString(_cursorIndexOfArticleName);
            }
            _item.setArticleName(_tmpArticleName);
            final String _tmpArticleDesc;
            if (_cursor.isNull(_cursorIndexOfArticleDesc)) {
              _tmpArticleDesc = null;
            } else {
              _tmpArticleDesc = _cursor.getString(_cursorIndexOfArticleDesc);
            }
            _item.setArticleDesc(_tmpArticleDesc);
            final String _tmpBodyJson;
            if (_cursor.isNull(_cursorIndexOfBodyJson)) {
              _tmpBodyJson = null;
            } else {
              _tmpBodyJson = _cursor.getString(_cursorIndexOfBodyJson);
            }
            _item.setBodyJson(_tmpBodyJson);
            final String _tmpMetaData;
            if (_cursor.isNull(_cursorIndexOfMetaData)) {
              _tmpMetaData = null;
            } else {
              _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
            }
            _item.setMetaData(_tmpMetaData);
            final boolean _tmpIsDelete;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_4 != 0;
            _item.setDelete(_tmpIsDelete);
            final boolean _tmpIsEdited;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = _tmp_5 != 0;
            _item.setEdited(_tmpIsEdited);
            final Long _tmpLastEditTimeStamp;
            if (_cursor.isNull(_cursorIndexOfLastEditTimeStamp)) {
              _tmpLastEditTimeStamp = null;
            } else {
              _tmpLastEditTimeStamp = _cursor.getLong(_cursorIndexOfLastEditTimeStamp);
            }
            _item.setLastEditTimeStamp(_tmpLastEditTimeStamp);
            final boolean _tmpInEditProcess;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfInEditProcess);
            _tmpInEditProcess = _tmp_6 != 0;
            _item.setInEditProcess(_tmpInEditProcess);
            final String _tmpInboundEmail;
            if (_cursor.isNull(_cursorIndexOfInboundEmail)) {
              _tmpInboundEmail = null;
            } else {
              _tmpInboundEmail = _cursor.getString(_cursorIndexOfInboundEmail);
            }
            _item.setInboundEmail(_tmpInboundEmail);
          }
          ArrayList<MessageAttachment> _tmpAttachmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            _tmpAttachmentsCollection_1 = _collectionMessageAttachment.get(_tmpKey_1);
          }
          if (_tmpAttachmentsCollection_1 == null) {
            _tmpAttachmentsCollection_1 = new ArrayList<MessageAttachment>();
          }
          _result = new MessageWithAttachments();
          _result.message = _item;
          _result.attachments = _tmpAttachmentsCollection_1;
        } else {
          // No row with that id or randomId yields null.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Selects store types 0 and 3 of the dialog, newest first. Only the first row is mapped, so the
   * pick is the row with the greatest created. Returns null when the dialog has no such rows.
   */
  @Override
  public MessageWithAttachments getLastMessage(final String dialogId) {
    // The first pass still walks every matching row, and the relation fetch loads attachments for
    // all of them, although only the newest row is returned.
    final String _sql = "SELECT * FROM Message WHERE dialogId = ?  AND (storeType=0 OR storeType=3) ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dialogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dialogId);
    }
    __db.assertNotSuspendingTransaction();
    // The whole read, including the relation fetch, runs in one transaction.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
        final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
        final int _cursorIndexOfFromAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAdminId");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
        final int _cursorIndexOfSentVia = CursorUtil.getColumnIndexOrThrow(_cursor, "sentVia");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogId");
        final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "storeType");
        final int _cursorIndexOfSendErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sendErrorMessage");
        final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
        final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
        final int _cursorIndexOfAttachmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentIds");
        final int _cursorIndexOfActionsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsIds");
        final int _cursorIndexOfDelayedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "delayedUntil");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
        final int _cursorIndexOfArticleName = CursorUtil.getColumnIndexOrThrow(_cursor, "articleName");
        final int _cursorIndexOfArticleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "articleDesc");
        final int _cursorIndexOfBodyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyJson");
        final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
        final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
        final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "isEdited");
        final int _cursorIndexOfLastEditTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditTimeStamp");
        final int _cursorIndexOfInEditProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "inEditProcess");
        final int _cursorIndexOfInboundEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundEmail");
        final ArrayMap<String, ArrayList<MessageAttachment>> _collectionMessageAttachment = new ArrayMap<String, ArrayList<MessageAttachment>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionMessageAttachment.get(_tmpKey);
            if (_tmpAttachmentsCollection == null) {
              _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
              _collectionMessageAttachment.put(_tmpKey, _tmpAttachmentsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_collectionMessageAttachment);
        final MessageWithAttachments _result;
        if(_cursor.moveToFirst()) {
          final Message _item;
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRandomId) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfFromUserId) && _cursor.isNull(_cursorIndexOfFromAdminId) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfAssigneeId) && _cursor.isNull(_cursorIndexOfSentVia) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfDialogId) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfSendErrorMessage) && _cursor.isNull(_cursorIndexOfChannelName) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfAttachmentIds) && _cursor.isNull(_cursorIndexOfActionsIds) && _cursor.isNull(_cursorIndexOfDelayedUntil) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfArticleName) && _cursor.isNull(_cursorIndexOfArticleDesc) && _cursor.isNull(_cursorIndexOfBodyJson) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfIsEdited) && _cursor.isNull(_cursorIndexOfLastEditTimeStamp) && _cursor.isNull(_cursorIndexOfInEditProcess) && _cursor.isNull(_cursorIndexOfInboundEmail)) {
            _item = null;
          } else {
            _item = new Message();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpRandomId;
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null;
            } else {
              _tmpRandomId = _cursor.getString(_cursorIndexOfRandomId);
            }
            _item.setRandomId(_tmpRandomId);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpFromUserId;
            if (_cursor.isNull(_cursorIndexOfFromUserId)) {
              _tmpFromUserId = null;
            } else {
              _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
            }
            _item.setFromUserId(_tmpFromUserId);
            final String _tmpFromAdminId;
            if (_cursor.isNull(_cursorIndexOfFromAdminId)) {
              _tmpFromAdminId = null;
            } else {
              _tmpFromAdminId = _cursor.getString(_cursorIndexOfFromAdminId);
            }
            _item.setFromAdminId(_tmpFromAdminId);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final String _tmpAssigneeId;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmpAssigneeId = null;
            } else {
              _tmpAssigneeId = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            _item.setAssigneeId(_tmpAssigneeId);
            final String _tmpSentVia;
            if (_cursor.isNull(_cursorIndexOfSentVia)) {
              _tmpSentVia = null;
            } else {
              _tmpSentVia = _cursor.getString(_cursorIndexOfSentVia);
            }
            _item.setSentVia(_tmpSentVia);
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpRead = _tmp != 0;
            _item.setRead(_tmpRead);
            final String _tmpDialogId;
            if (_cursor.isNull(_cursorIndexOfDialogId)) {
              _tmpDialogId = null;
            } else {
              _tmpDialogId = _cursor.getString(_cursorIndexOfDialogId);
            }
            _item.setDialogId(_tmpDialogId);
            final int _tmpStoreType;
            _tmpStoreType = _cursor.getInt(_cursorIndexOfStoreType);
            _item.setStoreType(_tmpStoreType);
            final String _tmpSendErrorMessage;
            if (_cursor.isNull(_cursorIndexOfSendErrorMessage)) {
              _tmpSendErrorMessage = null;
            } else {
              _tmpSendErrorMessage = _cursor.getString(_cursorIndexOfSendErrorMessage);
            }
            _item.setSendErrorMessage(_tmpSendErrorMessage);
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            _item.setChannelName(_tmpChannelName);
            final boolean _tmpFirst;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFirst);
            _tmpFirst = _tmp_1 != 0;
            _item.setFirst(_tmpFirst);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAttachmentIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAttachmentIds);
            }
            final List<String> _tmpAttachmentIds;
            _tmpAttachmentIds = ListConverter.toList(_tmp_2);
            _item.setAttachmentIds(_tmpAttachmentIds);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActionsIds)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActionsIds);
            }
            final List<String> _tmpActionsIds;
            _tmpActionsIds = ListConverter.toList(_tmp_3);
            _item.setActionsIds(_tmpActionsIds);
            final long _tmpDelayedUntil;
            _tmpDelayedUntil = _cursor.getLong(_cursorIndexOfDelayedUntil);
            _item.setDelayedUntil(_tmpDelayedUntil);
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
            final String _tmpArticleName;
            if (_cursor.isNull(_cursorIndexOfArticleName)) {
              _tmpArticleName = null;
            } else {
              _tmpArticleName = _cursor.getString(_cursorIndexOfArticleName);
            }
            _item.setArticleName(_tmpArticleName);
            final String _tmpArticleDesc;
            if (_cursor.isNull(_cursorIndexOfArticleDesc)) {
              _tmpArticleDesc = null;
            } else {
              _tmpArticleDesc = _cursor.getString(_cursorIndexOfArticleDesc);
            }
            _item.setArticleDesc(_tmpArticleDesc);
            final String _tmpBodyJson;
            if (_cursor.isNull(_cursorIndexOfBodyJson)) {
              _tmpBodyJson = null;
            } else {
              _tmpBodyJson = _cursor.getString(_cursorIndexOfBodyJson);
            }
            _item.setBodyJson(_tmpBodyJson);
            final String _tmpMetaData;
            if (_cursor.isNull(_cursorIndexOfMetaData)) {
              _tmpMetaData = null;
            } else {
              _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
            }
            _item.setMetaData(_tmpMetaData);
            final boolean _tmpIsDelete;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_4 != 0;
            _item.setDelete(_tmpIsDelete);
            final boolean _tmpIsEdited;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = _tmp_5 != 0;
            _item.setEdited(_tmpIsEdited);
            final Long _tmpLastEditTimeStamp;
            if (_cursor.isNull(_cursorIndexOfLastEditTimeStamp)) {
              _tmpLastEditTimeStamp = null;
            } else {
              _tmpLastEditTimeStamp = _cursor.getLong(_cursorIndexOfLastEditTimeStamp);
            }
            _item.setLastEditTimeStamp(_tmpLastEditTimeStamp);
            final boolean _tmpInEditProcess;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfInEditProcess);
            _tmpInEditProcess = _tmp_6 != 0;
            _item.setInEditProcess(_tmpInEditProcess);
            final String _tmpInboundEmail;
            if (_cursor.isNull(_cursorIndexOfInboundEmail)) {
              _tmpInboundEmail = null;
            } else {
              _tmpInboundEmail = _cursor.getString(_cursorIndexOfInboundEmail);
            }
            _item.setInboundEmail(_tmpInboundEmail);
          }
          ArrayList<MessageAttachment> _tmpAttachmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            _tmpAttachmentsCollection_1 = _collectionMessageAttachment.get(_tmpKey_1);
          }
          if (_tmpAttachmentsCollection_1 == null) {
            _tmpAttachmentsCollection_1 = new ArrayList<MessageAttachment>();
          }
          _result = new MessageWithAttachments();
          _result.message = _item;
          _result.attachments = _tmpAttachmentsCollection_1;
        } else {
          // An empty dialog, or one whose rows all have storeType 1 or 2, returns null.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Integer> loadMessageStoreType(final String localMessageId) {
    final String _sql = "SELECT storeType FROM Message WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localMessageId);
    }
    // inTransaction is false, so the single-column query runs without a transaction. Only Message
    // is observed, since no attachment data is read.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // Column 0 is storeType, the only selected column; the isNull check keeps a NULL from
            // turning into 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
   * Returns an empty list: this DAO reports no type converters that must be supplied from outside,
   * and ListConverter is called through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills the lists in _map with the attachments whose messageId is one of the map's keys. Nothing
   * is returned; attachments are added in place to the ArrayLists already stored as map values,
   * which the callers read afterwards. The keys are bound as parameters and split into chunks of
   * at most 999 when there are more.
   */
  private void __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(
      final ArrayMap<String, ArrayList<MessageAttachment>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys the callers' lists stay empty and no query runs, for example when the message
    // query matched nothing.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load the relation in batches of 999
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<MessageAttachment>> _tmpInnerMap = new ArrayMap<String, ArrayList<MessageAttachment>>(999);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        _tmpInnerMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == 999) {
          __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<MessageAttachment>>(999);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipMessageAttachmentAsioZaldaraCarrotquestchatDbMessageAttachment(_tmpInnerMap);
      }
      // Returns here, so the oversized map itself is never turned into a single query.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order in this SELECT fixes the cursor positions 0 to 7 used below, so the two
    // must change together.
    _stringBuilder.append("SELECT `id`,`type`,`size`,`fileName`,`mimeType`,`url`,`messageId`,`directory` FROM `MessageAttachment` WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one ? per key, separated by commas; for three keys the clause ends
    // IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key and no others, so the count equals the number of placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at 1; the order does not matter for IN.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The attachment cursor is read once and not copied. No transaction is opened here, so the
    // query runs within whatever transaction the caller holds, if any.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The messageId column is looked up without throwing; if it is absent, the method returns
      // with every list left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions are fixed rather than looked up, which relies on the explicit column list of the
      // SELECT.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfSize = 2;
      final int _cursorIndexOfFileName = 3;
      final int _cursorIndexOfMimeType = 4;
      final int _cursorIndexOfUrl = 5;
      final int _cursorIndexOfMessageId = 6;
      final int _cursorIndexOfDirectory = 7;
      while(_cursor.moveToNext()) {
        // Attachment rows with a NULL messageId are skipped; IN never matches NULL in any case.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Each row goes to the list of its messageId; several attachments with the same
          // messageId all land in one list, in cursor order.
          final ArrayList<MessageAttachment> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MessageAttachment _item_1;
            _item_1 = new MessageAttachment();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item_1.setId(_tmpId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item_1.setType(_tmpType);
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            _item_1.setSize(_tmpSize);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            _item_1.setFileName(_tmpFileName);
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            _item_1.setMimeType(_tmpMimeType);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item_1.setUrl(_tmpUrl);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            _item_1.setMessageId(_tmpMessageId);
            final String _tmpDirectory;
            if (_cursor.isNull(_cursorIndexOfDirectory)) {
              _tmpDirectory = null;
            } else {
              _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
            }
            _item_1.setDirectory(_tmpDirectory);
            // Appending to the shared list is the method's whole output: the caller sees these
            // attachments through the same ArrayList it registered.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
