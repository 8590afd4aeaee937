/*
 * Handles the dialog's negative button by dismissing the fragment's dialog and emptying its
 * charList, each step skipped when null.
 */
package org.devio.`as`.proj.biz_home.home

import com.telbenex.otadownload.view.ChargeDialog

class DismissAndClearListenerOne:ChargeDialog.OnClickBottomListener{
    private var view1: StandTestDeleteFragment? = null
    constructor(baseFragment: StandTestDeleteFragment){
        this.view1=baseFragment
    }
    override fun onNegtiveClick() {
        view1!!. dialog?.dismiss()
        view1!!. charList?.clear()
    }
}
