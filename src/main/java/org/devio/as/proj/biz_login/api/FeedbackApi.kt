/*
 * Declares the feedback upload endpoint for the hi restful library: one POST whose parameters are
 * sent under the names given by each @Filed value, with the reply parsed as ResponseData.
 */
package org.devio.`as`.proj.biz_login.api

import com.telbenex.otadownload.ConstAct
import com.telbenex.otadownload.api.ResponseData
import org.devio.hi.library.restful.HiCall
import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.POST

interface FeedbackApi {
    /**
     * Some Kotlin parameter names differ from the sent names, such as carmodel sent as carModel;
     * the annotation value is what the server receives.
     */
    @POST(ConstAct.FANKUIURL)
    fun request(
        @Filed("posttime") postTime: String,
        @Filed("sign") sign: String,
        @Filed("appver") appver: String,
        @Filed("platforms") platforms: String,
        @Filed("machineCode") machineCode: String,
        @Filed("carModel") carmodel: String,
        @Filed("contact") contact: String,
        @Filed("feedback") feedback: String ,
        @Filed("manufacturer") manufacturer: String,
        @Filed("productType") productType: String,
        @Filed("productionAddress") productionAddress: String,
        @Filed("productionDate") productionDate: String,
        @Filed("vinNumber") vinNumber: String



        ): HiCall<ResponseData>
}
