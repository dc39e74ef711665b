/*
 * Loads slots and slot details for a date through ApiRepo and publishes each result, wrapped in a
 * Reply, on separate LiveData exposed read-only as data and slotDetail.
 */
package com.solbefen.`in`.ui.newappoinments

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply

class NewAppoinmentViewModel : ViewModel() {

    /**
     * Nullable, yet read with !! by its getter, so it must stay non-null; the same holds for the
     * slot-detail field below.
     */
    var mutableLiveData: MutableLiveData<Reply>? = MutableLiveData()
    var mutableLiveDataSlotDetail: MutableLiveData<Reply>? = MutableLiveData()
    val data: LiveData<Reply>
        get() = mutableLiveData!!

    val slotDetail: LiveData<Reply>
        get() = mutableLiveDataSlotDetail!!

    fun loadSlots(context: Context, date: String) {

        Coroutines.main {

            try {
                mutableLiveData!!.value = Reply(ApiRepo(context).getSlots(date))
            } catch (e: java.lang.Exception) {

                // On failure no value is set, so observers keep the last Reply and get no
                // callback; only a short toast shows the message.
                Toast.makeText(
                    context.applicationContext, e.message, Toast.LENGTH_SHORT
                ).show()

            }
        }
    }

    fun loadSlotDetail(context: Context, date: String) {

        Coroutines.main {

            try {
                mutableLiveDataSlotDetail!!.value = Reply(ApiRepo(context).getSlotDetail(date))
            } catch (e: java.lang.Exception) {

                Toast.makeText(
                    context.applicationContext, e.message, Toast.LENGTH_SHORT
                ).show()

            }
        }
    }
}
