/*
 * Empty view model for the edit-profile screen; it holds no state or behavior.
 */
package com.solbefen.`in`.ui.editprofile

import androidx.lifecycle.ViewModel

class EditProfileViewModel : ViewModel() {


}
