/*
 * Maps StandTestBean objects to rows of stand_test_table and back, using Room's database classes.
 * The constructor builds three reusable statement helpers on the same RoomDatabase: an insert
 * adapter, a delete-by-standid adapter and a shared delete-by-batteryid statement. Each write runs
 * inside a transaction that commits only when setTransactionSuccessful is reached, so an exception
 * rolls the change back. Two reads return LiveData that Room re-queries whenever stand_test_table
 * is invalidated, while getAllStandTestid queries once on the calling thread. All three reads copy
 * the fourteen columns field by field into fresh StandTestBean objects.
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

import com.telbenex.otadownload.bean.StandTestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance is tied to the one RoomDatabase passed to the constructor, and every field is
 * final and set only there.
 */
public final class StandTestDao_Impl implements StandTestDao {
  /**
   * Every adapter and query below shares this database, which owns the transactions and the
   * invalidation tracker that the LiveData results observe.
   */
  private final RoomDatabase __db;

  /**
   * Reused for each insert, so the adapter can keep its compiled statement instead of compiling
   * the SQL again on every call.
   */
  private final EntityInsertionAdapter<StandTestBean> __insertionAdapterOfStandTestBean;

  /**
   * Deletes a row by its standid alone, and the other fields of the passed bean play no part.
   */
  private final EntityDeletionOrUpdateAdapter<StandTestBean> __deletionAdapterOfStandTestBean;

