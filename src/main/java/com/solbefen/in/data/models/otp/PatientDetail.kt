/*
 * Patient record nested in OtpModel, where every field is a string read by its SerializedName key.
 */
package com.solbefen.`in`.data.models.otp

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin emits a no-argument constructor that Gson uses, so
 * absent keys stay empty strings, yet an explicit JSON null still lands in these non-null fields.
 */
data class PatientDetail(
    @SerializedName("p_status")
    val pStatus: String = "",
    @SerializedName("p_country_id")
    val pCountryId: String = "",
    @SerializedName("p_gender")
    val pGender: String = "",
    @SerializedName("p_phone")
    val pPhone: String = "",
    @SerializedName("p_lid")
    val pLid: String = "",
    @SerializedName("p_gender_id")
    val pGenderId: String = "",
    @SerializedName("p_email")
    val pEmail: String = "",
    @SerializedName("p_name")
    val pName: String = "",
    @SerializedName("p_lanuage")
    val pLanuage: String = "",
    @SerializedName("cn_nicename")
    val cnNicename: String = "",
    @SerializedName("cn_iso")
    val cnIso: String = "",
    @SerializedName("p_lanuage_id")
    val pLanuageId: String = "",
    @SerializedName("p_dob")
    val pDob: String = "",
    @SerializedName("p_img")
    val p_img: String = ""
)
