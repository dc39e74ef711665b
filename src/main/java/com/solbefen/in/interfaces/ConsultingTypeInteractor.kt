/*
 * Callback that hands a picked consulting type's id and name to the listener.
 */
package com.solbefen.`in`.interfaces

interface ConsultingTypeInteractor {

    fun consultingTypeClicked(id: String, name: String)
}
