/*
 * Declares a ViewModel with no state or methods of its own.
 */
package com.solbefen.`in`.ui.appoinmentdetails

import androidx.lifecycle.ViewModel

class AppoinmentDetailsViewModel : ViewModel()
