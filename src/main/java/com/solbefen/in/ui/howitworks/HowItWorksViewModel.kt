package com.solbefen.`in`.ui.howitworks

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines

import okhttp3.ResponseBody

class HowItWorksViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<ResponseBody>? = MutableLiveData()
    fun loadData(context:Context) = Coroutines.main {
        try {
            mutableLiveData!!.value = ApiRepo(context).howItWorks()
        } catch (e: Exception) {
            // On failure the value stays unset, so the fragment's observer never runs; this toast
            // is the only feedback.
            Toast.makeText(context.applicationContext,e.message,Toast.LENGTH_SHORT).show()
        }
    }
    fun getData(): LiveData<ResponseBody> {
        return mutableLiveData!!
    }
}
