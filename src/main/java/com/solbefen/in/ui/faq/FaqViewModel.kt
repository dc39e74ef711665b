/*
 * Fetches the FAQ body through ApiRepo inside a coroutine and publishes it, wrapped in a Reply, to
 * a LiveData that the fragment observes. On failure a toast is shown and nothing is published.
 */
package com.solbefen.`in`.ui.faq

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply

class FaqViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<Reply>? = MutableLiveData<Reply>()


    fun loadData(context: Context) {
        Coroutines.main {
            try {
                // If getFaq throws, this assignment never happens.
                mutableLiveData!!.value = Reply(ApiRepo(context).getFaq())
            } catch (e: Exception) {
                Toast.makeText(context.applicationContext, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun getData(): LiveData<Reply> {
        return mutableLiveData!!
    }
}
