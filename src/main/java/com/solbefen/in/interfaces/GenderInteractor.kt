/*
 * Callback that reports a picked gender by its id alone, with no name.
 */
package com.solbefen.`in`.interfaces

interface GenderInteractor {
    fun genderClicked(id: String)
}
