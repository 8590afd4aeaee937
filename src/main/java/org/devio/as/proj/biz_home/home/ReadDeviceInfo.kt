/*
 * Polls SetingFragment.charList until a frame passes the marker and CRC check, then parses it into
 * shared fields that the update check and verifyUpdatedDevice read later. A valid frame fills
 * requestname, requestver, lanyamcutemp and the chaxunmap entries, and sends message 98 carrying
 * the raw hex at characters 52..72. Stopping depends on sendMessageFlag, which this function sets
 * at the start and clears on success while also cancelling timer2.
 */
package org.devio.`as`.proj.biz_home.home

import android.os.Handler
import android.os.Message
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils

suspend fun readDeviceInfo(fragment: SetingFragment, handler: Handler) {
    SetingFragment.sendMessageFlag = true
    // Each pass re-reads charList from scratch; empty data, a frame under 104 characters or a CRC
    // mismatch simply leads to another pass.
    while (SetingFragment.sendMessageFlag){
        if (SetingFragment.charList!=null&&SetingFragment.charList!!.size>0){
            try {
                // requestFlag is cleared on every pass that finds data, whether or not the frame
                // turns out valid.
                SetingFragment.requestFlag = false
                var strA = ArrayToStringUtils.getCharlistString(SetingFragment.charList)
                if (!strA.isNullOrEmpty()&& strA.length>=104){
                    val zimuA =
                        strA.substring(8, 12)
                    val jiaoyanA = strA.substring(100,104)
                    val tempA =
                        strA.substring(0, 100)
                    val crcA = HexUtil.getCrcString(tempA)
                    if((zimuA.equals(
                            "f101"
                        ) && jiaoyanA.equals(crcA)) || (zimuA.equals("4301") && jiaoyanA.equals(crcA))){
                        // Clearing the flag here lets the loop end after this pass, once the
                        // parsing below has run for the accepted frame.
                        SetingFragment.sendMessageFlag = false
                        fragment.timer2?.cancel()
                    }

                    if ((zimuA.equals(
                            "f101"
                        ) && jiaoyanA.equals(crcA)) || (zimuA.equals("4301") && jiaoyanA.equals(crcA))) {
                        if (zimuA.equals("4301")){
                            SetingFragment.oldVersion = true
                        }else{
                            SetingFragment.oldVersion = false
                        }
                        var deviceNameA =
                            strA.substring(12, 32)
                        var deviceMA =
                            strA.substring(52, 72)
                        // devname is stored as raw hex, not decoded text, which is the form
                        // verifyUpdatedDevice compares against.
                        SetingFragment.chaxunmap?.put("devname",deviceNameA)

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
                        var deviceMA1 =
                            strA.substring(52, 62)
                        SetingFragment.lanyamcutemp =
                            HexUtil.hexStringToString(
                                deviceMA1
                            )

                        // 将十六进制字符串拆分为字节数组，再解析为整数大小
                        val devver1A = strA.substring(32,52)
                        val mcuver1A = strA.substring(52,72)
                        val flashver1A = strA.substring(72,92)
                        val mcusize1A = strA.substring(92,96)
                        // Each size is two bytes (four hex characters) turned into a long by
                        // DaXiaoDuanConvertUtils.getLong with flag true; the round trip through
                        // Long.toHexString and Integer.parseInt keeps the same value as an Int.
                        val mcusizell1A = Integer.parseInt(java.lang.Long.toHexString(
                            DaXiaoDuanConvertUtils.getLong(
                                DaXiaoDuanConvertUtils.string2Bytes(
                                    mcusize1A
                                ), true)), 16)

                        val flashsize1A = strA.substring(96,100)
                        val flashsizell1A = Integer.parseInt(java.lang.Long.toHexString(
                            DaXiaoDuanConvertUtils.getLong(
                                DaXiaoDuanConvertUtils.string2Bytes(
                                    flashsize1A
                                ), true)), 16)
                        // The version blocks go into chaxunmap as hex strings, while the two sizes
                        // go in as decimal text.
                        SetingFragment.chaxunmap?.put("devver",devver1A)
                        SetingFragment.chaxunmap?.put("mcuver",mcuver1A)
                        SetingFragment.chaxunmap?.put("flashver",flashver1A)
                        SetingFragment.chaxunmap?.put("mcusize",mcusizell1A.toString())
                        SetingFragment.chaxunmap?.put("flashsize",flashsizell1A.toString())
                        // deviceMA covers characters 52..72, a wider slice than the 52..62 used
                        // for lanyamcutemp, and is passed raw to the handler as message 98.
                        if (deviceMA.isNotEmpty()){
                            val msg = Message()
                            msg.what = 98
                            msg.obj = deviceMA
                            handler.sendMessage(msg)
                        }
                    }
                }

            } catch (e: Exception) {
            }
        }
    }
}
