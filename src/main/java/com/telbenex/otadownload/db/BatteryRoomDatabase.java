/*
 * Declares the Room database behind five DAOs, hands out a single lazily built instance, and
 * provides a shared six-thread executor that repositories use for writes. getDatabase builds the
 * instance on first call with double-checked locking over a volatile field. The builder registers
 * the 1→3 migration, destructive fallback for other version steps, and a creation callback that
 * calls the word DAO's deleteAll on the executor.
 */
package com.telbenex.otadownload.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.telbenex.otadownload.dao.ChargeTestDao;
import com.telbenex.otadownload.dao.NewBatteryDao;
import com.telbenex.otadownload.dao.QuickTestDao;
import com.telbenex.otadownload.dao.StandTestDao;
import com.telbenex.otadownload.dao.StartTestDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The five abstract accessors are implemented by BatteryRoomDatabase_Impl, which caches one DAO
 * object per type.
 */
abstract class BatteryRoomDatabase extends RoomDatabase {
    /**
     * Overwritten with the caller's context on every getDatabase call, even after the instance
     * exists.
     */
    static Context mContext;
    abstract NewBatteryDao wordDao();
    abstract StandTestDao standDao();
    abstract QuickTestDao quickDao();
    abstract ChargeTestDao chargeDao();
    abstract StartTestDao startDao();
    /**
     * Volatile so the unlocked first check in getDatabase sees a fully built instance or null.
     */
    private static volatile BatteryRoomDatabase INSTANCE;
    private static final int NUMBER_OF_THREADS = 6;
    // Fixed size thread pool for background database writes.
    static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    /**
     * Only the first successful call's context builds the database; later calls return the same
     * instance.
     */
    static BatteryRoomDatabase getDatabase(final Context context) {
        mContext = context;
        if (INSTANCE == null) {//First judgment
            synchronized (BatteryRoomDatabase.class) {
                // Rechecked under the class lock so two threads passing the first check don't both
                // build a database.
                if (INSTANCE == null) {//Second judgment
                    // Opening 1→3 uses MIGRATION_1_3. A version step with no matching migration
                    // drops and recreates all tables, losing their rows.
                    INSTANCE =
                            Room.databaseBuilder(context.getApplicationContext(),
                                    BatteryRoomDatabase.class, "battery_database2.db")
                                    .addCallback(sRoomDatabaseCallback)
                                    .fallbackToDestructiveMigration()
                                    .addMigrations(MIGRATION_1_3)
                                    .build();
                }
            }
        }
        return INSTANCE;
    }
    static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // If a statement throws, the catch drops the exception and the remaining ALTERs are
            // skipped; onValidateSchema in the subclass then checks the result.
            try {
                // DEFAULT 0 fills existing rows so the NOT NULL column is valid; the
                // stand_test_table columns below are nullable.
                database.execSQL("ALTER TABLE word_table  ADD COLUMN  chenei INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE stand_test_table  ADD COLUMN batterystand Text");
                database.execSQL("ALTER TABLE stand_test_table  ADD COLUMN  batterytips Text");
                database.execSQL("ALTER TABLE stand_test_table  ADD COLUMN  yuliu1 Text");
                database.execSQL("ALTER TABLE stand_test_table  ADD COLUMN yuliu2 Text");
                database.execSQL("ALTER TABLE stand_test_table  ADD COLUMN yuliu3 Text");
            }catch (Exception e){

            }
        }
    };
private static RoomDatabase.Callback sRoomDatabaseCallback =
        new RoomDatabase.Callback() {
            @Override
            public void onCreate (SupportSQLiteDatabase db) {
                super.onCreate(db);
                // Runs later on a pool thread, reading INSTANCE there rather than using the db
                // argument.
                databaseWriteExecutor.execute(() -> {
                    NewBatteryDao dao = INSTANCE.wordDao();
                    dao.deleteAll();
                });
            }
        };
}
