/*
 * Holds a patient's profile as Gson reads it from JSON, binding each property to the key in its
 * SerializedName annotation rather than to its own name; every value, ids and measurements
 * included, is a String.
 */
package com.solbefen.`in`.data.models.profile

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON leaves its property empty.
 */
data class PatientDetail(
    @SerializedName("p_status")
    val pStatus: String = "",
    @SerializedName("p_country_id")
    val pCountryId: String ="",
    @SerializedName("p_weight")
    val pWeight: String = "",
    @SerializedName("p_gender")
    val pGender: String = "",
    @SerializedName("p_phone")
    val pPhone: String = "",
    @SerializedName("p_lid")
    val pLid: String = "",
    @SerializedName("p_gender_id")
    val pGenderId: String = "",
    @SerializedName("b_bg")
    val bBg: String = "",
    @SerializedName("p_address")
    val pAddress: String = "",
    @SerializedName("p_email")
    val pEmail: String = "",
    @SerializedName("p_name")
    val pName: String = "",
    @SerializedName("p_lanuage")
    val pLanuage: String = "",
    @SerializedName("p_height")
    val pHeight: String = "",
    @SerializedName("cn_nicename")
    val cnNicename: String = "",
    @SerializedName("cn_iso")
    val cnIso: String = "",
    @SerializedName("p_lanuage_id")
    val pLanuageId: String = "",
    @SerializedName("p_dob")
    val pDob: String = "",
    @SerializedName("p_image")
    val p_image: String = ""
)
