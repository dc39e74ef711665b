/*
 * Supplies ViewModelProvider with a HomeViewModel built with no arguments, whatever model class is
 * requested, via an unchecked cast.
 */
package com.solbefen.`in`.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solbefen.`in`.data.repository.HomeRepository

class HomeViewModelFactory(val repository: HomeRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>) =  HomeViewModel() as T
}
