/*
 * Callback that passes the payment model, chosen date, time slot and consulting-for id on to
 * confirm a booking.
 */
package com.solbefen.`in`.interfaces

import com.solbefen.`in`.data.models.paymentModel.PaymentModel

interface PaymentInterater {

    fun confirmAppoinment(paymentModel: PaymentModel, selecteddate: String, clickedTimeSlot: String, selectedConsultingForId: String)
}
