/*
 * Passes its Context to every ProfileViewModel and ignores modelClass, so asking for another class
 * fails with ClassCastException where the result is used.
 */
package com.solbefen.`in`.ui.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Returns a ProfileViewModel for any requested class, so the cast to T is unchecked.
 */
@Suppress("UNCHECKED_CAST")
class ProfileViewModelFactory(val context: Context) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProfileViewModel(context) as T
    }
}
