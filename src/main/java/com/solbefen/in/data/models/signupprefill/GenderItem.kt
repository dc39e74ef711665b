/*
 * Gson maps one gender entry from the gndr_id and gndr_name JSON keys.
 */
package com.solbefen.`in`.data.models.signupprefill

import com.google.gson.annotations.SerializedName

data class GenderItem(
    @SerializedName("gndr_id") val gndrId: String = "",
    @SerializedName("gndr_name") val gndrName: String = ""
)
