package com.solbefen.`in`.ui.home

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply

class HomeViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<Reply>? = MutableLiveData()
    /**
     * Each call creates a fresh ApiRepo and replaces the held reply; a failed request's reply
     * carries its exception.
     */
    fun loadData(context:Context) = Coroutines.main {
        try {
            mutableLiveData!!.value = Reply(ApiRepo(context).getHome())
        } catch (e: Exception) {
            mutableLiveData!!.value = Reply(null, e)
        }
    }
    fun getData(): LiveData<Reply> {
        return mutableLiveData!!
    }
}
