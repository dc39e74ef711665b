/*
 * Empty view model that WelcomeActivity sets as the layout's viewmodel binding.
 */
package com.solbefen.`in`.ui.welcome

import androidx.lifecycle.ViewModel

class WelcomeViewModel : ViewModel()
