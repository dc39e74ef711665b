/*
 * Gson maps one blood-group entry from the bg_id and bg_name JSON keys.
 */
package com.solbefen.`in`.data.models.signupprefill

import com.google.gson.annotations.SerializedName

data class BloodGroupItem(
    @SerializedName("bg_id") val bgId: String = "",
    @SerializedName("bg_name") val bgName: String = ""
)
