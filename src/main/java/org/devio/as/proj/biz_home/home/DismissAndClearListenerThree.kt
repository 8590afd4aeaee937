/*
 * Negative-button handler that dismisses the fragment's dialog and empties charList, doing nothing
 * for whichever of them is null.
 */
package org.devio.`as`.proj.biz_home.home

import com.telbenex.otadownload.view.ChargeDialog

class DismissAndClearListenerThree:ChargeDialog.OnClickBottomListener{
    private var view1: StandTestDeleteFragment? = null
    constructor(baseFragment: StandTestDeleteFragment){
        this.view1=baseFragment
    }
    override fun onNegtiveClick() {
        view1!!. dialog?.dismiss()
        view1!!. charList?.clear()
    }
}
