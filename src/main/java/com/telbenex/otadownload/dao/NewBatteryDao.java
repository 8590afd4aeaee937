/*
 * Room DAO for new battery records: live list and single-row queries, replacing insert and update,
 * a bulk delete, and a column update across all rows.
 */
package com.telbenex.otadownload.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telbenex.otadownload.bean.NewBatteryBean;

import java.util.List;

@Dao
public interface NewBatteryDao {
    @Query("SELECT * FROM new_battery_table ORDER BY batteryid DESC")
    LiveData<List<NewBatteryBean>> getAlphabetizedWords();

    /**
     * An incoming row whose primary key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NewBatteryBean word);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updatenew(NewBatteryBean word);

    @Query("DELETE FROM new_battery_table")
    void deleteAll();

    /**
     * Sets the same ismaxvoltage value on every row, not on a single battery.
     */
    @Query("UPDATE new_battery_table SET ismaxvoltage = :maxvoltage")
    void updateShow(int maxvoltage);

    /**
     * There is no ORDER BY, so SQL does not define which row comes back.
     */
    @Query("SELECT * FROM new_battery_table limit 1")
    LiveData<NewBatteryBean> getFirstWords();

}
