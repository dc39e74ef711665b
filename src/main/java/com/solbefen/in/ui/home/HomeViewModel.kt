package com.solbefen.`in`.ui.home

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines

import okhttp3.ResponseBody

class HomeViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<ResponseBody>? = MutableLiveData()
    /**
     * Each call creates a fresh ApiRepo and replaces the held body; observers are notified only
     * when the request succeeds.
     */
    fun loadData(context:Context) = Coroutines.main {
        try {
            mutableLiveData!!.value = ApiRepo(context).getHome()
        } catch (e: Exception) {
            // load failures are ignored; the data simply stays unset
        }
    }
    fun getData(): LiveData<ResponseBody> {
        return mutableLiveData!!
    }
}
