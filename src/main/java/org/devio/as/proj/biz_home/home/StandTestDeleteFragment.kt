/*
 * Shows the stand test records of the selected battery and lets the user swipe them, test, share,
 * and pick battery types in forms and dialogs. onViewCreated binds the views, creates the
 * countdown timers, registers observers on bus channels, then calls init and initData, which loads
 * the records from StandTestViewDeleteModel into the adapter and sets up paging. The timers and
 * several bus events end up in the Handler field as numbered messages, and those messages decide
 * which shared dialog manager is shown or dismissed. Flags in the companion object, such as
 * isshow, the timers and the Toast, are shared by every instance and outlive any single view.
 */
package org.devio.`as`.proj.biz_home.home

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.we.swipe.helper.WeSwipe
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jalvazo.screenshot.ScreenShotTools
import com.jalvazo.screenshot.model.ScreenBitmap
import com.jalvazo.screenshot.model.i.IScreenShotCallBack
import com.maning.library.MClearEditText
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.R
import com.telbenex.otadownload.SDcardUtils
import com.telbenex.otadownload.activitys.NewBatteryActivity
import com.telbenex.otadownload.adapter.StandRecyclerViewAdapterDelete
import com.telbenex.otadownload.bean.EnjoyBean
import com.telbenex.otadownload.bean.NewBatteryBean
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.ble.ScanActivity
import com.telbenex.otadownload.ble.common.ObserverManager
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.ChargeDialog
import com.telbenex.otadownload.view.FormatAutoCompleteTextView
import com.telbenex.otadownload.view.GlobalDialogManager
import com.telbenex.otadownload.view.GlobalDialogManager3
import com.telbenex.otadownload.view.IOSLoad
import com.telbenex.otadownload.viewmodel.NewBatteryViewModel
import com.telbenex.otadownload.viewmodel.StandTestViewDeleteModel
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils
import com.white.progressview.CircleProgressView
import java.io.ByteArrayOutputStream
import java.nio.ByteOrder
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.DataStoreUtils.getSyncData
import org.devio.hi.library.util.LiveDataBus
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.devio.hi.ui.title.HiNavigationBar
import org.greenrobot.eventbus.EventBus

/**
 * 标准测试：选中电池的测试记录、电池参数面板和蓝牙连接
 * */

