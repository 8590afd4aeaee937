/*
 * Starts a test when the charge dialog's negative button is pressed. It dismisses the dialog,
 * starts the shared timer2 and shows the loading dialog. It then builds a hex parameter string
 * from the fragment's battery type, stand and value, and writes it as command 0601 when device
 * parameters exist.
 */
package org.devio.`as`.proj.biz_home.home

import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.R
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.view.ChargeDialog

import java.nio.ByteOrder

/**
 * 关闭弹窗并发送测试参数开始检测
 */
class ChargeDialogClickListener(private val fragment: QuickTestFragment) :
    ChargeDialog.OnClickBottomListener {
    override fun onNegtiveClick() {
        fragment.dialog?.dismiss()
        fragment.charList?.clear()
        QuickTestFragment.timer2?.start()
        fragment.manager?.getmLoadingDialog()?.setHintMsg(fragment.getString(R.string.stand_test_testing))
        fragment.manager?.getmLoadingDialog()?.setOnTouchOutside(true)
        fragment.manager?.show(fragment.activity?.fragmentManager)
        val data = StringBuilder()
        // Type "5" sends 01 with zeroed type and stand fields. Any other type, e.g. "3", sends 00
        // 00 03 and then the stand code, so batteryStand must not be null.
        if ("5" == fragment.batteryType) {
            data.append("01")
        } else {
            data.append("00")
        }
        data.append("00")
        if ("5" == fragment.batteryType) {
            data.append("00")
        } else {
            data.append("0" + fragment.batteryType)
        }
        if ("5" == fragment.batteryType) {
            data.append("00")
        } else {
            data.append(fragment.getTestStand(fragment.batteryStand!!))
        }
        // batteryValue must parse as an integer. For 500 (0x01F4) the little-endian bytes are F4
        // 01 00 00, and the substring keeps only the two low bytes F4 01, so values above 65535
        // lose their high bytes.
        val content =
            HexUtil.formatHexString(
                HexUtil.int2Bytes(
                    Integer.valueOf(fragment.batteryValue),
                    ByteOrder.LITTLE_ENDIAN
                )
            )
        data.append(content.substring(0, 4))
        if (fragment.charList != null) {
            fragment.charList!!.clear()
        }
        // Without device parameters nothing is written, even though the loading dialog and timer2
        // are already running.
        if (fragment.deviceParams != null) {
            SendDataUtils.writeSendDataNew(
                fragment.deviceParams!!.getmDevice(),
                fragment.deviceParams!!.getmServiceUuid(),
                fragment.deviceParams!!.getmWriteUUID(),
                "0601",
                data.toString(),
                fragment
            )
        }

    }
}
