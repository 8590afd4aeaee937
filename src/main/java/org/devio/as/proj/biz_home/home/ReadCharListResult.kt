/*
 * Waits two seconds, then checks the frame gathered in charList and, when it is valid, records the
 * device name and hands the time field to the handler.
 */
package org.devio.`as`.proj.biz_home.home

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils

internal suspend fun StandTestDeleteFragment. readCharListResult(@SuppressLint("StaticFieldLeak") handler:Handler){
    Thread.sleep(2000)
    charList?.let {
        if(it.size>0)
        {

            var code=""
            var sum=""
            val read = ArrayToStringUtils.getCharlistString(charList)
            // A frame needs at least 104 characters: chars 8–11 must read "4301" and chars 100–103
            // must equal the CRC string of chars 0–99, or the function returns with nothing
            // changed.
            if (!read.isNullOrEmpty()&&read.length>=104)
            {
                code=read.substring(8, 12)
                sum=read.substring(100,104)
                val all100=read.substring(0,100)
                val crc16 = HexUtil.getCrcString(all100)
                if (code=="4301")
                {
                    if (sum != crc16) {
                        return
                    }
                }
                else{
                    return
                }
                StandTestDeleteFragment.chaXunFlag=false
                // Chars 52–71 go to the handler as message 81, and chars 12–31 are stored under
                // "devname".
                val time=read.substring(52, 72)
                val devName=read.substring(12, 32)
                chaxunmap?.put("devname",devName)
                if (time.isNotEmpty())
                {
                    //有测站时间
                    val message = Message()
                    message.what=81
                    message.obj=time
                    handler.sendMessage(message)
                }

            }


        }
    }

}
