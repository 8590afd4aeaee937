/*
 * Declares the quick_table operations: an insert that skips an existing key, a delete of one bean
 * by its key, a delete of every row, and a live list ordered by standid, highest first.
 */
package com.telbenex.otadownload.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbenex.otadownload.bean.QuickTestBean;

import java.util.List;

@Dao
public interface QuickTestDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(QuickTestBean quickTestBean);

    @Delete
    void delete(QuickTestBean quickTestBean);

    @Query("DELETE FROM quick_table")
    void deleteAll();

    @Query("SELECT * FROM quick_table ORDER BY standid DESC")
    LiveData<List<QuickTestBean>>getAllQuickTestBean();
}
