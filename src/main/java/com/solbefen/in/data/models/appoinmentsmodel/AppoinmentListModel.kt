/*
 * Pairs a list of Appointment records with a non-null status string.
 */
package com.solbefen.`in`.data.models.appoinmentsmodel

data class AppoinmentListModel(
    val appointment: List<Appointment>,
    val status: String
)
