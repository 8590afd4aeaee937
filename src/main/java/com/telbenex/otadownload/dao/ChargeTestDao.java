/*
 * Room DAO for charge test records: two live queries ordered by standid descending, an insert that
 * skips conflicting rows, and single and bulk deletes.
 */
package com.telbenex.otadownload.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbenex.otadownload.bean.ChargeTestBean;

import java.util.List;

@Dao
public interface ChargeTestDao {
    @Query("SELECT * FROM charge_test_table ORDER BY standid DESC")
    LiveData<List<ChargeTestBean>> getAllChargeTest();

    /**
     * Returns only the row with the highest standid, and the LiveData holds null while the table
     * is empty.
     */
    @Query("SELECT * FROM charge_test_table  ORDER BY standid DESC limit 1")
    LiveData<ChargeTestBean> getFirstChargeTest();

    @Query("DELETE FROM charge_test_table ")
    void deleteAll();

    /**
     * A row whose standid already exists is skipped without error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(ChargeTestBean bean);

    @Delete
    void delete(ChargeTestBean bean);
}
