/*
 * Wraps one PatientDetail under the JSON key patient_detail, alongside a status string.
 */
package com.solbefen.`in`.data.models.profile

import com.google.gson.annotations.SerializedName

data class ProfileModel(
    @SerializedName("patient_detail")
    val patientDetail: PatientDetail,
    @SerializedName("status")
    val status: String = ""
)
