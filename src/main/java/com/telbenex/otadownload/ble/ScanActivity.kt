/*
 * The scan screen (route /telbenex/scanble). It scans with the rule of the background scan (the MAC
 * prefix stored as "lastAutoMac", 15 s), lists the tester it finds and connects to it; the row then
 * shows "connected". Like the fragments' connect callbacks it keeps the fff0 service's UUIDs here and
 * posts the device on the "bleconnetseivce" bus, and null when the link drops. Bluetooth off is
 * refused with ble_is_noopen.
 */
package com.telbenex.otadownload.ble

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.telbenex.otadownload.ConstAct
import com.telbenex.otadownload.R
import com.telbenex.otadownload.ble.common.Observer
import com.telbenex.otadownload.ble.common.ObserverManager
import com.telbenex.otadownload.common.HiBaseActivity
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import java.util.Locale
import java.util.UUID

@Route(path = ConstAct.SCANBLEACT)
class ScanActivity : HiBaseActivity(), Observer {

    companion object {
        const val REQUEST_CODE_OPEN_GPS = 1
        const val REQUEST_CODE_PERMISSION_LOCATION = 2
        const val REQUEST_CODE_BLE = 3
        const val REQUEST_CODE_SCAN = 4
        var serviceId = "fff0"
        var serviceUUID: UUID? = null
        var notifyUUID: UUID? = null
        var writeUUID: UUID? = null

        /**
         * Name of the device connected last.
         */
        var BLE_NAME: String? = null

        /**
         * The toast shown last, so that a new one or a language change can cancel it.
         */
        var mToast: Toast? = null

        fun isZh(context: Context): Boolean {
            return context.resources.configuration.locale.language == Locale.CHINESE.language
        }
    }

    private val devices = ArrayList<BleDevice>()
    private var connectedMac: String? = null
    private lateinit var btnScan: View
    private lateinit var loading: View
    private val adapter = DeviceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        btnScan = findViewById<View>(R.id.btn_scan)
        loading = findViewById<View>(R.id.img_loading)
        findViewById<ListView>(R.id.list_device).adapter = adapter
        ObserverManager.getInstance().addObserver(this)
        btnScan.setOnClickListener { checkAndScan() }
        // A device the background scan connected shows as connected; without one the scan starts.
        devices.addAll(BleManager.getInstance().allConnectedDevice)
        connectedMac = devices.firstOrNull()?.mac
        if (connectedMac == null) checkAndScan()
    }

    override fun onDestroy() {
        ObserverManager.getInstance().deleteObserver(this)
        super.onDestroy()
    }

    override fun disConnected(bleDevice: BleDevice) {
        if (bleDevice.mac == connectedMac) {
            connectedMac = null
            adapter.notifyDataSetChanged()
        }
    }

    private fun toast(resId: Int) {
        mToast?.cancel()
        mToast = Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT)
        mToast!!.show()
    }

    private fun checkAndScan() {
        if (!BleManager.getInstance().isBlueEnable) {
            toast(R.string.ble_is_noopen)
            return
        }
        XXPermissions.with(this)
            .permission(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) scan()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                }
            })
    }

    private fun showScanning(scanning: Boolean) {
        loading.visibility = if (scanning) View.VISIBLE else View.GONE
        btnScan.isEnabled = !scanning
    }

    private fun scan() {
        BleManager.getInstance().disconnectAllDevice()
        devices.clear()
        adapter.notifyDataSetChanged()
        val rule = BleScanRuleConfig.Builder()
            .setDeviceMac(DataStoreUtils.getSyncData("lastAutoMac", ConstAct.MACID))
            .setAutoConnect(false)
            .setScanTimeOut(15000)
            .build()
        BleManager.getInstance().initScanRule(rule)
        BleManager.getInstance().scanAndConnect(object : BleScanAndConnectCallback() {
            override fun onScanStarted(success: Boolean) {
                showScanning(success)
            }

            override fun onScanning(bleDevice: BleDevice) {
                devices.add(bleDevice)
                adapter.notifyDataSetChanged()
            }

            override fun onScanFinished(scanResult: BleDevice?) {
                if (scanResult == null) {
                    showScanning(false)
                    toast(R.string.have_nodevice)
                }
            }

            override fun onStartConnect() {
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                showScanning(false)
                toast(R.string.connect_fail)
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                showScanning(false)
                connectedMac = bleDevice.mac
                BLE_NAME = bleDevice.name
                adapter.notifyDataSetChanged()
                for (service in gatt.services) {
                    if (!service.uuid.toString().lowercase(Locale.getDefault()).contains(serviceId)) continue
                    serviceUUID = service.uuid
                    var notifyCharacteristic: BluetoothGattCharacteristic? = null
                    for (characteristic in service.characteristics) {
                        if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            notifyCharacteristic = characteristic
                            notifyUUID = characteristic.uuid
                        }
                        if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                            writeUUID = characteristic.uuid
                        }
                    }
                    LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java)
                        .postValue(BleConnetDeviceParams(bleDevice, notifyCharacteristic, "" + serviceUUID, "" + notifyUUID, "" + writeUUID))
                }
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice, gatt: BluetoothGatt, status: Int) {
                LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java).postValue(null)
                if (!isActiveDisConnected) {
                    ObserverManager.getInstance().notifyObserver(device)
                }
                disConnected(device)
            }
        })
    }

    private inner class DeviceAdapter : BaseAdapter() {
        override fun getCount() = devices.size

        override fun getItem(position: Int) = devices[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: layoutInflater.inflate(R.layout.adapter_device, parent, false)
            val device = devices[position]
            val connected = device.mac == connectedMac
            view.findViewById<TextView>(R.id.txt_name).text = device.name
            view.findViewById<TextView>(R.id.txt_mac).text = device.mac
            view.findViewById<TextView>(R.id.txt_rssi).text = "${device.rssi} dBm"
            view.findViewById<ImageView>(R.id.img_blue)
                .setImageResource(if (connected) R.mipmap.ic_blue_connected else R.mipmap.ic_blue_remote)
            val state = view.findViewById<TextView>(R.id.layout_connected)
            state.visibility = if (connected) View.VISIBLE else View.GONE
            if (connected) state.text = getString(R.string.connected)
            return view
        }
    }
}
