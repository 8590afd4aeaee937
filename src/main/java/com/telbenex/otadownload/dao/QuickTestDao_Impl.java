/*
 * Implements quick_table storage on Room. Inserts, single-row deletes and the clear-all each run
 * in their own transaction, and the whole table is read as LiveData ordered by standid, highest
 * first. Writes go through an insertion adapter, a deletion adapter keyed on standid and a cached
 * DELETE statement, all built once in the constructor and reused on every call. Because the
 * LiveData observes quick_table, each of these writes makes the list be queried again and
 * re-emitted to observers.
 */
package com.telbenex.otadownload.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbenex.otadownload.bean.QuickTestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuickTestDao_Impl implements QuickTestDao {
  /**
   * The database that supplies the transactions and the invalidation tracker used by every method
   * below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuickTestBean> __insertionAdapterOfQuickTestBean;

  private final EntityDeletionOrUpdateAdapter<QuickTestBean> __deletionAdapterOfQuickTestBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuickTestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickTestBean = new EntityInsertionAdapter<QuickTestBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets a bean with standid 0 get a new key from SQLite. OR IGNORE turns an
        // insert with an existing non-zero standid into a silent no-op rather than an error or a
        // replace: inserting standid 7 twice keeps the first row unchanged.
        return "INSERT OR IGNORE INTO `quick_table` (`standid`,`batteryid`,`batterytype`,`batterystand`,`batteryvalue`,`testtime`,`baifenprogress`,`batterystatus`,`ccavalue`,`batteryvoltage`,`batteryinternalresistance`,`batteryelectriccharge`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickTestBean value) {
        // batteryid is bound as a plain value without nullif, so 0 is stored as 0.
        stmt.bindLong(1, value.getStandid());
        stmt.bindLong(2, value.getBatteryid());
        // Each of the ten string columns is bound as NULL when its getter returns null.
        if (value.getBatterytype() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBatterytype());
        }
        if (value.getBatterystand() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBatterystand());
        }
        if (value.getBatteryvalue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBatteryvalue());
        }
        if (value.getTesttime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTesttime());
        }
        if (value.getBaifenprogress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBaifenprogress());
        }
        if (value.getBatterystatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBatterystatus());
        }
        if (value.getCcavalue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCcavalue());
        }
        if (value.getBatteryvoltage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBatteryvoltage());
        }
        if (value.getBatteryinternalresistance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBatteryinternalresistance());
        }
        if (value.getBatteryelectriccharge() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBatteryelectriccharge());
        }
      }
    };
    this.__deletionAdapterOfQuickTestBean = new EntityDeletionOrUpdateAdapter<QuickTestBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on standid alone, so the bean's other fields play no part in which row
        // is removed.
        return "DELETE FROM `quick_table` WHERE `standid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickTestBean value) {
        // Only the key is bound. A bean whose standid matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getStandid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quick_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final QuickTestBean quickTestBean) {
    // Writes block the caller's thread. The assert rejects a blocking call made inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate key is ignored by the SQL itself, so the transaction still commits, just with
      // no change.
      __insertionAdapterOfQuickTestBean.insert(quickTestBean);
      // Reached only if the insert returned. Otherwise endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final QuickTestBean quickTestBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of deleted rows, and it is discarded, so callers cannot tell
      // whether anything was removed.
      __deletionAdapterOfQuickTestBean.handle(quickTestBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Emptying quick_table makes the observed list re-emit as an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<QuickTestBean>> getAllQuickTestBean() {
    final String _sql = "SELECT * FROM quick_table ORDER BY standid DESC";
    // The query is acquired once with no arguments and reused by every re-run of the callable
    // until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because quick_table is observed, any insert or delete through this class re-runs call() and
    // posts a fresh list. The false argument means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"quick_table"}, false, new Callable<List<QuickTestBean>>() {
      @Override
      public List<QuickTestBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indices are looked up by column name, so the reads below do not depend on the table's
          // column order. A missing column throws.
          final int _cursorIndexOfStandid = CursorUtil.getColumnIndexOrThrow(_cursor, "standid");
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfBatterytype = CursorUtil.getColumnIndexOrThrow(_cursor, "batterytype");
          final int _cursorIndexOfBatterystand = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystand");
          final int _cursorIndexOfBatteryvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvalue");
          final int _cursorIndexOfTesttime = CursorUtil.getColumnIndexOrThrow(_cursor, "testtime");
          final int _cursorIndexOfBaifenprogress = CursorUtil.getColumnIndexOrThrow(_cursor, "baifenprogress");
          final int _cursorIndexOfBatterystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystatus");
          final int _cursorIndexOfCcavalue = CursorUtil.getColumnIndexOrThrow(_cursor, "ccavalue");
          final int _cursorIndexOfBatteryvoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvoltage");
          final int _cursorIndexOfBatteryinternalresistance = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryinternalresistance");
          final int _cursorIndexOfBatteryelectriccharge = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryelectriccharge");
          // getCount presizes the list. An empty table yields an empty list, not null.
          final List<QuickTestBean> _result = new ArrayList<QuickTestBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuickTestBean _item;
            // Each row is built with the no-argument constructor and filled through setters, one
            // column at a time.
            _item = new QuickTestBean();
            final int _tmpStandid;
            _tmpStandid = _cursor.getInt(_cursorIndexOfStandid);
            _item.setStandid(_tmpStandid);
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            _item.setBatteryid(_tmpBatteryid);
            final String _tmpBatterytype;
            _tmpBatterytype = _cursor.getString(_cursorIndexOfBatterytype);
            _item.setBatterytype(_tmpBatterytype);
            final String _tmpBatterystand;
            _tmpBatterystand = _cursor.getString(_cursorIndexOfBatterystand);
            _item.setBatterystand(_tmpBatterystand);
            final String _tmpBatteryvalue;
            _tmpBatteryvalue = _cursor.getString(_cursorIndexOfBatteryvalue);
            _item.setBatteryvalue(_tmpBatteryvalue);
            final String _tmpTesttime;
            _tmpTesttime = _cursor.getString(_cursorIndexOfTesttime);
            _item.setTesttime(_tmpTesttime);
            final String _tmpBaifenprogress;
            _tmpBaifenprogress = _cursor.getString(_cursorIndexOfBaifenprogress);
            _item.setBaifenprogress(_tmpBaifenprogress);
            final String _tmpBatterystatus;
            _tmpBatterystatus = _cursor.getString(_cursorIndexOfBatterystatus);
            _item.setBatterystatus(_tmpBatterystatus);
            final String _tmpCcavalue;
            _tmpCcavalue = _cursor.getString(_cursorIndexOfCcavalue);
            _item.setCcavalue(_tmpCcavalue);
            final String _tmpBatteryvoltage;
            _tmpBatteryvoltage = _cursor.getString(_cursorIndexOfBatteryvoltage);
            _item.setBatteryvoltage(_tmpBatteryvoltage);
            final String _tmpBatteryinternalresistance;
            _tmpBatteryinternalresistance = _cursor.getString(_cursorIndexOfBatteryinternalresistance);
            _item.setBatteryinternalresistance(_tmpBatteryinternalresistance);
            final String _tmpBatteryelectriccharge;
            _tmpBatteryelectriccharge = _cursor.getString(_cursorIndexOfBatteryelectriccharge);
            _item.setBatteryelectriccharge(_tmpBatteryelectriccharge);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failed read does not leave it open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query object to Room's pool once the callable is garbage collected.
        _statement.release();
      }
    });
  }
}
