/*
 * Immutable record of five strings, Serializable so that it can be serialized inside HomeModel's
 * testi_list.
 */
package com.solbefen.`in`.data.models.home

data class Testi(
    val ts_designation: String,
    val ts_id: String,
    val ts_img: String,
    val ts_name: String,
    val ts_testimonial: String
) : java.io.Serializable
