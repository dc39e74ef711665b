/*
 * Creates a room for a booking through ApiRepo inside Coroutines.main, wraps the result in Reply
 * and stores it in mutableLiveData, which getData returns as LiveData.
 */
package com.solbefen.`in`.ui.videocall

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply

class VideoCallViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<Reply> = MutableLiveData()



    fun loadData(context: Context, bookingId:String) {

        Coroutines.main {

            try {

                mutableLiveData.value = Reply(ApiRepo(context).createRoom(bookingId))


            } catch (e: Exception) {
                // On failure no value is posted, so observers keep the previous Reply and only a
                // short toast appears.
                Toast.makeText(context.applicationContext, e.message, Toast.LENGTH_SHORT).show()
            }

        }
    }

    fun getData():LiveData<Reply>{
        return mutableLiveData
    }

}
