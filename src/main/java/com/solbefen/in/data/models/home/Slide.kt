/*
 * Immutable record of three strings, Serializable so that it can be serialized inside HomeModel's
 * slide_list.
 */
package com.solbefen.`in`.data.models.home

data class Slide(
    val s_id: String,
    val s_slide: String,
    val s_updated: String
) : java.io.Serializable
