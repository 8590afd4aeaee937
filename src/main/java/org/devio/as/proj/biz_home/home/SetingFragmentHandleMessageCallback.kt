/*
 * Handles the server's update-check reply by closing the loading dialog, copying the returned
 * version, url and md5 into the fragment's strArray, and turning the outcome into Handler messages
 * for the fragment. The version comparison needs SetingFragment.lanyamcutemp to have been filled
 * beforehand from a device frame by verifyUpdatedDevice or readDeviceInfo.
 */
package org.devio.`as`.proj.biz_home.home

import android.os.Handler
import android.util.Log
import com.telbenex.otadownload.api.Data
import com.telbenex.otadownload.view.IOSLoad
import org.devio.hi.library.restful.HiCallback
import org.devio.hi.library.restful.HiResponse

class SetingFragmentHandleMessageCallback(
    private var fragment: SetingFragment,
    private var handler: Handler
) : HiCallback<Data> {
    override fun onSuccess(response: HiResponse<Data>) {
        IOSLoad.cancelDialog()
        // Only code 100 with non-null raw data counts as a usable reply; anything else sends 6
        // and, 100 ms later, 96.
        if (response.code == 100 && response.rawData != null) {
            Log.i("data", "success=" + response.rawData)
            val newver = response.data?.newver
            val url = response.data?.url
            val md5 = response.data?.md5
            fragment.strArray[0] = newver
            fragment.strArray[1] = url
            fragment.strArray[2] = md5

            if (fragment.strArray[0] != null && !fragment.strArray[0]!!.trim().isNullOrEmpty()){
                try {
                    if (fragment.strArray.isNotEmpty()) {
                        // Versions compare as the integers left after removing dots, for example
                        // server 1.2.4 gives 124 and device 1.2.3 gives 123, so 124 > 123 takes
                        // the update branch.
                        val serverVerInt =
                            fragment.strArray[0]!!.replace(".", "").toInt()
                        // A null lanyamcutemp or a non-numeric version throws here, and the empty
                        // catch then ends handling with no message sent.
                        val hardVerInt =
                            SetingFragment.lanyamcutemp!!.replace(".", "").toInt()
                        if (serverVerInt > hardVerInt) {
                            val msg = handler.obtainMessage()
                            msg.what = 2
                            msg.obj = fragment.strArray[0]
                            handler.sendMessage(msg)
                            handler.sendEmptyMessageDelayed(
                                95,
                                100
                            )
                        }else {
                            handler.sendEmptyMessage(6)
                            handler.sendEmptyMessageDelayed(
                                96,
                                100
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }else{
                // A blank server version sends 6 without the delayed 96.
                handler.sendEmptyMessage(6)
            }
        }else{
            handler.sendEmptyMessage(6)
            handler.sendEmptyMessageDelayed(
                96,
                100
            )
        }
    }

    override fun onFailed(throwable: Throwable) {
        IOSLoad.cancelDialog()
        super.onFailed(throwable)
    }

}
