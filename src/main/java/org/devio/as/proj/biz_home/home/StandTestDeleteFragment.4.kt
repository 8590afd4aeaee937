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
package org.devio.`as`.proj.biz_home.home

import android.bluetooth.BluetoothAdapter
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.R
import com.telbenex.otadownload.adapter.StandRecyclerViewAdapterDelete
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.ChargeDialog
import com.telbenex.otadownload.view.GlobalDialogManager
import com.telbenex.otadownload.view.IOSLoad
import com.telbenex.otadownload.viewmodel.NewBatteryViewModel
import com.telbenex.otadownload.viewmodel.StandTestViewDeleteModel
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.LiveDataBus
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.devio.hi.ui.title.HiNavigationBar

// This excerpt is part 4 of 8 of StandTestDeleteFragment. It covers the battery-title
// handling, the hit-counter and list-initialisation lambdas, the battery stand-code
// helpers and the test-click flow. It uses these members declared in other parts:
// fun checkPermissions()
// fun openBleNotify(flag: Boolean)
// fun initshouyeData()
// fun showRlMenuView()
// class MyCounter : CountDownTimer
class StandTestDeleteFragment : HiBaseFragment(), OnButtonClickListener<StandTestBean>, WriteandNotifyCallBack,
    View.OnClickListener,
    ShowEnjoyDialogFragment.EnsureListener{
    /**
     * These flags and timers live in the companion, so they outlive a single fragment instance and
     * all instances share them.
     */
    companion object {
        /**
         * When true, the next test command is sent after one second instead of at once;
         * onTestClick clears it after each send.
         */
        private var chaXunFlag = false
        private var clickTest = false
        private var isNotifyBleChange = false
        /**
         * Scan timer, created again with 500 ms length and 100 ms ticks each time onTestClick
         * finds no device.
         */
        private var timer: MyCounter? = null
        /**
         * Its onFinish posts message 97 to the handler set on it; onTestClick starts it for every
         * test run.
         */
        private var timer2: MyCounter2? = null
        private var flag3 = true
    }
    var mStandTestViewViewDeleteModel:StandTestViewDeleteModel?=null
    private var mNewBatteryViewModel: NewBatteryViewModel?=null
    /**
     * Set to 8 at the start of each test run.
     */
    var count = 0
    var shake: Animation? = null
    private var deviceParams: BleConnetDeviceParams? = null
    var change = false
    var recyclerView: RecyclerView? = null
    lateinit var currentdatalist: ArrayList<StandTestBean>
    var adapter: StandRecyclerViewAdapterDelete? = null
    private var timer4: Timer? = null
    private var totalList: List<StandTestBean>? = null
    private var nar_title: String? = null
    private var dialog: ChargeDialog? = null
    /**
     * Cleared before each test run, so entries from an earlier run are not mixed into the new one.
     */
    private var charList: CopyOnWriteArrayList<String>? = CopyOnWriteArrayList()
    private val manager: GlobalDialogManager? = GlobalDialogManager.getInstance()
    /**
     * Must be assigned before onTestClick runs, because that method posts the test command to it
     * and hands it to timer2.
     */
    lateinit var handler: Handler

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
     * 支持连击(每次点击间隔不能超过1秒)
     */
    var mHits: LongArray? = null

    /**
     * A value of -1 makes onTestClick refuse to test and ask for a battery choice instead; any
     * other value lets the test go ahead.
     */
    private var batteryid = 0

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
                    false)as Boolean){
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
                    val title = select_batterytitle as String
                    if (title.contains("/")) {
                        // Builds the command from five fields. First comes a vehicle flag: 01 for
                        // motorcycle type 5, otherwise 00. Then 0 plus the select_cheneiwai value,
                        // then 0 plus the type code (00 for motorcycles). Next is the standard
                        // code from getTestStand (00 for motorcycles), and last the low two bytes
                        // of the rating.
                        val builder = StringBuilder()
                        val list = title.split("/")
                        val dianchi = list[0]
                        val type_And = list[1]
                        val superparameter = list[2]
                        val brand_choose = DataStoreUtils.getSyncData(
                            "select_cheneiwai",
                            0
                        ) as Int
                        if ("5" == dianchi) { //电池类型  5摩托车
                            builder.append("01")
                        } else {
                            builder.append("00")
                        }

                        // Only a single 0 is prefixed, so this field is two characters long only
                        // for values 0 to 9.
                        builder.append("0$brand_choose")

                        if ("5" == dianchi) {
                            builder.append("00")
                        } else {
                            builder.append("0$dianchi")
                        }

                        if ("5" == dianchi) {
                            builder.append("00")
                        } else {
                            builder.append(getTestStand(type_And))
                        }

                        // int2Bytes with little-endian order puts the lowest byte first, so the
                        // first four hex digits are the two low bytes. For the selection
                        // "0/CCA/500" with select_cheneiwai 1: 500 is 0x01F4, which gives F4 then
                        // 01. The command is then 00, 01, 00, 00, F4, 01 joined without spaces.
                        val hexString = HexUtil.formatHexString(HexUtil.int2Bytes(superparameter.toInt(), ByteOrder.LITTLE_ENDIAN))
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
                    val nar_title = requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand)
                    nar_title.getTitle().startAnimation(shake)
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

    /**
     * onTick does nothing; only the end of the countdown matters, when message 97 is posted 100 ms
     * later. handler is lateinit, so it must be set before the countdown ends.
     */
    class MyCounter2(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        lateinit var handler: Handler
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            handler.sendEmptyMessageDelayed(97, 100)
        }
    }

}
