/*
 * Registers, under the ARouter path constant ZHENDUANACT, an activity that adds nothing to
 * HiBaseActivity.
 */
package com.telbenex.otadownload.zhenduan

import com.alibaba.android.arouter.facade.annotation.Route
import com.telbenex.otadownload.ConstAct
import com.telbenex.otadownload.common.HiBaseActivity

@Route(path = ConstAct.ZHENDUANACT)
class DiagnosisMenuActivity : HiBaseActivity() {

}
