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
    private var view1: StandTestDeleteFragment? = null
    private var view2:TextView?=null
    private var view3:TextView?=null
    constructor(baseFragment: StandTestDeleteFragment,textView: TextView,textView2: TextView) {
        this.view1 = baseFragment
        this.view2=textView
        this.view3=textView2
    }
    private var fragment: StartTestDeleteFragment? = null
    constructor(fragment: StartTestDeleteFragment, tvTime: TextView, tvDetectionTime: TextView) {
        this.fragment = fragment
        this.view2 = tvTime
        this.view3 = tvDetectionTime
    }

    override fun run() {
        fragment?.let {
            runStart(it, view2!!, view3!!)
            return
        }
        // A fragment no longer attached to an activity skips the tick, since both the colors and
        // the UI thread come from that activity.
        view1!!.activity   ?: return
        view1!!.activity!!.runOnUiThread {
            view1!!. count++
            if (view1!!.count >6) {
                try {
                    view2!!.setTextColor(view1!!.activity!!.resources.getColor(R.color.color_setting_text))//原色
                    view3!!.setTextColor(view1!!.activity!!.resources.getColor( R.color.color_setting_text))//原色
                    view1!!. timer4?.cancel()
                } catch (e: Exception) {
                }
                return@runOnUiThread
            }
            if (view1!!.change) {
                view1!!. change = false
                view2!!.setTextColor(Color.TRANSPARENT)//透明色
                view3!!.setTextColor(Color.TRANSPARENT)//透明色
            } else {
                view1!! . change = true
                view2!!.setTextColor(view1!!.activity!!.resources.getColor(R.color.color_setting_text))//原色
                view3!!.setTextColor(view1!!.activity!!.resources.getColor(R.color.color_setting_text))//原色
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
