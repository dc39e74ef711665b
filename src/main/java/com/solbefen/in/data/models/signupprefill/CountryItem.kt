/*
 * Gson maps one country entry from the cn_id and cn_nicename JSON keys.
 */
package com.solbefen.`in`.data.models.signupprefill

import com.google.gson.annotations.SerializedName

data class CountryItem(
    @SerializedName("cn_id") val cnId: String = "",
    @SerializedName("cn_nicename") val cnNicename: String = ""
)
