/*
 * Holds one Razorpay order record as read-only string fields, so amounts, counts and dates must be
 * parsed before any arithmetic or ordering.
 */
package com.solbefen.`in`.data.models.paymentModel

/**
 * Every field is a String except gp_offer_id, which is typed Any and so accepts a value of any
 * type.
 */
data class Razorpay(
    val gp_added: String,
    val gp_description: String,
    val gp_name: String,
    val gp_amount: String,
    val gp_amount_due: String,
    val gp_amount_paid: String,
    val gp_amount_paid_in_rs: String,
    val gp_attempts: String,
    val gp_create_date: String,
    val gp_created_at: String,
    val gp_currency: String,
    val gp_entity: String,
    val gp_generated_order_id: String,
    val gp_id: String,
    val gp_offer_id: Any,
    val gp_receipt_id: String,
    val gp_response_status: String,
    val gp_status: String,
    val gp_updated: String,
    val gp_user_id: String
)
