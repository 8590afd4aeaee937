/*
 * Makes two time labels blink from a timer thread. Each tick switches to the UI thread and flips
 * their colour using the fragment's change flag. After six ticks it restores the setting colour
 * and cancels timer4.
 */
package org.devio.`as`.proj.biz_home.home

import android.widget.TextView

import com.telbenex.otadownload.R

import java.util.TimerTask

class BlinkTimerTask (private val fragment: QuickTestFragment, private val tvTime: TextView, private val tvDetectionTime: TextView): TimerTask() {

    override fun run() {
        // A tick that runs after the fragment has lost its activity does nothing, so no view is
        // touched.
        fragment.activity?: return

        fragment.activity!!.runOnUiThread {
            fragment.count++
            if (fragment.count > 6) {
                tvTime.setTextColor(fragment.resources.getColor(R.color.color_setting_text))
                tvDetectionTime.setTextColor(fragment.resources.getColor(R.color.color_setting_text))
                fragment.timer4?.cancel()
            } else {
                if (fragment.change) {
                    fragment.change = false
                    // The colour int 0x000000 has an alpha of zero, which makes the text fully
                    // transparent, so switching with the setting colour produces the blink.
                    tvTime.setTextColor(0x000000)
                    tvDetectionTime.setTextColor(0x000000)
                } else {
                    fragment.change = true
                    tvTime.setTextColor(fragment.resources.getColor(R.color.color_setting_text))
                    tvDetectionTime.setTextColor(fragment.resources.getColor(R.color.color_setting_text))
                }
            }
        }
    }
}
