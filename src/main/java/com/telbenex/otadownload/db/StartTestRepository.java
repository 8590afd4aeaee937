/*
 * Passes start-test and wave-test rows between callers and the start-test DAO of the shared Room
 * database. Two separate LiveData lists and two delete-all calls let the start and wave data be
 * read and cleared on their own, and every write is queued on the shared write executor.
 */
package com.telbenex.otadownload.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telbenex.otadownload.bean.StartTestBean;
import com.telbenex.otadownload.dao.StartTestDao;

import java.util.List;

public class StartTestRepository {
    private StartTestDao mStartTestDao;

    public StartTestRepository(Application application){
        BatteryRoomDatabase db = BatteryRoomDatabase.getDatabase(application);
        mStartTestDao = db.startDao();
    }

    public LiveData<List<StartTestBean>> getAllStartTest(){
        return mStartTestDao.getAllStartTest();
    }

    public LiveData<List<StartTestBean>> getAllWaveTest(){
        return mStartTestDao.getAllWaveTest();
    }

    public LiveData<StartTestBean> getStartBeanList(int batteryid){
        return mStartTestDao.getStartBeanList();
    }

    /**
     * Returns before the insert runs, so an observer of the LiveData lists sees the new row only
     * after the executor task finishes and Room reports the change.
     */
    public void insert(StartTestBean startTestBean){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mStartTestDao.insert(startTestBean);
        });
    }

    public void delete(StartTestBean startTestBean){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mStartTestDao.delete(startTestBean);
        });
    }

    /**
     * Clears start-test rows through the DAO on the write executor, and control comes back before
     * the rows are gone.
     */
    public void deleteAll(int batteryid){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mStartTestDao.deleteAll();
        });
    }

    public void deleteWaveAll(int batteryid){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mStartTestDao.deleteWaveAll();
        });
    }
}
