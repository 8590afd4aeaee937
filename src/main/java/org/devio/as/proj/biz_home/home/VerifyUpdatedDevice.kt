/*
 * Waits a fixed delay, reads the frame collected in SetingFragment.charList as a hex string, and
 * reports to the device and the Handler whether its device name matches the one recorded earlier.
 * It uses the same field layout as readDeviceInfo and relies on that function having stored
 * devname in chaxunmap, and on strArray[0] holding the server version.
 */
package org.devio.`as`.proj.biz_home.home

import android.os.Handler
import android.util.Log
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils
import org.devio.hi.library.util.DataStoreUtils

/**
 * Blocks the calling thread for SLEEPTIME2 and then reads charList once; every rejection path
 * calls sendDeviceSuccessOrFail("01") and sends message 10.
 */
suspend fun verifyUpdatedDevice(fragment: SetingFragment, handler: Handler) {
    Thread.sleep(SetingFragment.SLEEPTIME2)
    try {
        if (SetingFragment.charList != null&& SetingFragment.charList!!.size>0) {
            var strA = ArrayToStringUtils.getCharlistString(SetingFragment.charList)
            // A frame needs at least 104 hex characters, with a marker at 8..12 and, at 100..104,
            // a CRC computed over the first 100 characters.
            if (!strA.isNullOrEmpty()&& strA.length>=104){
                val zimuA =
                    strA.substring(8, 12)
                val jiaoyanA = strA.substring(100,104)
                val tempA =
                    strA.substring(0, 100)
                val crcA = HexUtil.getCrcString(tempA)
                if ((zimuA.equals(
                        "f101"
                    ) && jiaoyanA.equals(crcA)) || (zimuA.equals("4301") && jiaoyanA.equals(crcA)) ) {
                    if (zimuA.equals("4301")){
                        SetingFragment.oldVersion = true
                    }else{
                        SetingFragment.oldVersion = false
                    }
                    var deviceNameA =
                        strA.substring(12, 32)
                    var deviceNameA2 =
                        HexUtil.hexStringToString(deviceNameA)
                    SetingFragment.requestname = deviceNameA2
                    var deviceVerA =
                        strA.substring(32, 38)
                    var deviceVerA2 =
                        HexUtil.hexStringToString(
                            deviceVerA
                        )
                    SetingFragment.requestver = deviceVerA2
                    var deviceMA =
                        strA.substring(52, 62)
                    // Characters 52..62 are five bytes decoded to text; the update-check callback
                    // strips its dots to compare versions.
                    SetingFragment.lanyamcutemp =
                        HexUtil.hexStringToString(
                            deviceMA
                        )

                    val newdeviceName =
                        strA.substring(12, 32)

                    val oldName = SetingFragment.chaxunmap?.get("devname")

                    Log.i("data", "devname=" + newdeviceName)

                    Log.i("data", "name=" + oldName)
                    // Both sides are the raw hex of characters 12..32, because readDeviceInfo
                    // stored devname before decoding; a null oldName never equals and falls to the
                    // failure path.
                    if (oldName.equals(newdeviceName)) {
                        fragment.sendDeviceSuccessOrFail("00")
                        // On a match the server version from strArray[0] is saved under MCUNAME,
                        // then message 12 is sent.
                        DataStoreUtils.putSyncData(
                            SetingFragment.MCUNAME,
                            fragment.strArray[0]
                        )
                        handler.sendEmptyMessage(12)
                    } else {
                        fragment.sendDeviceSuccessOrFail("01")
                        handler.sendEmptyMessage(10)
                    }
                } else {
                    fragment.sendDeviceSuccessOrFail("01")
                    handler.sendEmptyMessage(10)
                }
            }else {
                fragment.sendDeviceSuccessOrFail("01")
                handler.sendEmptyMessage(10)
            }
        }else{
            fragment.sendDeviceSuccessOrFail("01")
            handler.sendEmptyMessage(10)
        }
    } catch (e: Exception) {
    }
}
