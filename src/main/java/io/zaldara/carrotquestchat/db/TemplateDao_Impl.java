/*
 * Implements TemplateDao on a Room database, mapping each Template field to a column of the
 * Template table. Writes go through two adapters and one shared delete statement built once in the
 * constructor, and each write runs in its own transaction. The three reads bind the app id, walk a
 * cursor and build a new Template per row with the same column mapping. The blocking reads release
 * their pooled statement and close their cursor in a finally block; the Flowable read keeps its
 * statement as long as its callable lives.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

public final class TemplateDao_Impl implements TemplateDao {
  /**
   * Database used for transactions and queries, and passed to each adapter so it compiles its
   * statement against it.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter: INSERT OR REPLACE makes a Template whose id already exists replace the old row
   * instead of failing.
   */
  private final EntityInsertionAdapter<Template> __insertionAdapterOfTemplate;

  private final EntityDeletionOrUpdateAdapter<Template> __updateAdapterOfTemplate;

  /**
   * One compiled DELETE statement reused across calls, handed out by acquire and taken back by
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAppId;

  public TemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplate = new EntityInsertionAdapter<Template>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders, bound 1 to 7 by bind below in the same column order.
        return "INSERT OR REPLACE INTO `Template` (`id`,`body`,`appId`,`header`,`order`,`bodyHeadline`,`headerHeadline`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Template value) {
        stmt.bindLong(1, value.getId());
        // bindString does not accept null, so each nullable string column is bound with bindNull
        // instead; id and order are primitives and are bound directly.
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppId());
        }
        if (value.getHeader() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeader());
        }
        // order is stored through bindLong but read back with getInt, so only values that fit in
        // an int survive a round trip unchanged.
        stmt.bindLong(5, value.getOrder());
        if (value.getBodyHeadline() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBodyHeadline());
        }
        if (value.getHeaderHeadline() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHeaderHeadline());
        }
      }
    };
    this.__updateAdapterOfTemplate = new EntityDeletionOrUpdateAdapter<Template>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 8 is the WHERE id, and id is also written back to itself in SET; OR ABORT
        // aborts this statement on a constraint conflict.
        return "UPDATE OR ABORT `Template` SET `id` = ?,`body` = ?,`appId` = ?,`header` = ?,`order` = ?,`bodyHeadline` = ?,`headerHeadline` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Template value) {
        stmt.bindLong(1, value.getId());
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppId());
        }
        if (value.getHeader() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeader());
        }
        stmt.bindLong(5, value.getOrder());
        if (value.getBodyHeadline() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBodyHeadline());
        }
        if (value.getHeaderHeadline() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHeaderHeadline());
        }
        // Same id as placeholder 1, so the row is matched by the Template's own id; a Template
        // with no stored row changes nothing.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByAppId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Template WHERE appId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Template template) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplate.insert(template);
      // Marked successful only after the insert returns; if it throws, endTransaction in finally
      // rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Template> templates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception part way through writes none of
      // the rows; an empty list commits nothing.
      __insertionAdapterOfTemplate.insert(templates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Template template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of updated rows; the count is dropped, so an id with no row
      // passes silently.
      __updateAdapterOfTemplate.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByAppId(final String appId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAppId.acquire();
    // In SQL "appId = NULL" is never true, so a null appId deletes no rows.
    if (appId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, appId);
    }
    // Binding happens before the transaction starts; the statement is released after
    // endTransaction in finally, so it goes back for reuse even when the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAppId.release(_stmt);
    }
  }

  @Override
  public List<Template> getTemplates(final String appId) {
    // SELECT * is safe here because column indices are looked up by name below; a missing column
    // makes getColumnIndexOrThrow throw.
    final String _sql = "SELECT * FROM Template WHERE appId = ?";
    // Takes a pooled query with room for one argument; it must be released once the cursor is
    // done.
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfBodyHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHeadline");
      final int _cursorIndexOfHeaderHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headerHeadline");
      // Sized to the row count; no matching rows give an empty list, never null.
      final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Template _item;
        _item = new Template();
        // id and order use primitive getters, while each nullable string column is checked with
        // isNull first.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.setBody(null);
        } else {
          _item.setBody(_cursor.getString(_cursorIndexOfBody));
        }
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _item.setAppId(null);
        } else {
          _item.setAppId(_cursor.getString(_cursorIndexOfAppId));
        }
        if (_cursor.isNull(_cursorIndexOfHeader)) {
          _item.setHeader(null);
        } else {
          _item.setHeader(_cursor.getString(_cursorIndexOfHeader));
        }
        _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        if (_cursor.isNull(_cursorIndexOfBodyHeadline)) {
          _item.setBodyHeadline(null);
        } else {
          _item.setBodyHeadline(_cursor.getString(_cursorIndexOfBodyHeadline));
        }
        if (_cursor.isNull(_cursorIndexOfHeaderHeadline)) {
          _item.setHeaderHeadline(null);
        } else {
          _item.setHeaderHeadline(_cursor.getString(_cursorIndexOfHeaderHeadline));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Template>> getTemplatesAsyn(final String appId) {
    final String _sql = "SELECT * FROM Template WHERE appId = ?";
    // Bound once here, and the same bound statement serves every re-query the Flowable makes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // RxRoom runs the callable when subscribed and again each time the listed Template table
    // changes, emitting a fresh list each time; listing "Template" is what ties re-queries to that
    // table.
    return RxRoom.createFlowable(__db, new String[]{"Template"}, new Callable<List<Template>>() {
      @Override
      public List<Template> call() throws Exception {
        // Runs later on subscription rather than on the caller's thread, so there is no
        // suspending-transaction check here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
          final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfBodyHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHeadline");
          final int _cursorIndexOfHeaderHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headerHeadline");
          final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Template _item;
            _item = new Template();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _item.setBody(null);
            } else {
              _item.setBody(_cursor.getString(_cursorIndexOfBody));
            }
            if (_cursor.isNull(_cursorIndexOfAppId)) {
              _item.setAppId(null);
            } else {
              _item.setAppId(_cursor.getString(_cursorIndexOfAppId));
            }
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _item.setHeader(null);
            } else {
              _item.setHeader(_cursor.getString(_cursorIndexOfHeader));
            }
            _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
            if (_cursor.isNull(_cursorIndexOfBodyHeadline)) {
              _item.setBodyHeadline(null);
            } else {
              _item.setBodyHeadline(_cursor.getString(_cursorIndexOfBodyHeadline));
            }
            if (_cursor.isNull(_cursorIndexOfHeaderHeadline)) {
              _item.setHeaderHeadline(null);
            } else {
              _item.setHeaderHeadline(_cursor.getString(_cursorIndexOfHeaderHeadline));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay bound for the next change.
          _cursor.close();
        }
      }

      // The pooled statement goes back only when the callable is garbage-collected, not after each
      // query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Template> getTemplatesContains(final String appId, final String chars) {
    // SQLite LIKE ignores ASCII case by default; with chars "%hi%" any body containing "Hi"
    // matches, while plain "hi" matches only a body equal to it ignoring case; a null body never
    // matches.
    final String _sql = "SELECT * FROM Template WHERE appId = ? AND body LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // Second placeholder holds the LIKE pattern, bound verbatim.
    _argIndex = 2;
    if (chars == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chars);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfBodyHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHeadline");
      final int _cursorIndexOfHeaderHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headerHeadline");
      final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Template _item;
        _item = new Template();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.setBody(null);
        } else {
          _item.setBody(_cursor.getString(_cursorIndexOfBody));
        }
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _item.setAppId(null);
        } else {
          _item.setAppId(_cursor.getString(_cursorIndexOfAppId));
        }
        if (_cursor.isNull(_cursorIndexOfHeader)) {
          _item.setHeader(null);
        } else {
          _item.setHeader(_cursor.getString(_cursorIndexOfHeader));
        }
        _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        if (_cursor.isNull(_cursorIndexOfBodyHeadline)) {
          _item.setBodyHeadline(null);
        } else {
          _item.setBodyHeadline(_cursor.getString(_cursorIndexOfBodyHeadline));
        }
        if (_cursor.isNull(_cursorIndexOfHeaderHeadline)) {
          _item.setHeaderHeadline(null);
        } else {
          _item.setHeaderHeadline(_cursor.getString(_cursorIndexOfHeaderHeadline));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column is a primitive or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
