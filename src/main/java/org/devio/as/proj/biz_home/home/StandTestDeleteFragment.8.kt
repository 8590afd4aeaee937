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
package org.devio.`as`.proj.biz_home.home

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.clj.fastble.BleManager
import com.clj.fastble.scan.BleScanRuleConfig
import com.telbenex.otadownload.R
import com.telbenex.otadownload.activitys.NewBatteryActivity
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.ble.ScanActivity
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.FormatAutoCompleteTextView
import com.telbenex.otadownload.view.GlobalDialogManager
import com.maning.library.MClearEditText
import java.util.UUID
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.LiveDataBus
import org.devio.hi.library.util.LiveDataNoLifeCyleBus

/**
 * The write, notify, failure and wave-click callbacks have empty bodies, so only the view-refresh
 * and timer code does any work.
 */
class StandTestDeleteFragment  : HiBaseFragment(), OnButtonClickListener<StandTestBean>,WriteandNotifyCallBack, View.OnClickListener,ShowEnjoyDialogFragment.EnsureListener {

    /**
     * Companion fields are process-wide and shared by every instance and by the nested timer
     * classes, which read timer and mConnectFailName directly.
     */
    companion object {
        var clickTest = false
        var requestVersionFlag = true
        var serviceId = "fff0"
        var notifyUUID: UUID? = null
        var writeUUID: UUID? = null
        var serviceUUID: UUID? = null

        /**
         * Holds 300 nullable slots and is passed whole to the scan rule as the connect-fail MAC
         * list, so slots that are never filled stay null.
         */
        var mConnectFailName = arrayOfNulls<String>(300)

        var timer5: MyCounter5? = null

        var flag = false
        var isshow = false
        var flag2 = false

        var flag3 = true
        var mToast: Toast? = null
        var isNotifyBleChange = false
        var isConnnectFanhui = true

        /**
         * MyCounter reads and replaces this reference from its own onFinish, so it always holds
         * the counter that is currently being re-armed.
         */
        var timer: MyCounter? = null

        var timer2: MyCounter2? = null
        var chaXunFlag=false
    }
    private var editBatteryType: MClearEditText? = null
    private var editBatteryStand: FormatAutoCompleteTextView? = null

    private var editShuzi: MClearEditText? = null
    private var editShuziJis: MClearEditText? = null

    private var batteryType: String? = null
    private var batteryStand: String? = null
    private var batteryValue:String?=null
    //是否是摩托车电瓶
    private var isMotoBattery = false
    private val manager = GlobalDialogManager.getInstance()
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
                    editShuzi!!.setRightDrawable(resources.getDrawable(2131165363))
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
            var mItems = BleManager.getInstance().allConnectedDevice
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            timer?.cancel()
            // If "isopenble" is false on API 31 or higher and the adapter has an LE advertiser, it
            // posts "5", starts a new 5000 ms counter and skips the remaining checks for this
            // round.
            var fal = DataStoreUtils.getSyncData("isopenble", false)
            if (!fal) {
                Log.i("data", "bluetoothLeAdvertiser=" + mBluetoothAdapter.bluetoothLeAdvertiser)
                if (Build.VERSION.SDK_INT >= 31 && mBluetoothAdapter.bluetoothLeAdvertiser != null) {
                    LiveDataNoLifeCyleBus.get().with("connectnotify", String::class.java).postValue("5")
                    timer = MyCounter(5000, 1000)
                    timer?.start()
                    return
                }
            }
            // Needs both an enabled adapter and the GPS provider; otherwise it posts "3" and
            // restarts. If any device is already connected, it restarts without scanning.
            if (mBluetoothAdapter.isEnabled && checkGPSIsOpen()) {
                if (mItems != null && mItems.size > 0) {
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
            val syncData = DataStoreUtils.getSyncData("lastAutoMac", "B1:00")
            val rule = BleScanRuleConfig.Builder()
                .setConnectFailMac(mConnectFailName)
                .setAutoConnect(false)
                .setDeviceMac(syncData)
                .setScanTimeOut(15000)              // 扫描超时时间
                .build()
            BleManager.getInstance().initScanRule(rule)
        }
    }

    class MyCounter2(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Must be assigned before the countdown finishes, or the lateinit access in onFinish
         * throws UninitializedPropertyAccessException.
         */
        lateinit var handler: Handler
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            //定时时间结束回调
            handler.sendEmptyMessageDelayed(97, 100)
        }

    }

    class MyCounter5(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Same requirement as in MyCounter2: it must be set before onFinish runs.
         */
        lateinit var handler: Handler
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // "shoudong" is read as false when unset. Message 87 is posted 100 ms later only while
            // it stays false.
            val sendEmptyMessage = DataStoreUtils.getSyncData("shoudong", false)
            if (!sendEmptyMessage) {
                handler.sendEmptyMessageDelayed(87, 100)
            }
            //定时时间结束回调

        }

    }


}
