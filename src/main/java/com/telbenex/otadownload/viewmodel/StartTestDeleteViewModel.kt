/*
 * Gives the start-test screen its records by forwarding each call to a StartTestRepository built
 * from the application. Nothing is cached or changed on the way.
 */
package com.telbenex.otadownload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.telbenex.otadownload.bean.StartTestBean
import com.telbenex.otadownload.db.StartTestRepository

/**
 * 启动测试记录：列表、最新一条、存、删，以及清空启动和波形记录
 */
class StartTestDeleteViewModel(application: Application) : AndroidViewModel(application) {
    //在这里持有仓库的引用
    private val mRepository: StartTestRepository = StartTestRepository(application)
    val allWords: LiveData<List<StartTestBean>> = mRepository.allStartTest

    fun getStartBeanList(batteryid: Int): LiveData<StartTestBean> = mRepository.getStartBeanList(batteryid)

    fun insert(startTestBean: StartTestBean) { mRepository.insert(startTestBean) }

    fun delete(startTestBean: StartTestBean?) { mRepository.delete(startTestBean) }

    /**
     * Both this and deleteWaveAll take a battery id rather than a record; which rows each removes
     * is decided in the repository.
     */
    fun deleteAll(batteryid: Int) { mRepository.deleteAll(batteryid) }

    fun deleteWaveAll(batteryid: Int) { mRepository.deleteWaveAll(batteryid) }
}
