/*
 * Loads notifications through ApiRepo and publishes the result, wrapped in a Reply, on a LiveData
 * exposed read-only as data.
 */
package com.solbefen.`in`.ui.notifications

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply

class NotificationsViewModel : ViewModel() {

    var mutableLiveData: MutableLiveData<Reply>? = MutableLiveData()
    val data: LiveData<Reply>
        get() = mutableLiveData!!

    fun loadData(context: Context) {

        Coroutines.main {

            try {
                mutableLiveData!!.value = Reply(ApiRepo(context).getNotifications())
            } catch (e: java.lang.Exception) {

                // On failure no value is set, so observers get no callback and only a short toast
                // shows the message.
                Toast.makeText(
                    context.applicationContext, e.message, Toast.LENGTH_SHORT
                ).show()

            }
        }


    }


}
