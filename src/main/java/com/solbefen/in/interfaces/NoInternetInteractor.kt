/*
 * Callback with no arguments, raised when no network connection is detected.
 */
package com.solbefen.`in`.interfaces

interface NoInternetInteractor {
    fun noInternetDetected()
}
