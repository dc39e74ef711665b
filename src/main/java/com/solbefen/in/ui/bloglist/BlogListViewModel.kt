package com.solbefen.`in`.ui.bloglist

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.util.Coroutines
import okhttp3.ResponseBody

class BlogListViewModel : ViewModel() {
    var mutableLiveData: MutableLiveData<ResponseBody>? = null

    init {
        mutableLiveData = MutableLiveData()
    }

    fun getData(): LiveData<ResponseBody> {
        return mutableLiveData!!
    }

    /**
     * Each call posts one response body to the shared LiveData, which the fragment appends. On
     * failure only a toast is shown and nothing is posted.
     */
    fun loadData(context: Context, page: Int) {

        Coroutines.main {
            try {
                mutableLiveData!!.value = ApiRepo(context).getBlogs(page)
            } catch (e: Exception) {
                Toast.makeText(context.applicationContext, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
