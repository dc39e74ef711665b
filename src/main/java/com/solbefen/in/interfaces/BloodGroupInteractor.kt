/*
 * Callback that hands a chosen blood group's id and display name to the listener.
 */
package com.solbefen.`in`.interfaces

interface BloodGroupInteractor {
    fun bloodGroup(id: String, name: String)
}
