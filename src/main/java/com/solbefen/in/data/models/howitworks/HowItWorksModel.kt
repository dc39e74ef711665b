/*
 * Pairs a status string with a list of HowItWork entries and, unlike HomeModel, does not implement
 * Serializable.
 */
package com.solbefen.`in`.data.models.howitworks

data class HowItWorksModel(
    val how_it_works: List<HowItWork>,
    val status: String
)
