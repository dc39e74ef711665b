/*
 * Three string fields that each Notif carries in its click_action property.
 */
package com.solbefen.`in`.data.models.notification

data class clickaction(
    val ap_id: String,
    val patient_id: String,
    val type: String
)
