/*
 * Routes stand-test reads and writes, mostly keyed by battery id, to the stand-test DAO of the
 * shared Room database. The LiveData getters call the DAO on every call, while writes are queued
 * on the shared write executor and return at once.
 */
package com.telbenex.otadownload.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telbenex.otadownload.bean.StandTestBean;
import com.telbenex.otadownload.dao.StandTestDao;

import java.util.List;

public class StandTestRepository {
    private StandTestDao mstandTestDao;

    public StandTestRepository(Application application){
        BatteryRoomDatabase db = BatteryRoomDatabase.getDatabase(application);
        mstandTestDao = db.standDao();
    }

    public LiveData<List<StandTestBean>> getAllStandTestById(){
        return mstandTestDao.getAllStandTestById();
    }

    public LiveData<StandTestBean> getFirstWord(int batteryid){
        return mstandTestDao.getFirstWord(batteryid);
    }

    /**
     * Returns a plain List rather than LiveData, so the DAO query runs synchronously on whatever
     * thread calls this, and the caller waits for the result.
     */
    public List<StandTestBean> getAllStandTestid(int batteryid){
        return mstandTestDao.getAllStandTestid(batteryid);
    }

    public void deleteAll(int batteryid){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mstandTestDao.deleteAll(batteryid);
        });
    }
    public void insert(StandTestBean newBatteryBean){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mstandTestDao.insert(newBatteryBean);
        });
    }

    public void delete(StandTestBean newBatteryBean){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mstandTestDao.delete(newBatteryBean);
        });
    }

}
