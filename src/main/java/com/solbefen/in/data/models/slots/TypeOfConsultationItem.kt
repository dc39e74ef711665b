/*
 * One Gson-mapped consultation type, with title and id strings defaulting empty.
 */
package com.solbefen.`in`.data.models.slots

import com.google.gson.annotations.SerializedName

data class TypeOfConsultationItem(

    @SerializedName("ty_title")
    val tyTitle: String = "",

    @SerializedName("ty_id")
    val tyId: String = ""
)
