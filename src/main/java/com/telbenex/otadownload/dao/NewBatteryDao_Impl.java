/*
 * Stores and reads battery records in the SQLite table word_table through Room. Each write runs in
 * its own transaction and each read is exposed as LiveData. updateShow sets a row's isshow flag to
 * 1, and both read queries keep only rows whose isshow is 0, so a flagged row drops out of them.
 * Room's invalidation tracker re-runs the LiveData queries whenever word_table changes, so a write
 * through any method here pushes fresh results to observers. Example: ids 3 and 4 with isshow 0
 * and id 5 with isshow 1 give the list [4, 3] and first row 4; after updateShow(4) they become [3]
 * and 3.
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

import com.telbenex.otadownload.bean.NewBatteryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one adapter or shared statement per write method. All of them are built once in the
 * constructor against the same database and reused on every call.
 */
public final class NewBatteryDao_Impl implements NewBatteryDao {
  /**
   * The database that supplies the connection, the transactions and the invalidation tracker used
   * by every method.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewBatteryBean> __insertionAdapterOfNewBatteryBean;

  private final EntityDeletionOrUpdateAdapter<NewBatteryBean> __updateAdapterOfNewBatteryBean;

  /**
   * Shared statements compile their SQL once. acquire hands out the cached statement, and release
   * must follow so that later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShow;

  public NewBatteryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewBatteryBean = new EntityInsertionAdapter<NewBatteryBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a batteryid of 0 into NULL, so SQLite assigns a fresh key for a new
        // bean; any non-zero id is kept, and OR REPLACE replaces a row whose id already exists,
        // as NewBatteryDao declares.
        return "INSERT OR REPLACE INTO `word_table` (`batteryid`,`batteryname`,`batterytype`,`batterystand`,`batteryvalue`,`chenei`,`isshow`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewBatteryBean value) {
        stmt.bindLong(1, value.getBatteryid());
        // Each nullable string column is bound as SQL NULL when its getter returns null, and the
        // read methods map NULL back to null.
        if (value.getBatteryname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatteryname());
        }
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
        // chenei and isshow are ints bound as longs, so they are never stored as NULL.
        stmt.bindLong(6, value.getChenei());
        stmt.bindLong(7, value.getIsshow());
      }
    };
    this.__updateAdapterOfNewBatteryBean = new EntityDeletionOrUpdateAdapter<NewBatteryBean>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE both take the bean's own id, so the row is rewritten in place and its key
        // does not change. OR ABORT makes a constraint failure throw and undo the statement.
        return "UPDATE OR ABORT `word_table` SET `batteryid` = ?,`batteryname` = ?,`batterytype` = ?,`batterystand` = ?,`batteryvalue` = ?,`chenei` = ?,`isshow` = ? WHERE `batteryid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewBatteryBean value) {
        stmt.bindLong(1, value.getBatteryid());
        if (value.getBatteryname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatteryname());
        }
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
        stmt.bindLong(6, value.getChenei());
        stmt.bindLong(7, value.getIsshow());
        // Parameter 8 fills the WHERE clause. An id with no matching row updates nothing and
        // raises no error.
        stmt.bindLong(8, value.getBatteryid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM word_table";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The named :batteryid placeholder is the statement's only parameter, so updateShow binds
        // it by index 1.
        final String _query = "UPDATE word_table SET isshow = 1  where batteryid=:batteryid";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NewBatteryBean bean) {
    // Writes block the caller's thread. The assert rejects a blocking call made inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replace-on-conflict means a duplicate non-zero id overwrites the stored row.
      __insertionAdapterOfNewBatteryBean.insert(bean);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction in finally rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatenew(final NewBatteryBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped here, so callers
      // cannot tell whether a matching row existed.
      __updateAdapterOfNewBatteryBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Emptying the table makes the list query emit an empty list and the first-row query emit
      // null.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateShow(final int batteryid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShow.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens. A batteryid with no row leaves the table
    // unchanged.
    _stmt.bindLong(_argIndex, batteryid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShow.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NewBatteryBean>> getAlphabetizedWords() {
    // isshow = 0 hides rows flagged by updateShow, and DESC puts the highest batteryid first.
    final String _sql = "SELECT * FROM word_table where isshow = 0 ORDER BY batteryid DESC";
    // The query is acquired once with zero arguments and reused by every re-run of the callable
    // below until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because word_table is observed, any insert, update or delete on it re-runs call() and posts
    // the new list. The false argument means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"word_table"}, false, new Callable<List<NewBatteryBean>>() {
      @Override
      public List<NewBatteryBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indices are looked up by column name, so the loop does not depend on the table's
          // column order. A missing column throws.
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfBatteryname = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryname");
          final int _cursorIndexOfBatterytype = CursorUtil.getColumnIndexOrThrow(_cursor, "batterytype");
          final int _cursorIndexOfBatterystand = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystand");
          final int _cursorIndexOfBatteryvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvalue");
          final int _cursorIndexOfChenei = CursorUtil.getColumnIndexOrThrow(_cursor, "chenei");
          final int _cursorIndexOfIsshow = CursorUtil.getColumnIndexOrThrow(_cursor, "isshow");
          // getCount presizes the list. An empty result yields an empty list, not null.
          final List<NewBatteryBean> _result = new ArrayList<NewBatteryBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewBatteryBean _item;
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            final String _tmpBatteryname;
            if (_cursor.isNull(_cursorIndexOfBatteryname)) {
              _tmpBatteryname = null;
            } else {
              _tmpBatteryname = _cursor.getString(_cursorIndexOfBatteryname);
            }
            final String _tmpBatterytype;
            if (_cursor.isNull(_cursorIndexOfBatterytype)) {
              _tmpBatterytype = null;
            } else {
              _tmpBatterytype = _cursor.getString(_cursorIndexOfBatterytype);
            }
            final String _tmpBatterystand;
            if (_cursor.isNull(_cursorIndexOfBatterystand)) {
              _tmpBatterystand = null;
            } else {
              _tmpBatterystand = _cursor.getString(_cursorIndexOfBatterystand);
            }
            final String _tmpBatteryvalue;
            if (_cursor.isNull(_cursorIndexOfBatteryvalue)) {
              _tmpBatteryvalue = null;
            } else {
              _tmpBatteryvalue = _cursor.getString(_cursorIndexOfBatteryvalue);
            }
            final int _tmpChenei;
            _tmpChenei = _cursor.getInt(_cursorIndexOfChenei);
            final int _tmpIsshow;
            _tmpIsshow = _cursor.getInt(_cursorIndexOfIsshow);
            // Arguments are passed with isshow sixth and chenei seventh, the reverse of their
            // column order. Any reordering of NewBatteryBean's constructor parameters has to be
            // matched here.
            _item = new NewBatteryBean(_tmpBatteryid,_tmpBatteryname,_tmpBatterytype,_tmpBatterystand,_tmpBatteryvalue,_tmpIsshow,_tmpChenei);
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

  @Override
  public LiveData<NewBatteryBean> getFirstWords() {
    // Uses the same filter and order as getAlphabetizedWords with limit 1, so it yields the head
    // of that list.
    final String _sql = "SELECT * FROM word_table where isshow = 0  ORDER BY batteryid DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"word_table"}, false, new Callable<NewBatteryBean>() {
      @Override
      public NewBatteryBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfBatteryid = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryid");
          final int _cursorIndexOfBatteryname = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryname");
          final int _cursorIndexOfBatterytype = CursorUtil.getColumnIndexOrThrow(_cursor, "batterytype");
          final int _cursorIndexOfBatterystand = CursorUtil.getColumnIndexOrThrow(_cursor, "batterystand");
          final int _cursorIndexOfBatteryvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryvalue");
          final int _cursorIndexOfChenei = CursorUtil.getColumnIndexOrThrow(_cursor, "chenei");
          final int _cursorIndexOfIsshow = CursorUtil.getColumnIndexOrThrow(_cursor, "isshow");
          final NewBatteryBean _result;
          // moveToFirst is false when no row has isshow 0, and the LiveData then carries null.
          if(_cursor.moveToFirst()) {
            final int _tmpBatteryid;
            _tmpBatteryid = _cursor.getInt(_cursorIndexOfBatteryid);
            final String _tmpBatteryname;
            if (_cursor.isNull(_cursorIndexOfBatteryname)) {
              _tmpBatteryname = null;
            } else {
              _tmpBatteryname = _cursor.getString(_cursorIndexOfBatteryname);
            }
            final String _tmpBatterytype;
            if (_cursor.isNull(_cursorIndexOfBatterytype)) {
              _tmpBatterytype = null;
            } else {
              _tmpBatterytype = _cursor.getString(_cursorIndexOfBatterytype);
            }
            final String _tmpBatterystand;
            if (_cursor.isNull(_cursorIndexOfBatterystand)) {
              _tmpBatterystand = null;
            } else {
              _tmpBatterystand = _cursor.getString(_cursorIndexOfBatterystand);
            }
            final String _tmpBatteryvalue;
            if (_cursor.isNull(_cursorIndexOfBatteryvalue)) {
              _tmpBatteryvalue = null;
            } else {
              _tmpBatteryvalue = _cursor.getString(_cursorIndexOfBatteryvalue);
            }
            final int _tmpChenei;
            _tmpChenei = _cursor.getInt(_cursorIndexOfChenei);
            final int _tmpIsshow;
            _tmpIsshow = _cursor.getInt(_cursorIndexOfIsshow);
            _result = new NewBatteryBean(_tmpBatteryid,_tmpBatteryname,_tmpBatterytype,_tmpBatterystand,_tmpBatteryvalue,_tmpIsshow,_tmpChenei);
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
