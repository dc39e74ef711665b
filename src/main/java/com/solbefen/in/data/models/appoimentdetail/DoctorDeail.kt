/*
 * Holds a doctor's profile fields as strings; only d_image is nullable, and it defaults to null
 * when the constructor omits it.
 */
package com.solbefen.`in`.data.models.appoimentdetail

data class DoctorDeail(
    val d_about: String,
    val d_email: String,
    val d_id: String,
    val d_name: String,
    val d_phone: String,
    val d_profession: String,
    val d_uniqueid: String,
    val d_image: String? = null
)
