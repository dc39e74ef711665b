package com.solbefen.`in`.ui.firstscreen

import androidx.lifecycle.ViewModel

/**
 * Has no members; this screen reads its data from the fragment's arguments.
 */
class FirstScreenViewModel : ViewModel() {


}
