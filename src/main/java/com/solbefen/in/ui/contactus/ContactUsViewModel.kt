/*
 * Fetches the contact prefill data and submits the contact form through ApiRepo, publishing each
 * raw server reply as a Reply on its own LiveData. loadData feeds data and postData(...) feeds the
 * postData property, so the fragment observes the two results separately. Failures are shown as a
 * toast and publish nothing.
 */
package com.solbefen.`in`.ui.contactus

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Reply

class ContactUsViewModel : ViewModel() {

    /**
     * Both are nullable vars but are initialised at once, which is what the !! reads rely on.
     */
    var mutableLiveData: MutableLiveData<Reply>? = MutableLiveData<Reply>();
    var mutableLiveDataPost: MutableLiveData<Reply>? = MutableLiveData<Reply>();
    fun loadData(context: Context) {
        Coroutines.main {
            try {
                // A new ApiRepo is built for each call from the given context.
                mutableLiveData!!.value = Reply(ApiRepo(context).contactPrefill());

            } catch (e: Exception) {
                // The LiveData is left unchanged, so no observer runs for this failure.
                Toast.makeText(context.applicationContext, e.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    val data: LiveData<Reply>
        get() {
            return mutableLiveData!!;
        }

    fun postData(
        context: Context,
        name: String,
        email: String,
        msg: String,
        phone: String
    ) {
        Coroutines.main {
            try {
                mutableLiveDataPost!!.value = Reply(ApiRepo(context).submitForm(
                    name,
                    email,
                    msg,
                    phone
                ));

            } catch (e: Exception) {
                Toast.makeText(context.applicationContext, e.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shares its name with the postData(...) method. It exposes the same object as
     * mutableLiveDataPost as a read-only LiveData.
     */
    val postData: LiveData<Reply>
        get() {
            return mutableLiveDataPost!!;
        }
}
