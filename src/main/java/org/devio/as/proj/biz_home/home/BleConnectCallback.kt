/*
 * Turns FastBle scan-and-connect events into app-wide signals. A scan that finds nothing, or a
 * failed connection, sets SetingFragment.shibaicishu to 6 and wakes every thread blocked on the
 * SetingFragment.obj3 monitor. A successful connection picks the service whose UUID contains
 * ScanActivity.serviceId. It stores that service's service, notify and write UUIDs in
 * ScanActivity's shared fields, then posts a BleConnetDeviceParams on the "bleconnetseivce" bus
 * key. A disconnect not flagged as active is passed on to ObserverManager's observers.
 */
package org.devio.`as`.proj.biz_home.home

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.ble.ScanActivity
import com.telbenex.otadownload.ble.common.ObserverManager
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import java.util.Locale

class BleConnectCallback: BleScanAndConnectCallback() {
    override fun onScanFinished(scanResult: BleDevice?) {
        // Only a null result acts here; a found device is left to the connect callbacks below.
        scanResult ?: run {
            SetingFragment.shibaicishu=6
            // notifyAll must run while holding obj3's monitor, otherwise the JVM throws
            // IllegalMonitorStateException.
            synchronized (SetingFragment.obj3) {
                SetingFragment.obj3.notifyAll()
            }

            return
        }

    }

    override fun onStartConnect() {

    }

    override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
        SetingFragment.shibaicishu=6
        synchronized (SetingFragment.obj3) {
            SetingFragment.obj3.notifyAll()
        }
    }

    override fun onConnectSuccess(bleConnetDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
        for (gattService in gatt.services) {
            // Substring match on the lowercased UUID text; every matching service runs this block
            // and posts its own event.
            if (gattService.uuid.toString().lowercase(Locale.getDefault()).contains(ScanActivity.serviceId)) {
                ScanActivity.serviceUUID=gattService.uuid
                var bluetoothGattCharacteristic: BluetoothGattCharacteristic? = null
                // When several characteristics qualify, the last one in the list wins for both
                // notify and write. If none supports notify, notifyUUID keeps whatever value it
                // held before.
                for (gattCharacteristic in gattService.characteristics) {
                    if ((gattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        bluetoothGattCharacteristic=gattCharacteristic
                        ScanActivity.notifyUUID=gattCharacteristic.uuid
                    }
                    if ((gattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)>0)
                    {
                        ScanActivity.writeUUID=gattCharacteristic.uuid
                    }
                }
                // Both branches post on the same key; the second omits the characteristic object,
                // and string concatenation turns a null UUID into the text "null".
                if(bluetoothGattCharacteristic!=null)
                LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java)
                    .postValue(
                        BleConnetDeviceParams(
                            bleConnetDevice,
                            bluetoothGattCharacteristic,
                            ""+ScanActivity.serviceUUID,
                            ""+ScanActivity.notifyUUID,
                            ScanActivity.writeUUID.toString()
                        )
                    )
                else LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java)
                    .postValue(
                        BleConnetDeviceParams(
                            bleConnetDevice,
                            ""+ScanActivity.serviceUUID,
                            ""+ScanActivity.notifyUUID,
                            ScanActivity.writeUUID.toString()
                        )
                    )
            }
        }
    }

    override fun onDisConnected(
        isActiveDisConnected: Boolean,
        bleDevice: BleDevice,
        gatt: BluetoothGatt,
        status: Int
    ) {
        if(!isActiveDisConnected)
            ObserverManager.getInstance().notifyObserver(bleDevice)
    }

    override fun onScanStarted(success: Boolean) {

    }

    override fun onScanning(bleDevice: BleDevice) {

    }

}
