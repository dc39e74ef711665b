/*
 * Holds one notification's text fields and a nested clickaction record.
 */
package com.solbefen.`in`.data.models.notification

data class Notif(
    val content: String,
    val n_id: String,
    val title: String,
    val time: String,
    val click_action: clickaction
)
