/*
 * Builds the home screen: colors and a settings button on the navigation bar, plus click handlers
 * that route each tile to a screen through ARouter. A device received on "bleconnetseivce" is kept
 * in deviceParams. The communication tile writes a fixed text command to that device over BLE with
 * FastBle and then shows a dialog. Language selection is started for a result with request code
 * 1000. When that result comes back, the activity is recreated and StandTestDeleteFragment's name
 * table is replaced with 300 empty slots. Clicks pass through a fast double click filter and are
 * then dispatched by view id, with a tile's image and text calling the same method.
 */
package org.devio.`as`.proj.biz_home.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.R
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.common.Utils
import com.telbenex.otadownload.view.CommonDialog

import org.devio.hi.library.util.HiRes
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.devio.hi.ui.title.HiNavigationBar

/**
 * 首页
 */
class HomePageFragment : HiBaseFragment(), View.OnClickListener {

    /**
     * Latest device from the bus. It is null until one arrives, and in that case dotongxing skips
     * the write but still shows the dialog.
     */
    var deviceParams: BleConnetDeviceParams? = null
    private var topTabSelectIndex = 0
    private var DEFAULT_SELECT_INDEX = 0
    override fun getLayoutId(): Int = R.layout.fragment_home


    /**
     * Both button callbacks dismiss the dialog before showing their toast, so a tap on either
     * button always closes it.
     */
    private fun initDialog() {
        val dialog = CommonDialog(context)
        dialog.setMessage("这是一个自定义Dialog。").setTitle("蓝牙通讯").setSingle(true)
            .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    dialog.dismiss()
                    Toast.makeText(context, "xxxx", Toast.LENGTH_SHORT).show()
                }

