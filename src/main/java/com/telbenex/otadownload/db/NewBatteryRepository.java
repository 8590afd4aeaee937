/*
 * Gives callers LiveData reads and fire-and-forget writes for battery rows in the shared Room
 * database. The constructor fetches the DAO and builds both LiveData queries once, and the getters
 * return those same objects, so every caller of one instance observes the same two queries.
 */
package com.telbenex.otadownload.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telbenex.otadownload.bean.NewBatteryBean;
import com.telbenex.otadownload.dao.NewBatteryDao;

import java.util.List;

/**
 *将数据库的访问抽象出来，以向主线程隐藏数据库的具体实现方式
 * RoomDatabase 提供主线程可调用的方法，单用于简单查询，任何更耗时长的操作都必须在另一线程中执行
 *
 * */

public class NewBatteryRepository {

    private NewBatteryDao mNewBatteryDao;
    private LiveData<List<NewBatteryBean>> mAllWords;
    private LiveData<NewBatteryBean> mFirstWords;

    //repository的构造函数获取对数据库的句柄，通过初始化wordDao，可以拿到wordDao中定义的所有查询方法
    public NewBatteryRepository(Application application){
        BatteryRoomDatabase db = BatteryRoomDatabase.getDatabase(application);
        mNewBatteryDao = db.wordDao();
        mAllWords = mNewBatteryDao.getAlphabetizedWords();
        mFirstWords = mNewBatteryDao.getFirstWords();
    }

    //Room在一个单独的线程执行查询
    //通过livedata通知观察者数据的改变
    public LiveData<List<NewBatteryBean>> getAllWords(){
        return mAllWords;
    }
    public LiveData<NewBatteryBean> getFirstWord(){
        return mFirstWords;
    }


    public void insert(NewBatteryBean newBatteryBean){
        // Queued on the shared write executor and returned at once, so the row is not yet written
        // when this method returns; the same holds for both update methods below.
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mNewBatteryDao.insert(newBatteryBean);
        });
    }

    public void updateShow(int batteryid){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mNewBatteryDao.updateShow(batteryid);
        });
    }

    public void updateNewBatteryBean(NewBatteryBean newBatteryBean){
        BatteryRoomDatabase.databaseWriteExecutor.execute(()->{
            mNewBatteryDao.updatenew(newBatteryBean);
        });
    }
}
