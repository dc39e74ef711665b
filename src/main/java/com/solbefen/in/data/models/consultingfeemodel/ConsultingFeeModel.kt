/*
 * Wraps one DoctorDetail under the name doctor_detail.
 */
package com.solbefen.`in`.data.models.consultingfeemodel

data class ConsultingFeeModel(
    val doctor_detail: DoctorDetail
)
