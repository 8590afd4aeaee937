/*
 * Hands each screenshot result to CommonUtils.shareSingleImage with the given activity; a null
 * result or null bitmap throws a NullPointerException at the !! operators.
 */
package com.telbenex.otadownload.activitys

import com.jalvazo.screenshot.model.ScreenBitmap
import com.jalvazo.screenshot.model.i.IScreenShotCallBack
import com.telbenex.otadownload.CommonUtils

class ShengChanTestScreenShotCallBack(private val activity: ShengChanTestActivity) : IScreenShotCallBack {
    override fun onResult(screenBitmap: ScreenBitmap?) {
        CommonUtils.shareSingleImage(
            activity,
            screenBitmap!!.bitmap!!
        )
    }
}
