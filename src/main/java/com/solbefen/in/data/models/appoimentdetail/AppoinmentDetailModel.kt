/*
 * Bundles a list of appointments and a list of doctor details with a status string; no field is
 * nullable.
 */
package com.solbefen.`in`.data.models.appoimentdetail

data class AppoinmentDetailModel(
    val appointment: List<Appointment>,
    val doctor_deail: List<DoctorDeail>,
    val status: String
)
