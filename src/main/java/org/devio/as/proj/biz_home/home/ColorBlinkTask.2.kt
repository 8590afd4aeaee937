/*
 * Blinks two text views on each timer tick by flipping their color between transparent and the
 * settings gray, doing the work on the UI thread. The tick count and the change flag live on the
 * fragment, so they persist across ticks and are shared with it.
 */
package org.devio.`as`.proj.biz_home.home

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.telbenex.otadownload.R
import java.util.TimerTask

class ColorBlinkTask(
    private val fragment: StartTestDeleteFragment,
    private val tvTime: TextView,
    private val tvDetectionTime: TextView
) : TimerTask() {

    override fun run() {
        // A detached fragment has no activity, so the tick is skipped and not counted.
        val activity: FragmentActivity = fragment.activity ?: return

        activity.runOnUiThread {
            fragment.count++
            if (fragment.count > 6) {
                val grayColor = fragment.resources.getColor(R.color.color_setting_text)
                tvTime.setTextColor(grayColor)
                tvDetectionTime.setTextColor(grayColor)

                fragment.timer4?.cancel()

                // stop blinking after six ticks, leaving the text visible
                return@runOnUiThread
            }

            if (fragment.change) {
                fragment.change = false
                tvTime.setTextColor(Color.TRANSPARENT)
                tvDetectionTime.setTextColor(Color.TRANSPARENT)
            } else {
                fragment.change = true
                val grayColor = fragment.resources.getColor(R.color.color_setting_text)
                tvTime.setTextColor(grayColor)
                tvDetectionTime.setTextColor(grayColor)
            }
        }
    }
}
