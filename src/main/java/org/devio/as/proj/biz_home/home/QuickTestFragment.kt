/*
 * Lists stored quick battery-test records, collects a battery type, a test standard and a number,
 * sends them to a connected Bluetooth device as a test command, and turns the device's reply into
 * a new stored record. onTest builds the command hex and starts the shared five-second MyCounter2
 * countdown. onCharacteristicChangedExtend collects notification chunks in charList until a whole
 * frame is present, then parses it. It passes results to the main-thread handler through message
 * codes 1, 2, 3, 4 and 98. The view model's record list is observed and rebuilt into
 * currentdatalist for the adapter. The field count also stops the blinking StandTimerTask.
 */
package org.devio.`as`.proj.biz_home.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.we.swipe.helper.WeSwipe

import com.jalvazo.screenshot.ScreenShotTools
import com.jalvazo.screenshot.model.ScreenBitmap
import com.jalvazo.screenshot.model.i.IScreenShotCallBack
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.R
import com.telbenex.otadownload.adapter.QuickRecyclerViewAdapter
import com.telbenex.otadownload.bean.EnjoyBean
import com.telbenex.otadownload.bean.MotoTypeBean
import com.telbenex.otadownload.bean.QuickTestBean
import com.telbenex.otadownload.bean.StandBean
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.ble.ScanActivity
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.callback.OnQuickFirstItemClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.ChargeDialog
import com.telbenex.otadownload.view.FormatAutoCompleteTextView
import com.telbenex.otadownload.view.GlobalDialogManager
import com.telbenex.otadownload.view.IOSLoad
import com.telbenex.otadownload.viewmodel.QucikTestDeleteModel
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils
import com.maning.library.MClearEditText

import java.nio.ByteOrder
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.devio.hi.ui.title.HiNavigationBar

/**
 * Acts as its own adapter click listener, picker-dialog listener, BLE write/notify callback and
 * share/delete listener, so each of these flows calls back into the methods below.
 */
class QuickTestFragment : HiBaseFragment(), OnQuickFirstItemClickListener, ShowEnjoyDialogFragment.EnsureListener, WriteandNotifyCallBack, OnButtonClickListener<QuickTestBean> {
    /**
     * Created in onViewCreated, so every use of it (insert, delete, allQuickBean) must come after
     * that point.
     */
    private lateinit var mQucikTestDeleteModel: QucikTestDeleteModel
    private var adapter: QuickRecyclerViewAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Filled in onViewCreated from the inline name/value list and handed to the adapter in init,
     * so it must be filled before init runs.
     */
    var models: ArrayList<MotoTypeBean>? = null
    /**
     * Blink timer for the highlighted row; it is stopped by setting count to 7 and cancelling it,
     * as done in onHiddenChanged, onTest and OnDelete.
     */
    var timer4: Timer? = null
    /**
     * Shared with StandTimerTask: 0 restarts the blink, and any value of 7 or more makes the task
     * restore visibility and cancel itself on its next run.
     */
    var count = 0
    var change = false
    /**
     * The device code for the selected type ("0" to "5"), set in onTest from diantimap; "5"
     * selects the motorcycle form of the command.
     */
    var batteryType: String? = null

    var batteryStand: String? = null

    var batteryValue: String? = null

    /**
     * Holds the uptime of the last two taps on the navigation bar, oldest first, so initData can
     * detect a double tap.
     */
    var mHits: LongArray? = null

    /**
     * The page actually shown; rebuilt from datalist in initshouyeData and cleared before each
     * insert so that the next observer emission starts from empty.
     */
    private lateinit var currentdatalist: ArrayList<QuickTestBean>
    private lateinit var datalist: ArrayList<QuickTestBean>
    private lateinit var totalList: List<QuickTestBean>
    private lateinit var shake: Animation
    private val listDatas = ArrayList<StandBean>()

    /**
     * Static, so the running timeout, the visible flag and the last standard chosen are shared by
     * every instance and are not reset when the fragment is recreated.
     */
    companion object {
        var timer2: MyCounter2? = null
        var isshow = false
        var batteryStandCCA = "CCA"
    }

