/*
 * Callback with no arguments, fired when the user asks to retry.
 */
package com.solbefen.`in`.interfaces

interface RetryInteractor {
    fun retryClicked()
}
