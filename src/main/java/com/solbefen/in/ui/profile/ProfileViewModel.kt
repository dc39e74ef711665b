/*
 * Fetches the profile for the stored login id through Coroutines.main and publishes the result,
 * wrapped in Reply, on LiveData that ProfileFragment observes. Errors become a toast, and no value
 * is set, so observers see nothing new on failure.
 */
package com.solbefen.`in`.ui.profile

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply
import com.solbefen.`in`.util.SharedPref

class ProfileViewModel(context: Context): ViewModel(){
    var mutableLiveData: MutableLiveData<Reply>? = MutableLiveData<Reply>()

     /**
      * Uses the context passed here, not the constructor's, and starts a new request on every
      * call.
      */
     fun loadData(context: Context) {
        Coroutines.main {
            try {

                // loginid!! throws when no login id is stored; the catch below turns that into a
                // toast.
                mutableLiveData!!.value = Reply(ApiRepo(context).getProfile(
                    SharedPref(context).loginid!!
                ))

            } catch (e: Exception) {
                Toast.makeText(context.applicationContext, e.message, Toast.LENGTH_SHORT).show()
            }
        }

    }

     fun getData(): LiveData<Reply> {

        // Returned as read-only LiveData so observers cannot set values.
        return mutableLiveData!!


    }
}
