/*
 * Carries one appointment's date, time, booking id, amount and consultation type, and implements
 * Parcelable so it can travel inside a Parcel. writeToParcel flattens the fields in declaration
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.solbefen.`in`.data.models.confirmappoinment

import android.os.Parcel
import android.os.Parcelable

data class AppointmentDetail(
        val a_appoinment_date: String?,
        val a_appointment_time: String?,
        val a_bookingid: String?,
        val a_consultation_amount: Int,
        val a_consultation_type: String?
): Parcelable {
        /**
         * The reads must mirror writeToParcel's order exactly; changing one side alone makes the
         * later fields read the wrong values.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(a_appoinment_date)
                parcel.writeString(a_appointment_time)
                parcel.writeString(a_bookingid)
                parcel.writeInt(a_consultation_amount)
                parcel.writeString(a_consultation_type)
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<AppointmentDetail> {
                override fun createFromParcel(parcel: Parcel): AppointmentDetail {
                        return AppointmentDetail(parcel)
                }

                override fun newArray(size: Int): Array<AppointmentDetail?> {
                        return arrayOfNulls(size)
                }
        }
}
