/*
 * ViewModel that keeps an OtpRepository and declares no members of its own.
 */
package com.solbefen.`in`.ui.otpEntry

import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.OtpRepository

class OtpViewModel(
    private val repository: OtpRepository
) : ViewModel(){


}
