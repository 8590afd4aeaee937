/*
 * Stand-in for the screenshot library's ScreenShotTools (not served by Maven), written from this
 * app's calls: draws a view (a ScrollView with all of its content) into a bitmap after the next
 * layout pass and hands it to the callback.
 */
package com.jalvazo.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import com.jalvazo.screenshot.model.ScreenBitmap
import com.jalvazo.screenshot.model.i.IScreenShotCallBack

class ScreenShotTools private constructor() {

    fun takeCapture(activity: Activity, view: View, callBack: IScreenShotCallBack) {
        Toast.makeText(activity, R.string.str_shareing, Toast.LENGTH_SHORT).show()
        view.post { callBack.onResult(capture(view)?.let { ScreenBitmap(it) }) }
    }

    private fun capture(view: View): Bitmap? {
        val target = if (view is ScrollView && view.childCount > 0) view.getChildAt(0) else view
        if (target.width <= 0 || target.height <= 0) return null
        val bitmap = Bitmap.createBitmap(target.width, target.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        target.draw(canvas)
        return bitmap
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: ScreenShotTools by lazy { ScreenShotTools() }

        fun getInstance(): ScreenShotTools = instance
    }
}