                override fun onNegtiveClick() {
                    dialog.dismiss()
                    Toast.makeText(context, "ssss", Toast.LENGTH_SHORT).show()
                }
            }).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).apply {
            setBackgroundColor(
                HiRes.getColor(
                    R.color.color_title_green
                )
            )
        }
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).apply {
            setTitleColor(
                HiRes.getColor(
                    R.color.white
                )
            )
        }
        // This settings button only shows a toast and opens no screen.
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).addRightImageView(
            resources.getDrawable(
                R.mipmap.nav_setting
            ), 111
        ).setOnClickListener {
            Toast.makeText(context, "正在开发中", Toast.LENGTH_SHORT).show()
        }
        // Each emission replaces deviceParams, so a later write goes to whichever device was sent
        // last.
        LiveDataNoLifeCyleBus.get()
            .with("bleconnetseivce", BleConnetDeviceParams::class.java)
            .observe(
                viewLifecycleOwner
            ) { it: BleConnetDeviceParams? ->
                deviceParams = it
            }
        requireView().findViewById<ImageView>(R.id.iv_tongxing).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_tongxing).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_lianjie).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_lianjie).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_diagnostictool).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_diagnostictool).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.linear_duolie_table).setOnClickListener(this) //通信波形表--
        requireView().findViewById<LinearLayout>(R.id.linear_chexi).setOnClickListener(this) //车系表--
        requireView().findViewById<LinearLayout>(R.id.linear_language).setOnClickListener(this) //语言/language--
        requireView().findViewById<LinearLayout>(R.id.linear_pdf).setOnClickListener(this) //pdf表--
    }


    /**
     * Sends the text "ATRVER", as its characters' bytes, only when a device has been received. The
     * dialog is shown whether or not the write was made.
     */
    fun dotongxing() {
        if (deviceParams != null) {
            // The device, service UUID and write UUID all come from the same bus value, so the
            // three always belong together.
            writeSendData(deviceParams!!.getmDevice(), deviceParams!!.getmServiceUuid(), deviceParams!!.getmWriteUUID(), "ATRVER")
        }

        initDialog()
    }

    override fun onDestroy() {
        LiveDataNoLifeCyleBus.get()
            .with(
                "bleconnetseivce",
                BleConnetDeviceParams::class.java
            )
            .removeObservers(this)
        super.onDestroy()
    }


    /**
     * The text is converted with String.toByteArray, which uses UTF-8, so "ATRVER" becomes six
     * bytes. A null mdata throws at the !! before any write. The outcome is only logged: success
     * logs FastBle's current and total counts and the sent bytes in hex, and failure logs the
     * exception. Nothing is reported back to the caller.
     */
    private fun writeSendData(
        bleConnetDevice: BleDevice,
        serviceUUID: String,
        mWriteUUID: String,
        mdata: String?
    ) {
        BleManager.getInstance()
            .write(
                bleConnetDevice,
                serviceUUID,
                mWriteUUID,
                mdata!!.toByteArray(),
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        Log.i(
                            "data",
                            "successcurrent" + current + " total: " + total + " justWrite: " +
                                    HexUtil.formatHexString(justWrite, true)
                        )
                    }

                    override fun onWriteFailure(exception: BleException) {
                        Log.i("data", "fail" + exception)
                    }
                })
    }

    fun dolianjie() {
        ARouter.getInstance().build("/telbenex/scanble").navigation()
    }

    /**
     * Unlike the tongxing path, this route does not check deviceParams; the diagnosis screen opens
     * whether or not a device has arrived.
     */
    fun dozhenduan() {

        ARouter.getInstance()
            .build("/telbenex/zhenduan")
            .navigation()
    }

    fun dodulietable() {
        ARouter.getInstance()
            .build("/telbenex/tableduolie")
            .navigation()
    }

    fun dochexi() {
        ARouter.getInstance()
            .build("/telbenex/chexi")
            .navigation()
    }

    fun dopdfview() {
        ARouter.getInstance()
            .build("/telbenex/pdf")
            .navigation()
    }

    /**
     * Starts the language screen for a result with CHANGE_LANGUAGE_REQUEST_CODE, which
     * onActivityResult matches.
     */
    fun dolanguage() {

        ARouter.getInstance().build("/telbenex/language")
            .navigation(activity, CHANGE_LANGUAGE_REQUEST_CODE)


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so any result code, cancel included, triggers the
        // reset. The table is swapped for a new array of 300 nulls instead of being cleared in
        // place, and this happens before recreate, so the rebuilt screens start without the old
        // names.
        if (requestCode == CHANGE_LANGUAGE_REQUEST_CODE) {
            StandTestDeleteFragment.mConnectFailName = arrayOfNulls<String>(300);
            // recreate rebuilds the activity and its fragments, so views and text are loaded again
            // from resources. The let skips this when the fragment is no longer attached.
            activity?.let { ActivityCompat.recreate(it) }
        }
    }

    /**
     * Taps that Utils.isFastDoubleClick reports as too soon are dropped before the id is checked.
     * Ids not listed, or a null view, fall through with no action.
     */
    override fun onClick(v: View?) {
        if (Utils.isFastDoubleClick()) {
            return
        }
        when (v?.id) {

            R.id.iv_tongxing -> {
                dotongxing()

            }
            R.id.tv_tongxing -> {
                dotongxing()
            }

            R.id.iv_lianjie -> {
                dolianjie()
            }
            R.id.tv_lianjie -> {
                dolianjie()
            }
            R.id.iv_diagnostictool -> {
                dozhenduan()
            }
            R.id.tv_diagnostictool -> {
                dozhenduan()
            }
            R.id.linear_duolie_table -> {
                dodulietable()
            }
            R.id.linear_chexi -> {
                dochexi()
            }
            R.id.linear_pdf -> {
                dopdfview()
            }
            R.id.linear_language -> {
                dolanguage()
            }
        }
    }


    companion object {
        /**
         * Request code shared by dolanguage and onActivityResult; both must use this same value
         * for the result to be recognised.
         */
        val CHANGE_LANGUAGE_REQUEST_CODE = 1000
    }
}
