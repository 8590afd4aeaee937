/*
 * Holds one battery test record as an immutable value that can be put in an Android Bundle as
 * either a Parcelable or a Serializable.
 */
package com.telbenex.otadownload.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * The plugin generates the parcel code from the constructor properties, so any new property must
 * also be a type that can be parcelled.
 */
@Parcelize
data class StandBean(val batteryId:Int,val testTime:String,val baifenprogress:Int,val  batteryStatus:Int,
                     val ccavalue:String,val batteryVoltage:String ,val batteryInternalResistance:String ,
                     val batteryElectricCharge:String):Parcelable,Serializable
