/*
 * Pairs one AppointmentDetail with a message string and a status string.
 */
package com.solbefen.`in`.data.models.confirmappoinment

data class ConfirmAppoimentModel(
        val appointment_detail: AppointmentDetail,
        val msg: String,
        val status: String
)
