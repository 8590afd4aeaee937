/*
 * The start (cranking) test tab: lists the stored start tests, newest first, each with its voltage
 * curve, and runs a test with the tester. Notifications are buffered as hex in charList until a
 * frame ends in 0d0a, then dispatched on its reply code; the steps of a test and its dialogs run
 * as numbered messages on StartTestDeleteHandler. A test goes 0204 (4204: ready, or FD when the
 * battery voltage is too high), the start prompt, 0701 (4701: armed), the samples as the engine
 * turns (4702, the last one flagged), then 0703 for the result (4703), stored as a StartTestBean.
 */
package org.devio.`as`.proj.biz_home.home

import android.bluetooth.BluetoothGattCharacteristic
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.we.swipe.helper.WeSwipe
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.utils.HexUtil
import com.jalvazo.screenshot.ScreenShotTools
import com.jalvazo.screenshot.model.ScreenBitmap
import com.jalvazo.screenshot.model.i.IScreenShotCallBack
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.R
import com.telbenex.otadownload.SDcardUtils
import com.telbenex.otadownload.adapter.StartRecyclerViewAdapter
import com.telbenex.otadownload.bean.StartTestBean
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.ChargeDialog
import com.telbenex.otadownload.view.GlobalDialogManager
import com.telbenex.otadownload.view.IOSLoad
import com.telbenex.otadownload.viewmodel.StartTestDeleteViewModel
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils
import java.io.ByteArrayOutputStream
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.LiveDataNoLifeCyleBus

class StartTestDeleteFragment : HiBaseFragment(), WriteandNotifyCallBack, OnButtonClickListener<StartTestBean> {
    var deviceParams: BleConnetDeviceParams? = null
    var dialog: ChargeDialog? = null
    val manager: GlobalDialogManager = GlobalDialogManager.getInstance()
    /**
     * The same loading dialog; it shows while the samples come in.
     */
    val manager2: GlobalDialogManager = GlobalDialogManager.getInstance()
    var adapter: StartRecyclerViewAdapter? = null
    var recyclerView: RecyclerView? = null
    /**
     * The list the adapter shows (it keeps this list itself), so the handler's live row lands in it.
     */
    var currentdatalist = ArrayList<StartTestBean>()
    var mStartTestViewViewDeleteModel: StartTestDeleteViewModel? = null
    var charList: CopyOnWriteArrayList<String>? = CopyOnWriteArrayList()
    /**
     * The samples of the running test, each as "volts|".
     */
    var valueList: ArrayList<String>? = ArrayList()
    var tempList: ArrayList<String>? = ArrayList()
    var chaxunmap: HashMap<String, String>? = HashMap()
    val threadLocal: ThreadLocal<String> = ThreadLocal<String>().apply {
        set("Init")
    }
    var timer4: Timer? = null
    var count = 0
    var change = false
    var isrefresh = false
    private var isNotifyBleChange = false
    private val handler = StartTestDeleteHandler(this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_start_test
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isshow = true
        // timer2 waits 5 s for a reply, timer5 15 s for the engine to turn; both end in 97
        timer2 = StandTestDeleteFragment.MyCounter2(5000, 1000)
        timer2?.handler = handler
        timer5 = StandTestDeleteFragment.MyCounter2(15000, 1000)
        timer5?.handler = handler

        LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java)
            .observe(viewLifecycleOwner) { t: BleConnetDeviceParams? ->
                deviceParams = t
                isNotifyBleChange = false
                if (isshow) openBleNotify()
            }

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = StartRecyclerViewAdapter(activity, this)
        recyclerView?.adapter = adapter
        adapter?.setWeSwipe(WeSwipe.attach(recyclerView))

        mStartTestViewViewDeleteModel = ViewModelProvider(this)[StartTestDeleteViewModel::class.java]
        mStartTestViewViewDeleteModel!!.allWords.observe(viewLifecycleOwner) {
            currentdatalist = ArrayList(it)
            // an empty table still shows a row, with the Test button
            if (currentdatalist.isEmpty()) {
                currentdatalist.add(StartTestBean(0, 1000001, "", "0", "0", "0", "-1", "0", "1", "0"))
            }
            adapter?.notifyDataSetChanged(currentdatalist)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isshow = !hidden
        if (hidden) {
            isNotifyBleChange = false
            count = 7
        } else {
            openBleNotify()
        }
    }

    /**
     * Notifications come to whichever screen turned them on last.
     */
    private fun openBleNotify() {
        if (deviceParams != null && !isNotifyBleChange) {
            SendDataUtils.isOpenNotify(
                deviceParams!!.getmCharacteristic(), deviceParams!!.getmDevice(),
                deviceParams!!.getmServiceUuid(), deviceParams!!.getmNotifyUUID(), true, this
            )
        }
    }

    /**
     * Without a tester the background scan is started, and the test runs once the 4203 reply of
     * the new connection posts 40.
     */
    override fun onTestClick() {
        if (deviceParams == null) {
            clickTest = true
            StandTestDeleteFragment.flag3 = true
            StandTestDeleteFragment.timer = StandTestDeleteFragment.MyCounter(500, 100)
            StandTestDeleteFragment.timer?.start()
            context?.let { IOSLoad.Builder(it).show() }
            Toast.makeText(context, getString(R.string.ble_is_connect), Toast.LENGTH_SHORT).show()
            return
        }
        if (timer4 != null) {
            count = 7
            timer4?.cancel()
        }
        charList?.clear()
        timer2?.handler = handler
        timer2?.start()
        // a query of the tester still under way gets a second first
        if (chaXunFlag) {
            handler.sendEmptyMessageDelayed(89, 1000)
        } else {
            handler.sendEmptyMessage(89)
        }
        chaXunFlag = false
    }

