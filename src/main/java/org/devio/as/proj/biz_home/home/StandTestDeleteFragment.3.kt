/*
 * Shows the stand test records for the selected battery and manages the Bluetooth notify channel
 * and the loading dialog around it. initData restores or creates the saved battery title and
 * observes two view models; each emission runs initshouyeData, which filters the records by
 * battery id and fills the first page of the adapter. onResume rebuilds the navigation title from
 * the stored "select_batterytitle" string and reloads only when the stored battery id has changed.
 * Companion flags are shared by every instance and by MyCounter: once its five-second countdown
 * finishes, openBleNotify stops sending until the fragment is hidden again.
 */
package org.devio.`as`.proj.biz_home.home

import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.BleManager
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.R
import com.telbenex.otadownload.adapter.StandRecyclerViewAdapterDelete
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.ble.ScanActivity
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.FormatAutoCompleteTextView
import com.telbenex.otadownload.view.GlobalDialogManager3
import com.telbenex.otadownload.view.IOSLoad
import com.telbenex.otadownload.viewmodel.NewBatteryViewModel
import com.telbenex.otadownload.viewmodel.StandTestViewDeleteModel
import com.maning.library.MClearEditText
import com.white.progressview.CircleProgressView
import java.util.Date
import java.util.Timer
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.ui.title.HiNavigationBar
import org.greenrobot.eventbus.EventBus

