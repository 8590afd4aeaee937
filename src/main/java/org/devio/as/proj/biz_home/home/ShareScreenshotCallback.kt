/*
 * Turns a finished screenshot into PNG bytes and opens the /telbenex/share route with them. It
 * also passes the test bean and a title of the form type/stand/value.
 */
package org.devio.`as`.proj.biz_home.home

import android.graphics.Bitmap

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvazo.screenshot.model.ScreenBitmap
import com.jalvazo.screenshot.model.i.IScreenShotCallBack
import com.telbenex.otadownload.bean.QuickTestBean

import java.io.ByteArrayOutputStream

/**
 * 截图完成后跳转到分享页
 */
class ShareScreenshotCallback( private val type: String?, private val bean: QuickTestBean?): IScreenShotCallBack {
    override fun onResult(screenBitmap: ScreenBitmap?) {
        if (screenBitmap != null) {
            val bos = ByteArrayOutputStream()
            // A null bitmap skips compression, so an empty byte array is still sent. A null bean
            // makes its fields show as "null" in the title.
            screenBitmap.bitmap?.compress(Bitmap.CompressFormat.PNG, 100, bos)
            ARouter.getInstance().build("/telbenex/share").withByteArray("sharebitmap", bos.toByteArray()).withString("navtitile", "$type/${bean?.batterystand}/${bean?.batteryvalue}")
                .withSerializable("quicktestbean", bean)
                .navigation()
        }
    }
}
