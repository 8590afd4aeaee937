/*
 * Builds a single-choice list dialog of the stored batteries, fed by the repository's LiveData for
 * as long as the dialog is open. The adapter starts empty, and setList refills it on each update
 * and re-checks the row whose id equals the batteryid passed in. Tapping a row saves that
 * battery's values to DataStoreUtils and then calls onSelect. onDismiss removes the observer that
 * onCreateDialog registered.
 */
package org.devio.`as`.proj.biz_home.home

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.telbenex.otadownload.R
import com.telbenex.otadownload.bean.NewBatteryBean
import com.telbenex.otadownload.db.NewBatteryRepository
import org.devio.hi.library.util.DataStoreUtils

/**
 * 选择要测试的电池：列出已存的电池参数，点选后记为当前电池（与电池列表页点选相同），
 * 再由 onSelect 让标准测试页按它刷新标题和记录
 */
class ChooseParametersDialog(private val batteryid: Int = -1, private val onSelect: () -> Unit = {}) : DialogFragment() {
    private var words: LiveData<List<NewBatteryBean>>? = null
    private var list: List<NewBatteryBean> = ArrayList()
    // Kept in a field so that onDismiss can remove the same instance that observeForever
    // registered.
    private val observer = Observer<List<NewBatteryBean>> { setList(it) }
    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, ArrayList<String>())
        words = NewBatteryRepository(activity.application).allWords
        words?.observeForever(observer)
        return AlertDialog.Builder(activity)
            .setTitle(getString(R.string.stand_select_battery))
            .setAdapter(adapter) { _, which -> select(list[which]) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private fun setList(beans: List<NewBatteryBean>?) {
        list = beans ?: ArrayList()
        adapter?.clear()
        adapter?.addAll(list.map { it.batteryname + "  " + it.batterystand + "/" + it.batteryvalue })
        // With the default batteryid of -1, or an id not in the list, indexOfFirst gives -1, so no
        // row is checked.
        val checked = list.indexOfFirst { it.batteryid == batteryid }
        if (checked >= 0) (dialog as? AlertDialog)?.listView?.setItemChecked(checked, true)
    }

    private fun select(bean: NewBatteryBean) {
        // All four keys are written before onSelect runs, so the callback already reads the new
        // battery.
        DataStoreUtils.putSyncData("select_batteryid", bean.batteryid)
        DataStoreUtils.putSyncData("select_cheneiwai", bean.chenei)
        DataStoreUtils.putSyncData("select_batterytitle", bean.batterytype + "/" + bean.batterystand + "/" + bean.batteryvalue)
        DataStoreUtils.putSyncData("select_batteryname", "" + bean.batteryname)
        onSelect()
    }

    override fun onDismiss(dialog: DialogInterface) {
        words?.removeObserver(observer)
        super.onDismiss(dialog)
    }
}
