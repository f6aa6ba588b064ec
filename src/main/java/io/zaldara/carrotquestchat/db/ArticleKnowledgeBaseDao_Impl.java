/*
 * Implements the article DAO on a RoomDatabase. insertList writes the whole batch through one
 * insertion adapter inside a single transaction. getArticles runs synchronously on the caller's
 * thread and releases its query at once. getArticlesByCategoryAsyn binds its query once and passes
 * a callable to RxRoom, which re-runs it after each change to the table. Both reads rebuild rows
 * through one shared converter that uses the no-argument constructor and the setters.
 */
package io.zaldara.carrotquestchat.db;

import android.database.Cursor;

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
public final class ArticleKnowledgeBaseDao_Impl implements ArticleKnowledgeBaseDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE with eleven placeholders filled by position, so the column list and the bind
  // indices must change together.
  private final EntityInsertionAdapter<ArticleKnowledgeBase> __insertionAdapterOfArticleKnowledgeBase;

  public ArticleKnowledgeBaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleKnowledgeBase = new EntityInsertionAdapter<ArticleKnowledgeBase>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ArticleKnowledgeBase` (`id`,`appId`,`categoryId`,`name`,`shortDescription`,`created`,`updated`,`isPublic`,`priority`,`content`,`quote`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleKnowledgeBase value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getShortDescription());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreated());
        }
        if (value.getUpdated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUpdated());
        }
        // The boolean is stored as 1 or 0, and the converter turns any nonzero value back into
        // true.
        stmt.bindLong(8, value.isPublic() ? 1 : 0);
        // priority is a primitive int, so it is always bound and has no null branch.
        stmt.bindLong(9, value.getPriority());
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
        if (value.getQuote() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQuote());
        }
      }
    };
  }

  @Override
  public void insertList(final List<ArticleKnowledgeBase> articles) {
    // Fails fast when called from inside a suspending transaction, since this write blocks.
    __db.assertNotSuspendingTransaction();
    // All articles commit together; if any row fails, endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleKnowledgeBase.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ArticleKnowledgeBase> getArticles(final String categoryId) {
    final String _sql = "SELECT * FROM ArticleKnowledgeBase WHERE categoryId = ?";
    // Takes a pooled query with one slot; a null categoryId is bound as NULL and so matches no
    // rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, so callers must keep this off the main thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the row count; with no matches the result is an empty list, never null.
      final List<ArticleKnowledgeBase> _result = new ArrayList<ArticleKnowledgeBase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArticleKnowledgeBase _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbArticleKnowledgeBase(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query once the cursor is closed, on success or failure.
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ArticleKnowledgeBase>> getArticlesByCategoryAsyn(final String appId, final String categoryId) {
    final String _sql = "SELECT * FROM ArticleKnowledgeBase WHERE appId = ? AND categoryId = ?";
    // Two slots, bound in the same order as the two placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    _argIndex = 2;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // Watches only the ArticleKnowledgeBase table, so changes to other tables never trigger a new
    // emission.
    return RxRoom.createFlowable(__db, new String[]{"ArticleKnowledgeBase"}, new Callable<List<ArticleKnowledgeBase>>() {
      @Override
      public List<ArticleKnowledgeBase> call() throws Exception {
        // Closes just the cursor; the bound statement must survive for later re-runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ArticleKnowledgeBase> _result = new ArrayList<ArticleKnowledgeBase>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArticleKnowledgeBase _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbArticleKnowledgeBase(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is collected, after no further emissions can happen.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every column by name and copies it in through the setters, starting with setId, which
  // replaces the default empty id.
  private ArticleKnowledgeBase __entityCursorConverter_ioZaldaraCarrotquestchatDbArticleKnowledgeBase(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
    final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
    final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(cursor, "quote");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpAppId = cursor.isNull(_cursorIndexOfAppId) ? null : cursor.getString(_cursorIndexOfAppId);
    final String _tmpCategoryId = cursor.isNull(_cursorIndexOfCategoryId) ? null : cursor.getString(_cursorIndexOfCategoryId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpShortDescription = cursor.isNull(_cursorIndexOfShortDescription) ? null : cursor.getString(_cursorIndexOfShortDescription);
    final String _tmpCreated = cursor.isNull(_cursorIndexOfCreated) ? null : cursor.getString(_cursorIndexOfCreated);
    final String _tmpUpdated = cursor.isNull(_cursorIndexOfUpdated) ? null : cursor.getString(_cursorIndexOfUpdated);
    // A SQL NULL reads as 0 here, so it becomes false.
    final boolean _tmpIsPublic = cursor.getInt(_cursorIndexOfIsPublic) != 0;
    final int _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
    final String _tmpContent = cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent);
    final String _tmpQuote = cursor.isNull(_cursorIndexOfQuote) ? null : cursor.getString(_cursorIndexOfQuote);
    final ArticleKnowledgeBase _entity;
    _entity = new ArticleKnowledgeBase();
    _entity.setId(_tmpId);
    _entity.setAppId(_tmpAppId);
    _entity.setCategoryId(_tmpCategoryId);
    _entity.setName(_tmpName);
    _entity.setShortDescription(_tmpShortDescription);
    _entity.setCreated(_tmpCreated);
    _entity.setUpdated(_tmpUpdated);
    _entity.setPublic(_tmpIsPublic);
    _entity.setPriority(_tmpPriority);
    _entity.setContent(_tmpContent);
    _entity.setQuote(_tmpQuote);
    return _entity;
  }

  // No type converters are needed, since all columns are text or integers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
