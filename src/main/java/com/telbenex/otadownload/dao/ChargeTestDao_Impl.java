/*
 * Room implementation of ChargeTestDao. The constructor builds three statement helpers on one
 * database: an INSERT OR IGNORE adapter, a delete-by-standid adapter and a reusable DELETE ALL
 * statement. Each write method runs its helper in its own transaction and commits only if the
 * helper returns without throwing. Both reads return LiveData that reruns the query whenever
 * charge_test_table is invalidated and maps each cursor row to a new ChargeTestBean by column
 * name.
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

import com.telbenex.otadownload.bean.ChargeTestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargeTestDao_Impl implements ChargeTestDao {
  // Every helper and query below runs against this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChargeTestBean> __insertionAdapterOfChargeTestBean;

  private final EntityDeletionOrUpdateAdapter<ChargeTestBean> __deletionAdapterOfChargeTestBean;

  // Compiled once and handed out through acquire and release, so repeated deleteAll calls reuse
  // one statement while it is free.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChargeTestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChargeTestBean = new EntityInsertionAdapter<ChargeTestBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a standid of 0 into NULL, so SQLite assigns a new key. A bean with
        // standid 0 gets the next id, while a bean with an existing standid such as 7 is ignored.
        return "INSERT OR IGNORE INTO `charge_test_table` (`standid`,`batteryid`,`testtime`,`batterytype`,`noloadvoltage`,`onloadvoltage`,`ripplevoltage`,`chargestatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChargeTestBean value) {
        // Indices are 1-based and follow the column list above; changing the order there means
        // renumbering every bind below.
        stmt.bindLong(1, value.getStandid());
        stmt.bindLong(2, value.getBatteryid());
        // String columns bind NULL explicitly, because bindString does not accept a null value.
        if (value.getTesttime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTesttime());
        }
        if (value.getBatteryType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBatteryType());
        }
        if (value.getNoLoadVoltage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNoLoadVoltage());
        }
        if (value.getOnLoadVoltage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOnLoadVoltage());
        }
        if (value.getRippleVoltage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRippleVoltage());
        }
        if (value.getChargeStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChargeStatus());
        }
      }
    };
    // Room's @Delete matches on the primary key, which is standid here.
    this.__deletionAdapterOfChargeTestBean = new EntityDeletionOrUpdateAdapter<ChargeTestBean>(__db) {
      @Override
      public String createQuery() {
        // Only the key is matched, so the bean's other fields do not affect which row is deleted.
        return "DELETE FROM `charge_test_table` WHERE `standid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChargeTestBean value) {
        stmt.bindLong(1, value.getStandid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM charge_test_table ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChargeTestBean newBatteryBean) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChargeTestBean.insert(newBatteryBean);
      // Marks the transaction to commit; if insert throws, this line is skipped and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChargeTestBean newBatteryBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A bean whose standid has no row deletes nothing and raises no error, and the affected-row
      // count is discarded.
      __deletionAdapterOfChargeTestBean.handle(newBatteryBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ChargeTestBean>> getAllChargeTest() {
    final String _sql = "SELECT * FROM charge_test_table ORDER BY standid DESC";
    // Takes zero bind arguments. The pooled query object is kept for the LiveData's lifetime
    // because the callable may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns on a background thread each time charge_test_table changes while the
    // LiveData is observed; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"charge_test_table"}, false, new Callable<List<ChargeTestBean>>() {
      @Override
      public List<ChargeTestBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Looking columns up by name makes the mapping independent of column order in SELECT *,
          // and it throws at once if a column is missing.
          final int _cursorIndexOfStandid = CursorUtil.getColumnIndexOrThrow(_cursor, "standid");
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfTesttime = CursorUtil.getColumnIndexOrThrow(_cursor, "testtime");
          final int _cursorIndexOfBatteryType = CursorUtil.getColumnIndexOrThrow(_cursor, "batterytype");
          final int _cursorIndexOfNoLoadVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "noloadvoltage");
          final int _cursorIndexOfOnLoadVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "onloadvoltage");
          final int _cursorIndexOfRippleVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "ripplevoltage");
          final int _cursorIndexOfChargeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chargestatus");
          // Sized from the row count so the list does not regrow. For example, rows with standid
          // 3, 7 and 5 come back as 7, 5, 3.
          final List<ChargeTestBean> _result = new ArrayList<ChargeTestBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChargeTestBean _item;
            _item = new ChargeTestBean();
            final int _tmpStandid;
            // A NULL in an integer column reads as 0 here, while getString below returns null for
            // NULL text.
            _tmpStandid = _cursor.getInt(_cursorIndexOfStandid);
            _item.setStandid(_tmpStandid);
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            _item.setBatteryid(_tmpBatteryid);
            final String _tmpTesttime;
            _tmpTesttime = _cursor.getString(_cursorIndexOfTesttime);
            _item.setTesttime(_tmpTesttime);
            final String _tmpBatteryType;
            _tmpBatteryType = _cursor.getString(_cursorIndexOfBatteryType);
            _item.setBatteryType(_tmpBatteryType);
            final String _tmpNoLoadVoltage;
            _tmpNoLoadVoltage = _cursor.getString(_cursorIndexOfNoLoadVoltage);
            _item.setNoLoadVoltage(_tmpNoLoadVoltage);
            final String _tmpOnLoadVoltage;
            _tmpOnLoadVoltage = _cursor.getString(_cursorIndexOfOnLoadVoltage);
            _item.setOnLoadVoltage(_tmpOnLoadVoltage);
            final String _tmpRippleVoltage;
            _tmpRippleVoltage = _cursor.getString(_cursorIndexOfRippleVoltage);
            _item.setRippleVoltage(_tmpRippleVoltage);
            final String _tmpChargeStatus;
            _tmpChargeStatus = _cursor.getString(_cursorIndexOfChargeStatus);
            _item.setChargeStatus(_tmpChargeStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every path, including a mapping exception, since each rerun opens a new
          // cursor.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is garbage collected, because every
      // invalidation reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ChargeTestBean> getFirstChargeTest() {
    final String _sql = "SELECT * FROM charge_test_table  ORDER BY standid DESC limit 1";
    // Uses the same statement lifecycle as getAllChargeTest, but maps only the first cursor row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"charge_test_table"}, false, new Callable<ChargeTestBean>() {
      @Override
      public ChargeTestBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfStandid = CursorUtil.getColumnIndexOrThrow(_cursor, "standid");
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfTesttime = CursorUtil.getColumnIndexOrThrow(_cursor, "testtime");
          final int _cursorIndexOfBatteryType = CursorUtil.getColumnIndexOrThrow(_cursor, "batterytype");
          final int _cursorIndexOfNoLoadVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "noloadvoltage");
          final int _cursorIndexOfOnLoadVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "onloadvoltage");
          final int _cursorIndexOfRippleVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "ripplevoltage");
          final int _cursorIndexOfChargeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chargestatus");
          final ChargeTestBean _result;
          // False on an empty table, which makes the LiveData hold null instead of a bean.
          if(_cursor.moveToFirst()) {
            _result = new ChargeTestBean();
            final int _tmpStandid;
            _tmpStandid = _cursor.getInt(_cursorIndexOfStandid);
            _result.setStandid(_tmpStandid);
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            _result.setBatteryid(_tmpBatteryid);
            final String _tmpTesttime;
            _tmpTesttime = _cursor.getString(_cursorIndexOfTesttime);
            _result.setTesttime(_tmpTesttime);
            final String _tmpBatteryType;
            _tmpBatteryType = _cursor.getString(_cursorIndexOfBatteryType);
            _result.setBatteryType(_tmpBatteryType);
            final String _tmpNoLoadVoltage;
            _tmpNoLoadVoltage = _cursor.getString(_cursorIndexOfNoLoadVoltage);
            _result.setNoLoadVoltage(_tmpNoLoadVoltage);
            final String _tmpOnLoadVoltage;
            _tmpOnLoadVoltage = _cursor.getString(_cursorIndexOfOnLoadVoltage);
            _result.setOnLoadVoltage(_tmpOnLoadVoltage);
            final String _tmpRippleVoltage;
            _tmpRippleVoltage = _cursor.getString(_cursorIndexOfRippleVoltage);
            _result.setRippleVoltage(_tmpRippleVoltage);
            final String _tmpChargeStatus;
            _tmpChargeStatus = _cursor.getString(_cursorIndexOfChargeStatus);
            _result.setChargeStatus(_tmpChargeStatus);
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
}
