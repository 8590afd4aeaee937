/*
 * Carries one record of two ints and four strings, so it can be passed as an Android Parcel or
 * through Java serialization. Parcel transfer works only because writeToParcel and
 * CREATOR.createFromParcel go through the fields in the same order.
 */
package com.telbenex.otadownload.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ChargeBean(
    val batteryId: Int,
    val testTime: String,
    val noLoadVoltage: String,
    val OnLoadVoltage: String,
    val rippleVoltage: String,
    val batteryStatus: Int
) : Parcelable, Serializable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order; the int, string, string, string, string, int
     * sequence is what createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(batteryId)
        parcel.writeString(testTime)
        parcel.writeString(noLoadVoltage)
        parcel.writeString(OnLoadVoltage)
        parcel.writeString(rippleVoltage)
        parcel.writeInt(batteryStatus)
    }

    companion object CREATOR : Parcelable.Creator<ChargeBean> {
        override fun createFromParcel(parcel: Parcel): ChargeBean {
            // Reads back in write order; the !! on each string throws if a slot read back as null.
            return ChargeBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChargeBean?> {
            return arrayOfNulls(size)
        }
    }
}
