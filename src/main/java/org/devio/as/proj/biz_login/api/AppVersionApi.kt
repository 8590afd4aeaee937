/*
 * Declares the app-version check: a POST carrying only the shared request fields posttime, sign,
 * appver and platforms, answered with Data.
 */
package org.devio.`as`.proj.biz_login.api

import com.telbenex.otadownload.ConstAct
import com.telbenex.otadownload.api.Data
import org.devio.hi.library.restful.HiCall
import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.POST

interface AppVersionApi {
    @POST(ConstAct.VERSIONURL)
     fun request(
            @Filed("posttime") postTime: String,
            @Filed("sign") sign: String,
            @Filed("appver") appver: String,
            @Filed("platforms") platforms: String,
    ): HiCall<Data>
}
