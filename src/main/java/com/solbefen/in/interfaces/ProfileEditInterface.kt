/*
 * Callback with no arguments, signalling that a profile edit has finished.
 */
package com.solbefen.`in`.interfaces

interface ProfileEditInterface {
    fun ProfileEdited()
}
