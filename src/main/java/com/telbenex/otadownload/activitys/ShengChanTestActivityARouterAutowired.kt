/*
 * Fills fields of ShengChanTestActivity from its launching Intent through ARouter's injection
 * hook: the "language" string, the "deviceparams" BleConnetDeviceParams parcelable and the
 * "position" int.
 */
package com.telbenex.otadownload.activitys

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.telbenex.otadownload.ble.BleConnetDeviceParams

open class `ShengChanTestActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShengChanTestActivity
        substitute.language = substitute.getIntent().getStringExtra("language")
        substitute.deviceparams = substitute.getIntent().getParcelableExtra<BleConnetDeviceParams>("deviceparams")
        // The activity's current position is passed as the default, so a missing extra leaves the
        // field unchanged.
        substitute.position = substitute.getIntent().getIntExtra("position", substitute.position)
    }
}
