/*
 * Forwards quick-test reads and writes to the quick-test DAO of the shared Room database. Unlike
 * the battery repository, the list query is not cached: each call to the getter asks the DAO
 * afresh.
 */
package com.telbenex.otadownload.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telbenex.otadownload.bean.QuickTestBean;
import com.telbenex.otadownload.dao.QuickTestDao;

import java.util.List;

public class QuickTestRepository {
    private QuickTestDao mQuickDao;


    //repository的构造函数获取对数据库的句柄，通过初始化quickDao，可以拿到quickDao中定义的所有查询方法
    public QuickTestRepository(Application application){
        BatteryRoomDatabase db = BatteryRoomDatabase.getDatabase(application);
        mQuickDao = db.quickDao();
    }

    //Room在一个单独的线程执行查询
    //通过livedata通知观察者数据的改变
    public LiveData<List<QuickTestBean>> getAllQuickTestBean(){
        return mQuickDao.getAllQuickTestBean();
    }

    public void insert(QuickTestBean newBatteryBean){
        // Runs on the shared write executor rather than the calling thread, and returns before the
        // insert has happened; delete and deleteAll below work the same way.
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mQuickDao.insert(newBatteryBean);
        });
    }

    public void delete(QuickTestBean newBatteryBean){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mQuickDao.delete(newBatteryBean);
        });
    }

    public void deleteAll(){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mQuickDao.deleteAll();
        });
    }
}
