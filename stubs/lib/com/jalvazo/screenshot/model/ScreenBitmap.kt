/*
 * Stand-in for the screenshot library's ScreenBitmap (not served by Maven), written from this
 * app's calls: the captured picture.
 */
package com.jalvazo.screenshot.model

import android.graphics.Bitmap

class ScreenBitmap(val bitmap: Bitmap?)
