/*
 * Exposes the stored standard-test records to a screen by forwarding each call to a
 * StandTestRepository built from the application. The view model keeps no state or logic beyond
 * that repository.
 */
package com.telbenex.otadownload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.db.StandTestRepository

/**
 * 标准测试记录：全部记录（页面按电池过滤）、某电池的最新一条、存、删
 */
class StandTestViewDeleteModel(application: Application) : AndroidViewModel(application) {
    //在这里持有仓库的引用
    private val mRepository: StandTestRepository = StandTestRepository(application)
    val allWords: LiveData<List<StandTestBean>> = mRepository.allStandTestById

    fun getFirstWord(batteryid: Int): LiveData<StandTestBean> = mRepository.getFirstWord(batteryid)

    fun insert(standTestBean: StandTestBean) { mRepository.insert(standTestBean) }

    fun delete(standTestBean: StandTestBean?) { mRepository.delete(standTestBean) }

    /**
     * Unlike delete, which takes one record (possibly null), this removes by battery id.
     */
    fun deleteAll(batteryid: Int) { mRepository.deleteAll(batteryid) }
}
