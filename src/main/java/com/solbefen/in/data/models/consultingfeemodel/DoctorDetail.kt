/*
 * A doctor's name, profession and current fee, all as strings.
 */
package com.solbefen.`in`.data.models.consultingfeemodel

data class DoctorDetail(
    val d_name: String,
    val d_profession: String,
    val current_consultayion_fee: String
)
