/*
 * Blinks two TextViews on a timer, flipping them between transparent and the setting text color on
 * the UI thread, with the blink state and tick count kept on the StandTestDeleteFragment or the
 * StartTestDeleteFragment.
 */
package org.devio.`as`.proj.biz_home.home

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.telbenex.otadownload.R
import java.util.TimerTask

class ColorBlinkTask:TimerTask {
    private var standFragment: StandTestDeleteFragment? = null
    private var tvTime:TextView?=null
    private var tvDetectionTime:TextView?=null
    constructor(baseFragment: StandTestDeleteFragment,textView: TextView,textView2: TextView) {
        this.standFragment = baseFragment
        this.tvTime=textView
        this.tvDetectionTime=textView2
    }
    private var fragment: StartTestDeleteFragment? = null
    constructor(fragment: StartTestDeleteFragment, tvTime: TextView, tvDetectionTime: TextView) {
        this.fragment = fragment
        this.tvTime = tvTime
        this.tvDetectionTime = tvDetectionTime
    }

    override fun run() {
        fragment?.let {
            runStart(it, tvTime!!, tvDetectionTime!!)
            return
        }
        // A fragment no longer attached to an activity skips the tick, since both the colors and
        // the UI thread come from that activity.
        standFragment!!.activity   ?: return
        standFragment!!.activity!!.runOnUiThread {
            standFragment!!. count++
            if (standFragment!!.count >6) {
                try {
                    tvTime!!.setTextColor(standFragment!!.activity!!.resources.getColor(R.color.color_setting_text))//原色
                    tvDetectionTime!!.setTextColor(standFragment!!.activity!!.resources.getColor( R.color.color_setting_text))//原色
                    standFragment!!. timer4?.cancel()
                } catch (e: Exception) {
                }
                return@runOnUiThread
            }
            if (standFragment!!.change) {
                standFragment!!. change = false
                tvTime!!.setTextColor(Color.TRANSPARENT)//透明色
                tvDetectionTime!!.setTextColor(Color.TRANSPARENT)//透明色
            } else {
                standFragment!! . change = true
                tvTime!!.setTextColor(standFragment!!.activity!!.resources.getColor(R.color.color_setting_text))//原色
                tvDetectionTime!!.setTextColor(standFragment!!.activity!!.resources.getColor(R.color.color_setting_text))//原色
            }
        }
    }

    private fun runStart(fragment: StartTestDeleteFragment, tvTime: TextView, tvDetectionTime: TextView) {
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