    override fun onTestClickWave(view: View?) {
    }

    override fun onShareClick(view: View, data: StartTestBean) {
        val currentActivity = activity ?: return
        ScreenShotTools.getInstance().takeCapture(currentActivity, view, object : IScreenShotCallBack {
            override fun onResult(screenBitmap: ScreenBitmap?) {
                val bitmap = screenBitmap?.bitmap ?: return
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                ARouter.getInstance().build("/telbenex/share")
                    .withByteArray("sharebitmap", stream.toByteArray())
                    .withString("navtitile", getString(R.string.if_start_test))
                    .withSerializable("starttestbean", data)
                    .navigation()
            }
        })
    }

    /**
     * Stops the blinking first, as the blinking row may be the one deleted.
     */
    override fun OnDelete(data: StartTestBean?) {
        if (timer4 != null) {
            count = 7
        }
        mStartTestViewViewDeleteModel!!.delete(data)
    }

    override fun notifySuccess() {
        isNotifyBleChange = true
        charList?.clear()
        if (!DataStoreUtils.getSyncData("update1", false)) {
            handler.sendEmptyMessage(98)
        }
    }

    override fun notifyFailure() {
    }

    override fun writeSuccess(current: Int, total: Int, justWrite: ByteArray) {
    }

    override fun writeFail() {
    }

    override fun onCharacteristicChanged(data: ByteArray, characteristics: BluetoothGattCharacteristic) {
        charList?.add(HexUtil.formatHexString(data, false))
        val frame = ArrayToStringUtils.getCharlistString(charList)
        if (frame.length < 18 || !frame.endsWith("0d0a")) {
            return
        }
        // hex 8-11 the reply code, 12-13 its first byte, then the CRC of all before it and 0d0a
        val cmd = frame.substring(8, 12)
        if (cmd == "4301") {
            return  // the device information stays for CharListCheckJob
        }
        charList?.clear()
        val end = frame.length - 8
        if (frame.substring(end, end + 4) != HexUtil.getCrcString(frame.substring(0, end))) {
            return
        }
        val status = frame.substring(12, 14)
        when (cmd) {
            "4203" -> if (status == "00") {
                DataStoreUtils.putSyncData("update1", false)
                flag = false
                handler.sendEmptyMessage(86)
                handler.sendEmptyMessageDelayed(40, 1000)
                handler.sendEmptyMessage(80)
            } else {
                DataStoreUtils.putSyncData("update1", true)
                flag = true
                handler.sendEmptyMessage(85)
            }
            "4204" -> when (status) {
                "00" -> handler.sendEmptyMessage(5)
                "fd" -> handler.sendEmptyMessage(6)
            }
            "4701" -> if (status == "00") {
                timer2?.cancel()
                firstEnter = true
                timer5?.start()
                handler.sendEmptyMessage(1)
            }
            "4702" -> {
                timer5?.cancel()
                if (!isReceive) {
                    isReceive = true
                    handler.sendEmptyMessage(11)
                    manager2.getmLoadingDialog()?.setHintMsg(getString(R.string.stand_test_testing))
                    manager2.show(activity?.fragmentManager)
                }
                // volts x100, one sample per 20 ms
                for (i in 14 until end step 4) {
                    valueList?.add(volts(frame.substring(i, i + 4)) + "|")
                }
                handler.sendEmptyMessage(7)
                handler.post { adapter?.notifyItemChanged(0) }
                if (status == "01") {
                    handler.sendEmptyMessage(96)
                }
            }
            // status (01 normal, 00 low), max, min, cranking time in ms, sample interval in ms
            "4703" -> {
                timer2?.cancel()
                val startTestBean = StartTestBean(
                    0,
                    1000001,
                    CommonUtils.getCurrentTimeFormat(),
                    volts(frame.substring(14, 18)),
                    volts(frame.substring(18, 22)),
                    number(frame.substring(22, 26)).toString(),
                    number(status).toString(),
                    number(frame.substring(26, 28)).toString(),
                    valueList!!.size.toString(),
                    valueList!!.joinToString("").trimEnd('|')
                )
                mStartTestViewViewDeleteModel!!.insert(startTestBean)
                handler.sendEmptyMessage(70)
                // the stored row reaches the list before 4 looks for it
                handler.sendEmptyMessageDelayed(4, 300)
            }
        }
    }

    private fun number(hex: String): Long {
        return DaXiaoDuanConvertUtils.getLong(DaXiaoDuanConvertUtils.string2Bytes(hex), true)
    }

    private fun volts(hex: String): String {
        return SDcardUtils.getNewString((number(hex) / 100f).toString())
    }

    companion object {
        var clickTest = false
        var isReceive = false
        var firstEnter = false
        var flag = false
        var isshow = false
        var chaXunFlag = false
        var messageData = ""
        var timer2: StandTestDeleteFragment.MyCounter2? = null
        var timer5: StandTestDeleteFragment.MyCounter2? = null
    }
}
