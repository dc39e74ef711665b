/*
 * Two strings, participants and recordings, compared by value as a data class.
 */
package com.solbefen.`in`.data.models.createroom

data class Links(
    val participants: String,
    val recordings: String
)
