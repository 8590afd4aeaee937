/*
 * Stand-in for the screenshot library's IScreenShotCallBack (not served by Maven), written from
 * this app's calls: receives the capture, or null when the view had no size.
 */
package com.jalvazo.screenshot.model.i

import com.jalvazo.screenshot.model.ScreenBitmap

interface IScreenShotCallBack {
    fun onResult(screenBitmap: ScreenBitmap?)
}
