/*
 * Gson-mapped slot response with nullable consultation-type and time-slot lists, and a status that
 * defaults to empty.
 */
package com.solbefen.`in`.data.models.slots

import com.google.gson.annotations.SerializedName

data class SlotModel(

    @SerializedName("type_of_consultation")
    val typeOfConsultation: List<TypeOfConsultationItem>?,

    @SerializedName("status")
    val status: String = "",

    @SerializedName("time_slot")
    val timeSlot: List<TimeSlotItem>?
)
