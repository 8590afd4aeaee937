/*
 * ViewModel over the battery parameter repository. It exposes all records and the first one as
 * LiveData and forwards insert, updateShow and whole-record updates. The repository is created
 * once per ViewModel from the application, so it is kept across configuration changes of the
 * screen.
 */
package com.telbenex.otadownload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.telbenex.otadownload.bean.NewBatteryBean
import com.telbenex.otadownload.db.NewBatteryRepository

/**
 * 电池参数：列表、第一条、新建、修改和删除（updateShow）
 */
class NewBatteryViewModel(application: Application) : AndroidViewModel(application) {
    //在这里持有仓库的引用
    private val mRepository: NewBatteryRepository = NewBatteryRepository(application)
    val allWords: LiveData<List<NewBatteryBean>> = mRepository.allWords
    val firstWord: LiveData<NewBatteryBean> = mRepository.firstWord

    fun insert(newBatteryBean: NewBatteryBean) { mRepository.insert(newBatteryBean) }

    fun updateShow(batteryid: Int) { mRepository.updateShow(batteryid) }

    fun updateNewBatteryBean(newBatteryBean: NewBatteryBean) { mRepository.updateNewBatteryBean(newBatteryBean) }
}
