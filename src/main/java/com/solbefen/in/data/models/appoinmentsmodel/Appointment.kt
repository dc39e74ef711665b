/*
 * Holds one appointment record, where every field, even date, time and amount, is a String.
 */
package com.solbefen.`in`.data.models.appoinmentsmodel

data class Appointment(
    val a_appoinment_date: String,
    val a_appointment_time: String,
    val a_bookingid: String,
    val a_consultation_amount: String,
    val a_id: String,
    val ty_title: String
)
