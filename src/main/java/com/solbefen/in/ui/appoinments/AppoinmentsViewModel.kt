package com.solbefen.`in`.ui.appoinments

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import okhttp3.ResponseBody

class AppoinmentsViewModel : ViewModel() {


    /**
     * Holds the raw one-shot body, so only one consumer can read its contents.
     */
    var mutableLiveData: MutableLiveData<ResponseBody> = MutableLiveData()

    fun loadData(context:Context) {
        Coroutines.main {

            try {
                mutableLiveData.value = ApiRepo(context).getAppoinments()
            } catch (e: Exception) {
                val msg = e.message
                Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
            }

        }
    }

    val data: LiveData<ResponseBody>
        get() = mutableLiveData

}