    /**
     * Every result from the BLE callback and from the timeout reaches the UI through these what
     * codes: 1 means no battery, 2 means refresh and blink, 3 means a failed reply, 4 means the
     * charge prompt, and 98 means timeout.
     */
    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Sent when a 4601 frame reports status 01; the countdown has already been
                // cancelled by the caller.
                1 -> {
                    manager?.dismiss()
                    Toast.makeText(
                        context,
                        this@QuickTestFragment.getString(R.string.stand_test_xian_no),
                        Toast.LENGTH_SHORT
                    ).show()

                }
                // After a record is inserted, the list is refreshed and the row at child index 1
                // blinks; index 0 holds the fixed first row that initshouyeData always adds.
                2 -> {
                    manager?.dismiss()
                    adapter?.notifyDataSetChanged()
                    if (adapter?.mDatas?.size!! > 0) {
                        // If fewer than two rows are laid out, the blink is skipped and
                        // handleMessage returns.
                        val findViewByPosition =
                            recyclerView?.getChildAt(1) ?: return
                        try {
                            val tvStandTime =
                                findViewByPosition.findViewById<View>(R.id.tv_stand_time) as TextView
                            val tvDetectionTime =
                                findViewByPosition.findViewById<View>(R.id.tv_detection_time) as TextView
                            // A new Timer is made each time with count reset to 0, so the task
                            // runs at once and then every 1000 ms until count reaches 7.
                            timer4 = Timer()
                            count = 0
                            timer4?.schedule(BlinkTimerTask(this@QuickTestFragment, tvStandTime, tvDetectionTime), 0, 1000)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }
                // Sent when a 4602 frame's CRC does not match.
                3 -> {
                    manager?.dismiss()
                    Toast.makeText(
                        context, this@QuickTestFragment.getString(R.string.stand_test_connect_fal), Toast.LENGTH_SHORT
                    ).show()

                }
                // Sent when a 4602 result carries status 255; any open charge dialog is dismissed
                // first, so only one is ever shown.
                4 -> {
                    manager?.dismiss()
                    dialog?.let {
                        if (it.isShowing)
                            it.dismiss()
                    }
                    // Both the positive and negative handlers of the bottom-click listener only
                    // dismiss this dialog.
                    dialog = ChargeDialog(context)
                    dialog?.setMessage(getString(R.string.str_stand_1))?.setNegtive(
                        getString(
                            R.string.str_stand_2
                        )
                    )?.setTitle(
                        getString(R.string.charge_title)
                    )?.setOnClickBottomListener(
                        ChargeDialogClickListener(this@QuickTestFragment)
                    )?.show()
                    dialog?.setButtonVisable()
                }
                // Posted 500 ms after MyCounter2 finishes, so about 5.5 s after onTest starts the
                // countdown when no 4602 or 4601/01 reply cancelled it.
                98 -> {
                    Toast.makeText(
                        this@QuickTestFragment.activity,
                        this@QuickTestFragment.resources.getString(R.string.str_request_timeout),
                        Toast.LENGTH_SHORT
                    ).show()

                    dialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    manager?.dismiss()
                    // Partial frame chunks from the timed-out exchange are dropped, so they cannot
                    // join with the next reply.
                    charList?.clear()
                    Toast.makeText(
                        this@QuickTestFragment.activity,
                        this@QuickTestFragment.resources.getString(R.string.str_request_timeout),
                        Toast.LENGTH_SHORT
                    ).show()

                    // As in the 4602 path, a row at index 1 with progress 0 and status -1 is
                    // deleted before the new row goes in, so repeated timeouts leave only one such
                    // row.
                    if (adapter?.mDatas?.size!! > 0) {
                        val format = DecimalFormat("0.00")
                        if (adapter?.mDatas?.size!! > 1) {
                            if (adapter?.mDatas?.get(1)?.baifenprogress?.toInt() == 0 && adapter?.mDatas?.get(
                                    1
                                )?.batterystatus?.toInt() == -1
                            ) {
                                mQucikTestDeleteModel.delete(adapter?.mDatas?.get(1))
                            }
                        }

                        // batteryStand is assigned in onTest only after every check has passed,
                        // and batteryValue is assigned alongside it, so a non-null stand means all
                        // three non-null-asserted fields are set.
                        if (batteryStand != null) {
                            val quickTestBean = QuickTestBean(
                                0,
                                1000000,
                                this@QuickTestFragment.batteryType!!,
                                this@QuickTestFragment.batteryStand!!,
                                this@QuickTestFragment.batteryValue!!,
                                CommonUtils.getCurrentTimeFormat(),
                                "0",
                                "-1",
                                "0", "0", "0", "0"
                            )
                            // The timeout is itself stored as a record, with percent "0" and
                            // status "-1", the same values the empty-list row uses.
                            currentdatalist.clear()
                            mQucikTestDeleteModel.insert(
                                quickTestBean
                            )
                            // The handler posts to itself so that the list refresh and the blink
                            // also follow a timeout.
                            sendEmptyMessage(2)
                        }
                    }


                    // After a timeout, the "0203" code is still written to the device if it is
                    // connected.
                    if (deviceParams != null) {
                        SendDataUtils.writeSendDataNew(
                            deviceParams!!.getmDevice(),
                            deviceParams!!.getmServiceUuid(),
                            deviceParams!!.getmWriteUUID(),
                            "0203",
                            "",
                            this@QuickTestFragment
                        )
                    }

                }
            }
        }
    }
    /**
     * Set only by the "bleconnetseivce" bus; while it is null, onTest starts the scan flow instead
     * of a test, and every write is skipped.
     */
    var deviceParams: BleConnetDeviceParams? = null
    /**
     * Reused across messages; case 4 dismisses the old one before creating a new one.
     */
    var dialog: ChargeDialog? = null
    /**
     * Registers the bus observers, then creates the view model and list fields, fills models,
     * builds the RecyclerView, and finally starts observing stored records; initData needs the
     * view model and the adapter in place first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks this screen visible, so a device that arrives on the bus opens notifications right
        // away.
        isshow = true
        shake = AnimationUtils.loadAnimation(activity, R.anim.shake)

        // A new device value clears isNotifyBleChange, so openBleNotify enables notifications
        // again for it instead of treating them as already on.
        LiveDataNoLifeCyleBus.get().with(
            "bleconnetseivce",
            BleConnetDeviceParams::class.java
        ).observe(
            viewLifecycleOwner
        ) { t: BleConnetDeviceParams? ->
            this@QuickTestFragment.deviceParams = t
            // When the screen is hidden, the device is stored and notifications are opened later
            // from onResume or onHiddenChanged.
            if (this@QuickTestFragment.deviceParams != null) {
                if (isshow) {
                    isNotifyBleChange = false
                    openBleNotify(true)
                }
            } else {
                isNotifyBleChange = false
            }
        }

        // Statuses "2" and "3" clear the notify flag, so the next openBleNotify call re-enables
        // notifications; "1" changes nothing.
        LiveDataNoLifeCyleBus.get().with(
            "connectnotify",
            String::class.java
        ).observe(
            viewLifecycleOwner
        ) { t ->
            if ("1" == t) {

            } else if ("2" == t) {
                // Clearing the flag lets notifications be re-enabled.
                isNotifyBleChange = false
            } else if ("3" == t) {
                isNotifyBleChange = false
            }
        }

        mQucikTestDeleteModel = ViewModelProvider(this).get(
            QucikTestDeleteModel::class.java
        )
        currentdatalist = ArrayList()
        models = ArrayList()
        // Replaces the shared countdown with a fresh 5000 ms one, with a 1000 ms tick.
        timer2 = MyCounter2(5000, 1000)
        // Alternating quoted names and numbers separated by commas, read two items at a time below
        // into MotoTypeBean entries.
        var ss = "\"YB2.5L-BS(iGEL)\", 25,\"YB3L-BS(IGEL)\", 35, \"YTX4L-BS(IGEL)\", 50,\"YTZ5S(IGEL)\", 60,\"YTX5L-BS(iGEL)\", 65,\"YB5L-BS(iGEL)\", 70,\"YB6.5L-BS(IGEL)\", 75,\"UTX7A-BS(iGEL)\", 100,\"YB7BL-BS(IGEL)\", 80,\"YB9-BS(iGEL)\", 90,\"YTX9-BS(iGEL)\", 120,\"YTX12L-BS(iGEL)\", 120,\"YTX4L-BS(DS)\", 50,\"YB5L-BS(DS)\", 70,\"51814\", 100,\"51913\", 100,\"53030\", 180,\"12N10-3A\", 110,\"12N10-3A-1\", 110,\"12N10-3A-2\", 110,\"12N10-3B\", 110,\"12N11-3A-1\", 130,\"12N12A-4A-1\", 120,\"12N14-3A\", 130,\"12N16-3B\", 190,\"12N24-3\", 200,\"12N24-3A\", 200,\"12N5.5-3B\", 60,\"12N5.5-4A\", 60,\"12N5.5A-3B\", 60,\"12N5-3B\", 40,\"12N5-4B\", 40,\"12N7-3B\", 80,\"12N7-4A\", 80,\"12N7-4B\", 80,\"12N7D-3B\", 80,\"12N9-3A\", 90,\"12N9-3A-1\", 90,\"12N9-3B\", 90,\"12N9-4B-1\", 90,\"ETX12\", 311,\"ETX14\", 338,\"YTX20-BS\", 441,\"YTX20H-BS\", 495,\"YTX20HL-BS\", 495,\"YTX20L-BS\", 459,\"YTX24HL-BS\", 527,\"YTX4L-BS\", 171,\"YTX50L-BS\", 482,\"YTX5L-BS\", 162,\"YTX7A-BS\", 189,\"YTX7L-BS\", 189,\"YTX9-BS\", 279,\"YTZ10S\", 333,\"YTZ12S\", 270,\"YTZ14S\", 351,\"ETX15\", 351,\"ETX15L\", 351,\"ETX16\", 455,\"ETX16L\", 455,\"ETX18\", 527,\"ETX18L\", 527,\"ETX20L\", 441,\"ETX9\", 243,\"FTZ10S\", 333,\"FTZ12S\", 315,\"HYB16A-AB\", 200,\"SY50-N18L-AT\", 250,\"SYB14L-A2\", 180,\"SYB14L-B2\", 180,\"SYB16L-B\", 240,\"Y50-N18A-A\", 250,\"Y50-N18L-A\", 250,\"Y50-N18L-A3\", 250,\"Y60-N24-A\", 290,\"Y60-N24AL-B\", 290,\"YB10A-A2\", 150,\"YB10L-A2\", 150,\"YB10L-B\", 150,\"YB10L-B2\", 150,\"YB12A-A\", 160,\"YB12A-B\", 160,\"YB12AL-A\", 160,\"YB12B-B2\", 160,\"YB12C-A\", 160,\"YB14-A2\", 180,\"YB14A-A1\", 180,\"YB14A-A2\", 180,\"YB14-B2\", 180,\"YB14L-A1\", 180,\"YB14L-A2\", 180,\"YB14L-B2\", 180,\"YB16AL-A2\", 190,\"YB16-B\", 230,\"YB16B-A\", 230,\"YB16B-A1\", 230,\"YB16-B-CX\", 250,\"YB16C-B\", 230,\"YB16CL-B\", 230,\"YB16HL-A-CX\", 250,\"YB16L-B\", 230,\"YB18-A\", 230,\"YB18L-A\", 230,\"YB2.5L\", 10,\"YB2.5L-C\", 10,\"YB2.5L-C-1\", 10,\"YB30CL-B\", 290,\"YB30L-B\", 290,\"YB3L-A\", 20,\"YB3L-B\", 20,\"YB4L-A\", 50,\"YB4L-B\", 50,\"YB5L-B\", 50,\"YB7-A\", 60,\"YB7B-B\", 120,\"YB7C-A\", 90,\"YB7L-B\", 120,\"YB9A-A\", 120,\"YB9-B\", 120,\"YB9L-A2\", 120,\"YB9L-B\", 120,\"YHD-12\", 230,\"YIX30L\", 513,\"YT12A-BS\", 302,\"YT12B-BS\", 302,\"YT14B-4\", 351,\"YT4B-BS\", 108,\"YT4L-BS\", 99,\"YT5L-BS\", 149,\"YT7B-BS\", 185,\"YT9B-4\", 225,\"YTR4A-BS\", 99,\"YTX12-BS\",\t 333,\"YTX14AH-BS\", 369,\"YTX14AHL-BS\", 369,\"YTX14-BS\", 360,\"YTX14L-BS\", 360,\"YTX15L-BS\", 378,\"YTX16-BS\", 378,\"YTX16-BS-1\", 378,\"YTZ7L-BS\", 225,\"YTZ7S\", 225\n"
        val ss1 = ss.split(",").toTypedArray()
        // Assumes an even number of items; an odd count would index past the end at i + 1.
        for (i in ss1.indices step 2)
        {
            var name = ss1[i].replace("\"", "").trim()
            // Trimming every character up to a space also removes the tab inside one entry and the
            // newline after the last number.
            var value = ss1[i + 1].trim { it <= ' ' }
            models?.add(MotoTypeBean(name, value))
        }
        init(view)
        initData()
    }

    /**
     * Resets to page 1, wires the single record observer, and sets up a double tap on the
     * navigation bar to scroll back to the top.
     */
    fun initData() {
        page = 1
        // The hasObservers check keeps a repeated initData call from adding a second observer,
        // which would rebuild the list twice per change.
        if (!mQucikTestDeleteModel.allQuickBean.hasObservers()) {
            currentdatalist.clear()
            mQucikTestDeleteModel.allQuickBean.observe(viewLifecycleOwner,
                Observer {
                    totalList = it
                    initshouyeData()
                })
        }
        // Sets up the double tap: with a two-slot mHits array, taps at 5000 and 5600 ms give 600 ≤
        // 1000, so the list scrolls to position 0, and mHits is reset so that a third tap starts
        // over.
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).setOnClickListener {
            if (mHits == null) {
                mHits = LongArray(2)
            }
            /**
             * 把从第二位至最后一位之间的数字复制到第一位至倒数第一位
             */
            System.arraycopy(mHits!!, 1, mHits!!, 0, mHits!!.size - 1);
            /*
              给数组最后赋值为当前点击时的开机后毫秒数
              SystemClock.uptimeMillis()，该方法返回从开机到现在的毫秒数（手机睡眠(sleep)的时间不包括在内）
             */
            mHits!![mHits!!.size - 1] = SystemClock.uptimeMillis();
            // On the first tap, mHits[0] is still 0, so the difference is the full uptime and
            // nothing scrolls.
            if (SystemClock.uptimeMillis() - mHits!![0] <= 1000) {
                mHits = null
                if (adapter?.mDatas?.size!! > 0) {
                    CommonUtils.smoothMoveToPosition(recyclerView!!, 0)
                }
            }
        }
    }

    /**
     * Rebuilds the shown list from totalList. It puts in the fixed first row, a default row when
     * the store is empty, then every stored record, and it copies the first page into
     * currentdatalist.
     */
    fun initshouyeData() {
        currentdatalist.clear()
        datalist = ArrayList<QuickTestBean>()
        page = 1
        // A row whose fields are all "1" always sits at index 0, so stored records start at index
        // 1; that is why the handler and the 4602 path check mDatas[1] and child 1.
        datalist.add(
            QuickTestBean(0, 1000000, "1", "1", "1", "1", "1", "1", "1", "1", "1", "1")
        )
        // With no stored records, a default row with stand "CCA", percent "0" and status "-1" is
        // shown; the next test or timeout deletes it through the index-1 check.
        if (totalList.size == 0) {
            datalist.add(
                QuickTestBean(
                    0,
                    1000000,
                    "0",
                    "CCA",
                    "10000",
                    "           --",
                    "0",
                    "-1",
                    "0",
                    "0",
                    "0", "0"
                )
            )
        }
        for (i in 0..totalList.size - 1) {
            datalist.add(totalList.get(i))
        }
        // Ceiling division: 15 rows with fenyeshu 10 gives 1, then 2 after the remainder check.
        totolpage = datalist.size / fenyeshu
        if (datalist.size % fenyeshu > 0) {
            totolpage++
        }
        // With page 1 and 15 rows, 10 < 15, so indices 0 to 9 are copied; with 7 rows, the second
        // loop copies indices 0 to 6.
        if (page * fenyeshu < datalist.size) {
            for (i in page - 1..page * fenyeshu - 1) {
                currentdatalist.add(datalist.get(i))
            }
        } else {
            for (i in page - 1..datalist.size - 1) {
                currentdatalist.add(datalist.get(i))
            }
        }
        adapter!!.notifyDataSetChanged(currentdatalist)
    }

    /**
     * Hiding stops the blink through count and marks notifications for reopening. Showing reopens
     * notifications and cancels any blink timer still held.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            isNotifyBleChange = false
            isshow = false
            // At 7, a running blink task restores both labels and cancels itself on its next run.
            count = 7
        } else {
            openBleNotify(true)
            isshow = true
            count = 0
            // Setting count to 0 above is overridden whenever a timer exists, so showing the
            // screen again never resumes an old blink.
            if (timer4 != null) {
                count = 7
                timer4?.cancel()
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_quick_test
    }

    var page = 1
    var totolpage = 1
    var fenyeshu = 10 //一页显示的条数
    /**
     * Builds the adapter with this fragment as both listener and callback, and with the models
     * list for lookups, then attaches the swipe helper.
     */
    private fun init(view: View) {
        recyclerView = view.findViewById<View>(R.id.quick_recycleview) as RecyclerView

        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = QuickRecyclerViewAdapter(
            activity, this, models
        )
        adapter?.setClickCallBack(this)

        recyclerView?.adapter = adapter

        // The adapter keeps the swipe helper it is given.
        val wSwipe: WeSwipe? = WeSwipe.attach(recyclerView)
        adapter?.setWeSwipe(wSwipe)
    }

    /**
     * True after notifySuccess; while true, openBleNotify does not enable notifications again. It
     * is cleared on a device change, on disconnect statuses, and when the screen is hidden.
     */
    var isNotifyBleChange = false
    /**
     * Notifications are reopened only while this screen is marked visible, since onHiddenChanged
     * handles the hidden-to-shown switch.
     */
    override fun onResume() {
        if (isshow) openBleNotify(flag = true)
        super.onResume()
    }

    /**
     * Needs a device and a cleared flag; the flag becomes true only when notifySuccess reports
     * back, so calls made before then can start it again.
     */
    fun openBleNotify(flag: Boolean) {
        if (deviceParams != null && !isNotifyBleChange) {
            SendDataUtils.isOpenNotify(
                deviceParams!!.getmCharacteristic(),
                deviceParams!!.getmDevice(),
                deviceParams!!.getmServiceUuid(),
                deviceParams!!.getmNotifyUUID(),
                flag,
                this
            )
        }
    }

    /**
     * Removes the bus and record observers before the fragment goes away.
     */
    override fun onDestroy() {
        LiveDataNoLifeCyleBus.get()
            .with("bleconnetseivce", BleConnetDeviceParams::class.java)
            .removeObservers(this)
        LiveDataNoLifeCyleBus.get()
            .with("connectnotify", String::class.java)
            .removeObservers(this)
        mQucikTestDeleteModel.allQuickBean.removeObservers(this)
        // a test still under way times out no more on this screen
        timer2?.cancel()
        // A timeout posted during the 500 ms delay in MyCounter2 is dropped here, so case 98 never
        // runs after destruction.
        handler.removeMessages(98)
        super.onDestroy()
    }

    /**
     * Opens the type picker; the choice returns through onEnsureData with type "0".
     */
    override fun onSelectBatteryType() {
        ShowEnjoyDialogFragment.showFragment(
            activity,
            this,
            false,
            52,
            100
        )
    }

    /**
     * The motorcycle case differs only in the third number passed to the grid picker; the choice
     * returns through onEnsureData with type "1".
     */
    override fun onSelectBatteryStand(isMotobattery: Boolean) {
        if (isMotobattery) {
            ShowEnjoyDialogFragment.showFragmentGrid(
                activity,
                this,
                true,
                70,
                100,
                isMotobattery
            )
        } else
            ShowEnjoyDialogFragment.showFragmentGrid(
                activity,
                this,
                true,
                43,
                100,
                isMotobattery
            )
    }

    /**
     * When Bluetooth is off, the shared StandTestDeleteFragment timer is cancelled and an enable
     * request is started. Otherwise the flow goes on to the location permission check.
     */
    private fun checkPermissions() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            StandTestDeleteFragment.timer?.cancel()
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            try {
                startActivityForResult(
                    enableBtIntent,
                    ScanActivity.REQUEST_CODE_BLE
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            openGpsPermissions()
        }
    }

    /**
     * Every permission already granted goes straight to onPermissionGranted; only those still
     * denied are requested, using the scan activity's request code.
     */
    private fun openGpsPermissions() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val permissionDeniedList = ArrayList<String>()

        for (permission in permissions) {
            val permissionCheck = ContextCompat.checkSelfPermission(this.activity!!, permission)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission)
            } else {
                permissionDeniedList.add(permission)
            }
        }

        //android 6.0开始动态申请权限
        if (permissionDeniedList.isNotEmpty()) {
            val deniedPermissions = permissionDeniedList.toTypedArray<String>()
            ActivityCompat.requestPermissions(
                this.activity!!,
                deniedPermissions,
                ScanActivity.REQUEST_CODE_PERMISSION_LOCATION
            )
        }
    }

    /**
     * Needs GPS on from Android 6.0 upward; if it is off, a dialog links to the location settings.
     * Otherwise the shared scan timer is restarted from the start.
     */
    private fun onPermissionGranted(permission: String) {
        if (Manifest.permission.ACCESS_FINE_LOCATION == permission) {
            //检查gps是否打开，6.0以上代开才会去检查，6.0以下默认位true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                AlertDialog.Builder(this.activity)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .setPositiveButton(R.string.setting) { _, _ ->
                        val intent =
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(
                            intent,
                            ScanActivity.REQUEST_CODE_OPEN_GPS
                        )
                    }

                    .setCancelable(false)
                    .show()
            } else {
                // Cancel before start makes the countdown begin again from its full length even if
                // it was already running.
                StandTestDeleteFragment.timer?.cancel()
                StandTestDeleteFragment.timer?.start()
            }
        }
    }

    /**
     * Returns false when no activity or no location service is available.
     */
    fun checkGPSIsOpen(): Boolean {
        val locationManager =
            this.activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                ?: return false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Runs for the test button. Without a device, it starts the connect flow; with one, it checks
     * the three inputs, starts the timeout and writes the "0601" command built from them.
     */
    override fun onTest(
        batterytype: String?,
        batterystand: String?,
        value: String?,
        etBatteryType: MClearEditText?,
        etBatteryStand: FormatAutoCompleteTextView?,
        etShuzi: MClearEditText?
    ) {
        // No connected device yet, so the permission checks and the scan countdown run instead of
        // a test.
        if (deviceParams == null) {

            // checkPermissions may act on the old StandTestDeleteFragment timer; the lines after
            // it replace that timer with a new 500/100 ms one and start it whatever happened
            // there.
            checkPermissions()
            StandTestDeleteFragment.flag3 = true
            StandTestDeleteFragment.timer =
                StandTestDeleteFragment.MyCounter(500, 100)
            StandTestDeleteFragment.timer?.cancel()
            StandTestDeleteFragment.timer?.start()

            // Stores a flag that a scan is under way, and shows a loading view while it runs.
            DataStoreUtils.putSyncData("isscaning", true)
            context?.let { IOSLoad.Builder(it).show() }
            Toast.makeText(
                this@QuickTestFragment.context,
                getString(R.string.ble_is_connect),
                Toast.LENGTH_SHORT
            ).show()

        } else {
            // Each empty or blank input stops the test with a toast and shakes its field; no timer
            // has started yet.
            if (batterytype == null || batterytype.trim().isEmpty()) {
                Toast.makeText(
                    activity,
                    getString(R.string.quick_test_toast1),
                    Toast.LENGTH_SHORT
                ).show()
                etBatteryType?.startAnimation(shake)
                return
            }

            if (batterystand == null || batterystand.trim().isEmpty()) {
                Toast.makeText(
                    activity,
                    getString(R.string.quick_test_toast2),
                    Toast.LENGTH_SHORT
                ).show()
                etBatteryStand?.startAnimation(shake)
                return
            }

            if (value == null || value.trim().isEmpty()) {
                Toast.makeText(
                    activity,
                    getString(R.string.quick_test_toast3),
                    Toast.LENGTH_SHORT
                ).show()
                etShuzi?.startAnimation(shake)
                return
            }

            // Any blink still running from the last result is stopped before the new test.
            if (timer4 != null) {
                count = 7
                timer4?.cancel()
            }
            // A charge prompt and any frame chunks left from the last exchange are cleared, so the
            // reply is parsed from a clean buffer.
            dialog?.dismiss()
            charList?.clear()

            // The handler is assigned right after start; it must be set before the 5000 ms
            // countdown finishes, because onFinish reads the lateinit field.
            timer2?.start()
            timer2?.handler = handler


            // The shared companion copy of the chosen standard is updated before the type checks
            // below, so it changes even when the number check later rejects the test.
            batteryStandCCA = batterystand

            // The payload is built as hex text: a flag byte, "00", a type byte, a standard byte,
            // then two bytes of the number.
            val builder = StringBuilder()
            val diantimap = HashMap<String, String>()
            diantimap[getString(R.string.quick_dianchiselect_motuoche)] = "5"
            diantimap[getString(R.string.quick_dianchiselect_putong)] = "0"
            diantimap[getString(R.string.quick_dianchiselect_agmpb)] = "3"
            diantimap[getString(R.string.quick_dianchiselect_agmjl)] = "2"
            diantimap[getString(R.string.quick_dianchiselect_gel)] = "1"
            diantimap[getString(R.string.quick_liselect)] = "4"
            // A label with no entry in the map gives the text "null".
            batteryType = diantimap[batterytype].toString()
            // For non-motorcycle types, the number read from the field must be at least 10;
            // otherwise the countdown just started is cancelled and the test stops.
            if ("5" != batteryType) {
                val shuzi = etShuzi?.text?.toString()?.toInt()!!
                if (shuzi < 10) {
                    timer2?.cancel()
                    etShuzi?.startAnimation(shake)
                    Toast.makeText(
                        this@QuickTestFragment.activity,
                        this@QuickTestFragment.resources.getString(R.string.feikong_xiaoyu400),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }

            // The shared loading dialog shows the testing hint and can be dismissed by touching
            // outside it.
            manager?.getmLoadingDialog()?.setHintMsg(getString(R.string.stand_test_testing))
            manager?.getmLoadingDialog()?.setOnTouchOutside(true)
            manager?.show(activity?.fragmentManager)

            batteryStand = batterystand
            batteryValue = value
            // Motorcycle gives "01" and any other type "00".
            if ("5" == batteryType) {
                builder.append("01")
            } else
                builder.append("00")


            // Example: type label mapped to "0" with standard "CCA" gives "00", "00", "00", "00",
            // so far "00000000".
            builder.append("00")
            if ("5" == batteryType)
                builder.append("00")
            else
                builder.append("0" + diantimap.get(batterytype))
            if ("5" == batteryType)
                builder.append("00")
            else
                builder.append(getTestStand(batterystand))

            // The number as four little-endian bytes in hex, cut to the first two bytes: 500
            // (0x01F4) becomes "f401", so the CCA example above ends as "00000000f401". Values
            // above 65535 lose their high bytes.
            builder.append(
                HexUtil.formatHexString(HexUtil.int2Bytes(value.toInt(), ByteOrder.LITTLE_ENDIAN)).substring(
                    0,
                    4
                )
            )
            // Cleared again right before the write, so only this command's reply is collected.
            charList?.clear()
            if (deviceParams != null) {
                SendDataUtils.writeSendDataNew(
                    deviceParams!!.getmDevice(),
                    deviceParams!!.getmServiceUuid(),
                    deviceParams!!.getmWriteUUID(),
                    "0601",
                    builder.toString(),
                    this
                )
            }

        }
    }

    /**
     * Shared loading dialog; shown by onTest and dismissed by every handler case except 98's first
     * branch and by dismisscurrentdialog.
     */
    val manager = GlobalDialogManager.getInstance()

    /**
     * Type "0" sets the battery type, passing true when its description matches the motorcycle
     * label. Type "1" sets the standard with both its description and value. Other types are
     * ignored.
     */
    override fun onEnsureData(mList: EnjoyBean?, type: String) {
        var data = mList?.description
        var data2 = mList?.value
        if ("0" == type) {
            val string = activity?.resources?.getString(R.string.quick_dianchiselect_motuoche)
            if (string == data)
                adapter?.setType(data, 0, true)
            else
                adapter?.setType(data, 0, false)
        } else if ("1" == type) {
            adapter?.setBatteryStand(data, data2, 0, true)
        }
    }

    /**
     * Maps a standard name to its one-byte hex code; any other name, including lower case, returns
     * null, which the builder appends as the text "null".
     */
    fun getTestStand(stand: String): String? {
        var map = HashMap<String, String>()
        map.put("CCA", "00")
        map.put("IEC", "01")
        map.put("EN", "02")
        map.put("DIN", "03")
        map.put("CA", "04")
        map.put("BCI", "05")
        map.put("MCA", "06")
        map.put("SAE", "07")
        map.put("JIS", "08")
        return map.get(stand)
    }

    /**
     * Marks notifications as open, then writes "0100" unless the stored "update1" flag is true,
     * which a failed 4203 result sets.
     */
    override fun notifySuccess() {
        isNotifyBleChange = true
        // "update1" defaults to false, so on first use the "0100" write goes out whenever a device
        // is known.
        if (DataStoreUtils.getSyncData(
                "update1",
                false
            ) == false && deviceParams != null
        ) {
            SendDataUtils.writeSendDataNew(
                deviceParams!!.getmDevice(),
                deviceParams!!.getmServiceUuid(),
                deviceParams!!.getmWriteUUID(),
                "0100",
                "",
                this
            )
        }
        Log.i("data", "succcess222====")
    }

    override fun notifyFailure() {
    }

    override fun writeSuccess(current: Int, total: Int, justWrite: ByteArray) {
    }

    override fun writeFail() {
    }

    /**
     * Collects hex chunks from notifications until they form a full frame; copy-on-write lets
     * clear and add run from both the BLE callback and the handler.
     */
    var charList: CopyOnWriteArrayList<String>? = CopyOnWriteArrayList<String>()
    override fun onCharacteristicChanged(
        data: ByteArray,
        characteristics: BluetoothGattCharacteristic
    ) {

        onCharacteristicChangedExtend(data, characteristics)
    }

    override fun onTestClick() {

    }

    override fun onTestClickWave(workWaveData: View?) {

    }

    /**
     * Turns the record's type code back into its label with the same six codes that onTest uses,
     * then captures the tapped view with that label and record for the share callback; with no
     * view, list or activity it does nothing.
     */
    override fun onShareClick(v: View?, dataBean: QuickTestBean?) {
        if (recyclerView == null || v == null)
            return
        val currentActivity = activity ?: return
        val map = HashMap<String?, String>()
        map["5"] = this.getString(R.string.quick_dianchiselect_motuoche)
        map["0"] = this.getString(R.string.quick_dianchiselect_putong)
        map["3"] = this.getString(R.string.quick_dianchiselect_agmpb)
        map["2"] = this.getString(R.string.quick_dianchiselect_agmjl)
        map["1"] = this.getString(R.string.quick_dianchiselect_gel)
        map["4"] = this.getString(R.string.quick_liselect)
        // An unknown or null code gives a null title.
        val lianxititle: String? = map[dataBean?.batterytype]

        ScreenShotTools.instance.takeCapture(
            currentActivity,
            v,
            ShareScreenshotCallback(
                lianxititle,
                dataBean
            )
        )
    }

    /**
     * Setting count to 7 makes a running blink task stop and restore its labels before the rows
     * shift under it.
     */
    override fun OnDelete(dataBean: QuickTestBean?) {
        if (timer4 != null) {
            count = 7
        }

        mQucikTestDeleteModel.delete(dataBean
        )
    }

    fun dismisscurrentdialog() {
        manager?.dismiss()
    }
    /**
     * A 5000 ms countdown used as the reply timeout. onTest starts it, and 4601/01 and 4602 frames
     * cancel it, as do a rejected number and onDestroy.
     */
    class MyCounter2(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        lateinit open var handler: Handler
        @SuppressLint("HandlerLeak")
        override fun onFinish() {
            // Posts the timeout 500 ms after the countdown ends, so a reply that lands in that gap
            // still cancels the countdown but not the queued 98; onDestroy removes it.
            handler.sendEmptyMessageDelayed(98, 500)
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    // Toggles the two time labels once per second until count reaches 7.
    private inner class StandTimerTask(
        private val tvStandTime: TextView,
        private val tvDetectionTime: TextView
    ) : TimerTask() {
        /**
         * The task runs on the Timer thread, so every change to a view is posted to the UI thread.
         */
        override fun run() {
            // From count 0, runs 1 to 7 alternate invisible and visible, ending invisible at 7;
            // the eighth run sees 7, cancels, and makes both visible.
            if (count >= 7) {
                cancel()
                activity?.runOnUiThread {
                    tvStandTime.visibility = View.VISIBLE
                    tvDetectionTime.visibility = View.VISIBLE
                }
                return
            }
            count++
            val visibility = if (count % 2 == 0) View.VISIBLE else View.INVISIBLE
            activity?.runOnUiThread {
                tvStandTime.visibility = visibility
                tvDetectionTime.visibility = visibility
            }
        }
    }

    /**
     * Used as the charge dialog's bottom buttons; either button only closes the dialog.
     */
    private class QuickTestBottomClickListener(private val fragment: QuickTestFragment) :
        ChargeDialog.OnClickBottomListener {
        override fun onPositiveClick() {
            fragment.dialog?.dismiss()
        }

        override fun onNegtiveClick() {
            fragment.dialog?.dismiss()
        }
    }

    private class ShareCaptureCallBack(
        private val title: String?,
        private val bean: QuickTestBean?
    ) : IScreenShotCallBack {
        override fun onResult(screenBitmap: ScreenBitmap?) {
        }
    }

    /**
     * Parses frames as hex text: command in characters 8 to 12, a status byte in 12 to 14, then
     * fields and a CRC, ending with "0d0a".
     */
    fun onCharacteristicChangedExtend(
        data: ByteArray,
        characteristics: BluetoothGattCharacteristic
    ) {
        // Each notification is hex-encoded and appended. The buffer is cleared only on a handled
        // 4601/4602/4203 frame, when a test starts, or on timeout, so an unknown command keeps
        // accumulating.
        charList?.add(HexUtil.formatHexString(data, false))
        // All chunks so far are joined into one string before any check, so a frame split over
        // several notifications is read once its last chunk arrives.
        if (charList != null && charList!!.size > 0) {
            var realdata = ArrayToStringUtils.getCharlistString(charList)
            // Less than 18 characters, or no "0d0a" ending yet, means the frame is incomplete; the
            // chunks stay buffered for the next notification.
            if (realdata.isNullOrEmpty() || realdata.length < 18) {
                return
            }

            if (!realdata.endsWith("0d0a")) {
                return
            }

            // Characters 8 to 12 are the two command bytes; each supported command reads its own
            // CRC position.
            var cmd = realdata.substring(8, 12)
            var typestatus = realdata.substring(12, 14)
            // 4601 has its CRC in characters 14 to 18, over the first seven bytes; a frame with a
            // bad CRC or another status is neither cleared nor answered.
            if ("4601" == cmd) {
                var crc = realdata.substring(14, 18)
                if (crc == HexUtil.getCrcString(realdata.substring(0, 14))) {
                    // Status 00 lets the test go on: the buffer is cleared and "0602" is written,
                    // and the countdown keeps running until the 4602 result cancels it.
                    if (typestatus == "00") {
                        charList?.clear()

                        // The timeout keeps running here, so if the "0602" write gets no answer
                        // the test still ends through message 98.
                        if (deviceParams != null) {
                            SendDataUtils.writeSendDataNew(
                                deviceParams!!.getmDevice(),
                                deviceParams!!.getmServiceUuid(),
                                deviceParams!!.getmWriteUUID(),
                                "0602",
                                "",
                                this
                            )
                        }

                    } else if (typestatus == "01") {
                        //没有电

                        timer2?.cancel()
                        charList?.clear()
                        handler.sendEmptyMessage(1)


                    }
                }
            } else if ("4602" == cmd) {
                // Any 4602 reply stops the 5 s timeout, even before its CRC is checked, so a
                // bad-CRC frame reports failure (what 3) rather than a timeout. The frame leaves
                // the buffer, so a later notification does not bring it back.
                timer2?.cancel()
                charList?.clear()



                // 4602 carries six data bytes after the status and its CRC in characters 30 to 34,
                // over the first 15 bytes.
                var crc = realdata.substring(30, 34)
                if (crc == HexUtil.getCrcString(realdata.substring(0, 30))) {
                    val decimalFormat = DecimalFormat("0.00")
                    // Two-byte fields are read little-endian. The voltage and the third field are
                    // sent in hundredths, so for example "B004" gives 1200, which formats as
                    // "12.00".
                    var voltage = decimalFormat.format((getDaduan(realdata.substring(12, 16))) / 100f)
                    var cca = getDaduan(realdata.substring(16, 20))
                    var resistance = decimalFormat.format((getDaduan(realdata.substring(20, 24))) / 100f)
                    // Charge, percent and status are single bytes, so each is 0 to 255.
                    var charge = getDaduan(realdata.substring(24, 26))
                    var percent = getDaduan(realdata.substring(26, 28))
                    var status = getDaduan(realdata.substring(28, 30))
                    // Status 255 shows the charge prompt and stores nothing.
                    if (status == 255)
                        handler.sendEmptyMessage(4)
                    else {
                        // If onTest never got past its checks in this instance, the result is
                        // dropped without a record.
                        if (batteryType == null || batteryStand == null || batteryValue == null)
                            return

                        // Deletes a progress-0, status-minus-1 row at index 1 (the empty-list row
                        // or an earlier timeout record), so it does not stay above the real
                        // result.
                        if (adapter?.mDatas?.size!! > 1) {
                            if (adapter?.mDatas?.get(1)?.baifenprogress?.toInt() == 0
                                && adapter?.mDatas?.get(1)?.batterystatus?.toInt() == -1
                            ) {
                                mQucikTestDeleteModel.delete(adapter?.mDatas?.get(1))
                            }
                        }
                        // Stored as text, in order after the time: percent, status, cca, voltage,
                        // resistance and charge; voltage and resistance are already two-decimal
                        // strings.
                        val quickTestBean = QuickTestBean(
                            0,
                            1000000,
                            batteryType!!,
                            batteryStand!!,
                            batteryValue!!,
                            CommonUtils.getCurrentTimeFormat(),
                            percent.toString(),
                            status.toString(),
                            cca.toString(),
                            voltage.toString(),
                            resistance.toString(),
                            charge.toString()
                        )
                        currentdatalist.clear()
                        mQucikTestDeleteModel.insert(
                            quickTestBean
                        )
                        // The refresh and blink run 300 ms later on the handler instead of
                        // straight away.
                        handler.sendEmptyMessageDelayed(2, 300)

                    }

                } else
                    handler.sendEmptyMessage(3)
            } else if ("4203" == cmd) {
                if (realdata.endsWith("0d0a")) {
                    //升级结果
                    charList?.clear()
                    // Status 00 clears "update1" and the shared flag; anything else sets both and
                    // posts "4" on the "dialogshow" bus.
                    var data2 = realdata.substring(12, 14)//升级状态 00表示成功
                    if (data2 == "00") {
                        DataStoreUtils.putSyncData("update1", false)
                        StandTestDeleteFragment.flag = false
                    } else {
                        // With "update1" true, notifySuccess skips its "0100" write until a later
                        // 4203 frame reports 00.
                        DataStoreUtils.putSyncData("update1", true)
                        StandTestDeleteFragment.flag = true
                        LiveDataNoLifeCyleBus.get().with("dialogshow", String::class.java).postValue("4")
                    }
                }


            }
        }
    }

    /**
     * Parses a hex field as a little-endian unsigned number. For example, "0201" gives 258 and a
     * single byte "FF" gives 255.
     */
    fun getDaduan(s1: String): Int {
        // The parsed number goes through a hex string and back to Int: "B004" becomes bytes B0 04,
        // read as 0x04B0 = 1200.
        return java.lang.Long.toHexString(
            DaXiaoDuanConvertUtils.getLong(DaXiaoDuanConvertUtils.string2Bytes(s1), true)
        ).toInt(16)
    }
}
