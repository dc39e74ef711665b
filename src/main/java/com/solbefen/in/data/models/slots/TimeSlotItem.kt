/*
 * One Gson-mapped time slot, with its text and status both defaulting empty.
 */
package com.solbefen.`in`.data.models.slots

import com.google.gson.annotations.SerializedName

data class TimeSlotItem(

    @SerializedName("slot_status")
    val slotStatus: String = "",

    @SerializedName("slot")
    val slot: String = ""
)
