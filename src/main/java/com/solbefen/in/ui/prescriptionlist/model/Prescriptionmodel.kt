/*
 * Holds a list of prescription strings together with a status string.
 */
package com.solbefen.`in`.ui.prescriptionlist.model

data class Prescriptionmodel(
    val prescription: List<String>,
    val status: String
)
