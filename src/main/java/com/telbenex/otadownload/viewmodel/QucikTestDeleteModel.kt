/*
 * ViewModel that exposes the quick test records as LiveData from its own repository and forwards
 * insert and delete to it; delete accepts null and passes it on as is.
 */
package com.telbenex.otadownload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.telbenex.otadownload.bean.QuickTestBean
import com.telbenex.otadownload.db.QuickTestRepository

/**
 * 快速测试记录：列表、存、删
 */
class QucikTestDeleteModel(application: Application) : AndroidViewModel(application) {
    //在这里持有仓库的引用
    private val mRepository: QuickTestRepository = QuickTestRepository(application)
    val allQuickBean: LiveData<List<QuickTestBean>> = mRepository.allQuickTestBean

    fun insert(quickTestBean: QuickTestBean) { mRepository.insert(quickTestBean) }

    fun delete(quickTestBean: QuickTestBean?) { mRepository.delete(quickTestBean) }
}
