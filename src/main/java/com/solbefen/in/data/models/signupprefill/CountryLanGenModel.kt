/*
 * Gson reads a signup prefill response holding blood group, country, gender and language option
 * lists plus a status string.
 */
package com.solbefen.`in`.data.models.signupprefill

import com.google.gson.annotations.SerializedName

/**
 * Each list is nullable with no default, so callers must handle a null list.
 */
data class CountryLanGenModel(
    @SerializedName("blood_group") val bloodgroup: List<BloodGroupItem>?,
    @SerializedName("country") val country: List<CountryItem>?,
    @SerializedName("gender") val gender: List<GenderItem>?,
    @SerializedName("language") val language: List<LanguageItem>?,
    @SerializedName("status") val status: String = ""
)
