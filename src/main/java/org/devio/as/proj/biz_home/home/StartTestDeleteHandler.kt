/*
 * Dispatches integer message codes that drive a device test screen owned by
 * StartTestDeleteFragment. Depending on the code, it opens or closes ChargeDialog prompts, resets
 * the static flags and timers on StartTestDeleteFragment, and clears the fragment's charList,
 * valueList and tempList buffers. Device commands go out as short strings through
 * SendDataUtils.writeSendDataNew, and only when fragment.deviceParams is set. Result records are
 * built as StartTestBean objects and either placed at the head of the adapter's list or stored
 * through mStartTestViewViewDeleteModel. Several cases post further codes to this same handler, so
 * the order of work depends on the message queue.
 */
package org.devio.`as`.proj.biz_home.home

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.MainActivity
import com.telbenex.otadownload.R
import com.telbenex.otadownload.bean.StartTestBean
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.view.ChargeDialog
import com.telbenex.otadownload.view.IOSLoad
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.launch
import org.devio.hi.library.util.DataStoreUtils
import java.util.Timer

/**
 * The no-argument Handler constructor binds to the Looper of the thread that creates this object,
 * so every case below runs on that thread and touches the fragment's views directly.
 */
class StartTestDeleteHandler(private val fragment: StartTestDeleteFragment): Handler() {
    override fun handleMessage(msg: Message) {
        when(msg.what){

            // Builds a new dialog with its buttons hidden, blue text and transparent backgrounds;
            // assigning fragment.dialog replaces any earlier reference, so later dismiss calls
            // reach only this one.
            1 -> {
                fragment.dialog = ChargeDialog(fragment.activity)
                fragment.dialog?.setTitle(fragment.getString(R.string.charge_title))?.setMessage(fragment.getString(R.string.start_message_2))?.setOnClickBottomListener(NoOpNegativeClickListener())?.show()
                fragment.dialog?.setBtnVisableGone()
                fragment.dialog?.titleTv?.setTextColor(fragment.resources.getColor(R.color.color_download_blue))
                fragment.dialog?.messageTv?.setTextColor(fragment.resources.getColor(R.color.color_download_blue))
                fragment.dialog?.view1?.visibility = View.INVISIBLE
                fragment.dialog?.linear_view?.setBackgroundColor(fragment.resources.getColor(R.color.ban_transparent))
                fragment.dialog?.tv_top?.setBackgroundColor(fragment.resources.getColor(R.color.ban_transparent))
            }
            // Dismisses only when a dialog exists and is showing; a null dialog makes the check
            // false.
            11 -> {
                if (fragment.dialog?.isShowing == true) {
                    fragment.dialog?.dismiss()
                }
            }
            // Stops the session: clears the test and receive flags and the buffers, cancels timer2
            // and timer5, then posts 51 so the "0100" write runs on a later pass of the queue.
            70 -> {
                StartTestDeleteFragment.clickTest = false
                StartTestDeleteFragment.isReceive = false
                StartTestDeleteFragment.firstEnter = false
                fragment.charList?.clear()
                fragment.valueList?.clear()
                StartTestDeleteFragment.timer2?.cancel()
                StartTestDeleteFragment.timer5?.cancel()

                if (fragment.dialog?.isShowing == true) {
                    fragment.dialog?.dismiss()
                }
                sendEmptyMessage(51)

            }
            // Writes "0100" only when device parameters exist; otherwise the message does nothing.
            51 -> {
                if (fragment.deviceParams != null) {
                    SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(),fragment.deviceParams!!.getmServiceUuid(),fragment.deviceParams!!.getmWriteUUID(),"0100","",fragment)
                }
            }
            // Runs onTestClick at most once per time clickTest is set, because the flag is cleared
            // afterwards and repeated 40 messages find it false.
            40 -> {
                if(StartTestDeleteFragment.clickTest){
                    fragment.onTestClick()
                    StartTestDeleteFragment.clickTest = false
                }
            }
            // Cancels timer2 and clears the value buffers before showing the start prompt, then
            // assigns this handler to timer2. The close icon dismisses the prompt and posts 51.
            5 -> {
                fragment.dialog = ChargeDialog(fragment.context)
                StartTestDeleteFragment.timer2?.cancel()
                fragment.valueList?.clear()
                fragment.tempList?.clear()
                StartTestDeleteFragment.timer2?.handler = this

                fragment.dialog?.setMessage(fragment.getString(R.string.start_message_1))?.setTitle(fragment.getString(R.string.charge_title))?.setOnClickBottomListener(SendDataNegativeListener(fragment))?.show()
                fragment.dialog?.setButtonVisable()

                fragment.dialog?.ivClose?.setOnClickListener {
                    fragment.dialog?.dismiss()
                    sendEmptyMessage(51)
                }
            }
            // Marks the list for refresh and closes dialogs, then reads the second attached row of
            // the RecyclerView; if fewer than two rows are attached, the case stops here.
            4->{
                fragment.isrefresh = true
                fragment.manager2?.dismiss()
                if (fragment.dialog?.isShowing == true) {
                    fragment.dialog?.dismiss()
                }

                val view = fragment.recyclerView?.getChildAt(1)?:return
                try {
                    val tv_stand_time = view.findViewById<View>(R.id.tv_stand_time) as TextView
                    val tv_detection_time = view.findViewById<View>(R.id.tv_detection_time) as TextView
                    // Resets count to zero, stops the last blink and starts a new Timer that runs
                    // ColorBlinkTask immediately and then every 1000 ms. Failed
                    // view lookups or casts are caught and ignored.
                    fragment.count = 0
                    fragment.timer4?.cancel()
                    fragment.timer4 = Timer()
                    fragment.timer4?.schedule(ColorBlinkTask(fragment,tv_stand_time,tv_detection_time),0, 1000)
                }catch (e:Exception){

                }
            }
            // Timeout path: it sets firstEnter and flag to true, unlike code 70. The toast appears
            // only when isshow is set, and all dialogs and the loading view are closed.
            97->{
                StartTestDeleteFragment.clickTest = false
                StartTestDeleteFragment.isReceive = false
                StartTestDeleteFragment.firstEnter = true
                StartTestDeleteFragment.flag = true

                fragment.tempList?.clear()
                fragment.valueList?.clear()
                if(StartTestDeleteFragment.isshow){
                    try {
                        Toast.makeText(fragment.activity, fragment.resources.getString(R.string.str_request_timeout),
                            Toast.LENGTH_SHORT).show()
                    }catch (e:Exception){

                    }
                }
                if (fragment.dialog?.isShowing == true) {
                    fragment.dialog?.dismiss()
                }

                fragment.manager?.dismiss()

                fragment.manager2?.dismiss()

                fragment.charList?.clear()

                IOSLoad.cancelDialog()
                // The !! means adapter.mDatas must be non-null. When the head record has zero
                // start time, max, min and interval and a count of 1, it is deleted before the new
                // placeholder is inserted.
                if(fragment.adapter?.mDatas?.size!! > 0 && fragment.adapter?.mDatas?.get(0)?.starttime?.toDouble() == 0.0 && fragment.adapter?.mDatas?.get(
                        0)?.batterymax?.toDouble() == 0.0 && fragment.adapter?.mDatas?.get(0)?.batterymin?.toDouble() == 0.0 &&
                    fragment.adapter?.mDatas?.get(0)?.batteryinterval?.toDouble() == 0.0 && fragment.adapter?.mDatas?.get(
                        0)?.batterycount?.toDouble() == 1.0){  //飞空的数据过滤
                    fragment.mStartTestViewViewDeleteModel!!.delete(fragment.adapter?.mDatas?.get(0))
                }
                // The seventh argument becomes "-2.0" through toFloat, while case 7 passes "-1";
                // the last argument is "0" here instead of joined values.
                val startTestBean = StartTestBean(
                    0,
                    1000001,
                    CommonUtils.getCurrentTimeFormat(),
                    0.toString(),
                    0.toString(),
                    0.toString(),
                    ((-2).toString()).toFloat().toString(),
                    0.toString(),
                    1.toString(), 0.toString()
                )
                // Stores the placeholder through the model rather than editing mDatas directly as
                // case 7 does.
                fragment.mStartTestViewViewDeleteModel!!.insert(startTestBean)
            }

            // Clears charList so the reply to "0203" collects from empty, and sets chaXunFlag and
            // flag before the write.
            98->{
                StartTestDeleteFragment.chaXunFlag = true

                fragment.charList?.clear()
                StartTestDeleteFragment.flag = true
                if (fragment.deviceParams != null) {
                    SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(),fragment.deviceParams!!.getmServiceUuid(),fragment.deviceParams!!.getmWriteUUID(),"0203","",fragment)
                }
            }


