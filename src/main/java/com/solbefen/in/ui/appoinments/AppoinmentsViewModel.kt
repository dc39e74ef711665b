/*
 * Fetches appointments through ApiRepo and publishes the result, or the failure, as a Reply in
 * LiveData for the fragment to observe.
 */
package com.solbefen.`in`.ui.appoinments

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply

class AppoinmentsViewModel : ViewModel() {


    /**
     * Holds the last reply, or the load's exception, for the data observer to read once.
     */
    var mutableLiveData: MutableLiveData<Reply> = MutableLiveData()

    /**
     * Success and caught failure both set value, so the observer gets one Reply per call; later
     * calls overwrite earlier ones.
     */
    fun loadData(context:Context) {
        Coroutines.main {

            try {
                mutableLiveData.value = Reply(ApiRepo(context).getAppoinments())
            } catch (e: Exception) {
                mutableLiveData.value = Reply(null, e)
            }

        }
    }

    /**
     * Exposes the holder as read-only LiveData for observers.
     */
    val data: LiveData<Reply>
        get() = mutableLiveData

}
