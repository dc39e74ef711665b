/*
 * Fetches one appointment's prescriptions through ApiRepo and publishes the raw reply, wrapped in
 * Reply, on a LiveData that the fragment observes.
 */
package com.solbefen.`in`.ui.prescriptionlist

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines

import com.solbefen.`in`.util.Reply

class PrescriptionListingViewModel : ViewModel() {

    var mutableLiveData: MutableLiveData<Reply>? = MutableLiveData()

    fun loadData(context: Context, id: String) {
        Coroutines.main {
            try {
                val data = mutableLiveData!!
                val apiRepo = ApiRepo(context)
                var message = apiRepo.getPrescriptions(id)
                // setValue must be called on the main thread, and it replaces the value that
                // observers saw before.
                data.setValue(Reply(message))
            }catch (e:Exception){
                // On failure only a toast appears, and the LiveData gets no new value.
                Toast.makeText(context.applicationContext,e.message,Toast.LENGTH_SHORT).show()
            }

        }

    }
    fun getData(): LiveData<Reply> {
        return mutableLiveData!!
    }

}
