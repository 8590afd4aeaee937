/*
 * Holds six string fields of one payload as an immutable value.
 */
package com.telbenex.otadownload.api

data class Data(
    val content: String,
    val newver: String,
    val oldver: String,
    val time: String,
    val url: String,
    val md5: String,
)
