/*
 * Declares a GET upgrade check that passes types and subtype as query parameters and parses the
 * reply as Data.
 */
package org.devio.`as`.proj.biz_login.api

import com.telbenex.otadownload.ConstAct
import com.telbenex.otadownload.api.Data
import org.devio.hi.library.restful.HiCall
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.Query

interface RequestVersionApi {
    @GET(ConstAct.REQUESTVERSIONURL)
    fun profile(
        @Query("types") types: String,
        @Query("subtype") subtype: String
    ): HiCall<Data>
}
