/*
 * Pairs a Msg value with a status string, compared by value.
 */
package com.solbefen.`in`.data.models.createroom

data class CreateRoomModel(
    val msg: Msg,
    val status: String
)
