/*
 * Handles a ChargeDialog's negative button, using the fragment as both the holder of connection
 * state and the WriteandNotifyCallBack for the write result. The cast throws if the fragment does
 * not implement that interface.
 */
package org.devio.`as`.proj.biz_home.home

import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.ChargeDialog

/**
 * Negative-button listener that dismisses the dialog, clears the received data and,
 * when a device is connected, sends "0701" to it and starts timer2.
 */
class SendDataNegativeListener(private val fragment: StartTestDeleteFragment) : ChargeDialog.OnClickBottomListener {

    override fun onNegtiveClick() {
        fragment.dialog?.dismiss()

        // Clearing before the write means any reply to this command starts in an empty list.
        fragment.charList?.clear()

        if (fragment.deviceParams != null) {
            // access or modify the companion object's messageData field
            StartTestDeleteFragment.messageData = "0701"

            SendDataUtils.writeSendDataNew(
                fragment.deviceParams!!.getmDevice(),
                fragment.deviceParams!!.getmServiceUuid(),
                fragment.deviceParams!!.getmWriteUUID(),
                StartTestDeleteFragment.messageData,
                "",
                fragment as WriteandNotifyCallBack
            )

            // timer2 starts only after the write call returns, and only when deviceParams is
            // present.
            StartTestDeleteFragment.timer2?.start()
        }
    }
}
