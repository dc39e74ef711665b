/*
 * Holds a doctor's image, name and profession as three non-null strings.
 */
package com.solbefen.`in`.data.models.contactprefill

data class ContactDoctorDetail(
    val d_image: String,
    val d_name: String,
    val d_profession: String
)
