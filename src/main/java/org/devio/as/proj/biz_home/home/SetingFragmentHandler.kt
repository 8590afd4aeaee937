/*
 * Turns numbered messages posted to this handler into actions on the settings fragment. It writes
 * command strings to the connected BLE device through SendDataUtils, drives the firmware dialog's
 * progress bar, text and button, and shows toasts. It reads and writes static state on
 * SetingFragment (charList, requestFlag, oldVersion, isshougong, chaxunmap, requestVersionFlag) as
 * well as the fragment's deviceParams and dialog. Some messages chain: 98 stores the device
 * version and can query the server, whose reply comes back as 14, and 14 either shows the OTA
 * button or posts 6. Handler() with no Looper argument binds to the looper of the thread that
 * constructs it.
 */
package org.devio.`as`.proj.biz_home.home

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Toast
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.R
import com.telbenex.otadownload.SDcardUtils
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.view.IOSLoad
import com.telbenex.otadownload.zhenduan.DeviceUuidFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.launch
import org.devio.`as`.proj.biz_login.api.OtaVersionApi
import com.telbenex.otadownload.api.Data
import org.devio.`as`.proj.common.http.ApiFactory
import org.devio.hi.library.restful.HiCallback
import org.devio.hi.library.restful.HiResponse
import org.devio.hi.library.util.DataStoreUtils