  /**
   * Shared statement that deletes every row of one battery; each acquire must be paired with a
   * release so the cached statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the helpers here, and no SQL runs until a DAO method is called.
   */
  public StandTestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStandTestBean = new EntityInsertionAdapter<StandTestBean>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row that would break a constraint, such as a duplicate standid,
        // instead of throwing. nullif(?, 0) turns a standid of 0 into NULL, so SQLite can assign
        // the key itself. For example, a new bean with standid 0 gets a generated key, while
        // standid 7 is stored as 7 unless a row with 7 already exists.
        return "INSERT OR IGNORE INTO `stand_test_table` (`standid`,`batteryid`,`testtime`,`baifenprogress`,`batterystatus`,`ccavalue`,`batteryvoltage`,`batteryinternalresistance`,`batteryelectriccharge`,`batterystand`,`batterytips`,`yuliu1`,`yuliu2`,`yuliu3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StandTestBean value) {
        // Placeholders are 1-based and follow the column order of the INSERT text. standid and
        // batteryid are bound as numbers with no null check, and the other twelve are bound as
        // strings.
        stmt.bindLong(1, value.getStandid());
        stmt.bindLong(2, value.getBatteryid());
        // Each string field binds SQL NULL when its getter returns null, because bindString does
        // not accept a null value.
        if (value.getTesttime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTesttime());
        }
        if (value.getBaifenprogress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBaifenprogress());
        }
        if (value.getBatterystatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBatterystatus());
        }
        if (value.getCcavalue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCcavalue());
        }
        if (value.getBatteryvoltage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBatteryvoltage());
        }
        if (value.getBatteryinternalresistance() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBatteryinternalresistance());
        }
        if (value.getBatteryelectriccharge() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBatteryelectriccharge());
        }
        if (value.getBatterystand() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBatterystand());
        }
        if (value.getBatterytips() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBatterytips());
        }
        if (value.getYuliu1() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getYuliu1());
        }
        if (value.getYuliu2() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getYuliu2());
        }
        if (value.getYuliu3() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getYuliu3());
        }
      }
    };
    this.__deletionAdapterOfStandTestBean = new EntityDeletionOrUpdateAdapter<StandTestBean>(__db) {
      @Override
      public String createQuery() {
        // Only the key column picks the row; if no row has that standid, nothing is removed and no
        // error is raised.
        return "DELETE FROM `stand_test_table` WHERE `standid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StandTestBean value) {
        // Binds the bean's primary key into the single placeholder of the DELETE.
        stmt.bindLong(1, value.getStandid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite accepts :batteryid as a named parameter, and as the only parameter it takes index
        // 1, which deleteAll binds.
        final String _query = "DELETE FROM stand_test_table  where batteryid = :batteryid";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StandTestBean newBatteryBean) {
    // Throws before any work starts if the thread is inside a suspending Room transaction, because
    // this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
    // then rolls the transaction back.
    try {
      // An ignored conflict leaves the table unchanged without an exception, so a caller cannot
      // tell from this void method whether a row was added.
      __insertionAdapterOfStandTestBean.insert(newBatteryBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StandTestBean newBatteryBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE bound by standid, and the count of removed rows it returns is
      // discarded here.
      __deletionAdapterOfStandTestBean.handle(newBatteryBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final int batteryid) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts and released in finally,
    // after endTransaction, so it goes back to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // bindLong widens the int batteryid into SQLite's 64-bit integer.
    _stmt.bindLong(_argIndex, batteryid);
    __db.beginTransaction();
    try {
      // Removes every row whose batteryid matches, and zero matches is a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<StandTestBean>> getAllStandTestById() {
    final String _sql = "SELECT * FROM stand_test_table ORDER BY standid DESC";
    // The query has no arguments, so it is acquired with zero bind slots; rows come back with the
    // largest standid first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the Callable on a background executor while the LiveData is active, and again each
    // time stand_test_table changes. The false flag means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"stand_test_table"}, false, new Callable<List<StandTestBean>>() {
      @Override
      public List<StandTestBean> call() throws Exception {
        // The cursor is closed in finally after every run, but _statement stays alive for later
        // runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name on each run, so a missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfStandid = CursorUtil.getColumnIndexOrThrow(_cursor, "standid");
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfTesttime = CursorUtil.getColumnIndexOrThrow(_cursor, "testtime");
          final int _cursorIndexOfBaifenprogress = CursorUtil.getColumnIndexOrThrow(_cursor, "baifenprogress");
          final int _cursorIndexOfBatterystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystatus");
          final int _cursorIndexOfCcavalue = CursorUtil.getColumnIndexOrThrow(_cursor, "ccavalue");
          final int _cursorIndexOfBatteryvoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvoltage");
          final int _cursorIndexOfBatteryinternalresistance = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryinternalresistance");
          final int _cursorIndexOfBatteryelectriccharge = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryelectriccharge");
          final int _cursorIndexOfBatterystand = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystand");
          final int _cursorIndexOfBatterytips = CursorUtil.getColumnIndexOrThrow(_cursor, "batterytips");
          final int _cursorIndexOfYuliu1 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu1");
          final int _cursorIndexOfYuliu2 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu2");
          final int _cursorIndexOfYuliu3 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu3");
          // Presizing with getCount gives the exact capacity, and an empty table yields an empty
          // list, never null.
          final List<StandTestBean> _result = new ArrayList<StandTestBean>(_cursor.getCount());
          // The cursor starts before the first row, so the loop visits each row once, in the
          // query's descending order.
          while(_cursor.moveToNext()) {
            final StandTestBean _item;
            _item = new StandTestBean();
            final int _tmpStandid;
            _tmpStandid = _cursor.getInt(_cursorIndexOfStandid);
            _item.setStandid(_tmpStandid);
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            _item.setBatteryid(_tmpBatteryid);
            final String _tmpTesttime;
            // getString returns null for SQL NULL, so a field stored as NULL by insert reads back
            // as null.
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
            final String _tmpBatterystand;
            _tmpBatterystand = _cursor.getString(_cursorIndexOfBatterystand);
            _item.setBatterystand(_tmpBatterystand);
            final String _tmpBatterytips;
            _tmpBatterytips = _cursor.getString(_cursorIndexOfBatterytips);
            _item.setBatterytips(_tmpBatterytips);
            final String _tmpYuliu1;
            _tmpYuliu1 = _cursor.getString(_cursorIndexOfYuliu1);
            _item.setYuliu1(_tmpYuliu1);
            final String _tmpYuliu2;
            _tmpYuliu2 = _cursor.getString(_cursorIndexOfYuliu2);
            _item.setYuliu2(_tmpYuliu2);
            final String _tmpYuliu3;
            _tmpYuliu3 = _cursor.getString(_cursorIndexOfYuliu3);
            _item.setYuliu3(_tmpYuliu3);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when this Callable is garbage-collected, because the
        // LiveData may run it again at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<StandTestBean> getFirstWord(final int batteryid) {
    // limit 1 after ORDER BY standid DESC picks the row with the largest standid for that battery;
    // for example, rows 3, 9 and 5 give row 9.
    final String _sql = "SELECT * FROM stand_test_table where batteryid=:batteryid ORDER BY standid DESC limit 1";
    // Holds one bind slot for batteryid, which is bound once here and reused by every run of the
    // Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batteryid);
    // Observes the whole table, so a change to rows of other batteries also triggers a re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"stand_test_table"}, false, new Callable<StandTestBean>() {
      @Override
      public StandTestBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfStandid = CursorUtil.getColumnIndexOrThrow(_cursor, "standid");
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfTesttime = CursorUtil.getColumnIndexOrThrow(_cursor, "testtime");
          final int _cursorIndexOfBaifenprogress = CursorUtil.getColumnIndexOrThrow(_cursor, "baifenprogress");
          final int _cursorIndexOfBatterystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystatus");
          final int _cursorIndexOfCcavalue = CursorUtil.getColumnIndexOrThrow(_cursor, "ccavalue");
          final int _cursorIndexOfBatteryvoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvoltage");
          final int _cursorIndexOfBatteryinternalresistance = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryinternalresistance");
          final int _cursorIndexOfBatteryelectriccharge = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryelectriccharge");
          final int _cursorIndexOfBatterystand = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystand");
          final int _cursorIndexOfBatterytips = CursorUtil.getColumnIndexOrThrow(_cursor, "batterytips");
          final int _cursorIndexOfYuliu1 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu1");
          final int _cursorIndexOfYuliu2 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu2");
          final int _cursorIndexOfYuliu3 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu3");
          final StandTestBean _result;
          // moveToFirst is false on an empty result, which makes the LiveData emit null instead of
          // a bean.
          if(_cursor.moveToFirst()) {
            _result = new StandTestBean();
            final int _tmpStandid;
            _tmpStandid = _cursor.getInt(_cursorIndexOfStandid);
            _result.setStandid(_tmpStandid);
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            _result.setBatteryid(_tmpBatteryid);
            final String _tmpTesttime;
            _tmpTesttime = _cursor.getString(_cursorIndexOfTesttime);
            _result.setTesttime(_tmpTesttime);
            final String _tmpBaifenprogress;
            _tmpBaifenprogress = _cursor.getString(_cursorIndexOfBaifenprogress);
            _result.setBaifenprogress(_tmpBaifenprogress);
            final String _tmpBatterystatus;
            _tmpBatterystatus = _cursor.getString(_cursorIndexOfBatterystatus);
            _result.setBatterystatus(_tmpBatterystatus);
            final String _tmpCcavalue;
            _tmpCcavalue = _cursor.getString(_cursorIndexOfCcavalue);
            _result.setCcavalue(_tmpCcavalue);
            final String _tmpBatteryvoltage;
            _tmpBatteryvoltage = _cursor.getString(_cursorIndexOfBatteryvoltage);
            _result.setBatteryvoltage(_tmpBatteryvoltage);
            final String _tmpBatteryinternalresistance;
            _tmpBatteryinternalresistance = _cursor.getString(_cursorIndexOfBatteryinternalresistance);
            _result.setBatteryinternalresistance(_tmpBatteryinternalresistance);
            final String _tmpBatteryelectriccharge;
            _tmpBatteryelectriccharge = _cursor.getString(_cursorIndexOfBatteryelectriccharge);
            _result.setBatteryelectriccharge(_tmpBatteryelectriccharge);
            final String _tmpBatterystand;
            _tmpBatterystand = _cursor.getString(_cursorIndexOfBatterystand);
            _result.setBatterystand(_tmpBatterystand);
            final String _tmpBatterytips;
            _tmpBatterytips = _cursor.getString(_cursorIndexOfBatterytips);
            _result.setBatterytips(_tmpBatterytips);
            final String _tmpYuliu1;
            _tmpYuliu1 = _cursor.getString(_cursorIndexOfYuliu1);
            _result.setYuliu1(_tmpYuliu1);
            final String _tmpYuliu2;
            _tmpYuliu2 = _cursor.getString(_cursorIndexOfYuliu2);
            _result.setYuliu2(_tmpYuliu2);
            final String _tmpYuliu3;
            _tmpYuliu3 = _cursor.getString(_cursorIndexOfYuliu3);
            _result.setYuliu3(_tmpYuliu3);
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
        // Released here for the same reason as in getAllStandTestById: the LiveData may run the
        // query until the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<StandTestBean> getAllStandTestid(final int batteryid) {
    // Uses the same filter and order as getFirstWord without the limit, but runs once and returns
    // the rows directly instead of as LiveData.
    final String _sql = "SELECT * FROM stand_test_table where batteryid = :batteryid ORDER BY standid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batteryid);
    // Runs synchronously on the calling thread, unlike the two LiveData reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // If any of these columns is missing, the lookup throws IllegalArgumentException, and
      // finally still closes the cursor and releases the statement.
      final int _cursorIndexOfStandid = CursorUtil.getColumnIndexOrThrow(_cursor, "standid");
      final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
      final int _cursorIndexOfTesttime = CursorUtil.getColumnIndexOrThrow(_cursor, "testtime");
      final int _cursorIndexOfBaifenprogress = CursorUtil.getColumnIndexOrThrow(_cursor, "baifenprogress");
      final int _cursorIndexOfBatterystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystatus");
      final int _cursorIndexOfCcavalue = CursorUtil.getColumnIndexOrThrow(_cursor, "ccavalue");
      final int _cursorIndexOfBatteryvoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvoltage");
      final int _cursorIndexOfBatteryinternalresistance = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryinternalresistance");
      final int _cursorIndexOfBatteryelectriccharge = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryelectriccharge");
      final int _cursorIndexOfBatterystand = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystand");
      final int _cursorIndexOfBatterytips = CursorUtil.getColumnIndexOrThrow(_cursor, "batterytips");
      final int _cursorIndexOfYuliu1 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu1");
      final int _cursorIndexOfYuliu2 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu2");
      final int _cursorIndexOfYuliu3 = CursorUtil.getColumnIndexOrThrow(_cursor, "yuliu3");
      final List<StandTestBean> _result = new ArrayList<StandTestBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StandTestBean _item;
        _item = new StandTestBean();
        final int _tmpStandid;
        _tmpStandid = _cursor.getInt(_cursorIndexOfStandid);
        _item.setStandid(_tmpStandid);
        final int _tmpBatteryid;
        _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
        _item.setBatteryid(_tmpBatteryid);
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
        final String _tmpBatterystand;
        _tmpBatterystand = _cursor.getString(_cursorIndexOfBatterystand);
        _item.setBatterystand(_tmpBatterystand);
        final String _tmpBatterytips;
        _tmpBatterytips = _cursor.getString(_cursorIndexOfBatterytips);
        _item.setBatterytips(_tmpBatterytips);
        final String _tmpYuliu1;
        _tmpYuliu1 = _cursor.getString(_cursorIndexOfYuliu1);
        _item.setYuliu1(_tmpYuliu1);
        final String _tmpYuliu2;
        _tmpYuliu2 = _cursor.getString(_cursorIndexOfYuliu2);
        _item.setYuliu2(_tmpYuliu2);
        final String _tmpYuliu3;
        _tmpYuliu3 = _cursor.getString(_cursorIndexOfYuliu3);
        _item.setYuliu3(_tmpYuliu3);
        _result.add(_item);
      }
      // The list is a snapshot, so changes made after this call do not appear in it.
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after its single run, unlike the LiveData queries, which
      // keep theirs until finalization.
      _statement.release();
    }
  }
}
