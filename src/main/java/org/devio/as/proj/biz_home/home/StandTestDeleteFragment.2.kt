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
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.telbenex.otadownload.R
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.ble.ScanActivity
import com.telbenex.otadownload.ble.common.ObserverManager
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.ChargeDialog
import com.telbenex.otadownload.view.IOSLoad
import java.util.concurrent.CopyOnWriteArrayList
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.devio.hi.ui.title.HiNavigationBar

/**
 * Per-instance fields hold the current link parameters and UI helpers. State that has to outlive
 * one instance is kept in the companion object.
 */
class StandTestDeleteFragment : HiBaseFragment(), OnButtonClickListener<StandTestBean>,
    WriteandNotifyCallBack, View.OnClickListener, ShowEnjoyDialogFragment.EnsureListener {

    // 连接的蓝牙的参数
    private var deviceParams: BleConnetDeviceParams? = null
    /**
     * Whenever onConnectNotify receives any code other than "5", it closes this dialog if it is
     * showing.
     */
    private var dialog: ChargeDialog? = null
    /**
     * Reloaded from the stored "hasconnect" key on every parameter change. That key is set true
     * only by onConnectSuccess.
     */
    private var hasconnet: Boolean = false
    /**
     * Second condition, checked after isshow, for reopening notify when connection parameters
     * arrive.
     */
    private var isshowfrage = false
    /**
     * The copy-on-write list can be iterated while another thread changes it. It is emptied when
     * connect code "1" arrives.
     */
    private var charList = CopyOnWriteArrayList<String>()
    /**
     * Must be assigned before onKeyNotify, onConnectNotify or onShowToast send a message. Reading
     * an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var handler: Handler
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
                if (Build.VERSION.SDK_INT >= 31) {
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
        if (Build.VERSION.SDK_INT >= 31) {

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
            Manifest.permission.ACCESS_FINE_LOCATION -> if (Build.VERSION.SDK_INT >= 23 && !checkGPSIsOpen()) {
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

    /**
     * These fields belong to the class, not the instance. They keep their values when the fragment
     * is recreated and are shared by every instance.
     */
    companion object {
        /**
         * Set only when non-null connection parameters arrive.
         */
        private var chaXunFlag = false
        private var clickTest = false
        private var flag = false // 是否提示断开
        private var flag2 = false // 是否提示连接
        /**
         * Cleared by parameter changes and by connect codes "2", "3" and "4"; set nowhere in this
         * class.
         */
        private var isNotifyBleChange = false
        private var isshow = false
        private var mToast: Toast? = null
        /**
         * Replaced by the scan and connect callbacks, and cancelled or restarted by the handlers.
         * Handler code uses ?. and skips a null timer, but the scan-finished and connect-fail
         * callbacks use !! and need it to be non-null.
         */
        var timer: MyCounter? = null
        /**
         * Starts true, so the first "3" or "4" toast can appear.
         */
        private var flag3 = true
        /**
         * Set to true again each time onConnectParamsChanged runs.
         */
        private var requestVersionFlag = true
        private var isConnnectFanhui = true
    }
}
