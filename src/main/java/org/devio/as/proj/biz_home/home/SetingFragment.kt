/*
 * Runs the settings screen and the firmware update of a connected Bluetooth device. It reads the
 * device's version block, asks a server whether newer firmware exists, downloads and MD5-checks
 * the file, then sends it to the device in packets that each wait for an answer. Device replies
 * arrive in onCharacteristicChanged, which appends every notification to the shared charList and
 * branches on the frame type at hex offset 8; polling coroutines read the same list for the
 * version reply. Progress and results go as numbered messages to handler, a SetingFragmentHandler.
 * Most protocol state lives in the companion object, shared across instances and threads: packet
 * index, retry counters, monitors, and the old/new command-set switch.
 */
package org.devio.`as`.proj.biz_home.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.MainActivity
import com.telbenex.otadownload.R
import com.telbenex.otadownload.SDcardUtils
import com.telbenex.otadownload.api.Data
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.common.Utils
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.DownLoadDialog
import com.telbenex.otadownload.view.IOSLoad
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils
import com.telbenex.otadownload.zhenduan.DeviceUuidFactory
import com.zhongjh.retrofitdownloadlib.http.DownloadHelper
import com.zhongjh.retrofitdownloadlib.http.DownloadListener

import java.io.File
import java.io.FileInputStream
import java.nio.ByteOrder
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.devio.`as`.proj.biz_login.api.OtaVersionApi
import org.devio.`as`.proj.common.http.ApiFactory
import org.devio.hi.library.restful.HiCallback
import org.devio.hi.library.restful.HiResponse
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.HiRes
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.devio.hi.ui.title.HiNavigationBar

/**
 * Each step writes a command whose code depends on oldVersion: the newer set sends F001 with no
 * payload, F002 with the version fields, F003 with the file size, F004 with one packet, F005 with
 * a result and F007; the older set uses 0301 to 0305. Replies carry the matching type f101 to f104
 * or 4301 to 4304, and the final result comes as f106 or 4203.
 */
class SetingFragment : HiBaseFragment(), View.OnClickListener, DownloadListener, WriteandNotifyCallBack {
    /**
     * onRequestPermissionsResult reacts only to results that carry this code.
     */
    private val GET_PERMISSION_REQUEST = 100 //权限申请自定义码
    /**
     * Only one dialog is kept: initDialog dismisses the one showing before it replaces this
     * reference.
     */
    var dialog: DownLoadDialog? = null
    var tvDeviceName: TextView? = null
    /**
     * Set by the bleconnetseivce bus and cleared by the connectnotify bus; null means no
     * connection, and each write path checks it before using the device, service and write UUIDs.
     */
    var deviceParams: BleConnetDeviceParams? = null
    /**
     * Takes this fragment as its DownloadListener, so onStartDownload, onProgress,
     * onFinishDownload and onFail receive the file download events; disposed in onDestroy.
     */
    private var mDownloadHelper: DownloadHelper = DownloadHelper(this)
    /**
     * Set only when onHiddenChanged shows the fragment again; it lets the connection observer
     * enable notifications even after notifySuccess has cleared isshow.
     */
    private var isshowfrage: Boolean = false
    /**
     * Server answer slots: 0 is the newest version text, 1 the download url, 2 the expected MD5.
     * dodulietable fills them, and download and onFinishDownload read them; offline only slot 0 is
     * set, from the device's own reply.
     */
    var strArray = arrayOfNulls<String>(3)
    private var url: String? = null
    val fileName: String? = null
    var ivHongdian: ImageView? = null
    var ivSetinghongdian: ImageView? = null
    var messageTv: TextView? = null
    var positiveBn: Button? = null
    var progressBar: ProgressBar? = null
    var sendTime: Long? = null
    val notifyTime: Long? = null
    /**
     * Per-packet answer timeout of 30 s. It is started before each F004 write and cancelled when
     * an f104 frame or 01ffff arrives.
     */
    var timer: MyCounter? = null
    /**
     * 3 s limit on the version polling in doOtaUpdate; its onFinish ends that loop.
     */
    var timer2: MyCounter2? = null
    /**
     * Holds Init on the thread that builds the fragment; coroutines launched with
     * asContextElement("launch") see launch in it while they run on a thread, and the previous
     * value comes back when they leave it.
     */
    val threadLocal: ThreadLocal<String> = ThreadLocal<String>().apply { set("Init") }
    var counttemp = 0

