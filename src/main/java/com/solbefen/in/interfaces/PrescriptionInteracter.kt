/*
 * Callback that reports a tapped prescription by its id.
 */
package com.solbefen.`in`.interfaces

interface PrescriptionInteracter {
    fun prescriptionClicked(id: String)
}
