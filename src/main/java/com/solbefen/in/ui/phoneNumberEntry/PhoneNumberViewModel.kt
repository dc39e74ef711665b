/*
 * Holds the entered phone number; on continue it logs the number and reports success to the
 * registered listener.
 */
package com.solbefen.`in`.ui.phoneNumberEntry

import android.util.Log
import android.view.View

import androidx.lifecycle.ViewModel

import com.solbefen.`in`.data.repository.PhoneNumberRepository

class PhoneNumberViewModel(
    private val repository: PhoneNumberRepository
): ViewModel(){

    var phone:String?= null
    var phoneNumberLitsner: PhoneNumberLitsner? =null

    fun onContinueClicked(view: View){

        Log.d("test14", "onContinueClicked ${phone}")


            // Success is reported whatever phone holds, even null, and nothing happens if no
            // listener is set.
            phoneNumberLitsner?.onSuccess()
     }
}
