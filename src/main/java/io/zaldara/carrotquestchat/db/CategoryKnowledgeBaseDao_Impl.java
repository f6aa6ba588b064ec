/*
 * Implements CategoryKnowledgeBaseDao on a RoomDatabase. One insertion adapter turns each entity
 * into the six positional parameters of an INSERT OR REPLACE, and both queries bind the app id,
 * walk a Cursor and map each row through the private converter. insertList wraps the whole batch
 * in one transaction, so an exception on any row rolls back the rows before it. getCategories runs
 * on the calling thread, while getCategoriesAsyn puts the same query into a Callable that RxRoom
 * reruns when the table is invalidated.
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
public final class CategoryKnowledgeBaseDao_Impl implements CategoryKnowledgeBaseDao {
  private final RoomDatabase __db;

  // Holds the insert SQL and the binding logic; it is created once in the constructor and reused
  // by every insertList call.
  private final EntityInsertionAdapter<CategoryKnowledgeBase> __insertionAdapterOfCategoryKnowledgeBase;

  public CategoryKnowledgeBaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryKnowledgeBase = new EntityInsertionAdapter<CategoryKnowledgeBase>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CategoryKnowledgeBase` (`id`,`appId`,`name`,`priority`,`icon`,`countArticlesInCategory`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryKnowledgeBase value) {
        // Null strings are bound as SQL NULL instead of being passed to bindString; indexes are
        // 1-based and follow the column order in createQuery, so id is 1 and icon is 5.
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
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Int values are widened to long for binding, without loss.
        stmt.bindLong(4, value.getPriority());
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getCountArticlesInCategory());
      }
    };
  }

  @Override
  public void insertList(final List<CategoryKnowledgeBase> categories) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only after every row is inserted. If any row throws,
    // endTransaction in the finally block rolls the batch back instead of committing part of it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryKnowledgeBase.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategoryKnowledgeBase> getCategories(final String appId) {
    final String _sql = "SELECT * FROM CategoryKnowledgeBase WHERE appId = ?";
    // Takes a pooled statement sized for one argument; the release in the finally block returns it
    // to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null appId binds NULL, and in SQL "appId = NULL" is never true, so the result is an empty
    // list, not the rows whose app id is null.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs on the caller's thread and blocks it until the cursor is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the cursor's row count; when no rows match, an empty list is
      // returned, never null.
      final List<CategoryKnowledgeBase> _result = new ArrayList<CategoryKnowledgeBase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryKnowledgeBase _item;
        _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbCategoryKnowledgeBase(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<CategoryKnowledgeBase>> getCategoriesAsyn(final String appId) {
    final String _sql = "SELECT * FROM CategoryKnowledgeBase WHERE appId = ?";
    // The statement is bound once here and reused by every rerun of the callable below, so it
    // cannot be released after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // The table-name array tells Room which writes trigger a rerun; any insertList into
    // CategoryKnowledgeBase makes the Flowable emit a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"CategoryKnowledgeBase"}, new Callable<List<CategoryKnowledgeBase>>() {
      @Override
      public List<CategoryKnowledgeBase> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CategoryKnowledgeBase> _result = new ArrayList<CategoryKnowledgeBase>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryKnowledgeBase _item;
            _item = __entityCursorConverter_ioZaldaraCarrotquestchatDbCategoryKnowledgeBase(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable is garbage-collected, because the
      // Flowable may run the query any number of times before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Columns are looked up by name, so the mapping does not depend on their order in SELECT *;
  // getColumnIndexOrThrow throws if a column is absent. Nullable text columns become null, and
  // integer columns are read with getInt.
  private CategoryKnowledgeBase __entityCursorConverter_ioZaldaraCarrotquestchatDbCategoryKnowledgeBase(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
    final int _cursorIndexOfCountArticlesInCategory = CursorUtil.getColumnIndexOrThrow(cursor, "countArticlesInCategory");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpAppId = cursor.isNull(_cursorIndexOfAppId) ? null : cursor.getString(_cursorIndexOfAppId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final int _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
    final String _tmpIcon = cursor.isNull(_cursorIndexOfIcon) ? null : cursor.getString(_cursorIndexOfIcon);
    final int _tmpCountArticlesInCategory = cursor.getInt(_cursorIndexOfCountArticlesInCategory);
    final CategoryKnowledgeBase _entity;
    _entity = new CategoryKnowledgeBase();
    _entity.setId(_tmpId);
    _entity.setAppId(_tmpAppId);
    _entity.setName(_tmpName);
    _entity.setPriority(_tmpPriority);
    _entity.setIcon(_tmpIcon);
    _entity.setCountArticlesInCategory(_tmpCountArticlesInCategory);
    return _entity;
  }

  // An empty list, since the entity's columns are all strings and ints and need no type
  // converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
