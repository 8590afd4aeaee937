/*
 * Callback contract that the BLE helpers report write results and notification events to.
 */
package com.telbenex.otadownload.fragment

import android.bluetooth.BluetoothGattCharacteristic

interface WriteandNotifyCallBack {
    fun writeSuccess(current: Int, total: Int, justWrite: ByteArray)
    fun writeFail()
    fun notifyFailure()
    fun notifySuccess()
    fun onCharacteristicChanged(data: ByteArray,characteristics: BluetoothGattCharacteristic)
}
