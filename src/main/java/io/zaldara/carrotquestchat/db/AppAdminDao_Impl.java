/*
 * Persists app–admin link rows in Room. Inserts use INSERT OR REPLACE through an adapter. Deletion
 * of a single link goes through an adapter keyed on both ids, while removing every link of one
 * admin uses a shared prepared statement. Each write runs inside a transaction that is committed
 * only when the statement does not throw.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppAdminDao_Impl implements AppAdminDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppAdmin> __insertionAdapterOfAppAdmin;

  private final EntityDeletionOrUpdateAdapter<AppAdmin> __deletionAdapterOfAppAdmin;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AppAdminDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppAdmin = new EntityInsertionAdapter<AppAdmin>(__db) {
      @Override
      public String createQuery() {
        // A conflicting row is replaced instead of making the insert fail, so re-inserting a link
        // is harmless.
        return "INSERT OR REPLACE INTO `AppAdmin` (`appId`,`adminId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppAdmin value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getAdminId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdminId());
        }
      }
    };
    this.__deletionAdapterOfAppAdmin = new EntityDeletionOrUpdateAdapter<AppAdmin>(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both its app id and its admin id match the passed object.
        return "DELETE FROM `AppAdmin` WHERE `appId` = ? AND `adminId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppAdmin value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getAdminId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdminId());
        }
      }
    };
    // The DELETE is compiled once and reused across calls through acquire and release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppAdmin WHERE adminId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppAdmin aa) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppAdmin.insert(aa);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<AppAdmin> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so either all rows commit or none do.
      __insertionAdapterOfAppAdmin.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppAdmin aa) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppAdmin.handle(aa);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String adminId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in finally after the transaction ends,
    // so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null adminId binds NULL; `adminId = NULL` is never true in SQL, so nothing is deleted.
    if (adminId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adminId);
    }
    __db.beginTransaction();
    try {
      // The count of affected rows is ignored; deleting zero rows is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
