/*
 * Wraps the charge-test DAO for callers. Reads return LiveData straight from the DAO, while
 * insert, delete and deleteAll queue work on the database's shared write executor and return at
 * once.
 */
package com.telbenex.otadownload.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telbenex.otadownload.bean.ChargeTestBean;
import com.telbenex.otadownload.dao.ChargeTestDao;

import java.util.List;

public class ChargeTestRepository {

    private ChargeTestDao mchargeTestDao;

    public ChargeTestRepository(Application application) {
        // Gets the shared singleton, so every repository uses the same database and DAO.
        BatteryRoomDatabase db = BatteryRoomDatabase.getDatabase(application);
        mchargeTestDao = db.chargeDao();
    }

    //Get all charge test records
    public LiveData<List<ChargeTestBean>> getAllChargeTest() {
        return mchargeTestDao.getAllChargeTest();
    }

    //Get the first data
    public LiveData<ChargeTestBean> getFirstChargeTest() {
        return mchargeTestDao.getFirstChargeTest();
    }

    //Insert single data
    public void insert(ChargeTestBean newBatteryBean) {
        // Returns before the write happens and gives no completion signal; the pool has six
        // threads, so two queued writes may run in either order.
        BatteryRoomDatabase.databaseWriteExecutor.execute(() -> {
            mchargeTestDao.insert(newBatteryBean);
        });
    }

    //Delete single data
    public void delete(ChargeTestBean newBatteryBean) {
        BatteryRoomDatabase.databaseWriteExecutor.execute(() -> {
            mchargeTestDao.delete(newBatteryBean);
        });
    }

    //Delete all data
    public void deleteAll(int batteryid) {
        BatteryRoomDatabase.databaseWriteExecutor.execute(() -> {
            mchargeTestDao.deleteAll();
        });
    }
}