    /**
     * 初始化dialog
     */
    fun initDialog(str: String) {
        // Dismisses a showing dialog and the IOSLoad loading view together, so at most one
        // DownLoadDialog is visible; every call creates a new one.
        dialog?.apply {
            if (this.isShowing) {
                dialog?.dismiss()
                IOSLoad.cancelDialog()
            }
        }
        dialog = DownLoadDialog(context)
        dialog?.setMessage(str)?.setSingle(true)?.setOnClickBottomListener(object : DownLoadDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                dialog?.dismiss()
            }

            override fun onNegtiveClick() {
                dialog?.dismiss()
            }
        })?.show()
        isZh(activity!!)
        // The close icon aborts an upload. isClose=false makes the transfer loop in
        // onCharacteristicChanged return at its next pass, and the counters go back to zero.
        // sendFlag=true releases writeSendDataFile's wait for a write callback, and notifyAll
        // wakes the loop if it sits in obj.wait.
        dialog?.imageIv?.setOnClickListener {
            timer?.cancel()
            isClose = false
            dialog?.dismiss()
            currentpackage = 0
            sendcishu = 0
            sendFlag = true
            synchronized(obj) { obj.notifyAll() }
        }
    }

    /**
     * Resets the query flags, binds the views, restores the red-dot state and the stored firmware
     * name, and subscribes to the two connection buses. The OTA paths need it to have run first:
     * the timers are created here and chaxunmap is replaced with an empty map.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).setBackgroundColor(HiRes.getColor(R.color.blue2))
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).setTitleColor(HiRes.getColor(R.color.white))
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).setTitle(resources.getString(R.string.if_system_setting))
        // oldVersion=false selects the F0xx command set until a 4301 reply says otherwise.
        oldVersion = false
        requestFlag = false
        sendMessageFlag = true
        tvDeviceName = view.findViewById<View>(R.id.tv_device_name) as TextView
        ivSetinghongdian = view.findViewById<View>(R.id.iv_seting_hongdian) as ImageView
        messageTv = view.findViewById<View>(R.id.message) as TextView
        positiveBn = view.findViewById<View>(R.id.positive) as Button
        progressBar = view.findViewById<View>(R.id.progesss2) as ProgressBar
        // Writes the 8888 command, waits 300 ms, then starts the entry flow. isNotifyBleChange is
        // cleared after doOtaUpdateRukou has set it, so a later openBleNotify call may enable
        // notifications again.
        positiveBn!!.setOnClickListener {
            if (deviceParams != null) {
                charList?.clear()
                SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), "8888", "", this)
                Thread.sleep(300)
            }
            doOtaUpdateRukou("1")
            isNotifyBleChange = false
        }
        // The red dot persists under the hongdian key, which setHongdianVisable and
        // setHongdianGone write.
        if (DataStoreUtils.getSyncData("hongdian", false)) {
            ivSetinghongdian!!.visibility = View.VISIBLE
        } else
            ivSetinghongdian!!.visibility = View.GONE
        // The host must be MainActivity with a non-null logic object; the cast and !! throw
        // otherwise.
        ivHongdian = (activity as MainActivity).getActivityLogic()!!.getHongdian()
        // At most the first five characters of the stored name are shown: the default 1.0.0
        // appears in full, and 1.2.3-beta appears as 1.2.3.
        var hisname = DataStoreUtils.getSyncData(MCUNAME, "1.0.0")
        if (!hisname.isNullOrEmpty()) {
            var tempname = hisname.trim().take(5)
            tvDeviceName!!.text = tempname
        }
        // Created here but not started: MyCounter is started before each packet and MyCounter2 by
        // doOtaUpdate.
        timer = MyCounter(30000, 1000)
        timer2 = MyCounter2(3000, 500)
        isshow = true
        requireView().findViewById<Button>(R.id.emjio_text).setOnClickListener {
            ARouter.getInstance().build("/telbenex/scanble").navigation()
        }
        requireView().findViewById<ImageView>(R.id.emjio_Icon).setImageDrawable(resources.getDrawable(R.mipmap.obd_ble_unconnnect))
        // Same entry as the relative_otaupdate row, but without the 8888 write. Online it goes
        // through doOtaUpdateRukou; offline it goes straight to doOtaUpdate, which queries the
        // device and takes the version from its reply.
        requireView().findViewById<Button>(R.id.setting_text).setOnClickListener {
            isshougong = true
            fail = true
            if(deviceParams!=null) {
                isNetWork = Utils.isNetConnection(activity)
                charList?.clear()
                if (isNetWork) {
                    doOtaUpdateRukou("1")
                } else {
                    doOtaUpdate()
                }
            }else{
                try {
                    Toast.makeText(activity,getString(R.string.ble_is_connect), Toast.LENGTH_SHORT).show()
                }catch (e:java.lang.Exception){

                }
            }
        }
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).addRightImageView2(resources.getDrawable(R.mipmap.ic_setting), R.id.nav_bar_title2).setOnClickListener {
            doabout()
        }
        // The left icon opens the scan route like emjio_text, but only when
        // CommonUtils.isFastClick lets the tap through.
        activity?.getDrawable(R.mipmap.obd_ble_unconnnect)?.let {
            requireView().findViewById<HiNavigationBar>(R.id.nav_bar).addLeftImageView2(it, R.id.nav_bar_title).setOnClickListener {
                if (CommonUtils.isFastClick())
                    ARouter.getInstance().build("/telbenex/scanble").navigation()
            }
        }
        // Connection bus. A non-null value marks the device connected, enables notifications while
        // the screen is shown, and wakes the monitors: obj3 for a transfer waiting to reconnect
        // and obj for one waiting for an answer. A null value marks it disconnected and sets
        // sendcishu to 3, which keeps the transfer loop from reporting completion.
        LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java).observe(viewLifecycleOwner, Observer<BleConnetDeviceParams?> {
            deviceParams = it
            requestVersionFlag = true
            if (it != null) {
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar).findViewById<ImageView>(R.id.nav_bar_title).setImageDrawable(activity?.getDrawable(R.mipmap.obd_ble_white))
                requireView().findViewById<ImageView>(R.id.emjio_Icon).setImageDrawable(resources.getDrawable(R.mipmap.stand_ble_connect))
                charList?.clear()
                // isshow and isshowfrage are both cleared while hidden, so a hidden fragment
                // leaves notifications alone.
                if (isshow) {
                    openBleNotify(true)
                } else if (isshowfrage) {
                    openBleNotify(true)
                }
                synchronized(obj3) { obj3.notifyAll() }
                synchronized(obj) { obj.notifyAll() }
                synchronized(obj2) { obj2.notifyAll() }
            } else {
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar).findViewById<ImageView>(R.id.nav_bar_title).setImageDrawable(activity?.getDrawable(R.mipmap.obd_ble_unconnnect))
                requireView().findViewById<ImageView>(R.id.emjio_Icon).setImageDrawable(resources.getDrawable(R.mipmap.obd_ble_unconnnect))
                isNotifyBleChange = false
                sendcishu = 3
            }
        })
        // Status bus. 1 is ignored. Any other value drops deviceParams, releases the write wait
        // through sendFlag, sets sendcishu to 3 and wakes one waiter on obj, so the transfer loop
        // checks again and goes into its reconnect path. Values 2 and 3 also clear
        // isNotifyBleChange so the next connection enables notifications; other values keep it.
        LiveDataNoLifeCyleBus.get().with("connectnotify", String ::class.java).observe(viewLifecycleOwner, Observer {
            if ("1" == it) {

            } else if ("2" == it) {
                deviceParams = null
                isNotifyBleChange = false
                sendFlag = true
                sendcishu = 3
                synchronized(obj) { obj.notify() }
            } else if ("3" == it) {
                deviceParams = null
                isNotifyBleChange = false
                sendFlag = true
                sendcishu = 3
                synchronized(obj) { obj.notify() }
            } else {
                deviceParams = null
                sendFlag = true
                sendcishu = 3
                synchronized(obj) { obj.notify() }
            }
        })
        // A fresh map on each view creation. It holds the raw hex fields of the last version reply
        // plus the decoded mcusize and flashsize.
        chaxunmap = HashMap()
        //监听选择的语言
        requireView().findViewById<ConstraintLayout>(R.id.relative_language).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.relative_otaupdate).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.relative_about).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.relative_sharereport).setOnClickListener(this)
        requireView().findViewById<View>(R.id.shengchan).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.relative_shengchan).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.relative_question).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.relative_userhead).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.relative_delete).setOnClickListener(this)
    }

    /**
     * Hiding clears isNotifyBleChange so that showing the fragment again can enable notifications
     * anew; on show, openBleNotify runs before the flags are set.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            isNotifyBleChange = false
            isshow = false
            isshowfrage = false
        } else {
            openBleNotify(true)
            isshow = true
            isshowfrage = true
        }
    }

    /**
     * Notifications are requested again only while isshow is true, and notifySuccess clears it
     * once the device confirms them.
     */
    override fun onResume() {
        if (isshow) {
            Log.i("data", "isshow=" + isshow)
            openBleNotify(true)
        }
        super.onResume()

    }

    /**
     * 打开蓝牙通知
     */
    fun openBleNotify(flag: Boolean) {
        // Does nothing without a connection or once isNotifyBleChange is set (by notifySuccess or
        // doOtaUpdateRukou), so repeated calls do not reissue the request. Message 18 follows 700
        // ms later.
        if (deviceParams != null && !isNotifyBleChange) {
            SendDataUtils.isOpenNotify(deviceParams!!.getmCharacteristic(), deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmNotifyUUID(), flag, this)
            handler.sendEmptyMessageDelayed(18, 700)
        }
    }

    /**
     * 显示升级按钮和信息
     */
    fun ShowOtaButton() {
        // Builds a new dialog whose button sends the F002 announcement. sendcishu is reset so
        // retries are counted from zero, and the button stops taking clicks after the first press
        // so the step is not sent twice.
        initDialog("")
        dialog?.progressBar?.setVisibility(View.INVISIBLE)
        dialog?.positiveBn?.setText(getString(R.string.ble_gujian_gengxin))
        // Names containing any of three fixed model strings, compared in upper case, show 1.0.0;
        // other devices show the decoded mcuver field. A null name takes the last case.
        var devname = HexUtil.hexStringToString(chaxunmap?.get("devname"))
        if (devname != null && devname.uppercase().contains("BK100")) {
            dialog?.getMessageTv()?.text = getString(R.string.ble_gujian_needgengxin) + "1.0.0"
        } else if (devname != null && devname.uppercase().contains("BK200")) {
            dialog?.getMessageTv()?.text = getString(R.string.ble_gujian_needgengxin) + "1.0.0"
        } else if (devname != null && devname.uppercase().contains("KW700")) {
            dialog?.getMessageTv()?.text = getString(R.string.ble_gujian_needgengxin) + "1.0.0"
        } else {
            dialog?.getMessageTv()?.text = getString(R.string.ble_gujian_needgengxin) + HexUtil.hexStringToString(chaxunmap?.get("mcuver"))
        }
        dialog?.positiveBn?.setOnClickListener {
            dialog?.progressBar?.setVisibility(View.VISIBLE)
            sendcishu = 0
            sendNetWork()
            dialog?.positiveBn?.setClickable(false)
            dialog?.positiveBn?.setText(getString(R.string.ble_gujian_isupdate))
        }

    }

    /**
     * 固件升级后成功/失败返回的命令
     */
    fun sendDeviceSuccessOrFail(data: String) {
        // Nothing is sent without a connection. charList is cleared so the next reply is parsed
        // from an empty buffer.
        if (deviceParams == null) {
            return
        }
        charList?.clear()
        val cmdxi: String
        if (oldVersion) {
            cmdxi = "0305"    //固件升级后告诉设备下载成功
        } else {
            cmdxi = "F005"
        }
        SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), cmdxi, data, this)
    }

    /**
     * 检查蓝牙是否为连接状态,并打开通知
     */
    fun CheckBleConntect(): Boolean {
        // Returns true when there is no connection. Before that it restarts
        // StandTestDeleteFragment's counter with 500 ms, stores isscaning, shows the loading view
        // unless IOSLoad.getShow reports one, and shows a toast. With a connection it returns
        // false, first enabling notifications with a 20 ms pause if they are not on yet.
        if (deviceParams == null) {
            StandTestDeleteFragment.flag3 = true
            StandTestDeleteFragment.timer?.cancel()
            StandTestDeleteFragment.timer = StandTestDeleteFragment.MyCounter(500L, 100)
            StandTestDeleteFragment.timer?.start()
            DataStoreUtils.putSyncData("isscaning", true)
            if (!IOSLoad.getShow()) {
                context?.let { IOSLoad.Builder(it).show() }
            }
            try {
                Toast.makeText(context,getString(R.string.ble_is_connect), Toast.LENGTH_SHORT).show()
            }catch (e:java.lang.Exception){

            }
            return true
        }
        if (!isNotifyBleChange) {
            openBleNotify(true)
            Thread.sleep(20)
        }
        return false
    }

    /**
     * 手工升级入口
     */
    fun doOtaUpdateRukou(value: String) {
        // Marks notifications as on so openBleNotify does not interfere, records the network
        // state, and leaves the next step to message 97 after 500 ms.
        isNotifyBleChange = true
        isNetWork = Utils.isNetConnection(activity)
        handler.sendEmptyMessageDelayed(97, 500)
    }

    /**
     * 手工升级，在连接上蓝牙后查询设备的版本信息
     */
    fun doOtaUpdate() {
        // A true requestFlag makes this return at once; onViewCreated clears it.
        if (requestFlag) {
            return
        }
        // Resets the transfer state for a new round. The timeout stops, isClose=true lets the
        // packet loop run, the packet index and both failure counters return to zero, and flag is
        // set for the result frame.
        timer!!.cancel()
        isClose = true
        currentpackage = 0
        sendcishu = 0
        flag = true
        fail = false
        isshougong = true
        shibaicishu = 0
        if (dialog != null && dialog!!.isShowing)
            dialog!!.dismiss()
        if (deviceParams != null) {
            if (!isNotifyBleChange) {
                openBleNotify(true)
                Thread.sleep(20)
            }
            charList?.clear()
            // The loading view stays until dodulietable or a later message removes it.
            context?.let { IOSLoad.Builder(it).show() }
            var ota: String
            if (oldVersion) {
                ota = "0301"
            } else {
                ota = "F001"
            }
            SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), ota, "", this)
            // timer2 ends the poll below after 3 s by clearing sendMessageFlag, so the loop stops
            // even when the device never answers.
            timer2?.start()
            // Runs on a background dispatcher and reads charList again on every pass.
            // onCharacteristicChanged appends to charList from the BLE callback, so a reply split
            // over several notifications is found once complete.
            GlobalScope.launch(threadLocal.asContextElement("launch")) {
                sendMessageFlag = true
                while (sendMessageFlag) {
                    if (!(charList.isNullOrEmpty() || charList?.size!! <= 0)) {
                        try {
                            var connectStr = ArrayToStringUtils.getCharlistString(charList)
                            // The version reply is 104 hex characters (52 bytes), so shorter
                            // buffers are skipped until more arrive. Layout by hex offset: 8..12
                            // frame type, 12..32 device name, 32..52 device version, 52..72 MCU
                            // version, 72..92 flash version, 92..96 and 96..100 two 2-byte sizes,
                            // and 100..104 the CRC of the first 100 characters.
                            if (!connectStr.isNullOrEmpty() && connectStr.length >= 104) {
                                val flag = connectStr.substring(8, 12)
                                val jiaoyan = connectStr.substring(100, 104)
                                val shuju = connectStr.substring(0, 100)
                                val newcrc = HexUtil.getCrcString(shuju)
                                // Only type f101 (newer set) or 4301 (older set) with a matching
                                // CRC stops the poll; any other buffer keeps it waiting.
                                if (("f101" == flag && jiaoyan == newcrc) || ("4301" == flag && jiaoyan == newcrc)) {
                                    sendMessageFlag = false
                                    timer2?.cancel()
                                }
                                if (("f101" == flag && jiaoyan == newcrc) || ("4301" == flag && jiaoyan == newcrc)) {
                                    // oldVersion selects the 03xx commands for the rest of this
                                    // update.
                                    oldVersion = "4301" == flag
                                    // requestname takes the whole 20-character name field,
                                    // requestver only the first 6 characters of the version field,
                                    // and lanyamcutemp the first 10 characters of the MCU field,
                                    // each decoded by HexUtil.hexStringToString.
                                    val requestname1 = connectStr.substring(12, 32)
                                    requestname = HexUtil.hexStringToString(requestname1)
                                    val requestver1 = connectStr.substring(32, 38)
                                    requestver = HexUtil.hexStringToString(requestver1)
                                    var lanyamcutemp1 = connectStr.substring(52, 62)
                                    lanyamcutemp = HexUtil.hexStringToString(lanyamcutemp1)
                                    val devname = connectStr.substring(12, 32)
                                    val devver = connectStr.substring(32, 52)
                                    val mcuver = connectStr.substring(52, 72)
                                    val flashver = connectStr.substring(72, 92)
                                    // Each 2-byte size goes through DaXiaoDuanConvertUtils and
                                    // back through a hex string;
                                    // Integer.parseInt(Long.toHexString(n), 16) returns n
                                    // unchanged for 0..Int.MAX_VALUE, for example 128 becomes 80
                                    // and then 128. mcusize becomes the packet length of the
                                    // upload.
                                    val mcuram = connectStr.substring(92, 96)
                                    var mcuram2=DaXiaoDuanConvertUtils.string2Bytes(mcuram)
                                    var mcuram4 =Integer.parseInt(java.lang.Long.toHexString(DaXiaoDuanConvertUtils.getLong(mcuram2, true)), 16)
                                    val flashram = connectStr.substring(96, 100)
                                    var flashram2=DaXiaoDuanConvertUtils.string2Bytes(flashram)
                                    var flashram4= Integer.parseInt(java.lang.Long.toHexString(DaXiaoDuanConvertUtils.getLong(flashram2, true)), 16)
                                    // The four fields are stored as raw hex so sendNetWork can
                                    // send them back byte for byte; only the two sizes are stored
                                    // as decimal text.
                                    chaxunmap?.put("devname", devname)
                                    chaxunmap?.put("devver", devver)
                                    chaxunmap?.put("mcuver", mcuver)
                                    chaxunmap?.put("flashver", flashver)
                                    chaxunmap?.put("mcusize", mcuram4.toString())
                                    chaxunmap?.put("flashsize", flashram4.toString())

                                    val requestname2 = HexUtil.hexStringToString(connectStr.substring(12, 32))
                                    val requestver2 = HexUtil.hexStringToString(connectStr.substring(32, 38))
                                    val lanyamcutemp2 = HexUtil.hexStringToString(connectStr.substring(52, 62))
                                    // With the reply parsed, dodulietable decides on newer
                                    // firmware, online or offline.
                                    dodulietable(requestname2, requestver2, lanyamcutemp2)
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        } else {
            // Without a connection, the feedback screen opens instead.
            doQuestion()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Removes the bus observers, drops the shared version map and disposes the download helper,
     * which stops its pending work.
     */
    override fun onDestroy() {
        LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java).removeObservers(this)
        LiveDataNoLifeCyleBus.get().with("connectnotify",String ::class.java).removeObservers(this)
        chaxunmap?.clear()
        mDownloadHelper.dispose()
        // The notifications end with this fragment: the next settings tab (as after a language
        // change recreates the app) turns them on for itself.
        isNotifyBleChange = false
        super.onDestroy()

    }

    fun download() {
        // Precondition: strArray[1] holds the url from the server answer; url!! throws otherwise.
        // The file name is the text after the last slash, so a url ending in /fw/a.bin is saved as
        // a.bin in the app's external files folder.
        url = strArray[1]
        val index = url!!.lastIndexOf("/") + 1

        val fileName = url!!.substring(index, url!!.length)
        val saveFile = activity!!.getExternalFilesDir(null)
        val path = saveFile!!.path + "/" + fileName
        val file = File(path)
        // A file already present with the expected MD5 is reused. The listener methods are called
        // directly, so the flow continues just as after a network download.
        if (file.exists()) {
            val fileMd5 = SDcardUtils.getFileMd53(file)
            if (fileMd5 == strArray[2]) {
                onStartDownload()
                onFinishDownload(file)
                return
            }
        }
        // Otherwise DownloadHelper fetches the file and reports to this fragment as listener.
        mDownloadHelper.downloadFile(url, saveFile.path.toString(), fileName)
    }

    /**
     * Only the first result is read. size counts it as denied or not, which picks one of the two
     * toasts; exceptions from showing the toast are caught.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == GET_PERMISSION_REQUEST) {
            var size = 0
            if (grantResults.size >= 1) {
                var writeResult = grantResults[0]
                //读写内存权限
                var writeGranted = writeResult == PackageManager.PERMISSION_GRANTED
                if (!writeGranted) {
                    size++
                }
                if (size == 0) {
                    try {
                        Toast.makeText(activity,getString(R.string.ble_gujian_openpermission), Toast.LENGTH_SHORT)
                            .show()
                    }catch (e:java.lang.Exception){

                    }
                } else
                    try {
                        Toast.makeText(activity,getString(R.string.ble_gujian_pleaseopen), Toast.LENGTH_SHORT).
                        show()
                    }catch (e:java.lang.Exception){

                    }
            }
        }
    }

    private fun getPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var writePermission = activity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请权限。
                activity?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), GET_PERMISSION_REQUEST) };
                return false;
            }
        }
        return true
    }

    /**
     * 连接设备
     */
    fun dolianjie() {
        ARouter.getInstance().build("/telbenex/scanble").navigation()
    }

    /**
     * 查询版本号
     * [requestname][requestVersion][lanyamcutemp]为蓝牙连接后传回来的版本信息
     */
    fun dodulietable(requestname: String, requestVersion: String, lanyamcutemp: String) {
        if (!isNetWork) {
            IOSLoad.cancelDialog()
            val message = handler.obtainMessage()
            message.obj = lanyamcutemp
            strArray[0] = lanyamcutemp//返回最新版本
            message.what = 14
            handler.sendMessage(message)
        } else {
            // The fields are decoded from the hex that doOtaUpdate stored and trimmed, so
            // surrounding whitespace does not reach the server.
            val devname = HexUtil.hexStringToString(chaxunmap?.get("devname")).trim()//设备名信息
            val devver = HexUtil.hexStringToString(chaxunmap?.get("devver")).trim()//APP版本信息
            val mcuver = HexUtil.hexStringToString(chaxunmap?.get("mcuver")).trim()//设备软件版本
            val flashver = HexUtil.hexStringToString(chaxunmap?.get("flashver")).trim()//设备硬件版本
            // The device id comes from DeviceUuidFactory. sign is the lowercase MD5 of key +
            // timestamp + key, and the same millisecond timestamp is sent in the request.
            val deviceid = DeviceUuidFactory(activity).uuid.toString()
            val timestamp = "" + System.currentTimeMillis()
            val md5Key = "MD5_SIGN_KEY_PLACEHOLDER"
            val sign = SDcardUtils.getMd5Value(md5Key + timestamp + md5Key).lowercase()
            ApiFactory.create2(OtaVersionApi::class.java).request(timestamp, sign, "1.1.1", "android", deviceid, devname, devver, mcuver, flashver).enqueue(object : HiCallback<Data> {
                override fun onSuccess(response: HiResponse<Data>) {
                    IOSLoad.cancelDialog()
                    // Only code 100 with a body counts as an answer; any other code is treated
                    // like no newer firmware.
                    if (response.code == 100 && response.rawData != null) {
                        strArray[0] = response.data?.newver
                        strArray[1] = response.data?.url
                        strArray[2] = response.data?.md5
                        if (strArray[0] != null && !strArray[0]?.trim().isNullOrEmpty()) {
                            try {
                                if (strArray.isNotEmpty()) {
                                    // Versions are compared as integers after the dots are
                                    // removed: 1.2.3 against 1.1.9 gives 123 > 119, so newer
                                    // firmware is reported. A version that Integer.valueOf cannot
                                    // parse, such as one with letters, throws; the exception is
                                    // caught and no message is posted.
                                    if (Integer.valueOf(strArray[0]?.replace(".", ""))> Integer.valueOf(lanyamcutemp.replace(".", ""))) {
                                        val message = handler.obtainMessage()
                                        message.what = 2
                                        message.obj = strArray[0]
                                        handler.sendMessage(message)
                                        handler.sendEmptyMessageDelayed(95, 100)
                                    } else {
                                        handler.sendEmptyMessage(6)
                                        handler.sendEmptyMessageDelayed(96, 100)
                                    }
                                }
                            } catch (p: Exception) {
                            }
                        } else {
                            // A blank version posts 6 without the follow-up 96.
                            handler.sendEmptyMessage(6)
                        }
                    } else {
                        handler.sendEmptyMessage(6)
                        handler.sendEmptyMessageDelayed(96, 100)
                    }
                }

                // On failure only the loading view is removed; no message is posted.
                override fun onFailed(throwable: Throwable) {
                    IOSLoad.cancelDialog()
                    super.onFailed(throwable)
                }

            })
        }
    }

    /**
     * Clearing isNotifyBleChange and setting isshow lets notifications be enabled again
     * afterwards. The about page receives the current device params and returns through
     * CHANGE_LANGUAGE_REQUEST_CODE, like the language page.
     */
    fun doabout() {
        isshow = true
        isNotifyBleChange = false
        ARouter.getInstance().build("/telbenex/about").withSerializable("deviceparams", deviceParams).navigation(activity, CHANGE_LANGUAGE_REQUEST_CODE)
    }

    fun dolanguage() {
        ARouter.getInstance().build("/telbenex/language").navigation(activity, CHANGE_LANGUAGE_REQUEST_CODE)
    }

    fun dozhenduan() {
    }

    fun doshareReport() {
        ARouter.getInstance().build("/telbenex/sharereport").navigation()
    }

    /**
     * Size of the firmware file at getFilePath. A missing file is created empty and reported as 0;
     * for an existing local file, available() gives its full length, which F003 sends to the
     * device.
     */
    fun getFileSize(): Long {
        val path = getFilePath()
        val file = File(path)
        var size = 0L
        if (file.exists()) {
            val fis: FileInputStream? = FileInputStream(file)
            size = fis!!.available().toLong()
        } else {
            file.createNewFile()
        }
        return size
    }

    /**
     * Times of the last nine taps on shengchan; null until the first tap and again after a reveal.
     */
    var mHits: LongArray? = null

    /**
     * A path is built only when isNetWork is true: the app's external files folder plus the url
     * text after the last slash, matching where download saved it. Otherwise, or if url is null
     * and the substring throws, the initial value is returned.
     */
    fun getFilePath(): String {
        var path = ""
        try {
            val fileParent = activity!!.getExternalFilesDir(null)
            var devname = HexUtil.hexStringToString(chaxunmap?.get("devname"))
            if (isNetWork) {
                path = fileParent?.getPath() + File.separator + url!!.substring(url!!.lastIndexOf("/") + 1, url!!.length)
            }
        } catch (e: java.lang.Exception) {

        }
        return path
    }

    /**
     * After the language or about page returns OK, the activity is recreated and
     * StandTestDeleteFragment.mConnectFailName is replaced by 300 empty slots. After SLEEPTIME (3
     * s), notifications are enabled again if isshow is still set. The wait runs in a coroutine so
     * this callback returns at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CHANGE_LANGUAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            activity?.let {
                ActivityCompat.recreate(it)
                StandTestDeleteFragment.mConnectFailName = arrayOfNulls<String>(300)
                GlobalScope.launch(threadLocal.asContextElement("launch")) {
                    Thread.sleep(SLEEPTIME)
                    if (isshow) {
                        openBleNotify(true)
                    }
                }
            }
        }
    }

    /**
     * Clicks that Utils.isFastDoubleClick reports as repeats are dropped.
     */
    override fun onClick(p0: View?) {
        if (Utils.isFastDoubleClick()) {
            return
        }
        when (p0?.id) {
            R.id.relative_language -> {
                dolanguage()
            }
            // isshougong and fail are set before a new round. The 8888 write and its 300 ms pause
            // come before the entry flow, and charList is cleared on both sides of the pause, so
            // whatever arrived meanwhile is not parsed as a version frame.
            R.id.relative_otaupdate -> {
                isshougong = true
                fail = true
                if(deviceParams!=null) {
                    isNetWork = Utils.isNetConnection(activity)
                    charList?.clear()
                    SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), "8888", "", this)
                    Thread.sleep(300)
                    charList?.clear()
                    if (isNetWork) {
                        doOtaUpdateRukou("1")
                    } else {
                        doOtaUpdate()
                    }
                }else{
                    try {
                        Toast.makeText(activity,getString(R.string.ble_is_connect), Toast.LENGTH_SHORT).show()
                    }catch (e:java.lang.Exception){

                    }
                }
            }
            R.id.relative_about -> {
                doabout()
            }
            R.id.relative_sharereport -> {
                doshareReport()
            }
            R.id.shengchan -> {
                doshengchan()
            }
            R.id.relative_shengchan -> {
                tiaozhuanSc()
            }
            R.id.relative_question->{
                doQuestion()
            }
            R.id.relative_userhead->{
                doUserhead()
            }
            R.id.relative_delete->{
                ARouter.getInstance().build("/telbenex/delete").navigation()
            }
        }
    }
    fun doDelete(){
        BleManager.getInstance()
        Thread{
            try {
                for (i in  0..100000){
                    if (deviceParams == null) {
                        break
                    }
                    if (i % 50 == 0) {
                        Thread.sleep(10)
                    }
                    SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), "0f00", "", this)
                }
            }catch (e:Exception){

            }
        }.start()

    }
    fun doUserhead() {
        ARouter.getInstance().build("/telbenex/officalwebsite").withString("navtitile", getString(R.string.set_setting_userhead)).withString("filepath", ApiFactory.baseUrl + "/apprecursos/help.png").navigation()
    }
    fun doQuestion() {
        ARouter.getInstance().build("/telbenex/feedback").navigation()
    }

    /**
     * Nine taps within 10 s reveal the production row. Each tap shifts the times left and puts the
     * newest at the end; for example, nine taps one second apart span 8000 ms ≤ 10000, so the row
     * appears and counting starts over.
     */
    fun doshengchan() {
        if (mHits == null) {
            //启动计数
            mHits = LongArray(9)
        }
        //使用数据复制，
        System.arraycopy(mHits!!, 1, mHits!!, 0, mHits!!.size - 1)
        //实现左移，然后最后一个位置更新距离开机的时间
        mHits!![mHits!!.size - 1] = SystemClock.uptimeMillis()
        //判断是否满足条件
        if (SystemClock.uptimeMillis() - mHits!![0] <= 10000L) {
            mHits = null
            (requireView().findViewById<ConstraintLayout>(R.id.relative_shengchan)).visibility = View.VISIBLE
        }
    }

    /**
     * The production page receives the device params and the current locale's language code.
     */
    fun tiaozhuanSc() {
        ARouter.getInstance().build("/telbenex/shengchan").withParcelable("deviceparams", deviceParams).withString("language", resources.configuration.locale.language).navigation()
    }

    /**
     * Message 8 marks the start of a download.
     */
    override fun onStartDownload() {
        handler.sendEmptyMessage(8)
    }

    /**
     * arg2=1 marks download progress; the packet upload reuses message 3 with arg2=2, and arg2=3
     * for the final 100%.
     */
    override fun onProgress(progress: Int) {
        val message = handler.obtainMessage()
        message.what = 3
        message.arg1 = progress
        message.arg2 = 1
        handler.sendMessage(message)
    }

    /**
     * The MD5 is taken first, then 8888 is written with a 300 ms pause and charList emptied. A
     * match with strArray[2] posts 4, then 22 after 1500 ms; a mismatch posts 5.
     */
    override fun onFinishDownload(file: File) {
        var fileMd5 = SDcardUtils.getFileMd53(file);
        if (deviceParams != null) {
            charList?.clear()
            SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), "8888", "", this)
            Thread.sleep(300)
        }
        charList?.clear()
        if (fileMd5 == strArray[2]) {
            handler.sendEmptyMessage(4)//通用升级成功
            handler.sendEmptyMessageDelayed(22, 1500)
        } else {
            handler.sendEmptyMessage(5)//通用升级失败
        }
    }

    /**
     * Announces the update with F002 (0302 for the older set). The payload is 01 followed by the
     * four raw 20-character fields from chaxunmap, 82 hex characters in all. currentpackage
     * restarts at 0 so the upload begins with the first packet.
     */
    fun sendNetWork() {
        var strhint = StringBuilder()
        strhint.append("01")
        strhint.append(chaxunmap?.get("devname"))
        strhint.append(chaxunmap?.get("devver"))
        strhint.append(chaxunmap?.get("mcuver"))
        strhint.append(chaxunmap?.get("flashver"))
        charList?.clear()
        currentpackage = 0
        if (deviceParams != null) {
            var ota: String
            if (oldVersion) {
                ota = "0302"
            } else {
                ota = "F002"
            }
            SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), ota, strhint.toString(), this)
        } else {
            try {
                Toast.makeText(activity, getString(R.string.ble_is_connect), Toast.LENGTH_SHORT).show()
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * A failed download is reported like a failed update, as message 5.
     */
    override fun onFail(ex: Throwable) {
        handler.sendEmptyMessage(5)//通用升级下载失败
    }

    /**
     * Called when the device confirms notifications. Marking them on makes openBleNotify a no-op,
     * and clearing isshow keeps onResume and the language path from asking again.
     */
    override fun notifySuccess() {
        Log.i("data","success5=")
        isNotifyBleChange = true
        isshow = false
    }

    /**
     * Every notification is appended as hex to charList and the whole list is joined, so a frame
     * split across notifications is parsed once its last part arrives. Branches clear charList
     * when they use up a frame; until then the text keeps growing.
     */
    override fun onCharacteristicChanged(data: ByteArray, characteristics: BluetoothGattCharacteristic) {
        charList?.add(HexUtil.formatHexString(data, false))
        if (!(charList.isNullOrEmpty() || charList?.size!! <= 0)) {
            val connectStr = ArrayToStringUtils.getCharlistString(charList)
            Log.i("data", "SetingconnectStr=" + connectStr)
            if (!connectStr.isNullOrEmpty()) {
                // A buffer starting with 00000000 empties charList, but this call still goes on
                // with the joined text.
                if (connectStr.startsWith("00000000")) {
                    charList?.clear()
                }
            }
            // An empty buffer ends the call.
            if (connectStr.isNullOrEmpty() && "01ffff" != connectStr.trim()) {
                return
            }
            var flag = ""
            var jiaoyan = ""
            var shuju = ""
            var cishuma = ""
            var newcrc: String? = null
            // Short-frame layout by hex offset: 8..12 type, 12..14 status byte, 14..18 CRC of the
            // first 14 characters.
            if (connectStr.length >= 18) {
                flag = connectStr.substring(8, 12)
                cishuma = connectStr.substring(12, 14)
                jiaoyan = connectStr.substring(14, 18)
                shuju = connectStr.substring(0, 14)
                newcrc = HexUtil.getCrcString(shuju)
            }
            when (flag) {
                "f102", "4302" -> {
                    // The announcement was accepted when the CRC matches and the status is 00. The
                    // answer is F003 (0303) with 01 and the file length as 4 little-endian bytes;
                    // a 1000-byte file gives e8030000.
                    if (jiaoyan == newcrc && cishuma == "00") {
                        val ota: String
                        if (oldVersion) {
                            ota = "0303"
                        } else {
                            ota = "F003"
                        }
                        // substring(0, 8) keeps exactly the four size bytes.
                        val Size = HexUtil.formatHexString(HexUtil.intduoBytes(getFileSize().toInt(), 4, ByteOrder.LITTLE_ENDIAN))
                        val realSize = Size.substring(0, 8)
                        charList!!.clear()
                        var strhint = StringBuilder()
                        strhint.append("01")
                        strhint.append(realSize)
                        SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), ota, strhint.toString(), this)
                    }
                }
                "f103", "4303" -> {
                    // The upload starts only for a matching CRC and a frame ending in 0d0a. The
                    // loop runs in a coroutine because it blocks on obj between packets.
                    if (jiaoyan == newcrc) {
                        if (connectStr.endsWith("0d0a")) {
                            GlobalScope.launch(threadLocal.asContextElement("launch")) {
                                charList!!.clear()
                                val ota: String
                                if (oldVersion) {
                                    ota = "0304"
                                } else {
                                    ota = "F004"
                                }
                                val path = getFilePath()
                                val readBytes = File(path).readBytes()
                                // mcusize, from the version reply, is the packet length; 0 or less
                                // ends with message 5 before anything is divided by it.
                                var mcuSize = Integer.valueOf(chaxunmap?.get("mcusize"))
                                if (mcuSize <= 0) {
                                    handler.sendEmptyMessage(5)
                                    return@launch
                                }
                                // cishu counts full packets and shengyucishu is the rest: a
                                // 1000-byte file with mcusize 128 gives packets 0..6 of 128 bytes
                                // and packet 7 with 104 bytes.
                                val cishu = readBytes.size / mcuSize
                                val shengyucishu = readBytes.size % mcuSize
                                val sbDoubleOajiaoyan = StringBuilder()
                                var data = ByteArray(mcuSize)
                                // The MAC is kept so that a dropped link can be re-established by
                                // scanning for this exact device.
                                val str4 = deviceParams!!.getmDevice().mac
                                while (currentpackage <= cishu) {
                                    // The close icon in initDialog sets isClose to false, and the
                                    // loop then ends without further writes.
                                    if(!isClose){
                                        sbDoubleOajiaoyan.clear()
                                        val dataReconnect = ByteArray(mcuSize)
                                        return@launch
                                    }
                                    sbDoubleOajiaoyan.clear()
                                    val str = "01"
                                    // On disconnect the loop scans for the saved MAC for up to 30
                                    // s, connects, and blocks on obj3 until the connection bus
                                    // delivers new params and notifies it.
                                    if (deviceParams == null) {
                                        isshow = true
                                        val scanRuleConfig = BleScanRuleConfig.Builder().setDeviceMac(str4).setAutoConnect(false).setScanTimeOut(30000L).build()
                                        BleManager.getInstance().initScanRule(scanRuleConfig)
                                        BleManager.getInstance().scanAndConnect(BleConnectCallback())
                                        Log.i("data", "222222")
                                        synchronized(obj3) { obj3.wait() }
                                        Log.i("data", "33333333")
                                    }
                                    // More than five 01ffff answers end the upload with message
                                    // 10; a valid f104 frame resets the count.
                                    if (shibaicishu > 5) {
                                        Log.i("data", "444444444")
                                        handler.sendEmptyMessage(10)
                                        isnotify = false
                                        timer!!.cancel()
                                        currentpackage = 0
                                        break
                                    }
                                    // A full packet copies mcuSize bytes from offset
                                    // currentpackage*mcuSize. The last one copies only the
                                    // remainder into an mcuSize buffer, and since data is renewed
                                    // after each packet, the unused bytes are zero: 104 data bytes
                                    // and 24 zeros in the example above.
                                    if (currentpackage < cishu) {
                                        var k = 0
                                        for (i in currentpackage * mcuSize until (currentpackage + 1) * mcuSize) {
                                            data[k] = readBytes[i]
                                            k++
                                        }
                                    } else if (currentpackage == cishu && shengyucishu > 0) {
                                        var k = 0
                                        for (i in cishu * mcuSize until readBytes.size) {
                                            data[k] = readBytes[i]
                                            k++
                                        }
                                    }
                                    // Packet frame: 01, the index as 2 little-endian bytes (index
                                    // 3 gives 0300), then the data. An f104 answer must echo those
                                    // four characters for the index to advance.
                                    sbDoubleOajiaoyan.append(str)
                                    val ShuZhiToString = HexUtil.formatHexString(HexUtil.intduoBytes(currentpackage, 2, ByteOrder.LITTLE_ENDIAN))
                                    val first4ShuZhiToString = ShuZhiToString.substring(0, 4)
                                    sbDoubleOajiaoyan.append(first4ShuZhiToString)
                                    sbDoubleOajiaoyan.append(HexUtil.formatHexString(data, false))
                                    charList?.clear()
                                    if (currentpackage < cishu || currentpackage == cishu && shengyucishu > 0) {
                                        // Progress is currentpackage*100/cishu in integer
                                        // division: packet 3 with cishu 7 shows 42. isnotify is
                                        // cleared and timer started before the write, so a missing
                                        // answer fires MyCounter after 30 s and the same packet
                                        // goes out again.
                                        val jindu = if (cishu > 0) 100 * currentpackage / cishu else 0
                                        val message = handler.obtainMessage()
                                        message.what = 3
                                        message.arg1 = jindu
                                        message.arg2 = 2
                                        handler.sendMessage(message)
                                        isnotify = false
                                        timer!!.start()
                                        writeSendDataFile(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), ota, sbDoubleOajiaoyan.toString(), this@SetingFragment)
                                    }
                                    // an answer that came before this point has set isnotify
                                    if (!fail)
                                        synchronized(obj) { if (!isnotify) obj.wait() }
                                    // fail is used up here: a 01ffff answer sets it so that the
                                    // next pass skips the wait, and it is cleared for the packet
                                    // after.
                                    fail = false
                                    Log.i("data3", "222222====")
                                    sbDoubleOajiaoyan.clear()
                                    data = ByteArray(mcuSize)
                                    // The loop ends after the last packet only while sendcishu ≤
                                    // 2: with no remainder when currentpackage reaches cishu, with
                                    // one when it reaches cishu+1. A disconnect sets sendcishu to
                                    // 3, and then the loop keeps going while currentpackage ≤
                                    // cishu.
                                    if (shengyucishu == 0 && currentpackage == cishu && sendcishu <= 2) {
                                        Log.i("data", "shengyucishu=" + shengyucishu + "currentpackage=" + currentpackage + "sendcishu=" + sendcishu + "cishu=" + cishu)
                                        break
                                    } else if (currentpackage == cishu + 1 && shengyucishu > 0 && sendcishu <= 2) {
                                        Log.i("data", "shengyucishu=" + shengyucishu + "currentpackage=" + currentpackage + "sendcishu=" + sendcishu + "cishu=" + cishu)
                                        break
                                    }
                                }
                                // The final 100% (arg2=3) is reported only when no more than two
                                // timeouts are pending.
                                if (sendcishu <= 2) {
                                    val message = handler.obtainMessage()
                                    message.what = 3
                                    message.arg1 = 100
                                    message.arg2 = 3
                                    handler.sendMessage(message)
                                }
                            }
                        }
                    }
                }
                //不足18位的数据(flag为空)只处理01ffff
                "f104", "4304", "" -> {
                    // An answer needs at least 26 characters (a 22-character frame plus the 0d0a
                    // ending), unless the whole text is 01ffff. A shorter answer returns without
                    // clearing charList, so the next notification completes it.
                    if ("01ffff" != connectStr.trim() && (connectStr.length < 26 || !connectStr.endsWith("0d0a"))) {
                        return
                    }
                    charList!!.clear()
                    timer!!.cancel()
                    // 01ffff counts a failure, waits SLEEPTIME, and wakes the loop without
                    // advancing currentpackage, so the same packet is sent again.
                    if ("01ffff" == connectStr.trim()) {
                        shibaicishu = shibaicishu + 1
                        Log.i("data", "01ffff====")
                        Thread.sleep(SLEEPTIME)
                        sendFlag = true
                        isnotify = true
                        synchronized(obj) { obj.notify() }
                        fail = true
                        sendcishu = 0
                        return
                    } else {
                        shibaicishu = 0
                    }
                    // A nonzero status also wakes the loop after SLEEPTIME to resend the same
                    // packet.
                    if ("00" != cishuma) {
                        Thread.sleep(SLEEPTIME)
                        isnotify = true
                        synchronized(obj) { obj.notify() }
                        sendcishu = 0
                        return
                    }
                    // Full f104 layout: 14..18 the echoed packet index, 18..22 the CRC of the
                    // first 18 characters.
                    val send = connectStr.substring(14, 18)
                    val receive = connectStr.substring(18, 22)
                    shuju = connectStr.substring(0, 18)
                    newcrc = HexUtil.getCrcString(shuju)
                    val path = getFilePath()
                    val readBytes = File(path).readBytes()
                    val mcuSize = Integer.valueOf(chaxunmap?.get("mcusize"))
                    if (mcuSize <= 0) {
                        return
                    }
                    var ShuZhiToString = HexUtil.formatHexString(HexUtil.intduoBytes(currentpackage, 2, ByteOrder.LITTLE_ENDIAN))
                    val first4ShuZhiToString = ShuZhiToString.substring(0, 4)
                    val cishu = readBytes.size / mcuSize
                    // The frame counts if its CRC matches, or whenever the index is the last one.
                    // Within it, an echo equal to the index sent with status 00 advances
                    // currentpackage, and a different echo waits SLEEPTIME and resends. Either way
                    // the loop is woken and sendcishu goes back to 0.
                    if (receive == newcrc || (currentpackage == cishu)) {
                        if (send == first4ShuZhiToString && cishuma == "00") {
                            currentpackage++
                        } else {
                            Thread.sleep(SLEEPTIME)
                        }
                        isnotify = true
                        synchronized(obj) { obj.notify() }
                        sendcishu = 0
                    }
                }
                "f106", "4203" -> {
                    // Only a complete frame ending in 0d0a counts, with its status at 12..14.
                    // Companion.flag is written out because the local flag holding the frame type
                    // shadows it.
                    if (!connectStr.endsWith("0d0a")) {
                        return
                    }
                    val jiaoyan = connectStr.substring(12, 14)
                    // Status 00 always takes the success path: messages 13 and 11 are posted and
                    // update1 is stored as false. Any other status posts 4 to dialogshow and wakes
                    // obj when flag is true, or stores update1 as true and posts 13 when flag was
                    // false. flag ends true in every case.
                    if (jiaoyan == "00") {
                        Companion.flag = false
                        charList?.clear()
                    }
                    if (!Companion.flag) {
                        if (jiaoyan == "00") {
                            handler.sendEmptyMessage(13)
                            DataStoreUtils.putSyncData("update1", false)
                            handler.sendEmptyMessage(11)
                            Companion.flag = false
                            charList!!.clear()
                        } else {
                            DataStoreUtils.putSyncData("update1", true)
                            handler.sendEmptyMessage(13)
                            charList!!.clear()
                        }
                        Companion.flag = true
                    } else {
                        LiveDataNoLifeCyleBus.get().with("dialogshow",String ::class.java).postValue("4")
                        synchronized(obj) { obj.notify() }
                        sendFlag = true
                        fail = false
                        Companion.flag = true
                    }
                }
                else ->{

                }
            }
        }
    }

    /**
     * Sends one command frame built by HexUtil.sendWriteData as 20-byte writes, one at a time,
     * each waiting until its callback sets sendFlag. i advances only on success, so a failed chunk
     * is written again. For example, 150 bytes give packetCount 7 and lastSize 10: seven 20-byte
     * writes, then one of 10. It stops early when the connection is gone or fail is set, and must
     * not run on the thread that delivers the write callbacks.
     */
    fun writeSendDataFile(bleConnetDevice: BleDevice, serviceUuid: String, writeUuid: String, message: String, data: String, callBack: SetingFragment) {
        if (deviceParams != null) {
            val mybyte = HexUtil.sendWriteData(message, data)
            val packetCount = mybyte.size / 20
            val lastSize = mybyte.size % 20
            // i is the shared companion index; MyCounter also sets it back to 0.
            i = 0
            // The first buffer holds 20 bytes, or the whole frame when it is shorter than 20
            // bytes.
            var filePiece1Data = ByteArray(if (packetCount > 0) 20 else lastSize)
            val bleManager = BleManager.getInstance()
            while (i < packetCount || i == packetCount && lastSize > 0)
            {
                if(deviceParams==null){
                    break
                }
                if (fail)
                    break
                // Cleared before each write. onWriteSuccess, onWriteFailure, the status bus or the
                // close icon set it again to end the wait below.
                sendFlag=false
                if (i == packetCount && lastSize > 0) {
                    var k = 0
                    for (j in packetCount * 20 until mybyte.size) {
                        filePiece1Data[k] = mybyte[j]
                        k++
                    }
                } else if (i < packetCount) {
                    var k = 0
                    for (j in i * 20 until ((i + 1) * 20)) {
                        try {
                            filePiece1Data[k] = mybyte[j]
                            k++
                        } catch (e: Exception) {

                        }
                    }
                }
                bleManager.write(bleConnetDevice,
                    serviceUuid,
                    writeUuid,
                    filePiece1Data,
                    object : BleWriteCallback() {
                        // Success moves on to the next chunk; failure leaves i as it is, so the
                        // same chunk is copied and written again.
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                            callBack.writeSuccess(current, total, justWrite)
                            i++
                            sendFlag=true
                        }

                        override fun onWriteFailure(exception: BleException) {
                            callBack.writeFail()
                            sendFlag=true
                        }

                    })
                while (!sendFlag){

                }
                // A new buffer is sized for the next chunk: lastSize for the tail, 20 otherwise.
                if (i == packetCount && lastSize > 0) {
                    filePiece1Data = ByteArray(lastSize)
                } else if (i < packetCount) {
                    filePiece1Data = ByteArray(20)
                }
                // The older command set gets a 2 ms pause between chunks.
                if(oldVersion)
                    Thread.sleep(2)
            }
        }
    }

    override fun writeSuccess(current: Int, total: Int, justWrite: ByteArray) {
    }

    override fun writeFail() {
    }

    override fun notifyFailure() {
    }

    // The fragment's messages go to SetingFragmentHandler, which has a case for each one the code
    // sends; the earlier handler below stays, unused.
    val handler: Handler = SetingFragmentHandler(this)

    @SuppressLint("HandlerLeak")
    val handler1: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    requestFlag = false
                    oldVersion = false
                    messageTv?.text = getString(R.string.ble_gujian_nonewfirmware)
                    positiveBn?.visibility = View.VISIBLE
                    positiveBn?.text = getString(R.string.ble_gujian_confirm)
                    positiveBn?.setOnClickListener {
                        dialog?.dismiss()

                    }

                    isNotifyBleChange = false
                }
                1 -> {
                    if (isshougong) {
                        try {
                            Toast.makeText(activity,getString(R.string.ble_is_connect), Toast.LENGTH_SHORT).show()
                        } catch (e: java.lang.Exception) {

                        }
                    }
                    requestFlag = false
                    oldVersion = false
                }
                2 -> {
                    requestFlag = false
                    oldVersion = false
                    messageTv?.text = getString(R.string.ble_gujian_neewnewfirmware2) + (msg.obj as String) + "."
                    initDialog(getString(R.string.ble_gujian_neewnewfirmware2) + (msg.obj as String))//新版本通知
                    dialog?.imageIv?.visibility = View.GONE
                    timer2?.cancel()
                    positiveBn?.visibility = View.VISIBLE
                    positiveBn?.text = getString(R.string.ble_gujian_seeningxinfu)
                    positiveBn?.setOnClickListener {
                        timer2?.cancel()
                        dialog?.dismiss()
                        initDialog("")
                        context?.let {
                            IOSLoad.Builder(requireContext()).show()
                        }
                        dialog?.imageIv?.visibility = View.VISIBLE
                        messageTv?.text = getString(R.string.ble_loading)
                        GlobalScope.launch {
                            dodulietable(requestname, requestver, lanyamcutemp)
                        }
                    }


                }
                3 -> when (msg.arg2) {
                    2 -> {
                        messageTv?.text = getString(R.string.ble_gujian_updating)
                        dialog?.progressBar?.setVisibility(View.VISIBLE)
                        LiveDataNoLifeCyleBus.get().with("dialogshow",String ::class.java).postValue(getString(R.string.ble_gujian_updating) + "${msg.arg1}%" + ", " + getString(R.string.ble_gujian_pleasewaitinggujian))
                        messageTv?.text = getString(R.string.ble_gujian_updating) + "${msg.arg1}%" + ", " + getString(R.string.ble_gujian_pleasewaitinggujian)
                        dialog?.setMessage(getString(R.string.ble_gujian_updating) + "${msg.arg1}%" + ", " + getString(R.string.ble_gujian_pleasewaitinggujian))
                        dialog?.progressBar?.setProgress(msg.arg1)
                        if (msg.arg1 == 100) {
                            dialog?.setMessage(getString(R.string.ble_gujian_updating) + getString(R.string.ble_gujian_succ))
                            messageTv?.text = getString(R.string.ble_gujian_updating) + getString(R.string.ble_gujian_succ)
                        }
                    }
                    1 -> {
                        messageTv?.text = getString(R.string.ble_gujian_updating)
                        dialog?.progressBar?.setVisibility(View.VISIBLE)
                        LiveDataNoLifeCyleBus.get().with("dialogshow",String ::class.java).postValue(getString(R.string.ble_gujian_updating) + "${msg.arg1}%" + ", " + getString(R.string.ble_gujian_pleasewaitinggujian))
                        messageTv?.text = getString(R.string.ble_gujian_updating) + "${msg.arg1}%" + ", " + getString(R.string.ble_gujian_pleasewaitinggujian)
                        dialog?.setMessage(getString(R.string.ble_gujian_updating) + "${msg.arg1}%" + ", " + getString(R.string.ble_gujian_pleasewaitinggujian))
                        dialog?.progressBar?.setProgress(msg.arg1)
                        if (msg.arg1 == 100) {
                            dialog?.setMessage(getString(R.string.ble_gujian_updating) + getString(R.string.ble_gujian_succ))
                            messageTv?.text = getString(R.string.ble_gujian_updating) + getString(R.string.ble_gujian_succ)
                        }
                    }
                    3 -> {
                        messageTv?.text = getString(R.string.ble_gujian_updating) + getString(R.string.ble_gujian_succ)
                        dialog?.progressBar?.setVisibility(View.VISIBLE)
                        dialog?.setMessage(getString(R.string.ble_gujian_updating) + getString(R.string.ble_gujian_succ))
                        messageTv?.text = getString(R.string.ble_gujian_updating) + getString(R.string.ble_gujian_succ)
                    }
                }
                4 -> {
                    messageTv?.text = getString(R.string.ble_gujian_succ) + "," + getString(R.string.ble_gujian_equipmentrestaring)
                    timer2?.cancel()
                    sendFlag=true
                    i=0
                    fail = false
                    sendcishu = 0
                }
                5 -> {
                    var str: String = getString(R.string.ble_gujian_fail)
                    if (isshow) {
                        str = getString(R.string.ble_gujian_fail) + ", " + getString(R.string.ble_gujian_pleaseagain)
                    } else {
                        try {
                            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show()
                        } catch (e: java.lang.Exception) {

                        }
                        str = getString(R.string.ble_gujian_fail)
                    }
                    timer2?.cancel()
                    initDialog(str)
                    dialog?.imageIv?.visibility = View.GONE
                    sendcishu = 0
                    i=0
                    currentpackage = 0
                    fail = false
                    positiveBn?.visibility = View.VISIBLE
                    positiveBn?.isClickable = true
                    requestFlag = false
                    oldVersion = false
                    messageTv?.text = str
                    positiveBn?.text = getString(R.string.ble_gujian_confrimagain)
                    positiveBn?.setOnClickListener {
                        dialog?.dismiss()
                        if (deviceParams != null) {
                            charList?.clear()
                            SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), "8888", "", this@SetingFragment)
                            Thread.sleep(300)
                        }

                        doOtaUpdateRukou("1")
                        isNotifyBleChange = true
                    }
                }
                6 -> {
                    requestFlag = false
                    oldVersion = false
                    initDialog(getString(R.string.ble_gujian_nonewfirmware))
                    dialog?.imageIv?.visibility = View.GONE
                    messageTv?.text = getString(R.string.ble_gujian_nonewfirmware)
                    positiveBn?.visibility = View.VISIBLE
                    positiveBn?.text = getString(R.string.ble_gujian_reconfigure)
                    positiveBn?.setOnClickListener {
                        dialog?.dismiss()
                        timer2?.cancel()
                        initDialog(getString(R.string.ble_loading))
                        dialog?.positiveBn?.setClickable(false)
                        context?.let {
                            IOSLoad.Builder(requireContext()).show()
                        }
                        dialog?.imageIv?.visibility = View.VISIBLE
                        messageTv?.text = getString(R.string.ble_loading)
                        GlobalScope.launch {
                            dodulietable(requestname, requestver, lanyamcutemp)
                        }
                    }

                }
                7 -> {
                    timer2?.cancel()
                    initDialog(getString(R.string.ble_loading))
                    dialog?.imageIv?.visibility = View.VISIBLE
                    positiveBn?.visibility = View.GONE
                    messageTv?.text = getString(R.string.ble_loading)
                    requestFlag = true
                    doOtaUpdate()
                }
                8 -> {
                    LiveDataNoLifeCyleBus.get().with("dialogshow",String ::class.java).postValue(getString(R.string.ble_gujian_updating) + "${0}%" + ", " + getString(R.string.ble_gujian_pleasewaitinggujian))
                }
                10 -> {
                    requestFlag = false
                    oldVersion = false
                    var str: String = getString(R.string.ble_gujian_fail)
                    if (isshow) {
                        str = getString(R.string.ble_gujian_fail) + ", " + getString(R.string.ble_gujian_pleaseagain)
                    } else {
                        try {
                            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show()
                        } catch (e: java.lang.Exception) {

                        }
                        str = getString(R.string.ble_gujian_fail)
                    }
                    timer2?.cancel()
                    initDialog(str)
                    sendcishu = 0
                    currentpackage = 0
                    fail = false
                    positiveBn?.visibility = View.VISIBLE
                    positiveBn?.isClickable = true
                    messageTv?.text = str
                    positiveBn?.text = getString(R.string.ble_gujian_confrimagain)
                    positiveBn?.setOnClickListener {
                        dialog?.dismiss()
                        if (deviceParams != null) {
                            charList?.clear()
                            SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), "8888", "", this@SetingFragment)
                            Thread.sleep(300)
                        }
                        doOtaUpdateRukou("1")
                        isNotifyBleChange = true
                    }
                }
                11 -> {
                    Log.i("checkflag", "1134row")
                    requestFlag = false
                    oldVersion = false
                    var str: String = getString(R.string.ble_gujian_succ)
                    if (isshow) {
                        str = getString(R.string.ble_gujian_succ) + "," + getString(R.string.equipment_restar)
                    } else {
                        try {
                            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show()
                        } catch (e: java.lang.Exception) {

                        }
                        str = getString(R.string.ble_gujian_succ)
                    }
                    initDialog(str)
                    timer2?.cancel()
                    sendcishu = 0
                    i=0
                    currentpackage = 0
                    fail = false
                    messageTv?.text = str
                    positiveBn?.setText("")
                    positiveBn?.visibility = View.GONE
                    requestFlag = false
                    oldVersion = false
                    GlobalScope.launch {
                        delay(1500)
                        DataStoreUtils.putSyncData(MCUNAME, requestver)
                    }

                }
                13 -> {
                    var str = getString(R.string.ble_gujian_succ)
                    if (isshow) {
                        str = getString(R.string.ble_gujian_succ) + "," + getString(R.string.equipment_restar)
                    } else {
                        try {
                            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show()
                        } catch (e: java.lang.Exception) {

                        }
                        str = getString(R.string.ble_gujian_succ)
                    }
                    timer2?.cancel()
                    i=0
                    initDialog(str)
                    dialog?.imageIv?.visibility = View.GONE
                    messageTv?.text = str
                    charList?.clear()
                    requestFlag = false
                    oldVersion = false
                    positiveBn?.visibility = View.GONE
                    handler.sendEmptyMessageDelayed(4, 1500)
                }
                14 -> {
                    if (deviceParams == null) {
                        CheckBleConntect()
                    } else {
                        var requestversion1 = requestver.trim()
                        var hisname = DataStoreUtils.getSyncData(MCUNAME, "1.0.0")
                        tvDeviceName?.text = hisname
                        if (requestVersionFlag) {
                            if (HexUtil.hexStringToString(chaxunmap?.get("mcuver")) != null) {
                                requestVersionFlag = false
                                if (msg.obj != null && !((msg.obj as String).isNullOrEmpty())) {
                                    if (Integer.valueOf(((msg.obj as String).replace(".", ""))) > Integer.valueOf(HexUtil.hexStringToString(chaxunmap?.get("mcuver")).replace(".", ""))
                                    ) {
                                        oldVersion = false
                                        requestFlag = false
                                        strArray[0] = msg.obj as String
                                        handler.sendEmptyMessage(2)
                                    }
                                }
                            } else if (msg.obj != null) {
                                if (!(msg.obj as String).isNullOrEmpty()) {
                                    requestFlag = false
                                    oldVersion = false
                                    requestVersionFlag = false
                                    val objectVersion = (msg.obj as String).trim()
                                    var subobject = objectVersion.substring(0, 5)
                                    if (subobject.trim() == requestversion1.trim()) {
                                        subobject = objectVersion.substring(7, objectVersion.length).trim()
                                        chaxunmap?.put("brandname", requestname)
                                        chaxunmap?.put("modelno", subobject)
                                    }
                                }
                            }
                        } else {
                            requestFlag = false
                            oldVersion = false
                        }
                    }
                }
                16 -> {
                    StandTestDeleteFragment.timer?.cancel()
                    StandTestDeleteFragment.flag3 = true
                    StandTestDeleteFragment.timer =
                        StandTestDeleteFragment.MyCounter(3 * 10 * 50L, 100)
                    StandTestDeleteFragment.timer?.start()
                    DataStoreUtils.putSyncData("isscaning", true)
                }
                22 -> {
                    // writeSendDataFile waits for its write callbacks, which come on this thread.
                    val params = deviceParams ?: return
                    GlobalScope.launch(threadLocal.asContextElement("launch")) {
                        writeSendDataFile(params.getmDevice(), params.getmServiceUuid(), params.getmWriteUUID(), "F007", "", this@SetingFragment)
                    }
                    sendFlag = true
                }
                97->{
                    if (deviceParams == null) {
                        CheckBleConntect()
                    } else {
                        isNetWork=true
                        charList?.clear()
                        var ota: String
                        ota = "F001"
                        SendDataUtils.writeSendDataNew(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), ota, "", this@SetingFragment)
                        GlobalScope.launch(threadLocal.asContextElement("launch")) {
                            sendMessageFlag = true
                            repeat(1000) {
                                if (sendMessageFlag) {
                                    Thread.sleep(10)
                                    if (charList.isNullOrEmpty() || charList?.size!! <= 0) {

                                    } else {
                                        try {
                                            var connectStr = ArrayToStringUtils.getCharlistString(charList)
                                            if (!connectStr.isNullOrEmpty() && connectStr.length >= 104) {
                                                val flag = connectStr.substring(8, 12)
                                                val jiaoyan = connectStr.substring(100, 104)
                                                val shuju = connectStr.substring(0, 100)
                                                val newcrc = HexUtil.getCrcString(shuju)
                                                if (("f101" == flag && jiaoyan == newcrc) || ("4301" == flag && jiaoyan == newcrc)) {
                                                    sendMessageFlag = false
                                                    oldVersion = "4301" == flag
                                                }
                                            }
                                        } catch (e: Exception) {

                                        }
                                    }
                                }
                            }
                            LiveDataNoLifeCyleBus.get().with("dialogshow",String ::class.java).postValue("oldVersion:"+oldVersion.toString())
                        }
                    }
                    isshougong = true
                    fail = true
                }
                else -> {
                }
            }
        }
    }

    /**
     * 判断是否为中文
     */
    fun isZh(context: Context): Boolean {
        // True when the language code ends with zh, as for a Chinese locale.
        val locale = context.getResources().getConfiguration().locale
        val language = locale.language
        return language.endsWith("zh")
    }

    /**
     * 设置更新icon显示并储存
     */
    fun setHongdianVisable() {
        // Needs ivHongdian from onViewCreated; the state is saved under hongdian so the next view
        // creation restores it.
        ivSetinghongdian?.visibility = View.VISIBLE
        ivHongdian!!.visibility = View.VISIBLE
        StorehongdianTrue()
    }

    /**
     * 设置更新icon不显示并储存
     */
    fun setHongdianGone() {
        ivSetinghongdian?.visibility = View.GONE
        ivHongdian!!.visibility = View.GONE
        StorehongdianFalse()
    }

    /**
     * 设置更新有红点
     */
    fun StorehongdianTrue() {
        DataStoreUtils.putSyncData("hongdian", true)
    }

    /**
     * 设置更新无红点
     */
    fun StorehongdianFalse() {
        DataStoreUtils.putSyncData("hongdian", false)
    }

    /**
     * State shared across the process by all instances, the BLE callback, coroutines and timers;
     * it outlives a fragment recreated after a language change.
     */
    companion object {
        /**
         * Keys devname, devver, mcuver and flashver hold raw hex from the version reply; mcusize
         * and flashsize hold decimal text.
         */
        var chaxunmap: HashMap<String, String>? = null
        /**
         * Index of the next packet to upload. Only an f104 answer with a matching echo advances
         * it, and each new round or abort resets it to 0.
         */
        @Volatile
        var currentpackage = 0
        /**
         * When set, the transfer loop skips its answer wait and writeSendDataFile stops its chunk
         * loop.
         */
        var fail = false
        //当前分包下标
        @Volatile
        var i = 0
        /**
         * True once notifications count as enabled; openBleNotify does nothing while it is set.
         */
        var isNotifyBleChange = false
        /**
         * Set when an answer or timeout has arrived for the current packet, so the loop does not
         * wait for a notify that already happened; cleared before each packet write.
         */
        @Volatile
        var isnotify = false
        /**
         * Screen-visible marker that decides whether notifications are requested again and whether
         * results appear in the dialog text or as a toast.
         */
        var isshow = false
        /**
         * True after a 4301 reply; selects the 03xx commands.
         */
        @Volatile
        var oldVersion = false
        /**
         * While true, doOtaUpdate returns at once.
         */
        @Volatile
        var requestFlag = false
        /**
         * Handshake between writeSendDataFile and its BLE write callbacks.
         */
        @Volatile
        var sendFlag = false
        /**
         * Timeouts since the last answer, raised by MyCounter; a disconnect also sets it to 3.
         * Above 2 it keeps the loop from finishing and from reporting 100%.
         */
        var sendcishu = 0
        /**
         * Consecutive 01ffff answers during an upload.
         */
        var shibaicishu = 0
        val CHANGE_LANGUAGE_REQUEST_CODE = 1000
        /**
         * 3000 ms pause before a resend after 01ffff, a timeout or a nonzero status; also the
         * delay before notifications are enabled again after a language change.
         */
        val SLEEPTIME = 3000L
        val SLEEPTIME2 = 1500L
        val obj2 = Object()
        /**
         * Wait point of the transfer loop while it reconnects; the connection bus notifies it.
         */
        val obj3 = Object()
        /**
         * Decoded name, version prefix and MCU version prefix from the last version reply; the
         * version prefix is stored under MCUNAME after a success.
         */
        var requestname = ""
        var requestver = ""
        var lanyamcutemp = ""
        /**
         * DataStore key for the firmware name shown in tvDeviceName.
         */
        val MCUNAME = "devnamebendi"
        /**
         * Hex text of every notification since the last clear; CopyOnWriteArrayList lets the BLE
         * callback append while coroutines read and clear it.
         */
        var charList: CopyOnWriteArrayList<String>? = CopyOnWriteArrayList()
        /**
         * Monitor the transfer loop waits on between packets; f104 answers, 01ffff, MyCounter, the
         * status bus and the close icon notify it.
         */
        var obj = Object()
        /**
         * false aborts the packet loop; the close icon in initDialog sets it, and doOtaUpdate sets
         * it back to true.
         */
        var isClose = true
        var isshougong = true
        /**
         * Guard for the f106/4203 result frame; doOtaUpdate sets it to true.
         */
        var flag = true
        /**
         * Picks the server or the device as version source in dodulietable, and decides whether
         * getFilePath builds a path.
         */
        var isNetWork = true
        var requestVersionFlag = true
        /**
         * Keeps the version polling loop running; a valid reply or MyCounter2 clears it.
         */
        @Volatile
        var sendMessageFlag = true
    }

    /**
     * countDownTimer延迟数据发送
     */
    class MyCounter(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * Fires when a packet got no answer within 30 s. It waits SLEEPTIME, releases the chunk
         * wait, and wakes the loop to resend the same packet, since currentpackage is unchanged. i
         * goes back to 0 so the frame restarts from its first chunk, and the retry is counted in
         * sendcishu.
         */
        override fun onFinish() {
            if (!isnotify) {
                Thread.sleep(SLEEPTIME)
                sendFlag=true
                isnotify = true
                synchronized(obj) { obj.notify() }
                i=0
                sendcishu=sendcishu+1
            }
        }
    }

    /**
     * countDownTimer接收升级成功指令
     */
    class MyCounter2(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // Ends the version polling loop of doOtaUpdate after 3 s; the loop reads this flag
            // only at the start of each pass.
            sendMessageFlag = false
        }
    }
}
