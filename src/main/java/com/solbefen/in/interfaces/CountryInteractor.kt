/*
 * Callback that reports both a picked country and a picked gender, each as an id and a name.
 */
package com.solbefen.`in`.interfaces

interface CountryInteractor {

    fun countryClicked(id: String, name: String)
    fun genderClicked(id: String, name: String)
}