            // Stops timer2 and closes both the dialog and manager, then shows a high-voltage
            // prompt with an OK button whose clicks go to DismissNegativeListener.
            6->{
                StartTestDeleteFragment.timer2?.cancel()
                if (fragment.dialog?.isShowing == true) {
                    fragment.dialog?.dismiss()
                }
                fragment.manager?.dismiss()
                fragment.dialog = ChargeDialog(fragment.context)
                fragment.dialog?.setMessage(
                    fragment.getString(R.string.voltage_high_str))?.setTitle(fragment.getString(R.string.charge_title))
                    ?.setNegtive(fragment.getString(R.string.dialog_text_ok))
                    ?.setOnClickBottomListener(DismissNegativeListener(fragment))?.show()
                fragment.dialog?.setButtonVisable()
            }

            // Needs at least one buffered value. Values are joined in list order without
            // separators, for example ["12","34"] gives "1234", stored as the record's last field.
            7->{
                if (fragment.valueList!!.size == 0) {
                    return
                }
                // join the received values into one record
                val str = StringBuilder()
                for (i in 0 until fragment.valueList!!.size) {
                    str.append(fragment.valueList!!.get(i))
                }
                val startTestBean = StartTestBean(
                    0,
                    1000001,
                    CommonUtils.getCurrentTimeFormat(),
                    0.toString(),
                    0.toString(),
                    0.toString(),
                    (-1).toString(),
                    0.toString(),
                    1.toString(), str.toString()
                )
                // When the current data holds exactly one record whose startstatus parses to -1,
                // the head of the adapter list is swapped for the new record and firstEnter is
                // cleared.
                if (fragment.currentdatalist.size == 1 && fragment.currentdatalist.get(0).startstatus.toFloat() == -1.0f) {
                    fragment.adapter?.mDatas?.removeAt(0)
                    fragment.adapter?.mDatas?.add(0, startTestBean)
                    StartTestDeleteFragment.firstEnter = false
                    return
                }
                // On first entry, the record is prepended so the list grows by one, and the
                // adapter is refreshed with the full list.
                if (StartTestDeleteFragment.firstEnter) {
                    fragment.adapter?.mDatas?.add(0, startTestBean)
                    StartTestDeleteFragment.firstEnter = false
                    fragment.adapter!!.notifyDataSetChanged(fragment.adapter!!.mDatas!!)
                    return
                }
                // Otherwise the head is replaced, so the list length stays the same.
                fragment.adapter?.mDatas?.removeAt(0)
                fragment.adapter?.mDatas?.add(0, startTestBean)
            }


