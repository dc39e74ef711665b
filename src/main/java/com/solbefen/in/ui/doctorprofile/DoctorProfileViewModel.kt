/*
 * An empty view model with no state or logic, obtained by DoctorProfileFragment.
 */
package com.solbefen.`in`.ui.doctorprofile

import androidx.lifecycle.ViewModel

class DoctorProfileViewModel : ViewModel()
