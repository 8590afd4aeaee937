/*
 * Stores and reads StartTestBean rows in the SQLite table start_test_table through Room, splitting
 * the rows into two sets by whether batteryid equals 1000002. Writes go through insert, delete and
 * two bulk deletes, each run in its own transaction on the shared RoomDatabase. Reads return
 * LiveData that reruns its query whenever start_test_table is invalidated, so a write made here
 * reaches active observers without a manual refresh. The insert, the delete and the bulk-delete
 * statements are built once in the constructor and reused by every call. All paths use the same
 * ten columns in the same order, so a column change must touch the insert binding, each cursor
 * mapping and the bean constructor together.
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

import com.telbenex.otadownload.bean.StartTestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StartTestDao_Impl implements StartTestDao {
  // Database that every statement and transaction runs on; it also supplies the invalidation
  // tracker behind the three LiveData reads.
  private final RoomDatabase __db;

  // Holds the insert statement and binds a bean's ten fields into it; only insert uses it.
  private final EntityInsertionAdapter<StartTestBean> __insertionAdapterOfStartTestBean;

  // Deletes the row whose standid matches the bean's; only delete uses it.
  private final EntityDeletionOrUpdateAdapter<StartTestBean> __deletionAdapterOfStartTestBean;

  // Reusable statement that the adapter compiles once; deleteAll must pair each acquire with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWaveAll;

  // Every adapter and shared statement takes the same database, so each runs inside that
  // database's transactions and invalidates its observers.
  public StartTestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStartTestBean = new EntityInsertionAdapter<StartTestBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a standid of 0 into NULL, so a bean whose id was never set is stored
        // without 0 as its key, which lets SQLite assign one if standid is the integer primary
        // key. OR IGNORE makes a constraint conflict skip the row silently instead of throwing.
        return "INSERT OR IGNORE INTO `start_test_table` (`standid`,`batteryid`,`testtime`,`batterymax`,`batterymin`,`starttime`,`startstatus`,`batteryinterval`,`batterycount`,`batteryvalue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StartTestBean value) {
        // Positions 1 to 10 follow the column list in createQuery; reordering one without the
        // other stores values in the wrong columns. The two int fields are bound as longs and are
        // never NULL.
        stmt.bindLong(1, value.getStandid());
        stmt.bindLong(2, value.getBatteryid());
        // A null string is bound as SQL NULL rather than passed to bindString, so a bean with
        // unset text fields still inserts; the reads turn those NULLs back into null.
        if (value.getTesttime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTesttime());
        }
        if (value.getBatterymax() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBatterymax());
        }
        if (value.getBatterymin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBatterymin());
        }
        if (value.getStarttime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStarttime());
        }
        if (value.getStartstatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartstatus());
        }
        if (value.getBatteryinterval() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBatteryinterval());
        }
        if (value.getBatterycount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBatterycount());
        }
        if (value.getBatteryvalue() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBatteryvalue());
        }
      }
    };
    this.__deletionAdapterOfStartTestBean = new EntityDeletionOrUpdateAdapter<StartTestBean>(__db) {
      @Override
      public String createQuery() {
        // Only standid decides which row goes, so the other fields of the passed bean may differ
        // from the stored row. A standid that matches nothing deletes nothing and raises no error.
        return "DELETE FROM `start_test_table` WHERE `standid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StartTestBean value) {
        // The id is bound as-is, without the nullif used on insert, so a bean still holding 0
        // matches only a row whose standid is 0.
        stmt.bindLong(1, value.getStandid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves the rows with batteryid 1000002 in place; deleteWaveAll removes those. Because
        // insert always binds batteryid as a number, each row it adds is removed by exactly one of
        // the two statements.
        final String _query = "DELETE FROM start_test_table where batteryid!=1000002";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWaveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM start_test_table where batteryid=1000002";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StartTestBean startTestBean) {
    // Room throws here if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back. A
      // row skipped by OR IGNORE is not an exception, so the transaction still commits.
      __insertionAdapterOfStartTestBean.insert(startTestBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StartTestBean startTestBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStartTestBean.handle(startTestBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back to the shared statement even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; deleting from an empty set succeeds with no
      // effect.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteWaveAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWaveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWaveAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<StartTestBean>> getAllStartTest() {
    // Same filter as deleteAll, so the rows listed here are exactly the ones deleteAll would
    // remove; the highest standid comes first.
    final String _sql = "SELECT * FROM start_test_table where batteryid!=1000002  ORDER BY standid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what invalidation reruns the callable, and false means the query does
    // not run inside a transaction. While the LiveData is observed, each write to start_test_table
    // from any DAO on this database triggers a fresh query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"start_test_table"}, false, new Callable<List<StartTestBean>>() {
      @Override
      public List<StartTestBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are resolved by name on every run and throw if a column is missing, so a
          // renamed column fails at once instead of reading the wrong data.
          final int _cursorIndexOfStandid = CursorUtil.getColumnIndexOrThrow(_cursor, "standid");
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfTesttime = CursorUtil.getColumnIndexOrThrow(_cursor, "testtime");
          final int _cursorIndexOfBatterymax = CursorUtil.getColumnIndexOrThrow(_cursor, "batterymax");
          final int _cursorIndexOfBatterymin = CursorUtil.getColumnIndexOrThrow(_cursor, "batterymin");
          final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
          final int _cursorIndexOfStartstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startstatus");
          final int _cursorIndexOfBatteryinterval = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryinterval");
          final int _cursorIndexOfBatterycount = CursorUtil.getColumnIndexOrThrow(_cursor, "batterycount");
          final int _cursorIndexOfBatteryvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvalue");
          // The row count only sizes the list; an empty result yields an empty list, never null.
          final List<StartTestBean> _result = new ArrayList<StartTestBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StartTestBean _item;
            final int _tmpStandid;
            _tmpStandid = _cursor.getInt(_cursorIndexOfStandid);
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            final String _tmpTesttime;
            _tmpTesttime = _cursor.getString(_cursorIndexOfTesttime);
            final String _tmpBatterymax;
            _tmpBatterymax = _cursor.getString(_cursorIndexOfBatterymax);
            final String _tmpBatterymin;
            _tmpBatterymin = _cursor.getString(_cursorIndexOfBatterymin);
            final String _tmpStarttime;
            _tmpStarttime = _cursor.getString(_cursorIndexOfStarttime);
            final String _tmpStartstatus;
            _tmpStartstatus = _cursor.getString(_cursorIndexOfStartstatus);
            final String _tmpBatteryinterval;
            _tmpBatteryinterval = _cursor.getString(_cursorIndexOfBatteryinterval);
            final String _tmpBatterycount;
            _tmpBatterycount = _cursor.getString(_cursorIndexOfBatterycount);
            final String _tmpBatteryvalue;
            _tmpBatteryvalue = _cursor.getString(_cursorIndexOfBatteryvalue);
            // The arguments follow the bean constructor's order, which differs from nothing but
            // must stay in step with it.
            _item = new StartTestBean(_tmpStandid,_tmpBatteryid,_tmpTesttime,_tmpBatterymax,_tmpBatterymin,_tmpStarttime,_tmpStartstatus,_tmpBatteryinterval,_tmpBatterycount,_tmpBatteryvalue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including when mapping throws.
          _cursor.close();
        }
      }

      // The acquired query is released only when the callable is collected, since every rerun for
      // the life of the LiveData reuses the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<StartTestBean>> getAllWaveTest() {
    // Example: with rows of standid 3 (batteryid 5), 7 (batteryid 1000002) and 5 (batteryid 8),
    // this returns only standid 7, while getAllStartTest returns 5 then 3.
    final String _sql = "SELECT * FROM start_test_table where batteryid=1000002 ORDER BY standid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"start_test_table"}, false, new Callable<List<StartTestBean>>() {
      @Override
      public List<StartTestBean> call() throws Exception {
        // Runs the query again on each invalidation, so each emission is a new list rather than a
        // change to the previous one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfStandid = CursorUtil.getColumnIndexOrThrow(_cursor, "standid");
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfTesttime = CursorUtil.getColumnIndexOrThrow(_cursor, "testtime");
          final int _cursorIndexOfBatterymax = CursorUtil.getColumnIndexOrThrow(_cursor, "batterymax");
          final int _cursorIndexOfBatterymin = CursorUtil.getColumnIndexOrThrow(_cursor, "batterymin");
          final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
          final int _cursorIndexOfStartstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startstatus");
          final int _cursorIndexOfBatteryinterval = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryinterval");
          final int _cursorIndexOfBatterycount = CursorUtil.getColumnIndexOrThrow(_cursor, "batterycount");
          final int _cursorIndexOfBatteryvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvalue");
          final List<StartTestBean> _result = new ArrayList<StartTestBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StartTestBean _item;
            final int _tmpStandid;
            _tmpStandid = _cursor.getInt(_cursorIndexOfStandid);
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            final String _tmpTesttime;
            _tmpTesttime = _cursor.getString(_cursorIndexOfTesttime);
            final String _tmpBatterymax;
            _tmpBatterymax = _cursor.getString(_cursorIndexOfBatterymax);
            final String _tmpBatterymin;
            _tmpBatterymin = _cursor.getString(_cursorIndexOfBatterymin);
            final String _tmpStarttime;
            _tmpStarttime = _cursor.getString(_cursorIndexOfStarttime);
            final String _tmpStartstatus;
            _tmpStartstatus = _cursor.getString(_cursorIndexOfStartstatus);
            final String _tmpBatteryinterval;
            _tmpBatteryinterval = _cursor.getString(_cursorIndexOfBatteryinterval);
            final String _tmpBatterycount;
            _tmpBatterycount = _cursor.getString(_cursorIndexOfBatterycount);
            final String _tmpBatteryvalue;
            _tmpBatteryvalue = _cursor.getString(_cursorIndexOfBatteryvalue);
            _item = new StartTestBean(_tmpStandid,_tmpBatteryid,_tmpTesttime,_tmpBatterymax,_tmpBatterymin,_tmpStarttime,_tmpStartstatus,_tmpBatteryinterval,_tmpBatterycount,_tmpBatteryvalue);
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
  public LiveData<StartTestBean> getStartBeanList() {
    // limit 1 after the descending sort keeps only the row with the highest standid outside
    // batteryid 1000002; with the rows in the example above, that is standid 5.
    final String _sql = "SELECT  * FROM start_test_table where batteryid!=1000002 ORDER BY standid DESC limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"start_test_table"}, false, new Callable<StartTestBean>() {
      @Override
      public StartTestBean call() throws Exception {
        // Mapping is the same as in the list queries, but at most one row is read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfStandid = CursorUtil.getColumnIndexOrThrow(_cursor, "standid");
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfTesttime = CursorUtil.getColumnIndexOrThrow(_cursor, "testtime");
          final int _cursorIndexOfBatterymax = CursorUtil.getColumnIndexOrThrow(_cursor, "batterymax");
          final int _cursorIndexOfBatterymin = CursorUtil.getColumnIndexOrThrow(_cursor, "batterymin");
          final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
          final int _cursorIndexOfStartstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startstatus");
          final int _cursorIndexOfBatteryinterval = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryinterval");
          final int _cursorIndexOfBatterycount = CursorUtil.getColumnIndexOrThrow(_cursor, "batterycount");
          final int _cursorIndexOfBatteryvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvalue");
          final StartTestBean _result;
          // On an empty result the LiveData emits null, so observers must handle a missing bean,
          // for example after deleteAll has run.
          if(_cursor.moveToFirst()) {
            final int _tmpStandid;
            _tmpStandid = _cursor.getInt(_cursorIndexOfStandid);
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            final String _tmpTesttime;
            _tmpTesttime = _cursor.getString(_cursorIndexOfTesttime);
            final String _tmpBatterymax;
            _tmpBatterymax = _cursor.getString(_cursorIndexOfBatterymax);
            final String _tmpBatterymin;
            _tmpBatterymin = _cursor.getString(_cursorIndexOfBatterymin);
            final String _tmpStarttime;
            _tmpStarttime = _cursor.getString(_cursorIndexOfStarttime);
            final String _tmpStartstatus;
            _tmpStartstatus = _cursor.getString(_cursorIndexOfStartstatus);
            final String _tmpBatteryinterval;
            _tmpBatteryinterval = _cursor.getString(_cursorIndexOfBatteryinterval);
            final String _tmpBatterycount;
            _tmpBatterycount = _cursor.getString(_cursorIndexOfBatterycount);
            final String _tmpBatteryvalue;
            _tmpBatteryvalue = _cursor.getString(_cursorIndexOfBatteryvalue);
            _result = new StartTestBean(_tmpStandid,_tmpBatteryid,_tmpTesttime,_tmpBatterymax,_tmpBatterymin,_tmpStarttime,_tmpStartstatus,_tmpBatteryinterval,_tmpBatterycount,_tmpBatteryvalue);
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
        // Released only when the callable is collected, for the same reason as in the list
        // queries.
        _statement.release();
      }
    });
  }
}
