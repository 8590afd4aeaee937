/*
 * Blinks two TextViews on a timer, flipping them between transparent and the setting text color on
 * the UI thread, with the blink state and tick count kept on the StandTestDeleteFragment.
 */
package org.devio.`as`.proj.biz_home.home

import android.graphics.Color
import android.widget.TextView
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

    override fun run() {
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

}
