/*
 * Pairs a PatientDetail with a status string, each read by Gson through its SerializedName key.
 */
package com.solbefen.`in`.data.models.otp

import com.google.gson.annotations.SerializedName

data class OtpModel(
    @SerializedName("patient_detail")
    val patientDetail: PatientDetail,
    @SerializedName("status")
    val status: String = ""
)
