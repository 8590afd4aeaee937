package com.telbenex.otadownload.zhenduan

import com.telbenex.otadownload.common.HiBaseActivity

class DiagnosisMenuActivity : HiBaseActivity() {

}
