/*
 * Declares stand_table operations: an insert that skips an existing key, delete by bean, delete by
 * standid, reads of one standid's rows either live or once, and a live list of all rows.
 */
package com.telbenex.otadownload.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbenex.otadownload.bean.StandTestBean;

import java.util.List;

@Dao
public interface StandTestDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(StandTestBean standTestBean);

    @Delete
    void delete(StandTestBean standTestBean);

    /**
     * Removes only rows whose standid equals the argument, not the whole table.
     */
    @Query("DELETE FROM stand_table WHERE standid=:standid")
    void deleteAll(int standid);

    @Query("SELECT * FROM stand_table where standid=:standid ORDER BY standid DESC limit 1")
    LiveData<StandTestBean> getFirstWord(int standid);

    /**
     * Returns a plain list read once at call time, which does not update on later changes.
     */
    @Query("SELECT * FROM stand_table where standid=:standid ORDER BY standid DESC")
    List<StandTestBean> getAllStandTestid(int standid);

    @Query("SELECT * FROM stand_table ORDER BY standid DESC")
    LiveData<List<StandTestBean>>getAllStandTestById();
}
