/*
 * Groups an appointment identifier, its Razorpay record and a status string into one immutable
 * value.
 */
package com.solbefen.`in`.data.models.paymentModel

data class PaymentModel(
    val appointment_id: String,
    val razorpay: Razorpay,
    val status: String
)
