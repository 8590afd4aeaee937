/*
 * Declares a Room DAO whose implementation Room generates. It inserts, deletes and clears
 * StartTestBean rows, and reads start_test_table and wave_start_table, ordered by id, as LiveData
 * that refreshes when those tables change.
 */
package com.telbenex.otadownload.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.telbenex.otadownload.bean.StartTestBean;

import java.util.List;

@Dao
public interface StartTestDao {
    @Insert
    void insert(StartTestBean startTestBean);

    @Delete
    void delete(StartTestBean startTestBean);

    @Query("delete from start_test_table")
    void deleteAll();

    @Query("SELECT * FROM start_test_table ORDER BY id ASC")
    LiveData<List<StartTestBean>> getAllStartTest();

    @Query("SELECT * FROM wave_start_table ORDER BY id ASC")
    LiveData<List<StartTestBean>> getAllWaveTest();

    /**
     * ORDER BY with no direction sorts ascending, so limit 1 yields the row with the smallest id;
     * with an empty table the LiveData emits null.
     */
    @Query("SELECT * FROM start_test_table ORDER BY id limit 1")
    LiveData<StartTestBean> getStartBeanList();

    @Query("delete from wave_start_table")
    void deleteWaveAll();
}
