/*
 * Declares the firmware-update check: a POST sending the app identity plus the device name and its
 * three version strings, answered with Data.
 */
package org.devio.`as`.proj.biz_login.api

import com.telbenex.otadownload.ConstAct
import com.telbenex.otadownload.api.Data
import org.devio.hi.library.restful.HiCall
import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.POST

interface OtaVersionApi {
    /**
     * Arguments are positional, so the versions must be passed in iapver, mucver, flashver order.
     */
    @POST(ConstAct.OTAURLNEW)
     fun request(
        @Filed("posttime") postTime: String,
        @Filed("sign") sign: String,
        @Filed("appver") appver: String,
        @Filed("platforms") platforms: String,
        @Filed("machineCode") machineCode: String,
        @Filed("deviceName") deviceName: String,
        @Filed("iapver") iapver: String,
        @Filed("mucver") mucver: String,
        @Filed("flashver") flashver: String
    ): HiCall<Data>
}
