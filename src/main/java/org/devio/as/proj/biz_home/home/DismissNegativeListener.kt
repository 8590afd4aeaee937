/*
 * Closes the fragment's dialog and empties its received-data list; each step is skipped if its
 * object is null.
 */
package org.devio.`as`.proj.biz_home.home

import com.telbenex.otadownload.view.ChargeDialog

/**
 * Negative-button listener that dismisses the dialog and clears the received data.
 */
class DismissNegativeListener(private val fragment: StartTestDeleteFragment) : ChargeDialog.OnClickBottomListener {
    override fun onNegtiveClick() {
        fragment.dialog?.dismiss()
        fragment.charList?.clear()
    }
}
