/*
 * ViewModel that gives screens the repository's first charge test record as LiveData and forwards
 * deleteAll with a battery id to the repository.
 */
package com.telbenex.otadownload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.telbenex.otadownload.bean.ChargeTestBean
import com.telbenex.otadownload.db.ChargeTestRepository

/**
 * 充电测试记录：最新一条和清空
 */
class ChargeTestViewModel(application: Application) : AndroidViewModel(application) {
    //在这里持有仓库的引用
    private val mRepository: ChargeTestRepository = ChargeTestRepository(application)

    fun getFirstChargeTest(): LiveData<ChargeTestBean> = mRepository.firstChargeTest

    fun deleteAll(batteryid: Int) { mRepository.deleteAll(batteryid) }
}
