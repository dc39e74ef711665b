/*
 * Holds the how-it-works reply in LiveData that outlives the fragment; loadData fills it from
 * ApiRepo inside a Coroutines.main block.
 */
package com.solbefen.`in`.ui.howitworks

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply

class HowItWorksViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<Reply>? = MutableLiveData()
    fun loadData(context:Context) = Coroutines.main {
        try {
            mutableLiveData!!.value = Reply(ApiRepo(context).howItWorks())
        } catch (e: Exception) {
            // A failed request leaves the held reply unchanged and only shows a toast, so
            // observers receive no update.
            Toast.makeText(context.applicationContext,e.message,Toast.LENGTH_SHORT).show()
        }
    }
    fun getData(): LiveData<Reply> {
        return mutableLiveData!!
    }
}
