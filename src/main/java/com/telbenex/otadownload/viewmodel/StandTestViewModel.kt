/*
 * View model giving the screen a live list of stand test records from a repository and passing
 * inserts on to it.
 */
package com.telbenex.otadownload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.db.StandTestRepository

/**
 * The application must not be null; the !! throws before the repository is created.
 */
class  StandTestViewModel(application: Application? ,batteryid: Int) : AndroidViewModel(application!!) {
    //在这里持有仓库的引用
    private val mRepository : StandTestRepository = StandTestRepository(application)
    val allStandTests: LiveData<List<StandTestBean>> = mRepository.allStandTestById

    fun insert(newBatteryBean: StandTestBean) { mRepository.insert(newBatteryBean) }

    class SharedViewModelFactory(val application: Application,private val batteryid: Int) : ViewModelProvider.Factory {

        /**
         * Builds a StandTestViewModel whatever class is requested, with an unchecked cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StandTestViewModel(application ,batteryid) as T
        }
    }

}
