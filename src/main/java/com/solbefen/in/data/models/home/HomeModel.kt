/*
 * Holds a status string with lists of Slide and Testi values, and implements java.io.Serializable.
 */
package com.solbefen.`in`.data.models.home

data class HomeModel(
    val slide_list: List<Slide>,
    val status: String,
    val testi_list: List<Testi>
) : java.io.Serializable
