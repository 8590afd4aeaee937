/*
 * Runs the stand-test screen's UI and device traffic on the handler's looper. Each integer message
 * code picked in handleMessage changes the fragment's dialogs and timers, flips shared static
 * flags on StandTestDeleteFragment, writes a command through SendDataUtils, or posts another
 * message. The handler keeps no state of its own; it reads and writes the fragment's fields, the
 * static fields, and the DataStoreUtils keys "hongdian", "tongyi", "lastAutoMac" and "isscaning".
 * Some codes chain: 3 and 50 post 85, 97 inserts a row and posts 2 after 300 ms, and the button
 * set up by 85 posts 95 to the settings fragment's handler. Codes 98 and 51 make this handler the
 * target of timer5.
 */
package org.devio.`as`.proj.biz_home.home

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.BleManager
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.MainActivity
import com.telbenex.otadownload.R
import com.telbenex.otadownload.SDcardUtils
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.common.HiFragmentTabView
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.view.ChargeDialog
import com.telbenex.otadownload.view.IOSLoad
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.devio.hi.library.util.DataStoreUtils

/**
 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
 * creates it; the view and dialog work in the branches assumes that thread is the main thread.
 */
class StandTestDeleteFragmentHandler(val fragment: StandTestDeleteFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        // Codes 85 and 86 are matched first. Every other code falls into the nested when, and a
        // code it does not list is ignored.
        when (msg.what) {
            85 -> {
                var actv = fragment.activity
                // Returns when the fragment is detached, because the rest of the branch casts
                // activity to MainActivity and reads resources.
                if (actv == null) {
                    return
                }
                // Skips the work when the shared dialog is already showing with its negative
                // button titled ble_gujian_gengxin, so repeated 85 messages from 3 or 50 don't
                // show and bind it a second time.
                if (fragment.dialog != null && fragment.dialog!!.isShowing && fragment.resources.getString(R.string.ble_gujian_gengxin) == fragment.dialog?.negtiveBn?.text?.toString()) {
                    return
                }
                (fragment.activity as MainActivity).activityLogic?.hongdian?.visibility = View.VISIBLE
                // Persisting "hongdian" as true makes message 50 divert here instead of sending
                // its test command, until message 86 clears it.
                DataStoreUtils.putSyncData("hongdian", true)

                // Reuses whatever fragment.dialog currently is, which may be a ChargeDialog built
                // by 4, 5 or 6; if it is null, every safe call below is skipped.
                fragment.dialog?.show()
                fragment.dialog?.setButtonVisable()
                fragment.dialog?.negtiveBn?.setText(fragment.resources.getString(R.string.ble_gujian_gengxin))
                fragment.dialog?.negtiveBn?.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.change_color_red))
                fragment.dialog?.tv_top?.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.dialog_shape_red))
                fragment.dialog?.iv_ota3?.visibility = View.VISIBLE
                fragment.activity!!.getResources().configuration.locale.language

                fragment.dialog?.messageTv?.setText(fragment.resources.getString(R.string.ble_gujian_needgengxin))
                // The click switches tabs through setSelect, then treats the tab view's current
                // fragment as a SetingFragment and asks its handler for message 95 after 10 ms.
                // The cast needs that fragment to be a SetingFragment and fragmentTabView to be
                // non-null.
                fragment.dialog?.negtiveBn?.setOnClickListener {
                    val mainActivity = fragment.activity as MainActivity
                    mainActivity.activityLogic?.setSelect()
                    fragment.dialog?.dismiss()


                    val fragmentTabView: HiFragmentTabView? = mainActivity.activityLogic?.fragmentTabView
                    (fragmentTabView?.currentFragment as SetingFragment).handler.sendEmptyMessageDelayed(95, 10  )

                }
            }
            86 -> {
                var actv = fragment.activity
                if (actv == null) {
                    return
                }
                (fragment.activity as MainActivity).activityLogic?.hongdian?.visibility = View.GONE
                DataStoreUtils.putSyncData("hongdian", false)
            }
            else -> {
                when (msg.what) {

                    40 -> {
                        // clickTest acts as a one-shot latch: onTestClick runs once and the flag
                        // is reset right away. Messages 50 and 97 also reset it.
                        if (StandTestDeleteFragment.clickTest) {
                            fragment.onTestClick()
                            StandTestDeleteFragment.clickTest = false
                        }
                    }

                    // The toast is wrapped because getString throws when the fragment is no longer
                    // attached; that failure is swallowed.
                    1 -> {
                        fragment.manager?.dismiss()
                        try {
                            Toast.makeText(fragment.context, fragment.getString(R.string.stand_test_xian_no), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                    }

                    // Marks the list as refreshed, closes both loading indicators and restarts the
                    // elapsed-time clock from zero. The clock is shown on the second laid-out
                    // child view of the RecyclerView, not on a fixed adapter position. If fewer
                    // than two children exist, the branch returns before any timer starts.
                    2 -> {
                        try {
                            fragment.isrefresh = true
                            fragment.manager?.dismiss()
                            IOSLoad.cancelDialog()
                            fragment.count = 0
                            val itemView = fragment.recyclerView?.getChildAt(1) ?: return
                            val tvStandTime = itemView.findViewById<View>(R.id.tv_stand_time) as TextView
                            val tvDetectionTime = itemView.findViewById<View>(R.id.tv_detection_time) as TextView
                            //每秒刷新一次时间
                            fragment.timer4?.cancel()
                            fragment.timer4 = Timer()
                            fragment.timer4?.schedule(object : TimerTask() {
                                override fun run() {
                                    // TimerTask runs on a background thread, so count and the
                                    // views are updated through runOnUiThread. When the fragment
                                    // has no activity, the tick does nothing.
                                    fragment.activity?.runOnUiThread {
                                        // Example: after 75 ticks, count is 75 and shows as 01:15
                                        // (75 / 60 = 1, 75 % 60 = 15). The second field always
                                        // shows the current time.
                                        fragment.count++
                                        tvStandTime.text = String.format("%02d:%02d", fragment.count / 60, fragment.count % 60)
                                        tvDetectionTime.text = CommonUtils.getCurrentTimeFormat()
                                    }
                                }
                            }, 0L, 1000L)
                        } catch (e: Exception) {
                        }
                    }

                    // Closes the loading manager and goes back through message 85, so the guard in
                    // that branch still applies.
                    3 -> {
                        fragment.manager?.dismiss()
                        sendEmptyMessage(85)
                    }

                    // Re-dresses the shared dialog with the china_tongyi texts and a visible
                    // positive button. It stores "tongyi" as false when shown. Only the negative
                    // button sets it to true, after calling checkPermissions; the positive button
                    // just dismisses and leaves it false.
                    95 -> {

                        fragment.dialog?.show()
                        fragment.dialog?.setButtonVisable()
                        fragment.dialog?.negtiveBn?.setText(fragment.resources.getString(R.string.china_tongyi_1))
                        fragment.dialog?.iv_ota3?.visibility = View.GONE
                        fragment.dialog?.positiveBn?.visibility = View.VISIBLE
                        fragment.dialog?.positiveBn?.setText(fragment.resources.getString(R.string.china_tongyi_2))
                        fragment.dialog?.messageTv?.setText(fragment.resources.getString(R.string.china_tongyi_3))
                        DataStoreUtils.putSyncData("tongyi", false)
                        fragment.dialog?.negtiveBn?.setOnClickListener {
                            fragment.dialog?.dismiss()
                            fragment.checkPermissions()
                            DataStoreUtils.putSyncData("tongyi", true)
                        }
                        fragment.dialog?.positiveBn?.setOnClickListener {
                            fragment.dialog?.dismiss()
                        }
            fragment.dialog?.iv_look?.visibility = View.VISIBLE
                        // The asset page is chosen once, by isZh, when this branch runs. The click
                        // listener captures that choice.
                        var urlStr = if (fragment.isZh(fragment.activity!!)) "file:///android_asset/privacypolicy.html" else "file:///android_asset/privacypolicy_en.html"
                        fragment.dialog?.iv_look?.setOnClickListener {
                            // Opens the route with the about_privacy_policy title and the chosen
                            // asset path as the "navtitile" and "filepath" extras.
                            ARouter.getInstance().build("/telbenex/officalwebsite").withString("navtitile", fragment.resources.getString(R.string.about_privacy_policy)).withString("filepath", urlStr).navigation()
                        }

                    }

                    // Codes 5, 6 and 4 share one shape. Each dismisses any showing dialog and the
                    // loading manager, then replaces fragment.dialog with a new ChargeDialog
                    // holding its own message, whose buttons only dismiss. Later branches that
                    // reuse fragment.dialog, such as 85, 95, 96 and 99, then style this new
                    // instance.
                    5 -> {
                        if (fragment.dialog != null && fragment.dialog!!.isShowing) {
                            fragment.dialog!!.dismiss()
                        }
                        fragment.manager?.dismiss()
                        fragment.dialog = ChargeDialog(fragment.context)
                        fragment.dialog?.setMessage(fragment.getString(R.string.battery_voltage_nostable))?.setTitle(fragment.getString(R.string.charge_title))?.setNegtive(fragment.getString(R.string.dialog_text_ok))?.setOnClickBottomListener(object : ChargeDialog.OnClickBottomListener {
                            override fun onPositiveClick() {
                                fragment.dialog?.dismiss()
                            }

                            override fun onNegtiveClick() {
                                fragment.dialog?.dismiss()
                            }
                        })?.show()
                        // setButtonVisable is applied after show(), on the newly built dialog.
                        fragment.dialog?.setButtonVisable()
                    }

                    // Same as 5, but with the voltage_high_str message.
                    6 -> {
                        if (fragment.dialog != null && fragment.dialog!!.isShowing) {
                            fragment.dialog!!.dismiss()
                        }
                        fragment.manager?.dismiss()
                        fragment.dialog = ChargeDialog(fragment.context)
                        fragment.dialog?.setMessage(fragment.getString(R.string.voltage_high_str))?.setTitle(fragment.getString(R.string.charge_title))?.setNegtive(fragment.getString(R.string.dialog_text_ok))?.setOnClickBottomListener(object : ChargeDialog.OnClickBottomListener {
                            override fun onPositiveClick() {
                                fragment.dialog?.dismiss()
                            }

                            override fun onNegtiveClick() {
                                fragment.dialog?.dismiss()
                            }
                        })?.show()
                        fragment.dialog?.setButtonVisable()
                    }
                    80 -> {
                        // With no device parameters, the branch stops before clearing charList or
                        // sending anything.
                        if (fragment.deviceParams == null) {
                            return
                        }
                        // charList must be non-null here. It is emptied before the write so that
                        // the replies collected afterwards start from an empty list.
                        fragment.charList!!.clear()
                        StandTestDeleteFragment.chaXunFlag = true
                        // Sends command "0301" with an empty payload, with the fragment as the
                        // last argument.
                        SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "0301", "", fragment)
                        // The coroutine first gives the reply two seconds (readCharListResult,
                        // which takes a 4301 reply and clears chaXunFlag), then joins charList on
                        // the main thread.
                        GlobalScope.launch(fragment.threadLocal.asContextElement("launch2")) {
                            // GlobalScope.launch is given only a thread-local element and no
                            // dispatcher, so readCharListResult runs on Dispatchers.Default. The
                            // join below is switched to Main because it touches fragment state.
                            fragment.readCharListResult(this@StandTestDeleteFragmentHandler)
                            withContext(Dispatchers.Main + fragment.threadLocal.asContextElement("launch2")) {
                                //数据长度
                                val basedata = fragment.charList
                                // Example: charList ["55AA 06", "02 1F\r\n"] joins to "55AA 0602
                                // 1F\r\n", and removing CR, LF and spaces gives "55AA06021F".
                                var data = ""
                                //更新拼接list
                                if (basedata != null && basedata.size > 0) {
                                    for (data11 in basedata) {
                                        data += data11
                                    }
                                    data = data
                                            .replace("\r".toRegex(), "")
                                            .replace("\n".toRegex(), "").replace(" ", "")
                                }
                                // Only a joined text that contains "55AA0602" stops timer4, clears
                                // chaXunFlag and publishes the text to CommonUtils.data. Any other
                                // text is dropped and the flags stay as they were.
                                if (data.contains("55AA0602")) {
                                    fragment.timer4?.cancel()
                                    StandTestDeleteFragment.chaXunFlag = false
                                    CommonUtils.data = data
                                }
                            }
                        }

                    }
                    // Styled like 85 but with the shengjitishi_1 message. It has no
                    // already-showing guard and does not touch "hongdian"; its button only
                    // switches tabs and dismisses.
                    99 -> {

                        fragment.dialog?.show()
                        fragment.dialog?.setButtonVisable()
                        fragment.dialog?.negtiveBn?.setText(fragment.resources.getString(R.string.ble_gujian_gengxin))
                        fragment.dialog?.negtiveBn?.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.change_color_red))
                        fragment.dialog?.tv_top?.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.dialog_shape_red))
                        fragment.dialog?.iv_ota3?.visibility = View.VISIBLE
                        fragment.dialog?.messageTv?.setText(fragment.resources.getString(R.string.shengjitishi_1))
                        fragment.dialog?.negtiveBn?.setOnClickListener {
                            (fragment.activity as MainActivity).activityLogic?.setSelect()
                            fragment.dialog?.dismiss()
                        }

                    }
                    // Same pattern as 5 and 6, with the str_stand_1 message.
                    4 -> {
                        if (fragment.dialog != null && fragment.dialog!!.isShowing) {
                            fragment.dialog!!.dismiss()
                        }
                        fragment.manager?.dismiss()
                        fragment.dialog = ChargeDialog(fragment.context)
                        fragment.dialog?.setMessage(fragment.getString(R.string.str_stand_1))?.setTitle(fragment.getString(R.string.charge_title))?.setNegtive(fragment.getString(R.string.dialog_text_ok))?.setOnClickBottomListener(object : ChargeDialog.OnClickBottomListener {
                            override fun onPositiveClick() {
                                fragment.dialog?.dismiss()
                            }

                            override fun onNegtiveClick() {
                                fragment.dialog?.dismiss()
                            }
                        })?.show()
                        fragment.dialog?.setButtonVisable()
                    }

                    // Without device parameters, it cancels the static timer (which must be
                    // non-null here) and resets "lastAutoMac" before returning.
                    87 -> {
                        if (fragment.deviceParams == null) {
                            StandTestDeleteFragment.timer!!.cancel()
                            DataStoreUtils.putSyncData("lastAutoMac", "B1:00")
                            return
                        }

                        //记录连接失败的设备mac
                        for ((i, name) in StandTestDeleteFragment.mConnectFailName.withIndex()) {
                            // Walks the slots left to right. The current device's mac goes into
                            // the first empty slot unless an earlier slot already contains it. If
                            // every slot holds some other mac, nothing is recorded.
                            if (TextUtils.isEmpty(name)) {

                                StandTestDeleteFragment.mConnectFailName.set(i, fragment.deviceParams!!.getmDevice()!!.mac)
                                break
                            } else {
                                if (name!!.contains(fragment.deviceParams!!.getmDevice()!!.mac)) {
                                    break
                                }
                            }
                        }
                        // Resets "lastAutoMac" to the value that message 96 checks before showing
                        // its dialog.
                        DataStoreUtils.putSyncData("lastAutoMac", "B1:00")
                        // Drops every BLE connection before the countdown restarts.
                        BleManager.getInstance().disconnectAllDevice()
                        if (StandTestDeleteFragment.timer != null) {
                            StandTestDeleteFragment.timer!!.cancel()
                        }
                        // The previous static timer is cancelled just above and replaced here, so
                        // only one MyCounter(500, 10) runs.
                        StandTestDeleteFragment.timer = StandTestDeleteFragment.MyCounter(500, 10)
                        StandTestDeleteFragment.timer!!.start()
                        IOSLoad.cancelDialog()

                    }
                    // Proceeds only while "lastAutoMac" still equals "B1:00" and "isscaning" is
                    // true.
                    96 -> {
                        val build = Date()
                        if (DataStoreUtils.getSyncData("lastAutoMac", "B1:00") != "B1:00") {
                            return
                        }
                        build.compareTo(SDcardUtils.fixedDate())
                        if (DataStoreUtils.getSyncData("isscaning", false)) {
                            if (fragment.dialog != null && fragment.dialog!!.isShowing) {
                                fragment.dialog!!.dismiss()
                            }
                            fragment.manager?.dismiss()
                            // Reuses the shared dialog after dismissing it, then shows it again
                            // with the str_buy texts and image.
                            fragment.dialog?.show()
                            fragment.dialog?.setButtonVisable()
                            fragment.dialog?.negtiveBn?.setText(fragment.getString(R.string.str_buy1))
                            fragment.dialog?.negtiveBn?.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.change_color_btn))
                            fragment.dialog?.tv_top?.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.dialog_shape_top))
                            fragment.dialog?.iv_ota3?.visibility = View.VISIBLE
                            fragment.dialog?.iv_ota3?.setImageDrawable(fragment.resources.getDrawable(R.mipmap.iv_buy))
                            fragment.dialog?.messageTv?.setText(fragment.getString(R.string.str_buy2))
                            fragment.dialog?.negtiveBn?.setOnClickListener {
                                fragment.dialog?.dismiss()
                                // The button dismisses the dialog and opens the web route with the
                                // str_buy3 title and a product page path.
                                ARouter.getInstance().build("/telbenex/officalwebsite").withString("navtitile", fragment.getString(R.string.str_buy3)).withString("filepath", "https://shop.example/product/battery-tester.html").navigation()
                            }
                            // Clearing "isscaning" makes this dialog appear once per time the flag
                            // is set elsewhere.
                            DataStoreUtils.putSyncData("isscaning", false)
                        }

                    }
                    // Closes every dialog and loading indicator and empties charList. It resets
                    // clickTest and sets flag and flag2 to true before showing
                    // str_request_timeout.
                    97 -> {
                        if (fragment.dialog != null && fragment.dialog!!.isShowing) {
                            fragment.dialog!!.dismiss()
                        }
                        fragment.manager?.dismiss()
                        fragment.charList?.clear()
                        IOSLoad.cancelDialog()
                        StandTestDeleteFragment.clickTest = false
                        StandTestDeleteFragment.flag = true
                        StandTestDeleteFragment.flag2 = true
                        try {
                            Toast.makeText(fragment.activity, fragment.resources.getString(R.string.str_request_timeout), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }

                        //未收到数据，数据补0
                        if (fragment.adapter?.mDatas?.size!! > 0) {
                            // The !! above needs adapter and mDatas to be non-null. If the first
                            // row has baifenprogress 0 and batterystatus -1, it is deleted before
                            // the new row is inserted.
                            if (fragment.adapter?.mDatas?.get(0)?.baifenprogress?.toInt() == 0 && fragment.adapter?.mDatas?.get(0)?.batterystatus?.toInt() == -1) {
                                fragment.mStandTestViewViewDeleteModel!!.delete(fragment.adapter?.mDatas?.get(0))
                            }
                        }
                        //录入数据库
                        val standTestBean = StandTestBean(0, fragment.batteryid, CommonUtils.getCurrentTimeFormat(), "0", "-1", "0", "0", "0", "0", DataStoreUtils.getSyncData("select_batterytitle", fragment.getString(R.string.stand_select_battery)).toString().let { if (it.contains("/")) it.split("/")[1] else "CCA" }, "0")
                        // In the bean above, the tenth argument comes from "select_batterytitle":
                        // the text after the first "/" when there is one, otherwise "CCA". For
                        // example, "X/EN" gives "EN".
                        fragment.currentdatalist.clear()
                        fragment.mStandTestViewViewDeleteModel!!.insert(standTestBean)
                        // After 300 ms, message 2 restarts the row clock from zero.
                        sendEmptyMessageDelayed(2, 300)

                        if (fragment.deviceParams != null) {
                            // Sends "0203" only when a device is present; the row is stored either
                            // way.
                            SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "0203", "", fragment)
                        }
                    }


                    // Prepares a new query: charList is emptied, and flag and chaXunFlag are set
                    // before "0203" is written.
                    98 -> {
                        fragment.charList?.clear()
                        StandTestDeleteFragment.flag = true
                        StandTestDeleteFragment.chaXunFlag = true
                        if (fragment.deviceParams != null) {
                            SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "0203", "", fragment)
                            //定时器
                            if (StandTestDeleteFragment.isConnnectFanhui) {
                                // timer5's handler is pointed at this handler before the cancel
                                // and restart, so its ticks arrive here. This only happens when
                                // isConnnectFanhui is set.
                                StandTestDeleteFragment.timer5?.handler = this
                                StandTestDeleteFragment.timer5?.cancel()
                                StandTestDeleteFragment.timer5?.start()
                            }
                        }

                    }

                    50 -> {
                        if (fragment.deviceParams != null) {
                            // While "hongdian" is stored as true, the test command is not sent.
                            // Instead it shows the 85 dialog, closes the loading indicators,
                            // cancels timer2 and returns.
                            if (DataStoreUtils.getSyncData("hongdian", false)) {
                                sendEmptyMessage(85)
                                IOSLoad.cancelDialog()
                                StandTestDeleteFragment.timer2?.cancel()
                                fragment.manager?.dismiss()
                                return
                            }
                            // msg.obj is sent as the "0601" payload through toString(), so a null
                            // obj is sent as the text "null".
                            val content = msg.obj
                            //点击测试
                            SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "0601", content.toString(), fragment)
                            // clickTest is cleared only after a write has been issued.
                            StandTestDeleteFragment.clickTest = false
                        }
                    }

                    // Writes "0100" when a device is present. timer5 is pointed at this handler
                    // either way.
                    51 -> {
                        if (fragment.deviceParams != null) {
                            SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "0100", "", fragment)
                        }
                        StandTestDeleteFragment.timer5?.handler = this
                    }
                }
            }
        }
    }
}
