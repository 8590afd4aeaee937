/*
 * On the negative button, closes the fragment's dialog and clears its charList; a null dialog or
 * list is simply passed over.
 */
package org.devio.`as`.proj.biz_home.home

import com.telbenex.otadownload.view.ChargeDialog

class DismissAndClearListenerTwo:ChargeDialog.OnClickBottomListener{
    private var view1: StandTestDeleteFragment? = null
    constructor(baseFragment: StandTestDeleteFragment){
        this.view1=baseFragment
    }
    override fun onNegtiveClick() {
        view1!!. dialog?.dismiss()
        view1!!. charList?.clear()
    }
}