class StandTestDeleteFragment : HiBaseFragment(), OnButtonClickListener<StandTestBean>,
    WriteandNotifyCallBack, View.OnClickListener, ShowEnjoyDialogFragment.EnsureListener {
    /**
     * The records of the selected battery, filtered by initshouyeData from totalList.
     */
    private var datalist: ArrayList<StandTestBean> = ArrayList<StandTestBean>()
    var chaxunmap: java.util.HashMap<String, String>? = null
    /**
     * Assigned in onViewCreated before initData runs; initshouyeData fills it with the first page.
     */
    lateinit var currentdatalist: ArrayList<StandTestBean>
    /**
     * Receives the numbered messages of the test, the timers and the bus callbacks; see
     * StandTestDeleteFragmentHandler.
     */
    var handler: Handler = StandTestDeleteFragmentHandler(this)
    var adapter: StandRecyclerViewAdapterDelete? = null
    var cheneiValue: String? = null
    private var batteryValue: String? = null
    private var batteryType: String? = null
    private var batteryStand: String? = null

    /**
     * Keeps isVisiable in step with the visibility hint, so the "dialogshow" observer reacts only
     * while this page is visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisiable = getUserVisibleHint()
    }

    var count = 0
    var change = false
    var isrefresh = false
    /**
     * page is 1-based, totolpage is computed by initshouyeData, and fenyeshu is the page size.
     */
    var page = 1
    var totolpage = 1
    var fenyeshu = 10
    var totalList: List<StandTestBean>? = null
    var nar_title: String? = null
    var linearmanager: LinearLayoutManager? = null
    var recyclerView: RecyclerView? = null
    var mStandTestViewViewDeleteModel: StandTestViewDeleteModel? = null
    private lateinit var tvMiaoshu: TextView
    /**
     * Both managers are process-wide singletons, so dismissing them here also closes dialogs that
     * other screens opened.
     */
    val manager = GlobalDialogManager.getInstance()
    val manager3 = GlobalDialogManager3.getInstance()
    var isVisiable = false
    var dialog: ChargeDialog? = null
    var timer4: Timer? = null

    /**
     * Takes the stored MCU name (mcanme2 is the fallback), removes the dots and reads its first
     * three digits as an Int. Every branch leaves the new value at 100, so the result is true only
     * when the stored value is below 100. For example "0.9.5" becomes 95 and gives true, while
     * "1.0.0" becomes 100 and gives false. If fewer than three characters remain, substring
     * throws, and a non-digit makes toInt throw.
     */
    fun NoNetWorkUpdate(mcanme2: String, filename: String): Boolean {
        var mcnameDate = (getSyncData(SetingFragment.MCUNAME, mcanme2) as String).trim()
        mcnameDate = mcnameDate.replace(".", "")
        mcnameDate = mcnameDate.substring(0, 3)
        var oldmcver = mcnameDate.toInt()
        var newmcanme2: Int = 100
        if (filename.toUpperCase().contains("BK100")) {
            newmcanme2 = ("1.0.0").replace(".", "").toInt()
        } else if (filename.toUpperCase().contains("BK200")) {
            newmcanme2 = "1.0.0".replace(".", "").toInt()
        } else if (filename.toUpperCase().contains("KW700")) {
            newmcanme2 = "1.0.0".replace(".", "").toInt()
        }
        return newmcanme2 > oldmcver
    }

    //是否是中文
    fun isZh(context: Context): Boolean {
        val locale = context.resources.configuration.locale
        val language = locale.language
        // Compares only the language code, so every Chinese locale matches whatever its region is.
        return language.endsWith("zh")
    }


    fun dismisscurrentdialog() {
        manager?.dismiss()
    }


    var charList: CopyOnWriteArrayList<String> =
        CopyOnWriteArrayList<String>()


    private lateinit var btnQuickCreate: Button
    private var ivClose: ImageView? = null
    private var emptyView: ConstraintLayout? = null
    private lateinit var mRlMenu: RelativeLayout
    private lateinit var editBatteryName: MClearEditText
    private lateinit var editBatteryType: MClearEditText
    private lateinit var editChenei: MClearEditText
    private lateinit var editBatteryStand: FormatAutoCompleteTextView
    private lateinit var editShuzi: MClearEditText
    private lateinit var editShuziJis: MClearEditText
    var cheneiId = 0
    var hasconnet = false
    private var isMotoBattery = false
    private var isshowfrage = false
    /**
     * 支持连击(每次点击间隔不能超过1秒)
     */
    var mHits: LongArray? = null

    private var mNewBatteryViewModel: NewBatteryViewModel? = null
    private var shake: Animation? = null
    /**
     * typeListMapjs feeds the device-type picker. typeListMap maps keys "0" to "5" to battery-type
     * labels, and typeListMap2 maps "1" and "0" to the inside and outside station labels.
     */
    val typeListMapjs: HashMap<String, String> = HashMap()
    private var typeListMap: HashMap<String, String> = HashMap()
    private var typeListMap2: HashMap<String, String> = HashMap()

    var deviceParams: BleConnetDeviceParams? = null
    /**
     * Each char is cut to a signed Byte before comparison. It passes only if it lies in the ASCII
     * ranges for 0-9, A-F or a-f. An empty string skips the loop and returns true. Exceptions from
     * single characters are swallowed and the loop goes on.
     */
    fun isAllNum(str2: String): Boolean {
        try {
            val newstring = str2.toCharArray()
            for (i in newstring.indices) {
                try {
                    val x = newstring[i].code
                    val bt = x.toByte()
                    if (i % 2 == 0) {
                        if (bt < 48 || bt > 57) {
                            if (bt < 65 || bt > 70) {
                                if (bt < 97 || bt > 102) {
                                    return false
                                }
                            }
                        }
                    } else if (bt < 48 || bt > 57) {
                        if (bt < 65 || bt > 70) {
                            if (bt < 97 || bt > 102) {
                                return false
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: java.lang.Exception) {
            return false
        }
        return true
    }

    /**
     * The "Init" value is set only for the thread that constructs the fragment; every other thread
     * reads null.
     */
    val threadLocal: ThreadLocal<String> = ThreadLocal<String>().apply {
        set("Init")
    }
    private fun showcheneicheng() {
        dialog = ChargeDialog(requireActivity())
        val dialog2 = dialog?.setTitle(getString(R.string.chenei_title))
        dialog2?.setMessage(getString(R.string.chenei_tishi))
        dialog2?.setOnClickBottomListener(object : ChargeDialog.OnClickBottomListener {
            override fun onNegtiveClick() {
                dialog?.dismiss()
            }
        })
    }

    /**
     * isshow lives in the companion object, so only one reset-confirm dialog is built across
     * instances until its button clears the flag. A previous dialog that is no longer showing is
     * dropped. If it is still showing, the flag goes back to false, and a new dialog is built in
     * both cases.
     */
    private fun showupdata() {
        if (isshow) {
            return
        }
        isshow = true
        val dialog = this.dialog
        if (dialog != null) {
            if (!dialog.isShowing) {
                this.dialog = null
            } else isshow = false
        }
        this.dialog = ChargeDialog(requireActivity())
        val dialog2 = this.dialog?.setTitle(getString(R.string.charge_title))
        dialog2?.setMessage(getString(R.string.reset_confirm_2))
        dialog2?.setOnClickBottomListener(object : ChargeDialog.OnClickBottomListener {
            override fun onNegtiveClick() {
                // Confirming posts "reset" on the default EventBus before the dialog is dismissed
                // and the guard is released.
                EventBus.getDefault().post("reset")
                this@StandTestDeleteFragment.dialog?.dismiss()
                isshow = false
            }
        })
    }

    private fun showbatterytype() {
        dialog = ChargeDialog(requireActivity())
        // The title uses only the first four characters of the resource string, and substring
        // throws if that string is shorter.
        dialog?.setTitle(getString(R.string.shebeitype_select_text)?.substring(0, 4))?.setSingleChoiceItems(
            typeListMapjs,
            Gravity.TOP,
            false
        )
        dialog?.setOnSingleClickBottomListener(object :
            ChargeDialog.OnSingleClickBottomListener {
            override fun onPositiveClick(position: Int, text: String?) {
                TODO("Not yet implemented")
            }
        })
    }

    /**
     * contains and remove on a Map act on keys, so this tests for a key equal to the motorbike
     * label. The label is then put back under key "5" only when "ismoto" is stored as true.
     */
    private fun showstandtype() {
        if (typeListMap?.contains(getString(R.string.quick_dianchiselect_motuoche)) == true) {
            typeListMap?.remove(getString(R.string.quick_dianchiselect_motuoche))
            if (DataStoreUtils.getSyncData("ismoto", false) == true) {
                typeListMap?.put("5", getString(R.string.quick_dianchiselect_motuoche))
            }
        }
        dialog = ChargeDialog(requireActivity())
        val dialog2 =
            dialog?.setSingleChoiceItems(typeListMap2, Gravity.TOP, false)
        dialog2?.setOnSingleClickBottomListener(object :
            ChargeDialog.OnSingleClickBottomListener {
            override fun onPositiveClick(position: Int, text: String?) {
                // The picked in/out text is shown, and its key in typeListMap2 is kept as
                // cheneiId.
                editChenei!!.setText(text)
                cheneiId = findCheneiStandKey(text!!).toInt()
                dialog2.dismiss()
            }

        })
    }

    /**
     * A single companion Toast is reused. Cancelling it before setting new text replaces the
     * message on screen and stops toasts from queuing.
     */
    fun showtoast(str: String) {
        if (mToast == null) {
            mToast = Toast.makeText(requireActivity(), "", Toast.LENGTH_SHORT)
        }
        mToast?.cancel()
        mToast?.setText(str)
        mToast?.duration = Toast.LENGTH_SHORT
        mToast?.show()
    }


    /**
     * The order matters. Timers get their handler before any of them can finish, the view
     * model is assigned before initData, and init(view) sets up the list before initData and
     * WeSwipe use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DataStoreUtils.init(activity!!)
        isConnnectFanhui = true
        if (mConnectFailName == arrayOfNulls<String>(300)) {
        }
        DataStoreUtils.putSyncData("connnectflag", true)
        // Each timer ticks every second and lasts 5 s, 5 s and 10 s. Only timer is started here,
        // further down; timer2 and timer5 are started elsewhere.
        timer = MyCounter(5000, 1000)
        timer2 = MyCounter2(5000, 1000)
        timer5 = MyCounter5(10000, 1000)
        // MyCounter2 and MyCounter5 read a lateinit handler in onFinish, so this must be set
        // before either timer finishes, or accessing the property throws.
        timer2?.handler = handler
        timer5?.handler = handler
        chaxunmap = java.util.HashMap()
        currentdatalist =
            ArrayList<StandTestBean>()


        emptyView = view.findViewById(R.id.linear_default)
        mRlMenu = view.findViewById<View>(R.id.rlMenu) as RelativeLayout
        ivClose = view.findViewById<View>(R.id.iv_close) as ImageView
        tvMiaoshu = view.findViewById<View>(R.id.tv_miaoshu) as TextView
        btnQuickCreate = view.findViewById<View>(R.id.btn_quick_create) as Button
        editBatteryName = view.findViewById<View>(R.id.edit_battery_name) as MClearEditText
        editBatteryType = view.findViewById<View>(R.id.edit_battery_type) as MClearEditText
        editChenei = view.findViewById<View>(R.id.edit_chenei) as MClearEditText
        editBatteryStand = view.findViewById<View>(R.id.edit_battery_stand) as FormatAutoCompleteTextView
        editShuzi = view.findViewById<View>(R.id.edit_shuzi) as MClearEditText
        editShuziJis = view.findViewById<View>(R.id.edit_shuzijis) as MClearEditText
        ivClose!!.setOnClickListener(this)
        btnQuickCreate!!.setOnClickListener(this)
        editBatteryType!!.setOnClickListener(this)
        editBatteryStand!!.setOnClickListener(this)
        editChenei!!.setOnClickListener(this)
        mRlMenu!!.setOnClickListener(this)
        editShuziJis!!.setOnClickListener(this)

        mNewBatteryViewModel = ViewModelProvider(this).get(NewBatteryViewModel::class.java)
        shake = AnimationUtils.loadAnimation(activity, R.anim.shake2)
        // The keys are the type codes the picker returns, and "5" is the motorbike entry that
        // showstandtype can drop or restore.
        typeListMap = HashMap<String, String>()
        typeListMap["5"] =
            (getString(R.string.quick_dianchiselect_motuoche))
        typeListMap["0"] =
            (getString(R.string.quick_dianchiselect_putong))
        typeListMap["3"] =
            (getString(R.string.quick_dianchiselect_agmpb))
        typeListMap["2"] =
            (getString(R.string.quick_dianchiselect_agmjl))
        typeListMap["1"] =
            (getString(R.string.quick_dianchiselect_gel))
        typeListMap["4"] =
            (getString(R.string.quick_liselect))
        typeListMap2 = HashMap<String, String>()
        typeListMap2["1"] = (getString(R.string.chenei_str1))
        typeListMap2["0"] = (getString(R.string.chewai_str1))
        // These flags are shared through the companion object, so every newly created view resets
        // them for all instances.
        flag = false
        flag2 = false
        mStandTestViewViewDeleteModel =
            ViewModelProvider(this)[StandTestViewDeleteModel::class.java]
        // init(view) adds the connection icon that the "bleconnetseivce" observer updates, and the
        // bus hands its last value to a new observer at once.
        init(view)
        // Keeps the latest BLE connection parameters sent on this channel (null once the link
        // drops); the observer is tied to the view lifecycle and ends with the view.
        val connectBus = LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java)
        connectBus.observe(viewLifecycleOwner,object :Observer<Any?>{
            override fun onChanged(value: Any?) {
                val connetparams = value as BleConnetDeviceParams?
                onConnectParamsChanged(connetparams)
            }
        })

        val dialogShowBus = LiveDataNoLifeCyleBus.get().with("dialogshow", String::class.java)
        dialogShowBus.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(value: Any) {
                val str = value as String
                onKeyNotify(str)
                // "showdialog" turns into a "reset" EventBus post only while this page is visible.
                if (str == "showdialog" && isVisiable == true) {
                    EventBus.getDefault().post("reset")
                }
            }
        })

        val connectNotifyBus = LiveDataNoLifeCyleBus.get().with("connectnotify", String::class.java)
        connectNotifyBus.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(value: Any) {
                val str = value as String
                onConnectNotify(str)
                try {
                    // Only the value 40 clears isNotifyBleChange; text that is not a number is
                    // ignored.
                    if (str.toInt() == 40)
                        isNotifyBleChange = false
                } catch (e: java.lang.Exception) {
                }
            }
        })

        val showToastBus = LiveDataNoLifeCyleBus.get().with("showtoast", String::class.java)
        showToastBus.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(value: Any) {
                val str = value as String
                onShowToast(str)
                // Any message clears isNotifyBleChange, and only "close" also opens the
                // reset-confirm dialog.
                isNotifyBleChange = false
                if (str == "close") {
                    showupdata()
                }
            }
        })

        val connectNotify2Bus = LiveDataBus.get().with("connectnotify2", String::class.java)
        connectNotify2Bus.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(value: Any) {
                try {
                    // Only strings that parse as integers reach onScanRequest, because toInt
                    // throws on anything else and the exception is caught.
                    val strname = value as String
                    strname.toInt()
                    onScanRequest(strname)
                } catch (e: Exception) {
                }
            }
        })
        initData()
        // Swipe support is attached after initData has given the RecyclerView its adapter, and the
        // adapter gets the swipe helper.
        val weSwipe = WeSwipe.attach(recyclerView)
        adapter?.setWeSwipe(weSwipe)
        hasconnet = DataStoreUtils.getSyncData("hasconnect", false)!!
        timer?.start()
        // Builds a charge dialog whose negative button only dismisses it; this overwrites any
        // dialog reference kept from earlier.
        dialog  = ChargeDialog(activity)
        var dialog2 = dialog?.setTitle(getString(R.string.charge_title))
        dialog2?.setMessage(getString(R.string.charge_message_2))?.setOnClickBottomListener(object : ChargeDialog.OnClickBottomListener {
            override fun onNegtiveClick() {
                dialog?.dismiss()
            }
        })
        DataStoreUtils.putSyncData("isscaning", false)
    }

    /**
     * Each version string loses its dots and is cut to three digits. The result is true when the
     * required version is at most the current one, for example "1.2.3" against "1.3.0" gives 123
     * <= 130, which is true. If a string does not parse, the fallbacks 7 and 0 make the result
     * false. Strings shorter than three characters after the dots are removed make substring
     * throw.
     */
    fun verifyVersion(verifyVersion: String, current: String): Boolean {
        val verify = verifyVersion.replace(".", "").substring(0, 3).toIntOrNull()
        val currentVersion = current.replace(".", "").substring(0, 3).toIntOrNull()
        return (verify ?: 7) <= (currentVersion ?: 0)
    }

    var batteryid: Int = 0

    /*
     * Manages a Bluetooth LE device link from a fragment. It reacts to short string codes from notify,
     * connect and toast channels, switches the navigation bar's connection icon, shows connect and
     * disconnect toasts, and runs the Bluetooth-enable, location and permission checks that come
     * before scanning. Scanning and connecting go through BleManager.scanAndConnect. Its callbacks
     * store status keys in DataStoreUtils, find the GATT service whose UUID contains serviceId, and
     * post BleConnetDeviceParams and the codes that onConnectNotify and onShowToast branch on to
     * LiveDataNoLifeCyleBus channels. The toast latches (flag, flag2, flag3), the Toast and the timer
     * live in the companion object, so every instance of the fragment shares them.
     */
    /**
     * Non-null params mean a live link: the title icon shows connected, notify is reopened if
     * isshow or isshowfrage is set, and chaXunFlag is set. Null params mean disconnected: "pipei"
     * is stored as false and the icon shows unconnected.
     */
    private fun onConnectParamsChanged(deviceParams: BleConnetDeviceParams?) {
        Log.i("data", "22222" + isNotifyBleChange)
        this.deviceParams = deviceParams
        // These two flags are set again on every change, including a null one.
        isConnnectFanhui = true
        requestVersionFlag = true
        hasconnet = DataStoreUtils.getSyncData("hasconnect", false)
        if (deviceParams != null) {
            // view!! throws once the fragment's view is gone, so this may only run while the view
            // exists. The icon is an ImageView inside the HiNavigationBar.
            view!!.findViewById<HiNavigationBar>(R.id.nav_bar_stand)
                .findViewById<ImageView>(R.id.nav_bar_title)
                .setImageDrawable(activity?.getDrawable(R.mipmap.bluetoothconnect))
            Log.i("data", "isopen" + isshow)
            // Both branches do the same thing, so notify opens when either flag is true.
            // isNotifyBleChange is cleared before the call.
            if (isshow) {
                isNotifyBleChange = false
                openBleNotify(true)
            } else if (isshowfrage) {
                isNotifyBleChange = false
                openBleNotify(true)
            }
            chaXunFlag = true
        } else {
            DataStoreUtils.putSyncData("pipei", false)
            isNotifyBleChange = false
            view!!.findViewById<HiNavigationBar>(R.id.nav_bar_stand)
                .findViewById<ImageView>(R.id.nav_bar_title)
                .setImageDrawable(activity?.getDrawable(R.mipmap.bluetoothnew_unconnect))

        }

    }

    /**
     * 按键通知：收到 "4" 时发送消息 99
     *
     */
    private fun onKeyNotify(s: String?) {

        Log.i("data", "00000" + s)
        // "4".equals(null) is false, so a null code is ignored.
        if ("4".equals(s)) {
            if (flag) {
                handler?.sendEmptyMessage(99)
                flag = false
            }
        }
    }

    /**
     * 蓝牙连接情况的监听
     *
     */
    private fun onConnectNotify(s: String?) {
        Log.i("data", "connectnotify=" + s)
        // Code "5" leaves the dialog open, because that code goes on into the permission checks
        // instead.
        if (!"5".equals(s)) {
            if (dialog != null) {
                if (dialog?.isShowing!!) {
                    dialog?.dismiss()
                }
            }
        }
        // Code "1" is posted after a successful connect. It empties charList and arms both toast
        // latches, so onShowToast can announce one connect and then one disconnect.
        if ("1".equals(s)) {
            charList.clear()

            flag2 = true
            flag = true
        } else if ("2".equals(s)) {
            isNotifyBleChange = false
            timer?.cancel()
            timer?.start()
            flag = true
            flag2 = true
        } else if ("3".equals(s)) {
            isNotifyBleChange = false
            flag = true
            flag2 = true
        } else if ("4".equals(s)) {
            isNotifyBleChange = false
            flag = true
            flag2 = true
            timer?.cancel()
            timer?.start()
        } else if ("5".equals(s)) {
            // "tongyi" defaults to true. Only a stored false sends message 95; otherwise the
            // Bluetooth and location checks start.
            if (!DataStoreUtils.getSyncData("tongyi", true)) {
                handler?.sendEmptyMessage(95)
            } else {
                checkPermissions()
            }

        } else if ("7".equals(s)) {

        }

    }

    /**
     * 蓝牙连接情况toast
     *
     */
    private fun onShowToast(s: String?) {
        // Each code shows at most one toast per arming: "1" needs flag2, "2" needs flag, and "3"
        // and "4" need flag3. Each branch clears its flag afterwards. Example: connect code "1"
        // sets flag2, toast code "1" shows "connected" and clears flag2, so a repeated "1" stays
        // silent.
        if ("1".equals(s)) {

            if (flag2) {
                // mToast is shared in the companion object. Cancelling it first keeps a connect
                // toast from queueing behind an earlier one.
                if (mToast != null) {
                    mToast?.cancel()
                }
                // getString throws IllegalStateException when the fragment is not attached. That
                // exception, and any other, is swallowed, so no toast appears.
                try {
                    mToast =
                        Toast.makeText(
                            activity,
                            getString(R.string.connected),
                            Toast.LENGTH_LONG
                        )
                    mToast!!.show()
                } catch (e: Exception) {
                }
                IOSLoad.cancelDialog()

            }
            // flag2 is cleared even when no toast was shown.
            flag2 = false
        } else if ("2".equals(s)) {
            IOSLoad.cancelDialog()

            // Both disconnect and connect failure reset clickTest and close the IOSLoad dialog.
            clickTest = false

            if (flag) {
                if (mToast != null) {
                    mToast?.cancel()

                }
                try {
                    mToast =
                        Toast.makeText(
                            activity,
                            getString(R.string.disconnected),
                            Toast.LENGTH_SHORT
                        )
                    mToast!!.show()
                } catch (e: Exception) {
                }

            }
            flag = false
        } else if ("3".equals(s)) {
            // Only the initializer sets flag3 to true. Once code "3" or "4" has used it, neither
            // code shows a toast again.
            if (flag3) {
                // If "isscaning" is stored as true, message 96 is sent instead of the no-device
                // toast.
                val isscaning = DataStoreUtils.getSyncData("isscaning", false)
                if (isscaning) {
                    handler?.sendEmptyMessage(96)
                } else {
                    try {
                        Toast.makeText(
                            activity,
                            getString(R.string.have_nodevice),
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                    }
                }
                flag3 = false
            }
        } else if ("4".equals(s)) {
            IOSLoad.cancelDialog()

            clickTest = false

            if (flag3) {
                try {
                    Toast.makeText(activity, getString(R.string.connect_fail), Toast.LENGTH_SHORT)
                        .show()
                } catch (e: Exception) {
                }

                flag3 = false
            }
        }
    }

    /**
     * 请求蓝牙权限，已授权时自动扫描并连接
     *
     */
    private fun onScanRequest(s: String?) {
        // Acts only on code "7". If any of the three Bluetooth permissions is missing, it asks for
        // them and stores the result under "isopenble". Otherwise it starts scan-and-connect,
        // unless "changelanuage" says to skip once.
        if ("7".equals(s)) {
            if (!XXPermissions.isGranted(
                    context,
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
            ) {
                // The request is made only on API level 31 and above. Below that, a
                // missing-permission result ends this call with no scan.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    XXPermissions.with(context)
                        .permission(
                            arrayOf(
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_ADVERTISE,
                                Manifest.permission.BLUETOOTH_CONNECT
                            )
                        )
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>,
                                all: Boolean
                            ) {
                                // all is false when only some of the permissions were granted.
                                // That stores false, the same as a denial.
                                if (all) {

                                    DataStoreUtils.putSyncData("isopenble", true)
                                } else {

                                    DataStoreUtils.putSyncData("isopenble", false)
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                never: Boolean
                            ) {
                                DataStoreUtils.putSyncData("isopenble", false)

                            }
                        })
                }
            } else {
                // "changelanuage" is a one-shot skip. When it is true, it is cleared and no scan
                // runs. Either way it ends up false, so the next "7" scans.
                val autoConnec = DataStoreUtils.getSyncData("changelanuage", false)
                Log.i("data", "scan connect auto=" + autoConnec)
                if (autoConnec) {
                    DataStoreUtils.putSyncData("changelanuage", false)
                } else {
                    DataStoreUtils.putSyncData("changelanuage", false)
                    // All existing links are dropped before scanning, so the new connection starts
                    // with no device connected.
                    BleManager.getInstance().disconnectAllDevice()
                    BleManager.getInstance().scanAndConnect(object : BleScanAndConnectCallback() {

                        // Only an empty result is handled here. A found device goes on into
                        // onStartConnect and then onConnectSuccess or onConnectFail.
                        override fun onScanFinished(scanResult: BleDevice?) {
                            if (scanResult == null) {
                                DataStoreUtils.putSyncData(
                                    "lastAutoMac",
                                    "B1:00"
                                )
                                // timer!! requires a timer to exist here. It is then replaced by a
                                // started MyCounter(500, 100), and toast code "3" is posted.
                                timer!!.cancel()
                                timer = MyCounter(500, 100)
                                timer!!.start()
                                IOSLoad.cancelDialog()
                                LiveDataNoLifeCyleBus.get().with("showtoast", String::class.java)
                                    .postValue("3")

                            }
                        }

                        override fun onStartConnect() {
                            // "connnectflag" is false while an attempt is in progress. The fail,
                            // success and disconnect callbacks each set it back to true.
                            DataStoreUtils.putSyncData("connnectflag", false)
                            // 正在连接
                        }

                        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {

                            DataStoreUtils.putSyncData(
                                "lastAutoMac",
                                "B1:00"
                            )
                            DataStoreUtils.putSyncData("shoudong", false)
                            // After a failure, timer becomes a started MyCounter(5000, 1000), and
                            // toast code "4" is posted.
                            timer!!.cancel()
                            timer = MyCounter(5000, 1000)
                            timer!!.start()
                            // 连接失败
                            DataStoreUtils.putSyncData("connnectflag", true)
                            LiveDataNoLifeCyleBus.get().with("showtoast", String::class.java)
                                .postValue("4")
                            DataStoreUtils.putSyncData("connected", false)

                        }

                        override fun onConnectSuccess(
                            bleConnetDevice: BleDevice,
                            gatt: BluetoothGatt,
                            status: Int
                        ) {
                            DataStoreUtils.putSyncData("connnectflag", true)
                            DataStoreUtils.putSyncData("connected", true)

                            DataStoreUtils.putSyncData("shoudong", false)

                            // timer now refers to a new MyCounter(5000, 1000) that this callback
                            // does not start.
                            timer = MyCounter(5000, 1000)
                            timer?.cancel()
                            DataStoreUtils.putSyncData("hasconnect", true)
                            // A service matches when its lowercased UUID string contains
                            // serviceId, so serviceId must be lowercase to match. For example, if
                            // serviceId were "ffe0", a service 0000FFE0-… lowercases to 0000ffe0-…
                            // and matches.
                            for (bleGattService in gatt.services) {

                                val uuid = bleGattService.uuid.toString().toLowerCase()

                                if (uuid.contains(serviceId)) {
                                    // 拿到蓝牙Service 的uuid
                                    serviceUUID = bleGattService.uuid
                                    var notifyGattCharacteristic: BluetoothGattCharacteristic? =
                                        null

                                    // Within a matching service, the last characteristic with
                                    // NOTIFY sets notifyUUID, and the last with WRITE_NO_RESPONSE
                                    // sets writeUUID. One characteristic can set both.
                                    for (gattCharacteristic in bleGattService.characteristics) {

                                        val charaProp = gattCharacteristic.properties

                                        // These are bit tests on the property mask. Properties
                                        // 0x14 (WRITE_NO_RESPONSE 0x04 | NOTIFY 0x10) pass both
                                        // tests.
                                        if (charaProp and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                                            notifyGattCharacteristic = gattCharacteristic
                                            // 拿到蓝牙 notify 的uuid
                                            notifyUUID = notifyGattCharacteristic.uuid
                                        }
                                        if (charaProp and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE > 0) {
                                            // 拿到蓝牙 write的uuid
                                            writeUUID = gattCharacteristic.uuid
                                        }

                                    }
                                    // With a notify characteristic, the params carry it. Otherwise
                                    // the constructor without it is used. "" + uuid turns a null
                                    // UUID into the string "null".
                                    if (notifyGattCharacteristic != null) {

                                        val connetDeviceParams = BleConnetDeviceParams(
                                            bleConnetDevice,
                                            notifyGattCharacteristic,
                                            "" + serviceUUID,
                                            "" + notifyUUID,
                                            "" + writeUUID
                                        )
                                        // A params object is posted for every matching service, so
                                        // several matches mean several posts.
                                        LiveDataNoLifeCyleBus.get()
                                            .with(
                                                "bleconnetseivce",
                                                BleConnetDeviceParams::class.java
                                            )
                                            .postValue(connetDeviceParams)

                                    } else {

                                        val connetDeviceParams = BleConnetDeviceParams(
                                            bleConnetDevice,
                                            "" + serviceUUID,
                                            "" + notifyUUID,
                                            "" + writeUUID
                                        )
                                        LiveDataNoLifeCyleBus.get()
                                            .with(
                                                "bleconnetseivce",
                                                BleConnetDeviceParams::class.java
                                            )
                                            .postValue(connetDeviceParams)

                                    }

                                }
                            }

                            // Connect code "1" and toast code "1" are posted even when no service
                            // matched serviceId.
                            LiveDataNoLifeCyleBus.get().with("connectnotify", String::class.java)
                                .postValue("1")
                            LiveDataNoLifeCyleBus.get().with("showtoast", String::class.java)
                                .postValue("1")


                        }

                        override fun onDisConnected(
                            isActiveDisConnected: Boolean,
                            bleDevice: BleDevice,
                            gatt: BluetoothGatt,
                            status: Int
                        ) {
                            DataStoreUtils.putSyncData("connected", false)
                            IOSLoad.cancelDialog()
                            // On disconnect, timer is replaced with a new MyCounter(5000, 1000)
                            // that this callback does not start.
                            timer = MyCounter(5000, 1000)

                            DataStoreUtils.putSyncData("connnectflag", true)
                            DataStoreUtils.putSyncData("shoudong", false)

                            // Observers registered with ObserverManager are told only about
                            // disconnects the app did not request.
                            if (!isActiveDisConnected) {
                                ObserverManager.getInstance().notifyObserver(bleDevice)
                            }
                            // Posting null params marks the link as gone. Codes "2" then drive the
                            // disconnect handling and toast.
                            LiveDataNoLifeCyleBus.get()
                                .with(
                                    "bleconnetseivce",
                                    BleConnetDeviceParams::class.java
                                )
                                .postValue(null)

                            LiveDataNoLifeCyleBus.get().with("connectnotify", String::class.java)
                                .postValue("2")
                            LiveDataNoLifeCyleBus.get().with("showtoast", String::class.java)
                                .postValue("2")


                        }

                        // The scan-start and per-device scanning callbacks take no action.
                        override fun onScanStarted(success: Boolean) {

                        }

                        override fun onScanning(bleDevice: BleDevice) {

                        }
                    })
                }
            }
        }

    }



    /**
     * If the adapter is off, the timer is stopped and the system is asked to enable Bluetooth.
     * Because this goes through the activity with REQUEST_CODE_BLE, the result arrives at the
     * activity. If the adapter is on, the location checks follow. getDefaultAdapter() is assumed
     * to return an adapter.
     */
    internal fun checkPermissions() { //校验权限

        //蓝牙未开启
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            if (timer != null) {
                timer?.cancel()
            }

            //弹出窗口让用户授权开启蓝牙功能
            val enableBtIntent = Intent()
            enableBtIntent.action = BluetoothAdapter.ACTION_REQUEST_ENABLE
            try {
                // activity!! requires the fragment to be attached. Both ActivityNotFoundException
                // and any other exception are only logged.
                activity!!.startActivityForResult(enableBtIntent, ScanActivity.REQUEST_CODE_BLE)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // 蓝牙已开启
            openGpsPermissions()
        }
    }

    /**
     * If fine location is already granted, onPermissionGranted checks GPS. Otherwise the activity
     * requests it with REQUEST_CODE_PERMISSION_LOCATION. openBle_Scan runs straight after in both
     * cases, without waiting for the user's answer.
     */
    private fun openGpsPermissions() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // There is only one permission, so this list holds zero or one entry.
        val request = ArrayList<String>()
        val permission = permissions[0]
        if (ContextCompat.checkSelfPermission(
                activity as Context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onPermissionGranted(permission)
        } else {
            request.add(permission)
        }
        if (!request.isEmpty()) { // 请求权限
            ActivityCompat.requestPermissions(
                activity as Activity,
                request.toTypedArray(),
                ScanActivity.REQUEST_CODE_PERMISSION_LOCATION
            )
        }
        openBle_Scan()
    }

    private fun openBle_Scan() {
        // 蓝牙权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            // Requests the three Bluetooth permissions through XXPermissions bound to this
            // fragment and stores whether all were granted as "isopenble". Below API level 31
            // nothing happens.
            XXPermissions.with(this)
                .permission(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
                .request(object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: MutableList<String>,
                        all: Boolean
                    ) {
                        DataStoreUtils.putSyncData("isopenble", all)
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        DataStoreUtils.putSyncData("isopenble", false)
                    }
                })
        }


    }

    private fun onPermissionGranted(permission: String) {
        when (permission) {
            // Only ACCESS_FINE_LOCATION is handled. On API level 23 and above with GPS off, a
            // non-cancellable dialog offers the location settings. Otherwise the timer is
            // cancelled and started again, which always happens on API level 22.
            Manifest.permission.ACCESS_FINE_LOCATION -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                AlertDialog.Builder(activity as Context)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(
                        R.string.cancel
                    ) { di, _ -> di.dismiss() }
                    .setPositiveButton(
                        R.string.setting
                    ) { di, i -> onGpsSettings(di, i) }
                    .setCancelable(false)
                    .show()
            } else {
                if (timer != null) {
                    timer?.cancel()
                }
                timer?.start()
            }

            else -> {
            }
        }
    }

    private fun onGpsSettings(di: DialogInterface, i: Int) {
        // Started from the fragment, so the result arrives in the fragment's onActivityResult
        // under REQUEST_CODE_OPEN_GPS.
        startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            ScanActivity.REQUEST_CODE_OPEN_GPS
        )
    }

    fun checkGPSIsOpen(): Boolean {
        // Returns false if there is no activity or no LocationManager. A detached fragment
        // therefore counts as GPS off, and onPermissionGranted shows the dialog.
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            ?: return false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /*
     * Shows the stand test records for the selected battery and manages the Bluetooth notify channel
     * and the loading dialog around it. initData restores or creates the saved battery title and
     * observes two view models; each emission runs initshouyeData, which filters the records by
     * battery id and fills the first page of the adapter. onResume rebuilds the navigation title from
     * the stored "select_batterytitle" string and reloads only when the stored battery id has changed.
     * Companion flags are shared by every instance; once notify is on (notifySuccess), openBleNotify
     * stops sending until the fragment is hidden again.
     */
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
        // 长按：在本页面板里新建或修改当前电池
        requireView().findViewById<View>(R.id.nav_bar_title2).setOnLongClickListener { onNavRightClick(this, it); true }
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
                editShuzi!!.text?.clear()
            }
        }
        editShuziJis!!.setOnClearClickListener(false) {
        }
    }

    fun initData() {
        // Only on the very first launch: the first saved battery, or a default one when none
        // exists, is written as the title, and then the list loads.
        if (DataStoreUtils.getSyncData("first_start", true)) {
            mNewBatteryViewModel = ViewModelProvider(this).get(NewBatteryViewModel::class.java)
            mNewBatteryViewModel!!.allWords.observe(viewLifecycleOwner, Observer { words ->
                if (words == null || words.isEmpty()) {
                    // The default title is the TestHelper label for the CCA value, or the plain
                    // CCA string if none is found, then "/" + cca + "/" + capacity.
                    val cpb = ChooseParametersBean(getString(R.string.stand_CCA_EN), "EN", getString(R.string.stand_Storage_bin), "AGM")
                    DataStoreUtils.putSyncData("select_batterytitle", (TestHelper.getHashMap()[cpb.cca]?.toString() ?: getString(R.string.stand_CCA)) + "/" + cpb.cca + "/" + cpb.batteryCapacity)
                } else {
                    val newBatteryBean = words[0]
                    if ("JIS" == newBatteryBean.batterystand) {
                        // JIS titles carry the rating too; onResume turns it into the JIS model.
                        DataStoreUtils.putSyncData("select_batterytitle", java.lang.String.valueOf(newBatteryBean.batterytype) + "/" + newBatteryBean.batterystand + "/" + newBatteryBean.batteryvalue)
                    } else {
                        DataStoreUtils.putSyncData("select_batterytitle", java.lang.String.valueOf(newBatteryBean.batterytype) + "/" + newBatteryBean.batterystand + "/" + newBatteryBean.batteryvalue)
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
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).setOnClickListener { view: View ->
            onNavTitleClick(this, view)
        }
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).title.setOnClickListener{
            // status() sets both flags before the parameter dialog opens; 888 is posted on the
            // default EventBus just before the dialog is shown.
            view: View? -> status()
            val chooseParametersDialog = ChooseParametersDialog(batteryid) { onResume() }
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

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*
     * Turns the saved battery selection into the navigation-bar title and into a test command, and
     * runs the flow behind the test button. The selection is stored as "type/standard/rating" text
     * under the key select_batterytitle. updateNavTitle reads it for display, onStandTestListChanged
     * reads it for an empty-list placeholder, and onTestClick reads it to build the command.
     * onTestClick starts a test when a device is present and the stored connected flag is true; with
     * no device it checks permissions and starts a scan instead. The test request goes to handler as
     * message 50, MyCounter2 posts message 97 when its countdown ends, and every instance of the
     * fragment shares the companion flags.
     */
    /**
     * 根据额定值查找JIS型号
     */
    fun getStrings(list: List<String>): String {
        // The table holds quoted model names and numbers in turn. After splitting on commas, the
        // model sits at even index i and its number at i + 1, so the loop moves two entries at a
        // time.
        val s: Array<String> =
            "\"26A17\", 185,\"26A19\", 185,\"30A19\", 211,\"34A19\", 245,\"26B17\", 185,\"28B17\", 195,\"28B19\", 190,\"34B17\", 240,\"34B19\", 240,\"36B20\", 260,\"38B19\", 267,\"38B20\", 267,\"40B19\", 271,\"42B19\", 291,\"44B19\", 311,\"44B20\", 301,\"46B24\", 297,\"50B24\", 326,\"55B24\", 377,\"60B24\", 400,\"65B24\", 427,\"32C24\", 195,\"48D26\", 252,\"50D20\", 313,\"55D23\", 323,\"55D26\", 291,\"65D23\", 378,\"65D26\", 377,\"65D31\", 344,\"70D23\", 427,\"75D23\", 468,\"75D26\", 450,\"75D31\", 388,\"80D23\", 500,\"80D26\", 490,\"85D23\", 532,\"85D26\", 527,\"90D26\", 562,\"95D31\", 567,\"105D31\", 659,\"110D26\", 460,\"115D31\", 740,\"95E41\", 476,\"100E41\", 507,\"105E41\", 542,\"110E41\", 579,\"115E41\", 616,\"120E41\", 641,\"130E41\", 689,\"115F51\", 575,\"130F51\", 689,\"145F51\", 737,\"150F51\", 770,\"170F51\", 945,\"145G51\", 689,\"155G51\", 724,\"165G51\", 712,\"180G51\", 872,\"195G51\", 945,\"190H52\", 780,\"210H52\", 919,\"225H52\", 1006,\"245H52\", 1175,\"NS40Z\", 282,\"NS50Z\", 301,\"NS60Z\", 330,\"NS70Z\", 457,\"N100Z\", 562,\"N120Z\", 641,\"N150Z\", 764,\"N200Z\", 975,\"54801\", 360,\"55415\", 440,\"55530\", 378,\"55566\", 457,\"56093\", 480,\"56318\", 503,\"56618\", 551,\"56620\", 551,\"57069\", 641,\"58500\", 503,\"58815\", 668\n".split(
                ","
            ).toTypedArray()
        var i = 0
        while (i < s.size) {
            val content = s[i].replace("\"", "")
            // Compares the trimmed number as plain text with list[2], the rating part of the
            // stored selection. The first matching pair wins, so a rating shared by several models
            // always gives the one listed earliest.
            if (s[i + 1].trim { it <= ' ' } != list.get(2)) {
                i += 2
            } else {
                return content.trim { it <= ' ' }
            }
        }
        // Reached when no number matches; the JIS title then ends in an empty rating.
        return ""
    }

    /**
     * Stored text with no "/" is shown unchanged, which covers the default select-battery prompt.
     * Otherwise the parts are type code, standard and rating. The code is replaced by its
     * localized label and, for JIS, the rating is replaced by the model that getStrings finds. For
     * example, "1/CCA/500" shows as the quick_dianchiselect_gel text followed by "/CCA/500".
     */
    private fun updateNavTitle(fragment: StandTestDeleteFragment, it: List<*>) {
        val select_batterytitle = DataStoreUtils.getSyncData(
                "select_batterytitle",
                fragment.getString(R.string.stand_select_battery)
        )
        val title = select_batterytitle as String
        var nav_bar_stand: HiNavigationBar
        if (title.contains("/")) {
            val title: String = select_batterytitle as String
            val map: MutableMap<String, String> = HashMap()
            map["5"] = fragment.getString(R.string.quick_dianchiselect_motuoche)
            map["0"] = fragment.getString(R.string.quick_dianchiselect_putong)
            map["3"] = fragment.getString(R.string.quick_dianchiselect_agmpb)
            map["2"] = fragment.getString(R.string.quick_dianchiselect_agmjl)
            map["1"] = fragment.getString(R.string.quick_dianchiselect_gel)
            map["4"] = fragment.getString(R.string.quick_liselect)
            val list = title.split("/").toTypedArray()
            // A type code outside 0 to 5 gives null here, and the title then shows the text
            // "null".
            val dianchi = map[list[0]]
            //***** 电池类型 **** 标准 **** 额定值 ****** //
            if ("JIS" == list[1]) {
                val strings = fragment.getStrings(list.toList())
                fragment.nar_title = dianchi.toString() + "/" + list[1] + "/" + strings
            } else {
                fragment.nar_title = dianchi.toString() + "/" + list[1] + "/" + list[2]
            }
            nav_bar_stand = fragment.requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand)
            nav_bar_stand.setTitle(fragment.nar_title!!)
        } else {
            fragment.nar_title = title
            nav_bar_stand = fragment.requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand)
            nav_bar_stand.setTitle(fragment.nar_title!!)
        }
    }

    /**
     * Detects two taps on the title within one second and then scrolls the list back to its first
     * item. mHits keeps the last two tap times: each tap shifts them left and stores the current
     * uptime at the end. Taps at 5000 ms and 5600 ms give {5000, 5600}, and 600 ≤ 1000 triggers
     * the scroll.
     */
    private fun onNavTitleClick(fragment: StandTestDeleteFragment, it: View) {
        if (fragment.mHits == null) {
            fragment.mHits = LongArray(2)
        }
        System.arraycopy(fragment.mHits!!, 1, fragment.mHits!!, 0, fragment.mHits!!.size - 1)
        //src为源数组，它从指定的源数组中复制一个数组，复制从指定的位置开始，到目标数组的指定位
        //置结束。在本例中，它将 [1,2] 复制到 [0,1] 的位置。于是，源数组变成了这样：{2，2}
        fragment.mHits!![fragment.mHits!!.size - 1] = SystemClock.uptimeMillis()
        //uptimeMillis（）：返回自开机以来的毫秒数。
        if (SystemClock.uptimeMillis() - fragment.mHits!![0] <= 1000) {
            // Resetting to null makes a third quick tap start a new pair instead of scrolling
            // again.
            fragment.mHits = null
            // The scroll runs only when the adapter has items; adapter and its mDatas must be set
            // here, since the !! throws otherwise.
            if (fragment.adapter?.mDatas?.size!! > 0) {
                CommonUtils.smoothMoveToPosition(fragment.recyclerView!!, 0)
                Log.i("data", "22222222")
            }
        }
    }

    private fun onNavRightClick(fragment: StandTestDeleteFragment, it: View) {
        fragment.showRlMenuView()
    }

    /**
     * An empty list still shows one row. That row is a placeholder bean with zero values, the
     * current batteryid and the standard taken from the stored selection, or CCA when the stored
     * text has no "/". A non-empty list is kept in totalList and shown through initshouyeData.
     */
    private fun onStandTestListChanged(fragment: StandTestDeleteFragment, it: List<*>) {

        if (it.size == 0) {
            fragment.currentdatalist.clear()
            val select_batterytitle = DataStoreUtils.getSyncData(
                    "select_batterytitle",
                    fragment.getString(R.string.stand_select_battery)
            )
            val title = select_batterytitle as String
            var estandeardShow = "CCA"
            if (title.contains("/")) {
                val list = title.split("/")
                //***** 电池类型 **** 标准 **** 额定值 ****** //
                estandeardShow = list[1]
            }
            val emptyshouyelist = StandTestBean(0, fragment.batteryid, "", "0", "-1", "0", "0", "0", "0", estandeardShow, "0")
            fragment.currentdatalist.add(emptyshouyelist)
            fragment.adapter!!.notifyDataSetChanged(fragment.currentdatalist)
        } else {
            fragment.totalList = it as List<StandTestBean>
            fragment.initshouyeData()
        }
    }
    /**
     * Removes the observers this fragment registered on the bus channels and on both view models
     * before the fragment is destroyed; the delete view model must exist at this point because of
     * the !!.
     */
    override fun onDestroy() {
        LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java)
            .removeObservers(this)
        LiveDataNoLifeCyleBus.get().with("connectnotify", String::class.java).removeObservers(this)
        LiveDataNoLifeCyleBus.get().with("dialogshow", String::class.java).removeObservers(this)
        LiveDataNoLifeCyleBus.get().with("showtoast", String::class.java).removeObservers(this)
        LiveDataBus.get().with("connectnotify2", String::class.java).removeObservers(this)
        if (mNewBatteryViewModel!=null){
            mNewBatteryViewModel?.allWords?.removeObservers(this)
        }
        mStandTestViewViewDeleteModel!!.allWords?.removeObservers(this)

        super.onDestroy()
    }

    /**
     * Has three outcomes. With deviceParams null, it shows a loader, checks permissions and, if
     * Bluetooth is on, starts a scan timer. With a device and the stored connected flag true, it
     * either sends a test command or, when batteryid is -1, shakes the title and asks for a
     * battery. With a device but the flag false, it only enables notify.
     */
    override fun onTestClick() {
        clickTest = true
        IOSLoad.cancelDialog()
        if (deviceParams  != null) {
            if (!isNotifyBleChange){
                // Notify is enabled only while isNotifyBleChange is false; the calling thread then
                // pauses 50 ms before going on.
                openBleNotify(true)
                Thread.sleep(50)
            }

            if (DataStoreUtils.getSyncData(
                    "connected",
                    false)){
                if (batteryid!=-1) {
                    count = 8
                    if (timer4!=null){
                        if (!timer4!!.equals(null)) {
                            timer4!!.cancel()
                        }
                    }
                    // Stops any running scan timer and starts timer2. Its handler is assigned just
                    // after start, and onFinish reads it only when the countdown ends.
                    change = false
                    timer?.cancel()
                    timer2?.start()
                    timer2?.handler = handler
                    charList?.clear()
                    manager?.getmLoadingDialog()?.setHintMsg(getString(R.string.stand_test_testing))
                    manager?.getmLoadingDialog()?.setOnTouchOutside(true)
                    manager?.show(activity?.fragmentManager)
                    val select_batterytitle = DataStoreUtils.getSyncData(
                        "select_batterytitle",
                        getString(R.string.stand_select_battery)
                    )
                    val title = select_batterytitle
                    if (title.contains("/")) {
                        // Builds the command from five fields. First comes a vehicle flag: 01 for
                        // motorcycle type 5, otherwise 00. Then 0 plus the select_cheneiwai value,
                        // then 0 plus the type code (00 for motorcycles). Next is the standard
                        // code from getTestStand (00 for motorcycles), and last the low two bytes
                        // of the rating.
                        val builder = StringBuilder()
                        val list = title.split("/")
                        val dianchi = list[0]
                        val standard = list[1]
                        val rating = list[2]
                        val cheneiwai = DataStoreUtils.getSyncData(
                            "select_cheneiwai",
                            0
                        )
                        if ("5" == dianchi) { //电池类型  5摩托车
                            builder.append("01")
                        } else {
                            builder.append("00")
                        }

                        // Only a single 0 is prefixed, so this field is two characters long only
                        // for values 0 to 9.
                        builder.append("0$cheneiwai")

                        if ("5" == dianchi) {
                            builder.append("00")
                        } else {
                            builder.append("0$dianchi")
                        }

                        if ("5" == dianchi) {
                            builder.append("00")
                        } else {
                            builder.append(getTestStand(standard))
                        }

                        // int2Bytes with little-endian order puts the lowest byte first, so the
                        // first four hex digits are the two low bytes. For the selection
                        // "0/CCA/500" with select_cheneiwai 1: 500 is 0x01F4, which gives F4 then
                        // 01. The command is then 00, 01, 00, 00, F4, 01 joined without spaces.
                        val hexString = HexUtil.formatHexString(HexUtil.int2Bytes(rating.toInt(), ByteOrder.LITTLE_ENDIAN))
                        val substring = hexString.substring(0, 4)
                        builder.append(substring)
                        if (deviceParams != null) {
                            charList?.clear()
                            // Message 50 carries the StringBuilder itself as obj, so the handler
                            // receives the builder rather than a String.
                            if (chaXunFlag) {
                                val msg = handler.obtainMessage()
                                msg.what = 50
                                msg.obj = builder
                                handler.sendMessageDelayed(msg, 1000)
                            } else {
                                val msg = handler.obtainMessage()
                                msg.what = 50
                                msg.obj = builder
                                handler.sendMessage(msg)
                            }
                            chaXunFlag = false
                        }                    }

                } else {
                    // With batteryid -1 no command is built: the title shakes and a toast asks for
                    // a battery choice. Any exception from showing the toast is ignored.
                    val navBar = requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand)
                    navBar.getTitle().startAnimation(shake)
                    try {
                        Toast.makeText(context, getString(R.string.stand_select_battery), Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                    }
                }
            }

        } else {
            // With no device, the loader is shown and permissions are checked before the Bluetooth
            // state is read. Returning on a disabled adapter therefore still leaves those steps
            // done.
            flag3 = true
            DataStoreUtils.getSyncData(
                "tongyi",
                true
            ) as Boolean
            Date()
            context?.let { IOSLoad.Builder(it).show() }
            checkPermissions()
            try {
                Toast.makeText(context, getString(R.string.ble_is_connect), Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
            }
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (!adapter.isEnabled) {
                return
            }
            // A new timer is made for each scan attempt, and isscaning is stored as true once it
            // is running.
            timer = MyCounter(500, 100)
            timer?.cancel()
            timer?.start()
            DataStoreUtils.putSyncData("isscaning", true)

        }

    }
    /**
     * Maps a standard name to its two-digit code for the test command. Any other name, including
     * one in different letter case, returns null.
     */
    fun getTestStand(stand: String): String? {
        val msg: MutableMap<String, String> = HashMap()
        msg["CCA"] = "00"
        msg["IEC"] = "01"
        msg["EN"] = "02"
        msg["DIN"] = "03"
        msg["CA"] = "04"
        msg["BCI"] = "05"
        msg["MCA"] = "06"
        msg["SAE"] = "07"
        msg["JIS"] = "08"
        return msg[stand]
    }

    /*
     * Shows a list of stand test results, shares a captured row view, and turns Bluetooth LE
     * notifications into stored results and handler messages. Notification bytes arrive through
     * onCharacteristicChanged and are buffered as hex text in charList. Once a buffered frame ends in
     * 0d0a, it is dispatched on the function code at hex chars 8 to 12. Parsed 4603 results are built
     * into StandTestBean rows and inserted through the view model, while other codes send a follow-up
     * write or post numbered messages to handler. Status flags and the two countdown timers live in
     * the companion object, so every instance of the fragment reads and writes the same copies.
     */
    /**
     * Does nothing until recyclerView is set and the fragment is attached to an activity; if the
     * screenshot callback gets null, nothing is shared.
     */
    override fun onShareClick(view: View, standTestBean: StandTestBean) {

        if (recyclerView != null) {
            val activity = activity

            if (activity != null) {
                ScreenShotTools.getInstance().takeCapture(activity, view, object : IScreenShotCallBack {
                    override fun onResult(screenBitmap: ScreenBitmap?) {
                        if (screenBitmap != null) {
                            val stream = ByteArrayOutputStream()
                            // PNG ignores the quality value, so 100 only fills the parameter; the
                            // bytes go to the share route together with the nav_bar_stand title
                            // and the tapped bean.
                            screenBitmap.bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)

                            ARouter.getInstance().build("/telbenex/share")
                                .withByteArray("sharebitmap", stream.toByteArray())
                                .withString(
                                    "navtitile",
                                    requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).title.text.toString()
                                )
                                .withSerializable("standtestbean", standTestBean)
                                .navigation()
                        }
                    }
                })
            }


        }


    }


    /**
     * Deletes through the view model; when timer4 exists, count is set to 7 first.
     */
    override fun OnDelete(t: StandTestBean?) {
        if(timer4 != null){
            count=7
        }
        mStandTestViewViewDeleteModel!!.delete(t)
    }

    /**
     * Called for every notification: it appends the packet and rebuilds the whole buffered string.
     * Parsing starts only when the string is at least 18 hex chars (9 bytes) and ends with 0d0a,
     * so a frame split over several packets is handled only after its last packet.
     */
    fun onCharacteristicChangedExtend(
        data: ByteArray?,
        characteristics: BluetoothGattCharacteristic?
    ) {
        isConnnectFanhui = false
        // Any incoming packet stops the shared timer5, so its message 87 fires only when the
        // device stays silent until the count runs out.
        if (timer5 != null) {
            timer5!!.cancel()
        }
        // Stored as true on every notification, before any frame is checked.
        DataStoreUtils.putSyncData("pipei", true)
        if (charList != null) {
            charList.add(HexUtil.formatHexString(data, false))
        }
        // Replaced with 300 fresh null slots on every notification.
        mConnectFailName = arrayOfNulls(300)
        if (charList != null) {
            if (charList.size > 0) {
                var connectStr = ArrayToStringUtils.getCharlistString(charList)
                Log.i("data", "connectStr=$connectStr")
                // Frame layout used below: chars 8 to 12 hold the function code and 12 to 14 a
                // status byte, followed by data, a four-char CRC and 0d0a.
                if (!connectStr.isNullOrEmpty() && connectStr.length >= 18) {
                    if (connectStr.endsWith("0d0a")) {
                        // A 4601 reply is 22 hex chars long, so this keeps the 22 chars that end
                        // at the first 0d0a and drops stale text in front. Example: a 30-char
                        // buffer with 0d0a at index 26 is cut to substring(8, 30).
                        if (connectStr.contains("4601")) {
                            if (connectStr.contains("0d0a") && connectStr.length >= 22) {
                                val indexOf = connectStr.indexOf("0d0a")
                                if (indexOf >= 18) {
                                    connectStr = connectStr.substring(indexOf - 18, indexOf + 4)
                                }
                            }
                        }


                        // Read after the optional trim, so a 4601 code comes from the trimmed
                        // frame; other frames are read as buffered.
                        val byteFuncTag = connectStr.substring(8, 12)
                        val statusCode = connectStr.substring(12, 14)
                        if ("4601".equals(byteFuncTag)) {
                            val crc = connectStr.substring(14, 18)
                            val header = connectStr.substring(0, 14)
                            // The CRC in chars 14 to 18 must equal HexUtil.getCrcString over the
                            // first 14 chars; on a mismatch nothing happens and the buffer is
                            // kept.
                            if (crc.equals(HexUtil.getCrcString(header))) {
                                // Status 00 answers the device with a 0603 command, and 01 stops
                                // timer2 and posts message 1; for any other value the buffer stays
                                // as it is.
                                if (statusCode.equals("00")) {
                                    charList?.clear()
                                    if (deviceParams != null) {
                                        SendDataUtils.writeSendDataNew(
                                            deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(),
                                            deviceParams!!.getmWriteUUID(),
                                            "0603", "", this
                                        );
                                    }
                                } else if (statusCode.equals("01")) {
                                    charList?.clear()
                                    if (timer2 != null) {
                                        timer2!!.cancel()
                                    }
                                    handler.sendEmptyMessage(1)
                                }

                            }
                        } else if ("4603".equals(byteFuncTag)) {

                            if (timer2 != null) {
                                timer2!!.cancel()
                            }
                            // The frame leaves the buffer, so a later notification does not bring
                            // it back.
                            if (charList != null) {
                                charList.clear()
                            }
                            // A 4603 frame needs 32 chars of header and data, then a CRC over
                            // those 32 in chars 32 to 36; a short or mismatched frame posts
                            // message 3 instead.
                            if (connectStr.length >= 36 &&
                                connectStr.substring(32, 36)
                                    .equals(HexUtil.getCrcString(connectStr.substring(0, 32)))
                            ) {


                                val decimalFormat = DecimalFormat("0.00")
                                // Each field goes through getDaduan. The two-byte fields at 12 and
                                // 20 are divided by 100, so a value of 1250 becomes 12.5 before
                                // SDcardUtils.getNewString formats it.
                                val voltageHex = connectStr.substring(12, 16)
                                val voltage =
                                    SDcardUtils.getNewString((getDaduan(voltageHex) / 100f).toString())

                                // This two-byte field is kept as a whole number.
                                val ccaHex = connectStr.substring(16, 20)
                                val cca: Int = getDaduan(ccaHex)

                                val resistanceHex = connectStr.substring(20, 24)
                                val resistance = SDcardUtils.getNewString(
                                    (getDaduan(resistanceHex) / 100.0f
                                            ).toString()
                                )


                                // The one-byte fields at 24, 26, 28 and 30 are kept as whole
                                // numbers; the last one, tips, also selects the handler message
                                // below.
                                val chargeHex = connectStr.substring(24, 26)
                                val charge = getDaduan(chargeHex)


                                val percentHex = connectStr.substring(26, 28)
                                val percent: Int = getDaduan(percentHex)


                                val statusHex = connectStr.substring(28, 30)
                                val status: Int = getDaduan(statusHex)


                                val tipsHex = connectStr.substring(30, 32)
                                val tips: Int = getDaduan(tipsHex)


                                // If the first row has baifenprogress 0 and batterystatus -1, it
                                // is removed before the new result is stored.
                                if (adapter?.mDatas?.size!! >0) {


                                    if (adapter?.mDatas?.get(0)?.baifenprogress?.toInt() == 0 &&
                                        adapter?.mDatas?.get(0)?.batterystatus?.toInt() == -1
                                    ) {
                                        mStandTestViewViewDeleteModel!!.delete(
                                            adapter?.mDatas?.get(
                                                0
                                            )
                                        )


                                    }
                                }

                                //这个地方是单位
                                val temp =
                                    DataStoreUtils.getSyncData(
                                        "select_batterytitle",
                                        getString(R.string.stand_select_battery)
                                    )

                                // The saved battery title carries the unit after a slash. The part
                                // after the first slash, up to any second one, becomes the unit;
                                // titles without a slash fall back to CCA.
                                val tempSplit = if (temp.contains("/")) {
                                    temp.toString().split("/")
                                } else {
                                    listOf<String>("", "CCA")
                                }

                                // Argument order: id 0, batteryid, current time, percent, status,
                                // cca, voltage, resistance, charge, unit, tips.
                                val standTestBean: StandTestBean = StandTestBean(
                                    0, batteryid, CommonUtils.getCurrentTimeFormat(),
                                    percent.toString(),
                                    status.toString(), cca.toString(), voltage.toString(), resistance
                                        .toString(), charge.toString(), tempSplit[1], tips.toString()
                                )


                                // currentdatalist is lateinit, so it must be assigned before a
                                // 4603 frame arrives or this line throws.
                                currentdatalist.clear()


                                // A result with status 254 is never stored; any other value is
                                // inserted, and message 2 follows 300 ms later.
                                if(tips !=254){
                                    mStandTestViewViewDeleteModel!!.insert(standTestBean)
                                    handler.sendEmptyMessageDelayed(2, 300)

                                }

                                // 253, 254 and 255 each post their own message (6, 5, 4) in
                                // addition to any insert; other values post nothing here.
                                when (tips) {
                                    253 -> handler.sendEmptyMessage(6)
                                    254 -> handler.sendEmptyMessage(5)
                                    255 -> handler.sendEmptyMessage(4)

                                }


                            } else {
                                handler.sendEmptyMessage(3)
                            }


                        } else if ("4203".equals(byteFuncTag)) {
                            // Always true here, because only buffers ending in 0d0a reach this
                            // point.
                            if (connectStr.endsWith("0d0a")) {
                                if (charList != null) {
                                    charList.clear()
                                }
                                if (timer5 != null) {
                                    timer5!!.cancel()
                                }
                                // Status 00 stores update1 as false, clears flag, and posts
                                // message 40 after one second and message 80 at once. Any other
                                // status stores update1 as true, sets flag and posts "4" to the
                                // dialogshow bus.
                                val status = connectStr.substring(12, 14)
                                if (status.equals("00")) {
                                    handler.sendEmptyMessageDelayed(40, 1000)
                                    DataStoreUtils.putSyncData("update1", false)
                                    flag = false
                                    handler.sendEmptyMessage(80)

                                } else {
                                    DataStoreUtils.putSyncData("update1", true)
                                    flag = true
                                    LiveDataNoLifeCyleBus.get().with("dialogshow", String::class.java).postValue("4")
                                }
                            }
                        } else if ("4502".equals(byteFuncTag)) {
                            // A 4502 frame only empties the buffer.
                            if (connectStr.endsWith("0d0a")) {
                                if (charList != null) {
                                    charList.clear()
                                }


                            }
                        }


                    }
                }
            }
        }
    }

    /**
     * Turns a hex string into bytes and reads them as a Long through DaXiaoDuanConvertUtils with
     * the flag true. It then prints that Long as hex and parses it back in base 16, so the result
     * equals the Long only while it fits in an Int.
     */
    fun getDaduan(s1: String): Int {
        return java.lang.Long.toHexString(
            DaXiaoDuanConvertUtils.getLong(
                DaXiaoDuanConvertUtils.string2Bytes(
                    s1
                ), true
            )
        ).toString().toInt(16)
    }

    /**
     * Runs once notifications are enabled. It drops buffered text and sets the shared flags; when
     * update1 is false and a device is known, it posts message 51 after 10 ms.
     */
    override fun notifySuccess() {
        isNotifyBleChange = true;

        if (charList != null) {
            charList.clear()
        }
        flag = true
        var isupdate = DataStoreUtils.getSyncData("update1", false)

        val isPipei = DataStoreUtils.getSyncData("pipei",false)
            if (!isupdate && deviceParams != null) {
                handler.sendEmptyMessageDelayed(51,10)
            }

        Log.i("data","succcess1====")

    }

    /**
     * Entry point from the BLE callback; all parsing happens in onCharacteristicChangedExtend.
     */
    override fun onCharacteristicChanged(
        data: ByteArray,
        characteristics: BluetoothGattCharacteristic
    ) {
        onCharacteristicChangedExtend(data, characteristics)
    }

    /*
     * Collects a battery description from form fields, checks that each required field is filled, then
     * saves it as the current selection in DataStoreUtils and as a row through NewBatteryViewModel.
     * The create button drives the whole path: validation, the stored "select_*" keys, a navigation
     * bar title rebuilt from the stored title, and then either an insert (stored id -1) or an update
     * of the stored id. The other clicks open the pickers for type, in/out and stand. The stand picker
     * refuses to open until a type is chosen, so the fields must be filled in that order.
     */


    /**
     * The create button handler checks fields top to bottom and stops at the first empty one,
     * shaking it and showing a message. The try blocks keep a getString failure, which occurs when
     * the fragment is detached, from escaping the handler.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_quick_create ->{

                //表型号必填
                if(editBatteryName!!.text.toString().trim().length == 0){
                    editBatteryName!!.startAnimation(shake)
                    try {
                        showToast(getString(R.string.feikong_name))
                    }catch (e:Exception){

                    }
                    return
                }
                //电池型号必填
                if(editBatteryType!!.text.toString().trim().length == 0){
                    editBatteryType!!.startAnimation(shake)
                    showToast(getString(R.string.feikong_type))
                    return
                }

                //车内外
                if(editChenei!!.text.toString().trim().length == 0){
                    editChenei!!.startAnimation(shake)
                    try {
                        showToast(getString(R.string.please_select_chenei))
                    }catch (e:Exception){

                    }
                    return
                }
                //电池类型必填
                if(editBatteryStand!!.text.toString().trim().length == 0){
                    editBatteryStand!!.startAnimation(shake);
                    try {
                        showToast(getString(R.string.feikong_stand))
                    }catch (e:Exception){

                    }
                    return
                }

                //电池容量
                if(editShuzi!!.text.toString().trim().length == 0){
                    // The capacity fields only count as required while visible, so a hidden empty
                    // field passes this check.
                    if(editShuzi!!.visibility == View.VISIBLE){
                        editShuzi!!.startAnimation(shake)
                        try {
                            showToast(getString(R.string.feikong_shuzi))
                        }catch (e:Exception){

                        }
                        return
                    }
                }

                //电池容量CCA
                if(editShuziJis!!.text.toString().trim().length == 0){
                    if(editShuziJis!!.visibility == View.VISIBLE){
                        editShuziJis!!.startAnimation(shake)
                        try {
                            showToast(getString(R.string.feikong_shuzi))
                        }catch (e:Exception){

                        }
                        return
                    }
                }

                // For example, "8" is rejected when isMotoBattery is false, while "60" passes;
                // when isMotoBattery is true there is no lower bound.
                if(Integer.valueOf(editShuzi!!.text.toString()) < 10 && !isMotoBattery){
                    editShuzi!!.startAnimation(shake)
                    try {
                        showToast(getString(R.string.feikong_xiaoyu400))
                    }catch (e:Exception){

                    }
                    return
                }
                // The stored id decides the branch below: -1 means nothing is selected yet, so a
                // new row is inserted; any other value is updated in place.
                batteryid = DataStoreUtils.getSyncData("select_batteryid",-1)
                hideRlMenuView();
                // The type field shows a label, so it is turned back into its key; an unknown
                // label falls back to "0".
                var standza = findStandKey(editBatteryType!!.text.toString().trim())
                val chenei = Integer.parseInt(findCheneiStandKey(editChenei!!.text.toString().trim()))
                // This bean carries the stored id and is used only by the update branch; the
                // insert branch builds its own bean with id 0.
                val bean = NewBatteryBean(
                    batteryid,
                    editBatteryName!!.text.toString(),
                    standza,
                    editBatteryStand!!.text.toString(),
                    editShuzi!!.text.toString(),
                    0,
                    chenei
                )
                val batterynum = batteryid
                val batteryname = editBatteryName!!.text.toString()
                val batterytypenum = editBatteryStand!!.text.toString()
                val batteryzi = editShuzi!!.text
                // The stored title is key/stand/capacity, e.g. key "3", stand "S" and capacity
                // "60" give "3/S/60"; it is kept raw and only turned into labels for display
                // below.
                var batterytitle = standza+"/"+batterytypenum+"/"+batteryzi;
                DataStoreUtils.putSyncData("select_batteryid",batterynum)
                DataStoreUtils.putSyncData("select_batterytitle",batterytitle)
                DataStoreUtils.putSyncData("select_cheneiwai",chenei)
                DataStoreUtils.putSyncData("select_batteryname",""+batteryname)
                // Reads the title back, with the select-battery prompt as default; only a title
                // containing "/" is reformatted, so the prompt is shown as it is.
                var oldtitle = DataStoreUtils.getSyncData(
                    "select_batterytitle",
                    getString(R.string.stand_select_battery)
                )
                // The cast narrows oldtitle to String for contains and split, and throws
                // ClassCastException if the stored value has another type.
                oldtitle as String
                if(oldtitle.contains("/")){
                    val map = java.util.HashMap<String,String>()
                    // A key outside "0" to "5" gives null from this map, which the string template
                    // prints as "null".
                    map["5"] = getString(R.string.quick_dianchiselect_motuoche)
                    map["0"] = getString(R.string.quick_dianchiselect_putong)
                    map["3"] = getString(R.string.quick_dianchiselect_agmpb)
                    map["2"] = getString(R.string.quick_dianchiselect_agmjl)
                    map["1"] = getString(R.string.quick_dianchiselect_gel)
                    map["4"] = getString(R.string.quick_liselect)
                    val list = oldtitle.split("/")
                    //旧标准
                    var oldstand = map[list[0]];
                    // For a JIS stand the third part comes from getStrings(list) instead of the
                    // raw capacity; otherwise "3/S/60" shows as the label for "3" followed by
                    // "/S/60".
                    if("JIS" == list[1]){
                        //新标准
                        var newstand = getStrings(list);
                        oldtitle = "$oldstand/${list[1]}/$newstand";
                    }else{
                        oldtitle = "$oldstand/${list[1]}/${list[2]}";
                    }
                }
                nar_title = oldtitle
                // Two trailing spaces are added to the title, which is then styled with blue text,
                // padding, a border background and a right-hand arrow.
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle("$nar_title  ")
                //设置文字属性
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).getTitle().setTextColor(
                    resources.getColor(R.color.holo_blue)
                )
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).getTitle().setPadding(30,15,30,15)
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).getTitle().background =resources.getDrawable(R.drawable.textview_border)

                val drawableRight = resources.getDrawable( R.drawable.ic_iv_rightselect)
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).getTitle().setCompoundDrawables(null,null,drawableRight,null)

                if (batteryid == -1) {
                    // The first non-null value from firstWord, the row inserted below, writes its
                    // id to select_batteryid in place of the 0 written at the end of this branch;
                    // the observer then goes, so later rows don't take the selection.
                    mNewBatteryViewModel!!.firstWord!!.observe(viewLifecycleOwner, Observer {//监听liveData对象的数据变化
                            newBattery ->
                        if(newBattery!=null){
                            batteryid = newBattery.getBatteryid()
                            DataStoreUtils.putSyncData("select_batteryid",batteryid)
                            mNewBatteryViewModel!!.firstWord!!.removeObservers(viewLifecycleOwner)
                        }
                    })
                    val batteryname = editBatteryName!!.text.toString()
                    val batterytypenum = editBatteryStand!!.text.toString()
                    val batteryzi = editShuzi!!.text.toString()
                    val bean = NewBatteryBean(
                        0,
                        batteryname,
                        standza,
                        batterytypenum,
                        batteryzi,
                        0,
                        chenei
                    )
                    // 0 is the id given to a row not yet inserted, and it is what gets stored as
                    // select_batteryid until firstWord delivers an id.
                    batteryid = 0

                    mNewBatteryViewModel!!.insert(bean)

                    val batterynum = batteryid


                    val batterytypenum1 = editBatteryStand!!.text.toString()
                    val batteryzi1 = editShuzi!!.text
                    var batterytitle = standza+"/"+batterytypenum1+"/"+batteryzi1;
                    DataStoreUtils.putSyncData("select_batteryid",batterynum)
                    DataStoreUtils.putSyncData("select_batterytitle",batterytitle)
                    DataStoreUtils.putSyncData("select_cheneiwai",chenei)
                    DataStoreUtils.putSyncData("select_batteryname",""+batteryname)
                } else {
                    // With a stored id the firstWord observer is not needed, so all observers on
                    // that LiveData for this view owner are dropped before the update.
                    mNewBatteryViewModel!!.firstWord!!.removeObservers(viewLifecycleOwner)


                    val batterynum = batteryid

                    val batteryname1 = editBatteryName!!.text.toString()
                    val batterytypenum1 = editBatteryStand!!.text.toString()
                    val batteryzi1 = editShuzi!!.text
                    var batterytitle = standza+"/"+batterytypenum1+"/"+batteryzi1;
                    // These writes repeat the ones made above, with the same values.
                    DataStoreUtils.putSyncData("select_batteryid",batterynum)
                    DataStoreUtils.putSyncData("select_batterytitle",batterytitle)
                    DataStoreUtils.putSyncData("select_cheneiwai",chenei)
                    DataStoreUtils.putSyncData("select_batteryname",""+batteryname1)

                    // Updates the row using the bean built earlier with the stored id.
                    mNewBatteryViewModel!!.updateNewBatteryBean(bean)
                }
            }
            R.id.edit_battery_type ->//选择电池类型
                onSelectBatteryType()
            R.id.edit_chenei -> onSelectCheneiType()
            R.id.edit_battery_stand -> {
                // The stand picker depends on the chosen battery type, so an empty type stops here
                // with a message.
                if ("" == editBatteryType!!.getText()!!.toString()) {
                    try {
                        Toast.makeText(activity, getString(R.string.quick_test_pleasebatterytype), Toast.LENGTH_SHORT).show()
                    }catch (e:Exception){

                    }
                    return
                }
                onSelectBatteryStand(isMotoBattery)
            }

            R.id.edit_shuzijis -> {
                // The JIS capacity picker opens only when the stand field reads exactly "JIS";
                // otherwise the click does nothing.
                if("JIS" == editBatteryStand!!.getText().toString())
                    onSelectBatteryStandJIS()
            }
            // Closing hides both the keyboard and the menu panel, while a tap on rlMenu only hides
            // the keyboard.
            R.id.iv_close -> {
                hideInput();
                hideRlMenuView();
            }
            R.id.rlMenu -> {
                hideInput();
            }
            else -> {}
        }
    }



    /**
     * Linear search of typeListMap values; if several keys share a label, the one reached first in
     * HashMap order is returned.
     */
    private fun findStandKey(value:String):String{
        for (entry in typeListMap.entries) {
            if(entry.value.toString() == value){
                return entry.key.toString()
            }
        }
        // "0" is also the result for an unknown or empty label, so such input is stored under key
        // "0".
        return "0";
    }

    /*
     * Drives a battery create-or-modify panel inside a fragment. showRlMenuView fills the panel's edit
     * fields from values kept in DataStoreUtils, or clears them when nothing is stored, and then shows
     * the panel; hideRlMenuView hides it along with the soft keyboard. The onSelect methods open
     * ShowEnjoyDialogFragment pickers with this fragment as listener, and the chosen EnjoyBean comes
     * back through onEnsureData. onEnsureData routes on a type code to setType, setBatteryStand or
     * setCheneiValue, or fills the JIS fields directly. The lateinit views must be bound before any of
     * these methods run.
     */


    /**
     * Returns the first key whose value equals standStr, or "0" when none matches; with duplicate
     * values, which key wins depends on HashMap iteration order.
     */
    private fun findCheneiStandKey(standStr: String): String {
        var key = "0"
        for ((k, v) in typeListMap2) {
            if (v == standStr) {
                key = k
                break
            }
        }
        return key
    }

    /**
     * Uses the decor view's window token, so the fragment must be attached to an activity, or
     * activity!! throws.
     */
    fun hideInput(): Unit {
        //拿到InputMethodManager
        var imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        //隐藏软键盘
        imm.hideSoftInputFromWindow(
            activity!!.window!!.peekDecorView().windowToken,
            0
        );
    }

    /**
     * Hides the panel first, then the keyboard, so it has the same attached-activity requirement
     * as hideInput.
     */
    fun hideRlMenuView() {
        mRlMenu?.visibility = View.GONE
        hideInput()
    }


    fun showRlMenuView() {
        // select_batterytitle is read as a slash-joined "typeKey/stand/value" string; a title
        // without "/" sends the panel to create mode with empty fields.
        var quickBatteryNameStr: String = DataStoreUtils.getSyncData("select_batteryname", "").toString()

        var select_batterytitle =
            DataStoreUtils.getSyncData("select_batterytitle", getString(R.string.stand_select_battery))
        // Keys are the type codes stored as the first part of the title; mapping back gives the
        // display text for editBatteryType.
        var typeListMap11 = HashMap<String, String>()

        typeListMap11.put("5", getString(R.string.quick_dianchiselect_motuoche))
        typeListMap11.put("0", getString(R.string.quick_dianchiselect_putong))
        typeListMap11.put("3", getString(R.string.quick_dianchiselect_agmpb))
        typeListMap11.put("2", getString(R.string.quick_dianchiselect_agmjl))
        typeListMap11.put("1", getString(R.string.quick_dianchiselect_gel))
        typeListMap11.put("4", getString(R.string.quick_liselect))

        if (select_batterytitle.contains("/")) {
            val standStrsToArr: List<String> = select_batterytitle.split("/")
            // An unknown key gives null, and the concatenation with "" below then puts the text
            // "null" into editBatteryType.
            val batteryLeiXing: String? = typeListMap11.get(standStrsToArr?.get(0))
            val cheneiType = DataStoreUtils.getSyncData("select_cheneiwai", 0)
            // Alternating comma-separated entries: a quoted JIS name followed by its number, so
            // after the split even indices are names and odd indices their numbers.
            var jisRelaArr = "\"26A17\", 185," +
                    "\"26A19\", 185," +
                    "\"30A19\", 211," +
                    "\"34A19\", 245," +
                    "\"26B17\", 185," +
                    "\"28B17\", 195," +
                    "\"28B19\", 190," +
                    "\"34B17\", 240," +
                    "\"34B19\", 240," +
                    "\"36B20\", 260," +
                    "\"38B19\", 267," +
                    "\"38B20\", 267," +
                    "\"40B19\", 271," +
                    "\"42B19\", 291," +
                    "\"44B19\", 311," +
                    "\"44B20\", 301," +
                    "\"46B24\", 297," +
                    "\"50B24\", 326," +
                    "\"55B24\", 377," +
                    "\"60B24\", 400," +
                    "\"65B24\", 427," +
                    "\"32C24\", 195," +
                    "\"48D26\", 252," +
                    "\"50D20\", 313," +
                    "\"55D23\", 323," +
                    "\"55D26\", 291," +
                    "\"65D23\", 378," +
                    "\"65D26\", 377," +
                    "\"65D31\", 344," +
                    "\"70D23\", 427," +
                    "\"75D23\", 468," +
                    "\"75D26\", 450," +
                    "\"75D31\", 388," +
                    "\"80D23\", 500," +
                    "\"80D26\", 490," +
                    "\"85D23\", 532," +
                    "\"85D26\", 527," +
                    "\"90D26\", 562," +
                    "\"95D31\", 567," +
                    "\"105D31\", 659," +
                    "\"110D26\", 460," +
                    "\"115D31\", 740," +
                    "\"95E41\", 476," +
                    "\"100E41\", 507," +
                    "\"105E41\", 542," +
                    "\"110E41\", 579," +
                    "\"115E41\", 616," +
                    "\"120E41\", 641," +
                    "\"130E41\", 689," +
                    "\"115F51\", 575," +
                    "\"130F51\", 689," +
                    "\"145F51\", 737," +
                    "\"150F51\", 770," +
                    "\"170F51\", 945," +
                    "\"145G51\", 689," +
                    "\"155G51\", 724," +
                    "\"165G51\", 712," +
                    "\"180G51\", 872," +
                    "\"195G51\", 945," +
                    "\"190H52\", 780," +
                    "\"210H52\", 919," +
                    "\"225H52\", 1006," +
                    "\"245H52\", 1175," +
                    "\"NS40Z\", 282," +
                    "\"NS50Z\", 301," +
                    "\"NS60Z\", 330," +
                    "\"NS70Z\", 457," +
                    "\"N100Z\", 562," +
                    "\"N120Z\", 641," +
                    "\"N150Z\", 764," +
                    "\"N200Z\", 975," +
                    "\"54801\", 360," +
                    "\"55415\", 440," +
                    "\"55530\", 378," +
                    "\"55566\", 457," +
                    "\"56093\", 480," +
                    "\"56318\", 503," +
                    "\"56618\", 551," +
                    "\"56620\", 551," +
                    "\"57069\", 641," +
                    "\"58500\", 503," +
                    "\"58815\", 668\n"

            var arrJisRela: List<String> = jisRelaArr.split(",")
            var jisShu = ""

            // pairs of JIS name and its value: find the name whose value matches the stored one
            for (i in 0 until arrJisRela.size step 2) {
                // jisRelaArr is reused to hold the cleaned name: quotes are removed, then trim
                // strips spaces and control characters, which also drops the newline after the
                // final number.
                jisRelaArr = arrJisRela.get(i).replace("\"", "")
                jisRelaArr = jisRelaArr.trim { it <= ' ' }

                var jisShuZidui = arrJisRela.get(i + 1).trim { it <= ' ' }

                // Example: with the title "0/JIS/185", the first pair whose number is "185"
                // matches, so jisShu becomes "26A17". When several names share a number, the first
                // in table order wins; with no match, jisShu stays empty. The title needs at least
                // three parts, or get(2) throws.
                if (jisShuZidui == standStrsToArr.get(2)) {
                    jisShu = jisRelaArr
                    break
                }
            }

            editBatteryName.setText(quickBatteryNameStr)
            editBatteryType.setText(batteryLeiXing + "")
            // cheneiType is whatever select_cheneiwai holds (default 0), turned into a string key
            // for typeListMap2.
            editChenei.setText(typeListMap2.get(cheneiType.toString()))
            editBatteryStand.setText(standStrsToArr.get(1))
            editShuzi.setText(standStrsToArr.get(2))
            editShuziJis.setText(jisShu)
            tvMiaoshu.setText(resources.getString(R.string.str_modify_battery))
            btnQuickCreate.setText(resources.getString(R.string.ble_gujian_gengxin))
            var dianchiChukaleix = resources.getString(R.string.quick_dianchiselect_motuoche)
            // For the quick_dianchiselect_motuoche type, editShuzi is locked and gets a drawable.
            // Other types choose between the numeric field and the JIS name field, depending on
            // whether the stand text is exactly "JIS".
            if (dianchiChukaleix == editBatteryType.text.toString()) {
                isMotoBattery = true
                editShuzi.isEnabled = false
                editShuzi.setRightDrawable(getResources().getDrawable(R.mipmap.xiangsu2))
            } else {
                editShuzi.isEnabled = true
                if ("JIS" == editBatteryStand.text.toString()) {
                    editShuzi.visibility = View.GONE
                    editShuziJis.visibility = View.VISIBLE
                } else {
                    editShuzi.visibility = View.VISIBLE
                    editShuziJis.visibility = View.GONE
                }
            }
        } else {
            editBatteryName.setText("")
            editBatteryType.setText("")
            editChenei.setText("")
            editBatteryStand.setText("")
            editShuzi.setText("")
            editShuziJis.setText("")
            tvMiaoshu.setText(resources.getString(R.string.stand_test_createnewbattery))
            btnQuickCreate.setText(resources.getString(R.string.stand_test_create))
        }

        // Made visible last, so the panel appears with its fields already filled.
        mRlMenu?.visibility = View.VISIBLE
    }

    /**
     * The numeric arguments go to ShowEnjoyDialogFragment unchanged; the pick returns through
     * onEnsureData because this fragment is passed as listener.
     */
    fun onSelectBatteryType() {
        ShowEnjoyDialogFragment.showFragment(activity, this,false,60,100)
    }
    fun onSelectCheneiType() {
        ShowEnjoyDialogFragment.showCheneiFragment(activity, this,false,32,100)
    }

    /**
     * The two branches differ only in the fourth argument, 70 versus 43.
     */
    fun onSelectBatteryStand(isMotoBattery : Boolean) {
        if(isMotoBattery)
            ShowEnjoyDialogFragment.showFragmentGrid(activity, this,true,70,100,isMotoBattery)
        else
            ShowEnjoyDialogFragment.showFragmentGrid(activity, this,true,43,100,isMotoBattery)
    }
    fun onSelectBatteryStandJIS() {
            ShowEnjoyDialogFragment.showFragmentGridJis(activity, this,true,70,100,false,false)
    }

    /**
     * Handles type codes "0" (type), "1" (stand), "3" (chenei value) and "5" (JIS stand); any
     * other code is ignored. A null value becomes "" so setBatteryStand receives a non-null
     * String. The local cheneiId and cheneiValue are what setCheneiValue copies into the fields.
     */
    override fun onEnsureData(mList: EnjoyBean,type : String) {
        val text = mList.description
        var value = mList.value

        var cheneiId = mList.id
        var cheneiValue = mList.description
        if (value == null) {
            value = ""
        }

        // The motorcycle-type flag is derived by comparing the description to the same resource
        // string that showRlMenuView uses.
        if ("0" == type)//电池类型
        {
            if (resources.getString(R.string.quick_dianchiselect_motuoche) == text)
                setType(text,1,true)
            else
                setType(text,1,false)
        }else if ("1" == type)//电池标准
        {
            // A regular stand pick switches back to the numeric field, undoing any earlier JIS
            // layout.
            editShuziJis.visibility = View.GONE
            editShuzi.visibility = View.VISIBLE
            setBatteryStand(text, value,1,true)
        } else if ("3" == type)
        {
            setCheneiValue(cheneiId,cheneiValue)
        } else if ("5" == type)//电池标准JIS
        {
            // A JIS pick forces the stand text to "JIS", puts the bean value into editShuzi and
            // its description into the JIS field, then moves focus to that field.
            editBatteryStand.setText("JIS");value?.let { editShuzi.setText(it) } ; editShuziJis.setText(text)
            editBatteryStand.clearFocus();
            editShuziJis.requestFocus()
            editShuziJis.visibility = View.VISIBLE
            editShuzi.visibility = View.GONE
        }
    }

    /**
     * Stores the stand and value, then calls rerefreshViewBatteryStand.
     */
    fun setBatteryStand(batterystand: String, batteryvalue: String, position : Int, motoBattery : Boolean) {
        batteryStand = batterystand
        batteryValue = batteryvalue
        rerefreshViewBatteryStand()
    }

    /**
     * Stores the type and the flag and clears the stand before calling rerefreshViewBatteryType.
     */
    fun setType(type: String, position : Int, motoBattery : Boolean) {
        batteryType = type
        isMotoBattery = motoBattery
        batteryStand = ""
        rerefreshViewBatteryType()
    }

    fun setCheneiValue(cheneiid: Int, cheneivalue: String) {
        cheneiId = cheneiid
        cheneiValue = cheneivalue
        rerefreshViewCheneiValue()
    }

    fun rerefreshViewCheneiValue() {
        // A null or empty value leaves editChenei untouched; otherwise the text is set and focus
        // moves on to editBatteryStand.
        if (cheneiValue != null && cheneiValue?.length != 0) {
            editChenei.setText(cheneiValue)
            editChenei.clearFocus();
            editBatteryStand.requestFocus()
        }

    }



    /*
     * Reconfigures two numeric input fields when a battery type or battery standard is chosen, and
     * keeps static flags and countdown timers used by the Bluetooth LE connection logic. The chosen
     * values sit in batteryType, batteryStand and batteryValue, and the two refresh methods apply them
     * to the views. The type refresh also sets NewBatteryActivity's MIN_MARK and MAX_MARK, and the
     * watcher from setRegion reads MAX_MARK on every edit to cap the input. MyCounter re-arms itself
     * when it finishes, polling Bluetooth, GPS and connection state until it can install a scan rule.
     * MyCounter2 and MyCounter5 post delayed messages to a Handler that must be assigned before they
     * finish.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_stand_test
    }

    override fun onTestClickWave(t: View) {

    }

    override fun notifyFailure() {

    }

    override fun writeSuccess(current: Int, total: Int, justWrite: ByteArray) {}

    override fun writeFail() {

    }

    /**
     * Runs only when batteryType is non-null and non-empty. It clears the standard and both value
     * fields, then chooses limits. A motorcycle battery gets 0..100000 with editShuzi disabled.
     * Otherwise a non-JIS standard gets 10..2000 with editShuzi shown, while JIS shows
     * editShuziJis and leaves the limits unchanged.
     */
    fun rerefreshViewBatteryType() {
        if (batteryType!=null&&batteryType!!.isNotEmpty()) {
            editBatteryType!!.setText(batteryType)
            editBatteryStand!!.setText("")
            editShuzi!!.setText("")
            editShuziJis!!.setText("")
            // The watcher reads MAX_MARK when an edit happens, not when it is attached, so it sees
            // the limits set further down even though it is registered first.
            setRegion(editShuzi!!)
            if (isMotoBattery) {
                editShuziJis!!.visibility = View.GONE
                editShuzi!!.visibility = View.VISIBLE
                editShuzi!!.setRightDrawable(resources.getDrawable(R.mipmap.xiangsu2))
                editShuzi!!.isEnabled = false
                editShuzi!!.hint = getString(R.string.quick_str_edit_shuzi)
                NewBatteryActivity.MIN_MARK = 0
                NewBatteryActivity.MAX_MARK = 100000
            } else {
                //不是摩托车电瓶
                if ("JIS" != editBatteryStand!!.text.toString()) {
                    editShuzi!!.setRightDrawable(resources.getDrawable(R.drawable.edit_vol))
                    editShuziJis!!.visibility = View.GONE
                    editShuzi!!.visibility = View.VISIBLE
                    editShuzi!!.hint = getString(R.string.quick_str_edit_shuzi_zuida)
                    NewBatteryActivity.MIN_MARK = 10
                    NewBatteryActivity.MAX_MARK = 2000
                } else {
                    editShuziJis!!.visibility = View.VISIBLE
                    editShuzi!!.visibility = View.GONE
                }
                editShuzi!!.isEnabled = true
            }
        }
    }

    /**
     * Copies the stored standard and value into the fields and moves focus to editShuzi. The
     * visibility switch below still runs when batteryStand is null or empty, and in that case
     * editShuzi is shown.
     */
    fun rerefreshViewBatteryStand() {
        if (batteryStand!=null&&batteryStand!!.isNotEmpty()) {
            editBatteryStand!!.setText(batteryStand)
            editShuzi!!.setText(batteryValue)
            editShuziJis!!.setText(batteryValue)
            editBatteryStand!!.clearFocus()
            editShuzi!!.requestFocus()
        }
        // Only the exact string "JIS" calls onSelectBatteryStandJIS and shows the JIS field. Any
        // other value, null included, shows the generic field.
        if (batteryStand != null && "JIS" == batteryStand) {
            onSelectBatteryStandJIS()
            editShuziJis!!.visibility = View.VISIBLE
            editShuzi!!.visibility = View.GONE
        } else {
            editShuziJis!!.visibility = View.GONE
            editShuzi!!.visibility = View.VISIBLE
        }
    }


    fun setRegion(et: EditText) {
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty or non-numeric text, where toIntOrNull gives null, is left unchanged. With
            // MAX_MARK 2000, typing 2500 replaces the text with "2000" and moves the cursor to the
            // end. The replace fires afterTextChanged again, but 2000 is not above MAX_MARK, so it
            // stops there. Only the upper bound is enforced here.
            override fun afterTextChanged(s: Editable?) {
                //输入值不超过 NewBatteryActivity.MAX_MARK
                if (s == null) {
                    return
                }
                val value = s.toString().toIntOrNull() ?: return
                if (value > NewBatteryActivity.MAX_MARK) {
                    s.replace(0, s.length, NewBatteryActivity.MAX_MARK.toString())
                    et.setSelection(et.text.length)
                }
            }
        })
    }

    /**
     * onTick does nothing, and all the work happens in onFinish. It either restarts polling, with
     * this counter or a new 5000 ms counter ticking every 1000 ms, or, once its conditions are
     * met, installs the scan rule and posts "7" on connectnotify2.
     */
    class MyCounter(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            var connectedDevices = BleManager.getInstance().allConnectedDevice
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            timer?.cancel()
            // If "isopenble" is false on API 31 or higher and the adapter has an LE advertiser, it
            // posts "5", starts a new 5000 ms counter and skips the remaining checks for this
            // round.
            var bleOpen = DataStoreUtils.getSyncData("isopenble", false)
            if (!bleOpen) {
                Log.i("data", "bluetoothLeAdvertiser=" + mBluetoothAdapter.bluetoothLeAdvertiser)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mBluetoothAdapter.bluetoothLeAdvertiser != null) {
                    LiveDataNoLifeCyleBus.get().with("connectnotify", String::class.java).postValue("5")
                    timer = MyCounter(5000, 1000)
                    timer?.start()
                    return
                }
            }
            // Needs both an enabled adapter and the GPS provider; otherwise it posts "3" and
            // restarts. If any device is already connected, it restarts without scanning.
            if (mBluetoothAdapter.isEnabled && checkGPSIsOpen()) {
                if (connectedDevices != null && connectedDevices.size > 0) {
                    timer?.start()
                    return
                }
                // "connnectflag" is read as true when unset. If it is false, the current counter
                // is cancelled and replaced by a new 5000 ms one, and no scan rule is set.
                val connectflag = DataStoreUtils.getSyncData("connnectflag", true)
                if (!connectflag) {
                    timer!!.cancel()
                    timer = MyCounter(5000, 1000)
                    timer!!.start()
                    return
                }
                setScanRule()
                LiveDataBus.get().with("connectnotify2", String::class.java).postValue("7")
            } else {
                LiveDataNoLifeCyleBus.get().with("connectnotify", String::class.java).postValue("3")
                timer?.start()
            }
        }


        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * 检查当前手机GPS开关是否打开
         *
         * @return
         */
        fun checkGPSIsOpen(): Boolean {
            // Returns false instead of throwing when BleManager has no context or the location
            // service is unavailable.
            val locationManager = BleManager.getInstance()?.context
                ?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                ?: return false
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

        fun setScanRule() {
            ScanActivity.BLE_NAME
            // The MAC comes from "lastAutoMac", with a fixed default when absent. The rule targets
            // that MAC with auto-connect off and a 15000 ms scan timeout, and passes
            // mConnectFailName as the fail list.
            val lastAutoMac = DataStoreUtils.getSyncData("lastAutoMac", "B1:00")
            val rule = BleScanRuleConfig.Builder()
                .setConnectFailMac(mConnectFailName)
                .setAutoConnect(false)
                .setDeviceMac(lastAutoMac)
                .setScanTimeOut(15000)              // 扫描超时时间
                .build()
            BleManager.getInstance().initScanRule(rule)
        }
    }

    /**
     * When the countdown ends, it posts message 97 to the fragment's handler after 100 ms.
     */
    class MyCounter2(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        lateinit var handler: Handler

        override fun onFinish() {
            handler.sendEmptyMessageDelayed(97, 100)
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    class MyCounter5(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        lateinit var handler: Handler

        /**
         * Posts 87, which opens the reset-confirm dialog, only when manual mode ("shoudong") is
         * off.
         */
        override fun onFinish() {
            if (!DataStoreUtils.getSyncData("shoudong", false)) {
                handler.sendEmptyMessageDelayed(87, 100)
            }
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    /**
     * These are static per process, so the timers, the Toast, isshow and the flags are shared by
     * every instance and keep their values when the fragment is recreated.
     */
    companion object {
        /**
         * When true, the next test command is sent after one second instead of at once;
         * onTestClick clears it after each send.
         */
        var chaXunFlag = false
        var clickTest = false
        var flag = false // 是否提示断开
        var flag2 = false // 是否提示连接
        /**
         * Set by notifySuccess and cleared on hide, by parameter changes and by connect codes "2",
         * "3" and "4"; while it is true, openBleNotify sends nothing.
         */
        private var isNotifyBleChange = false
        /**
         * When true, onResume calls openBleNotify(true); it is cleared on hide and set again on
         * show or when the scan icon is tapped.
         */
        private var isshow = false
        var mToast: Toast? = null
        var notifyUUID: UUID? = null
        var serviceUUID: UUID? = null
        /**
         * MyCounter reads and replaces this reference from its own onFinish, so it always holds
         * the counter that is currently being re-armed.
         */
        var timer: MyCounter? = null
        /**
         * Its onFinish posts message 97 to the handler set on it; onTestClick starts it for every
         * test run.
         */
        var timer2: MyCounter2? = null
        /**
         * Cancelled on every notification and again after a 4203 reply.
         */
        var timer5: MyCounter5? = null
        var writeUUID: UUID? = null
        var serviceId = "fff0"
        /**
         * Starts true, so the first "3" or "4" toast can appear.
         */
        var flag3 = true
        var requestVersionFlag = true
        /**
         * Holds 300 nullable slots and is passed whole to the scan rule as the connect-fail MAC
         * list, so slots that are never filled stay null.
         */
        var mConnectFailName = arrayOfNulls<String>(300)
        var isConnnectFanhui = true
    }
}
