/*
 * Reads the fragment's received data as one hex string and checks it as a frame. For a frame with
 * id 4301 whose CRC over the first 100 characters equals characters 100–103, the name field goes
 * into chaxunmap and characters 52–71 go to the handler as message 81.
 */
package org.devio.`as`.proj.biz_home.home

import android.os.Handler
import android.os.Message
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils

class CharListCheckJob(
    private val fragment: StartTestDeleteFragment,
    private val handler: Handler
) {

    fun run() {
        // This blocks the calling thread for two seconds, so run() belongs off the main thread.
        Thread.sleep(2000)

        // only proceed when the list holds data
        val charList = fragment.charList
        if (charList == null || charList.size <= 0) {
            return
        }

        val hexString = ArrayToStringUtils.getCharlistString(fragment.charList)
        if (hexString.isNullOrEmpty()) {
            return
        }
        // Shorter strings would make the substring calls below throw, since the checksum ends at
        // index 104.
        if (hexString.length < 104) {
            return
        }

        val id = hexString.substring(8, 12)
        val sum = hexString.substring(100, 104)
        val all100 = hexString.substring(0, 100)
        val crc16 = HexUtil.getCrcString(all100)

        // a "4301" frame with a matching CRC carries the device name and a value for message 81
        if (id == "4301" && sum == crc16) {
            val deviceName = hexString.substring(12, 32)
            fragment.chaxunmap?.put("devname", deviceName)

            val real = hexString.substring(52, 72)
            if (real.isNotEmpty()) {
                val message = Message()
                message.what = 81
                message.obj = real
                handler.sendMessage(message)
            }
        }
    }
}
