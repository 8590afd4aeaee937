/*
 * Pairs a Data payload with code and message strings in one value.
 */
package com.telbenex.otadownload.api

data class ResponseData(val code:String,val data:Data,val message:String)
