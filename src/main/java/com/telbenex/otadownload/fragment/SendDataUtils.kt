/*
 * Sends hex-encoded commands and file data to a connected BLE device through the FastBle manager,
 * and turns notifications on a characteristic on or off. Every write reports success or failure to
 * a WriteandNotifyCallBack. Notify events go to the same interface, so one listener can follow
 * traffic in both directions. writeSendData converts a hex string, while writeSendDataNew and
 * writeSendDataFile build their payload from a message and data pair. writeSendDataFile also cuts
 * that payload into 20-byte pieces, written one after another with a short pause.
 */
package com.telbenex.otadownload.fragment

import android.bluetooth.BluetoothGattCharacteristic
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil

object  SendDataUtils
{
    // Converts the hex text in str to bytes and writes them in a single call; writeSuccess
    // receives the current and total counts reported by the library.
    fun writeSendData(
        bleConnetDevice: BleDevice,
        serviceUuid: String,
        writeUuid: String,
        str: String,
        callBack: WriteandNotifyCallBack
    ) {
        BleManager.getInstance().write(
            bleConnetDevice, serviceUuid, writeUuid, HexUtil.hexStringToBytes(str),
            object: BleWriteCallback() {

                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    callBack.writeSuccess(current, total, justWrite)
                }

                override fun onWriteFailure(exception: BleException) {
                    callBack.writeFail()
                }
            })

    }
    /**
     * 接收数据是否接收数据。
     */
    @Synchronized
    fun isOpenNotify(
        characteristics: BluetoothGattCharacteristic,
        bleDevice: BleDevice,
        serviceUuid: String,
        notifyUuid: String,
        notify: Boolean,
        callBack: WriteandNotifyCallBack
    ) {
        // True subscribes to notifications on notifyUuid; false only stops them and fires no
        // callback. Both branches run under the object's lock, so two threads cannot toggle
        // notifications through this method at the same moment.
        if (notify) {
            BleManager.getInstance().notify(
                bleDevice,
                serviceUuid,
                notifyUuid,
                object: BleNotifyCallback() {
                    override fun onNotifySuccess() {

                        callBack?.notifySuccess()
                    }

                    override fun onNotifyFailure(exception: BleException) {
                        callBack?.notifyFailure()


                    }

                    // Each incoming notification is forwarded together with the characteristic the
                    // caller passed in, not one looked up from the device.
                    override fun onCharacteristicChanged(data: ByteArray) {
                        callBack?.onCharacteristicChanged(data,characteristics)
                    }
                })
        } else {
            BleManager.getInstance().stopNotify(
                bleDevice,
                serviceUuid,
                notifyUuid
            )
        }


    }

    fun writeSendDataNew(
        bleConnetDevice: BleDevice,
        serviceUuid: String,
        writeUuid: String,
        message: String
        ,data: String,
        callBack: WriteandNotifyCallBack
    ) {
        // The payload comes from HexUtil.sendWriteData over message and data and is handed to the
        // manager in one write call.
        var sendata  =  HexUtil.sendWriteData(message,data)
        BleManager.getInstance().write(
            bleConnetDevice, serviceUuid, writeUuid, sendata,
            object: BleWriteCallback() {

                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    callBack?.let {
                        callBack.writeSuccess(current, total, justWrite)
                    }

                }

                override fun onWriteFailure(exception: BleException) {
                    callBack?.let {
                        callBack.writeFail()
                    }

                }
            })

    }
    @Throws(InterruptedException::class)
    fun writeSendDataFile(
        bleConnetDevice: BleDevice,
        serviceUuid: String,
        writeUuid: String,
        message: String
        ,data: String,
        callBack: WriteandNotifyCallBack
    ) {
        var sendata  =  HexUtil.sendWriteData(message,data)
        // fen counts full 20-byte chunks and yushu the leftover bytes; for a 45-byte payload fen
        // is 2 and yushu is 5, so bytes 0–19 and 20–39 go out first and bytes 40–44 last.
        var fen = sendata.size/20
        var yushu = sendata.size%20
        // k and it mark the start and exclusive end of the current chunk and both advance by 20
        // after each copy.
        var k=0
        var it=20
        var j= ByteArray(20)
        for (i in 0..fen-1){
            for (i in k..it-1){
                j[i-k]=sendata[i]
            }
            k+=20
            it +=20

            // Sleeps 50 ms before every chunk, blocking the calling thread, which is where
            // InterruptedException can come from; the callback fires once per chunk.
            Thread.sleep(50)
            BleManager.getInstance().write(
                bleConnetDevice, serviceUuid, writeUuid, j,
                object: BleWriteCallback() {

                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        callBack?.let {
                            callBack.writeSuccess(current, total, justWrite)
                        }

                    }

                    override fun onWriteFailure(exception: BleException) {
                        callBack?.let {
                            callBack.writeFail()
                        }

                    }
                })
            // A fresh array is allocated so the next copy does not overwrite the bytes just handed
            // to the write call.
            j= ByteArray(20)

        }
        var s =0
        if(yushu>0){

            Thread.sleep(50)

            // The tail is sized to exactly yushu bytes, so no zero padding is sent; when the
            // payload length is a multiple of 20 this block is skipped.
            var yushuarr  =ByteArray(yushu)
            for (i in fen* 20..(sendata.size-1)){
                yushuarr[s]=sendata[i]
                s++


            }

            BleManager.getInstance().write(
                bleConnetDevice, serviceUuid, writeUuid, yushuarr,
                object: BleWriteCallback() {

                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        callBack?.let {
                            callBack.writeSuccess(current, total, justWrite)
                        }

                    }

                    override fun onWriteFailure(exception: BleException) {
                        callBack?.let {
                            callBack.writeFail()
                        }

                    }
                })

        }

    }
}
