/*
 * Gson maps one language entry from the lng_name and lng_id JSON keys.
 */
package com.solbefen.`in`.data.models.signupprefill

import com.google.gson.annotations.SerializedName

data class LanguageItem(
    @SerializedName("lng_name") val lngName: String = "",
    @SerializedName("lng_id") val lngId: String = ""
)
