/*
 * Builds PhoneNumberViewModel with the given repository so that ViewModelProvider can create it.
 */
package com.solbefen.`in`.ui.phoneNumberEntry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solbefen.`in`.data.repository.PhoneNumberRepository

@Suppress("UNCHECKED_CAST")
class PhoneNumberViewModelFactory(val repository: PhoneNumberRepository)
    : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked: every request gets a PhoneNumberViewModel cast to T.
        return PhoneNumberViewModel(repository)as T
    }
}
