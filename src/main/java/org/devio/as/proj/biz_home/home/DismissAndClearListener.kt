/*
 * Handles the dialog's negative button by dismissing the fragment's dialog and emptying its
 * charList, each step skipped when null.
 */
package org.devio.`as`.proj.biz_home.home

import com.telbenex.otadownload.view.ChargeDialog

class DismissAndClearListener:ChargeDialog.OnClickBottomListener{
    private var fragment: StandTestDeleteFragment? = null
    constructor(baseFragment: StandTestDeleteFragment){
        this.fragment=baseFragment
    }
    override fun onNegtiveClick() {
        fragment!!. dialog?.dismiss()
        fragment!!. charList?.clear()
    }
}
