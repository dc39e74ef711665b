/*
 * The factory ignores the requested class and always returns an OtpViewModel; the unchecked cast
 * assumes callers ask for that type.
 */
package com.solbefen.`in`.ui.otpEntry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solbefen.`in`.data.repository.OtpRepository

@Suppress("UNCHECKED_CAST")
class OtpViewModelFactory(
    val repository: OtpRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OtpViewModel(repository) as T
    }
}