class SetingFragmentHandler(private val fragment: SetingFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        // msg.what picks the case, and any code not listed falls into the empty else branch and is
        // ignored.
        when (msg.what) {
            18 -> {
                // With no connected device this case returns before clearing charList or starting
                // the timer, because every later use of deviceParams is forced with !!.
                if (fragment.deviceParams == null) return
                // charList is emptied before a command is written, here and in cases 19, 3, 11 and
                // 13.
                SetingFragment.charList!!.clear()
                SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "0301", "", fragment)
                // The second command goes out 2000 ms later, posted so that the handler's thread
                // (the main thread) is not blocked; a tester or a fragment gone by then gets nothing.
                postDelayed({
                    if (fragment.deviceParams == null || !fragment.isAdded) return@postDelayed
                    SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "F001", "", fragment)
                    // Setting requestFlag here is what allows case 11 to reschedule itself once.
                    SetingFragment.requestFlag = true
                    fragment.timer2?.start()
                    GlobalScope.launch(fragment.threadLocal.asContextElement("launch2")) {
                        readDeviceInfo(fragment, this@SetingFragmentHandler)
                    }
                }, 2000)
            }
            19 -> {
                SetingFragment.charList?.clear()
                // This case needs deviceParams to be non-null, since it is dereferenced with !!
                // without a check.
                SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), "8888", "", fragment)
            }
            8 -> {
                // The button is made unclickable and relabelled while the update runs, so it
                // cannot be pressed again.
                if (fragment.dialog != null && fragment.dialog!!.positiveBn != null) {
                    fragment.dialog!!.positiveBn.setClickable(false)
                    fragment.dialog!!.positiveBn.setText(fragment.getString(R.string.ble_gujian_isupdate))
                }
            }
            // Any exception from closing the loading view or building the toast is swallowed, for
            // example getString failing while the fragment is detached.
            1 -> try {
                IOSLoad.cancelDialog()
                Toast.makeText(fragment.activity, fragment.getString(R.string.ble_gujian_updatefail), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
            }
            // This puts the dialog into a failure state: the progress bar is hidden, and the
            // re-enabled button now only dismisses the dialog.
            10 -> {
                fragment.dialog?.progressBar?.setVisibility(View.INVISIBLE)
                fragment.dialog?.positiveBn?.setText(fragment.getString(R.string.ble_gujian_updatefail))
                fragment.dialog?.positiveBn?.setClickable(true)
                fragment.dialog?.positiveBn?.setOnClickListener { v -> fragment.dialog?.dismiss() }
                fragment.dialog?.messageTv?.setText(fragment.getString(R.string.ble_gujian_updatefail))
            }
            2 -> {
                IOSLoad.cancelDialog()
                // A new dialog is built only when none is showing, so repeated 2 messages neither
                // stack dialogs nor reset one in use.
                if (fragment.dialog == null || !fragment.dialog!!.isShowing()) {
                    fragment.initDialog("")
                    val code = msg.obj
                    fragment.dialog?.progressBar?.setVisibility(View.INVISIBLE)
                    fragment.dialog?.positiveBn?.setText(fragment.getString(R.string.ble_gujian_gengxin))
                    // The version in msg.obj appears in the text only on the manual path
                    // (isshougong); otherwise the failure text is shown.
                    if (SetingFragment.isshougong) {
                        fragment.dialog?.messageTv?.setText(fragment.getString(R.string.ble_gujian_needgengxin) + code)
                    } else {
                        fragment.dialog?.messageTv?.setText(fragment.getString(R.string.ble_gujian_updatefail))
                    }
                    fragment.dialog?.positiveBn?.setOnClickListener { v ->
                        fragment.dialog?.progressBar?.setVisibility(View.VISIBLE)
                        // A click resets sendcishu to 0 before download() starts.
                        SetingFragment.sendcishu = 0
                        fragment.download()
                    }
                }
            }
            3 -> {
                // arg1 is a percentage and arg2 selects the branch. For example, arg1=40 and
                // arg2=1 set the bar to 40 and the text to the loading string plus "40%". Flag 3
                // sends a command instead of updating the text.
                val loading = msg.arg1
                val flag = msg.arg2
                fragment.dialog?.progressBar?.setProgress(loading)
                if (1 == flag) {
                    fragment.dialog?.progressBar?.setVisibility(View.VISIBLE)
                    fragment.dialog?.messageTv?.setText(fragment.getString(R.string.ble_gujian_loading) + loading + "%")
                } else if (2 == flag) {
                    fragment.dialog?.progressBar?.setVisibility(View.VISIBLE)
                    fragment.dialog?.messageTv?.setText(fragment.getString(R.string.ble_gujian_upgrading) + " " + loading + "%")
                } else if (3 == flag) { //发送信息
                    // Flag 3 resets charList and flag, waits 1000 ms, and then returns without
                    // writing if the device has gone.
                    SetingFragment.charList!!.clear()
                    SetingFragment.flag = false
                    Thread.sleep(1000)
                    if (fragment.deviceParams == null) return
                    SetingFragment.charList?.clear()
                    val data: String
                    // oldVersion picks which of two command strings is written, as it does in case
                    // 11.
                    data = if (SetingFragment.oldVersion) {
                        "0203"
                    } else {
                        "F006"
                    }
                    SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), data, "", fragment)
                }
            }
            14 -> {
                // Going offline only adds a toast, and the reply is still parsed afterwards.
                if (!SetingFragment.isNetWork) Toast.makeText(fragment.activity!!, fragment.getString(R.string.str_feedback_9), Toast.LENGTH_SHORT).show()
                try {
                    IOSLoad.cancelDialog()
                    // Versions are compared as integers with the dots removed, so "1.0.2" becomes
                    // 102. A failed cast or parse is swallowed by the catch below.
                    val code = msg.obj as String
                    val ver = java.lang.Integer.parseInt(code.replace(".", ""))
                    // The model name is hex-decoded from chaxunmap's "devname". Each listed model
                    // and the fallback compare with the device's version that case 98 stored
                    // ("1.0.0", i.e. 100, before one is read).
                    val wareName = HexUtil.hexStringToString(SetingFragment.chaxunmap?.get("devname"))
                    val deviceVer = DataStoreUtils.getSyncData(SetingFragment.MCUNAME, "1.0.0").trim().take(5)
                    val deviceFW = if (wareName?.uppercase()?.contains("BK100") == true) {
                        java.lang.Integer.parseInt(deviceVer.replace(".", ""))
                    } else if (wareName?.uppercase()?.contains("BK200") == true) {
                        java.lang.Integer.parseInt(deviceVer.replace(".", ""))
                    } else if (wareName?.uppercase()?.contains("KW700") == true) {
                        java.lang.Integer.parseInt(deviceVer.replace(".", ""))
                    } else {
                        java.lang.Integer.parseInt(deviceVer.replace(".", ""))
                    }
                    // When the stored "update1" flag is true, the OTA button is shown without
                    // comparing versions.
                    if (DataStoreUtils.getSyncData("update1", false)) {
                        fragment.ShowOtaButton()
                        return
                    }
                    // If the server sends "1.0.2" to a device at "1.0.1", 102 > 101 and the button
                    // is shown. Equal versions post message 6 instead.
                    if (ver > deviceFW) {
                        fragment.ShowOtaButton()
                        // the red dots too, as the user's check (dodulietable) gives them
                        sendEmptyMessageDelayed(95, 100)
                    } else {
                        sendEmptyMessage(6)
                    }
                } catch (e: Exception) {
                }
            }
            6 -> {
                // The dialog is dismissed only if it is visible; the loading view is always
                // cancelled, and a failing toast is ignored.
                if (fragment.dialog != null && fragment.dialog!!.isShowing()) {
                    fragment.dialog?.dismiss()
                }
                IOSLoad.cancelDialog()
                try {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.ble_is_new), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
            }
            9 -> try {
                IOSLoad.cancelDialog()
                Toast.makeText(fragment.activity, fragment.getString(R.string.ble_is_noopen), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
            }
            // The query command is chosen by oldVersion. A GlobalScope coroutine then checks the
            // reply (verifyUpdatedDevice) and reposts 11 after 4000 ms only while requestFlag is
            // set. It clears the flag first, so each time the flag is set yields one retry.
            11 -> {
                // the tester may be gone by the time a retry comes
                if (fragment.deviceParams == null) return
                SetingFragment.charList!!.clear()
                val data: String
                data = if (SetingFragment.oldVersion) {
                    "0301"
                } else {
                    "F001"
                }
                SendDataUtils.writeSendDataNew(fragment.deviceParams!!.getmDevice(), fragment.deviceParams!!.getmServiceUuid(), fragment.deviceParams!!.getmWriteUUID(), data, "", fragment)
                GlobalScope.launch(fragment.threadLocal.asContextElement("launch")) {
                    verifyUpdatedDevice(fragment, this@SetingFragmentHandler)
                    if (SetingFragment.requestFlag) {
                        SetingFragment.requestFlag = false
                        sendEmptyMessageDelayed(11, 4000)
                    }
                }
            }
            // This needs a non-null dialog: a null dialog makes the ?. chain yield null, and the
            // !! then throws.
            4 -> fragment.dialog?.messageTv!!.setText(fragment.getString(R.string.str_download_success))
            // Download failure uses the same failure layout as case 10, with the download-failure
            // strings.
            5 -> {
                fragment.dialog?.messageTv?.setText(fragment.getString(R.string.ble_gujian_downloadfail))
                fragment.dialog?.progressBar?.setVisibility(View.INVISIBLE)
                fragment.dialog?.positiveBn?.setText(fragment.getString(R.string.ble_gujian_downloadfail))
                fragment.dialog?.positiveBn?.setClickable(true)
                fragment.dialog?.positiveBn?.setOnClickListener { v -> fragment.dialog?.dismiss() }
            }
            12 -> {
                // Upgrade finished: every branch reads the MCUNAME value stored by case 98,
                // defaulting to "1.0.0".
                fragment.setHongdianGone()
                IOSLoad.cancelDialog()
                val wareName = HexUtil.hexStringToString(SetingFragment.chaxunmap?.get("devname"))
                val wareCode: String
                wareCode = if (wareName?.uppercase()?.contains("BK100") == true) {
                    DataStoreUtils.getSyncData(SetingFragment.MCUNAME, "1.0.0")
                } else if (wareName?.uppercase()?.contains("BK200") == true) {
                    DataStoreUtils.getSyncData(SetingFragment.MCUNAME, "1.0.0")
                } else if (wareName?.uppercase()?.contains("KW700") == true) {
                    DataStoreUtils.getSyncData(SetingFragment.MCUNAME, "1.0.0")
                } else {
                    DataStoreUtils.getSyncData(SetingFragment.MCUNAME, "1.0.0")
                }
                // The value is trimmed and its first five characters are shown, so "1.2.3 "
                // becomes "1.2.3"; a shorter value is shown whole.
                fragment.tvDeviceName!!.setText(wareCode.trim().take(5))
                fragment.dialog?.messageTv?.setText(fragment.getString(R.string.ble_gujian_upgraded))
                fragment.dialog?.positiveBn?.setText(fragment.getString(R.string.ble_gujian_upgraded))
                fragment.dialog?.positiveBn?.setClickable(true)
                fragment.dialog?.positiveBn?.setOnClickListener { v ->
                    fragment.dialog?.dismiss()
                    IOSLoad.cancelDialog()
                }
                // The dialog is re-shown with the upgraded text, and its button both dismisses it
                // and cancels the loading view.
                fragment.dialog?.show()
            }
            13 -> {
                SetingFragment.charList!!.clear()
                // Clearing isshougong marks the coming OTA as not manual, so a later message 2
                // shows the failure text.
                SetingFragment.isshougong = false
                fragment.doOtaUpdateRukou("1")
            }
            // Cases 22 and 95 to 97 hand off directly to fragment methods.
            22 -> fragment.sendNetWork()
            98 -> {
                val code = msg.obj as String
                // msg.obj is the device version as hex. It is decoded, its first five characters
                // are shown, and the full decoded string is stored under MCUNAME for case 12.
                val version: String = HexUtil.hexStringToString(code)
                fragment.tvDeviceName!!.setText(version.trim().take(5))
                DataStoreUtils.putSyncData(SetingFragment.MCUNAME, version)
                // The server is queried at most once per setting of requestVersionFlag, and the
                // flag is cleared right after enqueueing rather than when the reply arrives.
                if (SetingFragment.requestVersionFlag) {
                    // Each chaxunmap field is hex-decoded and trimmed before it is sent as a
                    // request parameter.
                    var devName = HexUtil.hexStringToString(SetingFragment.chaxunmap?.get("devname"))
                    devName = devName.trim()

                    var devVer = HexUtil.hexStringToString(SetingFragment.chaxunmap?.get("devver"))
                    devVer = devVer.trim()
                    var mcuVer = HexUtil.hexStringToString(SetingFragment.chaxunmap?.get("mcuver"))
                    mcuVer = mcuVer.trim()
                    var flashVer = HexUtil.hexStringToString(SetingFragment.chaxunmap?.get("flashver"))
                    flashVer = flashVer.trim()

                    val deviceId = DeviceUuidFactory(fragment.activity).uuid.toString()
                    // n, the current time in milliseconds as a string, is passed both as a request
                    // parameter and inside the signed string.
                    val n = System.currentTimeMillis().toString() + ""
                    //key + time + key
                    val sign = "MD5_SIGN_KEY_PLACEHOLDER$n" + "MD5_SIGN_KEY_PLACEHOLDER"
                    // The signature is the lowercase MD5 hex of that string, sent alongside n.
                    val returnsign = SDcardUtils.getMd5Value(sign).lowercase()
                    val api: OtaVersionApi = ApiFactory.create2(OtaVersionApi::class.java)
                    val call = api.request(n, returnsign, "1.1.1", "android", deviceId, devName, devVer, mcuVer, flashVer)
                    // On success the reply data is posted as message 14 to this handler; on
                    // failure only the loading view is closed.
                    call.enqueue(object : HiCallback<Data> {
                        override fun onSuccess(response: HiResponse<Data>) {
                            val message = obtainMessage(14)
                            message.obj = response.data?.newver
                            sendMessage(message)
                        }

                        override fun onFailed(throwable: Throwable) {
                            IOSLoad.cancelDialog()
                        }
                    })
                    SetingFragment.requestVersionFlag = false
                }
            }
            95 -> fragment.setHongdianVisable()
            96 -> fragment.setHongdianGone()
            97 -> fragment.doOtaUpdate()
            else -> {}
        }
    }
}
