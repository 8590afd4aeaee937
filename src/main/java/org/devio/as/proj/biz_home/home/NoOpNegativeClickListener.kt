/*
 * Supplies a ChargeDialog bottom-button listener whose negative callback changes no dialog or
 * fragment state.
 */
package org.devio.`as`.proj.biz_home.home

import com.telbenex.otadownload.view.ChargeDialog

/**
 * Negative-button listener that does nothing.
 */
class NoOpNegativeClickListener : ChargeDialog.OnClickBottomListener {
    override fun onNegtiveClick() {
        // no-op
    }
}
