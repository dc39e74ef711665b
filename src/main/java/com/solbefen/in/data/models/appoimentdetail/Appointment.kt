/*
 * Holds one appointment's date, time, booking id, amount, id and title, all kept as plain strings
 * with no parsing.
 */
package com.solbefen.`in`.data.models.appoimentdetail

data class Appointment(
    val a_appoinment_date: String,
    val a_appointment_time: String,
    val a_bookingid: String,
    val a_consultation_amount: String,
    val a_id: String,
    val ty_title: String
)
