/*
 * Callbacks for the three outcomes of the phone-number continue step.
 */
package com.solbefen.`in`.ui.phoneNumberEntry

interface PhoneNumberLitsner{

    fun onStarted()
    fun onSuccess()
    fun onFailure(msg:String)
}