            // Returns early without device parameters. It writes "0301", then launches
            // CharListCheckJob on GlobalScope with the threadLocal set to "launch2", passing
            // this handler along.
            80-> {
                if (fragment.deviceParams == null) {
                    return
                }
                StartTestDeleteFragment.chaXunFlag = true

                fragment.charList!!.clear()
                SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "0301", "", fragment)
                GlobalScope.launch (fragment.threadLocal.asContextElement("launch2")) {
                    CharListCheckJob(fragment,this@StartTestDeleteHandler).run()
                }
            }


            // If the stored "hongdian" flag is true, it posts 85, closes the loading view, cancels
            // timer2 and sends nothing.
            89->{

                if(DataStoreUtils.getSyncData("hongdian", false)){
                    sendEmptyMessage(85)
                    IOSLoad.cancelDialog()
                    StartTestDeleteFragment.timer2?.cancel()
                    return
                }
                // Skips the "0204" write once isReceive is set, or when the tester is gone.
                fragment.charList?.clear()
                if(StartTestDeleteFragment.isReceive || fragment.deviceParams == null)  return

                SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(),fragment.deviceParams!!.getmServiceUuid(),fragment.deviceParams!!.getmWriteUUID(),"0204","",fragment)
            }

            // Hides the badge view in MainActivity and stores false under "hongdian", the flag
            // that case 89 reads.
            86->{  //隐藏红点
                val mainActivity = fragment.activity as MainActivity
                val hongdian = mainActivity.activityLogic?.hongdian
                hongdian?.visibility = View.GONE
                DataStoreUtils.putSyncData("hongdian",false)
            }

            // Returns when the fragment has no activity, or when a showing dialog's negative
            // button already carries the update text, so the update prompt is not opened twice.
            85->{  //显示红点
                if(fragment.activity == null){
                    return
                }
                if(fragment.dialog?.isShowing == true){
                    if(fragment.resources.getString(R.string.ble_gujian_gengxin).equals(fragment.dialog?.negtiveBn?.text?.toString())){
                        return  //正在显示提示更新固件的内容
                    }
                }

                // Stores true under "hongdian" so later 89 messages take the early branch, then
                // shows a new dialog styled red with the update message.
                fragment.dialog = ChargeDialog(fragment.context)
                val mainActivity = fragment.activity as MainActivity

                val hongdian = mainActivity.activityLogic?.hongdian
                hongdian?.visibility = View.VISIBLE
                DataStoreUtils.putSyncData("hongdian",true)
                fragment.dialog?.show()
                fragment.dialog?.setButtonVisable()
                fragment.dialog?.negtiveBn?.text = fragment.resources.getString(R.string.ble_gujian_gengxin)
                fragment.dialog?.negtiveBn?.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.change_color_red))
                fragment.dialog?.tv_top?.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.dialog_shape_red))
                fragment.dialog?.iv_ota3?.visibility = View.VISIBLE   //显示红色的内容

                fragment.activity!!.getResources().getConfiguration().locale.getLanguage()
                fragment.dialog?.messageTv?.text = fragment.resources.getString(R.string.ble_gujian_needgengxin)

                // The click selects a tab through activityLogic, closes the dialog and posts 95
                // after 10 ms to the current tab's fragment. The cast requires that fragment to be
                // a SetingFragment.
                fragment.dialog?.negtiveBn?.setOnClickListener {   // 点击确内容认按键
                    val mainActivity = fragment.activity as MainActivity
                    mainActivity.activityLogic?.setSelect()
                    fragment.dialog?.dismiss()

                    val currentFragment =
                        mainActivity.activityLogic?.fragmentTabView?.currentFragment
                    (currentFragment as SetingFragment).handler.sendEmptyMessageDelayed(95, 10)
                }
            }

            // Returns without device parameters; otherwise it clears isReceive, starts timer2 and
            // then writes "0703".
            96->{
                if (fragment.deviceParams == null) {
                    return
                }
                StartTestDeleteFragment.isReceive = false
                StartTestDeleteFragment.timer2?.start()
                SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "0703", "", fragment)
            }

        }
    }


}
