/*
 * Implements the abstract database by building the SQLite open helper that creates, drops and
 * checks the version-3 schema, an invalidation tracker over the five tables, whole-database
 * clearing, and cached DAOs. createOpenHelper wraps a RoomOpenHelper delegate in a helper from the
 * configured factory. Room calls createAllTables for a new file, onValidateSchema after
 * migrations, and onOpen to bind mDatabase and the tracker. Each DAO accessor creates its DAO once
 * under the database's monitor and stores it in a volatile field, so every caller shares one DAO
 * per type.
 */
package com.telbenex.otadownload.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telbenex.otadownload.dao.ChargeTestDao;
import com.telbenex.otadownload.dao.ChargeTestDao_Impl;
import com.telbenex.otadownload.dao.NewBatteryDao;
import com.telbenex.otadownload.dao.NewBatteryDao_Impl;
import com.telbenex.otadownload.dao.QuickTestDao;
import com.telbenex.otadownload.dao.QuickTestDao_Impl;
import com.telbenex.otadownload.dao.StandTestDao;
import com.telbenex.otadownload.dao.StandTestDao_Impl;
import com.telbenex.otadownload.dao.StartTestDao;
import com.telbenex.otadownload.dao.StartTestDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BatteryRoomDatabase_Impl extends BatteryRoomDatabase {
  // Volatile so the unlocked fast path in the accessor below never returns a partly constructed
  // DAO.
  private volatile NewBatteryDao _newBatteryDao;

  private volatile StandTestDao _standTestDao;

  private volatile QuickTestDao _quickTestDao;

  private volatile ChargeTestDao _chargeTestDao;

  private volatile StartTestDao _startTestDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version this helper creates and migrates to. The two hash strings are
    // checked against the identity stored in room_master_table when an existing file is opened,
    // and a mismatch makes the open fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_table` (`batteryid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batteryname` TEXT NOT NULL, `batterytype` TEXT NOT NULL, `batterystand` TEXT NOT NULL, `batteryvalue` TEXT NOT NULL, `chenei` INTEGER NOT NULL, `isshow` INTEGER NOT NULL)");
        // Only the last five stand_test_table columns are nullable, matching the plain TEXT
        // columns that MIGRATION_1_3 adds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stand_test_table` (`standid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batteryid` INTEGER NOT NULL, `testtime` TEXT NOT NULL, `baifenprogress` TEXT NOT NULL, `batterystatus` TEXT NOT NULL, `ccavalue` TEXT NOT NULL, `batteryvoltage` TEXT NOT NULL, `batteryinternalresistance` TEXT NOT NULL, `batteryelectriccharge` TEXT NOT NULL, `batterystand` TEXT, `batterytips` TEXT, `yuliu1` TEXT, `yuliu2` TEXT, `yuliu3` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quick_table` (`standid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batteryid` INTEGER NOT NULL, `batterytype` TEXT NOT NULL, `batterystand` TEXT NOT NULL, `batteryvalue` TEXT NOT NULL, `testtime` TEXT NOT NULL, `baifenprogress` TEXT NOT NULL, `batterystatus` TEXT NOT NULL, `ccavalue` TEXT NOT NULL, `batteryvoltage` TEXT NOT NULL, `batteryinternalresistance` TEXT NOT NULL, `batteryelectriccharge` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `charge_test_table` (`standid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batteryid` INTEGER NOT NULL, `testtime` TEXT NOT NULL, `batterytype` TEXT NOT NULL, `noloadvoltage` TEXT NOT NULL, `onloadvoltage` TEXT NOT NULL, `ripplevoltage` TEXT NOT NULL, `chargestatus` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `start_test_table` (`standid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batteryid` INTEGER NOT NULL, `testtime` TEXT NOT NULL, `batterymax` TEXT NOT NULL, `batterymin` TEXT NOT NULL, `starttime` TEXT NOT NULL, `startstatus` TEXT NOT NULL, `batteryinterval` TEXT NOT NULL, `batterycount` TEXT NOT NULL, `batteryvalue` TEXT NOT NULL)");
        // The single row with id 42 stores the identity hash. INSERT OR REPLACE keeps it one row
        // when tables are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f6b829cbd18f0a958a29dcf58b895d5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `word_table`");
        _db.execSQL("DROP TABLE IF EXISTS `stand_test_table`");
        _db.execSQL("DROP TABLE IF EXISTS `quick_table`");
        _db.execSQL("DROP TABLE IF EXISTS `charge_test_table`");
        _db.execSQL("DROP TABLE IF EXISTS `start_test_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and callbacks run, so they can already use the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count. Column arguments are: name, type, not-null
        // flag, primary-key position (1 for the key, 0 otherwise), and no default value.
        final HashMap<String, TableInfo.Column> _columnsWordTable = new HashMap<String, TableInfo.Column>(7);
        _columnsWordTable.put("batteryid", new TableInfo.Column("batteryid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordTable.put("batteryname", new TableInfo.Column("batteryname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordTable.put("batterytype", new TableInfo.Column("batterytype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordTable.put("batterystand", new TableInfo.Column("batterystand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordTable.put("batteryvalue", new TableInfo.Column("batteryvalue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Not-null, matching the NOT NULL column that MIGRATION_1_3 adds to older files.
        _columnsWordTable.put("chenei", new TableInfo.Column("chenei", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordTable.put("isshow", new TableInfo.Column("isshow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordTable = new TableInfo("word_table", _columnsWordTable, _foreignKeysWordTable, _indicesWordTable);
        final TableInfo _existingWordTable = TableInfo.read(_db, "word_table");
        // Equality covers columns, foreign keys and indices; the two sets are empty because the
        // table declares none.
        if (!_infoWordTable.equals(_existingWordTable)) {
          return new RoomOpenHelper.ValidationResult(false, "word_table(com.telbenex.otadownload.bean.NewBatteryBean).\n"
                  + " Expected:\n" + _infoWordTable + "\n"
                  + " Found:\n" + _existingWordTable);
        }
        final HashMap<String, TableInfo.Column> _columnsStandTestTable = new HashMap<String, TableInfo.Column>(14);
        _columnsStandTestTable.put("standid", new TableInfo.Column("standid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("batteryid", new TableInfo.Column("batteryid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("testtime", new TableInfo.Column("testtime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("baifenprogress", new TableInfo.Column("baifenprogress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("batterystatus", new TableInfo.Column("batterystatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("ccavalue", new TableInfo.Column("ccavalue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("batteryvoltage", new TableInfo.Column("batteryvoltage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("batteryinternalresistance", new TableInfo.Column("batteryinternalresistance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("batteryelectriccharge", new TableInfo.Column("batteryelectriccharge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks these five columns as nullable, as created both by createAllTables and by
        // MIGRATION_1_3.
        _columnsStandTestTable.put("batterystand", new TableInfo.Column("batterystand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("batterytips", new TableInfo.Column("batterytips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("yuliu1", new TableInfo.Column("yuliu1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("yuliu2", new TableInfo.Column("yuliu2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandTestTable.put("yuliu3", new TableInfo.Column("yuliu3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStandTestTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStandTestTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStandTestTable = new TableInfo("stand_test_table", _columnsStandTestTable, _foreignKeysStandTestTable, _indicesStandTestTable);
        final TableInfo _existingStandTestTable = TableInfo.read(_db, "stand_test_table");
        if (!_infoStandTestTable.equals(_existingStandTestTable)) {
          return new RoomOpenHelper.ValidationResult(false, "stand_test_table(com.telbenex.otadownload.bean.StandTestBean).\n"
                  + " Expected:\n" + _infoStandTestTable + "\n"
                  + " Found:\n" + _existingStandTestTable);
        }
        // quick_table also uses standid as its key and repeats several word_table columns.
        final HashMap<String, TableInfo.Column> _columnsQuickTable = new HashMap<String, TableInfo.Column>(12);
        _columnsQuickTable.put("standid", new TableInfo.Column("standid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("batteryid", new TableInfo.Column("batteryid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("batterytype", new TableInfo.Column("batterytype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("batterystand", new TableInfo.Column("batterystand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("batteryvalue", new TableInfo.Column("batteryvalue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("testtime", new TableInfo.Column("testtime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("baifenprogress", new TableInfo.Column("baifenprogress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("batterystatus", new TableInfo.Column("batterystatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("ccavalue", new TableInfo.Column("ccavalue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("batteryvoltage", new TableInfo.Column("batteryvoltage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("batteryinternalresistance", new TableInfo.Column("batteryinternalresistance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuickTable.put("batteryelectriccharge", new TableInfo.Column("batteryelectriccharge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuickTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuickTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuickTable = new TableInfo("quick_table", _columnsQuickTable, _foreignKeysQuickTable, _indicesQuickTable);
        final TableInfo _existingQuickTable = TableInfo.read(_db, "quick_table");
        if (!_infoQuickTable.equals(_existingQuickTable)) {
          return new RoomOpenHelper.ValidationResult(false, "quick_table(com.telbenex.otadownload.bean.QuickTestBean).\n"
                  + " Expected:\n" + _infoQuickTable + "\n"
                  + " Found:\n" + _existingQuickTable);
        }
        // charge_test_table holds the rows that ChargeTestRepository reads and writes through
        // ChargeTestDao.
        final HashMap<String, TableInfo.Column> _columnsChargeTestTable = new HashMap<String, TableInfo.Column>(8);
        _columnsChargeTestTable.put("standid", new TableInfo.Column("standid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargeTestTable.put("batteryid", new TableInfo.Column("batteryid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargeTestTable.put("testtime", new TableInfo.Column("testtime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargeTestTable.put("batterytype", new TableInfo.Column("batterytype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargeTestTable.put("noloadvoltage", new TableInfo.Column("noloadvoltage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargeTestTable.put("onloadvoltage", new TableInfo.Column("onloadvoltage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargeTestTable.put("ripplevoltage", new TableInfo.Column("ripplevoltage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargeTestTable.put("chargestatus", new TableInfo.Column("chargestatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargeTestTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargeTestTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargeTestTable = new TableInfo("charge_test_table", _columnsChargeTestTable, _foreignKeysChargeTestTable, _indicesChargeTestTable);
        final TableInfo _existingChargeTestTable = TableInfo.read(_db, "charge_test_table");
        if (!_infoChargeTestTable.equals(_existingChargeTestTable)) {
          return new RoomOpenHelper.ValidationResult(false, "charge_test_table(com.telbenex.otadownload.bean.ChargeTestBean).\n"
                  + " Expected:\n" + _infoChargeTestTable + "\n"
                  + " Found:\n" + _existingChargeTestTable);
        }
        // start_test_table is the last table checked; a failure here means the other four already
        // matched.
        final HashMap<String, TableInfo.Column> _columnsStartTestTable = new HashMap<String, TableInfo.Column>(10);
        _columnsStartTestTable.put("standid", new TableInfo.Column("standid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartTestTable.put("batteryid", new TableInfo.Column("batteryid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartTestTable.put("testtime", new TableInfo.Column("testtime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartTestTable.put("batterymax", new TableInfo.Column("batterymax", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartTestTable.put("batterymin", new TableInfo.Column("batterymin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartTestTable.put("starttime", new TableInfo.Column("starttime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartTestTable.put("startstatus", new TableInfo.Column("startstatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartTestTable.put("batteryinterval", new TableInfo.Column("batteryinterval", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartTestTable.put("batterycount", new TableInfo.Column("batterycount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartTestTable.put("batteryvalue", new TableInfo.Column("batteryvalue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStartTestTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStartTestTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStartTestTable = new TableInfo("start_test_table", _columnsStartTestTable, _foreignKeysStartTestTable, _indicesStartTestTable);
        final TableInfo _existingStartTestTable = TableInfo.read(_db, "start_test_table");
        if (!_infoStartTestTable.equals(_existingStartTestTable)) {
          return new RoomOpenHelper.ValidationResult(false, "start_test_table(com.telbenex.otadownload.bean.StartTestBean).\n"
                  + " Expected:\n" + _infoStartTestTable + "\n"
                  + " Found:\n" + _existingStartTestTable);
        }
        // Reached only when all five tables equal their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f6b829cbd18f0a958a29dcf58b895d5", "2d543620cb3a9cf6ba470f039d9a320e");
    // The file name comes from the configuration, which here is the battery_database2.db name
    // given to the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration makes the helper. Create, upgrade and open callbacks then
    // run when a database is first requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views. The tracker watches the
    // five table names so that observers of queries on them are told about writes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "word_table","stand_test_table","quick_table","charge_test_table","start_test_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `word_table`");
      _db.execSQL("DELETE FROM `stand_test_table`");
      _db.execSQL("DELETE FROM `quick_table`");
      _db.execSQL("DELETE FROM `charge_test_table`");
      _db.execSQL("DELETE FROM `start_test_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint runs before VACUUM so the vacuum works on the written-back main
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  NewBatteryDao wordDao() {
    if (_newBatteryDao != null) {
      return _newBatteryDao;
    } else {
      synchronized(this) {
        if(_newBatteryDao == null) {
          _newBatteryDao = new NewBatteryDao_Impl(this);
        }
        return _newBatteryDao;
      }
    }
  }

  @Override
  StandTestDao standDao() {
    if (_standTestDao != null) {
      return _standTestDao;
    } else {
      synchronized(this) {
        if(_standTestDao == null) {
          _standTestDao = new StandTestDao_Impl(this);
        }
        return _standTestDao;
      }
    }
  }

  @Override
  QuickTestDao quickDao() {
    if (_quickTestDao != null) {
      return _quickTestDao;
    } else {
      synchronized(this) {
        if(_quickTestDao == null) {
          _quickTestDao = new QuickTestDao_Impl(this);
        }
        return _quickTestDao;
      }
    }
  }

  @Override
  ChargeTestDao chargeDao() {
    if (_chargeTestDao != null) {
      return _chargeTestDao;
    } else {
      synchronized(this) {
        if(_chargeTestDao == null) {
          _chargeTestDao = new ChargeTestDao_Impl(this);
        }
        return _chargeTestDao;
      }
    }
  }

  @Override
  StartTestDao startDao() {
    if (_startTestDao != null) {
      return _startTestDao;
    } else {
      synchronized(this) {
        if(_startTestDao == null) {
          _startTestDao = new StartTestDao_Impl(this);
        }
        return _startTestDao;
      }
    }
  }
}