class StandTestDeleteFragment : HiBaseFragment(), OnButtonClickListener<StandTestBean>,
    WriteandNotifyCallBack, View.OnClickListener, ShowEnjoyDialogFragment.EnsureListener {

    /**
     * Companion fields belong to the class rather than to one fragment, so every instance and the
     * nested MyCounter read and write the same values.
     */
    companion object {
        /**
         * Set to true by MyCounter.onFinish and reset to false when the fragment is hidden; while
         * it is true, openBleNotify sends nothing.
         */
        private var isNotifyBleChange = false
        private var chaXunFlag = false
        private var clickTest = false
        private var flag = false
        private var flag2 = false
        /**
         * When true, onResume calls openBleNotify(true); it is cleared on hide and set again on
         * show or when the scan icon is tapped.
         */
        private var isshow = false
        /**
         * Replaced with a new five-second MyCounter on every activity result, so at most one
         * counter started here is kept.
         */
        private var timer: MyCounter? = null
    }

    var adapter: StandRecyclerViewAdapterDelete? = null
    var count = 0
    private var deviceParams: BleConnetDeviceParams? = null
    private var editBatteryStand: FormatAutoCompleteTextView? = null
    private var editBatteryType: MClearEditText? = null
    private var editChenei: MClearEditText? = null
    private var editShuzi: MClearEditText? = null
    private var editShuziJis: MClearEditText? = null
    private var emptyView: ConstraintLayout? = null
    private var isMotoBattery = false
    private var isrefresh = false
    private var isshowfrage = false
    private var linearmanager: LinearLayoutManager? = null
    private var mNewBatteryViewModel: NewBatteryViewModel? = null
    var mStandTestViewViewDeleteModel: StandTestViewDeleteModel? = null
    private var nar_title: String? = null
    var recyclerView: RecyclerView? = null
    private var timer4: Timer? = null
    private var totalList: List<StandTestBean>? = null
    /**
     * One-based page index; initshouyeData always resets it to 1, so only the first page is ever
     * built.
     */
    private var page = 1
    private var totolpage = 1
    /**
     * Page size: 23 matching records give 23 / 10 = 2, plus 1 for the remainder of 3, so totolpage
     * is 3.
     */
    private var fenyeshu = 10
    private var datalist: ArrayList<StandTestBean> = ArrayList()
    private val manager3 = GlobalDialogManager3.getInstance()
    /**
     * initshouyeData and initData both clear this list first, so it must be assigned before either
     * of them runs.
     */
    lateinit var currentdatalist: ArrayList<StandTestBean>
    var batteryid: Int = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ScanActivity.REQUEST_CODE_OPEN_GPS) {
            if (checkGPSIsOpen()) {
                timer?.cancel()
                timer?.start()
            }
        } else if (requestCode == ScanActivity.REQUEST_CODE_BLE) {
            if (BleManager.getInstance().isBlueEnable) {
                openGpsPermissions()
            } else {
                // An IllegalArgumentException from dismissing the dialog is ignored, so a failed
                // dismissal does not end the result handling.
                try {
                    IOSLoad.cancelDialog()
                } catch (e: IllegalArgumentException) {
                }
            }
            timer?.cancel()
            timer?.start()
        } else if (requestCode == ScanActivity.REQUEST_CODE_SCAN) {
            Log.i("data", "resultCode=" + resultCode)
            // A result code of 0 stores true for "isopenble"; any other result code stores false.
            if (resultCode == 0) {
                DataStoreUtils.putSyncData("isopenble", true)
            } else {
                DataStoreUtils.putSyncData("isopenble", false)
            }
        }
        // Whatever the request code, the counter is cancelled and replaced by a fresh 5000 ms one,
        // so the restarts above are overridden; a result code of 0 also closes the loading dialog
        // first.
        if (resultCode == 0) {
            IOSLoad.cancelDialog()
            timer?.cancel()
            timer = MyCounter(5000, 1000)
            timer?.start()
        } else {
            timer?.cancel()
            timer = MyCounter(5000, 1000)
            timer?.start()
        }
    }

    /**
     * Both query flags are cleared on every visibility change, so a hidden-then-shown fragment
     * starts without a pending query or test click.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        chaXunFlag = false
        clickTest = false
        if (hidden) {
            isNotifyBleChange = false
            isshow = false//切换fragment 不会出现连接蓝牙弹窗
            isshowfrage = false
            count = 7
        } else {
            // This sends only while isNotifyBleChange is still false, which the hidden branch
            // above guarantees after any earlier hide.
            openBleNotify(true)
            isshow = true//切换到fragment会出现连接蓝牙弹窗
            count = 0
            isshowfrage = true
            if (timer4 != null) {
                count = 7
                timer4?.cancel()
            }
        }
    }

    override fun onResume() {
        val sb: String = DataStoreUtils.getSyncData(
            "select_batterytitle", getString(R.string.stand_select_battery)
        )
        // Example: "5/CCA/600" becomes the motorcycle label, then "/CCA/600". Any stored value
        // that is not "JIS" and contains "/" needs at least three segments, because index 2 is
        // read.
        if (sb.contains("/")) {
            val map: MutableMap<String, String> = HashMap()
            map["5"] = getString(R.string.quick_dianchiselect_motuoche)
            map["0"] = getString(R.string.quick_dianchiselect_putong)
            map["3"] = getString(R.string.quick_dianchiselect_agmpb)
            map["2"] = getString(R.string.quick_dianchiselect_agmjl)
            map["1"] = getString(R.string.quick_dianchiselect_gel)
            map["4"] = getString(R.string.quick_liselect)
            val sbs = sb.split("/")
            val s0 = map[sbs[0]]
            if ("JIS" == sbs[1]) {
                val strings = getStrings(sbs)
                nar_title = "$s0/${sbs[1]}/$strings"
            } else {
                nar_title = "$s0/${sbs[1]}/${sbs[2]}"
            }
        } else {
            nar_title = sb
        }
        // initshouyeData later splits this title text on "/" to get the CCA standard, so the title
        // must keep the label/standard/value order.
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle(nar_title!! + "  ")
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).title.setTextColor(resources.getColor(R.color.holo_blue))
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).title.setPadding(30, 15, 30, 15)
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).title.background =
            resources.getDrawable(R.drawable.textview_border)
        val drawable = resources.getDrawable(R.drawable.ic_iv_rightselect)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).title.setCompoundDrawables(null, null, drawable, null)
        // The record list is reloaded only when the stored battery id differs from the one already
        // shown, so returning to the fragment with the same battery keeps the list as it is.
        val batteryid1 = (DataStoreUtils.getSyncData("select_batteryid", -1) as Number).toInt()
        if (batteryid1 != batteryid) {
            batteryid = batteryid1
            initshouyeData()
        }
        if (isshow) {
            openBleNotify(true)
        }
        super.onResume()
    }

    /**
     * 退到后台后停保存+清屏状态
     */
    private fun status() {
        flag = true
        flag2 = true
    }

    /**
     * Forwards the stored characteristic, device, service and notify UUIDs together with the given
     * flag, with this fragment as the callback; nothing is sent until deviceParams is set.
     */
    fun openBleNotify(flag: Boolean) {
        Log.i("data", "isNotifyBleChange=$isNotifyBleChange")
        if (deviceParams != null && !isNotifyBleChange) {
            SendDataUtils.isOpenNotify(deviceParams!!.getmCharacteristic(), deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmNotifyUUID(), flag, this)
        }
    }

    override fun onStop() {
        // These are the same two flags that status() sets; the loading dialog is also closed so it
        // does not stay open while the fragment is stopped.
        flag = true
        flag2 = true
        IOSLoad.cancelDialog()
        super.onStop()
    }

    /**
     * 初始化数据方法
     */
    fun initshouyeData() {
        // The list is cleared before the null check, so with no data loaded yet the adapter's list
        // ends up empty.
        currentdatalist.clear()
        datalist = ArrayList()
        page = 1
        if (totalList == null) {
            return
        }
        // Only records whose batteryid equals the selected id are kept; the list from the view
        // model is never changed.
        for (i in totalList!!.indices) {
            if (batteryid == totalList!![i].batteryid) {
                datalist.add(totalList!![i])
            }
        }
        //分页总条数
        totolpage = datalist.size / fenyeshu
        if (datalist.size % fenyeshu > 0) {
            totolpage += 1
        }

        //显示的第一页和第二页以及第n页
        if (page * fenyeshu < datalist.size) {
            for (i in page - 1..page * fenyeshu - 1) {
                currentdatalist.add(datalist[i])
            }
        } else {
            for (i in page - 1 until datalist.size) {
                currentdatalist.add(datalist[i])
            }
        }
        // An empty filter result shows the empty view and its circle label in place of the list.
        if (datalist.size == 0) {
            emptyView?.visibility = View.VISIBLE
            val circle_progress_normal = emptyView?.findViewById<CircleProgressView?>(R.id.circle_progress_normal)
            if (circle_progress_normal != null) {
                circle_progress_normal.setmEndText(activity?.getString(R.string.stand_test_jiankang))
            }
            recyclerView?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
        // A title such as "x/EN/600  " gives "EN"; a title with no "/" keeps the default "CCA".
        val split = requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).title.text.toString().split("/")
        var cca = "CCA"
        if (split.isNotEmpty() && split.size >1 ) {
            cca = split[1]
        }
        adapter!!.setCCA(cca)
        adapter!!.notifyDataSetChanged(currentdatalist)
        if (isrefresh) {
            CommonUtils.smoothMoveToPosition(recyclerView!!, 0)
        }
        // Cleared after each load, so a scroll to the top happens at most once for each time the
        // flag is set.
        isrefresh = false
    }

    /**
     * 初始化界面方法
     *
     * @param view 试图
     */
    private fun init(view: View) {
        recyclerView = view.findViewById<View>(R.id.stand_recycleview) as RecyclerView
        linearmanager = LinearLayoutManager(activity)
        recyclerView?.setLayoutManager(linearmanager)
        adapter = StandRecyclerViewAdapterDelete(activity, this)
        recyclerView?.setItemViewCacheSize(2)
        recyclerView?.setAdapter(adapter)
        activity?.getDrawable(R.mipmap.bluetoothnew_unconnect)?.let {
            requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).addLeftImageView2(it, R.id.nav_bar_title).setOnClickListener { view ->
                if (CommonUtils.isFastClick()) {
                    // isshow lets the next onResume reopen notifications; count = 7 is the value
                    // the hidden branch also uses.
                    isshow = true //连接蓝牙时会出现显示dialog
                    ARouter.getInstance().build("/telbenex/scanble").navigation()
                    count = 7 //不在显示dialog了
                }
            }
        }
        activity?.getDrawable(R.drawable.ic_iv_addbattery)?.let {
            requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).addRightImageView2(it, R.id.nav_bar_title2).setOnClickListener { view ->
                if (CommonUtils.isFastClick()) {
                    ARouter.getInstance().build("/telbenex/newbattery").navigation()
                    count = 7 //不在显示dialog了
                }
            }
        }
        requireView().findViewById<Button>(R.id.btn_stand_test).setOnClickListener {
            onTestClick()
        }
        editBatteryType!!.setOnClearClickListener(false) {
        }
        editChenei!!.setOnClearClickListener(false) {
        }
        editBatteryStand!!.setOnClearClickListener(false) {
        }
        // The clear button empties this field only for non-motorcycle batteries; the other fields'
        // clear handlers do nothing.
        editShuzi!!.setOnClearClickListener(false) {
            // 摩托车电池时不清空数值
            if (!isMotoBattery) {
                editShuzi!!.text.clear()
            }
        }
        editShuziJis!!.setOnClearClickListener(false) {
        }
    }

    fun initData() {
        // Only on the very first launch: the first saved battery, or a default one when none
        // exists, is written as the title, and then the list loads.
        if (DataStoreUtils.getSyncData("first_start", true) as Boolean) {
            mNewBatteryViewModel = ViewModelProvider(this).get(NewBatteryViewModel::class.java)
            mNewBatteryViewModel!!.allWords.observe(viewLifecycleOwner, Observer { words ->
                if (words == null || words.isEmpty()) {
                    // The default title is the TestHelper label for the CCA value, or the plain
                    // CCA string if none is found, then "/" + cca + "/" + capacity.
                    val cpb = ChooseParametersBean(getString(R.string.stand_CCA_EN), "EN", getString(R.string.stand_Storage_bin), "AGM")
                    DataStoreUtils.putSyncData("select_batterytitle", (TestHelper.getHashMap()[cpb.cca]?.toString() ?: getString(R.string.stand_CCA)) + "/" + cpb.cca + "/" + cpb.batteryCapacity)
                } else {
                    val newBatteryBean = words[0]
                    if ("JIS" == newBatteryBean.parametType) {
                        // JIS titles carry six segments and others carry three, matching the two
                        // branches that onResume parses.
                        DataStoreUtils.putSyncData("select_batterytitle", java.lang.String.valueOf(newBatteryBean.batteryType) + "/" + newBatteryBean.parametType + "/" + newBatteryBean.batmodel + "/" + newBatteryBean.model11To18 + "/" + newBatteryBean.model1To11 + "/" + newBatteryBean.batteryCapacity)
                    } else {
                        DataStoreUtils.putSyncData("select_batterytitle", java.lang.String.valueOf(newBatteryBean.batteryType) + "/" + newBatteryBean.parametType + "/" + newBatteryBean.batteryCapacity)
                    }
                }
                initshouyeData()
                //加载Fragment，都会弹出连接蓝牙dialog
                checkPermissions()
            })
            manager3?.show(activity?.fragmentManager)
            // Cleared at once so this branch runs on one launch only, even if the observer above
            // has not fired yet.
            DataStoreUtils.putSyncData("first_start", false)
        } else {
            //每次启动app出现连接蓝牙dialog
            val now = Date()
            checkPermissions()
        }
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).setOnClickListener { view: View? ->

        }
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).title.setOnClickListener{
            // status() sets both flags before the parameter dialog opens; 888 is posted on the
            // default EventBus just before the dialog is shown.
            view: View? -> status()
            val chooseParametersDialog = ChooseParametersDialog(batteryid)
            EventBus.getDefault().post(888)
            chooseParametersDialog.show(activity!!.fragmentManager, "ChooseParametersDialog")
        }
        // Read before the observer is attached, so the first emission is filtered by the saved
        // battery id.
        batteryid = (DataStoreUtils.getSyncData("select_batteryid", -1) as Number).toInt()
        // The hasObservers check stops a second call from adding a duplicate observer that would
        // reload the list twice on each emission.
        if (!mStandTestViewViewDeleteModel!!.allWords.hasObservers()) {
            currentdatalist.clear()
            mStandTestViewViewDeleteModel!!.allWords.observe(viewLifecycleOwner, Observer { standTestBeans ->
                currentdatalist.clear()
                totalList = standTestBeans
                initshouyeData()
            })
        }
        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        adapter!!.notifyDataSetChanged(currentdatalist)
    }

    /**
     * Counts down the given time with an empty tick handler; only onFinish has an effect.
     */
    class MyCounter(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            //millisUntilFinished:剩余时间  done time.
        }

        /**
         * Runs once per countdown: if the flag is already set it returns, otherwise it sets the
         * flag and closes the loading dialog.
         */
        override fun onFinish() {//5秒到了，openble给上次停止标志
            if (isNotifyBleChange) {
                return
            }
            isNotifyBleChange = true
            IOSLoad.cancelDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    override fun onClick(view: View) {

    }

    override fun deleteBattery(standTestBean: StandTestBean) {

    }

    override fun shareBattery(standTestBean: StandTestBean) {

    }

}
