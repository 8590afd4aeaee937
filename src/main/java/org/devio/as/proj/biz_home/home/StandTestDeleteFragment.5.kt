/*
 * Shows a list of stand test results, shares a captured row view, and turns Bluetooth LE
 * notifications into stored results and handler messages. Notification bytes arrive through
 * onCharacteristicChanged and are buffered as hex text in charList. Once a buffered frame ends in
 * 0d0a, it is dispatched on the function code at hex chars 8 to 12. Parsed 4603 results are built
 * into StandTestBean rows and inserted through the view model, while other codes send a follow-up
 * write or post numbered messages to handler. Status flags and the two countdown timers live in
 * the companion object, so every instance of the fragment reads and writes the same copies.
 */
package org.devio.`as`.proj.biz_home.home

import android.bluetooth.BluetoothGattCharacteristic
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvazo.screenshot.ScreenShotTools
import com.jalvazo.screenshot.model.ScreenBitmap
import com.jalvazo.screenshot.model.i.IScreenShotCallBack
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.R
import com.telbenex.otadownload.SDcardUtils
import com.telbenex.otadownload.adapter.StandRecyclerViewAdapterDelete
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.viewmodel.StandTestViewDeleteModel
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils

import java.io.ByteArrayOutputStream
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList

import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.devio.hi.ui.title.HiNavigationBar

/**
 * Serves as the list's share and delete listener, the write/notify callback for the BLE helpers, a
 * click listener and a dialog confirm listener.
 */
class StandTestDeleteFragment : HiBaseFragment(), OnButtonClickListener<StandTestBean>,
    WriteandNotifyCallBack, View.OnClickListener, ShowEnjoyDialogFragment.EnsureListener {
    /**
     * Holds the connected device, service and write UUID; while it is null, a 4601 frame sends no
     * 0603 write and notifySuccess posts no message 51.
     */
    private var deviceParams: BleConnetDeviceParams? = null
    /**
     * Set to 7 by OnDelete whenever timer4 exists.
     */
    var count = 0
    var adapter: StandRecyclerViewAdapterDelete? = null
    lateinit var currentdatalist: ArrayList<StandTestBean>

    var mStandTestViewViewDeleteModel: StandTestViewDeleteModel? = null
    var recyclerView: RecyclerView? = null
    private var timer4: Timer? = null
    /**
     * Hex text of each notification packet, kept in arrival order; a copy-on-write list, so
     * iteration over the buffer is not broken by adds and clears from other threads.
     */
    private val charList = CopyOnWriteArrayList<String>()
    /**
     * Passed as the second constructor argument of every StandTestBean built from a 4603 frame.
     */
    private var batteryid = 0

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
                        val str22Unused = connectStr.substring(12, 14)
                        if ("4601".equals(byteFuncTag)) {
                            val endStr26 = connectStr.substring(14, 18)
                            val str = connectStr.substring(0, 14)
                            // The CRC in chars 14 to 18 must equal HexUtil.getCrcString over the
                            // first 14 chars; on a mismatch nothing happens and the buffer is
                            // kept.
                            if (endStr26.equals(HexUtil.getCrcString(str))) {
                                // Status 00 answers the device with a 0603 command, and 01 stops
                                // timer2 and posts message 1; for any other value the buffer stays
                                // as it is.
                                if (str22Unused.equals("00")) {
                                    charList?.clear()
                                    if (deviceParams != null) {
                                        SendDataUtils.writeSendDataNew(
                                            deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(),
                                            deviceParams!!.getmWriteUUID(),
                                            "0603", "", this
                                        );
                                    }
                                } else if (str22Unused.equals("01")) {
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
                                val endStr22 = connectStr.substring(12, 16)
                                val start15 =
                                    SDcardUtils.getNewString((getDaduan(endStr22) / 100f).toString())

                                // This two-byte field is kept as a whole number.
                                val endStr32 = connectStr.substring(16, 20)
                                val start19: Int = getDaduan(endStr32)

                                val endStr36 = connectStr.substring(20, 24)
                                val start23 = SDcardUtils.getNewString(
                                    (getDaduan(endStr36) / 100.0f
                                            ).toString()
                                )


                                // The one-byte fields at 24, 26, 28 and 30 are kept as whole
                                // numbers; the last one, start31, also selects the handler message
                                // below.
                                val endStr38 = connectStr.substring(24, 26)
                                val start25 = getDaduan(endStr38)


                                val endStr40 = connectStr.substring(26, 28)
                                val start27: Int = getDaduan(endStr40)


                                val endStr42 = connectStr.substring(28, 30)
                                val start29: Int = getDaduan(endStr42)


                                val endStr44 = connectStr.substring(30, 32)
                                val start31: Int = getDaduan(endStr44)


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

                                // Argument order: id 0, batteryid, current time, start27, start29,
                                // start19, start15, start23, start25, unit, start31.
                                val standTestBean: StandTestBean = StandTestBean(
                                    0, batteryid, CommonUtils.getCurrentTimeFormat(),
                                    start27.toString(),
                                    start29.toString(), start19.toString(), start15.toString(), start23
                                        .toString(), start25.toString(), tempSplit[1], start31.toString()
                                )


                                // currentdatalist is lateinit, so it must be assigned before a
                                // 4603 frame arrives or this line throws.
                                currentdatalist.clear()


                                // A result with status 254 is never stored; any other value is
                                // inserted, and message 2 follows 300 ms later.
                                if(start31 !=254){
                                    mStandTestViewViewDeleteModel!!.insert(standTestBean)
                                    handler.sendEmptyMessageDelayed(2, 300)

                                }

                                // 253, 254 and 255 each post their own message (6, 5, 4) in
                                // addition to any insert; other values post nothing here.
                                when (start31) {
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
                                val endStr22 = connectStr.substring(12, 14)
                                if (endStr22.equals("00")) {
                                    handler.sendEmptyMessageDelayed(40, 1000.toLong())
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
     * Receives every message number posted here and by both counters; because it is lateinit, any
     * post before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var handler: Handler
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
     * Static state shared by all instances; its values carry over from one fragment instance to
     * the next.
     */
    companion object {
        private var flag = false
        private var mConnectFailName: Array<String?> = arrayOfNulls<String>(300)
        private var isConnnectFanhui = true
        private var isNotifyBleChange = false

        /**
         * Cancelled on every notification and again after a 4203 reply.
         */
        private var timer5: MyCounter5? = null
        /**
         * Cancelled by a 4601 frame with status 01 and by every 4603 frame.
         */
        private var timer2: MyCounter2? = null
    }

    /**
     * Countdown that posts message 97 100 ms after it runs out; ticks do nothing. Its handler must
     * be assigned before the countdown ends.
     */
    class MyCounter2(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        lateinit var handler: Handler
        override fun onFinish() {

            handler.sendEmptyMessageDelayed(97, 100.toLong())
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    /**
     * Works like MyCounter2 but posts message 87, and only when the stored shoudong value is false
     * (its default).
     */
    class MyCounter5(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        lateinit var handler: Handler
        override fun onFinish() {
            if (!DataStoreUtils.getSyncData("shoudong", false)) {
                handler.sendEmptyMessageDelayed(87, 100.toLong())
            }

        }

        override fun onTick(millisUntilFinished: Long) {


        }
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


}
