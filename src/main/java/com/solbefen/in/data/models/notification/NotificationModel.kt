/*
 * Wraps a list of Notif entries with a count and status string.
 */
package com.solbefen.`in`.data.models.notification

data class NotificationModel(
    val count: Int,
    val notif: List<Notif>,
    val status: String
)
