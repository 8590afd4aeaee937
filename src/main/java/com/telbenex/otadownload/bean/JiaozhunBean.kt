/*
 * Carries six string values, so the record can be passed as an Android Parcel or through Java
 * serialization. Writing and reading must follow the same field order.
 */
package com.telbenex.otadownload.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class JiaozhunBean(
    val ccahasjiaozhun: String,
    val ccajiaonianzhi: String,
    val ccacurrent: String,
    val dianhasjiaozhun: String,
    val dianjiaonianzhi: String,
    val diancurrent: String
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all six strings in declaration order, which is the order createFromParcel consumes
     * them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ccahasjiaozhun)
        parcel.writeString(ccajiaonianzhi)
        parcel.writeString(ccacurrent)
        parcel.writeString(dianhasjiaozhun)
        parcel.writeString(dianjiaonianzhi)
        parcel.writeString(diancurrent)

    }

    companion object CREATOR : Parcelable.Creator<JiaozhunBean> {
        override fun createFromParcel(parcel: Parcel): JiaozhunBean {
            // Every slot is a String, so reading in a different order from writeToParcel would not
            // fail but would quietly swap values. For example, the first two fields would come
            // back exchanged.
            return JiaozhunBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls with the requested length.
         */
        override fun newArray(size: Int): Array<JiaozhunBean?> {
            return arrayOfNulls(size)
        }
    }

}
